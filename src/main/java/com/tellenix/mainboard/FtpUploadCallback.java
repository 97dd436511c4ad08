package com.tellenix.mainboard;

import com.tellenix.tools.TransferListener;

import java.io.File;

class FtpUploadCallback implements TransferListener {
	final FtpUploadRunnable uploadTask;

	FtpUploadCallback(FtpUploadRunnable uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public void onTransferEvent(String event, long totalLength, File directory) {
		// the uploaded log only: the others are still to be sent
		if (event.equals("ftp文件上传成功") && directory.isFile()) {
			directory.delete();
		}
	}

}
