package com.tellenix.tools;

import android.util.Log;

import java.io.File;

class ResourceDownloadCallback implements ProgressListener {
    final ResourceDownloadRunnable parent;

    ResourceDownloadCallback(ResourceDownloadRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onProgress(String str, long size, File file)   {
        if (str.equals("ftp文件下载成功")) {
            ExamDataLoader.getDbVersion();
        } else if (!str.equals("ftp断开连接") && !str.equals("ftp连接失败")
                && str.equals("ftp上文件不存在")) {
            Log.e("sample_dev Load success", str);
        }
    }
}
