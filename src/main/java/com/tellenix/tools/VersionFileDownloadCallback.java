/*
 * Reacts to the version-file download: on the success message ExamDataLoader reads the database
 * version, "ftp上文件不存在" is logged, and other messages are ignored.
 */
package com.tellenix.tools;

import android.util.Log;

import java.io.File;

class VersionFileDownloadCallback implements ProgressListener {
    final VersionFileDownloadRunnable parent;

    VersionFileDownloadCallback(VersionFileDownloadRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onProgress(String msg, long progress, File file)   {
        if (msg.equals("ftp文件下载成功")) {
            ExamDataLoader.getDbVersion();
        } else if (!msg.equals("ftp断开连接") && !msg.equals("ftp连接失败")
                && msg.equals("ftp上文件不存在")) {
            Log.e("sample_dev Load success", msg);
        }
    }
}
