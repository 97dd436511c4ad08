/*
 * Handles the charge button. It saves the typed code on the activity and refuses the guest account
 * with a toast. Otherwise it runs the charge request on a new thread.
 */
package com.tellenix.mainboard;

import android.view.View;

import com.tellenix.tools.UserInfo;

class ChargeClickListener implements View.OnClickListener {
	final SoftRegister registerActivity;

	ChargeClickListener(SoftRegister registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		// This is stored before any check because ChargeRequestThread reads pendingCode when it
		// builds the request.
		registerActivity.pendingCode = registerActivity.cdCodeEdit.getText().toString();
		UserInfo userInfo = UserInfo.getInstance().loadUser(registerActivity);
		if (userInfo.account.compareTo("guestZhongYiZH") == 0) {
			registerActivity.showToast("请注册后再来充值，我们将为您提供最优质的服务！！！");
		} else {
			// ChargeRequestThread is passed only as a Runnable, so its run executes on
			// ChargeThread and it is never started itself.
			ChargeThread chargeThread = new ChargeThread(this, new ChargeRequestThread(registerActivity));
			chargeThread.start();
		}
	}
}
