/*
 * Checks that the chapter file in the data directory is parsed into chapters, their sections and
 * items, and their exams with tests, and that an id maps back to where it sits. The XML is written
 * by hand, loaded through ExamDataLoader, then read through its static getters.
 */
package com.tellenix.tools;

import static org.junit.Assert.assertEquals;

import com.tellenix.exam.ExamActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChapterFileTest {

	@After
	public void forgetTheseChapters() {
		new File(ExamActivity.dataPath + ExamActivity.CHAPTER_FILE_NAME).delete();
		// The loaded chapters are kept in a static field, so clearing it stops this file's
		// chapters leaking into later tests.
		ExamDataLoader.chapters = null;
	}

	@Test
	public void theDownloadedChapterFileGivesChaptersAndLocations() throws Exception {
		ExamActivity.dataPath = RuntimeEnvironment.getApplication().getFilesDir() + "/";
		File file = new File(ExamActivity.dataPath + ExamActivity.CHAPTER_FILE_NAME);
		FileOutputStream out = new FileOutputStream(file);
		out.write(("<chapters><chapter>题库\n<section>第一节<item name=\" 甲 \" id=\"7\"/></section>"
				+ "<exam title=\"卷一\" code=\"C1\" score=\"80.5\" count=\"40\"><test name=\"上\" id=\"120\"/>"
				+ "<test name=\"下\" id=\"121\"/></exam></chapter></chapters>").getBytes("UTF-8"));
		out.close();
		ExamDataLoader.getInstance().setContext(RuntimeEnvironment.getApplication());
		ExamDataLoader.getInstance().loadChapters();

		assertEquals(1, ExamDataLoader.getChapters().size());
		Chapter chapter = (Chapter) ExamDataLoader.getChapters().get(0);
		// The chapter text ends in a newline and the item name has spaces around it; both are
		// expected back trimmed.
		assertEquals("题库", chapter.getTitle());
		Section section = (Section) chapter.getSections().get(0);
		assertEquals("第一节", section.getTitle());
		assertEquals("甲", ((ExamItem) section.getItems().get(0)).getName());
		Exam exam = (Exam) chapter.getExams().get(0);
		assertEquals(80.5, exam.getScore(), 0);
		assertEquals(40, exam.getCount());
		assertEquals(121, exam.getItems().get(1).getId());
		ExamLocation item = ExamDataLoader.getExamLocation(7);
		assertEquals("题库/第一节/甲", item.chapterTitle + "/" + item.parentTitle + "/" + item.name);
		// An exam's test resolves with the exam title as its parent, here 卷一/上, while item 7
		// carries its chapter and section titles.
		ExamLocation test = ExamDataLoader.getExamLocation(120);
		assertEquals("卷一/上", test.parentTitle + "/" + test.name);
	}
}
