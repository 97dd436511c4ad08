/*
 * Shows one paper's stored scores in two lists that share one row layout. onCreate reads the score
 * pairs through LoadDataThread.readScores, sorts them highest first into creditRecords and fills
 * the score list. LoadDataThread fills timeRecords on its own thread and messages the
 * RankingHandler. updateList draws whichever list creditMode selects, so creditMode must be set
 * before it is called.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The stored scores of the paper picked on "我的排名" (extra MyRankSelectID): by score on the
 * left tab, by time on the right tab, which LoadDataThread loads the first time it is shown.
 */
public class RankingByCredit extends Activity {

	View leftTab;
	View rightTab;
	View creditPanel;
	View creditHeader;
	View creditList;
	View timeList;
	boolean needLoadCredit = false;
	boolean needLoadTime = true;
	boolean creditMode = true;
	boolean networkOk = true;
	int paperId;
	List creditRecords = new ArrayList();
	/**
	 * LoadDataThread writes this list off the UI thread and updateList reads it on the UI thread;
	 * volatile makes the new list visible across threads.
	 */
	volatile List timeRecords = new ArrayList();
	RankingHandler handler;

	void updateList() {
		List records = creditMode ? creditRecords : timeRecords;
		List itemData = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			String[] score = (String[]) records.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Score rows are numbered by rank, and time rows count down because that list is
			// newest first: with 3 records the rows read 第3次, 第2次, 第1次.
			map.put("ItemTitle", (creditMode ? "第" + (i + 1) + "名" : "第" + (records.size() - i) + "次"));
			map.put("ItemNum", score[0] + "分");
			map.put("ItemPerson", score[1]);
			itemData.add(map);
		}
		((ListView) (creditMode ? creditList : timeList)).setAdapter(new SimpleAdapter(this, itemData,
				R.layout.ranking_paper_item, new String[] { "ItemTitle", "ItemNum", "ItemPerson" },
				new int[] { R.id.rank_paper_name, R.id.paper_question_num, R.id.person_answered }));
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ranking_by_credit);
		handler = new RankingHandler(this);
		paperId = getIntent().getIntExtra("MyRankSelectID", 0);

		((TextView) findViewById(R.id.app_title)).setText(ExamActivity.getSubjectLabel(paperId));
		findViewById(R.id.back_button).setOnClickListener(new RankingBackListener(this));
		leftTab = findViewById(R.id.personal_rank_btn);
		rightTab = findViewById(R.id.net_rank_btn);
		leftTab.setOnClickListener(new RankingCreditTabListener(this));
		rightTab.setOnClickListener(new RankingTimeTabListener(this));
		creditPanel = findViewById(R.id.layout_piechart);
		creditHeader = findViewById(R.id.rank_title);
		creditList = findViewById(R.id.ranklist);
		timeList = findViewById(R.id.parbar_view);

		List scores = LoadDataThread.readScores(this, paperId);
		if (scores != null) {
			Collections.sort(scores, new Comparator() {
				public int compare(Object a, Object b) {
					// Highest score first: for a = 80 and b = 95 the result is 95 - 80 = 15 > 0,
					// so 95 goes ahead. Each score must parse as an int after trimming.
					return Integer.valueOf(((String[]) b)[0].trim()) - Integer.valueOf(((String[]) a)[0].trim());
				}
			});
			creditRecords = scores;
		}
		((TextView) findViewById(R.id.scoretext)).setText("共" + creditRecords.size() + "次成绩");
		updateList();
	}
}
