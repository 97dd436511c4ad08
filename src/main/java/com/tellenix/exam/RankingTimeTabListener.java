package com.tellenix.exam;

import android.view.View;

import com.tellenix.ZhongYiZongHe.R;

class RankingTimeTabListener implements View.OnClickListener
{
	
	final RankingByCredit activity;
	RankingTimeTabListener(RankingByCredit credit) {
		this.activity = credit;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.rightTab.setBackgroundResource(R.drawable.rank_right_pressed);
		activity.leftTab.setBackgroundResource(R.drawable.rank_left_normal);

		activity.creditPanel.setVisibility(View.GONE);
		activity.creditHeader.setVisibility(View.GONE);
		activity.listView.setVisibility(View.GONE);
		
		activity.timePanel.setVisibility(View.VISIBLE);
		
		if (activity.needLoadTime)
		{
            LoadDataThread ldt_time= new LoadDataThread(activity);
			ldt_time.start();
			activity.needLoadTime = false;
		}
		
		activity.creditMode = false;
		if(!activity.networkOk)
		{
			activity.showMessage("网络超时，请连接网络");
		}
		activity.updateList();	
	}

}
