/*
 * One bottom-bar button with two meanings, chosen by ExamActivity.examMode: in exam mode (0) it
 * asks to hand the paper in, otherwise it moves to the next question, or shows a toast on the last
 * one.
 */
package com.tellenix.exam;

import android.view.View;

/** Exam mode: 交卷 asks to hand the paper in. Practice mode: 下一题. */
class HandinClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    HandinClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ExamActivity.examMode == 0) {
            activity.confirmSubmit();
        } else if (TopicActivity.currentIndex >= ExamActivity.topicCount - 1) {
            activity.showToast("已经是最后一题");
        } else {
            TopicActivity.topicFlipper.showTopic(TopicActivity.currentIndex + 1);
        }
    }

};
