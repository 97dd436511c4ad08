/*
 * Click handler that finishes the FeedbackActivity it was given, closing that screen without
 * sending anything.
 */
package com.tellenix.mainboard;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {
	final FeedbackActivity feedbackActivity;

	FeedbackBackListener(FeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}

	@Override
	public void onClick(View v) {
		feedbackActivity.finish();
	}
}
