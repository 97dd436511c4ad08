package com.tellenix.exam;

import android.os.AsyncTask;

import com.tellenix.database.ExamDao;

import java.util.List;

/**
 * Reads the topics of the screen's paper off the UI thread, then builds the pages and the
 * screen. A paper's questions are those of its TestNumber list; the history categories show the
 * favourites (TEN), wrong questions (NINE) or noted questions (EIGHT) of the chapter item in
 * ExamActivity.counterC.
 */
class LoadTopicsTask extends AsyncTask<Void, Void, List> {

    final TopicActivity activity;

    LoadTopicsTask(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void... params) {
        int flag = 0;
        int id = ExamActivity.PAGE_SIZE;
        if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_TEN) {
            flag = 1;
        } else if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_NINE) {
            flag = 2;
        } else if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_EIGHT) {
            flag = 5;
        }
        if (flag != 0) {
            id = ExamActivity.counterC;
        }
        return new ExamDao(activity).queryQuestionList(id, flag, 0);
    }

    @Override
    protected void onPostExecute(List result) {
        if (result.isEmpty()) {
            activity.showToast("没有试题，请选择其他项目");
            activity.finish();
            return;
        }
        TopicActivity.topics = result;
        ExamActivity.DEFAULT_TIME_LIMIT = result.size();
        // setAdapter starts at the first page; the saved position is put back afterwards.
        int start = Math.max(0, Math.min(TopicActivity.currentIndex, result.size() - 1));
        TopicActivity.topicAdapter.updateDataCache(result);
        TopicActivity.topicFlipper.setAdapter(TopicActivity.topicAdapter);
        TopicActivity.topicFlipper.setOnTopicChangeListener((TopicPagerAdapter) TopicActivity.topicAdapter);
        TopicActivity.currentIndex = start;
        activity.initViews();
    }
}
