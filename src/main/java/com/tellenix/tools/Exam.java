package com.tellenix.tools;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one exam's title, code, score, question count and tests, filled by ExamDataLoader.
 */
public class Exam implements Serializable {
	String title;// 试卷名
	String code;// 试卷id
	double score;// 试卷分数
	int count;// 试卷题数
	List<ExamTest> tests;// 包含的试题

	public String getTitle() {
		// Newlines are stripped on read and the cleaned value is stored back, so a null title
		// throws here.
		this.title = title.replace("\n", "");
		return title;
	}

	public String getCode() {
		this.code = code.replace("\n", "");
		return code;
	}

	public double getScore() {
		return score;
	}

	public int getCount() {
		return count;
	}

	public List<ExamTest> getItems() {
		return tests;
	}
}
