/*
 * Maps the ranking codes to screen actions: 1 redraws the list, 2 records the network as down and
 * shows a message, and 3 shows a server-data message. The networkOk flag set by code 2 is read
 * later by the time tab.
 */
package com.tellenix.exam;

import android.os.Handler;
import android.os.Message;

class RankingHandler extends Handler
{
	
	final RankingByCredit activity;
	RankingHandler(RankingByCredit activity) {
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1: activity.updateList();
			break;
		case 2: 
			{
				activity.networkOk = false;
				activity.showMessage("网络超时，请连接网络");
				break;
			}
		case 3: 
			{
				activity.showMessage("服务器数据异常，请稍后再试");
				break;
			}
		default:
			break;
		}
	}
}
