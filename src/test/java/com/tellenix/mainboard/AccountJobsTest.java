package com.tellenix.mainboard;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	static final String PHONE = "13800000001";

	@Before
	public void guest() {
		ExamDao.createTablesIfMissing(RuntimeEnvironment.getApplication());
		ContentValues guest = new ContentValues();
		guest.put(ExamDao.userIdColumn, "1");
		guest.put(ExamDao.userNameColumn, "guestZhongYiZH");
		guest.put(ExamDao.passWordColumn, "guestZhongYiZH");
		guest.put(ExamDao.vipLevelColumn, "0");
		ExamDao.insertUserProfile(guest, RuntimeEnvironment.getApplication());
		ExamDataLoader.getInstance().setContext(RuntimeEnvironment.getApplication());
		ExamActivity.flagJ = false;
	}

	static void signIn(String account) {
		UserInfo user = new UserInfo();
		user.account = account;
		UserInfo.getInstance().saveUser(user, RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aboutShowsTheManifestVersionAndBackCloses() {
		open(DoctorText.class);
		AboutUs about = open(AboutUs.class);
		assertEquals("版本号：1.0", text(about, R.id.tv_about_version));
		click(about, R.id.back_button);
		assertTrue(about.isFinishing());
	}

	@Test
	public void securitySettingsGateTheirRowsByAccount() {
		SecuritySetActivity guest = open(SecuritySetActivity.class);
		assertEquals("帐号: guest", text(guest, R.id.account_text));
		click(guest, R.id.more_page_row3);
		assertEquals("请先使用手机号注册一个账号，谢谢！", toast());
		click(guest, R.id.more_page_row4);
		assertEquals("请先注册一个账号，并登陆，谢谢", toast());

		signIn("reader");
		SecuritySetActivity named = open(SecuritySetActivity.class);
		click(named, R.id.more_page_row3);
		assertEquals("请先使用手机号注册一个账号，谢谢！", toast());
		click(named, R.id.more_page_row4);
		assertEquals(UnbindTelephone.class.getName(), next(named));

		signIn(PHONE);
		SecuritySetActivity phone = open(SecuritySetActivity.class);
		assertEquals("帐号: " + PHONE, text(phone, R.id.account_text));
		click(phone, R.id.more_page_row3);
		assertEquals(ModifyPwdActivity.class.getName(), next(phone));
	}

	@Test
	public void logOutBringsBackTheGuest() throws Exception {
		signIn(PHONE);
		final ExamMainActivity main = open(ExamMainActivity.class);
		assertEquals(PHONE, text(main, R.id.tv_name));
		click(main, R.id.layout_log_off);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(main, R.id.log_off).equals("账号登录"));
		assertEquals("Guest", text(main, R.id.tv_name));
		assertEquals("guestZhongYiZH", UserInfo.getInstance().getAccount(main));
		assertTrue(ExamActivity.flagJ);
	}
}
