/*
 * Turns the first back-key press into a toast warning, and a second press while exitPending is
 * still true into finishing the activity and killing the process. A one-shot Timer running
 * ExitResetTask clears exitPending after the delay and sets timerFired, after which no further
 * timer is scheduled.
 */
package com.tellenix.tools;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class BackPressHandler {

	private Activity activity;

	// exit message
	private static final String EXIT_MESSAGE = "再按一次返回键退出应用！";
	private static final int EXIT_DELAY = 2000;

	public BackPressHandler(Activity activity) {
		this.activity = activity;
	}

	public boolean handleKeyDown(int keyCode) {
		return handleKeyDown(keyCode, EXIT_MESSAGE, EXIT_DELAY);
	}

	public boolean handleKeyDown(int keyCode, int delayMillis) {
		return handleKeyDown(keyCode, EXIT_MESSAGE, delayMillis);
	}

	Boolean exitPending = false;
	Boolean timerFired = false;

	public boolean handleKeyDown(int keyCode, String exitMessage,
			int delayMillis) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				// exit is pending->show message
				exitPending = true;
				Toast.makeText(activity, exitMessage, Toast.LENGTH_SHORT)
						.show();
				if (!timerFired) {
					Timer timer = new Timer();
					TimerTask timerTask = new ExitResetTask(this);
					timer.schedule(timerTask, delayMillis);
				}
			} else {
				// exit confirmed->exit
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		// Always returns false, so the key event is reported as not consumed whatever the key
		// code.
		return false;
	}

}
