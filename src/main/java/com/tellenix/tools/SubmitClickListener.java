/*
 * Handles the crash notice's submit button: it dismisses the dialog, mails crashLog through
 * MailSender, then ends the process, which happens even when mailing fails and the error is only
 * printed.
 */
package com.tellenix.tools;

import android.app.AlertDialog;
import android.view.View;

import javax.mail.MessagingException;

class SubmitClickListener implements View.OnClickListener {
	final CrashHandler crashHandler;
	final AlertDialog dialog;

	SubmitClickListener(CrashHandler crashHandler, AlertDialog dialog) {
		this.crashHandler = crashHandler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		try {
			MailSender.sendMail("安卓异常信息", this.crashHandler.crashLog.toString());
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
