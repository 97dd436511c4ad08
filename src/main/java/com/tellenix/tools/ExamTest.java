/*
 * Holds a test's name and id, as read from a test element inside an exam.
 */
package com.tellenix.tools;

import java.io.Serializable;

public class ExamTest implements Serializable {
	String name;
	int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

}
