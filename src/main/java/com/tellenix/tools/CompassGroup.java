/*
 * Holds a compass group: a title with newlines stripped, and the child entries ExamDataLoader adds
 * to it.
 */
package com.tellenix.tools;

import java.io.Serializable;
import java.util.List;

public class CompassGroup implements Serializable {
	List children;
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title.replace("\n", "");
	}

	public List getChildren() {
		return children;
	}

}
