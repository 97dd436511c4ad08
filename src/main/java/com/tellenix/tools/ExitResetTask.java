package com.tellenix.tools;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
	final BackPressHandler outer;

	ExitResetTask(BackPressHandler outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.exitPending = false;
		this.outer.timerFired = true;
	}
}
