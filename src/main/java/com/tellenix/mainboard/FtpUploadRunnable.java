/*
 * Uploads the local crash directory by FTP when it exists, and FtpUploadCallback deletes each file
 * once its upload succeeds. Any exception is printed and dropped.
 */
package com.tellenix.mainboard;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.FtpHelper;

import java.io.File;

class FtpUploadRunnable implements Runnable {
	final DoctorText doctorText;

	FtpUploadRunnable(DoctorText doctorText) {
		this.doctorText = doctorText;
	}

	@Override
	public void run() {
		try {
			// The local path is dataPath plus CRASH_DIR_NAME with a trailing slash, and the files
			// go to CRASH_DIR_PATH on the server.
			String localCrashDir = ExamActivity.dataPath + ExamActivity.CRASH_DIR_NAME + "/";
			if (new File(localCrashDir).exists()) {
				FtpHelper ftpHelper = new FtpHelper();
				ftpHelper.uploadDirectory(localCrashDir, ExamActivity.CRASH_DIR_PATH, new FtpUploadCallback(this));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
