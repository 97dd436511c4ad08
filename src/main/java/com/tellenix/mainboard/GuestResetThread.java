package com.tellenix.mainboard;

/**
 * Started after logout: has the main screen show the guest header again (ExamMainActivity.MSG_SHOW_GUEST).
 */
class GuestResetThread extends Thread {
	final ExamMainActivity examActivity;

	GuestResetThread(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void run() {
		examActivity.messageHandler.sendEmptyMessage(ExamMainActivity.MSG_SHOW_GUEST);
	}
}
