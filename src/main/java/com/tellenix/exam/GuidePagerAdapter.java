/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding and removing the same view
 * objects as pages come and go. The last page's start button opens the login screen and finishes
 * the hosting activity, so going back does not return to the guide.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.mainboard.LoginActivity;

import java.util.List;

/**
 * The guide's pages. The start button on the last page leaves the guide for the login screen.
 */
public class GuidePagerAdapter extends PagerAdapter {
	private final List views;
	private final Activity activity;

	public GuidePagerAdapter(List views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's key object is its view itself, because instantiateItem returns the view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) views.get(position);
		container.addView(page, 0);
		if (position == views.size() - 1) {
			page.findViewById(R.id.iv_start_life).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
					// Finishing takes the guide off the back stack after the login screen is
					// started.
					activity.finish();
				}
			});
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}
}
