package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.tools.Chapter;
import com.tellenix.tools.Exam;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.ExamTest;
import com.tellenix.tools.PullToRefreshListView;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The papers of one category (mock exams, past years or pre-exam papers, chosen by
 * ExamActivity.PAGE_SIZE) from the chapter data. A row opens the paper after a login check.
 */
public class PreviousListActivity extends Activity {
	Socket socket;
	Handler handler;
	Exam exam;
	int index;
	int loginMode;
	String[] papers;
	PullToRefreshListView refresher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.previous_list_activity);
		handler = new PreviousListHandler(this);

		// The categories CATEGORY_MODEL_EXAM, CATEGORY_PAST_YEARS_PAPER and CATEGORY_GUESS_EXAM are the chapters 1..3 of the chapter data.
		Chapter chapter = (Chapter) ExamDataLoader.getChapters().get(ExamActivity.PAGE_SIZE - ExamActivity.CATEGORY_EXAM_DATABASE);
		((TextView) findViewById(R.id.app_title)).setText(chapter.getTitle());
		findViewById(R.id.back_button).setOnClickListener(new PreviousFinishListener(this));

		List<PaperItem> items = new ArrayList<PaperItem>();
		papers = new String[chapter.getExams().size()];
		for (int i = 0; i < papers.length; i++) {
			Exam paper = (Exam) chapter.getExams().get(i);
			PaperItem item = new PaperItem();
			item.exam = paper;
			item.paperName = paper.getTitle();
			item.feature = getString(R.string.paper_feature, paper.getCount(), paper.getItems().size());
			item.score = (int) paper.getScore();
			// the rating is the mean of the tests' average scores (percent), in half stars
			int sum = 0;
			for (ExamTest test : paper.getItems()) {
				sum += ExamDao.getAverageCredit(this, test.getId());
			}
			item.stars = paper.getItems().isEmpty() ? 0 : Math.round(sum / paper.getItems().size() / 10.0) / 2.0;
			papers[i] = item.paperName;
			items.add(item);
		}

		PreviousListAdapter adapter = new PreviousListAdapter(this);
		adapter.updateDataCache(items);
		refresher = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refresher.setAdapter(adapter);
		refresher.setOnItemClickListener(new PreviousItemClickListener(this, items));
		refresher.setRefreshCallback(new PreviousRefreshCallback(this), findViewById(R.id.ptr_id_text));
	}
}
