package com.tellenix.database;

/**
 * One practice entry: user, question ID, practice type, subject name and timestamp. Setters store
 * values unchecked, so nulls and any numbers are kept as given.
 */
public class PracticeRecord {
	public void setTestIndex(int testIndex) {
		this.testIndex = testIndex;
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
	 * 练习题目ID.
	 */
	int testIndex;
	/**
	 * 练习题目的型别.
	 */
	int practiceIndex;
	/**
	 * 该题目所属的科目.
	 */
	String creditName;
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getTestIndex() {
		return testIndex;
	}

	public void setPracticeIndex(int practiceIndex) {
		this.practiceIndex = practiceIndex;
	}

	public void setCreditName(String creditName) {
		this.creditName = creditName;
	}

	public int getPracticeIndex() {
		return practiceIndex;
	}

	public String getCreditName() {
		return creditName;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getUserName() {
		return userName;
	}

}
