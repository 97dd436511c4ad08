/*
 * Covers the other main menu entries of ExamMainActivity: share, rate, other products, scan, a
 * push-started dialog and the app update check. Each test builds the main screen through
 * TestSupport.main after the guest login that guest() sets up. Results are read from the next
 * started intent, a shadowed dialog, the latest toast or a WebView's last loaded URL.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.CompassContent;
import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ExamMainMenuTest {
	/**
	 * Guest share text; for a logged-in user the test expects a ShareUserName query carrying the
	 * encoded account to be appended.
	 */
	private static final String PAGE = "我在用中医综合题库备考，推荐给你：http://www.examprep.example/webq/share/ZHONGYIZONGHE.html";
	private ReplacementServer server;

	@Before
	public void guest() {
		server = ReplacementServer.get();
		server.reset();
		TestSupport.user("guestZhongYiZH", "guestZhongYiZH");
	}

	/**
	 * Clicks share, requires an ACTION_SEND intent and returns its text extra.
	 */
	private static String sharedText(ExamMainActivity main) {
		main.findViewById(R.id.layout_share).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		return share.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareSendsTheGuestPageOrTheUsersOwnLink() throws Exception {
		assertEquals(PAGE, sharedText(TestSupport.main(null)));
		UserInfo user = new UserInfo();
		user.account = SoftRegisterTest.ACCOUNT;
		// A fresh main screen is built after saving, because the first one was built while only
		// the guest was logged in.
		user.saveUser(user, RuntimeEnvironment.getApplication());
		assertEquals(PAGE + "?ShareUserName=" + new PasswordEncoder().encode(SoftRegisterTest.ACCOUNT),
				sharedText(TestSupport.main(null)));
	}

	@Test
	public void rateOpensTheMarketAndWithoutOneNothingBreaks() throws Exception {
		// With activity checking on, Robolectric throws when no activity resolves an intent, so
		// the first click proves the missing market is handled and nothing is started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ExamMainActivity main = TestSupport.main(null);
		main.findViewById(R.id.layout_comment).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tellenix.ZhongYiZongHe"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = store.activityInfo.name = "market.Store";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
		main.findViewById(R.id.layout_comment).performClick();
		// Only the data URI is compared; the started intent may differ in other fields.
		assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void otherProductsShowsTheProductPage() throws Exception {
		ExamMainActivity main = TestSupport.main(null);
		main.findViewById(R.id.layout_other_product).performClick();
		// next also checks that the started screen is CompassContent before building it.
		CompassContent page = (CompassContent) SoftRegisterTest.next(main, CompassContent.class);
		WebView web = (WebView) page.findViewById(R.id.webViewOutline);
		assertEquals("http://www.examprep.example/product/mDownload.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void theScanButtonOpensTheQrScanner() throws Exception {
		ExamMainActivity main = TestSupport.main(null);
		main.findViewById(R.id.option_button).performClick();
		assertEquals(QrScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPushMessageIsShownUntilConfirmed() {
		// The push extras carry the title and message that the dialog is expected to show.
		Intent push = new Intent().putExtra("com.baidu.push.title", "考试通知")
				.putExtra("com.baidu.push.description", "准考证打印已开始");
		Robolectric.buildActivity(ExamMainActivity.class, push).setup(); // a push start asks for no update check
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("考试通知", shadowOf(dialog).getTitle().toString());
		assertEquals("准考证打印已开始", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets any work posted by the click run before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theUpdateCheckSaysLatestOrOffersTheNewerVersion() throws Exception {
		ExamMainActivity main = TestSupport.main(null); // the start asks too (ExamMainActivity.MSG_CHECK_UPDATE)
		// After reset the server reports no newer version, so the startup check ends in the
		// latest-version toast.
		TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// The server now reports a newer version, whose name 1.1 appears in the dialog message.
		server.setLatestVersion(2, "1.1");
		main.findViewById(R.id.layout_update).performClick();
		// The manual check also completes in the background, so the dialog is polled for.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1，是否现在更新？", shadowOf(dialog).getMessage().toString());
		// Confirming starts a view intent for the APK download address.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals("http://www.edu-service.example/update/ZHONGYIZONGHE.apk", download.getDataString());
	}
}
