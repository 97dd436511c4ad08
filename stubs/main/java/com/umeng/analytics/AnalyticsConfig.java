package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's configuration: it takes the key and channel and reports
 * nothing.
 */
public class AnalyticsConfig {
	public static void setAppkey(String key) {
	}

	public static void setChannel(String name) {
	}
}
