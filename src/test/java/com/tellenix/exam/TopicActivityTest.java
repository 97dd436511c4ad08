/*
 * Robolectric tests drive TopicActivity, the question screen, over paper 101 in exam mode (0) and
 * practice mode (1), checking both what the screen shows and what lands in the SQLite tables. Each
 * test starts from prepare, which installs the bank for an account, fixes the paper's question
 * list and resets the static fields that TopicActivity and ExamActivity keep between launches.
 * Because those fields are static, state left by one open carries into the next, and several tests
 * rely on this by opening exam mode and then practice mode in a row. The helpers read the
 * flipper's first child as the current page and positionText as "current/total", and they query
 * the database directly to check what was saved. TopicToolsTest imports these helpers statically,
 * so it shares the controller and topics.
 */
package com.tellenix.exam;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.ListsData;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.DatabaseHelper;
import com.tellenix.database.ExamDao;

import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** The answering screen on paper 101 of the sample bank: 17 single choice, 18 multiple, 19 text. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
	/**
	 * A phone-style account, used in place of the guest where a registered user is needed, such as
	 * when the replacement server must receive uploads under this account.
	 */
	static final String USER = "13800000001";
	/**
	 * Holds the controller of the most recent open, so tests can pause, resume or destroy that
	 * activity; each open replaces it.
	 */
	static ActivityController<TopicActivity> controller;

	/** The sample bank installed and a user, paper 101 ready to open. */
	static void prepare(String account) throws Exception {
		Context ctx = ListsData.install(account);
		// Sets paper 101 to three questions in this order. Tests that need another order overwrite
		// the list before calling open.
		ExamDao.saveTestNumberList(ctx, 101, "17,18,19");
		ExamActivity.initUserConfig(101, ctx);
		// The screen loads from this value. Here it is the paper number; the history test sets a
		// category constant instead.
		ExamActivity.PAGE_SIZE = 101;
		ExamActivity.nightMode = false;
		// Clears the topics, position, index and history flag left by an earlier test, so the next
		// open loads afresh.
		TopicActivity.topics = null;
		TopicActivity.positionText = null;
		TopicActivity.currentIndex = 0;
		TopicActivity.isFromHistory = false;
	}

	/**
	 * Opens a new writable connection for each statement and closes it, so the change is in place
	 * before the screen reads it.
	 */
	static void sql(String sql) {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Returns the first column of the first row as a string, or null when there is no row. Numbers
	 * therefore come back as text, such as "33".
	 */
	static String query(String sql) {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		db.close();
		return value;
	}

	/**
	 * Sets the exam and answer modes to the same value before the build. setup() runs create,
	 * start and resume, and waitFor then polls until checkButton has been assigned.
	 */
	static TopicActivity open(int mode) throws Exception {
		ExamActivity.examMode = mode;
		ExamActivity.answerMode = mode;
		controller = Robolectric.buildActivity(TopicActivity.class).setup();
		TopicActivity activity = controller.get();
		waitFor(() -> activity.checkButton != null);
		return activity;
	}

	/**
	 * The list is not typed here, so each element is cast to Topic.
	 */
	static Topic topic(int i) {
		return (Topic) TopicActivity.topics.get(i);
	}

	static View page() {
		return TopicActivity.topicFlipper.getChildAt(0);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * For example "2/3" while the second of three questions is showing.
	 */
	static String number() {
		return TopicActivity.positionText.getText().toString();
	}

	/**
	 * Index 0 is option A. In these tests, clicking a single-choice option also moves to the next
	 * question.
	 */
	static void option(int topic, int i) {
		((CompoundButton) topic(topic).optionViews.get(i)).performClick();
	}

	static void click(int id) {
		page().findViewById(id).performClick();
	}

	/**
	 * Presses the positive button of the latest dialog, then idles the main looper so any posted
	 * work runs before the asserts. The dialog is returned so its message can be read.
	 */
	static AlertDialog confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Before
	public void setUp() throws Exception {
		prepare("guestZhongYiZH");
	}

	@Test
	public void loadOpensAtTheSavedPositionInBothModes() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Exam index 2 is expected to show as "3/3". The 90000 ms is read back as a chronometer
		// base 90 s in the past. Practice index 1 is expected to show as "2/3".
		ExamDao.updateCreditRecord(ctx, 101, 0, "2");
		ExamDao.updateCreditRecord(ctx, 101, 10, "90000");
		ExamDao.updateCreditRecord(ctx, 101, 12, "1");
		TopicActivity exam = open(0);
		assertEquals(3, ExamActivity.topicCount);
		assertEquals("3/3", number());
		assertTrue(text(page(), R.id.paperTitle).contains("舌诊"));
		// The elapsed time is now minus the base: 90000 ms / 1000 = 90.
		assertEquals(90, (SystemClock.elapsedRealtime() - exam.usedTimeChronometer.getBase()) / 1000);
		assertEquals("交卷", exam.handinButton.getText().toString());

		TopicActivity practice = open(1);
		assertEquals("2/3", number());
		assertTrue(text(page(), R.id.paperTitle).contains("肝的生理功能"));
		assertEquals("试题练习", practice.titleText.getText().toString());
		assertEquals(View.GONE, practice.usedTimeChronometer.getVisibility());
	}

	@Test
	public void aHistoryListOpensAtItsQuestion() throws Exception {
		// Question 5 is expected second in the list, so historyIndex 1 opens at "2/2" with
		// question 5.
		sql("INSERT INTO MyFavorite (QuestionId, MainTestItem) VALUES (5, 2), (17, 1)");
		ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_MY_FAVORITE;
		ExamActivity.historyIndex = 1;
		open(0);
		assertEquals("2/2", number());
		assertEquals(5, topic(1).questionId);
	}

	@Test
	public void pagesTurnBySwipeAndByTheButtonsInPracticeMode() throws Exception {
		TopicActivity exam = open(0);
		// A drag from x=300 to x=100, 200 px to the left, moves forward one page.
		exam.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		exam.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals("2/3", number());
		assertEquals(1, TopicActivity.currentIndex);

		TopicActivity practice = open(1);
		// In practice mode the hand-in button moves forward and checkButton moves back, so two
		// forward clicks from "1/3" reach "3/3".
		practice.handinButton.performClick();
		practice.handinButton.performClick();
		assertEquals("3/3", number());
		practice.checkButton.performClick();
		assertEquals("2/3", number());
		assertTrue(text(page(), R.id.paperTitle).contains("肝的生理功能"));
	}

	@Test
	public void answersAreStoredInTheFieldOfTheMode() throws Exception {
		for (int mode = 0; mode < 2; mode++) {
			open(mode);
			// The single-choice answer is stored and the screen advances to "2/3". Submitting the
			// multiple choice with nothing picked only shows a toast.
			option(0, 0);
			assertEquals("2/3", number());
			click(R.id.submit_answer);
			assertEquals("您尚未选择任何答案", ShadowToast.getTextOfLatestToast());
			// B is clicked before A, but "AB" is still expected, so the chosen letters are stored
			// in order.
			option(1, 1);
			option(1, 0);
			click(R.id.submit_answer);
			assertEquals("3/3", number());
			click(R.id.submit_answer);
			assertEquals("您尚未作答", ShadowToast.getTextOfLatestToast());
			((EditText) ((android.view.ViewGroup) page().findViewById(R.id.ll_answer_content)).getChildAt(0)).setText(" 苔 ");
			click(R.id.submit_answer);
			assertEquals("已经是最后一题", ShadowToast.getTextOfLatestToast());
			String[] expected = { "A", "AB", "苔" };
			for (int i = 0; i < 3; i++) {
				// Exam mode writes userAnswer and practice mode writes practiceAnswer.
				assertEquals(expected[i], mode == 0 ? topic(i).userAnswer : topic(i).practiceAnswer);
			}
		}
	}

	@Test
	public void theLastSingleChoiceIsStoredAndSaysSo() throws Exception {
		// Two single-choice questions, so answering the second stays at "2/2" and shows the
		// last-question toast.
		ExamDao.saveTestNumberList(RuntimeEnvironment.getApplication(), 101, "17,20");
		open(0);
		option(0, 0);
		option(1, 1);
		assertEquals("已经是最后一题", ShadowToast.getTextOfLatestToast());
		assertEquals("2/2", number());
		assertEquals("B", topic(1).userAnswer);
	}

	@Test
	public void answersShowAndHideInExamMode() throws Exception {
		TopicActivity exam = open(0);
		// The button's label alternates: "答题模式" while the answer layout shows, "查看答案" while it is
		// hidden.
		exam.checkButton.performClick();
		assertEquals("答题模式", exam.checkButton.getText().toString());
		assertEquals(View.VISIBLE, page().findViewById(R.id.topic_answer_layout).getVisibility());
		assertTrue(text(page(), R.id.check).startsWith("正确答案：A"));
		exam.checkButton.performClick();
		assertEquals("查看答案", exam.checkButton.getText().toString());
		assertEquals(View.GONE, page().findViewById(R.id.topic_answer_layout).getVisibility());
	}

	@Test
	public void handInScoresSavesUploadsAndResetsThePaper() throws Exception {
		ReplacementServer server = ReplacementServer.get();
		server.reset();
		// Prepares again as USER, over the guest set up in @Before, so the hand-in uploads under
		// that account.
		prepare(USER);
		// Leaves question 19 unanswered, which gives the "1 left" message in the confirmation.
		sql("UPDATE DataBaseTest SET MyTestAnswer = NULL WHERE QuestionId = 19");
		TopicActivity exam = open(0);
		TopicActivity.collectButton.performClick();
		// Question 17 is answered A, which is right. Question 18 is answered A only, which is
		// wrong. Score 1 of 3 is 33.3 %, shown truncated as 33.
		option(0, 0);
		option(1, 0);
		click(R.id.submit_answer);
		exam.handinButton.performClick();
		assertEquals("还有1道题未答，确认交卷吗？", shadowOf(confirm()).getMessage().toString());
		View dialog = exam.scoreDialog.getWindow().getDecorView();
		assertEquals("1(33%)", text(dialog, R.id.paper_percent));
		assertEquals("不合格！", text(dialog, R.id.qualified));
		assertEquals(3, ((ImageView) dialog.findViewById(R.id.image1)).getDrawable().getLevel());
		assertEquals("1/3", number());
		assertEquals("33", query("SELECT Credit FROM MyRanking WHERE DataBaseType = 101"));
		assertEquals("33", query("SELECT CreditOne FROM MemCurIndex WHERE DataBaseType = 101"));
		// Only 18 goes into the wrong set; the unanswered 19 is not added.
		assertEquals("18", query("SELECT group_concat(QuestionId) FROM MyWrongSet"));
		assertEquals("0", query("SELECT ElapseTime FROM MemCurIndex WHERE DataBaseType = 101"));
		waitFor(() -> server.wrongSet(USER).contains(18) && server.favorites(USER).contains(17));
		assertEquals("019", exam.answerRecord);

		// A second hand-in must not change answerRecord.
		exam.handinButton.performClick();
		confirm();
		assertEquals("019", exam.answerRecord);
		assertEquals("100", exam.favoriteRecord);
		controller.pause();
		// After hand-in the answers are reset, and pausing writes the reset value back for
		// question 17.
		assertEquals("N", query("SELECT MyTestAnswer FROM DataBaseTest WHERE QuestionId = 17"));
	}

	@Test
	public void eachHandInKeepsItsOwnTimeInTheRankingDetail() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		TopicActivity exam = open(0);
		for (int hour = 8; hour < 10; hour++) { // the app's clock reads an hour later at the second hand-in
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+0" + hour + ":00"));
			topic(0).userAnswer = hour == 8 ? "A" : "B";
			// One correct answer gives 33 at the first hand-in, none gives 0 at the second. The
			// detail list is expected to have the later entry first and to give the two entries
			// distinct ItemPerson values. The timezone string "GMT+0"+hour works only for
			// single-digit hours, which holds for 8 and 9.
			exam.submitPaper();
		}
		TimeZone.setDefault(zone);
		RankingByCredit detail = Robolectric.buildActivity(RankingByCredit.class,
				new Intent().putExtra("MyRankSelectID", 101)).setup().get();
		detail.findViewById(R.id.net_rank_btn).performClick();
		ListView byTime = (ListView) detail.findViewById(R.id.parbar_view);
		waitFor(() -> byTime.getAdapter() != null && byTime.getCount() == 2);
		Map later = (Map) byTime.getAdapter().getItem(0), earlier = (Map) byTime.getAdapter().getItem(1);
		assertEquals("0分", later.get("ItemNum"));
		assertEquals("33分", earlier.get("ItemNum"));
		assertNotEquals(earlier.get("ItemPerson"), later.get("ItemPerson"));
	}

	@Test
	public void scoreCountsExactAnswersAndTruncatesThePercent() throws Exception {
		TopicActivity exam = open(0);
		// 17 and 18 are right here and 19 is wrong, so 2 of 3 gives 66.67 %, truncated to 66,
		// which passes.
		topic(0).userAnswer = "A";
		topic(1).userAnswer = "AB";
		topic(2).userAnswer = "苔";
		exam.submitPaper();
		View dialog = exam.scoreDialog.getWindow().getDecorView();
		assertEquals("2(66%)", text(dialog, R.id.paper_percent));
		assertEquals("合格！", text(dialog, R.id.qualified));
		assertEquals(6, ((ImageView) dialog.findViewById(R.id.image2)).getDrawable().getLevel());

		// "ABC" does not equal "AB" exactly, so 18 becomes wrong as well: 1 of 3, and both 18 and
		// 19 are in the wrong set.
		topic(1).userAnswer = "ABC";
		exam.submitPaper();
		dialog = exam.scoreDialog.getWindow().getDecorView();
		assertEquals("1(33%)", text(dialog, R.id.paper_percent));
		assertEquals("18,19", query("SELECT group_concat(QuestionId) FROM MyWrongSet"));
	}

	@Test
	public void theTimerGoesOnAfterComingBackWithoutTheTimeAway() throws Exception {
		TopicActivity exam = open(0);
		// Starts at 65 s. The 30 s spent paused must not count, so 65 + 10 = 75 after resuming.
		exam.usedTimeChronometer.setBase(SystemClock.elapsedRealtime() - 65000);
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(75, (SystemClock.elapsedRealtime() - exam.usedTimeChronometer.getBase()) / 1000);
	}

	@Test
	public void leavingSavesAndComingBackRestoresInBothModes() throws Exception {
		TopicActivity exam = open(0);
		option(0, 0);
		exam.usedTimeChronometer.setBase(SystemClock.elapsedRealtime() - 65000);
		// Moving startTime back 10000 ms makes the pause save a heapTime of at least 10.
		exam.startTime -= 10000;
		controller.pause().resume();
		String heapTime = query("SELECT heapTime FROM MemCurIndex WHERE DataBaseType = 101");
		assertTrue(Integer.parseInt(heapTime) >= 10);
		exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(exam.isFinishing());
		// Destroying after the back key must not rewrite heapTime, and ElapseTime keeps the
		// chronometer's 65000 ms.
		controller.pause().stop().destroy();
		assertEquals(heapTime, query("SELECT heapTime FROM MemCurIndex WHERE DataBaseType = 101"));
		assertEquals("65000", query("SELECT ElapseTime FROM MemCurIndex WHERE DataBaseType = 101"));
		exam = open(0);
		assertEquals("2/3", number());
		assertEquals("A", topic(0).userAnswer);
		assertEquals(65, (SystemClock.elapsedRealtime() - exam.usedTimeChronometer.getBase()) / 1000);

		// Practice keeps its own position, so it starts at "1/3" even though the exam was left at
		// "2/3".
		TopicActivity practice = open(1);
		assertEquals("1/3", number());
		option(0, 1);
		// Leaving by the back button saves the practice answer B and the position "2/3", and both
		// come back on the next open.
		practice.findViewById(R.id.back_button).performClick();
		controller.pause().stop().destroy();
		open(1);
		assertEquals("2/3", number());
		assertEquals("B", topic(0).practiceAnswer);
		assertTrue(((CompoundButton) topic(0).optionViews.get(1)).isChecked());
	}
}
