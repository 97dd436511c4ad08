/*
 * A button that closes the SoftRegister screen by finishing the activity.
 */
package com.tellenix.mainboard;

import android.view.View;

class SoftRegisterCloseListener implements View.OnClickListener {
	final SoftRegister registerActivity;

	SoftRegisterCloseListener(SoftRegister registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		registerActivity.finish();
	}

}
