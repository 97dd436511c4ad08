/*
 * Routes DoctorText's navigation messages. GO_MAIN opens LoginActivity with a fade, and GO_GUIDE
 * opens GuideActivity without one. Both finish DoctorText, and any other code is ignored.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellenix.ZhongYiZongHe.R;

class DoctorNavHandler extends Handler {
	final DoctorText doctorActivity;

	DoctorNavHandler(DoctorText doctorActivity) {
		this.doctorActivity = doctorActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DoctorText.GO_MAIN) {
			Intent intent = new Intent();
			intent.setClass(doctorActivity, LoginActivity.class);
			doctorActivity.startActivity(intent);
			// This is called right after startActivity so that the fade applies to this switch.
			doctorActivity.overridePendingTransition(R.anim.splash_screen_fade, R.anim.splash_screen_hold);
			doctorActivity.finish();
		}else if(msg.what == DoctorText.GO_GUIDE){
			Intent intent = new Intent(doctorActivity, GuideActivity.class);
			doctorActivity.startActivity(intent);
			doctorActivity.finish();
		}
	}
}
