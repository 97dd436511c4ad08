/*
 * Builds the error-report form: it sets the title, looks up the description field and gives the
 * back and submit buttons listeners constructed with this activity, which carry the click
 * handling. Nothing is sent from this class itself.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;

import java.net.Socket;

public class FeedbackActivity extends Activity {
    private Button submit_btn;

    private ImageButton back_button;
    Socket socket;
    ExamActivity examSettings = new ExamActivity();
    String contactInfo = null;
    String errorText = "";
    EditText error_describe_edit;
   
    byte[] imageMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The title bar must be removed before setContentView is called.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.error_feedback);
	((TextView) findViewById(R.id.app_title)).setText("我要报错");
	submit_btn = (Button) findViewById(R.id.submit_btn);
	back_button = (ImageButton) findViewById(R.id.back_button);
	back_button.setOnClickListener(new FeedbackBackListener(this));
	error_describe_edit = (EditText) findViewById(R.id.error_describe_edit);
	submit_btn.setOnClickListener(new FeedbackSubmitListener(this));

    }

}
