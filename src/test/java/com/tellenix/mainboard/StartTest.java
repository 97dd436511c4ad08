/*
 * Drives the app's start the way a user meets it: the splash activity is created, the main looper
 * is run past its delay, and the activity it starts next is read. After a server reset the first
 * splash leads to the guide. A second splash leads to login, which goes on by itself to the main
 * screen with its four exam entries and the guest name.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static Intent afterSplash() {
		DoctorText splash = Robolectric.buildActivity(DoctorText.class).setup().get();
		// Idling four seconds of looper time lets the splash's delayed navigation run; without it
		// no activity would have been started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return shadowOf(splash).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartShowsTheGuideAndLaterStartsTheMainScreen() throws Exception {
		ReplacementServer.get().reset();
		assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());

		Intent toLogin = afterSplash();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		Intent toMain = shadowOf(login).getNextStartedActivity();
		ExamMainActivity main = TestSupport.main(toMain);
		assertEquals("免费题库", text(main, R.id.tv_exam_database));
		assertEquals("模拟考试", text(main, R.id.tv_model_exam));
		assertEquals("历年真题", text(main, R.id.tv_past_years_paper));
		assertEquals("考前押题", text(main, R.id.tv_guess_exam));
		assertEquals("Guest", text(main, R.id.tv_name));
	}
}
