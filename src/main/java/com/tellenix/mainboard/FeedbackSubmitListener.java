/*
 * Checks the typed report on the UI thread, sends it from a new worker thread, and posts the
 * outcome back to the UI thread as a toast.
 */
package com.tellenix.mainboard;

import android.view.View;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends the typed report with the stored user (the guest too) to the socket server, UTF-8:
 * "#E@V#E@R#S@T#A@RPUTADVICE#account#userKey#phoneId#text" (the text may hold '#'), then closes its
 * output. The server answers "TRUE" when it kept the report and closes the connection.
 */
class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackActivity feedbackActivity;

	FeedbackSubmitListener(FeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}

	@Override
	public void onClick(View v) {
		// Stored on the activity so the worker thread reads the same trimmed text; whitespace-only
		// input counts as empty.
		feedbackActivity.errorText = feedbackActivity.error_describe_edit.getText().toString().trim();
		if (feedbackActivity.errorText.length() == 0) {
			Toast.makeText(feedbackActivity, R.string.acct_feedback_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The socket work runs here because send blocks on the connect and on the read.
		new Thread(new Runnable() {
			@Override
			public void run() {
				showResult(send());
			}
		}).start();
	}

	/**
	 * Returns a string resource id rather than text, so showResult can both show it and test it
	 * for success.
	 */
	private int send() {
		try {
			UserInfo user = UserInfo.getInstance().loadUser(feedbackActivity);
			feedbackActivity.socket = new Socket();
			// The connect gives up after 3000 ms and surfaces as an IOException, so the user gets
			// the network-failed message.
			feedbackActivity.socket.connect(new InetSocketAddress(ExamActivity.SERVER_IP, 10030), 3000);
			PrintWriter out = new PrintWriter(new OutputStreamWriter(feedbackActivity.socket.getOutputStream(), "UTF-8"));
			out.write("#E@V#E@R#S@T#A@RPUTADVICE#" + user.account + "#" + user.userKey + "#" + user.phoneId + "#"
					+ feedbackActivity.errorText);
			out.flush();
			// Half-closing the output marks the end of the request, so the server can reply while
			// the input stays open.
			feedbackActivity.socket.shutdownOutput();
			BufferedReader in = new BufferedReader(new InputStreamReader(feedbackActivity.socket.getInputStream()));
			StringBuilder reply = new StringBuilder();
			String line;
			// Reads until the server closes the connection; lines are joined without separators,
			// so "TRUE" must arrive alone.
			while ((line = in.readLine()) != null) {
				reply.append(line);
			}
			feedbackActivity.socket.close();
			// The reply must equal "TRUE" exactly; anything else, including an empty reply, counts
			// as failed.
			return reply.toString().equals("TRUE") ? R.string.acct_feedback_sent : R.string.acct_feedback_failed;
		} catch (IOException e) {
			e.printStackTrace();
			return R.string.acct_network_failed;
		}
	}

	/**
	 * Posts to the UI thread because the result comes from the worker thread; the screen closes
	 * only after a successful send.
	 */
	private void showResult(final int message) {
		feedbackActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(feedbackActivity, message, Toast.LENGTH_SHORT).show();
				if (message == R.string.acct_feedback_sent) {
					feedbackActivity.finish();
				}
			}
		});
	}
}
