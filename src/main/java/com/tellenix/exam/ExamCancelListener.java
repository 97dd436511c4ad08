/*
 * Click listener for the purchase prompt's cancel button; a click only closes the dialog, so no
 * download starts.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class ExamCancelListener implements DialogInterface.OnClickListener {
	final ExamMessageHandler owner;
	
	ExamCancelListener(ExamMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
