/*
 * Lists the titles of finished tasks and plays the tapped one through DownloadFileUtil. The list
 * is rebuilt on each resume.
 */
package com.tellenix.video.download;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.tellenix.video.model.DownloadTask;
import com.tellenix.video.util.DownloadFileUtil;
import com.tellenix.video.util.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished downloads; a tapped row plays its video.
 */
public class FinishedFragment extends ListFragment {
	private List<String> titles = new ArrayList<String>();

	@Override
	public void onResume() {
		super.onResume();
		// A new list on each resume keeps click positions matching the rows that the adapter
		// shows.
		titles = new ArrayList<String>();
		for (DownloadTask task : DownloadManager.getDownloadList(getActivity())) {
			if (task.getStatus() == Downloader.FINISH) {
				titles.add(task.getTitle());
			}
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The position indexes titles directly because the adapter holds this same list. play does
		// nothing when the file is missing.
		DownloadFileUtil.play(getActivity(), titles.get(position));
	}
}
