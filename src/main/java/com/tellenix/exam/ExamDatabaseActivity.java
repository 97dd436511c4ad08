/*
 * Flattens ExamDataLoader's chapters into a single list of groups, one group per section, and
 * keeps a parallel list of the ExamItem objects beside the display maps. A child click looks up
 * the item by group and child position in that parallel list and passes its id on as the "id"
 * extra.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.tools.Chapter;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.ExamItem;
import com.tellenix.tools.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The free bank: the sections of the chapter data with their items. An item opens
 * ChaperTitleSecond, which fetches the item's questions.
 */
public class ExamDatabaseActivity extends Activity implements ExpandableListView.OnChildClickListener {
	/**
	 * Indexed like the list's groups and children: items.get(g).get(c) is the item shown at group
	 * g, child c.
	 */
	private final List<List<ExamItem>> items = new ArrayList<List<ExamItem>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_database);
		((TextView) findViewById(R.id.app_title)).setText(ExamActivity.CATEGORY_FREE_BANK);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
		// The sections of all chapters follow each other, e.g. two chapters with 2 and 3 sections
		// give groups 0 to 4. Chapter titles themselves are not shown.
		for (Object c : ExamDataLoader.getChapters()) {
			for (Object s : ((Chapter) c).getSections()) {
				Section section = (Section) s;
				groupData.add(row(section.getTitle()));
				List<Map<String, String>> children = new ArrayList<Map<String, String>>();
				List<ExamItem> sectionItems = new ArrayList<ExamItem>();
				for (Object i : section.getItems()) {
					children.add(row(((ExamItem) i).getName()));
					sectionItems.add((ExamItem) i);
				}
				childData.add(children);
				items.add(sectionItems);
			}
		}
		ExpandableListView list = (ExpandableListView) findViewById(R.id.expandablelistview);
		// Group rows and child rows both read the "title" key into text1, so row() serves both.
		String[] from = { "title" };
		int[] to = { android.R.id.text1 };
		list.setAdapter(new SimpleExpandableListAdapter(this, groupData, android.R.layout.simple_expandable_list_item_1,
				from, to, childData, android.R.layout.simple_list_item_1, from, to));
		list.setOnChildClickListener(this);
	}

	private static Map<String, String> row(String title) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", title);
		return map;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(this, ChaperTitleSecond.class);
		intent.putExtra("id", items.get(groupPosition).get(childPosition).getId());
		startActivity(intent);
		// Returning true marks the click as handled.
		return true;
	}
}
