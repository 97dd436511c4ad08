/*
 * Closes the DialogHelper's current dialog when its button is tapped, reading the helper's dialog
 * field at click time.
 */
package com.tellenix.tools;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DialogHelper dialogHelper;

    DismissClickListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(View view) {
        this.dialogHelper.dialog.dismiss();
    }
}
