package com.tellenix.mainboard;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.TransferListener;

import java.io.File;

class FtpUploadCallback implements TransferListener {
	final FtpUploadRunnable uploadTask;

	FtpUploadCallback(FtpUploadRunnable uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public void onTransferEvent(String event, long totalLength, File directory) {
		if (event.equals("ftp文件上传成功")) {
			File errorDir = new File(ExamActivity.dataPath + ExamActivity.CRASH_DIR_NAME);
			File[] rarFiles = errorDir.listFiles();
			for(File item : rarFiles)
				if(item.isFile())
			    	item.delete();
		}
	}

}
