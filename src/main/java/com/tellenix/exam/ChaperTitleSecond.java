package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.ExamLocation;

/**
 * One item of the free bank (extra "id"): where it sits in the chapter data, and the download
 * of its question list, after which ChaperTitleThird opens with the item's name.
 */
public class ChaperTitleSecond extends Activity {
	Handler handler;
	String selectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chaper_title_second);
		ExamLocation location = ExamDataLoader.getExamLocation(getIntent().getIntExtra("id", 0));
		selectedItem = location.name;
		((TextView) findViewById(R.id.app_title)).setText(location.chapterTitle);
		((TextView) findViewById(R.id.second_title)).setText(location.parentTitle);
		((TextView) findViewById(R.id.third_title)).setText(location.name);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ExamActivity.PAGE_SIZE = location.id;
		handler = new ChapterTitleHandler(this);
		new ExamFileDownloadThread(this, handler).start();
	}

	/** Back from the test/practice choice returns to the bank's list. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
