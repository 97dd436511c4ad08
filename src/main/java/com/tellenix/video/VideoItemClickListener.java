/*
 * Opens the PlayAndDownloadFragment screen when a tree node that is a video is tapped, passing its
 * list id and title, a fixed product id, and the activity's username and password as intent
 * extras; other nodes are ignored.
 */
package com.tellenix.video;

import android.content.Intent;

import com.tellenix.video.download.PlayAndDownloadFragment;
import com.tellenix.video.tree.TreeItemListener;
import com.tellenix.video.tree.TreeNode;

class VideoItemClickListener implements TreeItemListener
{
	final VideoMainActivity activity;

	@Override
	public void onItemClick(TreeNode node, int position)
	{
		if (node.isVideo())
		{
			Intent intent = new Intent();
			intent.setClass(activity, PlayAndDownloadFragment.class);
			intent.putExtra("CCVIDEO_ID", node.getVideoListId());
			intent.putExtra("PRODUCT_ID", 10030);
			intent.putExtra("VIDEO_LIST", node.getVideoListTitle());
			intent.putExtra("UserName", activity.username);
			intent.putExtra("Password", activity.password);

			activity.startActivity(intent);
		}
	}

	VideoItemClickListener(VideoMainActivity activity)
	{
		this.activity = activity;
	}
}
