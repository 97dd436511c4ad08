package com.tellenix.exam;

import android.app.Activity;
import android.view.View;

/** The back button leaves the screen, as the back key does. */
class BackClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    BackClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

};
