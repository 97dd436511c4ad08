/*
 * Sets the fragment's downloadBinder when the service connects and clears it to null when it
 * disconnects. Code that reads the field, such as VideoListAdapter, must therefore check it for
 * null.
 */
package com.tellenix.video.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound DownloadService's binder to the video list screen.
 */
class DownloadServiceConnection implements ServiceConnection {
	final PlayAndDownloadFragment fragment;

	DownloadServiceConnection(PlayAndDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds because DownloadService.onBind returns a DownloadBinder.
		fragment.downloadBinder = (DownloadBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		fragment.downloadBinder = null;
	}
}
