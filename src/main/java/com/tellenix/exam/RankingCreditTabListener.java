/*
 * Switches the ranking screen to the credit view. It swaps the two tab backgrounds, shows the
 * credit panel, header and list, and hides the time list. It then sets creditMode and asks the
 * activity to redraw.
 */
package com.tellenix.exam;

import android.view.View;

import com.tellenix.ZhongYiZongHe.R;

class RankingCreditTabListener implements View.OnClickListener
{
	
	final RankingByCredit activity;
	RankingCreditTabListener(RankingByCredit activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v)
	{
		activity.rightTab.setBackgroundResource(R.drawable.rank_right_normal);
		activity.leftTab.setBackgroundResource(R.drawable.rank_left_pressed);

		activity.creditPanel.setVisibility(View.VISIBLE);
		activity.creditHeader.setVisibility(View.VISIBLE);
		activity.creditList.setVisibility(View.VISIBLE);

		activity.timeList.setVisibility(View.GONE);

		// Only clears the flag; no load starts from this tab.
		if (activity.needLoadCredit)
		{
			activity.needLoadCredit = false;
		}
		
		activity.creditMode = true;
		activity.updateList();
	}
}
