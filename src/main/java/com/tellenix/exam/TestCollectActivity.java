/*
 * Lists the tests from ExamDataLoader's chapter map that have a stored question-number list, and
 * shows each test's name with its chapter and parent titles. buildItems fills the display rows and
 * the tests list in the same order, so a tapped row's position picks its ExamLocation. Opening a
 * test sets the shared ExamActivity.PAGE_SIZE to its id before ChaperTitleThird starts.
 */
package com.tellenix.exam;

import android.app.Activity;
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
import com.tellenix.tools.ExamLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The test collection (CATEGORY_TEST_COLLECTION): the chapter items and tests whose question list is
 * stored. A row opens that test the way a downloaded one opens, on ChaperTitleThird.
 */
public class TestCollectActivity extends Activity {

	ListView listView;
	/**
	 * Grows only in buildItems, in step with the adapter rows, and must be filled before the count
	 * text reads its size.
	 */
	List tests = new ArrayList();

	private List buildItems() {
		// The loader gets the application context before the chapter map is read.
		ExamDataLoader.getInstance().setContext(getApplicationContext());
		List itemData = new ArrayList();
		for (Object location : ExamDataLoader.getChapterMap().values()) {
			ExamLocation test = (ExamLocation) location;
			// A test whose stored list is empty gets no row and no entry in tests.
			if (ExamDao.getTestNumberList(getBaseContext(), test.id).compareTo("") != 0) {
				tests.add(test);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemTitle", test.name);
				map.put("ItemAnswer", test.chapterTitle + " " + test.parentTitle);
				itemData.add(map);
			}
		}
		return itemData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite_show_list);

		((TextView) findViewById(R.id.app_title)).setText(R.string.test_collect_title);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.walist);
		listView.setAdapter(new SimpleAdapter(this, buildItems(), R.layout.favorit_wrong_list_item,
				new String[] { "ItemTitle", "ItemAnswer" },
				new int[] { R.id.item_favorwrong_title, R.id.item_favorwrong_answer }));
		// buildItems has already run as setAdapter's argument, so tests.size() equals the row
		// count here.
		TextView countText = (TextView) findViewById(R.id.wacount_text);
		countText.setText(tests.isEmpty() ? getString(R.string.test_collect_empty)
				: getString(R.string.test_collect_count, tests.size()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				ExamLocation test = (ExamLocation) tests.get(position);
				// The shared static PAGE_SIZE carries the chosen test's id and is set before the
				// next screen starts.
				ExamActivity.PAGE_SIZE = test.id;
				Intent intent = new Intent(TestCollectActivity.this, ChaperTitleThird.class);
				intent.putExtra("item", test.name);
				startActivityForResult(intent, 0);
			}
		});
	}
}
