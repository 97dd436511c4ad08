/*
 * Finishes DownloadListActivity when its back button is tapped, which closes the download list.
 */
package com.tellenix.video.download;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
	final DownloadListActivity activity;

	ActivityBackClickListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
