package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/** More popup: 答题卡 opens the answer card; the picked question comes back in onActivityResult. */
class CardClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    final PopupWindow popup;
    
    CardClickListener(TopicActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        activity.startActivityForResult(new Intent(activity, AnswerCardActivity.class), 0);
    }

};
