/*
 * Login screen. On creation it may forward straight to ExamMainActivity; otherwise it wires the
 * account and password fields, the login and back buttons and the register link. A login click
 * copies both fields into account and password and, if they pass the empty checks, starts
 * LoginSocketThread. MSG_LOGIN_REPLY and MSG_NETWORK_FAILED are the message codes shared with
 * LoginResultHandler. Each creation also adds the activity to ActivityStack.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.FullScreenActivity;
import com.tellenix.tools.UserInfo;
import com.tellenix.widget.LineEditText;

import java.net.Socket;

/**
 * Login screen. It forwards straight to ExamMainActivity when a stored user exists, unless
 * ExamActivity.skipAutoLogin is set.
 */
public class LoginActivity extends FullScreenActivity implements OnClickListener {

	private LineEditText accountEdit;
	private LineEditText passwordEdit;
	private Button loginButton;
	private TextView registerLink;

	private ImageButton backButton;

	String account;
	String password;
	Socket socket;
	int loginState;

	/**
	 * Element 1 of a fresh stack trace is the caller of this method, so the result names that
	 * caller's file and line.
	 */
	public static String getCallerLocation() {
		Throwable t = new Throwable();
		StackTraceElement[] elems = t.getStackTrace();
		StackTraceElement caller = elems[1];
		return caller.getFileName() + ": Line " + caller.getLineNumber();
	}

	static final int MSG_LOGIN_REPLY = 1;
	static final int MSG_NETWORK_FAILED = 2;

	Handler handler = new LoginResultHandler(this);

	/**
	 * Checks the account first and the trimmed password second, showing one toast for the first
	 * failure. Only when both pass does it start the login thread. An account of spaces passes,
	 * but a password of spaces fails. It returns false in every case, and submitLogin ignores the
	 * value.
	 */
	private boolean validateInput(String inputAccount, String inputPassword) {
	    if(inputAccount==null||inputAccount.length()<=0){
		Toast.makeText(getBaseContext(), "帐号不能为空", 1000*1).show();
	    }else if(inputPassword==null||inputPassword.trim().length()<=0){
		Toast.makeText(getBaseContext(), "密码不能为空", 1000*1).show();
	    }else{
		new LoginSocketThread(this).start();
	    }
	    return false;
	}

	/**
	 * The raw texts are stored in the package-visible fields before validation, so they hold the
	 * latest input when the login thread starts.
	 */
	private void submitLogin() {
		account = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();
		validateInput(account, password);
	}

	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		switch (btnId) {
		case R.id.login_btn:
			submitLogin();
			break;
		case R.id.back_button:
			LoginActivity.this.finish();
			break;
		default:
			break;
		}
	}

	private OnClickListener registerClickListener = new GoToRegisterListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		UserInfo userinfo = UserInfo.getInstance().loadUser(this);
		boolean hasUser = userinfo != null;

		// With skipAutoLogin false, both the guest and any other loaded user are forwarded. The guest is
		// forwarded silently; others get a success toast.
		if (ExamActivity.skipAutoLogin == false) {
			if (userinfo.account.compareTo("guestZhongYiZH") == 0) {
				finish();
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, ExamMainActivity.class);
				startActivity(intent);
			} else if (hasUser == true) {
				finish();
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, ExamMainActivity.class);
				startActivity(intent);
				Toast.makeText(getBaseContext(), "登录成功", 1000 * 1).show();
			}
		}
		// Reset on every creation, so a set skip flag suppresses forwarding for one creation of
		// this screen only.
		ExamActivity.skipAutoLogin = false;

		accountEdit = (LineEditText) findViewById(R.id.lgoin_accounts);
		passwordEdit = (LineEditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerLink = (TextView) findViewById(R.id.register_link);
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerLink.setOnClickListener(registerClickListener);
		// Runs even when the forwarding branch above has already called finish, because finish
		// does not end onCreate early.
		ActivityStack.getInstance().addActivity(this);
	}

}
