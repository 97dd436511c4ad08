/*
 * Shows two pages, downloading and finished, in a ViewPager with two tab buttons and a sliding
 * cursor image. onCreate must call initCursor before initViews, because the cursor offset is used
 * for the first animation and later by TabPageChangeListener. The "SELECT_DOWNLOAD" extra picks
 * the starting tab. Tab clicks move the pager, and page changes recolor the tabs and slide the
 * cursor.
 */
package com.tellenix.video.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.video.adapter.DownloadPagerAdapter;

import java.util.ArrayList;

public class DownloadListActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	private HorizontalScrollView tabScrollView;

	private RadioGroup tabGroup;
	ViewPager viewPager;
	RadioButton secondTab;
	RadioButton firstTab;
	private ArrayList pageFragments;
	private ImageView cursorView;
	ImageView cursorImage;
	/**
	 * Distance in pixels that the cursor slides between the first and second tab, equal to half
	 * the screen width; TabPageChangeListener reads it too.
	 */
	int cursorOffset;
	private float cursorPosition;
	private ImageButton backButton;

	private void initViews() {
		pageFragments = new ArrayList();
		pageFragments.add(new DownloadingFragment());
		pageFragments.add(new FinishedFragment());

		viewPager = (ViewPager) findViewById(R.id.downloadListPage);
		this.tabGroup = (RadioGroup) findViewById(R.id.radio);

		firstTab = (RadioButton) findViewById(R.id.btn1);
		secondTab = (RadioButton) findViewById(R.id.btn2);
		backButton = (ImageButton) findViewById(R.id.back_button);
		cursorImage = (ImageView) findViewById(R.id.cursor_indication);
		viewPager.setAdapter(new DownloadPagerAdapter(
				getSupportFragmentManager(), pageFragments));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		Intent intent = getIntent();
		// Defaults to the first tab. Any non-zero value takes the second-tab styling below and is
		// passed unchanged to setCurrentItem.
		int selectedTab = intent.getIntExtra("SELECT_DOWNLOAD", 0);
		TranslateAnimation animation = null;

		// cursorOffset is set by initCursor, which onCreate calls before this method.
		if (selectedTab == 0) {
			// Slides from cursorOffset back to 0, so the cursor ends under the first tab.
			animation = new TranslateAnimation(cursorOffset, 0, 0, 0);
			secondTab.setTextColor(Color.parseColor("#6496d8"));
			firstTab.setTextColor(Color.WHITE);
		} else {
			animation = new TranslateAnimation(0, cursorOffset, 0, 0);
			secondTab.setTextColor(Color.WHITE);
			firstTab.setTextColor(Color.parseColor("#6496d8"));
		}

		// The animation does not move the view itself, so fill-after is what keeps the cursor at
		// its end position.
		animation.setFillAfter(true);
		Context ctx = getApplicationContext();
		animation.setInterpolator(ctx, android.R.anim.accelerate_interpolator);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
		viewPager.setCurrentItem(selectedTab);
		secondTab.setOnClickListener(new TabClickListener(this, 1));
		firstTab.setOnClickListener(new TabClickListener(this, 0));

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new ActivityBackClickListener(this));

	}

	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.cursor_indication);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		double screenWidth = dm.widthPixels;
		// Truncates toward zero: a 1080 px wide screen gives 540, and a 1081 px screen also gives
		// 540.
		cursorOffset = (int) (screenWidth / 2);
	}

	/**
	 * Does nothing; tab switching goes through TabClickListener and the pager's page-change
	 * listener.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_list);

		this.initCursor();
		this.initViews();
	}

	@Override
	protected void onStop() {
		Log.i("data", "save data... ...");
		super.onStop();
	}

}
