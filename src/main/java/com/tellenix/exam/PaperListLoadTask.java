/*
 * Waits four seconds on a background thread, returns the activity's papers unchanged, and then
 * asks the activity's refresher to refresh on the UI thread.
 */
package com.tellenix.exam;

import android.os.AsyncTask;

class PaperListLoadTask extends AsyncTask<Void, Integer, String[]>
{
	
	final PreviousListActivity activity;
	PaperListLoadTask(PreviousListActivity activity) {
		this.activity = activity;
	}
	
	
	protected void onLoadFinished(String[] result) 
	{
		activity.refresher.refresh();
		// AsyncTask's default onPostExecute does nothing, so this call adds no behaviour.
		super.onPostExecute(result);
	}

	protected String[] loadPaperNames(Void... params) 
	{   
           try 
           {
               // An interrupt is swallowed, and the task still returns the list.
               Thread.sleep(4000);
           } catch (InterruptedException e) 
           {
           }
		return activity.papers;
		
	}
	
	@Override
	protected String[] doInBackground(Void... params)
	{
		return loadPaperNames(params);
	}
	
	@Override
	protected void onPostExecute(String[] result)
	{
		onLoadFinished(result); 
	}
}
