package com.tellenix.comment.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TimeUtils formats the times of comments and of the last refresh
 */
public class TimeUtils {
	private static final String PATTERN = "yyyy-MM-dd HH:mm";

	/**
	 * @param time milliseconds since 1970, may be null
	 * @return the formatted time, empty when there is none
	 */
	public static String formatTime(Long time) {
		if (time == null) {
			return "";
		}
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(time));
	}

	public static String getCurrentTime() {
		return formatTime(System.currentTimeMillis());
	}
}
