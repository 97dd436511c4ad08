package com.tellenix.video.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.bokecc.sdk.mobile.download.Downloader;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.video.util.DownloadManager;

import java.util.LinkedList;

/**
 * Runs one download at a time: the downloader that PlayAndDownloadFragment.downloaders holds for
 * the "title" extra, with the ongoing notification 10 showing its progress. Titles started while
 * another downloads wait in "waiting" and start, in order, when it ends (startNext).
 */
public class DownloadService extends Service {
	static final String CHANNEL_ID = "video_download";
	String title;
	int progress;
	String progressText;
	boolean paused = true;
	Downloader downloader;
	NotificationManager notificationManager;
	Notification notification;
	final LinkedList<String> waiting = new LinkedList<String>();

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.video_download_channel), NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String nextTitle = intent == null ? null : intent.getStringExtra("title");
		Downloader next = PlayAndDownloadFragment.downloaders.get(nextTitle);
		// Another video that is downloading keeps the service; the new one waits its turn.
		if (next == null || (downloader != null && downloader != next
				&& downloader.getStatus() == Downloader.DOWNLOAD)) {
			if (next != null && !waiting.contains(nextTitle)) {
				waiting.add(nextTitle);
			}
			return START_NOT_STICKY;
		}
		waiting.remove(nextTitle);
		title = nextTitle;
		downloader = next;
		progress = 0;
		paused = false;
		downloader.setDownloadListener(new DownloadServiceListener(this));

		RemoteViews views = new RemoteViews(getPackageName(), R.layout.video_download_notification);
		views.setTextViewText(R.id.fileName, title);
		views.setTextViewText(R.id.progressRate, "0%");
		views.setProgressBar(R.id.progress, 100, 0, false);
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
		notification = builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContent(views).setOngoing(true).build();
		notificationManager.notify(10, notification);

		if (downloader.getStatus() == Downloader.PAUSE) {
			downloader.resume();
		} else {
			downloader.start();
		}
		return START_NOT_STICKY;
	}

	/** Forgets the finished or cancelled download; the title stays for the last messages. */
	void release() {
		downloader = null;
		progress = 0;
		progressText = null;
		paused = true;
	}

	/** Starts the first waiting video that still has a downloader; with none, the service stops. */
	void startNext() {
		while (downloader == null && !waiting.isEmpty()) {
			onStartCommand(new Intent().putExtra("title", waiting.poll()), 0, 0);
		}
		if (downloader == null) {
			stopSelf();
		}
	}

	void updateStatus(int status) {
		paused = status != Downloader.DOWNLOAD;
		DownloadManager.updateStatus(title, status);
	}
}
