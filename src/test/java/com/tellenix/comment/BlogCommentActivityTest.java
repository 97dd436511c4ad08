/*
 * Tests the comment screen for one question against the replacement server. Each test puts notes
 * for question 7 on the server, opens the screen with that id and waits for its progress bar to go
 * away. It then drives the XListView with synthetic drags and checks the adapter's rows, the count
 * label, toasts and the praise buttons. setUp resets the server and stores "tester" as the app's
 * user before any screen opens, so every test starts with no notes and a logged-in account. pull
 * waits for the header or footer spinner to stop; drag returns while the load is still running, so
 * a test can look at the list mid-load.
 */
package com.tellenix.comment;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.comment.model.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.maxwin.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BlogCommentActivityTest {
	/**
	 * Passed as the "CurQuestionID" extra and used for every note put on the server, so the
	 * screen's request matches the seeded notes.
	 */
	private static final int QUESTION = 7;
	private ReplacementServer server;
	private BlogCommentActivity activity;

	@Before
	public void setUp() {
		server = ReplacementServer.get();
		server.reset();
		server.addUser("tester", "key", null);
		TestSupport.user("tester", "key");
	}

	/**
	 * Notes are numbered 1 to notes, with authors u1 to un, so a screen that lists newest first
	 * shows "note <notes>" in its first row.
	 */
	private void open(int notes) throws Exception {
		for (int i = 1; i <= notes; i++) {
			server.putNote("u" + i, QUESTION, "note " + i);
		}
		activity = Robolectric.buildActivity(BlogCommentActivity.class,
				new Intent().putExtra("CurQuestionID", QUESTION)).setup().get();
		// Without this wait, assertions could run before the first page has been delivered on the
		// main looper.
		waitFor(() -> activity.progressBar.getVisibility() != View.VISIBLE);
	}

	/** Drags the list by dy pixels and waits until the refresh or load it started has ended. */
	private void pull(int dy) throws Exception {
		drag(dy);
		// A positive dy pulls down, so the header's spinner tracks a refresh. A negative dy pulls
		// up, so the footer's spinner tracks the load of the next page.
		int progress = dy > 0 ? R.id.xlistview_header_progressbar : R.id.xlistview_footer_progressbar;
		waitFor(() -> activity.listView.findViewById(progress).getVisibility() != View.VISIBLE);
	}

	/** Drags the list by dy pixels; the refresh or load it starts is left running. */
	private void drag(int dy) throws Exception {
		XListView list = activity.listView;
		// Layout must be settled first, or the first and last visible positions read below would
		// be stale.
		waitFor(() -> !list.isLayoutRequested());
		// The list is scrolled to its top for a pull down, or to its bottom for a pull up, before
		// the drag. The 50-step cap ends the loop even if that end is never reached.
		for (int i = 0; i < 50 && (dy > 0 ? list.getFirstVisiblePosition() > 0
				: list.getLastVisiblePosition() < list.getCount() - 1); i++) {
			list.scrollListBy(-dy);
		}
		long t = SystemClock.uptimeMillis();
		// DOWN is at y=200, and MOVE and UP are at 200+dy, 50 ms apart. For example, dy=-400 goes
		// from 200 to -200, a 400-pixel pull up.
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 5, 200 + (i == 0 ? 0 : dy), 0));
		}
	}

	private List<String> contents() {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			texts.add(((Comment) activity.adapter.getItem(i)).getContent());
		}
		return texts;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void openingShowsTheFirstTwentyNotesNewestFirst() throws Exception {
		// 25 notes fill a first page of 20, while the count label shows the full total of 25.
		open(25);
		assertEquals(20, activity.adapter.getCount());
		assertEquals("note 25", contents().get(0));
		assertEquals("共有解析：25", text(R.id.comment));
		assertEquals(View.INVISIBLE, activity.reloadImage.getVisibility());
	}

	@Test
	public void pullingDownStartsAgainFromTheFirstTwenty() throws Exception {
		open(25);
		// The second page is loaded first, so the refresh is shown to cut the list back to 20 rows
		// instead of keeping 25.
		pull(-400);
		server.putNote("u26", QUESTION, "note 26");
		((TextView) activity.listView.findViewById(R.id.xlistview_header_time)).setText("");
		pull(400);
		assertEquals(20, activity.adapter.getCount());
		assertEquals("note 26", contents().get(0));
		assertEquals("共有解析：26", text(R.id.comment));
		assertTrue(((TextView) activity.listView.findViewById(R.id.xlistview_header_time)).getText().toString()
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void pullingUpAppendsTheNextPagesUntilNoMore() throws Exception {
		// 45 notes come as pages of 20, 20 and 5, so row 20 is note 25 and row 44 is note 1. A
		// fourth pull only toasts and leaves 45 rows.
		open(45);
		pull(-400);
		assertEquals(40, activity.adapter.getCount());
		assertEquals("note 25", contents().get(20));
		pull(-400);
		assertEquals(45, activity.adapter.getCount());
		assertEquals("note 1", contents().get(44));
		pull(-400);
		assertEquals("无更多解析", ShadowToast.getTextOfLatestToast());
		assertEquals(45, activity.adapter.getCount());
	}

	@Test
	public void aLoadedPageReachesTheListOnlyWithItsNotice() throws Exception {
		open(25);
		// drag returns without waiting, so the load is still in progress when the latch task is
		// queued.
		drag(-400);
		CountDownLatch read = new CountDownLatch(1);
		// At this point the adapter still holds 20 rows, which shows the new page is added only
		// when its result reaches the main looper; waitFor then runs that looper.
		AsyncTask.SERIAL_EXECUTOR.execute(read::countDown); // runs once the load's background part has ended
		assertTrue(read.await(10, TimeUnit.SECONDS));
		assertEquals(20, activity.adapter.getCount());
		waitFor(() -> activity.adapter.getCount() == 25);
	}

	@Test
	public void eachPageHoldsTheNextTwentyNotesAndNoneTwice() {
		// Each row is {number of notes, expected size of page 1, page 2, ...}. For example, 21
		// notes give pages of 20, then 1, then 0.
		int[][] pageSizes = {{19, 19, 0}, {20, 20, 0}, {21, 20, 1, 0}, {40, 20, 20, 0}};
		for (int[] sizes : pageSizes) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < sizes[0]; i++) {
				Map<String, Object> note = new HashMap<String, Object>();
				note.put("Content", "note " + i);
				note.put("TIME", 1000000000000L + i);
				note.put("Favorite", 0);
				note.put("isFavorite", 0);
				list.add(note);
			}
			for (int page = 1; page < sizes.length; page++) {
				List<?> comments = BlogCommentActivity.parseComments(list, page, 20);
				assertEquals(sizes[0] + " notes, page " + page, sizes[page], comments.size());
				if (!comments.isEmpty()) {
					// Page p must start at note (p-1)*20, e.g. page 2 at note 20, so pages neither
					// overlap nor skip notes.
					assertEquals("note " + (page - 1) * 20, ((Comment) comments.get(0)).getContent());
				}
			}
		}
	}

	@Test
	public void tappingReloadAfterAFailureRefreshesFromTheFirstPage() throws Exception {
		open(25);
		// The second page is loaded before going offline, so the reload must return to the first
		// page rather than keep 25 rows.
		pull(-400);
		server.offline(true);
		pull(-400);
		assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.reloadImage.getVisibility());
		server.offline(false);
		activity.reloadImage.performClick();
		// The tap hides the reload image and shows the progress bar at once, before any reply
		// arrives.
		assertEquals(View.INVISIBLE, activity.reloadImage.getVisibility());
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		waitFor(() -> activity.progressBar.getVisibility() != View.VISIBLE);
		assertEquals(20, activity.adapter.getCount());
		assertEquals("note 25", contents().get(0));
	}

	private TextView praise(int position) throws Exception {
		waitFor(() -> !activity.listView.isLayoutRequested());
		// The +1 skips the list's header row and the first visible position is subtracted, so
		// position is an adapter index mapped to its drawn child.
		return (TextView) activity.listView.getChildAt(position + 1 - activity.listView.getFirstVisiblePosition())
				.findViewById(R.id.commentList_item_tv_praise);
	}

	private void tapPraise(int position, String toast) throws Exception {
		// Earlier toasts are cleared so the wait below can only be met by this tap's toast.
		ShadowToast.reset();
		praise(position).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void praisingCountsOnceAndNotOnesOwnNote() throws Exception {
		// "mine" is put before open's notes, so newest first the rows are note 2, note 1, then
		// mine at position 2.
		server.putNote("tester", QUESTION, "mine");
		open(2);
		praise(0).performClick();
		waitFor(() -> "1".equals(praise(0).getText().toString()));
		assertTrue(praise(0).isSelected());
		assertFalse(praise(1).isSelected());
		// A second praise of the same row gets the "nofavoritesecond" toast. Praising one's own
		// note gets "nofavoriteself". An offline praise leaves the count at 0.
		tapPraise(0, activity.getString(R.string.nofavoritesecond));
		tapPraise(2, activity.getString(R.string.nofavoriteself));
		server.offline(true);
		tapPraise(1, activity.getString(R.string.network_error));
		assertEquals("0", praise(1).getText().toString());
	}

	@Test
	public void backLeavesWithTheSlideOutAnimation() throws Exception {
		open(1);
		activity.findViewById(R.id.backBtn).performClick();
		assertTrue(activity.isFinishing());
		// The back button finishes the screen with push_right_out as its exit animation.
		assertEquals(R.anim.push_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}
}
