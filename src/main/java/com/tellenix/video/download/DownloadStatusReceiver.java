package com.tellenix.video.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;

/**
 * Refreshes the video rows when a download changes status, and tells the user when one fails.
 */
class DownloadStatusReceiver extends BroadcastReceiver {
	final PlayAndDownloadFragment fragment;

	DownloadStatusReceiver(PlayAndDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("errorCode")) {
			Toast.makeText(fragment, fragment.getString(R.string.video_download_error,
					intent.getStringExtra("title")), Toast.LENGTH_LONG).show();
		}
		if (fragment.videoListAdapter != null) {
			fragment.videoListAdapter.notifyDataSetChanged();
		}
	}
}
