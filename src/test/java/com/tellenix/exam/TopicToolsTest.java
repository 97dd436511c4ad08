/*
 * Robolectric tests drive the tools around TopicActivity on paper 101: notes, favourites, other
 * users' notes, the settings and more popups, redo, the answer card, sharing and redoing wrong
 * answers. Each test uses the static helpers from TopicActivityTest, so prepare, open, the
 * controller and the topics list are the ones that class keeps. Most tests open exam mode, answer
 * or move to a question, press a tool and then check toasts, dialogs, the page and database rows.
 * Popup contents are reached through a view that lives in the popup.
 */
package com.tellenix.exam;

import static com.tellenix.exam.TopicActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.comment.BlogCommentActivity;
import com.tellenix.database.ExamDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The answering screen's tools, on paper 101 of the sample bank (17, 18, 19). */
@RunWith(RobolectricTestRunner.class)
public class TopicToolsTest {

	@Before
	public void setUp() throws Exception {
		prepare("guestZhongYiZH");
	}

	/**
	 * Opens the note editor for the current page's question and returns the window of the latest
	 * alert dialog, so its fields can be found.
	 */
	static Window noteDialog(TopicActivity activity) {
		activity.noteButton.performClick();
		click(R.id.btnNoteEdit);
		return ShadowAlertDialog.getLatestAlertDialog().getWindow();
	}

	/**
	 * Opens the more popup from the header. cardButton lives in the popup, so its root view lets
	 * findViewById reach the other popup buttons.
	 */
	static View more(TopicActivity activity) {
		activity.findViewById(R.id.ll_head_right_view).performClick();
		return activity.cardButton.getRootView();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void myNoteShowsItsTextAndCountThenSavesOntoThePage() throws Exception {
		// Answering 17 moves to 18, so the editor loads this note. The counter reads "3/1000" for
		// its three characters. The guest also gets a notice toast.
		sql("INSERT INTO MyNote (QuestionId, MainTestItem, MyNote, TimeDate, Favorite) VALUES (18, 2, '旧笔记', 0, 0)");
		TopicActivity exam = open(0);
		option(0, 0);
		Window window = noteDialog(exam);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notice_guest_register), toast());
		EditText input = (EditText) window.findViewById(R.id.note_input);
		assertEquals("旧笔记", input.getText().toString());
		assertEquals("3/1000", text(window.getDecorView(), R.id.note_word_left));
		// A blank-only note is refused with a toast, and nothing is saved.
		input.setText(" ");
		window.findViewById(R.id.save_btn).performClick();
		assertEquals("请填写解析内容再提交", toast());
		input.setText("新的笔记");
		window.findViewById(R.id.save_btn).performClick();
		assertEquals("解析已保存", toast());
		assertEquals("新的笔记", ExamDao.getNoteText(18, RuntimeEnvironment.getApplication()));
		assertEquals("2/3", number());
		assertEquals("新的笔记", text(page(), R.id.noteContent));

		// Cancel closes the editor without saving.
		click(R.id.btnNoteEdit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().findViewById(R.id.cancel_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aNoteHoldsAtMost1000Characters() throws Exception {
		Window window = noteDialog(open(1));
		EditText input = (EditText) window.findViewById(R.id.note_input);
		// Fills a char[1200] of NULs with 字. The field keeps only 1000 characters, and the counter
		// reads "1000/1000".
		input.setText(new String(new char[1200]).replace('\0', '字'));
		assertEquals(1000, input.length());
		assertEquals("1000/1000", text(window.getDecorView(), R.id.note_word_left));
	}

	@Test
	public void deletingMyNoteEmptiesItWhereThePageIs() throws Exception {
		sql("INSERT INTO MyNote (QuestionId, MainTestItem, MyNote, TimeDate, Favorite) VALUES (18, 2, '笔记', 0, 0)");
		TopicActivity exam = open(0);
		exam.noteButton.performClick();
		// Moves to question 18, whose note is deleted after the confirmation. The page stays at
		// "2/3" with the note cleared.
		option(0, 0);
		click(R.id.btnNoteDel);
		confirm();
		assertEquals("删除成功", toast());
		assertEquals("2/3", number());
		assertEquals("", text(page(), R.id.noteContent));
		assertEquals("", ExamDao.getNoteText(18, RuntimeEnvironment.getApplication()));
		// A second delete on an empty note only shows a toast.
		click(R.id.btnNoteDel);
		assertEquals("解析己为空", toast());
	}

	@Test
	public void favouriteTogglesBothWaysWithTheQuestionsItem() throws Exception {
		// Starting at 18 gives a favourite row carrying 18's item, 2. The upload row's flag is
		// expected to read 1 after adding and 2 after removing.
		ExamDao.saveTestNumberList(RuntimeEnvironment.getApplication(), 101, "18,19");
		open(0);
		TopicActivity.collectButton.performClick();
		assertEquals("取消收藏", TopicActivity.collectButton.getText().toString());
		assertEquals("2", query("SELECT MainTestItem FROM MyFavorite WHERE QuestionId = 18"));
		assertEquals("1", query("SELECT OperFlag FROM UserInfoUpload WHERE QuestionId = 18 AND InfoTable = 1"));
		TopicActivity.collectButton.performClick();
		assertEquals("收藏此题", TopicActivity.collectButton.getText().toString());
		assertEquals("0", query("SELECT count(*) FROM MyFavorite"));
		assertEquals("2", query("SELECT OperFlag FROM UserInfoUpload WHERE QuestionId = 18 AND InfoTable = 1"));
	}

	@Test
	public void othersNotesAreForUsersOnly() throws Exception {
		TopicActivity exam = open(0);
		click(R.id.btnLookOtherNote);
		// The guest only gets a toast. After signing in as USER, the same button starts
		// BlogCommentActivity for question 17.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.guest_look_note), toast());
		TestSupport.user(USER, "key");
		click(R.id.btnLookOtherNote);
		Intent comments = shadowOf(exam).getNextStartedActivity();
		assertEquals(BlogCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(17, comments.getIntExtra("CurQuestionID", 0));
	}

	@Test
	public void settingsAndMorePopupsDoWhatTheirButtonsSay() throws Exception {
		TopicActivity exam = open(0);
		// Tapping positionText opens the settings. Each toggle sets its static flag or changes the
		// window.
		TopicActivity.positionText.performClick();
		exam.themeToggle.performClick();
		assertTrue(ExamActivity.nightMode);
		assertEquals(View.VISIBLE, exam.findViewById(R.id.night_modle_view).getVisibility());
		exam.pageTurningToggle.performClick();
		assertTrue(ExamActivity.pageTurning);
		exam.fullscreenToggle.performClick();
		assertTrue((exam.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		more(exam);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		((View) exam.cardButton.getParent().getParent()).performClick();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void redoClearsTheAnswersAndPositionOnlyWhenConfirmed() throws Exception {
		open(0);
		option(0, 0);
		// The pause saves answer A and position "2/3"; controller.get() returns the same activity.
		controller.pause().resume();
		TopicActivity exam = controller.get();
		more(exam).findViewById(R.id.btn_t_redo).performClick();
		// The negative button must leave the answer and the position unchanged.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/3", number());
		assertEquals("A", topic(0).userAnswer);
		more(exam).findViewById(R.id.btn_t_redo).performClick();
		// Only the positive button clears the answer, back to "N" on screen and in the table, and
		// resets the saved index to 0.
		confirm();
		assertEquals("1/3", number());
		assertEquals("N", topic(0).userAnswer);
		assertEquals("N", query("SELECT MyTestAnswer FROM DataBaseTest WHERE QuestionId = 17"));
		assertEquals("0", query("SELECT CurTestIndex FROM MemCurIndex WHERE DataBaseType = 101"));
	}

	@Test
	public void theAnswerCardMarksAnsweredQuestionsAndJumpsToTheTappedOne() throws Exception {
		TopicActivity exam = open(0);
		option(0, 0);
		more(exam);
		exam.cardButton.performClick();
		Intent intent = shadowOf(exam).getNextStartedActivityForResult().intent;
		AnswerCardActivity card = Robolectric.buildActivity(AnswerCardActivity.class, intent).setup().get();
		GridView grid = (GridView) card.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		// The answered question 0 gets the first colour and the unanswered question 1 the second.
		assertEquals(0xff297be8, ((ColorDrawable) grid.getAdapter().getView(0, null, grid).getBackground()).getColor());
		assertEquals(0xffdddddd, ((ColorDrawable) grid.getAdapter().getView(1, null, grid).getBackground()).getColor());
		// Tapping position 2 sets RESULT_OK. receiveResult passes that result back, and the screen
		// jumps to "3/3".
		grid.performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
		shadowOf(exam).receiveResult(intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
		assertEquals("3/3", number());
	}

	@Test
	public void shareSendsTheQuestionText() throws Exception {
		TopicActivity exam = open(0);
		more(exam);
		exam.shareButton.performClick();
		Intent chooser = shadowOf(exam).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The chooser wraps an ACTION_SEND whose text holds the first question's wording.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("按五行相克"));
	}

	@Test
	public void wrongRedoOpensTheWronglyAnsweredQuestionsAlone() throws Exception {
		TopicActivity exam = open(0);
		// Question 17 gets B, which is wrong against answer A. Question 18 gets AB, which is
		// right. Only 17 is opened, with an empty answer.
		option(0, 1);
		option(1, 0);
		option(1, 1);
		click(R.id.submit_answer);
		more(exam);
		exam.wrongReplyButton.performClick();
		assertEquals("1/1", number());
		assertEquals(17, topic(0).questionId);
		assertEquals("", topic(0).userAnswer);
	}
}
