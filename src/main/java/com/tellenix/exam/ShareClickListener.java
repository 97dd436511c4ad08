/*
 * Closes the more popup and hands the current question's text to the system share chooser as a
 * plain-text ACTION_SEND.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/** More popup: shares the text of the question on screen. */
class ShareClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    final PopupWindow popup;
    
    ShareClickListener(TopicActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // TopicActivity.currentIndex must be a valid index into topics, or get throws.
        send.putExtra(Intent.EXTRA_TEXT, ((Topic) TopicActivity.topics.get(TopicActivity.currentIndex)).getQuestionText());
        activity.startActivity(Intent.createChooser(send, "分享"));
    }

};
