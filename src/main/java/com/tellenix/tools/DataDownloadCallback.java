package com.tellenix.tools;

import android.util.Log;

import java.io.File;

import com.tellenix.exam.ExamActivity;

class DataDownloadCallback implements ProgressListener {

    final DataDownloadRunnable parent;

    DataDownloadCallback(DataDownloadRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onProgress(String str, long size, File file) {
        if (!str.equals("ftp文件下载成功") && !str.equals("ftp断开连接")) {
            if (!str.equals("ftp断开连接") && !str.equals("ftp连接失败")
                    && str.equals("ftp上文件不存在")) {
                Log.e("sample_dev Load success", str);
            }
        } else {
            File f = new File(ExamActivity.dataPath + ExamActivity.CHAPTER_FILE_NAME);
            if (f.exists()) {
                ExamDataLoader.loadChaptersFromFile(f);
            }
        }
    }
}
