/*
 * Exercises the main screen's question-bank tile against the replacement server. With no local
 * bank, a tap shows a download prompt instead of starting a screen. Confirming the prompt
 * downloads and installs the bank, and later taps open the bank screen. setUp points the exam data
 * path at the app's files directory and clears the static database version, so each test starts
 * with nothing loaded. Background work is awaited with waitFor polling rather than by stepping
 * threads.
 */
package com.tellenix.mainboard;

import static com.tellenix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.ExamDatabaseActivity;
import com.tellenix.tools.ExamDataLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BankDownloadTest {
	private ReplacementServer server;
	private ExamMainActivity main;

	@Before
	public void setUp() throws Exception {
		server = ReplacementServer.get();
		// Server state such as the offline flag set in the second test must not carry into the
		// next test.
		server.reset();
		ExamActivity.dataPath = RuntimeEnvironment.getApplication().getFilesDir() + "/data/";
		// The version is held in a static field, so it is cleared here and again wherever the
		// version file changes, to make the next read look at the file.
		ExamDataLoader.dbVersion = null;
		TestSupport.user("guestZhongYiZH", "guestZhongYiZH");
		main = TestSupport.main(null);
	}

	/** Taps the free bank: the screen it opens, or null when the download prompt shows instead. */
	private String tapBank() {
		main.findViewById(R.id.ll_exam_database).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static void writeVersion(String version) throws Exception {
		FileOutputStream out = new FileOutputStream(ExamActivity.dataPath + ExamActivity.VERSION_FILE_NAME);
		// A minimal version document whose DBVersion value attribute carries the version string.
		out.write(("<Version><DBVersion value=\"" + version + "\"/></Version>").getBytes("UTF-8"));
		out.close();
		// Without this the next tap would keep comparing against the version read before the file
		// was rewritten.
		ExamDataLoader.dbVersion = null;
	}

	@Test
	public void downloadsTheBankAndThenOpensIt() throws Exception {
		assertNull(tapBank());
		// the tap also fetched the version file
		waitFor(() -> ExamDataLoader.getDbVersion() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(prompt).getTitle());
		// In this prompt the negative button is the one that starts the download, as the wait on
		// the progress dialog that follows shows.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The null check comes first because the progress dialog exists only once the download has
		// begun; done means created and then dismissed.
		waitFor(() -> main.progressDialog != null && !main.progressDialog.isShowing());

		assertEquals("1.0", ExamDao.getDataBaseVersion(main));
		assertTrue(ExamDao.tableContainsColumn(main, "DataBaseTest", "MainTestItem"));
		assertEquals(ExamDatabaseActivity.class.getName(), tapBank());
	}

	@Test
	public void aDownloadWithoutTheServerOrWithoutTheBankIsTold() throws Exception {
		server.offline(true);
		assertNull(tapBank());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !main.progressDialog.isShowing());
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.price);
		assertEquals("亲，资源更新失败，请设置网络连接，保证网络畅通", message.getText().toString());

		server.offline(false);
		// The archive sits at the path the download fetches but holds only a picture entry and no
		// database file, so the update reaches the server yet installs no bank.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(server.ftpRoot(), "ZHONGYIZONGHE/Resource.zip")));
		zip.putNextEntry(new ZipEntry("Picture/none.txt"));
		zip.close();
		// Called directly, skipping the prompt that a tap would show.
		main.startResourceUpdate();
		waitFor(() -> main.getString(R.string.no_database).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theBankOpensOnlyWhenTheStoredVersionEqualsTheVersionFile() throws Exception {
		// An empty bank file is put in place so that only the two versions decide between prompt
		// and opening.
		new File(ExamActivity.dataPath + "Resource").mkdirs();
		new File(ExamActivity.dataPath + "Resource/ZHONGYIZONGHE.db").createNewFile();
		ExamDao.saveDataBaseVersion(main, "1.0");
		// Stored version 1.0 against file version 1.1 gives the prompt; the file at 1.0 opens the
		// bank; with the file deleted the prompt returns.
		writeVersion("1.1");
		assertNull(tapBank());
		writeVersion("1.0");
		assertEquals(ExamDatabaseActivity.class.getName(), tapBank());
		new File(ExamActivity.dataPath + ExamActivity.VERSION_FILE_NAME).delete();
		ExamDataLoader.dbVersion = null;
		assertNull(tapBank());
	}
}
