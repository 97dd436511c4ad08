package com.tellenix.exam;

import android.os.AsyncTask;

import com.tellenix.database.ExamDao;
import com.tellenix.tools.ExamDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the topics of the screen's paper off the UI thread, then builds the pages and the
 * screen. A paper's questions are those of its TestNumber list; the history categories show the
 * favourites (TEN), wrong questions (NINE) or noted questions (EIGHT) of every chapter item, item
 * by item, as FavoriteShowList lists them.
 */
class LoadTopicsTask extends AsyncTask<Void, Void, List> {

    final TopicActivity activity;

    LoadTopicsTask(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void... params) {
        int flag = 0;
        if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_TEN) {
            flag = 1;
        } else if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_NINE) {
            flag = 2;
        } else if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_EIGHT) {
            flag = 5;
        }
        ExamDao dao = new ExamDao(activity);
        if (flag == 0) {
            return dao.queryQuestionList(ExamActivity.PAGE_SIZE, flag, 0);
        }
        List topics = new ArrayList();
        ExamDataLoader.getInstance().setContext(activity.getApplicationContext());
        for (Object item : ExamDataLoader.getChapterMap().keySet()) {
            topics.addAll(dao.queryQuestionList((Integer) item, flag, topics.size()));
        }
        return topics;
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
