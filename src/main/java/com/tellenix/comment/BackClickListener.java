package com.tellenix.comment;

import android.view.View;

/**
 * BackClickListener handles clicks on the back button: it leaves the comment screen
 */
class BackClickListener implements View.OnClickListener {
	final BlogCommentActivity activity;

	BackClickListener(BlogCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
