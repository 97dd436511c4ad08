/*
 * Holds a knowledge point's name and id, as read from an item element.
 */
package com.tellenix.tools;

import java.io.Serializable;

public class ExamItem implements Serializable {
	String name;// 知识点的名字
	int id;// 知识点的id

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
