// Stand-in for the CC (bokecc) video SDK's Downloader. It fetches the video's bytes over plain
// HTTP from BASE_URL + videoId (answered by the project's replacement server; a "Range" header
// continues a paused download), writes them to the given file and reports to the listener on the
// main thread: handleStatus 200 on start/resume, 300 on pause, 400 when done; handleProcess as the
// percentage grows; handleException (status 300) on a failure; handleCancel after cancel, which
// also deletes the partial file. A paused or cancelled transfer stops at its next read. The
// account id and key are not used.
package com.bokecc.sdk.mobile.download;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
	public static final int WAIT = 100;
	public static final int DOWNLOAD = 200;
	public static final int PAUSE = 300;
	public static final int FINISH = 400;
	public static String BASE_URL = "http://www.course-portal.example/video/";

	private final File file;
	private final String videoId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private DownloadListener listener;
	private int definition = -1;
	private volatile int status = WAIT;
	private Thread worker;

	public Downloader(File file, String videoId, String userId, String apiKey) {
		this.file = file;
		this.videoId = videoId;
	}

	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void setDownloadDefinition(int definition) {
		this.definition = definition;
	}

	public int getStatus() {
		return status;
	}

	public synchronized void start() {
		if (status == WAIT) {
			begin();
		}
	}

	public synchronized void resume() {
		if (status == PAUSE) {
			begin();
		}
	}

	public synchronized void pause() {
		if (status == DOWNLOAD) {
			status = PAUSE;
			worker = null;
			postStatus(PAUSE);
		}
	}

	public synchronized void cancel() {
		status = WAIT;
		worker = null;
		file.delete();
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.handleCancel(videoId);
			}
		});
	}

	private void begin() {
		status = DOWNLOAD;
		postStatus(DOWNLOAD);
		worker = new Thread() {
			public void run() {
				transfer(this);
			}
		};
		worker.start();
	}

	private void transfer(Thread self) {
		OutputStream out = null;
		HttpURLConnection conn = null;
		try {
			long done = file.length();
			String url = BASE_URL + videoId + (definition != -1 ? "?definition=" + definition : "");
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code == 200) {
				done = 0;
			} else if (code != 206) {
				throw new IOException("HTTP " + code);
			}
			long total = done + conn.getContentLengthLong();
			InputStream in = conn.getInputStream();
			out = new FileOutputStream(file, done > 0);
			byte[] buffer = new byte[8192];
			int percent = -1;
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (worker != self) return;
				out.write(buffer, 0, n);
				done += n;
				if (total > 0 && done * 100 / total != percent) {
					percent = (int) (done * 100 / total);
					postProcess(done, total);
				}
			}
			out.close();
			out = null;
			if (done < total) {
				throw new IOException("connection closed at " + done + " of " + total);
			}
			synchronized (this) {
				if (worker != self) return;
				status = FINISH;
				worker = null;
			}
			postStatus(FINISH);
		} catch (final IOException e) {
			synchronized (this) {
				if (worker != self) return;
				status = PAUSE;
				worker = null;
			}
			handler.post(new Runnable() {
				public void run() {
					if (listener != null) listener.handleException(
							new DreamwinException(ErrorCode.NETWORK_ERROR, e.toString()), PAUSE);
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void postStatus(final int newStatus) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.handleStatus(videoId, newStatus);
			}
		});
	}

	private void postProcess(final long done, final long total) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.handleProcess(done, total, videoId);
			}
		});
	}
}
