/*
 * Each refresh creates a new PaperListLoadTask, because an AsyncTask instance can be executed only
 * once.
 */
package com.tellenix.exam;

import com.tellenix.tools.RefreshCallback;

class PreviousRefreshCallback implements RefreshCallback
{
	final PreviousListActivity activity;
	PreviousRefreshCallback(PreviousListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void refreshPapers()
	{
		new PaperListLoadTask(activity).execute();
	}
}
