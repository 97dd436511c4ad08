/*
 * Passes the click on to TopicActivity.onFavoriteClick without looking at the clicked view.
 */
package com.tellenix.exam;

import android.view.View;

/** 收藏 / 取消收藏 of the question on screen. */
class CollectClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    CollectClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFavoriteClick();
    }

};
