/*
 * On each resume, builds a fresh list with one text row for every stored task that is not
 * finished. Each row is the title, two spaces, then a name from the video_download_status array.
 */
package com.tellenix.video.download;

import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.bokecc.sdk.mobile.download.Downloader;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.video.model.DownloadTask;
import com.tellenix.video.util.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The unfinished downloads, each with its status.
 */
public class DownloadingFragment extends ListFragment {

	@Override
	public void onResume() {
		super.onResume();
		String[] statusNames = getResources().getStringArray(R.array.video_download_status);
		List<String> rows = new ArrayList<String>();
		for (DownloadTask task : DownloadManager.getDownloadList(getActivity())) {
			if (task.getStatus() != Downloader.FINISH) {
				// The array index is the status hundreds minus one. For example, status 300 gives
				// 300/100-1 = 2, the third name.
				rows.add(task.getTitle() + "  " + statusNames[task.getStatus() / 100 - 1]);
			}
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, rows));
	}
}
