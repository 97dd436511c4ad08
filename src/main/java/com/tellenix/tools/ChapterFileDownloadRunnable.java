/*
 * Downloads the chapter file from the FTP server into the local data directory. If that directory
 * is missing, it is first created through ExamActivity.initDataDirectory.
 * ChapterFileDownloadCallback reacts to the download's status messages, and any exception is
 * printed and swallowed.
 */
package com.tellenix.tools;

import java.io.File;

import com.tellenix.exam.ExamActivity;

class ChapterFileDownloadRunnable implements Runnable {


    final NoteSyncManager syncManager;

    ChapterFileDownloadRunnable(NoteSyncManager parent) {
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
            ftpHelper.downloadFile(ExamActivity.CHAPTER_FILE_PATH, ExamActivity.dataPath, ExamActivity.CHAPTER_FILE_NAME, new ChapterFileDownloadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
