/*
 * Receives the download SDK's callbacks for the one download the service is running. It turns them
 * into service state, notification updates, broadcasts and saved records. Progress callbacks fill
 * the fields DownloadBinder reads and refresh notification 10 at every multiple of ten percent.
 * DOWNLOAD, PAUSE and FINISH statuses are broadcast on "demo.service.downloading". A finished or
 * cancelled download releases the service and calls startNext to move on, and an exception stops
 * the service and broadcasts the error code.
 */
package com.tellenix.video.download;

import android.app.Notification;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.video.util.DownloadStorage;
import com.tellenix.video.util.SizeFormatter;

class DownloadServiceListener implements DownloadListener {
    final DownloadService service;

    DownloadServiceListener(DownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleCancel(String videoId) {
        Log.i("com.everstar.video.download.DownloadService", "cancel download, title: " + service.title + ", videoId: " + videoId);
        service.release();
        service.notificationManager.cancel(10);
        service.startNext();
    }

    @Override
    public void handleException(DreamwinException e, int statusCode) {
        Log.i("Download exception", e.getErrorCode().Value() + " : " + service.title);
        service.stopSelf();
        service.updateStatus(statusCode);
        Intent intent = new Intent("demo.service.downloading");
        // DownloadStatusReceiver in PlayAndDownloadFragment listens for this action.
        intent.putExtra("errorCode", e.getErrorCode().Value());
        intent.putExtra("title", service.title);
        service.sendBroadcast(intent);
        service.notificationManager.cancel(10);
    }

	/*
	 * (non-Javadoc)
	 * @see com.bokecc.sdk.mobile.download.DownloadListener#handleProcess(long, long, java.lang.String)
	 */
    @Override
    public void handleProcess(long soFarBytes, long totalBytes, String videoId) {
        // While paused, progress callbacks are ignored, so the progress and text stay at their
        // last values.
        if (service.paused)
            return;
        // Example: 5,242,880 of 10,485,760 bytes gives 0.5 * 100 = 50. If totalBytes is 0, a
        // positive soFarBytes gives Infinity, which casts to Integer.MAX_VALUE and is then caught
        // by the check below, while 0 of 0 gives NaN, which casts to 0.
        service.progress = (int) ((double) soFarBytes / totalBytes * 100);

        // The field has already been assigned at this point; only the text and notification
        // refresh are skipped.
        if (service.progress > 100)
            return;

        // Builds text of the form "<done> M / <total> M" from SizeFormatter's output for each byte
        // count.
        service.progressText = SizeFormatter.format(soFarBytes).concat(" M / ").concat(SizeFormatter.format(totalBytes).concat(" M"));

        // Runs at 0, 10, 20 … 100 percent. Repeated callbacks at the same percentage each pass
        // this check again and notify again.
        if (service.progress % 10 == 0) {
            // The isSaved check makes the record save once per title, and a failed save is only
            // printed so the notification still updates.
            if (!DownloadStorage.isSaved(service.title)) {
                try {
                    DownloadStorage.save(service.title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            RemoteViews contentView = service.notification.contentView;
            contentView.setTextViewText(R.id.progressRate, "" + service.progress + "%");
            contentView.setProgressBar(R.id.progress, 100, service.progress, false);
            service.notificationManager.notify(10, service.notification);
        }
    }

    @Override
    public void handleStatus(String videoId, int status) {
        Intent intent = new Intent("demo.service.downloading");
        intent.putExtra("status", status);
        intent.putExtra("title", service.title);
        service.updateStatus(status);
        switch (status) {
            case Downloader.DOWNLOAD:
                service.sendBroadcast(intent);
                if (!DownloadStorage.isSaved(service.title)) {
                    try {
                        DownloadStorage.save(service.title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.i("com.everstar.video.download.DownloadService", "download");
                break;
            case Downloader.PAUSE:
                service.sendBroadcast(intent);
                if (!DownloadStorage.isSaved(service.title)) {
                    try {
                        DownloadStorage.save(service.title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.i("com.everstar.video.download.DownloadService", "pause");
                break;
            case Downloader.FINISH:
                // Turns the progress notification into a plain one that clears when tapped,
                // replacing the custom progress view with the finished text.
                service.notification.flags = Notification.FLAG_AUTO_CANCEL;
                service.notification.contentView = null;
                service.notification.setLatestEventInfo(service.getApplicationContext(), "下载完成", "文件已下载完毕", null);
                service.notificationManager.notify(10, service.notification);
                service.release();
                service.sendBroadcast(new Intent("demo.service.downloaded"));
                service.sendBroadcast(intent);
                // Drops the finished title from the shared static map that PlayAndDownloadFragment
                // fills with pending downloaders.
                PlayAndDownloadFragment.downloaders.remove(service.title);
                Log.i("com.everstar.video.download.DownloadService", "download finished.");
                try {
                    if (!DownloadStorage.isSaved(service.title)) {
                        DownloadStorage.save(service.title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Started only after release and the broadcasts, so the next download begins with
                // the finished one cleared.
                service.startNext();
                break;

            default:
                break;
        }
    }
}
