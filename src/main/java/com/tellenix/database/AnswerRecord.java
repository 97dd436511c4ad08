package com.tellenix.database;

/**
 * One question as ExamDao hands it out and stores it: its id, the chapter item (MainTestItem) it
 * belongs to, the user's note, and its shared stem, text and correct answer.
 */
public class AnswerRecord {
	int questionId;
	int mainTestItem;
	String note;
	private String commonTestSubject = "";
	private String testSubject = "";
	private String answerText = "";

	public AnswerRecord() {
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setMainTestItem(int mainTestItem) {
		this.mainTestItem = mainTestItem;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setCommonTestSubject(String commonTestSubject) {
		this.commonTestSubject = commonTestSubject;
	}

	public void setTestSubject(String testSubject) {
		this.testSubject = testSubject;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public String getQuestionText() {
		return testSubject;
	}

	/** The shared stem; "" or "none" when the question has none. */
	public String getStem() {
		return commonTestSubject == null ? "" : commonTestSubject;
	}

	public String getAnswer() {
		return answerText;
	}
}
