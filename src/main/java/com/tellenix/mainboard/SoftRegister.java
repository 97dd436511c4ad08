/*
 * Recharge screen. onCreate sends the back and activate buttons to their own listeners and the
 * three payment layouts to onClick. It then either hides every payment view when
 * ExamActivity.isDisabled() is true, or fills up to three product slots from
 * ExamDataLoader.getProducts() and hides the slots it does not need. onClick sends what=0 to
 * SoftRegisterHandler when ExamActivity.counterE is 1. It then refuses the guest account, and for
 * any other account starts ExternalPartner for a result with the tapped layout's id.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.alipay.ExternalPartner;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.Product;
import com.tellenix.tools.UserInfo;

import java.net.Socket;

public class SoftRegister extends Activity implements View.OnClickListener {
	private static final int STEP_FIVE = 5;
	private static final int STEP_SIX = 6;
	private static final int STEP_SEVEN = 7;
	private static final int STEP_ZERO = 0;
	private static final int STEP_ONE = 1;
	private static final int STEP_TWO = 2;
	private static final int STEP_THREE = 3;
	private static final int STEP_FOUR = 4;
	private TextView titleText;
	private ImageButton backButton;
	/**
	 * These three fields are package-visible, not private like the surrounding views; pendingCode
	 * is reset to "" on each onCreate.
	 */
	Button activateButton;
	EditText cdCodeEdit;
	String pendingCode;

	private LinearLayout unionPaySingleLayout;
	private LinearLayout unionPayLayout;
	private LinearLayout videoPayLayout;
	private TextView firstDetail, secondDetail, thirdDetail;
	private TextView firstHelp, secondHelp, thirdHelp;
	private TextView firstPrice, secondPrice, thirdPrice;
	private TextView onlinePayText, explainText, payHelpText;
	Socket socket;
	/**
	 * Built during field initialisation with this activity; onClick posts to it.
	 */
	Handler handler = new SoftRegisterHandler(this);

	/*
	 * Activate button and back button handler
	 */
	private void bindClickListeners() {
		// Must run after both buttons are found in onCreate; calling it earlier would dereference
		// null fields.
		backButton.setOnClickListener(new SoftRegisterCloseListener(this));
		activateButton.setOnClickListener(new ChargeClickListener(this));
	}

	public void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/*
	 * handle click event of buttons
	 */
	@Override
	public void onClick(View v) {
		// Saved so ExternalPartner receives, as the "value" extra, the resource id of the layout
		// that was tapped.
		int id = v.getId();
		switch (v.getId()) {
		case R.id.layout_unionpay_single:
		case R.id.layout_unionpay:
		case R.id.layout_videopay:
			// The message is sent before the guest check, so it goes out even when the guest is
			// then refused.
			if (ExamActivity.counterE == 1) {
				Message message = Message.obtain();
				message.what = 0;
				handler.sendMessage(message);
			}

			// The account is reloaded through UserInfo on each tap and compared with the guest
			// sentinel.
			if (UserInfo.getInstance().loadUser(this).account
					.compareTo("guestZhongYiZH") == 0) {
				showToast("您还没有注册，请先注册再支付!");
				break;
			} else {
				Intent intent = new Intent(this, ExternalPartner.class);
				intent.putExtra("value", id);
				// Started for a result with request code 0.
				SoftRegister.this.startActivityForResult(intent, 0);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.softpay);

		titleText = (TextView) findViewById(R.id.app_title);
		titleText.setText("软件充值");
		backButton = (ImageButton) findViewById(R.id.back_button);
		activateButton = (Button) findViewById(R.id.sure_btnActivation);
		cdCodeEdit = (EditText) findViewById(R.id.edtCDcode);
		pendingCode = "";

		bindClickListeners();
		unionPaySingleLayout = (LinearLayout) findViewById(R.id.layout_unionpay_single);
		unionPayLayout = (LinearLayout) findViewById(R.id.layout_unionpay);
		videoPayLayout = (LinearLayout) findViewById(R.id.layout_videopay);

		unionPaySingleLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		videoPayLayout.setOnClickListener(this);

		firstHelp = (TextView) findViewById(R.id.first_help);
		secondHelp = (TextView) findViewById(R.id.second_help);
		thirdHelp = (TextView) findViewById(R.id.third_help);
		firstPrice = (TextView) findViewById(R.id.first_price);
		secondPrice = (TextView) findViewById(R.id.second_price);
		thirdPrice = (TextView) findViewById(R.id.third_price);
		firstDetail = (TextView) findViewById(R.id.first_detail);
		secondDetail = (TextView) findViewById(R.id.second_detail);
		thirdDetail = (TextView) findViewById(R.id.third_detail);
		// Disabled mode hides all three payment layouts, their texts and three extra labels. Those
		// three labels are looked up only in this branch, so they stay null otherwise.
		if (ExamActivity.isDisabled()) {
			unionPaySingleLayout.setVisibility(View.GONE);
			unionPayLayout.setVisibility(View.GONE);
			videoPayLayout.setVisibility(View.GONE);
			unionPaySingleLayout.setVisibility(View.GONE);
			unionPayLayout.setVisibility(View.GONE);
			videoPayLayout.setVisibility(View.GONE);
			firstHelp.setVisibility(View.GONE);
			secondHelp.setVisibility(View.GONE);
			thirdHelp.setVisibility(View.GONE);
			firstPrice.setVisibility(View.GONE);
			secondPrice.setVisibility(View.GONE);
			thirdPrice.setVisibility(View.GONE);
			firstDetail.setVisibility(View.GONE);
			secondDetail.setVisibility(View.GONE);
			thirdDetail.setVisibility(View.GONE);
			onlinePayText = (TextView) findViewById(R.id.online_pay_text);
			onlinePayText.setVisibility(View.GONE);
			explainText = (TextView) findViewById(R.id.explain_text);
			explainText.setVisibility(View.GONE);
			payHelpText = (TextView) findViewById(R.id.pay_help);
			payHelpText.setVisibility(View.GONE);
		} else {
			// The product count picks the layout. With 1, only slot one is filled and layouts two
			// and three plus their help texts are hidden. With 2, slots one and two are filled and
			// the third layout is hidden. Any other count fills three slots.
			int number = ExamDataLoader.getProducts().size();
			if (number == 1)
			{
				// In each slot, remark goes to the help text, iconUrl to the detail text and
				// packageName to the price text.
				firstHelp.setText(((Product) ExamDataLoader.getProducts().get(0)).remark);
				firstDetail.setText(((Product) ExamDataLoader.getProducts().get(0)).iconUrl);
				firstPrice.setText(((Product) ExamDataLoader.getProducts().get(0)).packageName);
				unionPayLayout.setVisibility(View.GONE);
				secondHelp.setVisibility(View.GONE);
				videoPayLayout.setVisibility(View.GONE);
				thirdHelp.setVisibility(View.GONE);
			} else if (number == 2) {
				firstHelp.setText(((Product) ExamDataLoader.getProducts().get(0)).remark);
				firstDetail.setText(((Product) ExamDataLoader.getProducts().get(0)).iconUrl);
				firstPrice.setText(((Product) ExamDataLoader.getProducts().get(0)).packageName);
				secondHelp.setText(((Product) ExamDataLoader.getProducts().get(1)).remark);
				secondDetail.setText(((Product) ExamDataLoader.getProducts().get(1)).iconUrl);
				secondPrice.setText(((Product) ExamDataLoader.getProducts().get(1)).packageName);
				videoPayLayout.setVisibility(View.GONE);
				thirdHelp.setVisibility(View.GONE);
			} else {
			//default situation
			  firstHelp.setText(((Product) ExamDataLoader.getProducts().get(0)).remark);
			  firstDetail.setText(((Product) ExamDataLoader.getProducts().get(0)).iconUrl);
			  firstPrice.setText(((Product) ExamDataLoader.getProducts().get(0)).packageName);
			  secondHelp.setText(((Product) ExamDataLoader.getProducts().get(1)).remark);
			  secondDetail.setText(((Product) ExamDataLoader.getProducts().get(1)).iconUrl);
			  secondPrice.setText(((Product) ExamDataLoader.getProducts().get(1)).packageName);
			  thirdHelp.setText(((Product) ExamDataLoader.getProducts().get(2)).remark);
			  thirdDetail.setText(((Product) ExamDataLoader.getProducts().get(2)).iconUrl);
			  thirdPrice.setText(((Product) ExamDataLoader.getProducts().get(2)).packageName);
			}
		}
		
	}
}
