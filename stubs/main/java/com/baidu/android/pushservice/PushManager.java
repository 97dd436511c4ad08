package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK: starting work binds no push channel, so no message arrives
 * from it; a push reaches the app only as the extras that ExamMainActivity reads.
 */
public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
