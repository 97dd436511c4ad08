package com.tellenix.exam;

import com.tellenix.tools.Exam;

/**
 * One row of the paper list: the paper, its name, what it holds, its full score and its rating
 * (0 to 5 stars in halves).
 */
class PaperItem {
	Exam exam;
	String paperName;
	String feature;
	int score;
	double stars;
}
