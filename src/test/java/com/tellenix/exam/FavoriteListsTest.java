/*
 * Tests the lists the main screen opens for favourites, wrong-question redo, challenging exercises
 * (stored notes) and the test collection, each on a fresh install from ListsData. Each test first
 * stores rows through ExamDao, then opens a tile with ListsData.open. The tests assert that this
 * leaves ExamActivity.PAGE_SIZE at that list's category. Row titles and the count label are read
 * from the opened screen. onFirstRow goes into TopicActivity and back, pausing and resuming the
 * list so the test can check that removed rows are gone.
 */
package com.tellenix.exam;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.ListsData;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.AnswerRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.database.NoteRecord;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		ReplacementServer.get().reset();
		// Every test starts from an emptied server and a database holding the bank, with this
		// account stored as the user.
		app = ListsData.install("13900000009");
	}

	/**
	 * Carries only a question id and a main test item, which is all these tests set before storing
	 * a favourite.
	 */
	static AnswerRecord question(int id, int item) {
		AnswerRecord record = new AnswerRecord();
		record.setQuestionId(id);
		record.setMainTestItem(item);
		return record;
	}

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.walist);
	}

	static String row(Activity screen, int position) {
		// Titles are read from the adapter's row map under "ItemTitle", not from drawn views.
		return (String) ((Map) list(screen).getAdapter().getItem(position)).get("ItemTitle");
	}

	static String countText(Activity screen) {
		return ((TextView) screen.findViewById(R.id.wacount_text)).getText().toString();
	}

	@Test
	public void wrongFavouriteAndChallengeListsShowTheStoredQuestionsAndOpenTheTappedOne() throws Exception {
		// Three favourites (ids 2, 1, 5), one wrong question (6) and one note (7) give the three
		// lists known counts of 3, 1 and 1.
		ExamDao.addFavorite(app, question(2, 1), false);
		ExamDao.addFavorite(app, question(1, 1), false);
		ExamDao.addFavorite(app, question(5, 2), false);
		Topic wrong = new Topic();
		wrong.questionId = 6;
		wrong.mainTestItem = 2;
		ExamDao.saveWrongSets(app, Arrays.asList(wrong), false);
		NoteRecord note = new NoteRecord();
		note.setQuestionId(7);
		note.setNoteText("肺主气");
		ExamDao.saveNoteRecord(app, note);

		Activity favourites = ListsData.open(R.id.ll_myfavorite);
		assertEquals(ExamActivity.CATEGORY_MY_FAVORITE, ExamActivity.PAGE_SIZE);
		assertEquals(3, list(favourites).getCount());
		assertEquals("共3题", countText(favourites));
		assertTrue(row(favourites, 1).contains("阴阳之间的关系有"));
		assertTrue(row(favourites, 2).contains("“主血脉”的脏是"));
		// Tapping row 1 starts TopicActivity and sets the static ExamActivity.historyIndex to 1;
		// row 2 then sets it to 2.
		shadowOf(list(favourites)).performItemClick(1);
		assertEquals(TopicActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, ExamActivity.historyIndex);
		shadowOf(list(favourites)).performItemClick(2);
		assertEquals(2, ExamActivity.historyIndex);

		Activity wrongRedo = ListsData.open(R.id.ll_wrong_redo);
		assertEquals(ExamActivity.CATEGORY_WRONG_REDO, ExamActivity.PAGE_SIZE);
		assertEquals(1, list(wrongRedo).getCount());
		assertTrue(row(wrongRedo, 0).contains("属于六腑的有"));

		Activity challenge = ListsData.open(R.id.ll_challenging_exercises);
		assertEquals(ExamActivity.CATEGORY_CHALLENGING_EXERCISES, ExamActivity.PAGE_SIZE);
		assertEquals(1, list(challenge).getCount());
		assertTrue(row(challenge, 0).contains("肺所主的是什么"));
	}

	/** Taps the list's first row, acts in the answering screen and goes back to the list. */
	static void onFirstRow(Activity screen, Runnable action) throws Exception {
		shadowOf(list(screen)).performItemClick(0);
		// The list is paused by hand because the started screen is built separately; it is resumed
		// only after that screen is torn down.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
		ActivityController<TopicActivity> topic = Robolectric.buildActivity(TopicActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup();
		// The question screen fills in checkButton once its pages are built; the action must not
		// run before that.
		waitFor(() -> topic.get().checkButton != null);
		action.run();
		topic.get().findViewById(R.id.back_button).performClick();
		topic.pause().stop().destroy();
		// Resuming the list lets it reread what is stored, so removals made in the question screen
		// show up.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
	}

	@Test
	public void backFromAQuestionTheListLeavesOutWhatWasRemoved() throws Exception {
		ExamDao.addFavorite(app, question(2, 1), false);
		ExamDao.addFavorite(app, question(1, 1), false);
		NoteRecord note = new NoteRecord();
		note.setQuestionId(7);
		note.setNoteText("肺主气");
		ExamDao.saveNoteRecord(app, note);

		Activity favourites = ListsData.open(R.id.ll_myfavorite);
		assertEquals("共2题", countText(favourites));
		// Uncollecting the first favourite drops the count from 2 to 1 and leaves only the other
		// favourite.
		onFirstRow(favourites, () -> TopicActivity.collectButton.performClick()); // 取消收藏
		assertEquals("共1题", countText(favourites));
		assertEquals(1, list(favourites).getCount());
		assertTrue(row(favourites, 0).contains("阴阳之间的关系有"));

		Activity challenge = ListsData.open(R.id.ll_challenging_exercises);
		// Deleting the note and confirming empties the challenge list, whose label then shows the
		// empty-list text.
		onFirstRow(challenge, () -> {
			TopicActivityTest.page().findViewById(R.id.btnNoteDel).performClick(); // 删除
			TopicActivityTest.confirm();
		});
		assertEquals(0, list(challenge).getCount());
		assertEquals("这里还没有题目", countText(challenge));
	}

	@Test
	public void anEmptyListSaysSo() throws Exception {
		Activity wrongRedo = ListsData.open(R.id.ll_wrong_redo);
		assertEquals(0, list(wrongRedo).getCount());
		assertEquals("这里还没有题目", countText(wrongRedo));
	}

	@Test
	public void aGuestGetsTheToastAndTheListButNothingIsSynced() throws Exception {
		// install does not register this guest account on the server.
		app = ListsData.install("guestZhongYiZH");
		ExamDao.addFavorite(app, question(1, 1), true);
		Activity favourites = ListsData.open(R.id.ll_myfavorite);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.notice_guest_register))); // the update check may toast after it
		assertEquals(1, list(favourites).getCount());
		CountDownLatch after = new CountDownLatch(1);
		// The serial executor runs tasks one at a time, so this latch opens only after any push
		// queued before it; waitFor keeps the main looper running meanwhile.
		AsyncTask.SERIAL_EXECUTOR.execute(after::countDown); // runs after any push the tap started
		waitFor(() -> after.getCount() == 0);
		// The stored upload record is still counted as 1 after that point.
		assertEquals(1, ExamDao.countUploadRecords(app));
	}

	@Test
	public void theTestCollectionListsTheStoredTestsAndOpensOne() throws Exception {
		// The list "20,21,22" is stored under paper type 102. The collection shows one row for it,
		// and tapping it passes that row's title as "item".
		ExamDao.saveTestNumberList(app, 102, "20,21,22");
		Activity collection = ListsData.open(R.id.ll_test_collection);
		assertEquals(1, list(collection).getCount());
		shadowOf(list(collection)).performItemClick(0);
		Intent intent = shadowOf(collection).getNextStartedActivity();
		assertEquals(ChaperTitleThird.class.getName(), intent.getComponent().getClassName());
		assertEquals(row(collection, 0), intent.getStringExtra("item"));
		assertEquals(102, ExamActivity.PAGE_SIZE);
	}
}
