/*
 * Sends one charge request over a socket and reports the server's answer to the register
 * activity's handler as a message code. The reply is read once into a fixed buffer, cut at its
 * "@@" terminator and matched against known words. Codes 0–3, 6 and 7 stand for those words, 5 for
 * the guest account and 4 for any IOException. SoftRegisterHandler turns each code into a toast.
 */
package com.tellenix.mainboard;

import android.os.Message;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

// 充值请求线程
class ChargeRequestThread extends Thread {

	private final SoftRegister registerActivity;

	ChargeRequestThread(SoftRegister registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void run() {
		Message message = Message.obtain();
		try {
			// The socket is kept in the activity's field rather than a local, so the activity
			// shares it.
			registerActivity.socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(ExamActivity.SERVER_IP, 10030);
			registerActivity.socket.connect(socketAddress, 3000);
			if (registerActivity.socket.isConnected()) {
				byte[] buf = new byte[1100];
				PrintWriter printWriter = new PrintWriter(registerActivity.socket.getOutputStream());
				InputStream in = registerActivity.socket.getInputStream();
				UserInfo userInfo = UserInfo.getInstance().loadUser(registerActivity);
				if (userInfo.account.compareTo("guestZhongYiZH") == 0) {
					message.what = 5;
					registerActivity.handler.sendMessage(message);
				} else {
					// The fields are joined by "#" after the fixed command prefix. pendingCode
					// holds the code that was typed when the button was pressed.
					String chargeRequest = "#E@V#E@R#S@T#A@RCHARGEFORVIP#" + userInfo.account + "#" + userInfo.userKey + "#"
							+ userInfo.phoneId + "#" + registerActivity.pendingCode;
					printWriter.write(chargeRequest);
					printWriter.flush();
					// This is a single read, so only what the first read returns, at most 1100
					// bytes, is parsed.
					in.read(buf);
					registerActivity.socket.close();
					String responseStr = new String(buf);
					// 响应以"@@"结束
					int endIndex = 0;
					// Scans for the first "@@". Stopping at 1099 keeps buf[endIndex + 1] inside
					// the 1100-byte buffer. For example, "RIGHTRESULT@@" stops at endIndex 11 and
					// yields RIGHTRESULT.
					while (buf[endIndex] != '@' || buf[endIndex + 1] != '@') {
						endIndex++;
						if (endIndex >= 1099)
							break;
					}
					responseStr = responseStr.substring(0, endIndex);
					in.close();
					// Any reply other than these six words sends no message, so no toast appears.
					if (responseStr.compareTo("RIGHTRESULT") == 0) {
						message.what = 0;
						registerActivity.handler.sendMessage(message);
					} else if (responseStr.compareTo("INVALIDUSER") == 0) {
						message.what = 1;
						registerActivity.handler.sendMessage(message);
					} else if (responseStr.compareTo("BEENVIPUSER") == 0) {
						message.what = 2;
						registerActivity.handler.sendMessage(message);
					} else if (responseStr.compareTo("INVALIDCHARGEID") == 0) {
						message.what = 3;
						registerActivity.handler.sendMessage(message);
					} else if (responseStr.compareTo("THIRTYCARD") == 0) {
						message.what = 6;
						registerActivity.handler.sendMessage(message);
					} else if (responseStr.compareTo("BEENTHIRTYCARD") == 0) {
						message.what = 7;
						registerActivity.handler.sendMessage(message);
					}
				}
			}
		} catch (IOException exception) {
			exception.printStackTrace();
			// Connect failures within the 3000 ms timeout and read errors both end here as code 4,
			// which shows the network-timeout toast.
			message.what = 4;
			registerActivity.handler.sendMessage(message);
		}
	}
}
