/*
 * Builds every row afresh from previous_list, showing the paper's name, feature, score and star
 * rating. The view fields only hold the views of the most recently built row.
 */
package com.tellenix.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lurencun.android.support.widget.CommonAdapter;
import com.tellenix.ZhongYiZongHe.R;

public class PreviousListAdapter extends CommonAdapter<PaperItem>
{
	

	private  TextView paperNameView;
	private  TextView featureView;
	private  TextView scoreView;
	private LinearLayout layout;

	public PreviousListAdapter(Context context)
	{
		super(context);
	}

	protected View buildItemView(LayoutInflater inflater, PaperItem paper, int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; convertView is not reused.
		layout = (LinearLayout) inflater.inflate(R.layout.previous_list, null);

		paperNameView = (TextView) layout.findViewById(R.id.paper_name);
		featureView = (TextView) layout.findViewById(R.id.question_feature);
		scoreView = (TextView) layout.findViewById(R.id.fenshu);

		paperNameView.setText(paper.paperName);
		featureView.setText(paper.feature);
		scoreView.setText(String.valueOf(paper.score));

		// the five star views have consecutive ids, rankstar_1 to rankstar_5
		for (int i = 0; i < 5; i++)
			layout.findViewById(R.id.rankstar_1+i).setBackgroundResource(R.drawable.rankstar_empty_ico);
		// The loop runs for i from 0 while i is at most stars; dividing by 1.0 only makes the
		// comparison floating point. For stars 2.5 it runs i = 0, 1, 2. Each pass puts a half star
		// at index i and a full star at index i-1, which leaves stars 0 and 1 full and star 2
		// half. For stars 3 it runs i = 0 to 3 and fills stars 0 to 2.
		for (int i = 0; i <= paper.stars / 1.0; i++) {
			if (paper.stars % 1.0 != 0)
				layout.findViewById(R.id.rankstar_1+i).setBackgroundResource(R.drawable.rank_star_half_ico);
			// True exactly when i >= 1, so index i-1 never goes below zero.
			if ((i>1) || (i==1))
				layout.findViewById(R.id.rankstar_1+i-1).setBackgroundResource(R.drawable.rank_star_full_ico);
		}
		return layout;
	}

	@Override
	protected View createView(LayoutInflater inflater, PaperItem paper, int position, View convertView, ViewGroup parent)
	{
		return buildItemView(inflater, paper, position, convertView, parent);

	}




}
