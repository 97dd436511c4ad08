package com.tellenix.exam;

import android.os.AsyncTask;

import com.tellenix.database.AnswerRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.mainboard.PaperrankMainPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the topics of the screen's paper off the UI thread, then builds the pages and the
 * screen. A paper's questions are those of its TestNumber list; the history categories show the
 * favourites (CATEGORY_MY_FAVORITE), wrong questions (CATEGORY_WRONG_REDO) or noted questions (CATEGORY_CHALLENGING_EXERCISES) of every chapter item, item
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
        if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_MY_FAVORITE) {
            flag = 1;
        } else if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_WRONG_REDO) {
            flag = 2;
        } else if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_CHALLENGING_EXERCISES) {
            flag = 5;
        }
        ExamDao dao = new ExamDao(activity);
        if (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_PAPER_RANK) {
            return loadRanking(dao);
        }
        if (flag == 0) {
            return dao.queryQuestionList(ExamActivity.PAGE_SIZE, flag, 0);
        }
        return FavoriteShowList.loadTopics(activity, flag);
    }

    /**
     * The question ranking's tab paperRankTab (0 most favourited, 1 most missed), in the tab's order:
     * its ids become the list of the ranking's id, and the topics are put in the ranked order.
     */
    private List loadRanking(ExamDao dao) {
        List ranked = new ArrayList();
        for (int qType = 1; qType <= 4; qType++) {
            ranked.addAll(PaperrankMainPage.loadQuestions(activity, qType, ExamActivity.paperRankTab == 0 ? 3 : 4));
        }
        String ids = "";
        for (Object record : ranked) {
            ids += (ids.length() > 0 ? "," : "") + ((AnswerRecord) record).getQuestionId();
        }
        ExamDao.saveTestNumberList(activity, ExamActivity.PAGE_SIZE, ids);
        List loaded = dao.queryQuestionList(ExamActivity.PAGE_SIZE, 0, 0);
        List topics = new ArrayList();
        for (Object record : ranked) {
            for (Object topic : loaded) {
                if (((Topic) topic).questionId == ((AnswerRecord) record).getQuestionId()) {
                    ((Topic) topic).id = topics.size() + 1;
                    topics.add(topic);
                }
            }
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
        ExamActivity.topicCount = result.size();
        // setAdapter starts at the first page; the saved position is put back afterwards.
        int start = Math.max(0, Math.min(TopicActivity.currentIndex, result.size() - 1));
        TopicActivity.topicAdapter.updateDataCache(result);
        TopicActivity.topicFlipper.setAdapter(TopicActivity.topicAdapter);
        TopicActivity.topicFlipper.setOnTopicChangeListener((TopicPagerAdapter) TopicActivity.topicAdapter);
        TopicActivity.currentIndex = start;
        activity.initViews();
    }
}
