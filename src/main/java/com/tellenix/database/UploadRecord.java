package com.tellenix.database;

/**
 * 一条待上传的同步记录 (UserInfoUpload 表的一行).
 */
public class UploadRecord {
	/**
	 * 题目ID (QuestionId).
	 */
	int questionId;
	/**
	 * Time the test was taken, as a long. Like the other fields it is stored unchecked; questionId,
	 * infoTable and operFlag default to 0 until set.
	 */
	private long doTestTime;
	public long getDoTestTime() {
		return doTestTime;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setDoTestTime(long doTestTime) {
		this.doTestTime = doTestTime;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}

	/**
	 * 笔记内容 (MyNote).
	 */
	String noteText;
	/**
	 * 记录类型 (InfoTable): 1 收藏, 2 笔记, 3 错题.
	 */
	int infoTable;
	/**
	 * 操作 (OperFlag): 1 添加, 2 删除.
	 */
	int operFlag;
	

	public int getQuestionId() {
		return questionId;
	}

	public void setInfoTable(int infoTable) {
		this.infoTable = infoTable;
	}

	public int getInfoTable() {
		return infoTable;
	}

	public void setOperFlag(int operFlag) {
		this.operFlag = operFlag;
	}

	public int getOperFlag() {
		return operFlag;
	}

	public String getNoteText() {
		return noteText;
	}


}
