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
		case 1:
			unbindActivity.showToast("手机解绑定成功！");
			unbindActivity.finish();
			break;
		case 2:
			unbindActivity.showToast("网络超时，请连接网络");
			break;
		case 3:
			unbindActivity.showToast(UnbindTelephone.pendingPhone);
			break;
        case 5:
            unbindActivity.showToast("该用户名不存在，请重新注册");
            break;
        case 6:
            unbindActivity.showToast("密码错误");
            break;
        case 7:
            unbindActivity.showToast("手机解绑定次数已用完");
            break;
        case 8:
            unbindActivity.showToast("手机解绑定失败");
            break;
		default:
			break;
		}
	}
}
