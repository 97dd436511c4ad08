/*
 * Asks the server for the user's balance for the current paper. It opens a socket kept in
 * activity.socket, sends one request, and reads a single chunk of at most 20 bytes. The digits
 * before the first "@@" are parsed into activity.balance, and message 10 is posted so the handler
 * can decide on the purchase. An I/O failure posts message 4.
 */
package com.tellenix.exam;

import android.os.Message;

import com.tellenix.tools.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class MoneyCheckThread extends Thread
{
	
	final ModelExamActivity activity;
	MoneyCheckThread(ModelExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		int MONEY_LENGTH = 0;
		Message msg = Message.obtain();
		try
		{
			activity.socket = new Socket();
			activity.socket.connect(new InetSocketAddress(ExamActivity.SERVER_IP, 10030), 3000);
			if (activity.socket.isConnected())
			{
				byte[] money = new byte[20];
				PrintWriter out = new PrintWriter(activity.socket
						.getOutputStream());
				InputStream input = activity.socket.getInputStream();
				
				UserInfo user = UserInfo.getInstance().loadUser(activity);
				String s = "#E@V#E@R#S@T#A@RJUDGEENOUGHMONEY#" + user.account + "#" + user.userKey + "#"
						+ user.phoneId + "#"
						+ ExamActivity.PAGE_SIZE + "#";
				out.write(s);
				out.flush();

				// A single read can return less than the full reply; bytes it does not fill stay
				// zero.
				input.read(money);
				String responseText2 = new String(money);
				System.out.println("Version1111 is " + responseText2);

				// A reply whose first three bytes are all zero, such as an empty read, sends no
				// message at all.
				if (!(money[0] == 0x00 && money[1] == 0x00 && money[2] == 0x00))
				{
					// the amount ends at the first "@@"
					while (!(money[MONEY_LENGTH] == 0x40 && money[MONEY_LENGTH + 1] == 0x40))
					{
						// The scan stops at 19, so money[MONEY_LENGTH + 1] stays inside the
						// 20-byte array. For "25@@" it stops at 2 and parses 25; with no "@@" it
						// takes the first 19 characters.
						MONEY_LENGTH++;
						if(MONEY_LENGTH==19)
						{
							break;
						}
					}

					String responseTextMoney = responseText2.substring(0,
							MONEY_LENGTH);
					// Non-digit text makes parseInt throw NumberFormatException, which the
					// IOException catch below does not handle.
					activity.balance = Integer.parseInt(responseTextMoney);
					System.out.println("Money is " + responseTextMoney);
					msg.what = 10;
					activity.handler.sendMessage(msg);

					input.close();
					activity.socket.close();

				}
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);
		}
	}
}
