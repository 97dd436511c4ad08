/*
 * Tests the free question bank path, from ExamDatabaseActivity's expandable sections through
 * ChaperTitleSecond to ChaperTitleThird. ChaperTitleSecond fetches an item's question list in the
 * background and then starts ChaperTitleThird, whose test or practice choice opens TopicActivity.
 * setUp points the static ExamActivity.dataPath at the app's files directory, clears the cached
 * chapters and installs the bank as the guest. openChoice walks from the main screen's tile to one
 * item's choice screen. The sharing and practice tests both start from it.
 */
package com.tellenix.exam;

import static com.tellenix.TestSupport.waitFor;
import static com.tellenix.exam.TopicActivityTest.page;
import static com.tellenix.exam.TopicActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.ListsData;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.DatabaseHelper;
import com.tellenix.database.ExamDao;
import com.tellenix.tools.ExamDataLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FreeBankTest {

	@Before
	public void setUp() throws Exception {
		ReplacementServer.get().reset();
		// Both values are static, so they are set before install extracts the bank into dataPath,
		// keeping one test's state out of the next.
		ExamActivity.dataPath = RuntimeEnvironment.getApplication().getFilesDir() + "/data/";
		ExamDataLoader.chapters = null;
		ListsData.install("guestZhongYiZH");
	}

	@Test
	public void anItemOfTheFreeBankGetsItsQuestionList() throws Exception {
		ExamDatabaseActivity bank = Robolectric.buildActivity(ExamDatabaseActivity.class).setup().get();
		ExpandableListView sections = (ExpandableListView) bank.findViewById(R.id.expandablelistview);
		assertEquals(2, sections.getExpandableListAdapter().getGroupCount());
		sections.expandGroup(1);
		// With only group 1 expanded, the flat positions are group 0 at 0, group 1 at 1 and its
		// children at 2 and 3, so 3 is its second item.
		sections.performItemClick(null, 3, 0); // second section, its second item
		Intent toItem = shadowOf(bank).getNextStartedActivity();

		ChaperTitleSecond item = Robolectric.buildActivity(ChaperTitleSecond.class, toItem).setup().get();
		assertEquals("中医诊断学", ((TextView) item.findViewById(R.id.second_title)).getText().toString());
		// The choice screen is started only once the fetched list has arrived, so the test waits
		// for the started intent.
		waitFor(() -> shadowOf(item).peekNextStartedActivity() != null);
		Intent toChoice = shadowOf(item).getNextStartedActivity();
		assertEquals(ChaperTitleThird.class.getName(), toChoice.getComponent().getClassName());
		assertEquals("脉诊", toChoice.getStringExtra("item"));
		// The fetched list is stored under paper type 4, the number the item's choice screen uses
		// here.
		assertEquals("13,14,15,16", ExamDao.getTestNumberList(item, 4));

		// the paper's progress rows are there, and a start with the bank installed keeps them
		SQLiteDatabase db = new DatabaseHelper(item).getWritableDatabase();
		// Creating missing tables again with the bank installed must keep the two progress rows
		// for types 4 and 404.
		ExamDao.createTablesIfMissing(item);
		assertEquals(2, DatabaseUtils.longForQuery(db,
				"select count(*) from MemCurIndex where DataBaseType in (4, 404) and CreditPosition = '1'", null));
	}

	@Test
	public void theChoiceOpensThePaperInTestOrPracticeMode() {
		// PAGE_SIZE is static, so the type is set by hand here instead of coming from the item
		// screen.
		ExamActivity.PAGE_SIZE = 4;
		ChaperTitleThird choice = Robolectric.buildActivity(ChaperTitleThird.class,
				new Intent().putExtra("item", "脉诊")).setup().get();
		ListView modes = (ListView) choice.findViewById(R.id.listview);
		assertEquals("试题练习", modes.getAdapter().getItem(1));
		// Row 1 sets both examMode and answerMode to 1 and starts TopicActivity; row 0 then sets
		// both back to 0.
		modes.performItemClick(null, 1, 1);
		assertEquals(1, ExamActivity.examMode);
		assertEquals(1, ExamActivity.answerMode);
		assertEquals(TopicActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
		modes.performItemClick(null, 0, 0);
		assertEquals(0, ExamActivity.examMode);
		assertEquals(0, ExamActivity.answerMode);
	}

	/** 免费题库 tile → 中医基础理论 → 阴阳五行: the test / practice choice, once its question list is in. */
	static ChaperTitleThird openChoice() throws Exception {
		Activity bank = ListsData.open(R.id.ll_exam_database);
		ExpandableListView sections = (ExpandableListView) bank.findViewById(R.id.expandablelistview);
		// With group 0 expanded, flat position 1 is its first child.
		sections.expandGroup(0);
		sections.performItemClick(null, 1, 0); // 阴阳五行
		ChaperTitleSecond item = Robolectric.buildActivity(ChaperTitleSecond.class,
				shadowOf(bank).getNextStartedActivity()).setup().get();
		waitFor(() -> shadowOf(item).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ChaperTitleThird.class, shadowOf(item).getNextStartedActivity()).setup().get();
	}

	@Test
	public void sharingARowSharesTheAppAndDrawsThatRowShared() throws Exception {
		ChaperTitleThird choice = openChoice();
		ListView modes = (ListView) choice.findViewById(R.id.listview);
		// Sharing row 1 sends an ACTION_SEND intent whose text starts with the share_language
		// string.
		modes.getChildAt(1).findViewById(R.id.tv_share_text).performClick();
		Intent share = shadowOf(choice).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(choice.getString(R.string.share_language) + "http://www.examprep.example/webq/share/ZHONGYIZONGHE.html",
				share.getStringExtra(Intent.EXTRA_TEXT));
		// After the main looper runs, the shared row hides its share text and shows the arrow
		// icon, while row 0 keeps its share text.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, modes.getChildAt(1).findViewById(R.id.tv_share_text).getVisibility());
		assertEquals(R.drawable.ic_arrow, shadowOf(((ImageView) modes.getChildAt(1).findViewById(R.id.tv_lock_img))
				.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, modes.getChildAt(0).findViewById(R.id.tv_share_text).getVisibility());
	}

	@Test
	public void practiceShowsTheKeyOfAnAnsweredQuestionOnItsPage() throws Exception {
		ChaperTitleThird choice = openChoice();
		((ListView) choice.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		TopicActivity practice = Robolectric.buildActivity(TopicActivity.class,
				shadowOf(choice).getNextStartedActivity()).setup().get();
		waitFor(() -> practice.checkButton != null);
		// A single-choice answer moves straight on to page 2. That page is unanswered, so its key
		// area stays hidden until the check button steps back to page 1.
		TopicActivityTest.option(0, 0); // single choice: on to page 2, unanswered
		assertEquals(View.GONE, page().findViewById(R.id.topic_answer_layout).getVisibility());
		practice.checkButton.performClick(); // 上一题
		assertEquals(View.VISIBLE, page().findViewById(R.id.topic_answer_layout).getVisibility());
		assertEquals("正确答案：A    您的答案：A", text(page(), R.id.check));
		assertEquals("木曰曲直，火曰炎上，土爰稼穑，金曰从革，水曰润下。", text(page(), R.id.analyseinfo));
		// Three steps forward from page 1 reach the multiple-choice page, where the answer only
		// counts after submit.
		for (int i = 0; i < 3; i++) {
			practice.handinButton.performClick(); // 下一题
		}
		TopicActivityTest.option(3, 1); // multiple choice B, submitted
		TopicActivityTest.click(R.id.submit_answer);
		practice.checkButton.performClick();
		assertEquals("正确答案：ABCD    您的答案：B", text(page(), R.id.check));
		assertEquals(View.VISIBLE, page().findViewById(R.id.topic_answer_layout).getVisibility());
		practice.handinButton.performClick();
		// The last page is a free-text question. Its key shows once the typed answer is submitted,
		// with "见解析" as the correct answer.
		practice.handinButton.performClick(); // the last page shows its key as soon as it is answered
		((EditText) ((ViewGroup) page().findViewById(R.id.ll_answer_content)).getChildAt(0)).setText("木火土金水");
		TopicActivityTest.click(R.id.submit_answer);
		assertEquals("正确答案：见解析    您的答案：木火土金水", text(page(), R.id.check));
		assertEquals(View.VISIBLE, page().findViewById(R.id.topic_answer_layout).getVisibility());
	}
}
