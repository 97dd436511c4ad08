package com.tellenix.exam;

import android.content.Context;

import com.tellenix.database.ExamDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Loads the by-time list of RankingByCredit once: the paper's stored scores, latest first. Tells
 * the activity's RankingHandler 1 when the list is ready, 3 when the paper has no score row.
 */
class LoadDataThread extends Thread {

	final RankingByCredit activity;

	LoadDataThread(RankingByCredit activity) {
		this.activity = activity;
	}

	/**
	 * The scores of a paper's score ring as {score, time} pairs, empty slots (999) left out; null
	 * when the paper has no score row.
	 */
	static List readScores(Context context, int dataBaseType) {
		String summary = ExamDao.getCreditSummary(context, dataBaseType);
		if (summary.compareTo("") == 0) {
			return null;
		}
		String[] fields = summary.split("#");
		List scores = new ArrayList();
		for (int i = 1; i + 1 < fields.length - 1; i += 2) {
			if (fields[i].compareTo("999") != 0 && fields[i].compareTo("null") != 0) {
				scores.add(new String[] { fields[i], fields[i + 1] });
			}
		}
		return scores;
	}

	@Override
	public void run() {
		List scores = readScores(activity, activity.paperId);
		if (scores == null) {
			activity.handler.sendEmptyMessage(3);
			return;
		}
		final SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日H:mm", Locale.CHINA);
		Collections.sort(scores, new Comparator() {
			public int compare(Object a, Object b) {
				try {
					return format.parse(((String[]) b)[1]).compareTo(format.parse(((String[]) a)[1]));
				} catch (ParseException e) {
					return 0;
				}
			}
		});
		activity.timeRecords = scores;
		activity.handler.sendEmptyMessage(1);
	}
}
