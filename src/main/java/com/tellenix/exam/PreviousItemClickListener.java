package com.tellenix.exam;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * On a tap, stores the tapped item's exam and its position on the activity, then starts the login
 * check. The exam screen opens only after that thread reports to the activity's handler.
 */
class PreviousItemClickListener implements AdapterView.OnItemClickListener {

	final PreviousListActivity activity;
	final List papers;
	PreviousItemClickListener(PreviousListActivity activity,List papers) {
		this.activity = activity;
		this.papers = papers;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// papers must be in the same order as the list rows, or the wrong exam is picked.
		activity.exam = ((PaperItem)papers.get(position)).exam;
		activity.index = position;
	
		new UserLoginThread(activity).start();
	}
}
