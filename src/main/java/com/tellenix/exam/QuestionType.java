package com.tellenix.exam;

public enum QuestionType {
	
	/**
	 * 单选题
	 */
	SINGLE_CHOICE,
	
	/**
	 * 多选题
	 */
	MULTIPLE_CHOICE,
	
	/**
	 * 论述题
	 */
	ANALYSIS;
	
}
