package com.tellenix.mainboard;

/** The main screen's start-up job: it asks for the update check (ExamMainActivity.MSG_CHECK_UPDATE). */
class ExamMainCallback implements Runnable {
	private final ExamMainActivity examActivity;

	ExamMainCallback(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void run() {
		examActivity.messageHandler.sendEmptyMessage(ExamMainActivity.MSG_CHECK_UPDATE);
	}
}
