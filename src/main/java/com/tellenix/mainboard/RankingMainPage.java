/*
 * Shows the user's ranking list. onCreate loads records from ExamDao as "#"-separated strings,
 * sizes scores to their count and calls buildRankingItems. That method turns each record into a
 * map for a SimpleAdapter with three text views per row. When the dao returns null, a placeholder
 * text replaces the list. After building, records is emptied, so the row maps and scores hold the
 * only copy of the data.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingMainPage extends Activity {

	private ImageButton backButton;
	private TextView titleView;
	private ListView rankingList;
	private List records = new ArrayList();
	private ArrayList rankingItems;
	private TextView noRankingView;
	int[] scores;
	/**
	 * Reports the caller's source file and line: stack[0] is this method's own frame, so stack[1]
	 * is whoever called it.
	 */
	public static String currentLocation() {
		StackTraceElement stack[] = (new Throwable()).getStackTrace();
		StackTraceElement ste1 = stack[1];
		return ste1.getFileName() + ": Line " + ste1.getLineNumber();
	}

	/**
	 * Field 1 of each record is parsed once for the subject label and again into scores; fields 2
	 * and 3 are shown as text. For "x#3#50#120" the row gets getSubjectLabel(3), "50" and "120",
	 * and scores gets 3. Records with fewer than four fields or a non-numeric field 1 throw.
	 * scores must already hold records.size() slots.
	 */
	private List buildRankingItems() {
		rankingItems = new ArrayList();
		int count = 0;
		int index = 0;
		for (Object object : records) {
			String[] rankingPaper = ((String) object).split("#");
			String title = ExamActivity.getSubjectLabel(Integer
					.parseInt(rankingPaper[1]));
			scores[index] = Integer.parseInt(rankingPaper[1]);
			HashMap item = new HashMap();
			item.put("ItemTitle", title);
			item.put("ItemNum", rankingPaper[2]);
			item.put("ItemPerson", rankingPaper[3]);
			rankingItems.add(item);
			index++;
			count++;
		}
		// Emptying records here means a second call would build an empty list.
		records.clear();
		return rankingItems;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ranking_paper);

		titleView = (TextView) this.findViewById(R.id.app_title);
		titleView.setText("我的排名");
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new RankingFinishListener(this));

		this.records = ExamDao.getRankingList(getBaseContext());
		this.rankingList = (ListView) this.findViewById(R.id.ranking_paper_list);
		noRankingView = (TextView) findViewById(R.id.noRanking);
		// Only null triggers the placeholder; an empty list still shows the list view, with no
		// rows.
		if (records != null) {
			scores = new int[records.size()];
			noRankingView.setVisibility(View.GONE);
			rankingList.setVisibility(View.VISIBLE);
			// The key array and the view id array match by position: title, number, then person.
			SimpleAdapter rankingAdapter = new SimpleAdapter(this,
					buildRankingItems(), R.layout.ranking_paper_item,
					new String[] { "ItemTitle", "ItemNum", "ItemPerson" },
					new int[] { R.id.rank_paper_name, R.id.paper_question_num,
							R.id.person_answered });
			this.rankingList.setAdapter(rankingAdapter);

			this.rankingList
					.setOnItemClickListener(new RankingItemClickListener(this));
		} else {
			noRankingView.setVisibility(View.VISIBLE);
			rankingList.setVisibility(View.GONE);
			noRankingView.setText("您还没有答题记录来生成您的排名，\n赶紧去做题吧~");
		}
	}
}
