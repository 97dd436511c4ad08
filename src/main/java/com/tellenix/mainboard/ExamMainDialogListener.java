/*
 * Dialog button handler: whichever button is pressed, it dismisses the dialog that reported the
 * click, and nothing else happens.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

/** Closes the version dialog of ExamMainHandler. */
class ExamMainDialogListener implements DialogInterface.OnClickListener {
	private final ExamMainHandler handler;

	ExamMainDialogListener(ExamMainHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
