/*
 * Timer callback for BackPressHandler that clears exitPending and sets timerFired, running on the
 * Timer's own thread.
 */
package com.tellenix.tools;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
	final BackPressHandler backPressHandler;

	ExitResetTask(BackPressHandler backPressHandler) {
		this.backPressHandler = backPressHandler;
	}

	@Override
	public void run() {
		this.backPressHandler.exitPending = false;
		this.backPressHandler.timerFired = true;
	}
}
