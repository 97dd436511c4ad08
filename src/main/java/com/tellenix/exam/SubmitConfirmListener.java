/*
 * Confirming the hand-in dialog calls TopicActivity.submitPaper, which does the submitting; the
 * listener holds nothing but the screen reference.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

/** 确认 in the hand-in dialog. */
class SubmitConfirmListener implements DialogInterface.OnClickListener {
    
    final TopicActivity activity;
    
    SubmitConfirmListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitPaper();
    }

};
