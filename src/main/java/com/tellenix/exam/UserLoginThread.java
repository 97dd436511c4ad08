/*
 * Sends the login request over a socket kept in activity.socket and reads the reply until the
 * server closes the connection. The reply sets activity.loginMode: TRUE and VIP9 give TYPE_ONE and
 * save the user's level, NOUSER gives TYPE_TWO, and FALSE gives TYPE_THREE, each followed by
 * message 1. A connection failure gives TYPE_FOUR and message 2. Any other reply posts nothing, so
 * the screen does not move on.
 */
package com.tellenix.exam;

import com.tellenix.tools.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class UserLoginThread extends Thread
{
	
	final PreviousListActivity activity;
	UserLoginThread(PreviousListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		try
		{
			activity.socket = new Socket();
			activity.socket.connect(new InetSocketAddress(ExamActivity.SERVER_IP, 10030), 3000);
			if (activity.socket.isConnected())
			{
				PrintWriter out = new PrintWriter(activity.socket.getOutputStream());
				InputStream input = activity.socket.getInputStream();
				
				UserInfo user = UserInfo.getInstance().loadUser(activity);
				String s = "#E@V#E@R#S@T#A@RUSERLOGIN#" + user.account + "#" + user.userKey + "#" + user.phoneId;
				out.write(s);
				out.flush();
				
				BufferedReader in = new BufferedReader(new InputStreamReader(input));
				StringBuffer strBuf = new StringBuffer();  
				String line;  
				while ((line = in.readLine()) != null)
				{  
				    strBuf.append(line);  
				}
				
				String responseText = strBuf.toString();
				input.close();
				activity.socket.close();
			
				// There is no return here, but the later equals checks cannot also match, so only
				// one branch runs.
				if (responseText.equals("TRUE"))
				{
					activity. loginMode = ExamActivity.TYPE_ONE;
					user.level = "0";
					// Saves the same user object that was loaded for the request, now with the new
					// level.
					UserInfo.getInstance().saveUser(user, activity);

					activity.handler.sendEmptyMessage(1);
				}

				if (responseText.equals("VIP9"))
				{
					activity. loginMode = ExamActivity.TYPE_ONE;
					user.level = "9";
					UserInfo.getInstance().saveUser(user, activity);

					activity.handler.sendEmptyMessage(1);
					return;
				}

				// 如果用户没有注册
				if (responseText.equals("NOUSER"))
				{
					activity. loginMode = ExamActivity.TYPE_TWO;
					activity.handler.sendEmptyMessage(1);
					return;
				}

				// 用户信息错误
				if (responseText.equals("FALSE"))
				{
					activity. loginMode = ExamActivity.TYPE_THREE;
					activity.handler.sendEmptyMessage(1);
				}
				
			}else
			{
				activity.loginMode = ExamActivity.TYPE_FOUR; 
				activity.handler.sendEmptyMessage(2);
			}
			
		} catch (IOException e)
		{
			// A refused or timed-out connect, or a read error, lands here. Message 2 still opens
			// the exam screen, with TYPE_FOUR as the login mode.
			activity.loginMode = ExamActivity.TYPE_FOUR;
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
			try { activity.socket.close(); } catch (IOException e2) {}
		}
	}
}
