package com.tellenix.exam;

import android.view.View;
import android.widget.PopupWindow;

/** More popup: a tap on its background closes it. */
class PopupDismissListener implements View.OnClickListener {
    
    final TopicActivity activity;
    final PopupWindow popup;
    
    PopupDismissListener(TopicActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

};
