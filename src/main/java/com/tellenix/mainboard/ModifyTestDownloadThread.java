/*
 * Downloads the ModifyTest file from the server into external storage and hands its path to
 * DoctorText.importDataFile. It sends one request over a socket and streams the reply into the
 * file until the stream ends or ExamActivity.downloadCancelled is set. The import runs only when
 * no IOException occurred.
 */
package com.tellenix.mainboard;

import android.os.Environment;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

class ModifyTestDownloadThread extends Thread {
	int maxAttempts = 1;
	int attempts = 0;
	private String savePathName;
	File modifyTestFile;
	final DoctorText doctorActivity;

	ModifyTestDownloadThread(DoctorText doctorActivity) {
		this.doctorActivity = doctorActivity;
	}

	@Override
	public void run() {
		String directoryPath;
		// Cleared at the start, so a cancel left over from an earlier download does not stop this
		// one.
		ExamActivity.downloadCancelled = false;
		int total = 0;
		int count;
		directoryPath = Environment.getExternalStorageDirectory() + "/";
		savePathName = directoryPath + "ModifyTest";
		modifyTestFile = new File(savePathName);
		// Creates any missing parent directories before the file is opened for writing.
		if (!modifyTestFile.getParentFile().exists()) {
			modifyTestFile.getParentFile().mkdirs();
		}
		Socket socket = null;
		FileOutputStream fos = null;
		try {
			socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(ExamActivity.SERVER_IP, 10030);
			socket.connect(socketAddress, 3000);
			if (socket.isConnected()) {
				byte buf[] = new byte[1024];
				PrintWriter printWriter = new PrintWriter(socket.getOutputStream());
				InputStream in = socket.getInputStream();
				UserInfo userInfo = UserInfo.getInstance().loadUser(doctorActivity);
				String requestUrl = "#E@V#E@R#S@T#A@RGETMODIFYTEST#" + userInfo.account + "#" + userInfo.userKey
						+ "#" + userInfo.phoneId;
				printWriter.write(requestUrl);
				printWriter.flush();
				// Opened only after the request is sent, and it overwrites any earlier ModifyTest
				// file.
				fos = new FileOutputStream(modifyTestFile);
				// 读到流结束或被外部标记中止为止
				do {
					count = in.read(buf);
					total += count;
					// A read of -1 at end of stream ends the loop, so the server closing the
					// connection marks the end of the file.
					if (count > 0) {
						fos.write(buf, 0, count);
					} else
						break;
					// A cancelled download breaks out here and still reaches importDataFile with
					// the bytes written so far.
					if (ExamActivity.downloadCancelled)
						break;
				} while (true);
				fos.close();
				in.close();
				socket.close();
			} else {
				return;
			}
		} catch (IOException e) {
			// On an IOException the file and socket are closed, errors while closing are ignored,
			// and nothing is imported.
			e.printStackTrace();
			try {
				if (fos != null)
					fos.close();
				socket.close();
			} catch (IOException closing) {
			}
			return;
		}
		System.out.println("mSavePath   " + DoctorText.getCallerLocation());
		doctorActivity.importDataFile(savePathName);
	}
}
