package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tellenix.ZhongYiZongHe.R;

/**
 * 答题卡: one cell per question of the paper on screen, the answered ones marked. A tap hands
 * the question's position back as "PostionFromTable".
 */
public class AnswerCardActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_card);
		GridView grid = (GridView) findViewById(R.id.gridview);
		AnswerCardAdapter adapter = new AnswerCardAdapter(this);
		adapter.updateDataCache(TopicActivity.topics);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("PostionFromTable", position);
		setResult(RESULT_OK, data);
		finish();
	}
}
