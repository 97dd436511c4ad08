/*
 * Starts its intent first and then dismisses ExamMainActivity.dialog, so the new screen is
 * requested before the dialog closes.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;

class StartIntentDismissListener implements View.OnClickListener {
	final ExamMainActivity examActivity;
	final Intent intent;

	StartIntentDismissListener(ExamMainActivity examActivity, Intent intent) {
		this.examActivity = examActivity;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		examActivity.startActivity(intent);
		examActivity.dialog.dismiss();
	}
}
