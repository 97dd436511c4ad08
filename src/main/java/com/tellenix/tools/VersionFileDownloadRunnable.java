/*
 * Downloads the version file from the FTP server into the local data directory. If that directory
 * is missing, it is first created through ExamActivity.initDataDirectory.
 * VersionFileDownloadCallback handles the status messages, and any exception is printed and
 * swallowed.
 */
package com.tellenix.tools;

import java.io.File;

import com.tellenix.exam.ExamActivity;

class VersionFileDownloadRunnable implements Runnable {

    final NoteSyncManager syncManager;

    VersionFileDownloadRunnable(NoteSyncManager parent) {
        this.syncManager = parent;
    }

    @Override
    public void run() {
        try {
            File dataDir = new File(ExamActivity.dataPath);
            if (!dataDir.exists()) {
                ExamActivity.initDataDirectory(syncManager.context);
            }
            FtpHelper ftpHelper = new FtpHelper();
            ftpHelper.downloadFile(ExamActivity.VERSION_FILE_PATH, ExamActivity.dataPath, ExamActivity.VERSION_FILE_NAME, new VersionFileDownloadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
