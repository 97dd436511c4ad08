/*
 * Click listener for the prompt's single button; it adds no action, so a click only closes the
 * dialog, as AlertDialog buttons do.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

class  ExamBuyNoticeListener  implements DialogInterface.OnClickListener{
	
	final ExamMessageHandler owner;
	
	ExamBuyNoticeListener(ExamMessageHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
