/*
 * Closes VideoMainActivity when its back button is tapped, by finishing the activity it was built
 * with.
 */
package com.tellenix.video;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
	final VideoMainActivity activity;

	BackButtonClickListener(VideoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
