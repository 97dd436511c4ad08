// Stand-in for the SMSSDK class of the Mob SMS SDK (cn.smssdk), which no registry serves. No SMS is
// sent: the code made for a phone is written to the log (tag "SMSSDK"), where a tester reads it.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Makes a 4-digit verification code for a phone and checks the code submitted for it. The
 * registered handlers are called on the caller's thread.
 */
public class SMSSDK {
	private static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	private static final int RESULT_ERROR = 0;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		synchronized (SMSSDK.class) {
			codes.put(country + phone, code);
		}
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String expected;
		synchronized (SMSSDK.class) {
			expected = codes.get(country + phone);
		}
		if (expected != null && expected.equals(code)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
		}
	}

	private static void notifyHandlers(int event, int result, Object data) {
		List<EventHandler> current;
		synchronized (SMSSDK.class) {
			current = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : current) {
			handler.afterEvent(event, result, data);
		}
	}
}
