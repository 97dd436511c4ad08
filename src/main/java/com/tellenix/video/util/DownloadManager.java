/*
 * Keeps one static list of tasks, which init fills from every entry DownloadStorage holds, parsing
 * each value as a record with its key as the title. getDownloadList loads the list lazily, but
 * getTask does not, so getTask finds nothing before the first load. A status change reaches
 * storage only for titles already saved there.
 */
package com.tellenix.video.util;

import android.content.Context;

import com.tellenix.video.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The download tasks in memory, loaded from DownloadStorage.
 */
public class DownloadManager {
	private static List<DownloadTask> tasks;

	public static void init(Context context) {
		tasks = new ArrayList<DownloadTask>();
		for (Map.Entry<String, ?> entry : DownloadStorage.open(context).getAll().entrySet()) {
			tasks.add(DownloadTask.fromRecord(entry.getKey(), String.valueOf(entry.getValue())));
		}
	}

	public static List<DownloadTask> getDownloadList(Context context) {
		if (tasks == null) {
			init(context);
		}
		return tasks;
	}

	/**
	 * A linear search by exact title; if titles repeat, the first match wins.
	 */
	public static DownloadTask getTask(String title) {
		if (tasks != null) {
			for (DownloadTask task : tasks) {
				if (task.getTitle().equals(title)) {
					return task;
				}
			}
		}
		return null;
	}

	public static void addTask(Context context, DownloadTask task) {
		getDownloadList(context).add(task);
	}

	public static void removeTask(String title) {
		DownloadTask task = getTask(title);
		if (task != null) {
			tasks.remove(task);
		}
		// Storage is cleared even when no task was in memory.
		DownloadStorage.remove(title);
	}

	/** Sets the task's status, and stores it when the task is stored already. */
	public static void updateStatus(String title, int status) {
		DownloadTask task = getTask(title);
		if (task == null) {
			return;
		}
		task.setStatus(status);
		// A save failure is printed and ignored; the in-memory status is already set.
		try {
			if (DownloadStorage.isSaved(title)) {
				DownloadStorage.save(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
