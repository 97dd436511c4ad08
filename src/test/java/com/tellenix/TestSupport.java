package com.tellenix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.mainboard.DoctorText;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.UserInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Waits for the app's background threads while the main looper runs their replies; stores the app's user. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time; " + shown());
			}
			Thread.sleep(20);
		}
	}

	/** What the screen shows: the latest dialog's message and the latest toast. */
	private static String shown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		CharSequence message = dialog instanceof AlertDialog ? ((ShadowAlertDialog) Shadow.extract(dialog)).getMessage() : null;
		return "latest dialog: " + message + (dialog != null && dialog.isShowing() ? " (showing)" : "")
				+ ", latest toast: " + ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The main screen as the app opens it, once the update check that its start asks for has answered
	 * (its toast), so that the answer comes in this test and not in the start of a later one.
	 */
	public static ExamMainActivity main(Intent intent) throws Exception {
		int shown = ShadowToast.shownToastCount();
		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class, intent).setup().get();
		List<String> answers = Arrays.asList(main.getString(R.string.update_latest), main.getString(R.string.update_failed));
		waitFor(() -> ShadowToast.shownToastCount() > shown && answers.contains(ShadowToast.getTextOfLatestToast()));
		return main;
	}

	/** The user row as the app stores it: the splash's guest, then a login's save of the account and key. */
	public static void user(String account, String key) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ExamDataLoader.getInstance().setContext(app);
		Robolectric.buildActivity(DoctorText.class).get().saveGuestAccount();
		UserInfo user = new UserInfo();
		user.account = account;
		user.userKey = key;
		UserInfo.getInstance().saveUser(user, app);
	}
}
