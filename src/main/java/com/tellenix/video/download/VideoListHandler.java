/*
 * Handles, on the handler's thread, the messages VideoListTask sends. Each check reads one key of
 * the message data: show the loading dialog, hide it, show a network error, or show a text
 * message. The checks are independent, so a message carrying several keys does several things.
 */
package com.tellenix.video.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tellenix.video.util.DialogHelper;

/**
 * Shows the video list's loading dialog and its messages; the message's data says which.
 */
class VideoListHandler extends Handler {
	final PlayAndDownloadFragment fragment;

	VideoListHandler(PlayAndDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		if (data.getBoolean(fragment.loadingShowKey)) {
			fragment.loadingDialog.show("数据加载中...");
		}
		if (data.getBoolean(fragment.loadingHideKey)) {
			fragment.loadingDialog.dismiss();
		}
		if (data.getBoolean(fragment.networkErrorKey)) {
			// Dialogs that report an outcome first dismiss the loading dialog, so it never stays
			// under them.
			fragment.loadingDialog.dismiss();
			DialogHelper.showDialog(fragment, "网络异常，请设置网络!", DialogHelper.TYPE_ERROR);
		}
		if (data.containsKey(fragment.dialogMessageKey)) {
			fragment.loadingDialog.dismiss();
			DialogHelper.showDialog(fragment, data.getString(fragment.dialogMessageKey),
					DialogHelper.TYPE_INFO);
		}
	}
}
