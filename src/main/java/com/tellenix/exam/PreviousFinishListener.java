/*
 * Closes the previous-papers activity when the attached view is clicked.
 */
package com.tellenix.exam;

import android.view.View;

class PreviousFinishListener implements View.OnClickListener{
	
	final PreviousListActivity activity;
	PreviousFinishListener(PreviousListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
	
}
