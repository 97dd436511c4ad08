package com.tellenix.exam;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * More popup: 错题重做 shows the paper's wrongly answered questions as a list of their own, their
 * answers cleared. Like the history lists, that list is not saved as the paper's progress.
 */
class WrongReplyClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    final PopupWindow popup;
    
    WrongReplyClickListener(TopicActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        TopicPagerAdapter adapter = (TopicPagerAdapter) TopicActivity.topicAdapter;
        List wrong = new ArrayList();
        for (Object item : TopicActivity.topics) {
            Topic topic = (Topic) item;
            String answer = adapter.getCurrentAnswer(topic);
            if (answer.length() > 0 && answer.compareTo("N") != 0 && answer.compareTo(topic.answerKey) != 0) {
                wrong.add(topic);
            }
        }
        if (wrong.isEmpty()) {
            activity.showToast("没有答错的题");
            return;
        }
        for (Object topic : wrong) {
            ((Topic) topic).userAnswer = "";
            ((Topic) topic).practiceAnswer = "";
        }
        TopicActivity.isFromHistory = true;
        TopicActivity.topics = wrong;
        ExamActivity.topicCount = wrong.size();
        adapter.updateDataCache(wrong);
        TopicActivity.topicFlipper.setAdapter(adapter);
    }

};
