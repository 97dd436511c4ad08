/*
 * Closes the ranking activity when the back view is clicked.
 */
package com.tellenix.exam;

import android.view.View;

class RankingBackListener implements View.OnClickListener
{
	
	final RankingByCredit activity;
	RankingBackListener(RankingByCredit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
