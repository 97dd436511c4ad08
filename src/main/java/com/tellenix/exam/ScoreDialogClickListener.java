/*
 * Dismisses the activity's scoreDialog when its 确定 button is tapped, so that dialog must already
 * exist on the activity.
 */
package com.tellenix.exam;

import android.view.View;

/** Score dialog: 确定 closes it. */
class ScoreDialogClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    ScoreDialogClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scoreDialog.dismiss();
    }

};
