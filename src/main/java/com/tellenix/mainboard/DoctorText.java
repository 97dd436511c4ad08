/*
 * Runs the splash screen and does the app's startup work before moving on. onCreate creates
 * missing tables, sets up the data loader and crash handler, starts the server-address task and
 * the note downloads, and picks one of two splash layouts. It then shows the version, seeds a
 * guest account if no user exists, and may pull favourites, the wrong set and notes for a
 * signed-in user. After SPLASH_DELAY_MILLIS it posts GO_MAIN or GO_GUIDE to DoctorNavHandler,
 * depending on a first-run flag. The frame animation starts on window focus, not in onCreate.
 */
package com.tellenix.mainboard;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.CrashHandler;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.FullScreenActivity;
import com.tellenix.tools.NoteSyncManager;
import com.tellenix.tools.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class DoctorText extends FullScreenActivity {

    private AnimationDrawable animDrawable;
    private ImageView splash_frame_anim;

    /**
     * DoctorNavHandler receives the delayed GO_MAIN or GO_GUIDE message posted at the end of
     * onCreate; the codes are package-visible so it can match them.
     */
    private Handler				handle				= new DoctorNavHandler(
	    this);
    static final int	GO_MAIN				= 1000;
    static final int	GO_GUIDE			= 1001;
    private static final long	SPLASH_DELAY_MILLIS	= 3000;
    /**
     * Static, so one template and its converter list are shared by every instance of this
     * activity.
     */
    static final RestTemplate	restTemplate		= new RestTemplate();
    private TextView			tv_splash_version;
    private Socket				socket;

    /**
     * Reads the versionName of this app's own package; if the package lookup throws
     * NameNotFoundException, the empty string is returned instead.
     */
    public String getVersionName(Context context)// 获取版本号
    {
	PackageManager pm = context.getPackageManager();
	PackageInfo packageInfo = null;
	String version = "";

	try {
	    packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
	    version = packageInfo.versionName;
	} catch (NameNotFoundException e) {
	    e.printStackTrace();
	}

	return version;
    }

    ProgressDialog	progressDialog;

    /**
     * Applies a UTF-8 text file to the question bank, one line per question, through
     * ExamDao.updateQuestionAnswer. Files shorter than 10 bytes, including a missing file (length
     * 0), are skipped entirely. Lines that do not split into exactly four fields are ignored; e.g.
     * "12#1#A#B" updates question 12 of type 1 with answer A and user answer B. A non-numeric id
     * or type throws NumberFormatException, which the IOException handler does not catch.
     */
    public void importDataFile(String filename) {
	InputStream instream = null;
	BufferedReader br = null;
	File infile = new File(filename);

	if (infile.length() >= 10) {

	    try {
		instream = new FileInputStream(infile);
	    } catch (FileNotFoundException e1) {
		e1.printStackTrace();
	    }
	    try {
		br = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
	    } catch (UnsupportedEncodingException e) {
	    }
	    ContentValues recordValue = new ContentValues();

	    try {
		String strLine;
		while ((strLine = br.readLine()) != null) {
		    // each line: id#type#answer#userAnswer
		    String a[] = strLine.split("#");
		    if (a.length == 4) {
			String qId = a[0];
			String qType = a[1];
			String answer = a[2];
			String userAnswer = a[3];
			ExamDao.updateQuestionAnswer(getBaseContext(), Integer.parseInt(qId),
				Integer.parseInt(qType), answer, userAnswer);
		    }
		    
		}
		br.close();
		instream.close();
	    } catch (IOException e) {
		Log.e("debug", e.toString());
	    } finally {
		try {
		    // The finally block also closes the reader on the error path; after the normal close
		    // above, a second close of a BufferedReader has no effect.
		    br.close();
		} catch (IOException e) {
		}
	    }

	}

    }

    /**
     * Runs FtpUploadRunnable on a new thread and returns at once; onCreate calls this only after
     * the data directory has been initialized.
     */
    public void startBackgroundTask() {
	Thread thrd = new Thread(new FtpUploadRunnable(this));
	thrd.start();
    }

    /**
     * Inserts the built-in guest profile with user id 1 and VIP level 0; onCreate and
     * LoginActivity recognise this account by the name guestZhongYiZH.
     */
    public void saveGuestAccount() {

	ContentValues guestInfor = new ContentValues();
	guestInfor.clear();
	guestInfor.put(ExamDao.userIdColumn, "1");
	guestInfor.put(ExamDao.userNameColumn, "guestZhongYiZH");
	guestInfor.put(ExamDao.passWordColumn, "guestZhongYiZH");
	guestInfor.put(ExamDao.vipLevelColumn, "0");
	ExamDao.insertUserProfile(guestInfor, this);
    }

    /**
     * The guest is seeded only when the user table is empty, so a launch with any stored user
     * inserts nothing. A failed insert shows a toast instead of crashing the splash screen.
     */
    private void onDataInitResult(int count) {
	if (count == 0) {
	    try {
		saveGuestAccount();
	    } catch (Exception e) {
		Toast.makeText(this, "test1", Toast.LENGTH_LONG).show();
	    }
	}
    }

    static public String getCallerLocation() {
	Throwable t = new Throwable();
	StackTraceElement[] elems = t.getStackTrace();
	StackTraceElement caller = elems[1];
	return caller.getFileName() + ": Line " + caller.getLineNumber();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	initKeyInterceptor();

	restTemplate.getMessageConverters().add(
		new MappingJacksonHttpMessageConverter());
	
	// Tables must exist before the user count and the column and table checks later in onCreate
	// query them.
	ExamDao.createTablesIfMissing(this);
	ExamDataLoader.getInstance().setContext(getApplicationContext());
	CrashHandler.getInstance().init(getApplicationContext());

	AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
	AnalyticsConfig.setChannel("Umeng");
	new ServerAddressTask(this).execute();

	NoteSyncManager noteSyncManager = new NoteSyncManager(this);

	noteSyncManager.downloadVersionFile();
	noteSyncManager.downloadChapterFile();

	/**
	 * 根据app平台进行资源适配.
	 */
	if (ExamActivity.isDisabled()) {
	    // Both branches fill the same three fields from different layout ids, so the code after
	    // the if works with either layout.
	    setContentView(R.layout.splash_screen_view_jinbang);
	    tv_splash_version = (TextView) findViewById(R.id.tv_splash_version_jinbang);
	    splash_frame_anim = (ImageView) findViewById(R.id.splash_frame_anim_jinbang);

	} else {
	    setContentView(R.layout.splash_screen_view);
	    tv_splash_version = (TextView) findViewById(R.id.tv_splash_version);
	    splash_frame_anim = (ImageView) findViewById(R.id.splash_frame_anim);

	}
	// The animation is only fetched here; onWindowFocusChanged is what starts it.
	animDrawable = (AnimationDrawable) splash_frame_anim.getBackground();

	tv_splash_version.setText("版本号:  " + getVersionName(this));
	// Stores the version for AboutUs, which reads it from this static field.
	ExamActivity.appVersionName = getVersionName(this);	
	SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
	// The flag is read and then cleared at once, so only the very first launch sees true and is
	// sent to the guide; commit writes synchronously.
	boolean isFirst = sp.getBoolean("isFirstRun", true);
	SharedPreferences.Editor editor = sp.edit();
	editor.putBoolean("isFirstRun", false);
	editor.commit();
	
	// The data directory is prepared before the upload thread starts, since that thread runs
	// concurrently with the rest of onCreate.
	ExamActivity.initDataDirectory(getApplicationContext());
	startBackgroundTask();
	int count = ExamDao.countUsers(this);
	onDataInitResult(count);

	
	// All of the server-side marking and the remote fetches are skipped when the bank table lacks
	// this column.
	if (ExamDao.tableContainsColumn(this, ExamDao.dataBaseTestTable, ExamDao.mainTestItemColumn)) {
	    // The server's most favourited and most missed questions are marked in the bank.
	    new PageRankingThread(this).start();
	    if (ExamDao.tableExists(this, ExamDao.dataBaseTestTable)) {
		// The three fetches run only for a non-guest account and only when the upload-record count
		// is zero.
		if (UserInfo.getInstance().loadUser(this).account.compareTo("guestZhongYiZH")!=0) {
		    if(ExamDao.countUploadRecords(this)==0){
			noteSyncManager.getFavorites();
			noteSyncManager.getWrongSet();
			noteSyncManager.getNotes();
		    }
		}
	    }
	}

	// Only later launches start ModifyTestDownloadThread; both paths wait 3000 ms before the
	// handler navigates.
	if (!isFirst) {
	    ModifyTestDownloadThread downloadThread = new ModifyTestDownloadThread(this);
	    downloadThread.start();
	    handle.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_MILLIS);
	} else {
	    handle.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
	}

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	animDrawable = (AnimationDrawable) splash_frame_anim.getBackground();
	if (animDrawable != null) {
	    if (animDrawable.isRunning()) {
		animDrawable.stop();
	    }
	    animDrawable.start();
	}
    }

}
