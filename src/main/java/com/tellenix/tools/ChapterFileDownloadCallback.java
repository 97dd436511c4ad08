/*
 * Handles status messages from the chapter-file download. Once it reports success or a closed
 * connection, the chapter file in the data directory is parsed, if it is there.
 */
package com.tellenix.tools;

import android.util.Log;

import java.io.File;

import com.tellenix.exam.ExamActivity;

class ChapterFileDownloadCallback implements ProgressListener {

    final ChapterFileDownloadRunnable parent;

    ChapterFileDownloadCallback(ChapterFileDownloadRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onProgress(String msg, long progress, File file) {
        // Only exact texts matter: "ftp上文件不存在" is logged and any other message is ignored, while
        // success or disconnect reaches the else branch.
        if (!msg.equals("ftp文件下载成功") && !msg.equals("ftp断开连接")) {
            if (!msg.equals("ftp断开连接") && !msg.equals("ftp连接失败")
                    && msg.equals("ftp上文件不存在")) {
                Log.e("sample_dev Load success", msg);
            }
        } else {
            // The disconnect message also leads here, so the file may be absent; hence the
            // existence check.
            File f = new File(ExamActivity.dataPath + ExamActivity.CHAPTER_FILE_NAME);
            if (f.exists()) {
                ExamDataLoader.loadChaptersFromFile(f);
            }
        }
    }
}
