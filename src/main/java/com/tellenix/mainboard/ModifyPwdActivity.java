/*
 * Resets a password through SMS verification. The get-code button requests a code for a mainland
 * (+86) number and starts a CountdownButton on itself. Submit checks the phone, new password,
 * confirmation and code, then submits the code to SMSSDK. Results come back on
 * ModifyPwdSmsCallback, which is registered in onCreate and unregistered in onDestroy, and
 * ModifyPwdHandler is matched against the MSG_* codes. The phone field is prefilled when the
 * stored account is a valid phone number.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tellenix.tools.UserInfo;
import com.tellenix.widget.LineEditText;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class ModifyPwdActivity extends Activity implements OnClickListener {
    private ImageButton backButton;
    private Button submitButton;
    private Button getCodeButton;
    private LineEditText phoneEdit;
    private LineEditText codeEdit;
    private LineEditText newPasswordEdit;
    private LineEditText confirmPasswordEdit;

    String phone;
    String newPassword;

    Handler handler = new ModifyPwdHandler(this);

    /**
     * Set only after the callback is registered, so onDestroy unregisters handlers only when
     * initSmsSdk has run.
     */
    private boolean smsRegistered;
    static String lastMessage = "";
    private CountdownButton countDownBtn;
    /**
     * Static and shared by all instances; onCreate appends a Jackson converter to its list.
     */
    static final RestTemplate restTemplate = new RestTemplate();

    /**
     * Distinct codes from 1 to 7 that ModifyPwdHandler's messages are matched against.
     */
    static final int MSG_CHANGED = 1;
    static final int MSG_NETWORK_FAILED = 2;
    static final int MSG_SMS_ERROR = 3;
    static final int MSG_CODE_VERIFIED = 4;
    static final int MSG_NO_USER = 5;
    static final int MSG_CHANGE_FAILED = 6;
    static final int MSG_WRONG_OLD_PASSWORD = 7;

    public static String getCallerLocation() {
	Throwable t = new Throwable();
	StackTraceElement[] elems = t.getStackTrace();
	StackTraceElement caller = elems[1];
	return caller.getFileName() + ": Line " + caller.getLineNumber();
    }



    /**
     * The SDK is initialised with the app key and secret before the event handler is registered.
     */
    private void initSmsSdk() {
	SMSSDK.initSDK(this, ExamActivity.SMSSDK_APP_KEY, ExamActivity.SMSSDK_APP_SECRET);
	ModifyPwdSmsCallback eventHandler = new ModifyPwdSmsCallback(this);
	SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
	smsRegistered = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.modify_password);
	restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
	((TextView) findViewById(R.id.app_title)).setText("修改密码");
	backButton = (ImageButton) findViewById(R.id.back_button);
	submitButton = (Button) findViewById(R.id.modify_submit);
	getCodeButton = (Button) findViewById(R.id.MDYidentify_btn);
	phoneEdit = (LineEditText) findViewById(R.id.telephoneedit);
	UserInfo userinfo = UserInfo.getInstance().loadUser(this);
	// Only a stored account that passes the phone check is copied into the field; otherwise the
	// field stays empty.
	if (ExamActivity.isValidPhone(userinfo.account))
	    phoneEdit.setText(userinfo.account);
	codeEdit = (LineEditText) findViewById(R.id.MDYidentifyedit);
	newPasswordEdit = (LineEditText) findViewById(R.id.newpwdedit);
	confirmPasswordEdit = (LineEditText) findViewById(R.id.newpwdsure);

	submitButton.setOnClickListener(this);
	getCodeButton.setOnClickListener(this);
	backButton.setOnClickListener(this);

	initSmsSdk();
    }

    @Override
    protected void onPause() {
	super.onPause();
	
    }

    @Override
    protected void onDestroy() {
	// Removes every registered SMS event handler, not just the one this activity added.
	if (smsRegistered) {
	    SMSSDK.unregisterAllEventHandler();
	}
	super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	// Any touch that reaches the activity hides the keyboard of the focused field, if any.
	return getCurrentFocus() != null && imm.hideSoftInputFromWindow(
		getCurrentFocus().getWindowToken(), 0);
    }

    private void hideKeyboard() {
	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	if (getCurrentFocus() != null)
	    imm.hideSoftInputFromWindow(
		    getCurrentFocus().getWindowToken(), 0);
    }

    public void showToast(String info) {
	Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
	int buttonId = v.getId();
	switch (buttonId) {
	case R.id.back_button:
	    ModifyPwdActivity.this.finish();
	    break;
	case R.id.MDYidentify_btn:
	    // The keyboard is hidden before the phone text is read.
	    hideKeyboard();
	    phone = phoneEdit.getEditableText().toString().trim();

	    // An invalid number is ignored here: no code request, no countdown and no toast.
	    if (ExamActivity.isValidPhone(phone)) {
		Log.e("verification phone ==>>", phone);
		// The outcome of the request is not returned here; it arrives later through the registered
		// callback.
		SMSSDK.getVerificationCode("86", phone);

		countDownBtn = new CountdownButton(getCodeButton, "重新获取",
			60, 1);
		countDownBtn.startCountdown();
	    }

	    break;


	case R.id.modify_submit: {

	    hideKeyboard();
	    phone = phoneEdit.getEditableText().toString().trim();
	    newPassword = newPasswordEdit.getEditableText().toString().trim();
	    String verificationCode = codeEdit.getEditableText().toString()
		    .trim();
	    String confirmPassword = confirmPasswordEdit.getEditableText()
		    .toString().trim();
	    // The checks run in this order and stop at the first failure with a toast: phone, empty
	    // password, length under 6, mismatch with the confirmation, empty code. For example,
	    // "12345" fails on length before the confirmation is compared.
	    if (ExamActivity.isValidPhone(phone) == false) {
		Toast.makeText(getBaseContext(), "请输入正确的手机号码", 1000 * 1)
			.show();
		return;
	    }
	    if (newPassword.equals("") || newPassword == null) {
		Toast.makeText(getBaseContext(), "登录密码不能为空", 1000 * 1)
			.show();
		return;
	    } else if (newPassword.length() < 6) {
		Toast.makeText(getBaseContext(), "密码应为6-12位数字或字母",
			1000 * 1).show();
		return;
	    } else if (newPassword.compareTo(confirmPassword) != 0) {
		Toast.makeText(getBaseContext(), "两次密码不一致，请重新输入",
			1000 * 1).show();
		return;
	    } else if (verificationCode.equals("")) {
		Toast.makeText(getBaseContext(), "请输入验证码", 1000 * 1).show();
		return;
	    }

	    // Resets the countdown only if a code was requested earlier in this instance; otherwise
	    // countDownBtn is still null.
	    if (countDownBtn != null)
		countDownBtn.resetCountdown();
	    // This only submits the code; phone and newPassword stay in the package-visible fields
	    // after the click.
	    SMSSDK.submitVerificationCode("86", phone, verificationCode);
	}
	    break;
	default:
	    break;
	}
    }

}
