/*
 * A dialog button that only dismisses its own dialog; the stored activity is never read.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final ExamMainActivity examActivity;

	DismissClickListener(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
