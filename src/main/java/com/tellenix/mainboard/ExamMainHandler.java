/*
 * Turns ExamMainActivity's message codes into work on the handler's looper thread: an update
 * check, toasts, the guest display, a version notice and a network-settings dialog. Background
 * callbacks such as ResourceDownloadCallback post here, so their widget changes run on this
 * thread. Unknown codes are ignored.
 */
package com.tellenix.mainboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.tools.DialogHelper;

// 异步刷新消息接收器
class ExamMainHandler extends Handler {
	private final ExamMainActivity examActivity;
    /**
     * The text and the two button labels for the dialog shown on MSG_DOWNLOAD_FAILED.
     */
    String emptyNetworkMessage = "亲，资源更新失败，请设置网络连接，保证网络畅通";
    String cancelText = "取消";
    String settingsText = "设置";

    ExamMainHandler(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ExamMainActivity.MSG_CHECK_UPDATE:
			examActivity.updateManager.checkUpdate();
			break;
		case ExamMainActivity.MSG_SERVER_TIMEOUT:
			Toast.makeText(examActivity.getApplicationContext(), "服务器超时，请连接网络", Toast.LENGTH_LONG).show();
			break;
		// Puts the header, name, both avatars and the login label into the guest state.
		case ExamMainActivity.MSG_SHOW_GUEST:
			examActivity.accountTitle.setText("Guest");
			examActivity.nameText.setText("Guest");
			examActivity.topPicView.setBackgroundResource(R.drawable.user_head_icon);
			examActivity.avatarView.setImageResource(R.drawable.user_head_icon);
			examActivity.logOffText.setText("账号登录");
			break;
		case ExamMainActivity.MSG_VERSION_NOTICE:
			// The notice appears only when pendingAction is 1, and its body is currentVersion.
			if(examActivity.pendingAction == 1)
				new AlertDialog.Builder(examActivity).setTitle("温馨提示").setMessage(examActivity.currentVersion).setPositiveButton("确定", new ExamMainDialogListener(this))
						.create().show();
			break;
		case ExamMainActivity.MSG_DOWNLOAD_FAILED:
			// The intent's action opens the system settings screen. DialogHelper receives it
			// together with the message and the two labels.
			Intent intent = new Intent("android.settings.SETTINGS");
			DialogHelper helper = new DialogHelper(examActivity);
			helper.showDialog(emptyNetworkMessage,cancelText,settingsText,intent);
			break;
		case ExamMainActivity.MSG_NO_DATABASE:
			Toast.makeText(examActivity.getApplicationContext(), examActivity.getString(R.string.no_database), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
