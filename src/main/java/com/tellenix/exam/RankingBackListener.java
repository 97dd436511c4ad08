package com.tellenix.exam;

import android.view.View;

class RankingBackListener implements View.OnClickListener
{
	
	final RankingByCredit activity;
	RankingBackListener(RankingByCredit credit) {
		this.activity = credit;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
