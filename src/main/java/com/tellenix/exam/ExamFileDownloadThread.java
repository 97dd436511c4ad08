/*
 * Downloads the question list of the current paper on a background thread. It connects to the
 * server on port 10030, sends one '#'-joined request built from the stored user and the local
 * database version, and reads the whole reply until the server closes the connection. A non-empty
 * reply is saved for ExamActivity.PAGE_SIZE. Progress and outcome reach the handler only as
 * message codes: 1 at start, 3 after saving, 5 on an empty reply, 4 on an I/O failure, and 6 if
 * cancellation was flagged meanwhile.
 */
package com.tellenix.exam;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tellenix.database.ExamDao;
import com.tellenix.tools.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

	class ExamFileDownloadThread extends Thread
	{

		final Context context;
		final Handler handler;
		/**
		 * Kept as a field so the catch block can still close it after a failure.
		 */
		Socket socket;
		int retryCount = 1,errorCount = 0;
		/**
		 * Posts to the activity's own handler, so its codes reach the screen that started the
		 * download.
		 */
		ExamFileDownloadThread(ModelExamActivity activity) {
			this(activity, activity.handler);
		}

		/** Fetches the question list of paper PAGE_SIZE for any screen, reporting to its handler. */
		ExamFileDownloadThread(Context context, Handler handler) {
			this.context = context;
			this.handler = handler;
		}

		@Override
		public void run()
		{
			BufferedReader in;
			// Resets the shared static flag so a cancel from an earlier run is not reported for
			// this one.
			ExamActivity.downloadCancelled = false;
			// Sent before connecting, so progress is already visible during a connect that can
			// take up to 3 seconds.
			handler.sendEmptyMessage(1);
			try
			{
				socket = new Socket();
				// A timeout or refused connection throws here and ends in the catch block with
				// message 4.
				socket.connect(new InetSocketAddress(ExamActivity.SERVER_IP, 10030), 3000);
				if (socket.isConnected())
				{
					PrintWriter out = new PrintWriter(socket
							.getOutputStream());
					InputStream input = socket.getInputStream();
					
					UserInfo user = UserInfo.getInstance().loadUser(context);
					String dbVersion = ExamDao.getDataBaseVersion(context);
					// Fields follow the fixed prefix in this order: account, key, phone id, paper
					// id, database version.
					String request = "#E@V#E@R#S@T#A@RGETFILEFROMNET#"
							+ user.account + "#"
							+ user.userKey + "#"
							+ user.phoneId + "#"
							+ ExamActivity.PAGE_SIZE + "#" + dbVersion;
					out.write(request);
					// PrintWriter buffers its output, so without this flush the server would get
					// no request and readLine below would wait.
					out.flush();

					in = new BufferedReader(new InputStreamReader(input));
					StringBuffer strBuf = new StringBuffer();
					String line;
					// readLine strips line breaks, so "12\n34\n" is joined as "1234". The loop
					// ends only when the server closes its side.
					while ((line = in.readLine()) != null)
					{
						strBuf.append(line);
					}
					String responseMsg = strBuf.toString();
					
					input.close();
					socket.close();
					//流要用完关掉
					
					if(responseMsg.compareTo("") !=0  )
					{
						ExamDao.saveTestNumberList(context, ExamActivity.PAGE_SIZE, responseMsg);
						ExamActivity.initUserConfig(ExamActivity.PAGE_SIZE,context);
						handler.sendEmptyMessage(3);
					}else
					{
						handler.sendEmptyMessage(5);
					}
				
				
					
					Log.e("examlog",responseMsg);

					// The reply has already been saved and reported by this point, so a cancel
					// only adds message 6; it does not stop the transfer.
					if (ExamActivity.downloadCancelled)
					{
						handler.sendEmptyMessage(6);
						ExamActivity.downloadCancelled = false;
					}

				}

			} catch (IOException e)
			{
				e.printStackTrace();
				// Message 4 makes the handler fall back to any list already stored for this paper.
				handler.sendEmptyMessage(4);
				try { socket.close(); } catch (IOException e2) {}
			}
		}
		
	}
