/*
 * Holds a section title with newlines stripped, and the ExamItem list that ExamDataLoader fills.
 */
package com.tellenix.tools;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable {
	String title;
	List items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title.replace("\n", "");
	}

	public List getItems() {
		return items;
	}

}
