/*
 * Keeps one pending callback on the main looper: each onActivity call cancels it and starts the
 * count again, and shutdown cancels it for good.
 */
package com.tellenix.scan.google.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scan screen after five minutes without a decode. */
public final class InactivityTimer implements Runnable {
	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
