package com.tellenix.mainboard;

/** The main screen's start-up job: it asks for the update check (ExamMainHandler what 10). */
class ExamMainCallback implements Runnable {
	private final ExamMainActivity examActivity;

	ExamMainCallback(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void run() {
		examActivity.messageHandler.sendEmptyMessage(10);
	}
}
