/*
 * Security settings screen. onCreate reads the current account from UserInfo into a static field
 * and shows it, displaying the guest sentinel as "guest". It then routes the back button and three
 * rows through onClick. The password row opens ModifyPwdActivity only for accounts that are valid
 * phone numbers. The unbind row opens UnbindTelephone for any account except the guest sentinel.
 * The first row is registered but has no case, so its clicks do nothing.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.UserInfo;

public class SecuritySetActivity extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	private TableRow firstRow;
	private TableRow modifyPwdRow;
	private TableRow unbindRow;
	private TextView accountText;
	/**
	 * Static, so every instance shares it and each onCreate overwrites it; onClick reads whatever
	 * value was stored last.
	 */
	private static String accountName;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		
		case R.id.more_page_row3:
			// The guest account and any other non-phone name are refused here with a toast.
			if (!ExamActivity.isValidPhone(accountName)) {
			      Toast.makeText(getBaseContext(), "请先使用手机号注册一个账号，谢谢！", 1000).show();
			      break;
			}
			Intent intent2 = new Intent();
			intent2.setClass(this, ModifyPwdActivity.class);
			startActivity(intent2);
			break;
		case R.id.more_page_row4:
			// compareTo returning 0 means the account equals the guest sentinel exactly.
			if (accountName.compareTo("guestZhongYiZH") == 0) {
				Toast.makeText(getBaseContext(), "请先注册一个账号，并登陆，谢谢", 1000).show();
				break;
			}
			Intent intent = new Intent();
			intent.setClass(this, UnbindTelephone.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.security_setting);
		accountText = (TextView) findViewById(R.id.account_text);
		accountName = UserInfo.getInstance().getAccount(this);
		// Only the exact sentinel string is shown as "guest"; any other name is shown as stored.
		if (accountName.compareTo("guestZhongYiZH") == 0) {
			accountText.setText("帐号: guest");
		} else {
			accountText.setText("帐号: " + accountName);
		}
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.app_title);
		title.setText("安全设置");
		firstRow = (TableRow) findViewById(R.id.more_page_row1);
		modifyPwdRow = (TableRow) findViewById(R.id.more_page_row3);
		unbindRow = (TableRow) findViewById(R.id.more_page_row4);
		firstRow.setOnClickListener(this);
		modifyPwdRow.setOnClickListener(this);
		unbindRow.setOnClickListener(this);
	}
}
