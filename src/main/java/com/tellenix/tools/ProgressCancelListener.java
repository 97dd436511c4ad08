/*
 * On cancel, dismisses the dialog and sets ExamActivity's static downloadCancelled flag; the
 * stored helper is never read.
 */
package com.tellenix.tools;

import android.content.DialogInterface;

import com.tellenix.exam.ExamActivity;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final ProgressDialogHelper progressHelper;

	ProgressCancelListener(ProgressDialogHelper progressHelper) {
		this.progressHelper = progressHelper;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		ExamActivity.downloadCancelled = true;
	}
}
