package com.tellenix.mainboard;

/**
 * Started after logout: has the main screen show the guest header again (ExamMainHandler what 12).
 */
class GuestResetThread extends Thread {
	final ExamMainActivity examActivity;

	GuestResetThread(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void run() {
		examActivity.messageHandler.sendEmptyMessage(12);
	}
}
