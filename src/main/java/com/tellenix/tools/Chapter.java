/*
 * Holds one chapter: a title with newlines stripped, plus the section and exam lists that
 * ExamDataLoader fills.
 */
package com.tellenix.tools;

import java.io.Serializable;
import java.util.List;

public class Chapter implements Serializable {
	String title;
	List sections;
	List exams;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title.replace("\n", "");
	}

	public List getSections() {
		return sections;
	}

	public List getExams() {
		return exams;
	}

}
