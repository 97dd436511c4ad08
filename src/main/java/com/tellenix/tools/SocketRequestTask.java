/*
 * Background task that connects to ExamActivity.SERVER_IP on port 10030, sends a command for the
 * task type in params[0] and returns the server's whole reply as the result. Only the login type
 * builds a command; every other type ends in an IOException, a MSG_FAILED message and an empty
 * result. onPostExecute forwards the result through deliverResult to the base class.
 */
package com.tellenix.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.tellenix.exam.ExamActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class SocketRequestTask extends
		AsyncTask<TaskParams, String, String> {

	private static final int MSG_FAILED = 1;

	private Context context;
	private static Integer lastTaskId;
	/**
	 * new Handler() binds to the Looper of the constructing thread, so the task must be created on
	 * a thread that has one.
	 */
	private Handler handler = new TaskResultHandler(this);

	public SocketRequestTask(Context ctx) {
		context = ctx;
	}

	/**
	 * Only params[0] is read; an empty array throws ArrayIndexOutOfBoundsException, which the
	 * IOException catch does not handle.
	 */
	protected String request(TaskParams... params) {
		String response = "";
		Socket socket = new Socket();
		try {
			// Connect timeout of 3000 ms; a timeout or refusal throws and takes the failure path.
			socket.connect(
					new InetSocketAddress(ExamActivity.SERVER_IP, 10030), 3000);
			if (socket.isConnected()) {
				PrintWriter out = new PrintWriter(socket.getOutputStream());
				InputStream in = socket.getInputStream();
				if ((params[0].taskType != TaskType.GetVersion_TASK.ordinal())
						&& (params[0].taskType != TaskType.UpdateAPK_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.GetFile_TASK
								.ordinal()))
					;
				if (params[0].taskType == TaskType.UerLongin_TASK.ordinal()) {

					// Fields follow the fixed prefix joined by #, e.g. user a, password b and
					// token t end the command with a#b#t; a null field is written as the text
					// null.
					String command = "#E@V#E@R#S@T#A@RUSERLOGIN#"
							+ params[0].userName + "#" + params[0].password
							+ "#" + params[0].token;
					out.write(command);
					out.flush();

				} else if ((params[0].taskType != TaskType.JudgeMoney_TASK
						.ordinal())
						&& (params[0].taskType != TaskType.PutCredit_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.GetCredit_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.PutWrongSet_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.PutFavorite_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.GetWrongSet_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.GetFavorite_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.GetModifyTest_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.GetMessage_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.PutAdvice_TASK
								.ordinal())
						&& (params[0].taskType != TaskType.UserRegister_TASK
								.ordinal()) && params[0].taskType == TaskType.ChargVip_TASK.ordinal()) {

				}
				if (params[0].taskType != TaskType.UerLongin_TASK.ordinal()) {
					// only the login has a command: nothing was sent, so no reply would come
					throw new IOException("no command for task type " + params[0].taskType);
				}

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				StringBuffer buf = new StringBuffer();
				String line = null;
				// Reads until the server closes the stream; line breaks are dropped, so the lines
				// x and y yield xy.
				while ((line = reader.readLine()) != null)
					buf.append(line);
				response = buf.toString();
				in.close();
				socket.close();
			} else {
				handler.sendEmptyMessage(MSG_FAILED);
			}
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MSG_FAILED);
		} finally {
			try {
				// Closing an already closed socket has no effect, and close errors here are
				// ignored.
				socket.close();
			} catch (IOException e) {
			}
		}
		return response;
	}

	protected void deliverResult(String response) {
		super.onPostExecute(response);
	}

	@Override
	protected String doInBackground(TaskParams... params) {
		return this.request(params);
	}

	@Override
	protected void onPostExecute(String result) {
		this.deliverResult(result);
	}

}
