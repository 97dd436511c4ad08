package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's configuration: it keeps the key and channel it is given
 * and reports nothing.
 */
public class AnalyticsConfig {
	private static String appkey;
	private static String channel;

	public static void setAppkey(String key) {
		appkey = key;
	}

	public static void setChannel(String name) {
		channel = name;
	}
}
