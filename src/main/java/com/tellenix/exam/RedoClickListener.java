package com.tellenix.exam;

import android.view.View;
import android.widget.PopupWindow;

/** More popup: 重做 asks whether to start the paper again. */
class RedoClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    final PopupWindow popup;
    
    RedoClickListener(TopicActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        activity.showRestartDialog();
    }

};
