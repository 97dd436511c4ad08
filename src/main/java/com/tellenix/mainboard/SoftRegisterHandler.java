/*
 * Turns ChargeRequestThread's message codes 0 to 7 into toasts on the register screen. Code 0 also
 * sets the saved user's level to "9" and closes the screen. Code 6 closes it without changing the
 * user, and every other code leaves it open.
 */
package com.tellenix.mainboard;

import android.os.Handler;
import android.os.Message;

import com.tellenix.tools.UserInfo;

// SoftRegister 消息处理器
class SoftRegisterHandler extends Handler {
	private final SoftRegister registerActivity;

	SoftRegisterHandler(SoftRegister registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserInfo passCharge = UserInfo.getInstance().loadUser(registerActivity);
			// The user is loaded fresh, changed and saved back through UserInfo before the screen
			// closes.
			passCharge.level = "9";
			UserInfo.getInstance().saveUser(passCharge,registerActivity);
			registerActivity.showToast("您已成功成为VIP用户，我们将提供给您最优质的服务");
			registerActivity.finish();
			break;
		case 1:
			registerActivity.showToast("你的用户密码可能错误，我们软件是一个ID绑定一个手机，请您重新注册");
			break;	
		case 2:
			registerActivity.showToast("此用户名已经充值过，无须再充值！！！");
			break;
		case 3:
			registerActivity.showToast("充值码不正确，请您输入正确的充值码");
			break;
		case 4:
			registerActivity.showToast("网络超时，请连接网络");
			break;
		case 5:
			registerActivity.showToast("你还没有注册，请您注册后再充值！！！");
			break;
		case 6:
			registerActivity.showToast("30元已充值成功！");
			registerActivity.finish();
			break;
		case 7:
			registerActivity.showToast("30元试用已结束，为了能更好的使用星题库，请充值");
			break;
		}
	}
}
