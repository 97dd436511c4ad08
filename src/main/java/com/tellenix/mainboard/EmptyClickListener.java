/*
 * A dialog button listener whose click does nothing; it keeps the activity but never reads it.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
	final ExamMainActivity examActivity;

	EmptyClickListener(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
