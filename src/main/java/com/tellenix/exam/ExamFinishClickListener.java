/*
 * Closes the paper-list activity when the attached view is clicked.
 */
package com.tellenix.exam;

import android.view.View;

class ExamFinishClickListener implements View.OnClickListener {
	
	final ModelExamActivity activity;

	ExamFinishClickListener(ModelExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
