/*
 * Exercises the video course screens against ReplacementServer: the tree of categories and
 * lessons, the messages shown when the catalog cannot be had, and the video list of one lesson.
 * serve and openTree are shared helpers, and openLesson builds the screen that the download tests
 * also use. Each test begins from a reset server where one account owns the courses.
 */
package com.tellenix.video;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.video.download.PlayAndDownloadFragment;
import com.tellenix.video.tree.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCourseTest {

	private static final String BUYER = "13800000001";
	private ReplacementServer server;

	/** The server with a user who bought the video courses, and no download in memory. */
	public static ReplacementServer serve() {
		ReplacementServer server = ReplacementServer.get();
		server.reset();
		server.addUser(BUYER, "key", null);
		server.buyCourses(BUYER, 10030);
		// The downloaders map is static, so without clearing it a download begun in one test would
		// still be seen by the next.
		PlayAndDownloadFragment.downloaders.clear();
		return server;
	}

	@Before
	public void setUp() {
		server = serve();
	}

	public static VideoMainActivity openTree() throws Exception {
		return openTree(BUYER);
	}

	/** The course tree as the main screen's 视频课程 opens it, once the catalog's list or message is in (not its loading dialog). */
	private static VideoMainActivity openTree(String account) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class)
				.putExtra("com.tellenix.polyv_intent.username", account)
				.putExtra("com.tellenix.polyv_intent.videopath", ExamActivity.dataPath + ExamActivity.VIDEO_DIR_NAME);
		VideoMainActivity tree = Robolectric.buildActivity(VideoMainActivity.class, intent).setup().get();
		ListView list = (ListView) tree.findViewById(R.id.id_video_tree);
		// && binds tighter than ||, so this waits for the list's adapter or for an alert that is
		// not the loading ProgressDialog, that is, an error message.
		waitFor(() -> list.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return tree;
	}

	/** Opens the first lesson of the first category: its video list screen. */
	public static PlayAndDownloadFragment openLesson() throws Exception {
		VideoMainActivity tree = openTree();
		ListView list = (ListView) tree.findViewById(R.id.id_video_tree);
		// Tapping row 0 expands the first category, which makes row 1 its first lesson; that tap
		// starts the lesson's video list activity.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(tree).getNextStartedActivity();
		return Robolectric.buildActivity(PlayAndDownloadFragment.class, intent).setup().get();
	}

	/**
	 * Lists the row names in the adapter's current order, so an expanded category's children
	 * appear in place right after it.
	 */
	private static List<String> rows(VideoMainActivity tree) {
		ListView list = (ListView) tree.findViewById(R.id.id_video_tree);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TreeNode) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void courseTreeShowsTheCategoriesAndExpandsOne() throws Exception {
		VideoMainActivity tree = openTree();
		// openTree waits past the loading dialog, so the latest dialog is that ProgressDialog,
		// already dismissed.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("数据加载中...", shadowOf(loading).getMessage());
		assertFalse(loading.isShowing());
		assertEquals("视频课程", ((TextView) tree.findViewById(R.id.app_title)).getText());
		assertEquals(Arrays.asList("中医基础理论", "中医诊断学", "方剂学"), rows(tree));
		((ListView) tree.findViewById(R.id.id_video_tree)).performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("中医基础理论", "中医诊断学", "望诊", "脉诊", "方剂学"), rows(tree));
	}

	@Test
	public void tappingACategoryAgainCollapsesItAndLeavesOpenTheirVideos() throws Exception {
		VideoMainActivity tree = openTree();
		ListView list = (ListView) tree.findViewById(R.id.id_video_tree);
		list.performItemClick(null, 0, 0);
		// tree_ex marks an expanded category and tree_ec a collapsed one; neither tap starts an
		// activity.
		assertEquals(R.drawable.tree_ex, ((TreeNode) list.getAdapter().getItem(0)).getIcon());
		list.performItemClick(null, 0, 0);
		assertEquals(R.drawable.tree_ec, ((TreeNode) list.getAdapter().getItem(0)).getIcon());
		assertEquals(Arrays.asList("中医基础理论", "中医诊断学", "方剂学"), rows(tree));
		assertEquals(null, shadowOf(tree).getNextStartedActivity());
		// A category without lessons is a leaf: it opens its own videos.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(tree).getNextStartedActivity();
		// The leaf's intent carries its id and its own name as the list title.
		assertEquals(3, intent.getIntExtra("CCVIDEO_ID", 0));
		assertEquals("方剂学", intent.getStringExtra("VIDEO_LIST"));
	}

	@Test
	public void serverRefusalsAndNoNetworkGiveTheirMessages() throws Exception {
		server.addUser("13800000002", "key", null);
		// An unknown account and an account without purchases get the same refusal; the buyer case
		// comes last because withdrawCourses is not undone within the test.
		String[][] cases = { { "13800000003", "您尚未购买任何课程!" }, { "13800000002", "您尚未购买任何课程!" },
				{ BUYER, "无对应课程!" } };
		for (String[] c : cases) {
			if (BUYER.equals(c[0])) {
				server.withdrawCourses(10030);
			}
			openTree(c[0]);
			assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			// Clearing the recorded alert keeps the next openTree from stopping on this case's
			// message.
			ShadowAlertDialog.reset();
		}
		server.offline(true);
		openTree();
		assertEquals("网络异常，请设置网络!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void lessonScreenListsItsVideos() throws Exception {
		PlayAndDownloadFragment videos = openLesson();
		ListView list = (ListView) videos.findViewById(R.id.id_video_tree);
		// The rows appear only after setup, so the test waits for both before reading them.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("阴阳学说", ((TextView) videos.findViewById(R.id.app_title)).getText());
		assertEquals("阴阳学说（上）", ((TextView) list.getChildAt(0).findViewById(R.id.video_title)).getText());
		// Neither video has been fetched in this test, so the second row's button offers 下载.
		assertEquals("下载", ((TextView) list.getChildAt(1).findViewById(R.id.btn_download)).getText());
	}
}
