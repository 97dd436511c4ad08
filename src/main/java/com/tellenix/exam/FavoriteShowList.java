package com.tellenix.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.tools.ExamDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The stored questions of one list, chapter item by chapter item, as the answering screen shows
 * them: the wrong set (CATEGORY_WRONG_REDO), the favourites (CATEGORY_MY_FAVORITE) or the noted questions of
 * the challenge exercises (CATEGORY_CHALLENGING_EXERCISES). A row opens TopicActivity at that question.
 */
public class FavoriteShowList extends Activity {

	ListView listView;
	TextView countText;
	List records;

	/** ExamDao's list flag of the category in PAGE_SIZE: 1 favourites, 2 wrong set, 5 notes. */
	static int listFlag() {
		if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_WRONG_REDO) {
			return 2;
		} else if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_MY_FAVORITE) {
			return 1;
		}
		return 5;
	}

	/**
	 * The questions of one list flag, chapter item by chapter item, numbered on across the items:
	 * this list's rows and the answering screen's pages.
	 */
	static List loadTopics(Context context, int flag) {
		List topics = new ArrayList();
		ExamDataLoader.getInstance().setContext(context.getApplicationContext());
		ExamDao dao = new ExamDao(context);
		for (Object item : ExamDataLoader.getChapterMap().keySet()) {
			topics.addAll(dao.queryQuestionList((Integer) item, flag, topics.size()));
		}
		return topics;
	}

	private List buildItems() {
		records = loadTopics(getBaseContext(), listFlag());
		List itemData = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			Topic topic = (Topic) records.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", topic.questionText);
			map.put("ItemAnswer", "答案：" + topic.answerKey);
			itemData.add(map);
		}
		return itemData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite_show_list);

		TextView titleView = (TextView) findViewById(R.id.app_title);
		titleView.setText(ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_WRONG_REDO ? "错题重做"
				: ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_MY_FAVORITE ? "我的收藏" : "挑战练习");
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.walist);
		countText = (TextView) findViewById(R.id.wacount_text);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// TopicActivity shows the same list, item by item, from the row (Topic.id counts from 1).
				ExamActivity.historyIndex = ((Topic) records.get(position)).id - 1;
				startActivity(new Intent(FavoriteShowList.this, TopicActivity.class));
			}
		});
	}

	/** The rows and their count from the database: at the start, and back from a question that left the list. */
	@Override
	protected void onResume() {
		super.onResume();
		listView.setAdapter(new SimpleAdapter(this, buildItems(), R.layout.favorit_wrong_list_item,
				new String[] { "ItemTitle", "ItemAnswer" },
				new int[] { R.id.item_favorwrong_title, R.id.item_favorwrong_answer }));
		countText.setText(records.isEmpty() ? getString(R.string.favorite_list_empty)
				: getString(R.string.favorite_list_count, records.size()));
	}
}
