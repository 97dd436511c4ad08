/*
 * Starts a new paper download for the handler's activity when the confirm button of the purchase
 * prompt is clicked.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class  ExamBuyConfirmListener implements DialogInterface.OnClickListener {

	final ExamMessageHandler owner;
	ExamBuyConfirmListener(ExamMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ExamFileDownloadThread(owner.activity).start();
	}

}
