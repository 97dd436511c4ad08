/*
 * Reacts to FtpHelper's events for the Resource.zip download. Success prepares the database, and
 * each progress event advances the dialog by 5. A failed connection closes the dialog and, when no
 * resource files are present, clears them and posts MSG_DOWNLOAD_FAILED to the activity's handler.
 * Event text is compared exactly, so any other string is ignored.
 */
package com.tellenix.mainboard;

import android.os.Message;
import android.util.Log;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.ProgressListener;

import java.io.File;

class ResourceDownloadCallback implements ProgressListener {
	final ResourceDownloadRunnable downloadTask;

	ResourceDownloadCallback(ResourceDownloadRunnable downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void onProgress(String str, long totalCount, File targetDir) {
		if (str.equals("ftp文件下载成功")) {
			downloadTask.examActivity.prepareDatabase();
		} else if (str.equals("ftp文件正在下载")) {
			downloadTask.examActivity.progressDialog.incrementProgressBy(5);
		} else if (str.equals("ftp断开连接")) {
			;
		} else if (str.equals("ftp连接失败")) {
			downloadTask.examActivity.progressDialog.dismiss();
			if(!downloadTask.examActivity.hasResourceFiles()) {
				// Cleared before MSG_DOWNLOAD_FAILED is posted, so the settings dialog follows the
				// cleanup.
				ExamActivity.clearResourceFiles();
				Message message = Message.obtain();
				message.what = ExamMainActivity.MSG_DOWNLOAD_FAILED;
				downloadTask.examActivity.messageHandler.sendMessage(message);
			}
		}else if(str.equals("ftp上文件不存在")){
			Log.e("lsxlsxlslxlsx Load success",str);
			// A missing file on the server only closes the dialog.
			downloadTask.examActivity.progressDialog.dismiss();
		}
	}
}
