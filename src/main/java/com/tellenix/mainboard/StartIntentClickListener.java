/*
 * A click listener that starts its intent and then dismisses the activity's dialog field, which
 * must be set by the time of the click.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;

class StartIntentClickListener implements View.OnClickListener {
	final ExamMainActivity examActivity;
	final Intent intent;

	StartIntentClickListener(ExamMainActivity examActivity, Intent intent) {
		this.examActivity = examActivity;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		examActivity.startActivity(intent);
		examActivity.dialog.dismiss();
	}
}
