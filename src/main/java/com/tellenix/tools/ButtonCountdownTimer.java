package com.tellenix.tools;

import android.os.CountDownTimer;
import android.widget.Button;

import com.tellenix.ZhongYiZongHe.R;

/**
 * CountdownButton's timer: the button shows the seconds left, and at the end (or when the countdown
 * is reset) it is enabled again with the end title, and the listener, if any, is told.
 */
class ButtonCountdownTimer extends CountDownTimer {
	final CountdownButton owner;
	private final Button button;
	private final String endTitle;

	ButtonCountdownTimer(CountdownButton owner, long millisInFuture, long countDownInterval, Button button, String endTitle) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
		this.button = button;
		this.endTitle = endTitle;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setText(button.getContext().getString(R.string.acct_countdown, millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(endTitle);
		if (owner.listener != null) {
			owner.listener.onCountdownFinished();
		}
	}
}
