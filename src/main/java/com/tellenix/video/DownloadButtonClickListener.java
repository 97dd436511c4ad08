package com.tellenix.video;

import android.content.Intent;
import android.view.View;

import com.tellenix.video.download.DownloadListActivity;
import com.tellenix.video.download.PlayAndDownloadFragment;

/**
 * Opens the download list: on the downloading tab while unfinished downloads exist, else on the
 * finished tab.
 */
class DownloadButtonClickListener implements View.OnClickListener {
	final VideoMainActivity activity;

	DownloadButtonClickListener(VideoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DownloadListActivity.class);
		intent.putExtra("SELECT_DOWNLOAD", PlayAndDownloadFragment.downloaders.isEmpty() ? 1 : 0);
		activity.startActivity(intent);
	}
}
