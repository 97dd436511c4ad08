/*
 * Reads the tapped row's title from the fragment's videoItems and finds its task in
 * DownloadManager. It plays the file only when that task's status is FINISH; any other tap does
 * nothing.
 */
package com.tellenix.video.download;

import android.view.View;
import android.widget.AdapterView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.tellenix.video.model.DownloadTask;
import com.tellenix.video.util.DownloadFileUtil;
import com.tellenix.video.util.DownloadManager;

import java.util.Map;

/**
 * A tapped video row plays the video once it is downloaded.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final PlayAndDownloadFragment fragment;

	VideoItemClickListener(PlayAndDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each video item is a map holding at least a title, as parsed from the video list
		// response.
		String title = (String) ((Map) fragment.videoItems.get(position)).get("title");
		DownloadTask task = DownloadManager.getTask(title);
		if (task != null && task.getStatus() == Downloader.FINISH) {
			DownloadFileUtil.play(fragment, title);
		}
	}
}
