/*
 * Exposes the download service's current title, progress, progress text and pause flag to bound
 * clients, and passes pause, start/resume and cancel on to the service's current downloader. Each
 * control call does nothing when the service has no downloader, and getStatus reports WAIT in that
 * case.
 */
package com.tellenix.video.download;

import android.os.Binder;

import com.bokecc.sdk.mobile.download.Downloader;

public class DownloadBinder extends Binder {
    final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

    public String getTitle() {
        return service.title;
    }

    public int getProgress() {
        return service.progress;
    }

    public String getProgressText() {
        return service.progressText;
    }

    public boolean isPaused() {
        return service.paused;
    }

    public void pause() {
        if (service.downloader != null) {
            service.downloader.pause();
        }
    }

    /**
     * The two status checks are separate, so the status is read again after a WAIT downloader is
     * started; a downloader in any other state is left alone.
     */
    public void startOrResume() {
        if (service.downloader != null) {
            if (service.downloader.getStatus() == Downloader.WAIT) {
                service.downloader.start();
            }
            if (service.downloader.getStatus() == Downloader.PAUSE) {
                service.downloader.resume();
            }
        }
    }

    public void cancel() {
        if (service.downloader != null) {
            service.downloader.cancel();
        }
    }

    public int getStatus() {
        return (service.downloader != null) ? service.downloader.getStatus() : Downloader.WAIT;
    }
}
