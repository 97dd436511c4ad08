package com.tellenix.video.util;

/**
 * Holds the folder that downloaded videos are stored in.
 */
public class VideoPathHelper {
	private static String videoPath;

	public static void setVideoPath(String path) {
		videoPath = path;
	}

	public static String getVideoPath() {
		return videoPath;
	}
}
