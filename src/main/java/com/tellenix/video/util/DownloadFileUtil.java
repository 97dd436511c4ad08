package com.tellenix.video.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Where a video is downloaded to: the video folder, named after the video's title.
 */
public class DownloadFileUtil {

	/** The video's file, or null when the video folder is unknown or cannot be made. */
	public static File getFile(String title) {
		String path = VideoPathHelper.getVideoPath();
		if (path == null || title == null) {
			return null;
		}
		File dir = new File(path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return new File(dir, title + ".mp4");
	}

	/** Opens a downloaded video with the system's video viewer. */
	public static void play(Context context, String title) {
		File file = getFile(title);
		if (file == null || !file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "video/*");
		context.startActivity(intent);
	}
}
