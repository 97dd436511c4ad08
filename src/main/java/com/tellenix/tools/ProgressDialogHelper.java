/*
 * Reference-counted wrapper around one lazily created ProgressDialog. Each show raises the count
 * and shows the given message, and each release lowers it, cancelling the dialog at zero.
 */
package com.tellenix.tools;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
	private Context context;
	private ProgressDialog dialog;
	private int count;

	public ProgressDialogHelper(Context context) {
		this.context = context;
	}

	private void createDialog() {
		this.dialog = new ProgressDialog(context);
		this.dialog.setCancelable(true);
		this.dialog.setOnCancelListener(new ProgressCancelListener(this));
	}

	public void setDefaultMessage() {
		// Throws NullPointerException before the first show, because the dialog is created there;
		// the next show makes it cancelable again.
		this.dialog.setCancelable(false);
		this.dialog.setMessage("正在加载数据...");
	}

	public void show(String message) {
		this.count += 1;
		if (this.dialog == null) {
			createDialog();
		}
		this.dialog.setCancelable(true);
		this.dialog.setMessage(message);
		this.dialog.show();
	}

	public boolean isShowing() {
		if (this.dialog == null) {
			return false;
		}
		return this.dialog.isShowing();
	}

	public void dismiss() {
		if (this.dialog != null)
			this.dialog.dismiss();
	}

	public void release() {
		this.count -= 1;

		if ((this.count == 0) && (this.dialog != null)) {
			this.dialog.cancel();
		}
		// Extra releases clamp the count at zero, e.g. one show and two releases leave 0.
		if (this.count < 0)
			this.count = 0;
	}
}
