/*
 * Registration screen checked by SMS. onCreate wires the back, verify and register buttons to
 * onClick and initialises SMSSDK with a RegisterSmsCallback built on this activity. The verify
 * button checks the phone, requests a code for country code 86 and starts a countdown on that
 * button. The register button checks phone, password and code in turn, then submits the code to
 * SMSSDK. showResultDialog picks its dialog from the registered flag. onDestroy removes the SDK
 * event handlers only if registerSms ran.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.CountdownButton;
import com.tellenix.widget.LineEditText;

import java.net.Socket;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	private Button registerButton;
	private Button identifyButton;
	private LineEditText phoneEdit;
	private LineEditText passwordEdit;
	private LineEditText verifyEdit;
	private TextView serviceText;
	/**
	 * Starts false; showResultDialog shows the "name already used" error while it is still false.
	 */
	boolean registered = false;
	ProgressDialog progressDialog;
	/**
	 * Static, so one value is shared by every instance of this screen.
	 */
	static String lastMessage = "";
	CountdownButton countDownTimer;
	Socket socket;
	/**
	 * Built during field initialisation with this activity, so it exists before onCreate runs.
	 */
	Handler handler = new RegisterHandler(this);
	String phone;
	String password;
	String verifyCode;

	/**
	 * Message codes for this screen's handler; the values differ from one another so each case can
	 * be told apart.
	 */
	static final int MSG_SMS_ERROR = 3;
	static final int MSG_NETWORK_FAILED = 2;
	static final int MSG_REGISTER_RESULT = 1;

	/**
	 * Set only after both SDK calls return, so a failing init leaves it false and onDestroy then
	 * skips unregistering.
	 */
	private boolean smsInitialized;
	private BroadcastReceiver receiver;

	private void registerSms() {
		// The SDK must be initialised before the event handler is registered and before any code
		// is requested or submitted in onClick.
		SMSSDK.initSDK(this, ExamActivity.SMSSDK_APP_KEY, ExamActivity.SMSSDK_APP_SECRET);
		SMSSDK.registerEventHandler(new RegisterSmsCallback(this));
		smsInitialized = true;
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no field focused there is no keyboard to hide.
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	/*
	 * show the result dialog after a registration attempt
	 */
	final void showResultDialog() {
		

		// Failure uses RegisterDismissListener and success uses RegisterConfirmListener, both
		// built on this activity.
		if (!registered) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误");
			builder.setMessage("用户名已被使用，请使用其它用户名注册  ");
			builder.setPositiveButton("确定", new RegisterDismissListener(this));
			builder.create().show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("恭喜");
			builder.setMessage("注册成功,请登录  ");
			builder.setPositiveButton("确定", new RegisterConfirmListener(this));
			builder.create().show();
		}
	}

	public void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/*
	 * handle click event of buttons
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids without a case are ignored.
		switch (v.getId()) {
		case R.id.back_button:
			hideKeyboard();
			finish();
			break;
		case R.id.identify_btn:
			hideKeyboard();
			phone = phoneEdit.getText().toString();
			if (ExamActivity.isValidPhone(phone)) {
				Log.e("verification phone ==>>", phone);
				// The trimmed phone is sent, with country code "86" as a separate argument.
				SMSSDK.getVerificationCode("86", phone.trim());
				// Each request creates a new CountdownButton on the verify button, replacing the
				// reference that the register path later resets.
				countDownTimer = new CountdownButton(identifyButton, "重新获取", 60,
						1);
				countDownTimer.startCountdown();
			} else {
				Toast.makeText(getBaseContext(), "请输入正确的手机号码", 1000).show();
			}
			break;
		// Clicks on the three input fields are deliberately left without any action.
		case R.id.register_identify_edit:
		case R.id.register_user_edit:
		case R.id.register_passwd_edit:

			break;
		case R.id.register_btn:
			hideKeyboard();
			phone = phoneEdit.getText().toString();
			password = passwordEdit.getText().toString();
			verifyCode = verifyEdit.getText().toString();
			// Checks run in order (phone format, empty password, fewer than six characters, empty
			// code), and only the first failure is reported.
			if (!ExamActivity.isValidPhone(phone)) {
				Toast.makeText(getBaseContext(), "请输入正确的手机号码", 1000).show();
			} else if (password.equals("") || password == null) {
				Toast.makeText(getBaseContext(), "登录密码不能为空", 1000).show();
			} else if (passwordEdit.getText().length() < 6) {
				Toast.makeText(getBaseContext(), "密码应为6-12位数字或字母", 1000).show();
			} else {
				if (verifyCode.equals("")) {
					Toast.makeText(getBaseContext(), "请输入验证码", 1000).show();
					// Leaves the switch early so no code is submitted.
					break;
				}
				// countDownTimer stays null if no code was ever requested on this screen, hence
				// the check.
				if (countDownTimer != null) {
					countDownTimer.resetCountdown();
				}
				SMSSDK.submitVerificationCode("86", phone, verifyCode);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.app_title);
		title.setText("注册");
		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		identifyButton = (Button) findViewById(R.id.identify_btn);
		identifyButton.setOnClickListener(this);
		serviceText = (TextView) findViewById(R.id.user_service);
		serviceText.setOnClickListener(new RegisterAgreementListener(this));
		phoneEdit = (LineEditText) findViewById(R.id.register_user_edit);
		phoneEdit.setOnClickListener(this);

		passwordEdit = (LineEditText) findViewById(R.id.register_passwd_edit);
		passwordEdit.setOnClickListener(this);
		verifyEdit = (LineEditText) findViewById(R.id.register_identify_edit);
		verifyEdit.setOnClickListener(this);

		// Runs last, after all views and listeners are set up.
		registerSms();
	}

	@Override
	protected void onDestroy() {
		// Avoids unregistering handlers when the SDK setup never completed.
		if (smsInitialized) {
			SMSSDK.unregisterAllEventHandler();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//点击任意位置 键盘都会收缩
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The touch counts as consumed only when a field is focused and the hide call reports true.
		return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				0);
	}

}
