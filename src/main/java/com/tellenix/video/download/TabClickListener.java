/*
 * Moves DownloadListActivity's pager to a fixed tab index on click; the page-change listener then
 * recolors the tabs and slides the cursor.
 */
package com.tellenix.video.download;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    private int tabIndex;
    final DownloadListActivity activity;

    public TabClickListener(DownloadListActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(tabIndex);
    }
}
