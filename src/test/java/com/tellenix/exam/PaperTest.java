/*
 * Tests the mock-paper flow. PreviousListActivity lists the papers of the mock category, and
 * ModelExamActivity shows one paper's tests after a background login check. Tapping a test then
 * opens it, offers to buy it, sends the user to recharge or only toasts. Which one happens depends
 * on the server's VIP flag, the account balance and whether the server is reachable. setUp resets
 * the server, registers ACCOUNT with "key1", points dataPath at the files directory, clears cached
 * chapters and the static loginSuccess flag, and stores the user. stars draws one adapter row to
 * check its five star drawables.
 */
package com.tellenix.exam;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.tools.Chapter;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.UserInfo;

import java.io.Serializable;
import java.util.Arrays;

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
public class PaperTest {
	private static final String ACCOUNT = "13912345678";
	private ReplacementServer server;

	@Before
	public void setUp() {
		server = ReplacementServer.get();
		server.reset();
		server.addUser(ACCOUNT, "key1", null);
		ExamActivity.dataPath = RuntimeEnvironment.getApplication().getFilesDir() + "/data/";
		ExamDataLoader.chapters = null;
		// The flag is static and is cleared here, so paper() waits for this test's own login check
		// rather than an earlier one.
		ModelExamActivity.loginSuccess = false;
		TestSupport.user(ACCOUNT, "key1");
	}

	private static PreviousListActivity mockExams() {
		// The category is set on the static field before the list screen is built.
		ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_MODEL_EXAM;
		return Robolectric.buildActivity(PreviousListActivity.class).setup().get();
	}

	/** The paper screen of the index-th mock paper, once its background login check is done. */
	private static ModelExamActivity paper(int index) throws Exception {
		// The second loaded chapter holds the mock papers. index both picks the paper and is
		// passed on as the "index" extra.
		Chapter mock = (Chapter) ExamDataLoader.getChapters().get(1);
		Intent intent = new Intent().putExtra("exam", (Serializable) mock.getExams().get(index))
				.putExtra("index", index).putExtra("user_longin", ExamActivity.TYPE_ONE);
		ModelExamActivity paper = Robolectric.buildActivity(ModelExamActivity.class, intent).setup().get();
		waitFor(() -> ModelExamActivity.loginSuccess);
		return paper;
	}

	/** Taps a test; the name of the paper the answering choice opens on, or null. */
	private static String tapTest(ModelExamActivity paper, int position) throws Exception {
		((ListView) paper.findViewById(R.id.listview)).performItemClick(null, position, position);
		// A tap ends with a started screen, a toast or an alert dialog. && binds tighter than ||,
		// and a ProgressDialog is an AlertDialog too, so the busy spinner alone does not end the
		// wait.
		waitFor(() -> shadowOf(paper).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		Intent next = shadowOf(paper).getNextStartedActivity();
		// null means the tap opened nothing, e.g. it only showed a dialog or a toast.
		return next == null ? null : next.getStringExtra("item");
	}

	private static void pull(View list, float from, float to) {
		long now = SystemClock.uptimeMillis();
		// DOWN is at from, and MOVE and UP are at to, 100 ms apart and all at x=50. For example,
		// 10 to 300 is a 290-pixel pull down.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, from, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, to, 0));
	}

	@Test
	public void theListShowsTheCategorysPapersAndEndsAPullToRefresh() throws Exception {
		PreviousListActivity list = mockExams();
		PaperItem first = (PaperItem) list.refresher.getAdapter().getItem(0);
		assertEquals(2, list.refresher.getAdapter().getCount());
		assertEquals("模拟试卷一 共5题，2部分 100", first.paperName + " " + first.feature + " " + first.score);
		View header = list.findViewById(R.id.ptr_id_text);
		// The pull makes the header visible; it goes back to GONE only when the refresh has ended.
		pull(list.refresher, 10, 300);
		assertEquals(View.VISIBLE, header.getVisibility());
		waitFor(() -> header.getVisibility() == View.GONE);
		list.findViewById(R.id.back_button).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void aPaperOpensAfterTheLoginCheckWithItsTests() throws Exception {
		PreviousListActivity list = mockExams();
		// Position 1 is the second paper, and it must reach the paper screen as "index" 1 with the
		// TYPE_ONE login extra.
		list.refresher.performItemClick(null, 1, 1);
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("index", -1));
		assertEquals(ExamActivity.TYPE_ONE, intent.getIntExtra("user_longin", -1));

		ModelExamActivity paper = Robolectric.buildActivity(ModelExamActivity.class, intent).setup().get();
		assertEquals("模拟试卷二", ((TextView) paper.findViewById(R.id.app_title)).getText().toString());
		assertEquals(1, ((ListView) paper.findViewById(R.id.listview)).getCount());
		paper.findViewById(R.id.back_button).performClick();
		assertTrue(paper.isFinishing());
	}

	@Test
	public void aVipGetsAnyTestsQuestions() throws Exception {
		server.setVip(ACCOUNT);
		ModelExamActivity paper = paper(0);
		// After the login check the stored profile's level is "9". The paid second test then
		// opens, and its list is stored under type 102.
		assertEquals("9", ExamDao.getUserProfile(paper).level);
		assertEquals("模拟试卷一 第二部分", tapTest(paper, 1));
		assertEquals("20,21,22", ExamDao.getTestNumberList(paper, 102));
	}

	@Test
	public void theFirstTestOfTheFirstMockPaperIsFree() throws Exception {
		assertEquals("模拟试卷一 第一部分", tapTest(paper(0), 0));
	}

	@Test
	public void aBalanceOfSixBuysTheTestAfterAsking() throws Exception {
		// A balance of 10 against a price of 6 brings up the confirm dialog. Accepting stores the
		// test's list and leaves a balance of 4 on the server.
		server.setBalance(ACCOUNT, 10);
		ModelExamActivity paper = paper(0);
		assertEquals(null, tapTest(paper, 1));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您充值卡余额10元，本套试题6元，您确定购买吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(paper).peekNextStartedActivity() != null);
		assertEquals("20,21,22", ExamDao.getTestNumberList(paper, 102));
		assertEquals(4, server.balance(ACCOUNT));
	}

	@Test
	public void aShortBalanceIsSentToRecharge() throws Exception {
		// A balance of 5 is below the price, so only the recharge dialog shows and type 103 stays
		// empty.
		server.setBalance(ACCOUNT, 5);
		ModelExamActivity paper = paper(1);
		assertEquals(null, tapTest(paper, 0));
		assertEquals("请到软件充值版块充值吧", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", ExamDao.getTestNumberList(paper, 103));
	}

	@Test
	public void anEmptyListOrNoServerIsToldAndOpensNothing() throws Exception {
		ModelExamActivity paper = paper(1);
		UserInfo user = ExamDao.getUserProfile(paper);
		// The level is changed only in the local profile. The server still refuses the list, so
		// the app toasts that the bank is being updated.
		user.level = "9"; // the server does not know this user as VIP, so it hands out nothing
		ExamDao.saveUserProfile(user, paper);
		assertEquals(null, tapTest(paper, 0));
		assertEquals("题库正在更新中，敬请等待", ShadowToast.getTextOfLatestToast());
		server.offline(true);
		// Toasts are cleared so that the offline tap's own timeout toast is the one checked.
		ShadowToast.reset();
		assertEquals(null, tapTest(paper, 0));
		assertEquals("网络超时，请连接网络", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Draws one row for a paper with this rating and reads the five star backgrounds: "*" for
	 * full, "+" for half, "-" for empty and "?" for anything else.
	 */
	private static String stars(double rating) {
		PaperItem paper = new PaperItem();
		paper.stars = rating;
		PreviousListAdapter adapter = new PreviousListAdapter(RuntimeEnvironment.getApplication());
		adapter.updateDataCache(Arrays.asList(paper));
		View row = adapter.getView(0, null, null);
		String drawn = "";
		for (int i = 0; i < 5; i++) {
			int res = shadowOf(row.findViewById(R.id.rankstar_1 + i).getBackground()).getCreatedFromResId();
			drawn += res == R.drawable.rank_star_full_ico ? "*" : res == R.drawable.rank_star_half_ico ? "+"
					: res == R.drawable.rankstar_empty_ico ? "-" : "?";
		}
		return drawn;
	}

	@Test
	public void starsAreDrawnWholeAndHalf() {
		assertEquals("-----", stars(0));
		assertEquals("+----", stars(0.5));
		assertEquals("***--", stars(3));
		// 3.5 gives three full stars, one half star and one empty star.
		assertEquals("***+-", stars(3.5));
		assertEquals("*****", stars(5));
	}
}
