/*
 * Builds each answer-card cell as a new TextView numbered from the 0-based position plus one. It
 * asks TopicActivity's shared pager adapter for the topic's current answer and uses that answer to
 * pick the cell's colours.
 */
package com.tellenix.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lurencun.android.support.widget.CommonAdapter;

/** The answer card's cells: the question number, blue once answered, grey before. */
class AnswerCardAdapter extends CommonAdapter<Topic> {

	AnswerCardAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createView(LayoutInflater inflater, Topic topic, int position, View convertView, ViewGroup parent) {
		TextView cell = new TextView(mContext);
		cell.setText(String.valueOf(position + 1));
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 24, 0, 24);
		String answer = ((TopicPagerAdapter) TopicActivity.topicAdapter).getCurrentAnswer(topic);
		// An answer counts only when it is non-empty and not "N", e.g. "" or "N" leave the cell
		// grey while "AB" turns it blue.
		boolean answered = answer.length() > 0 && answer.compareTo("N") != 0;
		cell.setBackgroundColor(Color.parseColor(answered ? "#297be8" : "#dddddd"));
		cell.setTextColor(Color.parseColor(answered ? "#ffffff" : "#323232"));
		return cell;
	}
}
