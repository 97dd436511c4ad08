// Stand-in for the SMSLog class of the Mob SMS SDK (cn.smssdk.utils), which no registry serves.
package cn.smssdk.utils;

import android.util.Log;

/** The SDK's logger: warnings go to the Android log under the tag "SMSLog". */
public class SMSLog {
	private static final SMSLog instance = new SMSLog();

	public static SMSLog getInstance() {
		return instance;
	}

	public void w(Throwable t) {
		Log.w("SMSLog", t);
	}
}
