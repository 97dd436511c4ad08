package com.tellenix.video.util;

import android.app.AlertDialog;
import android.content.Context;

import com.tellenix.ZhongYiZongHe.R;

/**
 * A plain message dialog with one confirm button for the video screens.
 */
public class DialogHelper {
	public static final int TYPE_INFO = 1;
	public static final int TYPE_ERROR = 2;

	public static void showDialog(Context context, String message, int type) {
		new AlertDialog.Builder(context)
				.setTitle(type == TYPE_ERROR ? R.string.video_dialog_error : R.string.video_dialog_info)
				.setMessage(message)
				.setPositiveButton(R.string.video_dialog_ok, null)
				.show();
	}
}
