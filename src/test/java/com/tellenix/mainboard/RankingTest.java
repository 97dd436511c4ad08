/*
 * Tests the personal ranking list and its score detail screen. setUp clears the server and
 * installs a user through ListsData. The first test stores a handed-in score through ExamDao and
 * opens the list from the menu; the detail test writes three scores straight into the MemCurIndex
 * table and builds RankingByCredit with the paper type as its MyRankSelectID extra. Rows are read
 * back from the adapters' maps through cell.
 */
package com.tellenix.mainboard;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.ListsData;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.DatabaseHelper;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.RankingByCredit;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		ReplacementServer.get().reset();
		app = ListsData.install("13500000010");
	}

	/**
	 * Adapter items are raw maps keyed by ItemTitle, ItemNum and ItemPerson.
	 */
	private static String cell(ListView list, int position, String key) {
		return (String) ((Map) list.getAdapter().getItem(position)).get(key);
	}

	@Test
	public void myRankingListsTheHandedInPapersAndARowOpensItsDetail() throws Exception {
		ContentValues score = new ContentValues();
		// The paper type is the value the list later passes unchanged as the detail screen's
		// MyRankSelectID extra.
		score.put(ExamDao.dataBaseTypeColumn, 101);
		score.put(ExamDao.creditColumn, 86);
		score.put(ExamDao.doTestTimeColumn, "2026年1月2日9:00");
		ExamDao.insertRanking(score, app);

		Activity ranking = ListsData.open(R.id.ll_my_ranking);
		ListView list = (ListView) ranking.findViewById(R.id.ranking_paper_list);
		assertEquals(View.GONE, ranking.findViewById(R.id.noRanking).getVisibility());
		assertEquals(1, list.getCount());
		assertEquals("模拟考试", cell(list, 0, "ItemTitle"));
		// The integer credit is shown as a string without a unit; the detail screen adds one.
		assertEquals("86", cell(list, 0, "ItemNum"));
		assertEquals("2026年1月2日9:00", cell(list, 0, "ItemPerson"));

		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(ranking).getNextStartedActivity();
		assertEquals(RankingByCredit.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("MyRankSelectID", 0));
	}

	@Test
	public void withoutHandedInPapersMyRankingSaysSo() throws Exception {
		// No score was inserted in this test, so the empty-state message is shown and the list is
		// hidden.
		Activity ranking = ListsData.open(R.id.ll_my_ranking);
		TextView none = (TextView) ranking.findViewById(R.id.noRanking);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals("您还没有答题记录来生成您的排名，\n赶紧去做题吧~", none.getText().toString());
		assertEquals(View.GONE, ranking.findViewById(R.id.ranking_paper_list).getVisibility());
	}

	@Test
	public void theDetailShowsThePaperScoresByScoreAndByTime() throws Exception {
		// The UPDATE below changes only a row that already exists, so the user config for paper
		// type 101 is set up first.
		ExamActivity.initUserConfig(101, app);
		// The three times are bound as arguments, in the order of the columns that hold them.
		new DatabaseHelper(app).getWritableDatabase().execSQL("UPDATE MemCurIndex SET CreditOne = 60, CreditTimeOne = ?,"
				+ " CreditTwo = 90, CreditTimeTwo = ?, CreditThree = 75, CreditTimeThree = ? WHERE DataBaseType = 101",
				new Object[] { "2026年1月2日9:00", "2026年1月1日9:00", "2026年1月3日10:05" });
		Intent intent = new Intent(app, RankingByCredit.class).putExtra("MyRankSelectID", 101);
		Activity detail = Robolectric.buildActivity(RankingByCredit.class, intent).setup().get();
		ListView byScore = (ListView) detail.findViewById(R.id.ranklist);
		ListView byTime = (ListView) detail.findViewById(R.id.parbar_view);
		// By score, highest first: 90, 75, 60.
		assertEquals("90分", cell(byScore, 0, "ItemNum"));
		assertEquals("75分", cell(byScore, 1, "ItemNum"));
		assertEquals("60分", cell(byScore, 2, "ItemNum"));

		detail.findViewById(R.id.net_rank_btn).performClick();
		// The by-time list fills after a button press and is polled until it has all three rows.
		waitFor(() -> byTime.getAdapter() != null && byTime.getCount() == 3);
		assertEquals(View.GONE, byScore.getVisibility());
		// By time, latest first: the third save (75) leads, then the first (60), then the second
		// (90).
		assertEquals("75分", cell(byTime, 0, "ItemNum"));
		assertEquals("2026年1月3日10:05", cell(byTime, 0, "ItemPerson"));
		assertEquals("60分", cell(byTime, 1, "ItemNum"));
		assertEquals("90分", cell(byTime, 2, "ItemNum"));

		// Switching back shows the by-score list and hides the by-time one.
		detail.findViewById(R.id.personal_rank_btn).performClick();
		assertEquals(View.VISIBLE, byScore.getVisibility());
		assertEquals(View.GONE, byTime.getVisibility());
		detail.findViewById(R.id.back_button).performClick();
		assertTrue(detail.isFinishing());
	}
}
