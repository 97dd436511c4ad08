package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;

/**
 * Test or practice on the paper whose question list was just fetched (ExamActivity.PAGE_SIZE,
 * extra "item" its name): row 0 opens TopicActivity in exam mode, row 1 in practice mode.
 */
public class ChaperTitleThird extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chaper_title_third);
		((TextView) findViewById(R.id.app_title)).setText(getIntent().getStringExtra("item"));
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(new ExamTitleAdapter(this, R.layout.exam_title_item, new String[] { "试题测试", "试题练习" }));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// TopicActivity and ExamDao read examMode, the answer listeners read answerMode
		ExamActivity.examMode = position;
		ExamActivity.answerMode = position;
		startActivity(new Intent(this, TopicActivity.class));
	}
}
