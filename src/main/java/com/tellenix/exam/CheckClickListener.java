/*
 * What the button does depends on the static ExamActivity.examMode and on TopicActivity's shared
 * index and flipper.
 */
package com.tellenix.exam;

import android.view.View;

/** Exam mode: 查看答案 / 答题模式 shows or hides the answers. Practice mode: 上一题. */
class CheckClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    CheckClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ExamActivity.examMode == 0) {
            // Flips the shared flag, then updateAnswerModeButton refreshes the button to match it.
            TopicActivity.answerModeSelected = !TopicActivity.answerModeSelected;
            activity.updateAnswerModeButton();
        } else if (TopicActivity.currentIndex <= 0) {
            activity.showToast("已经是第一题");
        } else {
            TopicActivity.topicFlipper.showTopic(TopicActivity.currentIndex - 1);
        }
    }

};
