package com.tellenix.video.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellenix.video.model.DownloadTask;

/**
 * Keeps the download tasks across runs, one preference per title.
 */
public class DownloadStorage {
	private static SharedPreferences prefs;

	static SharedPreferences open(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(
				"video_downloads", Context.MODE_PRIVATE);
		return prefs;
	}

	public static boolean isSaved(String title) {
		return prefs != null && prefs.contains(title);
	}

	/** Writes the current state of the task with this title. */
	public static void save(String title) throws Exception {
		DownloadTask task = DownloadManager.getTask(title);
		if (task == null) {
			throw new Exception("no download task: " + title);
		}
		prefs.edit().putString(title, task.toRecord()).commit();
	}

	static void remove(String title) {
		if (prefs != null) {
			prefs.edit().remove(title).commit();
		}
	}
}
