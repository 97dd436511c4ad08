/*
 * Handles the start button of DialogHelper's dialog: it sets ExamActivity.skipAutoLogin, starts
 * the stored Intent from the helper's context and then dismisses the dialog.
 */
package com.tellenix.tools;

import android.content.Intent;
import android.view.View;

import com.tellenix.exam.ExamActivity;

class StartActivityClickListener implements View.OnClickListener {
    final DialogHelper dialogHelper;
    final Intent intent;

    StartActivityClickListener(DialogHelper dialogHelper, Intent intent) {
        this.dialogHelper = dialogHelper;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {

        // Set before startActivity, so the flag is already true when the started activity is
        // created.
        ExamActivity.skipAutoLogin = true;
        this.dialogHelper.context.startActivity(this.intent);
        this.dialogHelper.dialog.dismiss();
    }
}
