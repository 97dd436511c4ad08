/*
 * Only closes the redo dialog, so the paper's answers, position and timer stay as they were.
 */
package com.tellenix.exam;

import android.content.DialogInterface;

/** 取消 in the redo dialog. */
class RestartCancelListener implements DialogInterface.OnClickListener {
    
    final TopicActivity activity;
    
    RestartCancelListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

};
