package com.tellenix.comment;

import android.view.View;
import android.widget.AdapterView;

/**
 * ItemClickListener is a customized listener, implementing the listener to handle clicks on each comment row
 * Currently no actions when a user clicks on each comment row
 */
class ItemClickListener implements AdapterView.OnItemClickListener{
	final BlogCommentActivity activity;
	
	ItemClickListener(BlogCommentActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

}
