/*
 * Shows five guide pages in a ViewPager with a row of indicator dots. onCreate builds the pages
 * before the dots, because the dot array is sized from the page list. On each page change, the new
 * page's dot is disabled and the previous one re-enabled, so the single disabled dot marks the
 * current page.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements OnPageChangeListener {

	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private List pageViews;

	private int currentIndex;
	private ImageView[] dots;

	/**
	 * Page order is fixed here, and the adapter and change listener are attached to the pager only
	 * after all five views are in the list.
	 */
	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);

		pageViews = new ArrayList();

		pageViews.add(inflater.inflate(R.layout.what_new_one, null));
		pageViews.add(inflater.inflate(R.layout.what_new_two, null));
		pageViews.add(inflater.inflate(R.layout.what_new_three, null));
		pageViews.add(inflater.inflate(R.layout.what_new_four, null));
		pageViews.add(inflater.inflate(R.layout.what_new_five, null));

		pagerAdapter = new GuidePagerAdapter(pageViews, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Ignores out-of-range positions and a repeat of the current page; e.g. moving from page 0 to
	 * page 2 disables dot 2, re-enables dot 0 and sets currentIndex to 2.
	 */
	private void selectDot(int pos) {
		if (pos < 0 || pos > pageViews.size() - 1 || currentIndex == pos) {
			return;
		}
		dots[pos].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = pos;
	}
	/**
	 * Takes the first pageViews.size() children of the ll container in order, so the layout needs
	 * at least that many ImageView children.
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		dots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		// initDots reads pageViews, so initPages has to run first.
		initPages();
		initDots();
	}
	
	@Override  
    public void onPageSelected(int pos) {  
		selectDot(pos);  
    }

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
