package com.tellenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.tools.FtpHelper;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** A fresh install with the replacement server's bank in it, and the user it runs as. */
public final class ListsData {
	private ListsData() {
	}

	/** Wipes the app's database, installs the bank and stores the account as the user, as after the splash. */
	public static Application install(String account) throws Exception {
		ReplacementServer server = ReplacementServer.get();
		Application app = RuntimeEnvironment.getApplication();
		app.deleteDatabase("EVERSTAR_DB");
		new File(ExamActivity.dataPath).mkdirs();
		FtpHelper.extractArchive(new File(server.ftpRoot(), "ZHONGYIZONGHE/Resource.zip").getPath(), ExamActivity.dataPath);
		ExamDao.resetDataBaseTest(app);
		TestSupport.user(account, account);
		if (!account.equals("guestZhongYiZH") && server.userKey(account) == null) {
			server.addUser(account, account, null);
		}
		return app;
	}

	/** Taps the main screen's tile and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	public static Activity open(int tile) throws Exception {
		ExamMainActivity main = TestSupport.main(null);
		main.handleClick(tile);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}
}
