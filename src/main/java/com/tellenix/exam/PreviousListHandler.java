/*
 * Reacts to the login thread's codes. Both 1 (reply received) and 2 (network failure) open
 * ModelExamActivity, passing the exam, the row index and the login mode. ExamItemClickListener
 * later reads these to decide what the user may do.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PreviousListHandler extends Handler
{
	
	final PreviousListActivity activity;
	PreviousListHandler(PreviousListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
			case 2:
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("exam", activity.exam);
				// Reusing the activity's own intent keeps the extras it was started with,
				// alongside the new ones.
				Intent intent = activity.getIntent();
				intent.setClass(activity, ModelExamActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("index", activity.index);
				intent.putExtra("user_longin", activity.loginMode);
				activity.startActivityForResult(intent, 0);
				break;
			}
			default:
				break;    
		}
	}
}
