/*
 * Downloads Resource.zip by FTP into ExamActivity.dataPath, first creating the data directory when
 * it is missing. ResourceDownloadCallback handles each reported outcome, and exceptions are
 * printed and dropped.
 */
package com.tellenix.mainboard;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.FtpHelper;

import java.io.File;

class ResourceDownloadRunnable implements Runnable {
	final ExamMainActivity examActivity;

	ResourceDownloadRunnable(ExamMainActivity examActivity) {
		this.examActivity = examActivity;
	}

	@Override
	public void run() {
		try {
			boolean exists = new File(ExamActivity.dataPath).exists();
			if(!exists){
				// Done before the download because the zip is saved into dataPath.
				ExamActivity.initDataDirectory(examActivity.getApplicationContext());
			}
			FtpHelper helper = new FtpHelper();
			helper.downloadFile(ExamActivity.RESOURCE_ZIP_PATH, ExamActivity.dataPath,  "Resource.zip", new ResourceDownloadCallback(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
