/*
 * Fetches the user's ranked favourite questions and wrong-set questions and marks each one in the
 * local database through ExamDao. It makes two requests in order on separate sockets. Each reply
 * is read up to its "@@" terminator and split on "#" into packed numbers. An IOException in the
 * first request skips the second.
 */
package com.tellenix.mainboard;

import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Arrays;

class PageRankingThread extends Thread {
	final DoctorText doctorActivity;

	PageRankingThread(DoctorText doctorActivity) {
		this.doctorActivity = doctorActivity;
	}

	@Override
	public void run() {
		Socket socket = null;
		try {
			int endIndex = 0;
			String reply = "";
			socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(ExamActivity.SERVER_IP, 10030);
			socket.connect(socketAddress, 3000);
			if (socket.isConnected()) {
				byte[] buffer = new byte[1100];
				PrintWriter printWriter = new PrintWriter(socket.getOutputStream());
				InputStream in = socket.getInputStream();
				UserInfo userInfo = UserInfo.getInstance().loadUser(doctorActivity);
				String requestMessage = "#E@V#E@R#S@T#A@RGETPAGERANKINGFORFAVORITE#" + userInfo.account + "#" + userInfo.userKey + "#" + userInfo.phoneId;
				printWriter.write(requestMessage);
				printWriter.flush();
				// The list may come in several pieces and outgrow the buffer: read on to its "@@" or
				// the end, so that only bytes read are scanned.
				int len = 0;
				// Each read fills at most buffer.length - len - 1 bytes, keeping one byte spare so
				// buffer[endIndex + 1] below stays in range. When fewer than two bytes remain the
				// buffer doubles, for example from 1100 to 2200 once len reaches 1099. The loop
				// ends at "@@" or at end of stream (n == -1).
				for (int n = 0; n != -1 && !new String(buffer, 0, len).contains("@@"); len += Math.max(n, 0)) {
					if (len + 2 > buffer.length)
						buffer = Arrays.copyOf(buffer, buffer.length * 2);
					n = in.read(buffer, len, buffer.length - len - 1);
				}
				socket.close();
				String text = new String(buffer);
				// Finds the first "@@" among the bytes read; if there is none, endIndex stops at
				// len and the whole reply is kept.
				while (endIndex < len && !(buffer[endIndex] == '@' && buffer[endIndex + 1] == '@')) {
					endIndex++;
				}
				reply = text.substring(0, endIndex);
				in.close();
				// No ranked favourites still goes on to the wrong-set request below.
				for (int i = 0; reply.compareTo("''") != 0 && reply.compareTo("") != 0 && i < reply.split("#").length; i++) {
					String[] strings = reply.split("#");
					// 高16位为题库类型，低16位为题目ID
					int dbtype = Integer.parseInt(strings[i]);
					// For example, the field 196613 (0x00030005) gives type 3 and question 5. A
					// field that is not an integer throws NumberFormatException, which the
					// IOException handler does not catch.
					dbtype = (dbtype & 0xffff0000) >> 16;
					int questionID = Integer.parseInt(strings[i]) & 0x0000ffff;
					System.out.println("databaseType  " + dbtype + "questionID   " + questionID);
					ExamDao.setFavoritePopulated(dbtype, questionID, doctorActivity.getBaseContext());
				}
			}
			// This runs even when the first socket did not connect or the favourite list was
			// empty.
			socket = new Socket();
			socketAddress = new InetSocketAddress(ExamActivity.SERVER_IP, 10030);
			socket.connect(socketAddress, 3000);
			if (socket.isConnected()) {
				byte[] buffer = new byte[1100];
				PrintWriter out = new PrintWriter(socket.getOutputStream());
				InputStream in = socket.getInputStream();
				UserInfo userInfo = UserInfo.getInstance().loadUser(doctorActivity);
				// Unlike the favourite request, this one ends with a trailing "#". Its reply is
				// read with the same growing buffer.
				String requestMessage = "#E@V#E@R#S@T#A@RGETPAGERANKINGFORWRONGSET#" + userInfo.account + "#" + userInfo.userKey + "#" + userInfo.phoneId + "#";
				out.write(requestMessage);
				out.flush();
				int len = 0;
				for (int n = 0; n != -1 && !new String(buffer, 0, len).contains("@@"); len += Math.max(n, 0)) {
					if (len + 2 > buffer.length)
						buffer = Arrays.copyOf(buffer, buffer.length * 2);
					n = in.read(buffer, len, buffer.length - len - 1);
				}
				socket.close();
				int end = 0;
				String text = new String(buffer);
				while (end < len && !(buffer[end] == '@' && buffer[end + 1] == '@')) {
					end++;
				}
				reply = text.substring(0, end);
				in.close();
				// An empty wrong-set reply ends the thread with nothing marked.
				if (reply == null || reply.compareTo("") == 0)
					return;
				for (int i = 0; i < reply.split("#").length; i++) {
					String[] strings = reply.split("#");
					int dbtype = Integer.parseInt(strings[i]);
					dbtype = (dbtype & 0xffff0000) >> 16;
					int questionID = Integer.parseInt(strings[i]) & 0x0000ffff;
					ExamDao.setWrongSetPopulated(dbtype, questionID, doctorActivity.getBaseContext());
				}
			}
		} catch (IOException e) {
			// Only the socket is closed here, and a failure while closing is ignored.
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException closing) {
			}
		}
	}
}
