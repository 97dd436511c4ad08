package com.tellenix.exam;

import android.view.View;

/** The timer in the header. */
class TimerClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    TimerClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The timer only shows the time spent; a tap changes nothing.
    }

};
