package com.tellenix.tools;

import android.content.DialogInterface;

import com.tellenix.exam.ExamActivity;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final ProgressDialogHelper outer;

	ProgressCancelListener(ProgressDialogHelper outer) {
		this.outer = outer;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		ExamActivity.downloadCancelled = true;
	}
}
