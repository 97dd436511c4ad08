/*
 * Shows UnbindTask's result as a toast on the unbind screen. Only MSG_UNBOUND also finishes the
 * activity, and unknown codes do nothing.
 */
package com.tellenix.mainboard;

import android.os.Handler;
import android.os.Message;

class UnbindHandler extends Handler {
	final UnbindTelephone unbindActivity;

	UnbindHandler(UnbindTelephone unbindActivity) {
		this.unbindActivity = unbindActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UnbindTelephone.MSG_UNBOUND:
			unbindActivity.showToast("手机解绑定成功！");
			unbindActivity.finish();
			break;
		case UnbindTelephone.MSG_NETWORK_FAILED:
			unbindActivity.showToast("网络超时，请连接网络");
			break;
		case UnbindTelephone.MSG_SHOW_MESSAGE:
			// Reads the static lastMessage when the message is handled, not when it was sent.
			unbindActivity.showToast(UnbindTelephone.lastMessage);
			break;
        case UnbindTelephone.MSG_NO_USER:
            unbindActivity.showToast("该用户名不存在，请重新注册");
            break;
        case UnbindTelephone.MSG_WRONG_PASSWORD:
            unbindActivity.showToast("密码错误");
            break;
        case UnbindTelephone.MSG_NO_UNBINDS_LEFT:
            unbindActivity.showToast("手机解绑定次数已用完");
            break;
        case UnbindTelephone.MSG_UNBIND_FAILED:
            unbindActivity.showToast("手机解绑定失败");
            break;
		default:
			break;
		}
	}
}
