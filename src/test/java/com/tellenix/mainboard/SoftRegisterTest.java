/*
 * Tests the paid registration screen, SoftRegister, opened from the main menu for a logged-in
 * user. Payments go through ExternalPartner, whose static paid flag decides the outcome. loggedIn
 * and unpaid reset that flag and ExamActivity.counterE before and after each test, so no state
 * carries over. The stored user level stays "0" unless a payment succeeds, when it becomes "9".
 * Activation codes are tried against a changing server state, and each toast is checked in turn.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.alipay.ExternalPartner;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SoftRegisterTest {
	static final String ACCOUNT = "13800000011";
	/**
	 * The encoded password, used both for the local login and for the server user added later.
	 */
	static final String KEY = new PasswordEncoder().encode("123456");
	private ReplacementServer server;

	/**
	 * Shared with other tests: requires the next started screen to be of the given class, then
	 * builds it from that intent.
	 */
	static Activity next(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String level() {
		return UserInfo.getInstance().getLevel(RuntimeEnvironment.getApplication());
	}

	private SoftRegister openFromTheMenu() throws Exception {
		ExamMainActivity main = TestSupport.main(null);
		main.findViewById(R.id.ll_soft_register).performClick();
		return (SoftRegister) next(main, SoftRegister.class);
	}

	@Before
	public void loggedIn() {
		server = ReplacementServer.get();
		server.reset();
		TestSupport.user(ACCOUNT, KEY);
		ExternalPartner.setPaid(false);
		ExamActivity.counterE = 0;
	}

	@After
	public void unpaid() {
		ExternalPartner.setPaid(false);
		ExamActivity.counterE = 0;
	}

	@Test
	public void theOptionsComeFromTheProductsAndAPaymentAnswersUnpaid() throws Exception {
		SoftRegister pay = openFromTheMenu();
		assertEquals("￥60.00", ((TextView) pay.findViewById(R.id.third_price)).getText().toString());
		assertEquals("使用手机话费付款", ((TextView) pay.findViewById(R.id.third_help)).getText().toString());
		pay.findViewById(R.id.layout_videopay).performClick();
		// peek leaves the intent queued so next can still take it; its value extra is the id of
		// the clicked option.
		assertEquals(R.id.layout_videopay, shadowOf(pay).peekNextStartedActivity().getIntExtra("value", 0));
		Activity partner = next(pay, ExternalPartner.class);
		// With the paid flag off the partner finishes at once and an unfinished-payment toast is
		// shown.
		assertTrue(partner.isFinishing());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals("0", level());
	}

	@Test
	public void aPaidPaymentMakesTheUserVip() throws Exception {
		ExternalPartner.setPaid(true);
		SoftRegister pay = openFromTheMenu();
		pay.findViewById(R.id.layout_unionpay).performClick();
		next(pay, ExternalPartner.class);
		// The option is clicked again after the partner has run with the paid flag on; the screen
		// then finishes and the level becomes "9".
		pay.findViewById(R.id.layout_unionpay).performClick();
		TestSupport.waitFor(pay::isFinishing);
		assertEquals("9", level());
		assertEquals("您已成功成为VIP用户，我们将提供给您最优质的服务", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyRefusedActivationCodeIsToasted() throws Exception {
		SoftRegister pay = openFromTheMenu();
		((EditText) pay.findViewById(R.id.edtCDcode)).setText("ZY-2026-0001");
		// Each step changes one server condition: unknown user, then a wrong code for a known
		// user, then an already-paid user, then no network, and each gives its own toast.
		activate(pay, "你的用户密码可能错误，我们软件是一个ID绑定一个手机，请您重新注册");
		server.addUser(ACCOUNT, KEY, null);
		activate(pay, "充值码不正确，请您输入正确的充值码");
		server.setVip(ACCOUNT);
		activate(pay, "此用户名已经充值过，无须再充值！！！");
		server.offline(true);
		activate(pay, "网络超时，请连接网络");
		assertEquals("0", level());
	}

	private static void activate(SoftRegister pay, String answer) throws Exception {
		// Cleared so that a toast left from an earlier step can't satisfy the wait.
		ShadowToast.reset();
		pay.findViewById(R.id.sure_btnActivation).performClick();
		TestSupport.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
	}
}
