/*
 * Shows the about screen: it titles the page, hands the back button to a listener built with this
 * activity, and prints the version label.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;

/**
 * Shows the about screen. The version label reads ExamActivity.appVersionName, which
 * DoctorText.onCreate fills with the package versionName.
 */
public class AboutUs extends Activity {
   
    private TextView app_title;
    private TextView tv_about_version;
    private ImageButton back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The title bar must be dropped before setContentView, because Android rejects window features
	// requested after content is added.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.about);
	app_title = (TextView) findViewById(R.id.app_title);
	app_title.setText("关于软件");
	back_button = (ImageButton) findViewById(R.id.back_button);
	back_button.setOnClickListener(new AboutUsBackListener(this));
	tv_about_version = (TextView) findViewById(R.id.tv_about_version);
	// The static field is read once, at creation, so a later change to it does not update this
	// label.
	tv_about_version.setText("版本号："+ExamActivity.appVersionName);
    }
}
