/*
 * The "url" extra picks one of two views and the other is hidden: either a WebView that loads the
 * address, or an ExpandableListView built from ExamDataLoader's compass data. For the list, the
 * compass data is loaded when it is first needed and the page for the key is looked up. Each group
 * title and each child text is then turned into a map keyed "text" for a
 * SimpleExpandableListAdapter, and every group is opened afterwards.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.tools.CompassChild;
import com.tellenix.tools.CompassPage;
import com.tellenix.tools.CompassGroup;
import com.tellenix.tools.ExamDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a page under the title of extra "Title": extra "url" is either a web address, loaded in the
 * web view, or the key of a content in R.xml.compass (such as "service", the user agreement), whose
 * groups and their lines are listed.
 */
public class CompassContent extends Activity {
	WebView webView;
	ExpandableListView contentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.compass_content);
		((TextView) findViewById(R.id.app_title)).setText(getIntent().getStringExtra("Title"));
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webViewOutline);
		contentList = (ExpandableListView) findViewById(R.id.expandablelistview);
		String url = getIntent().getStringExtra("url");
		// Any string beginning "http", so https too, is treated as an address; anything else is
		// taken as a compass key. The extra must be present, since startsWith is called on it.
		if (url.startsWith("http")) {
			contentList.setVisibility(View.GONE);
			// A plain WebViewClient keeps links that are followed inside this view instead of
			// handing them to another app.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(url);
		} else {
			webView.setVisibility(View.GONE);
			showCompass(url);
		}
	}

	private void showCompass(String key) {
		// The compass data is loaded only while it is missing, so later pages reuse what
		// ExamDataLoader already holds.
		if (ExamDataLoader.getCompassContents() == null) {
			ExamDataLoader.loadCompass();
		}
		CompassPage content = ExamDataLoader.findCompassContent(key);
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
		// Groups and children are built in step: entry i of children holds the lines of group i,
		// and the adapter depends on that pairing.
		for (Object g : content.getGroups()) {
			CompassGroup group = (CompassGroup) g;
			Map<String, String> groupRow = new HashMap<String, String>();
			groupRow.put("text", group.getTitle());
			groups.add(groupRow);
			List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
			for (Object c : group.getChildren()) {
				Map<String, String> line = new HashMap<String, String>();
				line.put("text", ((CompassChild) c).getText());
				lines.add(line);
			}
			children.add(lines);
		}
		String[] from = { "text" };
		int[] to = { android.R.id.text1 };
		contentList.setAdapter(new SimpleExpandableListAdapter(this, groups,
				android.R.layout.simple_expandable_list_item_1, from, to, children,
				android.R.layout.simple_list_item_1, from, to));
		// Expands every group so all lines show without tapping; when there are no groups, nothing
		// is expanded.
		for (int i = 0; i < groups.size(); i++) {
			contentList.expandGroup(i);
		}
	}
}
