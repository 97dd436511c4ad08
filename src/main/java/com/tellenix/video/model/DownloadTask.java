package com.tellenix.video.model;

/**
 * A video to download. Status: 100 waiting, 200 downloading, 300 paused, 400 finished.
 */
public class DownloadTask {
	private String title;
	private String videoId;
	private int status;
	private int definition;

	public DownloadTask(String title, String videoId, int status, int definition) {
		this.title = title;
		this.videoId = videoId;
		this.status = status;
		this.definition = definition;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoId() {
		return videoId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDefinition() {
		return definition;
	}

	/** The stored form: status, definition and video id, separated by commas. */
	public String toRecord() {
		return status + "," + definition + "," + videoId;
	}

	public static DownloadTask fromRecord(String title, String record) {
		String[] parts = record.split(",", 3);
		return new DownloadTask(title, parts[2], Integer.parseInt(parts[0]),
				Integer.parseInt(parts[1]));
	}
}
