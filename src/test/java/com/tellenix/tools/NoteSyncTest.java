/*
 * Checks the two-way sync of favourites, wrong answers and notes for one account against
 * ReplacementServer. Local changes queue upload records, and NoteSyncManager.syncAll pushes them
 * on a path the tests poll with waitFor. After the account is installed again, the splash activity
 * pulls the server's lists back.
 */
package com.tellenix.tools;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tellenix.ListsData;
import com.tellenix.database.AnswerRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.Topic;
import com.tellenix.mainboard.DoctorText;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NoteSyncTest {
	private static final String ACCOUNT = "13700000009";
	private final ReplacementServer server = ReplacementServer.get();
	private Application app;

	@Before
	public void setUp() throws Exception {
		server.reset();
		app = ListsData.install(ACCOUNT);
	}

	private static AnswerRecord question(int id, int item, String note) {
		AnswerRecord record = new AnswerRecord();
		record.setQuestionId(id);
		record.setMainTestItem(item);
		record.setNote(note);
		return record;
	}

	@Test
	public void pushedChangesComeBackAtTheSplashOfACleanInstall() throws Exception {
		ExamDao.addFavorite(app, question(1, 1, null), true);
		ExamDao.addFavorite(app, question(5, 2, null), true);
		ExamDao.addFavorite(app, question(9, 3, null), true);
		// Removing question 9 after adding it must reach the server as a removal, so only 1 and 5
		// end up there.
		ExamDao.deleteFavorite(app, 9);
		Topic wrong = new Topic();
		wrong.questionId = 6;
		wrong.mainTestItem = 2;
		ExamDao.saveWrongSets(app, Arrays.asList(wrong), true);
		ExamDao.saveNote(app, question(2, 1, "阴阳互根"));

		new NoteSyncManager(app).syncAll();
		waitFor(() -> ExamDao.countUploadRecords(app) == 0 && server.notes(ACCOUNT).size() == 1);
		assertEquals(Arrays.asList(1, 5), server.favorites(ACCOUNT));
		assertEquals(Arrays.asList(6), server.wrongSet(ACCOUNT));
		assertEquals("阴阳互根", server.notes(ACCOUNT).get(2));

		// The account is installed again before the splash runs, so the wait checks that list 1
		// (favourites), list 2 (wrong answers) and the note come back as the first part pushed
		// them.
		ListsData.install(ACCOUNT);
		Robolectric.buildActivity(DoctorText.class).setup();
		waitFor(() -> ExamDao.getListQuestionIds(app, 1).equals("1,5") && ExamDao.getListQuestionIds(app, 2).equals("6")
				&& ExamDao.getNoteText(2, app).equals("阴阳互根"));
	}

	@Test
	public void aFailedNotePushKeepsTheNoteQueuedWhileTheFavouriteLeavesTheQueue() throws Exception {
		ExamDao.addFavorite(app, question(1, 1, null), true);
		ExamDao.saveNote(app, question(2, 1, "阴阳互根"));
		// With the proxy port property set to 1, the first sync is expected to land the favourite
		// yet leave one upload record, the note, queued; server.offline(false) then lets the
		// second sync send it.
		System.setProperty("http.proxyPort", "1");
		new NoteSyncManager(app).syncAll();
		waitFor(() -> server.favorites(ACCOUNT).contains(1) && ExamDao.countUploadRecords(app) == 1);

		server.offline(false);
		new NoteSyncManager(app).syncAll();
		waitFor(() -> "阴阳互根".equals(server.notes(ACCOUNT).get(2)) && ExamDao.countUploadRecords(app) == 0);
	}
}
