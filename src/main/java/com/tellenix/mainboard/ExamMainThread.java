/*
 * A plain thread that runs the given Runnable and keeps the activity that created it.
 */
package com.tellenix.mainboard;

class ExamMainThread extends Thread {

	private final ExamMainActivity examActivity;

	ExamMainThread(ExamMainActivity examActivity, Runnable r) {
		super(r);
		this.examActivity = examActivity;
	}
}
