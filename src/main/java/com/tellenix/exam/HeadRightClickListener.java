package com.tellenix.exam;

import android.view.View;

/** The header's right side opens the more popup. */
class HeadRightClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    HeadRightClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMorePopup(v);
    }

};
