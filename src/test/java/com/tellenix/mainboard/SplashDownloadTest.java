/*
 * Each test resets the shared replacement server first. The first test runs the whole splash and
 * polls until the server address, both downloaded files and the crash-log upload all show. The
 * next two call FtpHelper directly and record each message its callback receives, so the event
 * list proves the connect, transfer and disconnect order. The last checks that the crash notice
 * window closes and that an uncaught exception reaches the handler installed before the splash.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.CrashHandler;
import com.tellenix.tools.FtpHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import replacement.ReplacementServer;

/**
 * The splash against the replacement server: its address, the two FTP downloads, the crash-log upload;
 * and the crash handler it installs.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashDownloadTest {

	private static byte[] bytes(File file) throws Exception {
		// A missing file reads as empty, so polling never throws mid-download, and a file absent
		// on the server matches an absent local copy.
		return file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
	}

	@Test
	public void splashTakesTheAddressDownloadsTheFilesAndSendsEveryCrashLog() throws Exception {
		final ReplacementServer server = ReplacementServer.get();
		server.reset();
		// The expected address comes from a system property; SERVER_IP is first set to something
		// else so the wait proves the splash replaced it.
		final String host = System.getProperty("zhongyi.server.host");
		ExamActivity.SERVER_IP = "localhost";
		final File version = new File(ExamActivity.dataPath + ExamActivity.VERSION_FILE_NAME);
		final File chapters = new File(ExamActivity.dataPath + ExamActivity.CHAPTER_FILE_NAME);
		// Local copies are removed so that a match can only come from a fresh download.
		version.delete();
		chapters.delete();
		final File crash = new File(ExamActivity.dataPath + ExamActivity.CRASH_DIR_NAME);
		crash.mkdirs();
		// Both logs must reach the server and then be deleted locally before the wait ends.
		Files.write(new File(crash, "crash-1.log").toPath(), "first".getBytes("UTF-8"));
		Files.write(new File(crash, "crash-2.log").toPath(), "second".getBytes("UTF-8"));
		final byte[] served = bytes(new File(server.ftpRoot(), "ZHONGYIZONGHE/" + ExamActivity.VERSION_FILE_NAME));
		final byte[] servedChapters = bytes(new File(server.ftpRoot(), "ZHONGYIZONGHE/" + ExamActivity.CHAPTER_FILE_NAME));

		Robolectric.buildActivity(DoctorText.class).setup();

		TestSupport.waitFor(() -> host.equals(ExamActivity.SERVER_IP) && Arrays.equals(served, bytes(version))
				&& Arrays.equals(servedChapters, bytes(chapters))
				&& "first".equals(new String(bytes(new File(server.crashDir(), "crash-1.log")), "UTF-8"))
				&& "second".equals(new String(bytes(new File(server.crashDir(), "crash-2.log")), "UTF-8"))
				&& !new File(crash, "crash-1.log").exists() && !new File(crash, "crash-2.log").exists());
	}

	@Test
	public void crashUploadSkipsASubfolderAndStopsAtAFailedConnect() throws Exception {
		ReplacementServer server = ReplacementServer.get();
		server.reset();
		File crash = new File(ExamActivity.dataPath + ExamActivity.CRASH_DIR_NAME);
		// A subfolder beside one log: the single upload success message shows that only the file
		// was sent.
		new File(crash, "old").mkdirs();
		Files.write(new File(crash, "crash-3.log").toPath(), "third".getBytes("UTF-8"));
		List<String> events = new ArrayList<String>();
		new FtpHelper().uploadDirectory(crash.getPath(), ExamActivity.CRASH_DIR_PATH, (msg, progress, file) -> events.add(msg));
		assertEquals(Arrays.asList("ftp连接成功", "ftp文件上传成功", "ftp断开连接"), events);

		server.offline(true);
		events.clear();
		new FtpHelper().uploadDirectory(crash.getPath(), ExamActivity.CRASH_DIR_PATH, (msg, progress, file) -> events.add(msg));
		server.offline(false);
		// Cleanup runs before the assertion, so a failing check still leaves no crash folder for
		// other tests.
		ExamActivity.deleteRecursive(crash);
		// A failed connect ends the run with no transfer or disconnect messages.
		assertEquals(Arrays.asList("ftp连接失败"), events);
	}

	@Test
	public void aRarFileIsDownloadedAsItIs() throws Exception {
		ReplacementServer server = ReplacementServer.get();
		server.reset();
		// The content is not a real archive; the check is that the bytes arrive unchanged under
		// the given name.
		Files.write(new File(server.ftpRoot(), "ZHONGYIZONGHE/notes.rar").toPath(), "Rar!".getBytes("UTF-8"));
		List<String> events = new ArrayList<String>();
		new FtpHelper().downloadFile("/ZHONGYIZONGHE/notes.rar", ExamActivity.dataPath, "notes.rar", (msg, progress, file) -> events.add(msg));
		assertEquals(Arrays.asList("ftp连接成功", "ftp文件下载成功", "ftp断开连接"), events);
		assertEquals("Rar!", new String(bytes(new File(ExamActivity.dataPath + "notes.rar")), "UTF-8"));
		new File(ExamActivity.dataPath + "notes.rar").delete();
	}

	@Test
	public void theCrashNoticeClosesOnCancelAndACrashGoesOnToTheSystemHandler() throws Exception {
		ReplacementServer.get();
		final Throwable[] handedOn = new Throwable[1];
		// The previous default handler is saved and restored in finally; meanwhile a recorder
		// stands in for the system handler.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
		try {
			DoctorText splash = Robolectric.buildActivity(DoctorText.class).setup().get();
			CrashHandler.getInstance().showErrorDialog(splash);
			// The notice is added as its own window, so it is found as the last view the window
			// manager holds.
			ShadowWindowManagerImpl windows = Shadow.extract(splash.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
			View notice = windows.getViews().get(windows.getViews().size() - 1);
			notice.findViewById(R.id.cancel_btn).performClick();
			assertFalse(windows.getViews().contains(notice));

			RuntimeException crash = new RuntimeException("crash");
			// The crash handler installed by the splash must pass the exception on to the
			// recorder, and the same object must arrive.
			Thread thread = new Thread(() -> { throw crash; });
			thread.start();
			thread.join();
			assertSame(crash, handedOn[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
