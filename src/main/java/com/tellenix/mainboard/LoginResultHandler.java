/*
 * Turns login messages into navigation or toasts. A MSG_LOGIN_REPLY message carries no payload
 * here, so loginActivity.loginState, account and password must already be set when it arrives.
 * Success starts ExamMainActivity with the credentials and closes the old main screen and the
 * login screen. Unknown users are offered registration and rebind cases are offered unbinding,
 * each through a DialogHelper dialog. Any other state counts as bad credentials.
 * MSG_NETWORK_FAILED only shows a toast, and any other msg.what is ignored.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.DialogHelper;

/**
 * Handles login results posted to the UI thread: MSG_LOGIN_REPLY means a login reply, read from
 * loginActivity.loginState; MSG_NETWORK_FAILED means a network failure.
 */
class LoginResultHandler extends Handler {
  final LoginActivity loginActivity;

  LoginResultHandler(LoginActivity loginActivity) {
    this.loginActivity = loginActivity;
  }

  /*
   * handle info which login service returned after logged in
   */
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    // Login
    case LoginActivity.MSG_LOGIN_REPLY:
      if (loginActivity.loginState == ExamActivity.LOGIN_SUCCESS) {
        Intent intent = new Intent();
        // The new main screen receives the credentials as the "name" and "password" extras.
        intent.putExtra("name", loginActivity.account);
        intent.putExtra("password", loginActivity.password);
        intent.setClass(loginActivity, ExamMainActivity.class);
        loginActivity.startActivity(intent);
        // Closes the running main screen through its static instance before closing this login
        // screen.
        ExamMainActivity.instance.finish();
        loginActivity.finish();
      } else if (loginActivity.loginState == ExamActivity.LOGIN_USER_NOT_FOUND) {
        Intent intent2 = new Intent(loginActivity, RegisterActivity.class);
        new DialogHelper(loginActivity).showDialog("该用户名不存在，请重新注册！", "暂不注册", "马上注册",
            intent2);
      }else if (loginActivity.loginState == ExamActivity.LOGIN_NEED_UNBIND) {
    	  Intent intent3 = new Intent(loginActivity, UnbindTelephone.class);
    	  intent3.putExtra("TelephoneNum", loginActivity.account);
    	  new DialogHelper(loginActivity).showDialog("由于更换了手机，软件需要解绑定", "暂不处理", "马上处理", intent3);
      } else {
        Toast.makeText(loginActivity.getBaseContext(), "错误的用户名或密码", 1000).show();
      }
      break;
    case LoginActivity.MSG_NETWORK_FAILED:
      Toast.makeText(loginActivity.getBaseContext(), "网络连接失败，请设置网络", 1000).show();
      break;
    }
  }
}
