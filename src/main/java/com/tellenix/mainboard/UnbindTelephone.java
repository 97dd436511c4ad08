/*
 * Screen that unbinds an account from its phone. onCreate adds a Jackson message converter to a
 * RestTemplate shared by all instances. It prefills the phone field from the "TelephoneNum" extra,
 * or from the stored account when that is a valid phone. onClick trims both inputs, rejects empty
 * ones with a toast and otherwise runs UnbindTask with this activity. The MSG_ codes, the static
 * lastMessage and the handler are package-visible, so they can be shared within the package.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.CountdownButton;
import com.tellenix.tools.UserInfo;
import com.tellenix.widget.LineEditText;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class UnbindTelephone extends Activity implements View.OnClickListener {
	private Button submitButton;
	private ImageButton backButton;
	private LineEditText phoneEdit;
	private LineEditText passwordEdit;
	String phone;
	String password;

	/**
	 * Message codes for this screen's handler, each value distinct so its case can be told apart.
	 */
	static final int MSG_NO_USER = 5;
	static final int MSG_WRONG_PASSWORD = 6;
	static final int MSG_NO_UNBINDS_LEFT = 7;
	static final int MSG_UNBIND_FAILED = 8;

	static final int MSG_SHOW_MESSAGE = 3;
	static final int MSG_NETWORK_FAILED = 2;
	static final int MSG_UNBOUND = 1;

	private CountdownButton countDownTimer;
	/**
	 * Static and final, so every instance and every UnbindTask use the same object and its
	 * converter list.
	 */
	static final RestTemplate restTemplate = new RestTemplate();
	static String lastMessage = "";
	/**
	 * Built during field initialisation, so it exists before UnbindTask can be started from
	 * onClick.
	 */
	Handler handler = new UnbindHandler(this);

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	public void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.unbind_submit:
			hideKeyboard();
			// Trimming first means input made only of spaces counts as empty and is refused.
			phone = phoneEdit.getEditableText().toString().trim();
			password = passwordEdit.getEditableText().toString().trim();
			if (phone.equals("")) {
				Toast.makeText(getBaseContext(), "请输入账号", 1000).show();
				break;
			}
			if (password.equals("")) {
				Toast.makeText(getBaseContext(), "请输入密码", 1000).show();
				break;
			}
			// Reached only when both trimmed fields are non-empty; each valid tap starts a new
			// task.
			new UnbindTask(this).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unbind_telephone);
		restTemplate
				.getMessageConverters()
				.add(new MappingJacksonHttpMessageConverter());
		TextView title = (TextView) findViewById(R.id.app_title);
		title.setText("手机解绑");

		backButton = (ImageButton) findViewById(R.id.back_button);
		submitButton = (Button) findViewById(R.id.unbind_submit);
		phoneEdit = (LineEditText) findViewById(R.id.unbind_telephoneedit);
		// The caller's number comes first; the stored account below replaces it when that account
		// is a valid phone.
		phoneEdit.setText(getIntent().getStringExtra("TelephoneNum")); // 添加绑定好的号码
		passwordEdit = (LineEditText) findViewById(R.id.unbind_passwordedit);
		UserInfo user = UserInfo.getInstance().loadUser(this);
		// A guest or non-phone account leaves the field holding whatever the extra supplied.
		if (ExamActivity.isValidPhone(user.account)) {
			phoneEdit.setText(user.account);
		}
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The touch counts as consumed only when a field is focused and hiding the keyboard
		// reports true.
		return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				0);
	}

}
