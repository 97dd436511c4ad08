package com.tellenix.video.util;

import java.util.Locale;

public class SizeFormatter {
	/** Bytes as megabytes with two decimals; the caller appends the unit. */
	public static String format(long bytes) {
		return String.format(Locale.US, "%.2f", bytes / (1024.0 * 1024.0));
	}
}
