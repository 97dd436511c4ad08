/*
 * Wraps a Button and a ButtonCountdownTimer: starting disables the button and runs the timer, and
 * resetting re-enables it, runs the timer's finish step and cancels it.
 */
package com.tellenix.tools;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountdownButton {
	private CountDownTimer timer;
	private Button button;
	CountdownListener listener;

	public CountdownButton(Button button, String endTitle, int secondsTotal, int secondsRate) {
		super();
		this.button = button;
		// Seconds become milliseconds, and the tick interval is 10 ms shorter; for example (60, 1)
		// gives 60000 ms in total and 990 ms per tick.
		this.timer = new ButtonCountdownTimer(this, secondsTotal * 1000, secondsRate * 1000 - 10, button, endTitle);

	}

	public void startCountdown() {
		this.button.setEnabled(false);
		this.timer.start();
	}
	
	public void setListener(CountdownListener listener){
		this.listener = listener;
	}
	
	public void resetCountdown() {
		this.button.setEnabled(true);
		this.timer.onFinish();
		this.timer.cancel();
	}

}
