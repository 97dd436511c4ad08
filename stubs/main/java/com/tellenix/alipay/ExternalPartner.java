package com.tellenix.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tellenix.exam.ExamActivity;

/**
 * Stand-in for the Alipay billing screen that SoftRegister opens with the chosen option's view id
 * ("value"). No payment service is reached: every payment answers unpaid and the screen closes.
 * Only a test's own call to setPaid(true) makes it answer paid; a paid answer sets
 * ExamActivity.counterE to 1, the flag SoftRegister checks before granting VIP.
 */
public class ExternalPartner extends Activity {
	private static boolean paid;

	public static void setPaid(boolean value) {
		paid = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paid) {
			ExamActivity.counterE = 1;
			setResult(RESULT_OK);
		} else {
			Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
