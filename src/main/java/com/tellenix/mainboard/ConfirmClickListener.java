/*
 * A dialog button that sets skipAutoLogin, resets the stored user to the guest one, and only then
 * starts GuestResetThread with the activity.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.UserInfo;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ExamMainActivity examActivity;

	ConfirmClickListener(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ExamActivity.skipAutoLogin = true;
		UserInfo.getInstance().resetToGuest(examActivity);
		GuestResetThread task = new GuestResetThread(examActivity);
		task.start();
	}
}
