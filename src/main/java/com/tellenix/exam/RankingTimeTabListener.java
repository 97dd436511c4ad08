/*
 * Switches the ranking screen to the time view and starts the data load only on the first switch.
 * The flag is cleared right after LoadDataThread starts, so later taps do not load again.
 */
package com.tellenix.exam;

import android.view.View;

import com.tellenix.ZhongYiZongHe.R;

class RankingTimeTabListener implements View.OnClickListener
{
	
	final RankingByCredit activity;
	RankingTimeTabListener(RankingByCredit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.rightTab.setBackgroundResource(R.drawable.rank_right_pressed);
		activity.leftTab.setBackgroundResource(R.drawable.rank_left_normal);

		activity.creditPanel.setVisibility(View.GONE);
		activity.creditHeader.setVisibility(View.GONE);
		activity.creditList.setVisibility(View.GONE);
		
		activity.timeList.setVisibility(View.VISIBLE);
		
		if (activity.needLoadTime)
		{
			new LoadDataThread(activity).start();
			activity.needLoadTime = false;
		}
		
		activity.creditMode = false;
		// The load runs in the background, so this check sees only a failure already reported to
		// the handler, not one from the thread just started.
		if(!activity.networkOk)
		{
			activity.showMessage("网络超时，请连接网络");
		}
		activity.updateList();	
	}

}
