package com.tellenix.exam;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListView;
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
		sections.performItemClick(null, 3, 0); // second section, its second item
		Intent toItem = shadowOf(bank).getNextStartedActivity();

		ChaperTitleSecond item = Robolectric.buildActivity(ChaperTitleSecond.class, toItem).setup().get();
		assertEquals("中医诊断学", ((TextView) item.findViewById(R.id.second_title)).getText().toString());
		waitFor(() -> shadowOf(item).peekNextStartedActivity() != null);
		Intent toChoice = shadowOf(item).getNextStartedActivity();
		assertEquals(ChaperTitleThird.class.getName(), toChoice.getComponent().getClassName());
		assertEquals("脉诊", toChoice.getStringExtra("item"));
		assertEquals("13,14,15,16", ExamDao.getTestNumberList(item, 4));

		// the paper's progress rows are there, and a start with the bank installed keeps them
		SQLiteDatabase db = new DatabaseHelper(item).getWritableDatabase();
		ExamDao.createTablesIfMissing(item);
		assertEquals(2, DatabaseUtils.longForQuery(db,
				"select count(*) from MemCurIndex where DataBaseType in (4, 404) and CreditPosition = '1'", null));
	}

	@Test
	public void theChoiceOpensThePaperInTestOrPracticeMode() {
		ExamActivity.PAGE_SIZE = 4;
		ChaperTitleThird choice = Robolectric.buildActivity(ChaperTitleThird.class,
				new Intent().putExtra("item", "脉诊")).setup().get();
		ListView modes = (ListView) choice.findViewById(R.id.listview);
		assertEquals("试题练习", modes.getAdapter().getItem(1));
		modes.performItemClick(null, 1, 1);
		assertEquals(1, ExamActivity.examMode);
		assertEquals(1, ExamActivity.counterD);
		assertEquals(TopicActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
		modes.performItemClick(null, 0, 0);
		assertEquals(0, ExamActivity.examMode);
		assertEquals(0, ExamActivity.counterD);
	}
}
