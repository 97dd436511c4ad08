/*
 * Runs DownloadService against the lesson screen from VideoCourseTest and ReplacementServer, with
 * Downloader fetching over HTTP. Taps go through the row buttons, any service start they request
 * is handed to the service by hand, and binds get its binder. This lets the screen, the service
 * and its notification (id 10) work together. holdVideos stops a transfer at half so pause, cancel
 * and queueing can be tried mid-way.
 */
package com.tellenix.video.download;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v4.app.ListFragment;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.video.VideoCourseTest;
import com.tellenix.video.util.DownloadFileUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ReplacementServer server;
	private DownloadService service;
	private PlayAndDownloadFragment videos;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = VideoCourseTest.serve();
		service = Robolectric.buildService(DownloadService.class).create().get();
		// Binding to DownloadService returns the binder of the service built above, so the screen
		// and the test share one service.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, DownloadService.class), service.onBind(null));
		videos = VideoCourseTest.openLesson();
		list = (ListView) videos.findViewById(R.id.id_video_tree);
		waitFor(() -> list.getChildCount() == 2);
		for (int row = 0; row < 2; row++) {
			// Downloader continues from an existing file's length with a Range request, so files
			// left by an earlier test are deleted to force a full download.
			file(row).delete();
		}
	}

	private String title(int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.video_title)).getText().toString();
	}

	private File file(int row) {
		return DownloadFileUtil.getFile(title(row));
	}

	/** What the server sends for the first video: its id and title, repeated to its size. */
	private static byte[] firstVideo() throws Exception {
		byte[] pattern = "V0011A 阴阳学说（上）\n".getBytes("UTF-8");
		// 262144 bytes is 256 KiB; the pattern is cut off wherever that size falls, giving what
		// the downloaded file must equal byte for byte.
		byte[] bytes = new byte[262144];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = pattern[i % pattern.length];
		}
		return bytes;
	}

	private Button button(int row) {
		return (Button) list.getChildAt(row).findViewById(R.id.btn_download);
	}

	/** Taps a row's button; a service start it asks for is run the way the system would. */
	private void tap(int row) {
		// The shadow application only records startService calls, so old ones are cleared and this
		// click's start, if any, is delivered to the service directly.
		shadowOf(app).clearStartedServices();
		button(row).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		if (start != null) {
			service.onStartCommand(start, 0, 1);
		}
	}

	private void waitForButton(int row, String text) throws Exception {
		waitFor(() -> text.contentEquals(button(row).getText()));
	}

	/** Starts a download that the server holds at its half. */
	private void startHeld(int row) throws Exception {
		server.holdVideos(true);
		tap(row);
		waitFor(() -> service.progress == 50);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(NotificationManager.class);
	}

	@Test
	public void downloadShowsItsProgressAndEndsWithTheFile() throws Exception {
		startHeld(0);
		waitForButton(0, "暂停");
		// Applying the notification's RemoteViews inflates them so the progress text can be read.
		TextView rate = (TextView) service.notification.contentView.apply(app, null).findViewById(R.id.progressRate);
		assertEquals("50%", rate.getText().toString());
		server.holdVideos(false);
		waitForButton(0, "播放");
		assertEquals("下载完成", shadowOf(shadowOf(notifications()).getNotification(10)).getContentTitle());
		assertArrayEquals(firstVideo(), Files.readAllBytes(file(0).toPath()));
	}

	@Test
	public void aFailedDownloadIsToldToTheUser() throws Exception {
		// A directory at the video's path makes opening the output file fail, so the downloader
		// reports an exception and pauses; the button offers 继续 and no notification stays.
		file(0).mkdirs();
		tap(0);
		waitForButton(0, "继续");
		assertEquals("阴阳学说（上） 下载出错", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(notifications()).getNotification(10));
	}

	@Test
	public void pauseResumeAndCancel() throws Exception {
		startHeld(0);
		tap(0);
		waitForButton(0, "继续");
		assertEquals(Downloader.PAUSE, videos.downloadBinder.getStatus());
		shadowOf(app).clearStartedServices();
		// Resuming must go through the bound binder: this click starts no service.
		button(0).performClick();
		assertNull(shadowOf(app).getNextStartedService());
		waitForButton(0, "播放");
		assertArrayEquals(firstVideo(), Files.readAllBytes(file(0).toPath()));

		startHeld(1);
		// A long click cancels: the notification goes, the button returns to 下载, and the
		// downloader deletes the partial file.
		assertTrue(button(1).performLongClick());
		waitFor(() -> shadowOf(notifications()).getNotification(10) == null);
		waitForButton(1, "下载");
		assertFalse(file(1).exists());
	}

	@Test
	public void aVideoTappedDuringAnotherWaitsForItsEndOrCancel() throws Exception {
		startHeld(0);
		tap(1);
		// While row 0 is running, row 1 is not started, so its button still reads 下载.
		assertEquals("下载", button(1).getText().toString());
		assertTrue(button(0).performLongClick());
		// Cancelling row 0 lets the service move on to row 1, which the hold again stops at 50
		// percent; row 0, tapped now, waits behind it.
		waitFor(() -> title(1).equals(service.title) && service.progress == 50);
		tap(0);
		server.holdVideos(false);
		waitForButton(1, "播放");
		waitForButton(0, "播放");
		assertArrayEquals(firstVideo(), Files.readAllBytes(file(0).toPath()));
		// Row 0 was cancelled and started over, so its file is whole; row 1 is expected at 196608
		// bytes, three quarters of the first video's 262144.
		assertEquals(196608, file(1).length());
	}

	@Test
	public void aFinishedVideoPlaysInTheSystemViewer() throws Exception {
		tap(0);
		waitForButton(0, "播放");
		// Clicking a finished row opens its file with ACTION_VIEW.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file(0)), view.getData());
	}

	@Test
	public void downloadListOpensOnTheFinishedTabWithItsCursor() throws Exception {
		tap(0);
		waitForButton(0, "播放");
		String title = title(0);
		com.tellenix.video.VideoMainActivity tree = VideoCourseTest.openTree();
		tree.findViewById(R.id.ll_right_button).performClick();
		Intent intent = shadowOf(tree).getNextStartedActivity();
		DownloadListActivity downloads = Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
		// The list opens on page 1, the finished tab, and that tab's text is white.
		assertEquals(1, downloads.viewPager.getCurrentItem());
		assertEquals(Color.WHITE, downloads.secondTab.getCurrentTextColor());
		Animation slide = downloads.cursorImage.getAnimation();
		Transformation end = new Transformation();
		slide.initialize(10, 10, 10, 10);
		slide.setStartTime(0);
		// The slide starts at time 0 and is sampled at 1000 ms, where its x translation must equal
		// cursorOffset.
		slide.getTransformation(1000, end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		assertTrue(downloads.cursorOffset > 0);
		assertEquals(downloads.cursorOffset, values[Matrix.MTRANS_X], 0.5f);

		// instantiateItem yields each page's fragment: page 0 lists running downloads, page 1
		// finished ones.
		ListFragment downloading = (ListFragment) downloads.viewPager.getAdapter().instantiateItem(downloads.viewPager, 0);
		ListFragment finished = (ListFragment) downloads.viewPager.getAdapter().instantiateItem(downloads.viewPager, 1);
		assertEquals(0, downloading.getListAdapter().getCount());
		assertEquals(title, finished.getListAdapter().getItem(0));
		finished.getListView().performItemClick(null, 0, 0);
		assertEquals(Uri.fromFile(file(0)), shadowOf(downloads).getNextStartedActivity().getData());
		downloads.findViewById(R.id.back_button).performClick();
		assertTrue(downloads.isFinishing());
	}
}
