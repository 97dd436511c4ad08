/*
 * Runs the main menu screen of an exam-practice app: a grid of tiles plus a slide-out menu, all
 * wired to this activity as click listener. onClick first checks, for the seven question-bank
 * tiles, whether the downloaded question database matches the expected version, and either offers
 * a download or passes the click to handleClick. handleClick sets static fields on ExamActivity
 * (selectedCategory, PAGE_SIZE, answerMode) that the next screen reads, then starts that screen.
 * startResourceUpdate creates the progressDialog field, which prepareDatabase later fills and
 * dismisses. onCreate must load the layout before initViews, and initViews needs at least four
 * chapters already loaded by ExamDataLoader.
 */
package com.tellenix.mainboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.baidupush.BaiduPushHelper;
import com.tellenix.database.UploadRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.CompassContent;
import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.ExamDatabaseActivity;
import com.tellenix.exam.FavoriteShowList;
import com.tellenix.exam.PreviousListActivity;
import com.tellenix.exam.TestCollectActivity;
import com.tellenix.tools.SlideMenu;
import com.tellenix.tools.DialogHelper;
import com.tellenix.tools.NoteSyncManager;
import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;
import com.tellenix.tools.ExamDataLoader;
import com.tellenix.tools.Chapter;
import com.tellenix.update.UpdateManager;
import com.tellenix.video.VideoMainActivity;

import java.io.File;
import java.net.Socket;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class ExamMainActivity extends Activity implements OnClickListener {
	/**
	 * Handler message codes. In this class only MSG_NO_DATABASE is sent, by prepareDatabase to
	 * messageHandler.
	 */
	static final int MSG_CHECK_UPDATE = 10;
	static final int MSG_VERSION_NOTICE = 13;
	static final int MSG_SERVER_TIMEOUT = 11;
	static final int MSG_SHOW_GUEST = 12;
	static final int MSG_DOWNLOAD_FAILED = 14;
	static final int MSG_NO_DATABASE = 15;
	private LinearLayout softRegisterLayout, paperRankLayout, myRankingLayout;
	private TextView examDatabaseText, modelExamText, pastYearsPaperText,
			guessExamText;
	private ImageButton backButton, option;
	private SlideMenu slideMenu;
	static boolean firstLaunch = true;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press with the menu open always shows the toast.
	 */
	private long lastBackPressTime = 0;
	AlertDialog dialog;
	/**
	 * Built while the activity object is constructed, before onCreate. Here it is used only by the
	 * update row in handleClick.
	 */
	UpdateManager updateManager = new UpdateManager(this);
	/**
	 * Static, so one instance serves every ExamMainActivity. Each onCreate appends one more
	 * Jackson converter to its converter list.
	 */
	private static final RestTemplate restTemplate = new RestTemplate();

	int pendingAction = 1;
	Socket socket;
	String updateVersion;
	String currentVersion;
	/**
	 * Set in onCreate to the most recently created activity so other classes can reach it. Nothing
	 * in this class clears it.
	 */
	public static ExamMainActivity instance = null;
	/**
	 * Assigned by startResourceUpdate. prepareDatabase calls setProgress and dismiss on it, so it
	 * must have been created first.
	 */
	ProgressDialog progressDialog;
	private static int launchCount = 1;

	String appVersion;
	ImageView topPicView;
	ImageView avatarView;
	private TextView titleView;
	TextView accountTitle, logOffText, nameText;
	private RelativeLayout updateLayout, errorFeedbackLayout,
			securitySettingsLayout, aboutLayout, logOffLayout, registerLayout,
			commentLayout, shareLayout, otherProductLayout;

	private LinearLayout examDatabaseLayout, modelExamLayout,
			pastYearsLayout, guessExamLayout, videoClassLayout,
			spareLayout, wrongRedoLayout, testCollectionLayout,
			favoriteLayout, challengingLayout, spareLayout2;

	/**
	 * This serializes records into a JSON array of {QuestionId, OperFlag, MyNote}. For example, a
	 * record with id 42 and operFlag 1 becomes [{"QuestionId":"42","OperFlag":1,"MyNote":...}]. An
	 * empty list gives "[]". A JSONException makes the method return null, and a null MyNote value
	 * leaves that key out.
	 */
	public static String buildAnswerJson(List<UploadRecord> answerFlagList) {
		String answerString = null;
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject answerJson = new JSONObject();
			int size = answerFlagList.size();
			for (int i = 0; i < size; i++) {
				UploadRecord answerFlag = answerFlagList.get(i);

				String QuestionId = String.valueOf(answerFlag.getQuestionId());
				int OperFlag = answerFlag.getOperFlag();
				String MyNote = answerFlag.getNoteText();
				JSONObject answerItem = new JSONObject();

				answerItem.put("QuestionId", QuestionId);
				answerItem.put("OperFlag", OperFlag);
				answerItem.put("MyNote", MyNote);
				// Items are appended in list order, so array index i matches answerFlagList index
				// i.
				jsonArray.put(answerItem);
			}
			answerString = jsonArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return answerString;
	}

	/**
	 * Checks for dataPath + "Resource/ZHONGYIZONGHE.db". If the file is missing, nothing is
	 * loaded; the case goes to messageHandler as MSG_NO_DATABASE. Otherwise it prepares tables,
	 * records the version and loads chapters.
	 */
	public void prepareDatabase() {
		if (!new File(ExamActivity.dataPath + "Resource/ZHONGYIZONGHE.db").exists()) {
			Message message = Message.obtain();
			message.what = MSG_NO_DATABASE;
			messageHandler.sendMessage(message);
		} else {
			String targetVersion = ExamDataLoader.getDbVersion();
			// compareTo(...) == 0 is a plain string equality test. Only a target version of
			// exactly "1.0" creates all tables before the reset. A null version skips this step
			// and still reaches the calls below.
			if (targetVersion != null && targetVersion.compareTo("1.0") == 0) {
				ExamDao.createAllTables(this);
			}

			ExamDao.resetDataBaseTest(this);
			// Stores the target version through ExamDao. onClick later compares
			// ExamDao.getDataBaseVersion with ExamDataLoader.getDbVersion, and a mismatch there
			// brings up the download prompt again.
			ExamDao.saveDataBaseVersion(this, targetVersion);
			ExamDataLoader loader = ExamDataLoader.getInstance();
			loader.setContext(this);
			// Chapters must be loaded before initViews runs, because initViews reads the first
			// four chapter titles.
			loader.loadChapters();
			progressDialog.setProgress(100);
			progressDialog.dismiss();
		}
	}
	
	// 创建并返回视频存储目录
		private String getDataDirectory() {
	        if(!new File(ExamActivity.dataPath).exists()){
	        	com.tellenix.exam.ExamActivity.initDataDirectory(this);
	}
			// The returned path is dataPath plus VIDEO_DIR_NAME. The parent directory and then the
			// directory itself are created when absent. handleClick passes this path to
			// VideoMainActivity as an extra.
			String videoDir=ExamActivity.dataPath+ExamActivity.VIDEO_DIR_NAME;
			File dir=new File(videoDir);
			if(!dir.getParentFile().exists()) {dir.getParentFile().mkdirs();}
			if(!dir.exists()) {
				dir.mkdirs();
			}
			return videoDir;
		}
	
	

	// 获取软件当前版本号
	public String getAppVersionName(Context context) {
		// Stays "" when the package lookup throws, so callers get an empty string rather than
		// null.
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(context
					.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Views are looked up in R.layout.main_exam, so setContentView must run first. Every tile and
	 * menu row found here gets this activity as listener. That means each click goes through
	 * onClick and its version gate before reaching handleClick.
	 */
	private void initViews() {
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);

		titleView = (TextView) findViewById(R.id.app_title);
		titleView.setText(R.string.app_name);

		backButton = (ImageButton) findViewById(R.id.back_button);
		option = (ImageButton) findViewById(R.id.option_button);

		topPicView = (ImageView) findViewById(R.id.iv_main_top_pic);
		avatarView = (ImageView) findViewById(R.id.table_iconView);
		backButton.setBackgroundResource(R.drawable.more_icon);
		option.setBackgroundResource(R.drawable.main_scan);
		accountTitle = (TextView) findViewById(R.id.account_title);
		nameText = (TextView) findViewById(R.id.tv_name);
		examDatabaseLayout = (LinearLayout) findViewById(R.id.ll_exam_database);
		pastYearsLayout = (LinearLayout) findViewById(R.id.ll_past_years_paper);
		guessExamLayout = (LinearLayout) findViewById(R.id.ll_guess_exam);
		videoClassLayout = (LinearLayout) findViewById(R.id.ll_video_class);
		wrongRedoLayout = (LinearLayout) findViewById(R.id.ll_wrong_redo);
		testCollectionLayout = (LinearLayout) findViewById(R.id.ll_test_collection);
		modelExamLayout = (LinearLayout) findViewById(R.id.ll_model_exam);
		favoriteLayout = (LinearLayout) findViewById(R.id.ll_myfavorite);
		challengingLayout = (LinearLayout) findViewById(R.id.ll_challenging_exercises);
		softRegisterLayout = (LinearLayout) findViewById(R.id.ll_soft_register);
		paperRankLayout = (LinearLayout) findViewById(R.id.ll_paper_rank);
		myRankingLayout = (LinearLayout) findViewById(R.id.ll_my_ranking);

		examDatabaseText = (TextView) findViewById(R.id.tv_exam_database);
		modelExamText = (TextView) findViewById(R.id.tv_model_exam);
		pastYearsPaperText = (TextView) findViewById(R.id.tv_past_years_paper);
		guessExamText = (TextView) findViewById(R.id.tv_guess_exam);
		updateLayout = (RelativeLayout) findViewById(R.id.layout_update);
		commentLayout = (RelativeLayout) findViewById(R.id.layout_comment);
		shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
		errorFeedbackLayout = (RelativeLayout) findViewById(R.id.layout_error_feedback);
		securitySettingsLayout = (RelativeLayout) findViewById(R.id.layout_security_settings);
		otherProductLayout = (RelativeLayout) findViewById(R.id.layout_other_product);
		aboutLayout = (RelativeLayout) findViewById(R.id.layout_about);
		registerLayout = (RelativeLayout) findViewById(R.id.layout_register);
		logOffLayout = (RelativeLayout) findViewById(R.id.layout_log_off);
		logOffText = (TextView) findViewById(R.id.log_off);

		examDatabaseLayout.setOnClickListener(this);
		pastYearsLayout.setOnClickListener(this);
		guessExamLayout.setOnClickListener(this);
		videoClassLayout.setOnClickListener(this);
		wrongRedoLayout.setOnClickListener(this);
		testCollectionLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		challengingLayout.setOnClickListener(this);
		softRegisterLayout.setOnClickListener(this);
		modelExamLayout.setOnClickListener(this);
		paperRankLayout.setOnClickListener(this);
		myRankingLayout.setOnClickListener(this);

		backButton.setOnClickListener(this);
		option.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		errorFeedbackLayout.setOnClickListener(this);
		securitySettingsLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		logOffLayout.setOnClickListener(this);
		otherProductLayout.setOnClickListener(this);
		topPicView.setOnClickListener(this);

		// Chapter order is fixed. Index 0 is the free bank, 1 the mock exam, 2 past years and 3
		// the pre-exam challenge. Each title goes both into an ExamActivity static field and onto
		// its tile. Fewer than four chapters throws IndexOutOfBoundsException here.
		List<Chapter> chapters = ExamDataLoader.getChapters();
		ExamActivity.answerMode = 0;
		ExamActivity.CATEGORY_FREE_BANK = chapters.get(0).getTitle();
		examDatabaseText.setText(ExamActivity.CATEGORY_FREE_BANK);
		ExamActivity.CATEGORY_MOCK_EXAM = chapters.get(1).getTitle();
		modelExamText.setText(ExamActivity.CATEGORY_MOCK_EXAM);
		ExamActivity.CATEGORY_PAST_YEAR = chapters.get(2).getTitle();
		pastYearsPaperText.setText(ExamActivity.CATEGORY_PAST_YEAR);
		ExamActivity.CATEGORY_PRE_EXAM_CHALLENGE = chapters.get(3).getTitle();
		guessExamText.setText(ExamActivity.CATEGORY_PRE_EXAM_CHALLENGE);
	}

	/** The app's share (the menu's 分享): ACTION_SEND of the share page, with a signed-in user's encoded account. */
	public static Intent shareIntent(Context context, UserInfo user) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/*");
		PasswordEncoder passwordEncoder = new PasswordEncoder();
		String shareText;
		// The guest account gets the plain share page. Any other account is run through
		// PasswordEncoder, and the result is appended as the ShareUserName query value.
		if (user.account.compareTo("guestZhongYiZH") == 0) {
			shareText = context.getString(R.string.share_language)
					+ "http://www.examprep.example/webq/share/ZHONGYIZONGHE.html";
		} else {
			shareText = passwordEncoder.encode(user.account);

			shareText = context.getString(R.string.share_language)
					+ "http://www.examprep.example/webq/share/ZHONGYIZONGHE.html?ShareUserName="
					+ shareText;
		}
		// The intent is returned without a chooser wrapper; the caller starts it directly.
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		return intent;
	}

	/**
	 * Most cases set the static ExamActivity.selectedCategory and PAGE_SIZE before starting an activity,
	 * because the target screen reads them. answerMode is reset to 0 on most paths.
	 */
	public void handleClick(int viewId) {

		// All these intents, the user and the sync manager are built on every click, even by cases
		// that don't use them. The user is reloaded each time, so guest checks follow the latest
		// login state.
		Intent intent = new Intent();
		Intent intentToLogin = new Intent(this, LoginActivity.class);
		Intent intentToRegister = new Intent(this, SoftRegister.class);
		Intent myIntent = new Intent(this, ExamDatabaseActivity.class);
		UserInfo user = UserInfo.getInstance().loadUser(this);
		NoteSyncManager manager = new NoteSyncManager(this);

		switch (viewId) {
		// The menu button and the top picture (iv_main_top_pic) both toggle the slide menu the
		// same way.
		case R.id.back_button:
			if (slideMenu.isOpen()) {
				slideMenu.close();
			} else {
				slideMenu.open();
			}
			break;
		case R.id.option_button:
			intent.setClass(ExamMainActivity.this, QrScanActivity.class);
			startActivity(intent);
			break;
		// This tile has no guest check; guests reach ExamDatabaseActivity directly.
		case R.id.ll_exam_database:
			ExamActivity.answerMode = 0;
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_EXAM_DATABASE;
			ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_EXAM_DATABASE;
			intent.setClass(ExamMainActivity.this, ExamDatabaseActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_model_exam:
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_MODEL_EXAM;
			// A guest gets a login prompt instead of navigation. selectedCategory has already been
			// changed by then and stays changed.
			if (user.account.compareTo("guestZhongYiZH") == 0) {

				new DialogHelper(this)
						.showDialog(
								"亲！登录后即可免费获得一套模拟试卷单套试卷并开启我的排名功能，请问您是否要登录？",
								"暂不登录", "立即登录", intentToLogin);
			} else {
				ExamActivity.answerMode = 0;
				ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_MODEL_EXAM;
				intent.setClass(ExamMainActivity.this, PreviousListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_past_years_paper:
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_PAST_YEARS_PAPER;
			if (user.account.compareTo("guestZhongYiZH") == 0) {
				new DialogHelper(this).showDialog("亲！登录后即可使用此功能，请问您是否要登录？",
						"暂不登录", "立即登录", intentToLogin);
			} else {
				ExamActivity.answerMode = 0;
				ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_PAST_YEARS_PAPER;
				intent.setClass(ExamMainActivity.this, PreviousListActivity.class);
				startActivity(intent);
			}
			break;
		// Paper rank and my ranking also have no guest check. Both set selectedCategory and
		// PAGE_SIZE to the same constant before starting their screens.
		case R.id.ll_paper_rank:
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_PAPER_RANK;
			ExamActivity.answerMode = 0;
			ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_PAPER_RANK;
			intent.setClass(ExamMainActivity.this, PaperrankMainPage.class);
			startActivity(intent);
			break;
		case R.id.ll_my_ranking:
			ExamActivity.answerMode = 0;
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_MY_RANKING;
			ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_MY_RANKING;
			intent.setClass(ExamMainActivity.this, RankingMainPage.class);
			startActivity(intent);
			break;

		case R.id.ll_soft_register:
			// Unlike the model-exam, past-years and guess-exam cases, selectedCategory is set only
			// after the guest check. A guest leaves it unchanged here.
			if (user.account.compareTo("guestZhongYiZH") == 0) {
				new DialogHelper(this).showDialog("亲！登录后即可使用此功能，请问您是否要登录？",
						"暂不登录", "立即登录", intentToLogin);
			} else {
				ExamActivity.selectedCategory = ExamActivity.CATEGORY_SOFT_REGISTER;
				ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_SOFT_REGISTER;
				intent.setClass(ExamMainActivity.this, SoftRegister.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_guess_exam:
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_GUESS_EXAM;
			if (user.account.compareTo("guestZhongYiZH") == 0) {
				new DialogHelper(this).showDialog("亲！登录后即可使用此功能，请问您是否要登录？",
						"暂不登录", "立即登录", intentToLogin);
			} else {
				ExamActivity.answerMode = 0;
				ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_GUESS_EXAM;
				intent.setClass(ExamMainActivity.this, PreviousListActivity.class);
				startActivity(intent);
			}
			break;
		// This is the only tile case that leaves the ExamActivity static fields untouched. The
		// account and the video directory travel as intent extras instead.
		case R.id.ll_video_class:
			String dataDir =getDataDirectory();
			Intent intent2=new Intent();
			intent2.setClass(ExamMainActivity.this, VideoMainActivity.class);
			intent2.putExtra("com.tellenix.polyv_intent.username", user.account);
			intent2.putExtra("com.tellenix.polyv_intent.videopath", dataDir);
			startActivity(intent2);
			break;
		case R.id.ll_test_collection:
			ExamActivity.answerMode = 0;
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_TEST_COLLECTION;
			ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_TEST_COLLECTION;
			intent.setClass(ExamMainActivity.this, TestCollectActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_wrong_redo:
			// The toast only informs. A guest still goes on to sync and open the list below.
			if (user.account.compareTo("guestZhongYiZH") == 0) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.notice_guest_register),
						Toast.LENGTH_SHORT).show();
			}
			// Both this case and the favorites case open FavoriteShowList. Only selectedCategory and
			// PAGE_SIZE tell the two apart.
			manager.syncAll();
			ExamActivity.answerMode = 0;
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_WRONG_REDO;
			ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_WRONG_REDO;
			intent.setClass(ExamMainActivity.this, FavoriteShowList.class);
			startActivity(intent);
			break;
		case R.id.ll_myfavorite:
			if (user.account.compareTo("guestZhongYiZH") == 0) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.notice_guest_register),
						Toast.LENGTH_SHORT).show();
			}
			manager.syncAll();
			ExamActivity.answerMode = 0;
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_MY_FAVORITE;
			ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_MY_FAVORITE;
			intent.setClass(ExamMainActivity.this, FavoriteShowList.class);
			startActivity(intent);
			break;
		// Unlike the other list cases, this one does not reset answerMode, so the previous mode
		// carries into FavoriteShowList.
		case R.id.ll_challenging_exercises:
			if (user.account.compareTo("guestZhongYiZH") == 0) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.notice_guest_register),
						Toast.LENGTH_SHORT).show();
			}
			manager.syncAll();
			ExamActivity.selectedCategory = ExamActivity.CATEGORY_CHALLENGING_EXERCISES;
			ExamActivity.PAGE_SIZE = ExamActivity.CATEGORY_CHALLENGING_EXERCISES;
			intent.setClass(ExamMainActivity.this, FavoriteShowList.class);
			startActivity(intent);
			break;
		case R.id.layout_update:

			// Update checking is handed entirely to UpdateManager; no intent is started here.
			updateManager.checkUpdate();
			break;
		case R.id.layout_error_feedback:
			intent.setClass(ExamMainActivity.this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_security_settings:
			intent.setClass(ExamMainActivity.this, SecuritySetActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_other_product:
			// CompassContent receives its item, title and page address as extras. The request code
			// is 0.
			intent = new Intent(ExamMainActivity.this, CompassContent.class);
			intent.putExtra("Item", "系列产品");
			intent.putExtra("Title", "系列产品");
			intent.putExtra("url",
					"http://www.examprep.example/product/mDownload.html");
			startActivityForResult(intent, 0);
			break;

		case R.id.layout_share:
			startActivity(shareIntent(this, user));
			break;
		case R.id.layout_comment:
			try {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.layout_about:
			intent.setClass(ExamMainActivity.this, AboutUs.class);
			startActivity(intent);
			break;
		case R.id.layout_register:
			intent.setClass(ExamMainActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_log_off:
			UserInfo userInfo = UserInfo.getInstance().loadUser(this);
			// A guest is sent to the login screen with skipAutoLogin set. A signed-in user must confirm
			// logout first.
			if (userInfo.account.compareTo("guestZhongYiZH") == 0) {
				ExamActivity.skipAutoLogin=true;
				intent.setClass(ExamMainActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("您确定要退出登录吗？");
				dialog.setTitle("注意");
				// The positive button hands the logout to ConfirmClickListener. A null negative
				// listener lets the cancel button just close the dialog.
				dialog.setPositiveButton("确定", new ConfirmClickListener(this));
				dialog.setNegativeButton("取消", null);
				dialog.create().show();
			}
			break;

		case R.id.iv_main_top_pic:
			if (slideMenu.isOpen()) {
				slideMenu.close();
			} else {
				slideMenu.open();
			}
			break;
		}
	}

	/**
	 * Builds the recharge prompt on R.layout.dialog with fixed Chinese texts. The right button,
	 * "not now", goes to intentBack through StartIntentDismissListener. The left button, "recharge
	 * now", goes to intentGo through StartIntentClickListener.
	 */
	public void showRechargeDialog(String message, String rightButtonMessage,
			String leftButtonMessage, Intent intentBack, Intent intentGo) {
		dialog = new AlertDialog.Builder(this).create();
		// show() comes before setContentView so the dialog's window already exists when its
		// content is replaced with the custom layout.
		dialog.show();
		android.view.Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog);
		LinearLayout showRight = (LinearLayout) window
				.findViewById(R.id.show_right);
		RelativeLayout showPrice = (RelativeLayout) window
				.findViewById(R.id.show_price);
		Button rightButton = (Button) window.findViewById(R.id.exit_btn);
		Button leftButton = (Button) window.findViewById(R.id.cancel_btn);
		TextView oneBtnInfo = (TextView) window.findViewById(R.id.oneBtnInfo);
		TextView price = (TextView) window.findViewById(R.id.price);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		oneBtnInfo.setText("提示");
		price.setText("亲！当前只能显示部分试题，获得全套试题请充值！");
		// LayoutParams margins are in pixels, so the 10-pixel gap varies with screen density.
		layoutParams.topMargin = 10;
		layoutParams.bottomMargin = 10;
		price.setLayoutParams(layoutParams);
		price.setGravity(Gravity.CENTER);

		rightButton.setText("暂不充值");
		leftButton.setText("立即充值");
		// The price row and right-hand section of the shared dialog layout are hidden, leaving
		// only the message and two buttons.
		showRight.setVisibility(View.GONE);
		showPrice.setVisibility(View.GONE);
		rightButton.setOnClickListener(new StartIntentDismissListener(this, intentBack));
		leftButton.setOnClickListener(new StartIntentClickListener(this, intentGo));
	}

	/**
	 * Returns true only when the Resource directory exists and lists at least one entry. onClick
	 * treats false as "resources need downloading".
	 */
	public boolean hasResourceFiles() {
		File directory = new File(ExamActivity.dataPath + "/Resource/");
		File[] files = directory.listFiles();

		if (directory.exists() && files.length > 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of the back key is handled and consumed. With the menu closed, back
		// opens it. With the menu open, two presses within 2000 ms finish the activity. For
		// example, presses at 10000 and 11500 give a gap of 1500, so the activity finishes. A
		// second press at 12500 instead gives a gap of 2500, which shows the toast again and
		// resets the time.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (slideMenu.isOpen()) {
				if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次返回键退出应用",
							Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {

					ExamMainActivity.this.finish();
				}
			} else {
				slideMenu.open();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. A reason of "homekey" or "recentapps" finishes the
	 * activity, so Home or Recents closes the main screen. Any other reason, or none, is ignored.
	 */
	private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			if (reason != null
					&& (reason.equals("homekey") || reason
							.equals("recentapps"))) {
				finish();
			}
		}

	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only these seven question-bank tiles are gated. All other views go straight to
		// handleClick.
		if (R.id.ll_exam_database == id || R.id.ll_model_exam == id
				|| R.id.ll_past_years_paper == id || R.id.ll_guess_exam == id
				|| R.id.ll_myfavorite == id
				|| R.id.ll_challenging_exercises == id
				|| R.id.ll_wrong_redo == id) {
			String targetVersion = ExamDataLoader.getDbVersion();
			
			String currentVersion = "";
			//判断题库资源是否下载
			if(targetVersion == null){
				NoteSyncManager noteSyncManager = new NoteSyncManager(this);
				noteSyncManager.downloadVersionFile();
			}
			
			// currentVersion stays "" when the version table does not exist yet, which also
			// triggers the prompt.
			if (ExamDao.tableExists(this, ExamDao.dataBaseVersionTable)) {
				currentVersion = ExamDao.getDataBaseVersion(this);
			}
			// The prompt appears when files are missing, either version is unknown, or the two
			// differ. For example, target "1.2" against stored "1.1" prompts; "1.2" against "1.2"
			// with files present goes to handleClick.
			if (!hasResourceFiles() || targetVersion == null || currentVersion.compareTo("") == 0
					|| currentVersion.compareTo(targetVersion) != 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("亲，有题库资源需要更新，请您在有网络的情况下选择下载，避免出现异常，影响您的使用，谢谢！");
				builder.setTitle("温馨提示");
				// The "取消" (cancel) label sits on the positive button and "下载" (download) on the
				// negative one. The download path is ExamRetryClickListener.
				builder.setPositiveButton("取消", new EmptyClickListener(this));
				builder.setNegativeButton("下载", new ExamRetryClickListener(
						ExamMainActivity.this));
				builder.create().show();
			} else {
				handleClick(id);
			}
		} else {
			handleClick(id);
		}
	}

	/**
	 * Created with this activity at construction. prepareDatabase posts MSG_NO_DATABASE to it.
	 */
	Handler messageHandler = new ExamMainHandler(this);

	/**
	 * Shows a non-cancelable horizontal progress dialog with progress preset to 100, then starts
	 * ResourceDownloadRunnable on a new thread. The field is assigned before the thread starts, so
	 * code reading progressDialog afterwards sees this dialog.
	 */
	public void startResourceUpdate() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("资源正在更新");
		progressDialog.setMessage("请耐心等待...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgress(100);
		progressDialog.show();

		new Thread(new ResourceDownloadRunnable(this)).start();
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Push: 以apikey的方式登录
		String apiKey = BaiduPushHelper.getMetaData(this, "api_key");
		// Push work starts only when the "api_key" meta-data is present and not blank.
		if (apiKey != null && !"".equals(apiKey.trim())) {
			PushManager.startWork(getApplicationContext(),
					0, apiKey);
		}
		
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter()); 
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(closeDialogReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// Android requires requestWindowFeature before setContentView, and initViews must follow
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_exam);
		instance = this;
		initViews();

		UserInfo user = UserInfo.getInstance().loadUser(this);
		topPicView.setBackgroundResource(R.drawable.user_head_icon);
		avatarView.setImageResource(R.drawable.user_head_icon);
		// The header shows "Guest" for the guest account. For other accounts, a level of exactly
		// "9" swaps in the VIP picture on both image views.
		if (user.account.compareTo("guestZhongYiZH") == 0) {
			accountTitle.setText("Guest");
			nameText.setText("Guest");
		} else {
			if (UserInfo.getInstance().getLevel(this).compareTo("9") == 0) {
				topPicView.setBackgroundResource(R.drawable.user_herder_vip);
				avatarView.setImageResource(R.drawable.user_herder_vip);
			}
			accountTitle.setText(user.account);
			nameText.setText(user.account);

		}
		appVersion = getAppVersionName(this);

		if (user.account.compareTo("guestZhongYiZH") == 0) {
			logOffText.setText("账号登录");
		} else {
			logOffText.setText("退出登录");
		}

		
		Intent intent = getIntent();
		String title = intent.getStringExtra("com.baidu.push.title");
		String description = intent
				.getStringExtra("com.baidu.push.description");

		// A launch carrying a non-blank push title and description only shows that message.
		// Otherwise ExamMainThread is started with its callback. A single onCreate never does
		// both.
		if (title == null || title.trim().equals("") || description == null
				|| description.trim().equals("")) {
			ExamMainThread examMainThread = new ExamMainThread(this,
					new ExamMainCallback(this));
			examMainThread.start();
		} else {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(title)
					.setMessage(description)
					.setPositiveButton("确定", new DismissClickListener(this)).show();

		}
		SharedPreferences settings = getSharedPreferences("share",Context.MODE_PRIVATE);
		// "isRun" defaults to true, so the long toast appears only until the first commit stores
		// false in the "share" preferences.
		boolean isFirstRun = settings.getBoolean("isRun", true);
	    SharedPreferences.Editor editor = settings.edit();
	    if(isFirstRun){
	    	Toast.makeText(getApplicationContext(), "一次充值，终生使用", Toast.LENGTH_LONG).show();
	        editor.putBoolean("isRun", false);
	    	editor.commit();
	    	
	    }
	    
	}
	

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(closeDialogReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Repeats onCreate's header and log-off label logic on each resume, so returning from
		// login or logout shows the current account.
		UserInfo userInfo = UserInfo.getInstance().loadUser(this);
		topPicView.setBackgroundResource(R.drawable.user_head_icon);
		avatarView.setImageResource(R.drawable.user_head_icon);
		if (userInfo.account.compareTo("guestZhongYiZH") == 0) {
			accountTitle.setText("Guest");
			nameText.setText("Guest");
			logOffText.setText("账号登录");
		} else {
			if (UserInfo.getInstance().getLevel(this).compareTo("9") == 0) {
				topPicView.setBackgroundResource(R.drawable.user_herder_vip);
				avatarView.setImageResource(R.drawable.user_herder_vip);
			}
			accountTitle.setText(userInfo.account);
			nameText.setText(userInfo.account);
			logOffText.setText("退出登录");
		}
		super.onResume();
	}

}
