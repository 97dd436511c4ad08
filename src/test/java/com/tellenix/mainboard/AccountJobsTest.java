/*
 * Robolectric tests cover the account screens: login, registration with an SMS code, logout,
 * security settings, password change, unbinding a phone, about and feedback. Before each test a
 * ReplacementServer instance is reset, SMS handlers are cleared, the tables are made and the guest
 * is signed in. Most tests fill fields, press a button and wait for a toast, a dialog or the next
 * activity. They check the validation messages in the order each screen tests them, then the
 * server's success, refusal and offline replies. The verification code is read back from the last
 * SMSSDK log line, and stored keys are checked against PasswordEncoder output.
 */
package com.tellenix.mainboard;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.CompassContent;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	static final String PHONE = "13800000001";
	/**
	 * The encoded form of "secret1", compared against the keys the server and UserInfo store.
	 */
	static final String KEY = new PasswordEncoder().encode("secret1");
	ReplacementServer server;

	/**
	 * Resets the server and unregisters SMS handlers left by earlier activities. It then makes the
	 * tables and saves the guest, whose key equals its account name, with auto-login enabled.
	 */
	@Before
	public void guest() {
		server = ReplacementServer.get();
		server.reset();
		SMSSDK.unregisterAllEventHandler();
		ExamDao.createTablesIfMissing(RuntimeEnvironment.getApplication());
		TestSupport.user("guestZhongYiZH", "guestZhongYiZH");
		ExamActivity.skipAutoLogin = false;
	}

	/**
	 * Saves the user locally only. Tests that need the server to know the account call addUser as
	 * well.
	 */
	static void signIn(String account) {
		UserInfo user = new UserInfo();
		user.account = account;
		user.userKey = KEY;
		UserInfo.getInstance().saveUser(user, RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Focuses the field through the shadow before setting its text.
	 */
	static void type(Activity a, int id, String text) {
		shadowOf(a).setCurrentFocus(a.findViewById(id));
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Polls until the latest toast has exactly this text.
	 */
	static void toast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Resets the toast record first, so an earlier toast with the same text cannot satisfy the
	 * wait.
	 */
	static void clickAndToast(Activity a, int id, String text) throws Exception {
		ShadowToast.reset();
		click(a, id);
		toast(text);
	}

	/**
	 * Takes the next started activity off the shadow's queue, so a later call sees the one after
	 * it.
	 */
	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Waits for a dialog other than the one already latest, so a dialog from an earlier step is
	 * not returned.
	 */
	static Dialog clickAndDialog(Activity a, int id) throws Exception {
		final Dialog before = ShadowDialog.getLatestDialog();
		click(a, id);
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The code the SMS stand-in logged for the last request. */
	static String smsCode() {
		// Takes the last four characters of the last SMSSDK log entry. This needs at least one
		// entry, since an empty list makes get(-1) throw.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String line = logs.get(logs.size() - 1).msg;
		return line.substring(line.length() - 4);
	}

	/**
	 * Sets skipAutoLogin before the screen is built, then fills both fields. The caller presses
	 * the button.
	 */
	LoginActivity login(String account, String password) {
		ExamActivity.skipAutoLogin = true;
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.lgoin_accounts, account);
		type(login, R.id.login_password, password);
		return login;
	}

	@Test
	public void logInSavesTheUserAndOpensANewMainScreen() throws Exception {
		server.addUser(PHONE, KEY, null);
		// The old main screen must finish when the login succeeds. The new main screen is built
		// from the login's started intent.
		ExamMainActivity old = TestSupport.main(null);
		LoginActivity login = login(PHONE, "secret1");
		click(login, R.id.login_btn);
		waitFor(login::isFinishing);
		assertTrue(old.isFinishing());
		assertEquals(KEY, UserInfo.getInstance().getUserKey(login));
		Intent toMain = shadowOf(login).getNextStartedActivity();
		ExamMainActivity main = TestSupport.main(toMain);
		assertEquals(PHONE, text(main, R.id.tv_name));
	}

	@Test
	public void logInChecksItsFieldsAndAnswersEachReply() throws Exception {
		LoginActivity login = login("", "secret1");
		clickAndToast(login, R.id.login_btn, "帐号不能为空");
		type(login, R.id.lgoin_accounts, PHONE);
		// A password of spaces counts as empty.
		type(login, R.id.login_password, "  ");
		clickAndToast(login, R.id.login_btn, "密码不能为空");
		type(login, R.id.login_password, "secret1");
		Dialog noUser = clickAndDialog(login, R.id.login_btn);
		assertEquals("该用户名不存在，请重新注册！", ((TextView) noUser.findViewById(R.id.price)).getText());
		// Cancel in the unknown-user dialog leads to registration.
		noUser.findViewById(R.id.cancel_btn).performClick();
		assertEquals(RegisterActivity.class.getName(), next(login));

		// A user bound to another device gets the unbind dialog. Cancel starts a screen carrying
		// the phone number.
		server.addUser(PHONE, KEY, "another phone");
		Dialog moved = clickAndDialog(login, R.id.login_btn);
		assertEquals("由于更换了手机，软件需要解绑定", ((TextView) moved.findViewById(R.id.price)).getText());
		moved.findViewById(R.id.cancel_btn).performClick();
		assertEquals(PHONE, shadowOf(login).getNextStartedActivity().getStringExtra("TelephoneNum"));

		server.offline(true);
		clickAndToast(login, R.id.login_btn, "网络连接失败，请设置网络");
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		RegisterActivity register = open(RegisterActivity.class);
		type(register, R.id.register_user_edit, PHONE);
		type(register, R.id.register_passwd_edit, "secret1");
		click(register, R.id.identify_btn);
		// The code button stays disabled after a request, until registration ends.
		assertFalse(register.findViewById(R.id.identify_btn).isEnabled());
		type(register, R.id.register_identify_edit, smsCode());
		AlertDialog done = (AlertDialog) clickAndDialog(register, R.id.register_btn);
		assertEquals("重新获取", text(register, R.id.identify_btn));
		assertEquals(KEY, server.userKey(PHONE));
		ok(done);
		assertEquals(PHONE, UserInfo.getInstance().getAccount(register));
		assertEquals(LoginActivity.class.getName(), next(register));

		AlertDialog taken = (AlertDialog) clickAndDialog(register, R.id.register_btn);
		// The same phone a second time gets the "name taken" message, trailing spaces included.
		assertEquals("用户名已被使用，请使用其它用户名注册  ", shadowOf(taken).getMessage());
	}

	@Test
	public void registerChecksItsFieldsInOrderAndReportsErrors() throws Exception {
		RegisterActivity register = open(RegisterActivity.class);
		type(register, R.id.register_user_edit, "12345");
		clickAndToast(register, R.id.identify_btn, "请输入正确的手机号码");
		clickAndToast(register, R.id.register_btn, "请输入正确的手机号码");
		type(register, R.id.register_user_edit, PHONE);
		clickAndToast(register, R.id.register_btn, "登录密码不能为空");
		type(register, R.id.register_passwd_edit, "12345");
		clickAndToast(register, R.id.register_btn, "密码应为6-12位数字或字母");
		type(register, R.id.register_passwd_edit, "secret1");
		clickAndToast(register, R.id.register_btn, "请输入验证码");
		click(register, R.id.identify_btn);
		String code = smsCode();
		// Picks whichever of 1000 and 1001 differs from the real code, so the entry is always
		// wrong.
		type(register, R.id.register_identify_edit, code.equals("1000") ? "1001" : "1000");
		clickAndToast(register, R.id.register_btn, "验证码错误");
		server.offline(true);
		// With the real code but the server offline, registration gets the timeout toast.
		type(register, R.id.register_identify_edit, code);
		clickAndToast(register, R.id.register_btn, "网络超时，请连接网络");

		click(register, R.id.user_service);
		Intent agreement = shadowOf(register).getNextStartedActivity();
		assertEquals(CompassContent.class.getName(), agreement.getComponent().getClassName());
		assertEquals("service", agreement.getStringExtra("url"));
	}

	@Test
	public void withNoFieldFocusedTouchesAndButtonsStillWork() throws Exception {
		// A touch at (10, 700) is dispatched while no field has focus, and the buttons must still
		// respond afterwards.
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 700, 0);
		RegisterActivity register = open(RegisterActivity.class);
		register.dispatchTouchEvent(touch);
		click(register, R.id.back_button);
		assertTrue(register.isFinishing());
		ModifyPwdActivity modify = open(ModifyPwdActivity.class);
		modify.dispatchTouchEvent(touch);
		clickAndToast(modify, R.id.modify_submit, "请输入正确的手机号码");
		UnbindTelephone unbind = open(UnbindTelephone.class);
		unbind.dispatchTouchEvent(touch);
		clickAndToast(unbind, R.id.unbind_submit, "请输入账号");
	}

	@Test
	public void logOutBringsBackTheGuest() throws Exception {
		signIn(PHONE);
		final ExamMainActivity main = TestSupport.main(null);
		assertEquals(PHONE, text(main, R.id.tv_name));
		AlertDialog confirm = (AlertDialog) clickAndDialog(main, R.id.layout_log_off);
		// After confirming, the screen shows the guest again, the guest is saved, and
		// skipAutoLogin is set.
		ok(confirm);
		waitFor(() -> text(main, R.id.log_off).equals("账号登录"));
		assertEquals("Guest", text(main, R.id.tv_name));
		assertEquals("guestZhongYiZH", UserInfo.getInstance().getAccount(main));
		assertTrue(ExamActivity.skipAutoLogin);
	}

	@Test
	public void securitySettingsGateTheirRowsByAccount() throws Exception {
		SecuritySetActivity guest = open(SecuritySetActivity.class);
		// The guest account is shown as "guest", and both rows are refused.
		assertEquals("帐号: guest", text(guest, R.id.account_text));
		clickAndToast(guest, R.id.more_page_row3, "请先使用手机号注册一个账号，谢谢！");
		clickAndToast(guest, R.id.more_page_row4, "请先注册一个账号，并登陆，谢谢");

		// A non-phone account can unbind but cannot change the password. A phone account can
		// change it.
		signIn("reader");
		SecuritySetActivity named = open(SecuritySetActivity.class);
		clickAndToast(named, R.id.more_page_row3, "请先使用手机号注册一个账号，谢谢！");
		click(named, R.id.more_page_row4);
		assertEquals(UnbindTelephone.class.getName(), next(named));

		signIn(PHONE);
		SecuritySetActivity phone = open(SecuritySetActivity.class);
		assertEquals("帐号: " + PHONE, text(phone, R.id.account_text));
		click(phone, R.id.more_page_row3);
		assertEquals(ModifyPwdActivity.class.getName(), next(phone));
	}

	/**
	 * Fills only the two password fields. The phone field is prefilled from a signed-in account,
	 * as the next test asserts.
	 */
	ModifyPwdActivity modifyPassword(String password, String confirm) {
		ModifyPwdActivity modify = open(ModifyPwdActivity.class);
		type(modify, R.id.newpwdedit, password);
		type(modify, R.id.newpwdsure, confirm);
		return modify;
	}

	@Test
	public void changePasswordStoresTheNewKey() throws Exception {
		server.addUser(PHONE, KEY, null);
		signIn(PHONE);
		ModifyPwdActivity modify = modifyPassword("newpass1", "newpass1");
		assertEquals(PHONE, text(modify, R.id.telephoneedit));
		click(modify, R.id.MDYidentify_btn);
		type(modify, R.id.MDYidentifyedit, smsCode());
		clickAndToast(modify, R.id.modify_submit, "密码修改成功！");
		assertTrue(modify.isFinishing());
		String newKey = new PasswordEncoder().encode("newpass1");
		// The server and the local user both hold the encoded new password.
		assertEquals(newKey, server.userKey(PHONE));
		assertEquals(newKey, UserInfo.getInstance().getUserKey(modify));
	}

	@Test
	public void changePasswordChecksItsFieldsAndTheServerReply() throws Exception {
		ModifyPwdActivity modify = modifyPassword("", "");
		clickAndToast(modify, R.id.modify_submit, "请输入正确的手机号码");
		type(modify, R.id.telephoneedit, PHONE);
		clickAndToast(modify, R.id.modify_submit, "登录密码不能为空");
		modify = modifyPassword("12345", "12345");
		type(modify, R.id.telephoneedit, PHONE);
		clickAndToast(modify, R.id.modify_submit, "密码应为6-12位数字或字母");
		modify = modifyPassword("newpass1", "newpass2");
		type(modify, R.id.telephoneedit, PHONE);
		clickAndToast(modify, R.id.modify_submit, "两次密码不一致，请重新输入");
		modify = modifyPassword("newpass1", "newpass1");
		type(modify, R.id.telephoneedit, PHONE);
		clickAndToast(modify, R.id.modify_submit, "请输入验证码");
		click(modify, R.id.MDYidentify_btn);
		String code = smsCode();
		type(modify, R.id.MDYidentifyedit, code.equals("1000") ? "1001" : "1000");
		clickAndToast(modify, R.id.modify_submit, "验证码错误");
		type(modify, R.id.MDYidentifyedit, code);
		// The server has no PHONE here, so the valid code still ends in "no such user", and the
		// local key stays the guest's.
		clickAndToast(modify, R.id.modify_submit, "该用户名不存在，请重新注册");
		assertEquals("guestZhongYiZH", UserInfo.getInstance().getUserKey(modify));
		server.offline(true);
		clickAndToast(modify, R.id.modify_submit, "网络超时，请连接网络");
	}

	UnbindTelephone unbind(String phone, String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnbindTelephone.class);
		// The TelephoneNum extra prefills the phone field.
		UnbindTelephone unbind = Robolectric.buildActivity(UnbindTelephone.class, intent.putExtra("TelephoneNum", phone)).setup().get();
		type(unbind, R.id.unbind_passwordedit, password);
		return unbind;
	}

	@Test
	public void unbindLetsTheAccountLogInOnThisDevice() throws Exception {
		server.addUser(PHONE, KEY, "another phone");
		UnbindTelephone unbind = unbind(PHONE, "secret1");
		assertEquals(PHONE, text(unbind, R.id.unbind_telephoneedit));
		// After a successful unbind, the same account logs in on this device.
		clickAndToast(unbind, R.id.unbind_submit, "手机解绑定成功！");
		assertTrue(unbind.isFinishing());
		TestSupport.main(null);
		LoginActivity login = login(PHONE, "secret1");
		click(login, R.id.login_btn);
		waitFor(login::isFinishing);
	}

	@Test
	public void unbindChecksItsFieldsAndAnswersEachCode() throws Exception {
		UnbindTelephone unbind = unbind("", "");
		clickAndToast(unbind, R.id.unbind_submit, "请输入账号");
		type(unbind, R.id.unbind_telephoneedit, PHONE);
		clickAndToast(unbind, R.id.unbind_submit, "请输入密码");
		type(unbind, R.id.unbind_passwordedit, "secret1");
		clickAndToast(unbind, R.id.unbind_submit, "该用户名不存在，请重新注册");
		server.addUser(PHONE, KEY, "another phone");
		type(unbind, R.id.unbind_passwordedit, "secret2");
		clickAndToast(unbind, R.id.unbind_submit, "密码错误");
		// With no unbinds left, the right password is refused with its own message.
		server.setUnbindsLeft(PHONE, 0);
		type(unbind, R.id.unbind_passwordedit, "secret1");
		clickAndToast(unbind, R.id.unbind_submit, "手机解绑定次数已用完");
		server.offline(true);
		clickAndToast(unbind, R.id.unbind_submit, "网络超时，请连接网络");
	}

	@Test
	public void aboutShowsTheManifestVersionAndBackCloses() {
		open(DoctorText.class);
		AboutUs about = open(AboutUs.class);
		// The version text is expected to read "1.0" after the label.
		assertEquals("版本号：1.0", text(about, R.id.tv_about_version));
		click(about, R.id.back_button);
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackSendsTheTextWithTheAccount() throws Exception {
		FeedbackActivity feedback = open(FeedbackActivity.class);
		clickAndToast(feedback, R.id.submit_btn, "请输入您要反馈的内容");
		type(feedback, R.id.error_describe_edit, "第3题#答案有误");
		server.offline(true);
		clickAndToast(feedback, R.id.submit_btn, "网络连接失败，请设置网络");
		server.offline(false);
		// On success the screen closes, and the server records the account name, a colon and the
		// text.
		clickAndToast(feedback, R.id.submit_btn, "提交成功，感谢您的反馈");
		assertTrue(feedback.isFinishing());
		assertEquals(Arrays.asList("guestZhongYiZH: 第3题#答案有误"), server.advices());
		FeedbackActivity again = open(FeedbackActivity.class);
		click(again, R.id.back_button);
		assertTrue(again.isFinishing());
	}
}
