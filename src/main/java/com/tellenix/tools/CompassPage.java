/*
 * Holds one compass page: a title with newlines stripped, and the groups ExamDataLoader adds to
 * it.
 */
package com.tellenix.tools;

import java.io.Serializable;
import java.util.List;

public class CompassPage implements Serializable {
	List groups;
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title.replace("\n", "");
	}

	public List getGroups() {
		return groups;
	}

}
