package com.tellenix.exam;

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

		final ModelExamActivity activity;
		int retryCount = 1,errorCount = 0;
		ExamFileDownloadThread(ModelExamActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run()
		{
			BufferedReader in;
			ExamActivity.flagH = false;
			activity.handler.sendEmptyMessage(1);
			try
			{
				activity.socket = new Socket();
				activity.socket.connect(new InetSocketAddress(ExamActivity.SERVER_IP, 10030), 3000);
				if (activity.socket.isConnected())
				{
					PrintWriter out = new PrintWriter(activity.socket
							.getOutputStream());
					InputStream input = activity.socket.getInputStream();
					
					UserInfo user = UserInfo.getInstance().loadUser(activity);
					String tempDBVersion = ExamDao.getDataBaseVersion(activity);
					String s = "#E@V#E@R#S@T#A@RGETFILEFROMNET#"
							+ user.account + "#"
							+ user.userKey + "#"
							+ user.phoneId + "#"
							+ ExamActivity.PAGE_SIZE + "#" + tempDBVersion;
					out.write(s);
					out.flush();

					in = new BufferedReader(new InputStreamReader(input));
					StringBuffer strBuf = new StringBuffer();
					String line;
					while ((line = in.readLine()) != null)
					{
						strBuf.append(line);
					}
					String responseMsg = strBuf.toString();
					
					input.close();
					activity.socket.close();
					//流要用完关掉
					
					if(responseMsg.compareTo("") !=0  )
					{
						ExamDao.saveTestNumberList(activity, ExamActivity.PAGE_SIZE, responseMsg);
						ExamActivity.initUserConfig(ExamActivity.PAGE_SIZE,activity);
						activity.handler.sendEmptyMessage(3);
					}else
					{
						activity.handler.sendEmptyMessage(5);
					}
				
				
					
					Log.e("examlog",responseMsg);

					if (ExamActivity.flagH)
					{
						activity.handler.sendEmptyMessage(6);
						ExamActivity.flagH = false;
					}

				}

			} catch (IOException e)
			{
				e.printStackTrace();
				activity.handler.sendEmptyMessage(4);
			}
		}
		
	}
