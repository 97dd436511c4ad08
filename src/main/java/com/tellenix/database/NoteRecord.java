package com.tellenix.database;

/**
 * One note from the server: user, question ID, favourite flag, note text and timestamp. Setters
 * store values unchecked, so nulls and any numbers are kept as given.
 */
public class NoteRecord {
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	/**
	 * 练习题目的 时间戳.
	 */
	long timeStamp;
	/**
	 * 用户名.
	 */
	private String userName;
	/**
	 * 题目ID.
	 */
	int questionId;
	/**
	 * 是否收藏 (Favorite).
	 */
	int favorite;
	/**
	 * 笔记内容.
	 */
	String noteText;
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}

	public int getFavorite() {
		return favorite;
	}

	public String getNoteText() {
		return noteText;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getUserName() {
		return userName;
	}

}
