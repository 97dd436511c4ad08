package com.tellenix.comment;

import android.view.View;

/**
 * ReloadClickListener handles clicks on the reload image
 * When a user clicks the reload button, the progressbar gets visible and the data of comments is reloaded
 */
class ReloadClickListener implements View.OnClickListener{
	final BlogCommentActivity activity;
	
	ReloadClickListener(BlogCommentActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		//requests data from the web again
		System.out.println("click");
		activity.reloadImage.setVisibility(View.INVISIBLE);
		activity.paginator.setPage(1);
		activity.progressBar.setVisibility(View.VISIBLE);
		(new LoadCommentsTask(activity)).execute(new String[]{"REFRESH"});
	}
}
