/*
 * Tests the paper-ranking screen reached from the lists menu. setUp installs a logged-in user
 * through ListsData and registers a second server user holding one wrong-answer record; a test may
 * add favourites for that user. openAfterSplash runs the splash, waits until the local bank's
 * flagged-question counts match the expected favourites and wrong answers, then opens the ranking
 * page. The page's ViewPager holds two lists: the first tab for favourites, the second for wrong
 * answers, as the counts show.
 */
package com.tellenix.mainboard;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import com.tellenix.ListsData;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.Topic;
import com.tellenix.exam.TopicActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PaperrankTest {
	/**
	 * Created with the test instance, but its state is cleared in setUp before each test.
	 */
	private final ReplacementServer server = ReplacementServer.get();
	private Application app;

	@Before
	public void setUp() throws Exception {
		server.reset();
		app = ListsData.install("13600000010");
		server.addUser("13600000011", "k", null);
		server.addWrong("13600000011", 6);
	}

	/** The splash marks the server's ranked questions in the bank; then the ranking screen opens. */
	private PaperrankMainPage openAfterSplash(int favourites, int wrong) throws Exception {
		Robolectric.buildActivity(DoctorText.class).setup();
		// Both counts must match in the same poll, because the splash marks questions in the
		// background.
		waitFor(() -> ExamDao.loadFlaggedQuestions(app, 1, 3).size() == favourites
				&& ExamDao.loadFlaggedQuestions(app, 1, 4).size() == wrong);
		return (PaperrankMainPage) ListsData.open(R.id.ll_paper_rank);
	}

	/** The ListView of the tab, by where the pager lays it out. */
	private static ListView tab(PaperrankMainPage page, int index) {
		// A pager's child order need not follow its page order, so the lists are sorted by left
		// edge, and index 0 is the leftmost tab.
		List<ListView> lists = new ArrayList<ListView>();
		for (int i = 0; i < page.viewPager.getChildCount(); i++) {
			lists.add((ListView) page.viewPager.getChildAt(i));
		}
		Collections.sort(lists, new Comparator<ListView>() {
			public int compare(ListView a, ListView b) {
				return a.getLeft() - b.getLeft();
			}
		});
		return lists.get(index);
	}

	private static String row(ListView list, int position) {
		// Adapter items are raw maps; ItemTitle holds the numbered question text shown in the row.
		return (String) ((Map) list.getAdapter().getItem(position)).get("ItemTitle");
	}

	@Test
	public void theTabsShowTheRankedQuestionsAndARowOpensItsQuestion() throws Exception {
		server.addFavorite("13600000011", 1);
		server.addFavorite("13600000011", 5);
		// Two favourites added above and the one wrong answer from setUp.
		PaperrankMainPage page = openAfterSplash(2, 1);
		assertEquals(2, tab(page, 0).getCount());
		// Row titles are numbered from 1 within each tab.
		assertTrue(row(tab(page, 0), 0).startsWith("1.五行中“木”的特性是"));
		assertTrue(row(tab(page, 0), 1).startsWith("2.“主血脉”的脏是"));
		assertEquals(1, tab(page, 1).getCount());
		assertTrue(row(tab(page, 1), 0).startsWith("1.属于六腑的有"));

		// Clicking the second favourite starts TopicActivity and records tab 0 in the static
		// paperRankTab.
		shadowOf(tab(page, 0)).performItemClick(1);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ExamActivity.CATEGORY_PAPER_RANK, ExamActivity.PAGE_SIZE);
		assertEquals(0, ExamActivity.paperRankTab);
		// Cleared so the wait below sees only the list loaded by this start.
		TopicActivity.topics = null;
		Robolectric.buildActivity(TopicActivity.class, next).setup();
		waitFor(() -> TopicActivity.topics != null);
		assertEquals(2, TopicActivity.topics.size());
		// The topic list holds both favourites, and currentIndex points at the clicked second row.
		assertTrue(((Topic) TopicActivity.topics.get(TopicActivity.currentIndex)).testSubject.startsWith("“主血脉”的脏是"));
	}

	@Test
	public void withNoRankedFavouritesTheWrongSetIsStillRanked() throws Exception {
		PaperrankMainPage page = openAfterSplash(0, 1);
		assertEquals(0, tab(page, 0).getCount());
		assertEquals(1, tab(page, 1).getCount());
	}

	@Test
	public void tappingOrSwipingATabMovesTheCursorAndColours() throws Exception {
		PaperrankMainPage page = openAfterSplash(0, 1);
		// Clicking the second label moves the pager, the static tab and the cursor; the selected
		// label turns white and the other takes the blue shade.
		page.text2.performClick();
		assertEquals(1, page.viewPager.getCurrentItem());
		assertEquals(1, ExamActivity.paperRankTab);
		assertEquals(Color.parseColor("#ffffff"), page.text2.getCurrentTextColor());
		assertEquals(Color.parseColor("#6496d8"), page.text1.getCurrentTextColor());
		assertNotNull(page.cursor.getAnimation());

		// Setting the pager directly stands for a swipe, so the page-change path must update
		// currIndex, the static tab and both colours just as a click does.
		page.viewPager.setCurrentItem(0);
		assertEquals(0, page.currIndex);
		assertEquals(0, ExamActivity.paperRankTab);
		assertEquals(Color.parseColor("#ffffff"), page.text1.getCurrentTextColor());
		assertEquals(Color.parseColor("#6496d8"), page.text2.getCurrentTextColor());
	}
}
