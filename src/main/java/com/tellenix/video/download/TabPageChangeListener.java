/*
 * Responds to pager page selection by recoloring the two tabs and sliding the cursor image between
 * 0 and the activity's cursorOffset. cursorOffset must be set before the first page change. The
 * scroll callbacks do nothing.
 */
package com.tellenix.video.download;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private int selectedPage;
    final DownloadListActivity activity;

    public TabPageChangeListener(DownloadListActivity activity) {
        this.activity = activity;
        selectedPage = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only pages 0 and 1 have a case, one for each of the activity's two fragments. With
     * cursorOffset 540, selecting page 1 slides the cursor from x 0 to x 540, and page 0 slides it
     * back.
     */
    @Override
    public void onPageSelected(int page) {
        TranslateAnimation animation = null;

        switch (page) {
            case 0:
                animation = new TranslateAnimation(activity.cursorOffset, 0, 0, 0);
                this.activity.secondTab.setTextColor(Color.parseColor("#6496d8"));
                this.activity.firstTab.setTextColor(Color.WHITE);
                break;
            case 1:
                animation = new TranslateAnimation(0, activity.cursorOffset, 0, 0);
                this.activity.secondTab.setTextColor(Color.WHITE);
                this.activity.firstTab.setTextColor(Color.parseColor("#6496d8"));
                break;
            default:
                break;
        }

        selectedPage = page;
        // The view itself never moves, so fill-after is what keeps the cursor at the end of each
        // slide.
        animation.setFillAfter(true);
        Context ctx = activity.getApplicationContext();
        animation.setInterpolator(ctx, android.R.anim.accelerate_interpolator);
        animation.setDuration(300);
        activity.cursorImage.startAnimation(animation);
    }
}
