/*
 * Sends the login request over a socket kept in activity.socket and reads one chunk of at most 100
 * bytes. It compares the first four characters: "TRUE" stores level "0" and "VIP9" stores level
 * "9", and both set the static ModelExamActivity.loginSuccess. It posts no message, so callers
 * learn the result only through that flag and the stored level.
 */
package com.tellenix.exam;

import com.tellenix.tools.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class UserLoginCheckThread extends Thread
{
	
	final ModelExamActivity activity;
	UserLoginCheckThread(ModelExamActivity activity) {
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
				byte[] bExternal = new byte[100];

				PrintWriter out = new PrintWriter(activity.socket.getOutputStream());
				InputStream input = activity.socket.getInputStream();

				UserInfo user = UserInfo.getInstance().loadUser(activity);
				String s = "#E@V#E@R#S@T#A@RUSERLOGIN#" + user.account + "#" + user.userKey + "#"
						+ user.phoneId;
				out.write(s);
				out.flush();

				input.read(bExternal);
				String responseText2 = new String(bExternal);
				// The decoded string still holds the unfilled zero bytes, so it has at least four
				// characters even after a short read.
				String responseText = responseText2.substring(0, 4);

				input.close();
				activity.socket.close();

				if (responseText.equals("TRUE"))
				{
					UserInfo user2 = UserInfo.getInstance().loadUser(activity);
					user2.level = "0";
					UserInfo.getInstance().saveUser(user2, activity);
					ModelExamActivity.loginSuccess = true;
				}

				if (responseText.equals("VIP9"))
				{
					UserInfo user2 = UserInfo.getInstance().loadUser(activity);
					user2.level = "9";
					UserInfo.getInstance().saveUser(user2, activity);
					ModelExamActivity.loginSuccess = true;
				}
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			try { activity.socket.close(); } catch (IOException e2) {}
		}
	}
}
