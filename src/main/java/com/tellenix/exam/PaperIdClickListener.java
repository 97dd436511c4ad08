package com.tellenix.exam;

import android.view.View;

/** The question position ("n/total") in the bottom bar opens the settings popup above it. */
class PaperIdClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    PaperIdClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSettingsPopup(v);
    }

};
