/*
 * Resets the current paper for another attempt. Each topic's answer for the active mode goes back
 * to the unanswered mark "N", the stored answer flags are reset, and the view returns to the first
 * question. In exam mode the timer and the hand-in button are also restored.
 */
package com.tellenix.exam;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;

/** 确定 in the redo dialog: the paper's answers and position are cleared and it starts again. */
class RestartConfirmListener implements DialogInterface.OnClickListener {
    
    final TopicActivity activity;
    
    RestartConfirmListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (Object topic : TopicActivity.topics) {
            // Exam mode (0) clears userAnswer and practice clears practiceAnswer, so the other
            // mode's answers survive.
            if (ExamActivity.examMode == 0) {
                ((Topic) topic).userAnswer = "N";
            } else {
                ((Topic) topic).practiceAnswer = "N";
            }
        }
        ExamDao.resetAnswerFlag(activity, ExamActivity.PAGE_SIZE, ExamActivity.examMode);
        activity.isSubmitted = false;
        TopicActivity.currentIndex = 0;
        activity.saveProgress();
        if (ExamActivity.examMode == 0) {
            activity.resetTimer();
            // Rebasing to the current elapsed time makes the chronometer count from zero again.
            activity.usedTimeChronometer.setBase(SystemClock.elapsedRealtime());
            activity.usedTimeChronometer.start();
            activity.handinButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_handin_mode, 0, 0);
        }
        TopicActivity.topicFlipper.showTopic(0);
    }

};
