package com.tellenix.database;

/**
 * 保存单条成绩记录.
 */
public class CreditRecord {
	/**
	 * 每一条成绩记录的ID.
	 */
	int recordId;
	/**
	 * Time the test was taken, as a long. Like the other fields it is stored unchecked; recordId,
	 * type and credit default to 0 until set.
	 */
	private long doTestTime;
	public long getDoTestTime() {
		return doTestTime;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setDoTestTime(long doTestTime) {
		this.doTestTime = doTestTime;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	/**
	 * 科目名.
	 */
	String dataBaseName;
	/**
	 * 科目类型.
	 */
	int dataBaseType;
	/**
	 * 测试分数.
	 */
	int credit;
	

	public int getRecordId() {
		return recordId;
	}

	public void setDataBaseType(int dataBaseType) {
		this.dataBaseType = dataBaseType;
	}

	public int getDataBaseType() {
		return dataBaseType;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getCredit() {
		return credit;
	}

	public String getDataBaseName() {
		return dataBaseName;
	}


}
