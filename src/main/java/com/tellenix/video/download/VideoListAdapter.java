/*
 * Builds each video row from the fragment's videoItems and from the task DownloadManager holds for
 * its title. The adapter itself is the click and long-click listener for every row's button. The
 * button's tag carries the row position, so the handlers can find the title again. A tap plays the
 * video, pauses or resumes it through the fragment's DownloadBinder, or starts DownloadService
 * after registering a task and a shared Downloader. A long press cancels the download and forgets
 * it.
 */
package com.tellenix.video.download;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.video.model.DownloadTask;
import com.tellenix.video.util.DownloadFileUtil;
import com.tellenix.video.util.DownloadManager;

import java.io.File;
import java.util.Map;

/**
 * Rows of a lesson's videos: the title and one button whose action follows the download's
 * status: download, pause, resume or play. A long press on it cancels the download.
 */
class VideoListAdapter extends BaseAdapter implements View.OnClickListener,
		View.OnLongClickListener {
	final PlayAndDownloadFragment fragment;

	VideoListAdapter(PlayAndDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.videoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.videoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String getTitle(int position) {
		return (String) ((Map) fragment.videoItems.get(position)).get("title");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemHolder holder;
		// A new row is inflated once and its holder is stored in the tag. Listeners are set only
		// at that point, since the same adapter handles every button.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.video_list_item, parent, false);
			holder = new DownloadItemHolder(fragment);
			holder.titleView = (TextView) convertView.findViewById(R.id.video_title);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_download);
			holder.actionButton.setOnClickListener(this);
			holder.actionButton.setOnLongClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (DownloadItemHolder) convertView.getTag();
		}
		String title = getTitle(position);
		DownloadTask task = DownloadManager.getTask(title);
		// A title with no task is treated as waiting, so its button offers download.
		int status = task == null ? Downloader.WAIT : task.getStatus();
		int label = R.string.video_action_download;
		if (status == Downloader.DOWNLOAD) {
			label = R.string.video_action_pause;
		} else if (status == Downloader.PAUSE) {
			label = R.string.video_action_resume;
		} else if (status == Downloader.FINISH) {
			label = R.string.video_action_play;
		}
		holder.titleView.setText(title);
		holder.actionButton.setText(label);
		// The tag is rewritten on every bind because a recycled button may now belong to another
		// row.
		holder.actionButton.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		String title = getTitle(position);
		DownloadTask task = DownloadManager.getTask(title);
		DownloadBinder binder = fragment.downloadBinder;
		// The checks run in order: a finished task plays, a running download of this title pauses,
		// a paused one resumes. Anything else falls through to starting a download.
		if (task != null && task.getStatus() == Downloader.FINISH) {
			DownloadFileUtil.play(fragment, title);
			return;
		}
		// Pausing needs the stored task and the binder to agree, and the binder to be on this
		// title, since the service runs one download at a time.
		if (task != null && task.getStatus() == Downloader.DOWNLOAD && binder != null
				&& title.equals(binder.getTitle()) && binder.getStatus() == Downloader.DOWNLOAD) {
			binder.pause();
			return;
		}
		if (task != null && task.getStatus() == Downloader.PAUSE && binder != null
				&& title.equals(binder.getTitle()) && binder.getStatus() == Downloader.PAUSE) {
			binder.startOrResume();
			return;
		}
		// Without a video folder there is nowhere to write, so the tap does nothing.
		File file = DownloadFileUtil.getFile(title);
		if (file == null) {
			return;
		}
		// A new task starts at status 100 with definition -1. addTask only adds it to the
		// in-memory list.
		if (task == null) {
			task = new DownloadTask(title, (String) ((Map) fragment.videoItems.get(position))
					.get("videoId"), 100, -1);
			DownloadManager.addTask(fragment, task);
		}
		// One Downloader per title lives in the shared map and is reused across taps, so the
		// service can resume it.
		if (!PlayAndDownloadFragment.downloaders.containsKey(title)) {
			PlayAndDownloadFragment.downloaders.put(title, new Downloader(file,
					task.getVideoId(), "YOUR_USER_ID", "YOUR_API_KEY"));
		}
		// DownloadService starts this title now, or queues it when another title is downloading.
		Intent intent = new Intent(fragment, DownloadService.class);
		intent.putExtra("title", title);
		fragment.startService(intent);
	}

	@Override
	public boolean onLongClick(View v) {
		String title = getTitle((Integer) v.getTag());
		DownloadTask task = DownloadManager.getTask(title);
		// Returning false leaves the long press unconsumed when there is nothing to cancel.
		if (task == null || task.getStatus() == Downloader.FINISH) {
			return false;
		}
		DownloadBinder binder = fragment.downloadBinder;
		// Removing the downloader first means that a queued entry for this title finds no
		// downloader when the service moves on.
		Downloader downloader = PlayAndDownloadFragment.downloaders.remove(title);
		// While the service is working on this title, the binder cancels it; otherwise only the
		// Downloader is cancelled.
		if (binder != null && title.equals(binder.getTitle()) && binder.getStatus() != Downloader.WAIT) {
			binder.cancel();
		} else if (downloader != null) {
			downloader.cancel();
		}
		// Drops the task from memory and from storage, then redraws so the row offers download
		// again.
		DownloadManager.removeTask(title);
		notifyDataSetChanged();
		return true;
	}
}
