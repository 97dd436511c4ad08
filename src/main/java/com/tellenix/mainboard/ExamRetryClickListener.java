/*
 * A dialog button that starts the resource update again through startResourceUpdate, whichever
 * button index is passed.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

class ExamRetryClickListener implements DialogInterface.OnClickListener {
    final ExamMainActivity examActivity;

    ExamRetryClickListener(ExamMainActivity examActivity) {
        this.examActivity = examActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        examActivity.startResourceUpdate();
    }
}
