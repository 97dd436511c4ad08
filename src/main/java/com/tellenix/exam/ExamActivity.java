package com.tellenix.exam;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.tellenix.database.ExamDao;
import com.tellenix.mainboard.LoginActivity;
import com.tellenix.tools.DialogHelper;
import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;

import java.io.File;
import java.util.regex.Pattern;

/**
 * The app's settings: paths, modes and the state that the screens hand on to each other. All
 * members are static; nothing starts it as a screen.
 */
public class ExamActivity extends Activity {

	/** Socket server host; DoctorText's ServerAddressTask replaces it with the one showp.html gives. */
	public static String SERVER_IP = System.getProperty("zhongyi.server.host", "localhost");

	public static String dataPath = Environment.getExternalStorageDirectory() + "/SampleCo/ZHONGYIZONGHE/";
	public static final String CRASH_DIR_NAME = "crash";
	public static final String CHAPTER_FILE_NAME = "chapterinfo.xml";
	public static final String VERSION_FILE_NAME = "version.xml";
	public static final String VIDEO_DIR_NAME = "video";
	public static final String CRASH_DIR_PATH = "/ZHONGYIZONGHE/crash";
	public static final String CHAPTER_FILE_PATH = "/ZHONGYIZONGHE/" + CHAPTER_FILE_NAME;
	public static final String VERSION_FILE_PATH = "/ZHONGYIZONGHE/" + VERSION_FILE_NAME;
	public static final String RESOURCE_ZIP_PATH = "/ZHONGYIZONGHE/Resource.zip";

	public static final String SMSSDK_APP_KEY = "YOUR_SMSSDK_APPKEY";
	public static final String SMSSDK_APP_SECRET = "YOUR_SMSSDK_APPSECRET";

	/** Login states that LoginSocketThread and UserLoginThread set. */
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int LOGIN_SUCCESS = TYPE_ONE;
	public static final int LOGIN_USER_NOT_FOUND = TYPE_TWO;
	public static final int LOGIN_NEED_UNBIND = TYPE_THREE;

	/**
	 * The main screen's categories. They are also put into PAGE_SIZE, so they lie apart from the
	 * paper ids (1 to 399, and those plus 400 for practice).
	 */
	public static final int CATEGORY_EXAM_DATABASE = 1001;
	public static final int CATEGORY_MODEL_EXAM = 1002;
	public static final int CATEGORY_PAST_YEARS_PAPER = 1003;
	public static final int CATEGORY_GUESS_EXAM = 1004;
	public static final int CATEGORY_FIVE = 1005;
	public static final int CATEGORY_TEST_COLLECTION = 1007;
	public static final int CATEGORY_CHALLENGING_EXERCISES = 1008;
	public static final int CATEGORY_WRONG_REDO = 1009;
	public static final int CATEGORY_MY_FAVORITE = 1010;
	public static final int CATEGORY_MY_RANKING = 1011;
	public static final int CATEGORY_SOFT_REGISTER = 1012;
	public static final int CATEGORY_PAPER_RANK = 1013;
	public static String CATEGORY_FREE_BANK = "";
	public static String CATEGORY_MOCK_EXAM = "";
	public static String CATEGORY_PAST_YEAR = "";
	public static String CATEGORY_PRE_EXAM_CHALLENGE = "";

	/** Questions a guest may answer before being asked to log in. */
	public static final int GUEST_FREE_TOPICS = 10;

	/** The current paper id (DataBaseType), or a category. */
	public static int PAGE_SIZE;
	/** Number of questions of the current paper. */
	public static int topicCount;
	/** 0 exam mode, 1 practice mode. */
	public static int examMode;
	public static int answerMode;
	public static int counterE;
	public static int paperRankTab;
	public static int selectedCategory;
	public static int historyIndex;
	public static boolean practiceAnswerGiven;
	public static volatile boolean downloadCancelled;
	public static boolean flagI;
	public static boolean skipAutoLogin;
	public static boolean nightMode;
	public static boolean pageTurning;
	public static boolean noteMode;
	public static boolean answerShown;
	public static String appVersionName = "";

	private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

	/** The platform variant switch that hides payments and courses; off in this build. */
	public static boolean isDisabled() {
		return false;
	}

	/**
	 * 1 base bank, 2 mock exam, 3 past years, 4 pre-exam guess, by the paper id's hundreds (a
	 * practice id, paper id plus 400, has its paper's type); -1 for anything else.
	 */
	public static int getSubjectType(int dataBaseType) {
		if (dataBaseType <= 0 || dataBaseType >= 800) {
			return -1;
		}
		return dataBaseType % 400 / 100 + 1;
	}

	public static String getSubjectLabel(int dataBaseType) {
		switch (getSubjectType(dataBaseType)) {
		case 1:
			return CATEGORY_FREE_BANK;
		case 2:
			return CATEGORY_MOCK_EXAM;
		case 3:
			return CATEGORY_PAST_YEAR;
		case 4:
			return CATEGORY_PRE_EXAM_CHALLENGE;
		default:
			return "";
		}
	}

	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** The 16 middle hex digits of the MD5 of the text. */
	public static String md5Hex16(String text) {
		return new PasswordEncoder().encode(text).substring(8, 24);
	}

	public static int remapHexDigit(char c) {
		return Character.digit(c, 16);
	}

	public static int parseHexPair(int high, int low) {
		return (high << 4) | low;
	}

	public static void initDataDirectory(Context context) {
		new File(dataPath).mkdirs();
	}

	/** Removes the unpacked bank so that the next tap asks for a new download. */
	public static void clearResourceFiles() {
		deleteRecursive(new File(dataPath + "Resource"));
	}

	public static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		file.delete();
	}

	/**
	 * Creates the paper's progress rows (exam, and practice at id+400), with the score ring
	 * starting at slot 1 and its slots empty (999). DataBaseType is the key, so a row that
	 * exists is kept as it is.
	 */
	public static void initUserConfig(int dataBaseType, Context context) {
		for (int id : new int[] { dataBaseType, dataBaseType + 400 }) {
			ContentValues values = new ContentValues();
			values.put("DataBaseType", id);
			values.put("CurTestIndex", 0);
			values.put("CurPracticeIndex", 0);
			values.put("CreditPosition", "1");
			for (String slot : new String[] { "One", "Two", "Three", "Four", "Five", "Six", "Seven" }) {
				values.put("Credit" + slot, "999");
			}
			ExamDao.insertMemCurIndex(context, values);
		}
	}

	/**
	 * A guest past the free questions is asked to log in; true when the prompt was shown.
	 */
	public static boolean showLoginPrompt(Context context, int topicNumber) {
		if (topicNumber <= GUEST_FREE_TOPICS
				|| UserInfo.getInstance().loadUser(context).account.compareTo("guestZhongYiZH") != 0) {
			return false;
		}
		skipAutoLogin = true;
		new DialogHelper(context).showDialog("亲！登录后即可继续答题，请问您是否要登录？", "暂不登录", "立即登录",
				new Intent(context, LoginActivity.class));
		return true;
	}
}
