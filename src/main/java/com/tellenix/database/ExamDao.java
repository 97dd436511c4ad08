/*
 * Static helpers read and write one SQLite database through DatabaseHelper, opening, querying and
 * closing it within each call, and most of them run under the shared dbLock. Questions sit in four
 * tables (base, emulate, past-year, pre-guess), picked by ExamActivity.getSubjectType or, in a few
 * methods, by the raw type number; their text columns are stored hex-encoded and are read through
 * decodeHexText. The favorite, note and wrong-set lists are keyed by QuestionId, and most
 * single-question adds and deletes also queue a row in UserInfoUpload, where the latest operation
 * for each question and list replaces earlier ones. MemCurIndex keeps one row per DataBaseType
 * with positions, seven score slots that saveCredit fills in turn, and timing values; its writers
 * other than insertMemCurIndex only update, so that row has to be inserted first. The instance
 * methods share a connection held in fields, so openDatabase must run before queryQuestions, and
 * closeDatabase after it.
 */
package com.tellenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.QuestionType;
import com.tellenix.exam.Topic;
import com.tellenix.tools.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Table names come first, then column names; nearly every method builds its WHERE text by joining
 * these names with numbers, so the names have to match the schema strings in createAllTables and
 * in the bundled question database.
 */
public class ExamDao{
	/**
	 * Besides holding type 1, this table is the fallback in insertTestQuestion and queryQuestions
	 * for subject types other than 2 to 4, and it is the only table written by updateTestAnswer
	 * and resetAnswerFlag and read by the list loaders.
	 */
	public static final String dataBaseTestTable = "DataBaseTest";		//基本数据库表
	/**
	 * Questions of subject type 2; types 3 and 4 use the next two tables, and methods pick among
	 * the four with the same if-chain over ExamActivity.getSubjectType.
	 */
	public static final String emulateTestTable = "EmulateTest";
	public static final String pastYearTestTable = "PastYearTest";		//历年真题
	public static final String preGuessTestTable = "PreGuessTest";		//冲刺试卷
	/**
	 * One row per DataBaseType, which is its primary key, holding positions, seven score slots
	 * with their times, lastCredit, heapTime and other progress values, all stored as text.
	 */
	public static final String memCurIndexTable = "MemCurIndex";		//用户成绩
	/**
	 * Ranking rows carrying DataBaseType, Credit and DoTestTime; insertRanking adds them,
	 * updateRankingScore rewrites them and getRankingList reads them back sorted by type.
	 */
	public static final String rankingTable = "MyRanking";			//历史排名表
	/**
	 * Account table; saveUserProfile and updatePassword address the row with UserId 1, while
	 * getUserProfile reads whichever row the query returns first.
	 */
	public static final String userInfoTable = "UserInfo";
	/**
	 * QuestionId is the primary key here, as it is in MyNote and MyWrongSet, so a question appears
	 * at most once in each list and the add methods check for it before inserting.
	 */
	public static final String favoriteTable = "MyFavorite";
	public static final String noteTable = "MyNote";
	public static final String wrongSetTable = "MyWrongSet";				//错题表
	/**
	 * Holds one TestNumberList per DataBaseType; the text is a comma-separated id list that
	 * resetAnswerFlag and queryQuestionList place inside "in (...)".
	 */
	public static final String testNumberTable = "TestNumber";
	/**
	 * Holds one version row, which saveDataBaseVersion inserts with ID 1 and then updates in
	 * place.
	 */
	public static final String dataBaseVersionTable = "DataBaseVersion";
	/**
	 * Queue of changes to send, keyed by the pair (QuestionId, InfoTable); InfoTable 1, 2 and 3
	 * mean favorite, note and wrong set, and OperFlag 1 or 2 means insert or delete.
	 */
	public static final String userInfoUploadTable = "UserInfoUpload";
	/**
	 * Column names from here on appear both in the CREATE statements and in WHERE clauses
	 * assembled by string concatenation.
	 */
	public static final String testIdColumn = "TestID";						//基本数据库字段
	public static final String testSubjectColumn = "TestSubject";			//试题内容
	public static final String preTestSubjectColumn = "PreTestSubject";
	public static final String commonTestSubjectColumn = "CommonTestSubject";
	public static final String testAnswerColumn = "TestAnswer";
	public static final String answerAColumn = "AnswerA";                  //选项a
	public static final String answerBColumn = "AnswerB";                  //选项b
	public static final String answerCColumn = "AnswerC";                  //选项c
	public static final String answerDColumn = "AnswerD";                  //选项d
	public static final String answerEColumn = "AnswerE";                  //选项e
	public static final String analysisColumn = "Analysis";                //解析
	public static final String testAnswerOptionColumn = "TestAnswerOption";
	public static final String testNumberListColumn = "TestNumberList";

	/**
	 * The list tables copy MainTestItem from the question so that list queries and
	 * deleteByMainItem can filter by item without joining the base table.
	 */
	public static final String mainTestItemColumn = "MainTestItem";
	/**
	 * TimeDate is declared long in MyNote; saveNote inserts 0 there, saveNoteRecord and
	 * updateNoteTimes write real values, and getMaxNoteTime reads the largest.
	 */
	public static final String timeDateColumn = "TimeDate";
	/**
	 * Favorite is an integer column of MyNote, set to 0 by saveNote and copied from the record by
	 * saveNoteRecord.
	 */
	public static final String favoriteColumn = "Favorite";

	/**
	 * These column names are plain static fields rather than constants; each query reads the
	 * current value when it builds its SQL, so assigning to one changes every later query that
	 * uses it.
	 */
	public static String myTestAnswerColumn = "MyTestAnswer";			//自己做题选项
	public static String myPracticeAnswerColumn = "MyPraticeAnswer";
	public static String questionAnswerColumn = "QuestionAnswer";		//考试答案
	public static String questionTypeColumn = "QuestionType";			//考试类型
	public static String questionIdColumn = "QuestionId";				//考试id
	public static String subQuestionIdColumn = "SubQuestionId";
	public static String questionMaxNumColumn = "QuestionMaxNum";
	public static String favoriteFlagColumn = "FavoriteFlag";			//题目是否收藏
	public static String wrongSetFlagColumn = "WrongSetFlag";			//题目是否答错
	/**
	 * Holds the same column name as analysisColumn; loadFlaggedQuestions reads this one and the
	 * other loaders read the other.
	 */
	public static String analysisTextColumn = "Analysis";
	public static String pointsColumn = "Points";
	public static String pointsFlagColumn = "PointsFlag";
	/**
	 * The populate flags are set to "1" one question at a time by setWrongSetPopulated and
	 * setFavoritePopulated, and cleared to 0 across all four question tables by the two reset
	 * methods; loadFlaggedQuestions kinds 3 and 4 select on them.
	 */
	public static String populateWrongSetColumn = "populateWrongSet";	//错题本填充标志
	public static String populateFavoriteColumn = "populateFavorite";

	public static String backup1Column = "Backup_1";
	public static String backup2Column = "Backup_2";
	public static String backup3Column = "Backup_3";
	public static String backup4Column = "Backup_4";
	public static String backup5Column = "Backup_5";
	public static String backup6Column = "Backup_6";

	public static String lastMyAnswerColumn = "LastMyAnswer";			//上一次自己做的答案
	/**
	 * countTestQuestions with a non-zero countFlag counts only rows whose DoFlag is 1.
	 */
	public static String doFlagColumn = "DoFlag";						//题目是否已被评测完标志
	public static String myNoteFlagColumn = "MyNoteFlag";

	public static String dbVersionColumn = "DBVersion";					//数据库版本号
	public static String lastTimeColumn = "LastTime";

	/**
	 * Key of MemCurIndex, TestNumber and MyRanking rows, and a filter column inside the four
	 * question tables.
	 */
	public static String dataBaseTypeColumn = "DataBaseType";			//数据库类型
	/**
	 * CurTestIndex is written by updateCreditRecord type 0 and CurPracticeIndex by type 12;
	 * getCurPosition reads one of them back as an int.
	 */
	public static String curTestIndexColumn = "CurTestIndex";			//cur为current的缩写
	public static String curPracticeIndexColumn = "CurPracticeIndex";
	/**
	 * The seven score slots each have a matching time column; updateCreditRecord types 1 to 7
	 * write a slot and its time together, and getAverageCredit treats 999 in a slot as empty.
	 */
	public static String creditOneColumn = "CreditOne";
	public static String creditTimeOneColumn = "CreditTimeOne";
	public static String creditTwoColumn = "CreditTwo";
	public static String creditTimeTwoColumn = "CreditTimeTwo";
	public static String creditThreeColumn = "CreditThree";
	public static String creditTimeThreeColumn = "CreditTimeThree";
	public static String creditFourColumn = "CreditFour";
	public static String creditTimeFourColumn = "CreditTimeFour";
	public static String creditFiveColumn = "CreditFive";
	public static String creditTimeFiveColumn = "CreditTimeFive";
	public static String creditSixColumn = "CreditSix";
	public static String creditTimeSixColumn = "CreditTimeSix";
	public static String creditSevenColumn = "CreditSeven";
	public static String creditTimeSevenColumn = "CreditTimeSeven";
	/**
	 * updateCreditRecord types 8, 9 and 10 write these next columns; ElapseTime is read back as a
	 * long by getElapseTime.
	 */
	public static String netWorkingRankingColumn = "NetWorkingRanking";
	public static String learningProgressColumn = "LearningProgress";
	public static String myAnswerColumn = "MyAnswer";
	/**
	 * Holds the same text as the note table's name; it is the note column in MyNote and
	 * UserInfoUpload and is also read from the question tables by loadFlaggedQuestions and
	 * queryQuestions.
	 */
	public static String noteTextColumn = "MyNote";
	public static String elapseTimeColumn = "ElapseTime";
	/**
	 * Next score slot to fill, from 1 to 7; updateCreditRecord type 11 writes it and
	 * getCreditPosition reads it, returning 1 when the type has no row.
	 */
	public static String creditPositionColumn = "CreditPosition";
	/**
	 * Score writes of types 1 to 7 and updateCreditOne copy the score here too; getLastCredit
	 * returns it, or 999 when the type has no row.
	 */
	public static String lastCreditColumn = "lastCredit";
	public static String evenCreditColumn = "evenCredit";
	public static String memBackup2Column = "MemBackup_2";
	public static String memBackup3Column = "MemBackup_3";
	public static String memBackup4Column = "MemBackup_4";
	public static String memBackup5Column = "MemBackup_5";
	public static String memBackup6Column = "MemBackup_6";
	/**
	 * Written as text by updateHeapTime and read back with getInt by getHeapTime.
	 */
	public static String heapTimeColumn = "heapTime";

	/**
	 * Credit and DoTestTime belong to MyRanking; updateRankingScore writes both, the time coming
	 * from getCurrentTime.
	 */
	public static String creditColumn = "Credit";
	public static String doTestTimeColumn = "DoTestTime";
	/**
	 * UserInfo column that the profile writers match with "=1".
	 */
	public static String userIdColumn = "UserId";
	public static String userNameColumn = "UserName";				//用户名字段
	public static String passWordColumn = "PassWord";
	public static String vipLevelColumn = "VIPLevel";
	/**
	 * InfoTable and OperFlag, together with QuestionId and the note text, make up each
	 * UserInfoUpload row.
	 */
	public static String infoTableColumn = "InfoTable";
	public static String operFlagColumn = "OperFlag";
	/**
	 * A single lock for the whole class, static so that every thread and instance shares it; being
	 * a ReentrantLock, a thread that already holds it can lock it again. Most methods hold it
	 * across their open-query-close cycle; tableContainsColumn, tableExists, openDatabase and
	 * queryQuestions run without it.
	 */
	static Lock dbLock = new ReentrantLock();
	/**
	 * Connection used only by openDatabase, closeDatabase and queryQuestions; the static methods
	 * open their own local connection with the same name.
	 */
	SQLiteDatabase database;
	/**
	 * Helper that goes with the database field, created by openDatabase and closed by
	 * closeDatabase.
	 */
	private DatabaseHelper dbHelper;
	/**
	 * Context from the constructor; the instance methods pass it on to the static helpers.
	 */
	private Context context;

	/**
	 * Stores the context only; no database is opened until openDatabase runs.
	 */
	public ExamDao(Context context){
		this.context = context;
	}

	/**
	 * Counts the MyRanking rows of the type. A negative subject type returns 0 without taking the
	 * lock or opening the database; otherwise the result is the number of matching rows, 0 when
	 * there are none.
	 */
	public static int countRankingRecords(int dataBaseType, Context context){
		int rankingCounts;
		String subjectWhere = "";
		Cursor cursor;
		if(ExamActivity.getSubjectType(dataBaseType)<0) {
			rankingCounts = 0;
		}else{
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();

			// The number goes straight into the SQL text, so type 5 gives the filter
			// "DataBaseType=5".
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
			String[] columns = {creditColumn};
			cursor = database.query(rankingTable, columns, subjectWhere, null, null, null, null);
			rankingCounts = cursor.getCount();

			// The cursor, database and helper are closed before unlock, so the whole open-to-close
			// span stays inside the lock.
			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}
		return rankingCounts;
	}

	/**
	 * Returns lastCredit from the type's MemCurIndex row, read with getInt from a text column, or
	 * 999 when the row is missing; getAverageCredit skips the same 999 as an empty slot.
	 */
	public static int getLastCredit(Context context, int dataBaseType){
		int lastCredit = 999;
		Cursor cursor;
		String subjectWhere;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		String[] columns = {lastCreditColumn};
		cursor = database.query(memCurIndexTable, columns, subjectWhere, null, null, null, null);

		// Each branch closes everything and unlocks on its own, so the lock is released on both
		// paths before the return.
		if(cursor.getCount() == 0){
			lastCredit = 999;
			cursor.close();
			database.close();
			dbHelper.close();
			dbLock.unlock();
		}else{
			cursor.moveToFirst();
			lastCredit = cursor.getInt(cursor.getColumnIndex(lastCreditColumn));
			cursor.close();
			database.close();
			dbHelper.close();
			dbLock.unlock();
		}
		return lastCredit;
	}

	/**
	 * Counts the questions of one type in the table for its subject type. A negative subject type
	 * returns 0 without taking the lock or opening the database.
	 */
	public static int countTestQuestions(Context context, int dataBaseType, int countFlag){
		int testCounts = 0;
		Cursor cursor = null;
		String subjectWhere = "";
		if(ExamActivity.getSubjectType(dataBaseType)<0) {
			testCounts = 0;
		}else{
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();

			// countFlag 0 counts every row of the type; any other value adds DoFlag=1, counting
			// only the questions marked by that flag.
			if(countFlag==0) {
				subjectWhere = "DataBaseType=" + dataBaseType;
			}else{
				subjectWhere = "DataBaseType=" + dataBaseType + " and "+doFlagColumn+"="+"1";
			}
			String[] columns = {testIdColumn};
			// Subject types 1 to 4 map to the four tables. Any other non-negative type leaves
			// cursor null and yields 0, though the database is still opened and closed.
			if(ExamActivity.getSubjectType(dataBaseType)==2){
				cursor = database.query(emulateTestTable, columns, subjectWhere, null,
						null, null, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
				cursor = database.query(pastYearTestTable, columns, subjectWhere, null,
						null, null, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
				cursor = database.query(preGuessTestTable, columns, subjectWhere, null,
						null, null, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==1){
				cursor = database.query(dataBaseTestTable, columns, subjectWhere, null,
						null, null, null);
			}
			if (cursor == null) {
				testCounts = 0;
			} else {
				testCounts = cursor.getCount();
				cursor.close();
			}
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}
		return testCounts;
	}

	/**
	 * Turns hex text into a UTF-8 string: each pair of characters becomes one byte through
	 * ExamActivity.parseHexPair, after each character has gone through ExamActivity.remapHexDigit.
	 * Null gives "", and so does an empty string, because it yields no bytes.
	 */
	public static String decodeHexText(String hexText) {
		String s = "";
		if(hexText != null){
			int increase = 0;
			// The array holds length/2 bytes, rounded down, so seven characters give a three-byte
			// array.
			byte[] bArray = new byte[hexText.length() / 2];
			// Reads two characters per step; the bound i < length-1 keeps i+1 in range, so with
			// seven characters the steps are i = 0, 2, 4 and the seventh character is left out.
			for (int i = 0; i < hexText.length() && i < hexText.length() - 1; i = i + 2) {
				int b = ExamActivity.parseHexPair//解析十六进制
						(ExamActivity.remapHexDigit(hexText.charAt(i)), ExamActivity.remapHexDigit(hexText.charAt(i + 1)));
				bArray[increase++] = (byte) b;
			}
			// This String constructor declares the checked UnsupportedEncodingException, so it
			// must be caught; on that path the result is "".
			try {
				s = new String(bArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				s = "";
			}
		}else{
			s = "";
		}
		return s;
	}

	/**
	 * Builds readable answer text by question type from the answer letters and the decoded option
	 * texts. questionType must not be null, and answer must not be null for any type other than E.
	 */
	public static String formatAnswerText(String questionType, String answer, String answerA, String answerB, String answerC,
								   String answerD, String answerE, String analysis){
		String str = "";

		// Case questions (V) keep all their options in answerA, separated by '@'; element 0 is the
		// text before the first '@' and is skipped, so letter A maps to element 1. Example:
		// answerA "x@p@q@r" with answer "AC" gives "p;r;".
		if(questionType.compareTo("V")==0){
			String[] caseOptions = answerA.split("@");

			for(int i = 0;i< answer.length();i++){
				str = str + caseOptions[answer.charAt(i) - 65 + 1];
				str = str + ";";
			}
		}else if(questionType.compareTo("E")==0){
			str = analysis;
		}else if(questionType.compareTo("F")==0){
			if(answer.compareTo("A")==0) {
				str = "A.对";
			}else if(answer.compareTo("B")==0){
				str = "B.错";
			}
		}else{
			// Other types join the option text for each letter, each followed by ';'. Letters A to
			// D pick their own option and any other letter falls to answerE, so "BD" gives
			// answerB, ";", answerD, ";".
			for(int i = 0;i< answer.length();i++){
				str = str + (answer.charAt(i)=='A'?answerA:(answer.charAt(i)=='B'?answerB:(answer.charAt(i)=='C'?answerC:(answer.charAt(i)=='D'?answerD:answerE))));
				str = str + ";";
			}
		}

		return str;
	}

	/**
	 * Loads base questions whose QuestionID is in questionId, a comma-separated list such as
	 * "3,7,9" placed directly inside "in (...)". The list must not be empty; loadListQuestions
	 * checks this before calling. The query has no ORDER BY, so the result does not follow the
	 * order of the list.
	 */
	public static List loadQuestionsByIds(Context context, String questionId) {		//按题目id列表加载题目

		// The raw list is untyped and holds AnswerRecord objects.
		List answerList = new ArrayList();
		final String[] columns = new String[]{commonTestSubjectColumn, testSubjectColumn,
				questionIdColumn, answerAColumn, answerBColumn, answerCColumn, answerDColumn, answerEColumn,
				questionAnswerColumn, questionTypeColumn,analysisColumn, mainTestItemColumn};
		// An id list such as "3,7,9" becomes "(3,7,9)"; because the ids go into the SQL text
		// directly, they have to be numbers separated by commas.
		String idGroup = "(" + questionId + ")";
		String subjectWhere = " QuestionID in "+idGroup;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		Cursor cursor = database.query(dataBaseTestTable, columns, subjectWhere, null, null, null, null);

		// moveToFirst followed by a loop until isAfterLast; on an empty cursor isAfterLast is
		// already true, so the list stays empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// QuestionAnswer and QuestionType are read as stored, while the analysis and option
			// columns are hex-decoded before formatAnswerText combines them.
			String answer = cursor.getString(cursor.getColumnIndex(questionAnswerColumn));
			String questionType = cursor.getString(cursor.getColumnIndex(questionTypeColumn));
			String analysis = decodeHexText(cursor.getString(cursor.getColumnIndex(analysisColumn)));
			String answerA = decodeHexText(cursor.getString(cursor.getColumnIndex(answerAColumn)));
			String answerB = decodeHexText(cursor.getString(cursor.getColumnIndex(answerBColumn)));
			String answerC = decodeHexText(cursor.getString(cursor.getColumnIndex(answerCColumn)));
			String answerD = decodeHexText(cursor.getString(cursor.getColumnIndex(answerDColumn)));
			String answerE = decodeHexText(cursor.getString(cursor.getColumnIndex(answerEColumn)));
			String answerText = formatAnswerText(questionType, answer, answerA, answerB, answerC, answerD, answerE, analysis);
			int qId = cursor.getInt(cursor.getColumnIndex(questionIdColumn));
			// Each record gets the id, the two decoded stems and the formatted answer text; its
			// other fields are not set here.
			AnswerRecord as = new AnswerRecord();
			as.setQuestionId(qId);
			as.setCommonTestSubject(decodeHexText(cursor.getString(cursor.getColumnIndex(commonTestSubjectColumn))));
			as.setTestSubject(decodeHexText(cursor.getString(cursor.getColumnIndex(testSubjectColumn))));
			as.setAnswerText(answerText);
			answerList.add(as);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return answerList;
	}

	/**
	 * Inserts a question row into the table for the subject type; type 1 and any type outside 2 to
	 * 4 go to the base table. values must already name the target table's columns.
	 */
	public static void insertTestQuestion(ContentValues values, int dataBaseType, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		if(ExamActivity.getSubjectType(dataBaseType)==1) {
			database.insert(dataBaseTestTable, null, values);
		}else if(ExamActivity.getSubjectType(dataBaseType)==2) {
			database.insert(emulateTestTable, null, values);
		}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
			database.insert(pastYearTestTable, null, values);
		}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
			database.insert(preGuessTestTable, null, values);
		}else{
			database.insert(dataBaseTestTable, null, values);
		}
		database.close();
		dbHelper.close();

		dbLock.unlock();
	}

	/**
	 * Inserts into the base question table whatever the row's type.
	 */
	public static void insertDataBaseTestRow(ContentValues values, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.insert(dataBaseTestTable, null, values);
		database.close();
		dbHelper.close();

		dbLock.unlock();
	}

	/**
	 * Replaces the base question table with the copy held in Resource/ZHONGYIZONGHE.db under
	 * ExamActivity.dataPath, so answers and flags stored in the current table are lost.
	 */
	public static void resetDataBaseTest(Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		String query;
		Cursor cursor;

		// The drop has to come first, because the plain "create table" below fails if the table
		// already exists.
		query = "DROP TABLE IF EXISTS "+dataBaseTestTable;
		database.execSQL(query);

		// ATTACH makes the bundled file visible as schema mydb on this connection; it must stay
		// attached until the copy below is done.
		query = "attach database '"+ ExamActivity.dataPath+"Resource/ZHONGYIZONGHE.db' as mydb";
		database.execSQL(query);

		// CREATE TABLE ... AS SELECT copies columns and rows, but SQLite carries no primary key or
		// index over this way.
		query = "create table "+dataBaseTestTable+" as select * from mydb."+dataBaseTestTable;
		database.execSQL(query);

		String[] columns = {questionIdColumn};
		cursor = database.query(dataBaseTestTable, columns, null, null, null, null, null);
		if(cursor!=null){
			int index = cursor.getCount();
			cursor.close();
		}

		// Detaches mydb before the connection closes.
		query = "detach database mydb";
		database.execSQL(query);

		database.close();
		dbHelper.close();

		dbLock.unlock();
	}

	/**
	 * Adds a MemCurIndex row. DataBaseType is its primary key, so inserting a type that already
	 * has a row leaves the old row in place; SQLiteDatabase.insert reports that conflict by
	 * returning -1 rather than throwing.
	 */
	public static void insertMemCurIndex(Context context, ContentValues values){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.insert(memCurIndexTable, null, values);
		database.close();
		dbHelper.close();

		dbLock.unlock();
	}

	/**
	 * Writes score and the current time into this type's ranking row. Nothing is created if the
	 * row is missing. Always returns true.
	 */
	public static boolean updateRankingScore(int dataBaseType, int score, Context context){
		ContentValues values = new ContentValues();
		String subjectWhere;

		values.clear();
		values.put(creditColumn, score);
		values.put(doTestTimeColumn, getCurrentTime());
		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.update(rankingTable, values, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;

	}

	/**
	 * Writes message into the MemCurIndex column picked by creditType: 0 CurTestIndex, 1 to 7 a
	 * score slot, 8 NetWorkingRanking, 9 LearningProgress, 10 ElapseTime, 11 CreditPosition, 12
	 * CurPracticeIndex. Any other type returns false without opening the database; the others
	 * return true even when no row matched.
	 */
	public static boolean updateCreditRecord(Context context, int dataBaseType, int creditType, String message){
		ContentValues values = new ContentValues();
		String subjectWhere;

		if(creditType == 0){
			values.put(curTestIndexColumn, message);
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 1){
			// Score slots also copy the score into lastCredit and stamp the slot's own time column
			// with getCurrentTime, so getLastCredit reports the newest score written this way.
			values.put(creditOneColumn, message);
			values.put(lastCreditColumn, message);
			values.put(creditTimeOneColumn, getCurrentTime());
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 2){
			values.put(creditTwoColumn, message);
			values.put(lastCreditColumn, message);
			values.put(creditTimeTwoColumn, getCurrentTime());
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 3){
			values.put(creditThreeColumn, message);
			values.put(lastCreditColumn, message);
			values.put(creditTimeThreeColumn, getCurrentTime());
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 4){
			values.put(creditFourColumn, message);
			values.put(lastCreditColumn, message);
			values.put(creditTimeFourColumn, getCurrentTime());
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 5){
			values.put(creditFiveColumn, message);
			values.put(lastCreditColumn, message);
			values.put(creditTimeFiveColumn, getCurrentTime());
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 6){
			values.put(creditSixColumn, message);
			values.put(lastCreditColumn, message);
			values.put(creditTimeSixColumn, getCurrentTime());
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 7){
			values.put(creditSevenColumn, message);
			values.put(lastCreditColumn, message);
			values.put(creditTimeSevenColumn, getCurrentTime());
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 8){
			values.put(netWorkingRankingColumn, message);
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 9){
			values.put(learningProgressColumn, message);
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 10){
			values.put(elapseTimeColumn, message);
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 11){
			values.put(creditPositionColumn, message);
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else if(creditType == 12){
			values.put(curPracticeIndexColumn, message);
			subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		}else{
			return false;
		}

		// The lock is taken only once the values are built; the statement only updates, so a type
		// with no MemCurIndex row gets no row from it.
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.update(memCurIndexTable, values, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return true;
	}

	/**
	 * Stores the chosen answer in the base table: index 0 writes MyTestAnswer and any other index
	 * writes MyPraticeAnswer. Returns true whatever number of rows changed.
	 */
	public static boolean updateTestAnswer(Context context, int questionId, int subQuestionId, String selectedAnswer, int index){
		ContentValues values = new ContentValues();
		String subjectWhere;

		values.clear();
		if(index == 0) {
			values.put(myTestAnswerColumn, selectedAnswer);
		}else{
			values.put(myPracticeAnswerColumn, selectedAnswer);
		}

		// subQuestionId 0 matches every row with this QuestionId; a non-zero value narrows the
		// update to that one sub question.
		if(subQuestionId==0){
			subjectWhere = questionIdColumn + "=" + questionId;
		}else{
			subjectWhere = questionIdColumn + "=" + questionId + " and " + subQuestionIdColumn+"="+subQuestionId;
		}
		// Logs the WHERE text and the answer at error level on every call.
		Log.e("&&&&&&&&&", "存库：" + subjectWhere+" id:"+questionId+"答案："+selectedAnswer);
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.update(dataBaseTestTable, values, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Overwrites the stored answer and analysis of one question, matched by both id and type, in
	 * the table for the type's subject; a subject type outside 1 to 4 updates nothing and still
	 * returns true. Readers pass this analysis column through decodeHexText, so the value has to
	 * be in the form that decoder expects.
	 */
	public static boolean updateQuestionAnswer(Context context, int dataBaseType, int questionId, String answer, String analysis){
		ContentValues values = new ContentValues();
		String subjectWhere;

		values.clear();
		values.put(questionAnswerColumn, answer);
		values.put(analysisColumn, analysis);

		subjectWhere = questionIdColumn+"="+questionId + " and " + dataBaseTypeColumn +"="+ dataBaseType;

		dbLock.lock();
		// A correction that arrives before the bank is installed fails (no such table): the lock
		// must still be released, or every later database call waits forever.
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();

			if(ExamActivity.getSubjectType(dataBaseType)==1) {
				database.update(dataBaseTestTable, values, subjectWhere, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==2) {
				database.update(emulateTestTable, values, subjectWhere, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
				database.update(pastYearTestTable, values, subjectWhere, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
				database.update(preGuessTestTable, values, subjectWhere, null);
			}

			database.close();
			dbHelper.close();
		} finally {
			dbLock.unlock();
		}
		return true;
	}

	/**
	 * Stores time as text in the type's heapTime; getHeapTime reads it back with getInt, so the
	 * text should be a whole number.
	 */
	public static boolean updateHeapTime(Context context, int dataBaseType, String time){
		ContentValues values = new ContentValues();
		String subjectWhere;

		values.clear();
		values.put(heapTimeColumn, time);
		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.update(memCurIndexTable, values, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Sets WrongSetFlag to flag and LastTime to getCurrentTime() on one question of the type in
	 * its subject table; loadFlaggedQuestions kind 2 then selects rows whose flag is "1".
	 */
	public static boolean updateWrongSetFlag(Context context, int questionId, String flag, int dataBaseType){
		ContentValues values = new ContentValues();
		String subjectWhere;

		values.put(wrongSetFlagColumn, flag);
		values.put(lastTimeColumn, getCurrentTime());
		subjectWhere = questionIdColumn + "=" + questionId + " and " + dataBaseTypeColumn +"="+ dataBaseType;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		if(ExamActivity.getSubjectType(dataBaseType)==1) {
			database.update(dataBaseTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==2) {
			database.update(emulateTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
			database.update(pastYearTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
			database.update(preGuessTestTable, values, subjectWhere, null);
		}

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return true;
	}

	/**
	 * Deletes the note of questionId and, when report is true, queues a delete upload with
	 * InfoTable 2 and OperFlag 2. Returns true even when there was no note.
	 */
	public static boolean deleteNote(Context context, int questionId, boolean report) {
		String subjectWhere;

		subjectWhere = questionIdColumn + "=" + questionId;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(noteTable, subjectWhere, null);
		database.close();
		dbHelper.close();

		dbLock.unlock();

		// The queue write runs after unlock and takes the lock again inside saveUploadRecord.
		if(report){//true：上传 false：不上传
			UploadRecord cr = new UploadRecord();
			cr.questionId = questionId;
			cr.infoTable = 2;//InfoTable 1 favorite 2 note 3 wrongSet
			cr.operFlag = 2;//OperFlag 1 insert 2 delete
			cr.noteText = "";
			saveUploadRecord(context, cr);
		}

		return true;
	}

	/**
	 * Inserts or updates the note of answerRecord.questionId and then queues an insert upload with
	 * the note text. A null record returns false and writes nothing.
	 */
	public static boolean saveNote(Context context, AnswerRecord answerRecord) {
		if(answerRecord==null) {
			return false;
		}else {
			ContentValues values = new ContentValues();
			values.clear();
			values.put(noteTextColumn, answerRecord.note);
			String subjectWhere = questionIdColumn+ "=" +answerRecord.questionId;
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			String[] columns = new String[] {noteTextColumn};
			Cursor cursor = database.query(noteTable, columns, subjectWhere, null, null, null, null);
			if(cursor!=null)
				cursor.moveToFirst();
			// An existing note only has its text replaced; its MainTestItem, TimeDate and Favorite
			// are kept.
			if(cursor.getCount()!=0){
				database.update(noteTable,values,subjectWhere,null);
			}else{
				// A new note takes MainTestItem from the record and starts with TimeDate 0 and
				// Favorite 0.
				values.clear();
				values.put(questionIdColumn,answerRecord.questionId);
				values.put(noteTextColumn, answerRecord.note);
				values.put(mainTestItemColumn, answerRecord.mainTestItem);
				values.put(timeDateColumn, 0);
				values.put(favoriteColumn, 0);
				database.insert(noteTable, null, values);
			}
			cursor.close();
			database.close();
			dbHelper.close();
			dbLock.unlock();

			// The upload is queued after unlock whether the note was inserted or updated; since
			// the queue key is (QuestionId, InfoTable), it replaces any pending delete for the
			// same note.
			UploadRecord cr = new UploadRecord();
			cr.questionId = answerRecord.questionId;
			cr.infoTable = 2;//InfoTable 1 favorite 2 note 3 wrongSet
			cr.operFlag = 1;//OperFlag 1 insert 2 delete
			cr.noteText = answerRecord.note;
			saveUploadRecord(context, cr);

			return true;
		}
	}

	/**
	 * Adds the record to MyFavorite unless its QuestionId is already there. A null record returns
	 * false; one that is already present returns true without writing.
	 */
	public static boolean addFavorite(Context context, AnswerRecord answerRecord, boolean report) {
		boolean saveStatus = true;
		if(answerRecord!=null) {
			ContentValues values = new ContentValues();
			int insert = 0;
			values.clear();
			values.put(questionIdColumn, answerRecord.questionId);
			values.put(mainTestItemColumn, answerRecord.mainTestItem);
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			String[] columns = new String[]{questionIdColumn};
			String subjectWhere = questionIdColumn + "=" + answerRecord.questionId;
			Cursor cursor = database.query(favoriteTable, columns, subjectWhere, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
			// Inserts only when the lookup found no row; insert records that a new favorite was
			// written.
			if (cursor.getCount() == 0) {
				database.insert(favoriteTable, null, values);
				insert = 1;
			}
			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();

			// An upload is queued only for a newly written row and only when report is true, so
			// adding an existing favorite again queues nothing.
			if(insert == 1 &&  report) {//true：上传 false：不上传
				UploadRecord cr = new UploadRecord();
				cr.questionId = answerRecord.questionId;
				cr.infoTable = 1;//InfoTable 1 favorite 2 note 3 wrongSet
				cr.operFlag = 1;//OperFlag 1 insert 2 delete
				cr.noteText = "";
				saveUploadRecord(context, cr);
			}
		}else{
			saveStatus = false;
		}
		return saveStatus;
	}

	/**
	 * Inserts or updates a note from a NoteRecord: noteText is the note text, favorite
	 * goes into the Favorite column and timeStamp into TimeDate. Unlike saveNote, it queues no
	 * upload record.
	 */
	public static boolean saveNoteRecord(Context context, NoteRecord noteRecord) {
		if(noteRecord==null) {
			return false;
		}else {
			// getMainTestItem takes and releases the lock itself, so it runs before this method
			// locks; it returns 0 when the question is not in the base table.
			int mainTestItem = getMainTestItem(context, noteRecord.questionId);
			ContentValues values = new ContentValues();
			values.clear();
			values.put(noteTextColumn, noteRecord.noteText);
			values.put(favoriteColumn, noteRecord.favorite);
			values.put(timeDateColumn, noteRecord.timeStamp);
			String subjectWhere = questionIdColumn + "=" + noteRecord.questionId;
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			String[] columns = new String[]{noteTextColumn};
			Cursor cursor = database.query(noteTable, columns, subjectWhere, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
			// An existing note has its text, Favorite and TimeDate replaced but keeps its stored
			// MainTestItem.
			if (cursor.getCount() != 0) {
				database.update(noteTable, values, subjectWhere, null);
			} else {
				values.clear();
				values.put(questionIdColumn, noteRecord.questionId);
				values.put(noteTextColumn, noteRecord.noteText);
				values.put(timeDateColumn, noteRecord.timeStamp);
				values.put(favoriteColumn,noteRecord.favorite);
				values.put(mainTestItemColumn, mainTestItem);
				database.insert(noteTable, null, values);
			}
			cursor.close();
			database.close();
			dbHelper.close();
			dbLock.unlock();
			return true;
		}
	}

	/**
	 * Keeps only the latest pending operation for each (QuestionId, InfoTable) pair: an existing
	 * pair has its OperFlag and note text overwritten, and a new pair is inserted. Example: adding
	 * favorite 12 and then deleting it leaves one row with QuestionId 12, InfoTable 1 and OperFlag
	 * 2. A null record returns false.
	 */
	public static boolean saveUploadRecord(Context context, UploadRecord uploadRecord) {
		if(uploadRecord==null) {
			return false;
		}else {
			ContentValues values = new ContentValues();
			values.clear();
			values.put(operFlagColumn,uploadRecord.operFlag);
			values.put(noteTextColumn,uploadRecord.noteText);
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			String subjectWhere = questionIdColumn + "=" +uploadRecord.questionId+ " and " + infoTableColumn +"="+ uploadRecord.infoTable;
			String[] columns = new String[] {questionIdColumn, infoTableColumn};
			Cursor cursor = database.query(userInfoUploadTable, columns, subjectWhere, null, null, null, null);
			if(cursor!=null)
				cursor.moveToFirst();
			// An update keeps the key columns and changes only OperFlag and the note text.
			if(cursor.getCount()!=0){
				database.update(userInfoUploadTable,values,subjectWhere,null);
			}else{
				values.clear();
				values.put(questionIdColumn,uploadRecord.questionId);
				values.put(infoTableColumn,uploadRecord.infoTable);
				values.put(operFlagColumn, uploadRecord.operFlag);
				values.put(noteTextColumn, uploadRecord.noteText);
				database.insert(userInfoUploadTable, null, values);
			}
			cursor.close();
			database.close();
			dbHelper.close();
			dbLock.unlock();
			return true;
		}
	}

	/**
	 * Sets TimeDate on each note whose QuestionId is in noteId, a comma-separated list such as
	 * "4,9" that becomes "(4,9)".
	 */
	public static boolean updateNoteTimes(Context context, String noteId, Long timeDate){
		ContentValues values = new ContentValues();
		String subjectWhere;

		values.clear();
		values.put(timeDateColumn, timeDate);
		noteId = "("+noteId+")";
		subjectWhere = " QuestionID in "+noteId;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.update(noteTable, values, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return true;
	}

	/**
	 * Tells whether column occurs in the CREATE statement that SQLite stored for table; a missing
	 * table gives false. The finally block closes the cursor, database and helper on both returns,
	 * and no dbLock is taken.
	 */
	public static boolean tableContainsColumn(Context context, String table, String column) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String querySql = "select sql from sqlite_master where type='table' and name=?";
		Cursor cursor = database.rawQuery(querySql, new String[]{table});
		try {
			if (cursor.moveToNext()) {
				String sql = cursor.getString(0);
				// This is a substring search over the whole statement text, not a parse of its
				// column list, so any occurrence of the text counts as a match.
				if (sql.contains(column)) {
					return true;
				}
			}
			return false;
		} finally {
			cursor.close();
			database.close();
			dbHelper.close();
		}
	}

	/**
	 * Writes each Topic of list into MyWrongSet inside one transaction and then, if report is
	 * true, queues an insert upload with InfoTable 3 for each topic. A null or empty list returns
	 * false and touches nothing.
	 */
	public static boolean saveWrongSets(Context context, List list, boolean report){
		ContentValues values;
		boolean saveStatus;

		if(list==null||list.size()==0) {
			saveStatus = false;
		}else{
			values = new ContentValues();
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			// The transaction commits all rows together; setTransactionSuccessful must be called
			// before endTransaction, or the writes are rolled back.
			database.beginTransaction();
			for (int i=0;i<list.size();i++) {
				values.clear();
				values.put(questionIdColumn, ((Topic) list.get(i)).getQuestionId());
				values.put(mainTestItemColumn, ((Topic) list.get(i)).getMainTestItem());
				// REPLACE INTO removes any row with the same QuestionId primary key before
				// inserting, so a topic already listed is rewritten with its current MainTestItem
				// rather than raising a conflict.
				database.execSQL("replace into " + wrongSetTable + "(" + questionIdColumn + "," + mainTestItemColumn + ")values ("+((Topic) list.get(i)).getQuestionId() + "," + ((Topic) list.get(i)).getMainTestItem() + ")");
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
			dbHelper.close();

			dbLock.unlock();

			saveStatus = true;
			// The upload rows are written after unlock, one by one, each through saveUploadRecord
			// and its own lock.
			if(report) {//true：上传 false：不上传
				UploadRecord cr;
				for (int i=0;i<list.size();i++) {
					cr =new UploadRecord();
					cr.questionId = ((Topic) list.get(i)).getQuestionId();
					cr.infoTable = 3;//InfoTable 1 favorite 2 note 3 wrongSet
					cr.operFlag = 1;//OperFlag 1 insert 2 delete
					cr.noteText = "";
					saveUploadRecord(context, cr);
				}
			}
		}

		return saveStatus;
	}

	/**
	 * Copies account, userKey and level into the UserInfo row with UserId 1. Only an update is
	 * issued, so nothing is written when that row is absent; the method returns false on every
	 * path.
	 */
	public static boolean saveUserProfile(UserInfo profile, Context context) {
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.clear();
		values.put(userNameColumn,profile.account);
		values.put(passWordColumn, profile.userKey);
		values.put(vipLevelColumn, profile.level);
		// Only the row with UserId 1 is matched; rows with other ids stay as they are.
		database.update(userInfoTable,values,userIdColumn+"=1",null);
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return false;
	}

	/**
	 * Replaces the password of the UserId 1 row and returns true whether or not a row matched.
	 */
	public static boolean updatePassword(String pwd, Context context) {
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.clear();
		values.put(passWordColumn,pwd);
		database.update(userInfoTable,values,userIdColumn+"=1",null);
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Counts the TestNumber rows of the type; DataBaseType is that table's primary key, so the
	 * result is 0 or 1. A negative subject type returns 0 without opening the database.
	 */
	public static int countTestNumberRecords(int dataBaseType, Context context){
		int testCounts;
		String subjectWhere = "";
		Cursor cursor;
		if(ExamActivity.getSubjectType(dataBaseType)<0) {
			testCounts = 0;
		}else{
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();

			subjectWhere = "DataBaseType=" + dataBaseType;
			String[] columns = {testNumberListColumn};

			cursor = database.query(testNumberTable, columns, subjectWhere, null, null, null, null);
			testCounts = cursor.getCount();

			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}
		return testCounts;
	}


	/**
	 * Returns heapTime of the type's MemCurIndex row as an int, or 0 when there is no row.
	 */
	public static int getHeapTime(Context context, int dataBaseType){
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		String subjectWhere = "";
		Cursor cursor;
		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		String[] columns = {heapTimeColumn};
		int lastTime = 0;

		// The database was opened before this point; only the query and the closing run under the
		// lock.
		dbLock.lock();
		cursor = database.query(memCurIndexTable, columns, subjectWhere, null, null, null, null);

		if(cursor.getCount() == 0){
			lastTime = 0;
			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}else{
			cursor.moveToFirst();
			lastTime = cursor.getInt(cursor.getColumnIndex(heapTimeColumn));
			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}
		return lastTime;
	}

	/**
	 * Returns one delimited string for each question whose chosen flag column is 1. The table is
	 * picked by the raw dataBaseType (1 base, 2 emulate, 3 past-year, anything else pre-guess),
	 * not by getSubjectType.
	 */
	public static List loadFlaggedQuestions(Context context, int dataBaseType, int flagKind){		//加载带指定标志的题目

		List answerList = new ArrayList();
		final String[] columns = new String[]{
				testIdColumn/*0*/, commonTestSubjectColumn, preTestSubjectColumn, testSubjectColumn, questionIdColumn/*4*/,
				answerAColumn, answerBColumn, answerCColumn, answerDColumn, answerEColumn/*9*/,
				questionAnswerColumn, questionTypeColumn, dataBaseTypeColumn, myAnswerColumn, favoriteFlagColumn/*14*/,
				wrongSetFlagColumn , populateFavoriteColumn, populateWrongSetColumn, noteTextColumn, analysisTextColumn/*19*/
		};
		String subjectWhere;
		// flagKind 1 selects FavoriteFlag, 2 WrongSetFlag, 3 populateFavorite, 4 populateWrongSet,
		// and any other value MyNoteFlag.
		if(flagKind == 1){
			subjectWhere = favoriteFlagColumn+"=1";
		}else if(flagKind == 2) {
			subjectWhere = wrongSetFlagColumn+"=1";
		}else if(flagKind == 3){
			subjectWhere = populateFavoriteColumn+"=1";
		}else if(flagKind == 4) {
			subjectWhere = populateWrongSetColumn+"=1";
		}else{
			subjectWhere = myNoteFlagColumn+"=1";
		}

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor;
		if(dataBaseType==1){
			cursor = database.query(dataBaseTestTable, columns, subjectWhere, null, null, null, null);
		}else if(dataBaseType==2) {
			cursor = database.query(emulateTestTable, columns, subjectWhere, null, null, null, null);
		}else if(dataBaseType==3){
			cursor = database.query(pastYearTestTable, columns, subjectWhere, null, null, null, null);
		}else{
			cursor = database.query(preGuessTestTable, columns, subjectWhere, null, null, null, null);
		}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// The layout is "#id#type#@" followed by subject, answer, options A to E, favorite
			// flag, wrong flag, MyAnswer, note, analysis, pre-subject and common subject,
			// separated by '@'. Values are raw column text, not hex-decoded, and a null column
			// turns into the text "null" through string concatenation.
			String item = "#" + cursor.getString(cursor.getColumnIndex(questionIdColumn)) + "#" +
					cursor.getString(cursor.getColumnIndex(dataBaseTypeColumn)) + "#@" +
					cursor.getString(cursor.getColumnIndex(testSubjectColumn)) + "@" +			//questionINFO
					cursor.getString(cursor.getColumnIndex(questionAnswerColumn)) + "@" +		//正确答案
					cursor.getString(cursor.getColumnIndex(answerAColumn)) + "@" +
					cursor.getString(cursor.getColumnIndex(answerBColumn)) + "@" +
					cursor.getString(cursor.getColumnIndex(answerCColumn)) + "@" +
					cursor.getString(cursor.getColumnIndex(answerDColumn)) + "@" +
					cursor.getString(cursor.getColumnIndex(answerEColumn)) + "@" +
					cursor.getString(cursor.getColumnIndex(favoriteFlagColumn)) + "@" +
					cursor.getString(cursor.getColumnIndex(wrongSetFlagColumn)) + "@" +
					cursor.getString(cursor.getColumnIndex(myAnswerColumn)) + "@" +
					cursor.getString(cursor.getColumnIndex(noteTextColumn)) + "@" +             //我的备注
					cursor.getString(cursor.getColumnIndex(analysisTextColumn)) + "@" +           //解析

					cursor.getString(cursor.getColumnIndex(preTestSubjectColumn)) + "@" +		//大题名称
					cursor.getString(cursor.getColumnIndex(commonTestSubjectColumn));			//案例或通用题干
			answerList.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return answerList;
	}

	public static void insertUserProfile(ContentValues values, Context context) {
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.insert(userInfoTable, null, values);
		database.close();
		dbHelper.close();

		dbLock.unlock();
	}

	/**
	 * Drops and recreates MemCurIndex, DataBaseVersion, MyFavorite, MyNote, MyWrongSet, TestNumber
	 * and UserInfoUpload, so stored lists, scores, versions and pending uploads are all erased.
	 * The question tables, UserInfo and MyRanking are left alone.
	 */
	public static void createAllTables(Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.execSQL("DROP TABLE IF EXISTS "+memCurIndexTable);
		database.execSQL("DROP TABLE IF EXISTS "+dataBaseVersionTable);
		database.execSQL("DROP TABLE IF EXISTS "+favoriteTable);
		database.execSQL("DROP TABLE IF EXISTS "+noteTable);
		database.execSQL("DROP TABLE IF EXISTS "+wrongSetTable);
		database.execSQL("DROP TABLE IF EXISTS "+testNumberTable);
		database.execSQL("DROP TABLE IF EXISTS "+userInfoUploadTable);

		String query;
		// Every progress and score column is text; getAverageCredit, getCreditPosition and the
		// other readers use getInt or getLong, which SQLite converts from the stored text.
		query = "create table "+ memCurIndexTable +" (DataBaseType integer  "+"primary key,DataBaseTypeName text, "+
				" CurTestIndex text, CurPracticeIndex text, CreditOne text, CreditTimeOne text, CreditTwo text, CreditTimeTwo text, CreditThree text, CreditTimeThree text,"+
				" CreditFour text, CreditTimeFour text, CreditFive text, CreditTimeFive text, CreditSix text, CreditTimeSix text,"+
				" CreditSeven text, CreditTimeSeven text, NetWorkingRanking text," +
				"LearningProgress text, ElapseTime text, CreditPosition text, lastCredit text, heapTime text, evenCredit text, "+
				"MemBackup_2 text, MemBackup_3 text, " +
				" MemBackup_4 text,  MemBackup_5 text, MemBackup_6 text);";
		database.execSQL(query);
		query = "create table if not exists "+dataBaseVersionTable+" (ID integer primary key autoincrement, DBVersion text);";
		database.execSQL(query);
		// The list tables use QuestionId as primary key, which the add methods and saveWrongSets'
		// REPLACE depend on.
		query = "create table if not exists "+favoriteTable+" (QuestionId integer primary key, MainTestItem int);";
		database.execSQL(query);
		query = "create table if not exists "+noteTable+" (QuestionId integer  primary key, " +
				mainTestItemColumn+" integer, " +
				noteTextColumn+" text, "+
				timeDateColumn+" long, "+
				favoriteColumn+" integer);";
		database.execSQL(query);
		query = "create table if not exists "+wrongSetTable+" (QuestionId integer primary key, MainTestItem int);";
		database.execSQL(query);
		query = "create table if not exists "+testNumberTable+" (DataBaseType integer  primary key, TestNumberList text);";
		database.execSQL(query);
		// The two-column key lets one question be pending once in each list at the same time, and
		// it is the pair that saveUploadRecord looks up before deciding between update and insert.
		query = "create table if not exists " + userInfoUploadTable + " (" +
				questionIdColumn + " integer, " + infoTableColumn + " integer, " + operFlagColumn + " integer, " +
				noteTextColumn + " text, " + "primary key (" + questionIdColumn + ", " +infoTableColumn + "));";
		database.execSQL(query);

		database.close();
		dbHelper.close();

		dbLock.unlock();
	}

	/**
	 * Sets populateFavorite to "1" on one question of the type in its subject table; types outside
	 * 1 to 4 change nothing. Returns false on every path.
	 */
	public static boolean setFavoritePopulated(int dataBaseType, int questionId, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		String subjectWhere;
		ContentValues values = new ContentValues();
		values.clear();
		values.put(populateFavoriteColumn, "1");
		subjectWhere = questionIdColumn+"="+questionId+" and "+dataBaseTypeColumn+"="+dataBaseType;
		if(ExamActivity.getSubjectType(dataBaseType)==1) {
			database.update(dataBaseTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==2) {
			database.update(emulateTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
			database.update(pastYearTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
			database.update(preGuessTestTable, values, subjectWhere, null);
		}

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return false;
	}

	/**
	 * Stores testNumberList for the type, updating the existing TestNumber row or inserting one.
	 * The text is later placed inside "in (...)", so it must be comma-separated ids such as
	 * "5,8,13".
	 */
	public static boolean saveTestNumberList(Context context, int dataBaseType, String testNumberList){
		ContentValues values = new ContentValues();
		String subjectWhere = "";

		values.clear();
		values.put(testNumberListColumn, testNumberList);

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		String[] columns = new String[]{testNumberListColumn};
		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;
		Cursor cursor = database.query(testNumberTable, columns, subjectWhere, null, null, null, null);
		if(cursor != null)
			cursor.moveToFirst();
		// With DataBaseType as the primary key there is at most one row to update.
		if(cursor.getCount()!=0){
			database.update(testNumberTable, values, subjectWhere, null);
		}else{
			values.clear();
			values.put(dataBaseTypeColumn, dataBaseType);
			values.put(testNumberListColumn, testNumberList);
			database.insert(testNumberTable, null, values);
		}
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return true;
	}

	/**
	 * Sets FavoriteFlag to flag and LastTime to getCurrentTime() on one question of the type in
	 * its subject table; loadFlaggedQuestions kind 1 selects rows whose flag is "1".
	 */
	public static boolean updateFavoriteFlag(Context context, int questionId, String flag, int dataBaseType){
		ContentValues values = new ContentValues();
		String subjectWhere = "";

		values.put(favoriteFlagColumn, flag);
		values.put(lastTimeColumn, getCurrentTime());
		subjectWhere = questionIdColumn+"="+questionId + " and " + dataBaseTypeColumn +"="+ dataBaseType;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		if(ExamActivity.getSubjectType(dataBaseType)==1) {
			database.update(dataBaseTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==2) {
			database.update(emulateTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
			database.update(pastYearTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
			database.update(preGuessTestTable, values, subjectWhere, null);
		}

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return true;
	}

	/**
	 * Works like addFavorite for MyWrongSet, except that a newly written row always queues an
	 * insert upload with InfoTable 3, as there is no report switch. A null record returns false.
	 */
	public static boolean addWrongSet(Context context, AnswerRecord answerRecord) {
		boolean saveStatus = true;

		if(answerRecord!=null) {
			ContentValues values = new ContentValues();
			int insert = 0;
			values.clear();
			values.put(questionIdColumn, answerRecord.questionId);
			values.put(mainTestItemColumn, answerRecord.mainTestItem);
			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();

			String[] columns = new String[]{questionIdColumn};
			String subjectWhere = questionIdColumn + "=" + answerRecord.questionId;
			Cursor cursor = database.query(wrongSetTable, columns, subjectWhere, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				database.insert(wrongSetTable, null, values);
				insert = 1;
			}
			cursor.close();

			database.close();
			dbHelper.close();

			dbLock.unlock();

			// insert is 1 only when the lookup found no row, so an already listed question queues
			// no upload.
			if(insert == 1) {
				UploadRecord cr = new UploadRecord();
				cr.questionId = answerRecord.questionId;
				cr.infoTable = 3;//InfoTable 1 favorite 2 note 3 wrongSet
				cr.operFlag = 1;//OperFlag 1 insert 2 delete
				cr.noteText = "";
				saveUploadRecord(context, cr);
			}
		}else{
			saveStatus = false;
		}

		return saveStatus;
	}

	/**
	 * Keeps one version value: DBVersion is updated in every existing row, or a row with ID 1 is
	 * inserted when the table is empty. A null version returns false without opening the database.
	 */
	public static boolean saveDataBaseVersion(Context context, String dbVersion){
		boolean saveStatus;

		if(dbVersion==null) {
			saveStatus = false;
		}else{
			ContentValues values = new ContentValues();
			values.clear();
			values.put(dbVersionColumn, dbVersion);

			dbLock.lock();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();

			String[] columns = new String[]{dbVersionColumn};
			Cursor cursor = database.query(dataBaseVersionTable, columns, null, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
			// The update has no WHERE, so it reaches every row; with the single row created below
			// that means just that row.
			if (cursor.getCount() != 0) {
				database.update(dataBaseVersionTable, values, null, null);
			} else {
				values.clear();
				values.put("ID", 1);
				values.put(dbVersionColumn, dbVersion);
				database.insert(dataBaseVersionTable, null, values);
			}
			database.close();
			dbHelper.close();

			dbLock.unlock();

			saveStatus = true;
		}

		return saveStatus;
	}

	/**
	 * Formats the current local time as year年, month月, day日, then hour:minute.
	 */
	public static String getCurrentTime(){

		String time = "";
		Calendar calendar = Calendar.getInstance();
		time += calendar.get(Calendar.YEAR)+"年";
		// Calendar.MONTH counts from 0, hence the +1; the hour is not padded.
		time += (calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日"+calendar.get(Calendar.HOUR_OF_DAY)+":";
		int minute = calendar.get(Calendar.MINUTE);
		// Only the minute is padded to two digits, so 9:05 comes out as "9:05" and 14:30 as
		// "14:30".
		if(minute<10) {
			time = time+"0";
		}
		time += minute;

		return time ;
	}

	/**
	 * Returns "#c1#t1#c2#t2#...#c7#t7#last#", built from the type's seven score slots, their times
	 * and lastCredit, or "" when the row is missing.
	 */
	public static String getCreditSummary(Context context, int dataBaseType){
		final String[] columns = new String[]{dataBaseTypeColumn, curTestIndexColumn, creditOneColumn, creditTimeOneColumn,
				creditTwoColumn, creditTimeTwoColumn, creditThreeColumn, creditTimeThreeColumn,
				creditFourColumn, creditTimeFourColumn, creditFiveColumn, creditTimeFiveColumn,
				creditSixColumn, creditTimeSixColumn, creditSevenColumn, creditTimeSevenColumn,
				netWorkingRankingColumn, learningProgressColumn, elapseTimeColumn, creditPositionColumn, lastCreditColumn
		};
		String subjectWhere;
		String cht ="";
		subjectWhere = dataBaseTypeColumn+"=" + dataBaseType;

        dbLock.lock();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        Cursor cursor;
        cursor = database.query(memCurIndexTable, columns, subjectWhere, null, null, null, null);
        // More columns are queried than read; only the seven slots, their times and lastCredit go
        // into the result, and a null column appears as "null".
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
	    	cht = "#"+cursor.getString(cursor.getColumnIndex(creditOneColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditTimeOneColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditTwoColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditTimeTwoColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditThreeColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditTimeThreeColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditFourColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditTimeFourColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditFiveColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditTimeFiveColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditSixColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditTimeSixColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditSevenColumn));
			cht += "#"+cursor.getString(cursor.getColumnIndex(creditTimeSevenColumn));
			// The closing '#' makes the string end with a separator, so splitting on '#' gives an
			// empty first element followed by the fifteen values.
			cht = cht + "#"+cursor.getString(cursor.getColumnIndex(lastCreditColumn))+"#";
		}

		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return cht;
	}

	/**
	 * Loads base questions of one main item that are in favorites (listKind 1), the wrong set (2) or
	 * notes (5). The main item test sits in the ON clause, which for an inner join filters the
	 * same way a WHERE would.
	 */
	public static List loadJoinedQuestions(Context context, int mainTestItem, int listKind){		//加载收藏、错题或笔记中的题目

		List answerList = new ArrayList();
		String joinTable = null;
		String subjectWhere = "";

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor;
		// The three kinds build the same join and differ only in the list table.
		if(listKind == 1){
			joinTable = favoriteTable;
			subjectWhere = "SELECT * FROM "+dataBaseTestTable+" INNER JOIN "+joinTable+" ON "+dataBaseTestTable+"."+mainTestItemColumn+" = "+mainTestItem+" and "
					+dataBaseTestTable+"."+questionIdColumn+"="+joinTable+"."+questionIdColumn;

		}else if(listKind == 2){
			joinTable = wrongSetTable;
			subjectWhere = "SELECT * FROM "+dataBaseTestTable+" INNER JOIN "+joinTable+" ON "+dataBaseTestTable+"."+mainTestItemColumn+" = "+mainTestItem+" and "
					+dataBaseTestTable+"."+questionIdColumn+"="+joinTable+"."+questionIdColumn;

		}else if(listKind == 5){
			joinTable = noteTable;
			subjectWhere = "SELECT * FROM "+dataBaseTestTable+" INNER JOIN "+joinTable+" ON "+dataBaseTestTable+"."+mainTestItemColumn+" = "+mainTestItem+" and "
					+dataBaseTestTable+"."+questionIdColumn+"="+joinTable+"."+questionIdColumn;
		}
		// SELECT * returns a QuestionId from both tables; the join makes them equal, so the id
		// read below is the same whichever column getColumnIndex finds.
		cursor = database.rawQuery(subjectWhere, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// The answer text is decoded and formatted the same way as in loadQuestionsByIds.
			String answer = cursor.getString(cursor.getColumnIndex(questionAnswerColumn));
			String questionType = cursor.getString(cursor.getColumnIndex(questionTypeColumn));
			String analysis = decodeHexText(cursor.getString(cursor.getColumnIndex(analysisColumn)));
			String answerA = decodeHexText(cursor.getString(cursor.getColumnIndex(answerAColumn)));
			String answerB = decodeHexText(cursor.getString(cursor.getColumnIndex(answerBColumn)));
			String answerC = decodeHexText(cursor.getString(cursor.getColumnIndex(answerCColumn)));
			String answerD = decodeHexText(cursor.getString(cursor.getColumnIndex(answerDColumn)));
			String answerE = decodeHexText(cursor.getString(cursor.getColumnIndex(answerEColumn)));
			String answerText = formatAnswerText(questionType, answer, answerA, answerB, answerC, answerD, answerE, analysis);
			int qId = cursor.getInt(cursor.getColumnIndex(questionIdColumn));
			AnswerRecord as = new AnswerRecord();
			as.setQuestionId(qId);
			as.setCommonTestSubject(decodeHexText(cursor.getString(cursor.getColumnIndex(commonTestSubjectColumn))));
			as.setTestSubject(decodeHexText(cursor.getString(cursor.getColumnIndex(testSubjectColumn))));
			as.setAnswerText(answerText);
			answerList.add(as);
			cursor.moveToNext();
		}

		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return answerList;
	}

	/**
	 * Adds a MyRanking row from values, which must carry DataBaseType for updateRankingScore and
	 * getRankingList to find it.
	 */
	public static void insertRanking(ContentValues values, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.insert(rankingTable, null, values);
		database.close();
		dbHelper.close();

		dbLock.unlock();
	}

	/**
	 * Sets populateWrongSet to "1" on one question of the type in its subject table; types outside
	 * 1 to 4 change nothing. Returns false on every path.
	 */
	public static boolean setWrongSetPopulated(int dataBaseType, int questionId, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		String subjectWhere;
		ContentValues values = new ContentValues();
		values.clear();
		values.put(populateWrongSetColumn, "1");
		subjectWhere = questionIdColumn+"="+questionId+" and "+dataBaseTypeColumn+"="+dataBaseType;
		if(ExamActivity.getSubjectType(dataBaseType)==1) {
			database.update(dataBaseTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==2) {
			database.update(emulateTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
			database.update(pastYearTestTable, values, subjectWhere, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
			database.update(preGuessTestTable, values, subjectWhere, null);
		}

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return false;
	}

	/**
	 * Deletes every question of the type from its subject table. A negative subject type returns
	 * false and touches nothing; other types return true, though types outside 1 to 4 delete
	 * nothing.
	 */
	public static boolean deleteTestQuestions(int dataBaseType, Context context){
		boolean deleteStatus;
		String subjectWhere;
		if(ExamActivity.getSubjectType(dataBaseType)<0){
			deleteStatus = false;
		}else{
			dbLock.lock();
			subjectWhere = dataBaseTypeColumn+"="+dataBaseType;
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase database = dbHelper.getWritableDatabase();

			if(ExamActivity.getSubjectType(dataBaseType)==1) {
				database.delete(dataBaseTestTable, subjectWhere, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==2) {
				database.delete(emulateTestTable, subjectWhere, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
				database.delete(pastYearTestTable, subjectWhere, null);
			}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
				database.delete(preGuessTestTable, subjectWhere, null);
			}

			database.close();
			dbHelper.close();

			dbLock.unlock();

			deleteStatus = true;
		}

		return deleteStatus;
	}

	/**
	 * Sets populateFavorite to 0 and stamps LastTime on every row of all four question tables,
	 * whatever their type. Returns false on every path.
	 */
	public static boolean resetFavoritePopulated(Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.clear();
		values.put(populateFavoriteColumn, 0);
		values.put(lastTimeColumn, getCurrentTime());
		database.update(dataBaseTestTable, values, null,null);
		database.update(emulateTestTable, values, null,null);
		database.update(pastYearTestTable, values, null,null);
		database.update(preGuessTestTable, values, null,null);
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return false;
	}

	/**
	 * Checks sqlite_master for a table of that name, without taking dbLock.
	 */
	public static boolean tableExists(Context context, String tableName){
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		boolean tableStatus;
		String querySql = "select count(*) as c from sqlite_master where type='table' and name=?";
		Cursor cursor = database.rawQuery(querySql, new String[]{tableName});
		// count(*) yields one row even for a missing table, in which case the count is 0 and the
		// result false.
		if(cursor.moveToNext()){
			int count = cursor.getInt(0);
			if(count>0){
				tableStatus = true;
			}
			else{
				tableStatus = false;
			}
		}else{
			tableStatus = false;
		}
		cursor.close();
		database.close();
		dbHelper.close();
		return tableStatus;
	}

	/**
	 * Returns questionId as text when MyWrongSet lists it under mainTestItem, otherwise "";
	 * callers test membership by comparing with "".
	 */
	public static String getWrongSetQuestionId(int questionId, int mainTestItem, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = new String[] {questionIdColumn};
		String subjectWhere = questionIdColumn+"="+questionId+" and "+mainTestItemColumn+"="+mainTestItem;
		Cursor cursor = database.query(wrongSetTable, columns, subjectWhere, null, null, null, null);
		if(cursor!=null){
			cursor.moveToFirst();
		}
		String question;
		if(cursor.getCount()!=0){
			question = cursor.getString(cursor.getColumnIndex(questionIdColumn));
		}else{
			question = "";
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return question;
	}

	/**
	 * Returns the note text stored for qId, or "" when there is no note.
	 */
	public static String getNoteText(int qId, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = new String[] {noteTextColumn};
		String subjectWhere = questionIdColumn+"="+qId;
		Cursor cursor = database.query(noteTable, columns, subjectWhere, null, null, null, null);
		if(cursor!=null){
			cursor.moveToFirst();
		}
		String answerText;
		if(cursor.getCount()!=0){
			answerText = cursor.getString(cursor.getColumnIndex(noteTextColumn));
		}else{
			answerText = "";
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return answerText;
	}

	/**
	 * Collects question ids from the list picked by listKind, then loads those ids from the base table.
	 */
	public static List loadListQuestions(Context context, int mainItem, int listKind){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String questionId = "";
		Cursor cursor = null;
		List answerList;
		final String[] columns = new String[]{questionIdColumn};
		final String subjectWhere = mainTestItemColumn + " = " + mainItem;

		// Kinds 1, 2 and 5 read a list table filtered by mainItem; kinds 3 and 4 read every
		// QuestionId of the past-year or pre-guess table and ignore mainItem.
		if(listKind == 1){
			cursor = database.query(favoriteTable, columns, subjectWhere, null, null, null, null);
		}else if(listKind == 2) {
			cursor = database.query(wrongSetTable, columns, subjectWhere, null, null, null, null);
		}else if(listKind == 3) {
			cursor = database.query(pastYearTestTable, columns, null, null, null, null, null);
		}else if(listKind == 4) {
			cursor = database.query(preGuessTestTable, columns, null, null, null, null, null);
		}else if(listKind == 5) {
			cursor = database.query(noteTable, columns, subjectWhere, null, null, null, null);
		}

		cursor.moveToFirst();
		// Builds "id1,id2,..."; a comma is added only when another row follows, so there is no
		// trailing comma.
		while (!cursor.isAfterLast()){
			String s = cursor.getString(cursor.getColumnIndex(questionIdColumn));
			questionId += s;
			cursor.moveToNext();
			if(cursor.isAfterLast()){

			}else{
				questionId += ",";
			}
		}
		cursor.close();
		database.close();
		dbHelper.close();
		// The lock is released before loadQuestionsByIds, which takes it again itself.
		dbLock.unlock();
		// An empty id list skips loadQuestionsByIds, whose IN list must not be empty, and yields
		// an empty list.
		if(questionId.compareTo("")!=0) {
			answerList = loadQuestionsByIds(context, questionId);
		}else{
			answerList = new ArrayList();
		}
		// For notes, each record gets its text from a separate getNoteText call, one query per
		// record.
		if(listKind==5){
			for (int i = 0; i < answerList.size(); i++) {
				String answerText = getNoteText(Integer.valueOf(((AnswerRecord)answerList.get(i)).getQuestionId()), context);
				((AnswerRecord)answerList.get(i)).setNote(answerText);
			}
		}
		return answerList;
	}

	/**
	 * Same as resetFavoritePopulated, for populateWrongSet.
	 */
	public static boolean resetWrongSetPopulated(Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.clear();
		values.put(populateWrongSetColumn, 0);
		values.put(lastTimeColumn, getCurrentTime());
		database.update(dataBaseTestTable, values, null,null);
		database.update(emulateTestTable, values, null,null);
		database.update(pastYearTestTable, values, null,null);
		database.update(preGuessTestTable, values, null,null);
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return false;
	}

	/**
	 * Returns how many types have a MemCurIndex row, one row per DataBaseType.
	 */
	public static int countDataBaseTypes(Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		String[] columns = new String[]{dataBaseTypeColumn};
		Cursor cursor = database.query(memCurIndexTable, columns, null, null, null, null, null);

		int	dBTypes = 0;
		if(cursor==null){
			dBTypes = 0;
		}else{
			dBTypes = cursor.getCount();
		}

		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return dBTypes;
	}

	/**
	 * Stamps only CreditTimeOne of the type's row with getCurrentTime and returns 0.
	 */
	public static int updateCreditTime(Context context, int dataBaseType){
		ContentValues values = new ContentValues();
		String subjectWhere;
		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;

		values.put(creditTimeOneColumn, getCurrentTime());

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.update(memCurIndexTable, values, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return 0;
	}

	/**
	 * Returns a record with only questionId and mainTestItem set when the question is a favorite,
	 * or null otherwise.
	 */
	public static AnswerRecord getFavoriteRecord(int questionId, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		String subjectWhere;
		Cursor cursor;
		String[] columns = new String[]{questionIdColumn, mainTestItemColumn};
		AnswerRecord answerRecord = null;
		subjectWhere = questionIdColumn+"="+questionId;
		cursor = database.query(favoriteTable, columns, subjectWhere, null, null, null, null);
		if(cursor!=null)
			cursor.moveToFirst();
		if(cursor.getCount()!=0){
			answerRecord = new AnswerRecord();
			answerRecord.questionId = cursor.getInt(cursor.getColumnIndex(questionIdColumn));
			answerRecord.mainTestItem = cursor.getInt(cursor.getColumnIndex(mainTestItemColumn));
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return answerRecord;
	}

	/**
	 * Writes ranking into CreditOne and lastCredit of the type's row; unlike updateCreditRecord
	 * type 1, it leaves CreditTimeOne unchanged.
	 */
	public static boolean updateCreditOne(Context context, int dataBaseType, int ranking){
		ContentValues values = new ContentValues();
		String subjectWhere;
		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;

		values.put(creditOneColumn, ranking);
		values.put(lastCreditColumn, ranking);

		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.update(memCurIndexTable, values, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Returns the number of UserInfo rows; 0 means no account has been stored.
	 */
	public static int countUsers(Context context){ //检查用户是否存在　
		int userCounts;
		String subjectWhere;
		Cursor cursor;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		subjectWhere = null;
		String[] columns = {userIdColumn};

		cursor = database.query(userInfoTable, columns, subjectWhere, null, null, null, null);
		if(cursor == null){
			userCounts = 0;
		}else{
			userCounts = cursor.getCount();
		}

		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return userCounts;
	}


	/**
	 * Averages the type's seven score slots, skipping those that hold 999, and rounds up only when
	 * the remainder is more than half the number of used slots. Returns 0 when there is no row or
	 * when every slot is 999.
	 */
	public static int getAverageCredit(Context context, int dataBaseType){
		Cursor cursor;
		String subjectWhere;
		final String[] columns = new String[]{creditOneColumn, creditTwoColumn, creditThreeColumn, creditFourColumn, creditFiveColumn, creditSixColumn, creditSevenColumn};
		int[] creditList = new int[7];
		int averageCredit = 0;
		int rightPeriod = 0;
		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		cursor = database.query(memCurIndexTable, columns, subjectWhere, null, null, null, null);

		if(cursor.getCount() == 0){
			averageCredit = 0;
			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}else{
			cursor.moveToFirst();
			creditList[0] = cursor.getInt(cursor.getColumnIndex(creditOneColumn));
			creditList[1] = cursor.getInt(cursor.getColumnIndex(creditTwoColumn));
			creditList[2] = cursor.getInt(cursor.getColumnIndex(creditThreeColumn));
			creditList[3] = cursor.getInt(cursor.getColumnIndex(creditFourColumn));
			creditList[4] = cursor.getInt(cursor.getColumnIndex(creditFiveColumn));
			creditList[5] = cursor.getInt(cursor.getColumnIndex(creditSixColumn));
			creditList[6] = cursor.getInt(cursor.getColumnIndex(creditSevenColumn));
			// Example: slots 80 and 83 give 163 over 2, and the remainder 1 is not above 2/2 = 1,
			// so the result is 81; slots 80, 82 and 83 give 245 over 3, whose remainder 2 is above
			// 1, so 81 + 1 = 82.
			for(int i = 0;i<7;i++){
				if(creditList[i]!=999){
					averageCredit = averageCredit+creditList[i];
					rightPeriod++;
				}
			}
			// This guard keeps the division from running when no slot was used, leaving the result
			// 0.
			if(rightPeriod!=0) {
				if (averageCredit % rightPeriod > rightPeriod / 2) {
					averageCredit = averageCredit / rightPeriod + 1;
				} else {
					averageCredit = averageCredit / rightPeriod;
				}
			}
			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}
		return averageCredit;
	}

	/**
	 * Returns questionId as text when MyWrongSet lists it under any main item, otherwise "".
	 */
	public static String getWrongSetIdByQuestion(int questionId, Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = new String[] {questionIdColumn};
		String subjectWhere = questionIdColumn+"="+questionId;
		Cursor cursor = database.query(wrongSetTable, columns, subjectWhere, null, null, null, null);
		if(cursor!=null){
			cursor.moveToFirst();
		}
		String question;
		if(cursor.getCount()!=0){
			question = cursor.getString(cursor.getColumnIndex(questionIdColumn));
		}else{
			question = "";
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return question;
	}

	/**
	 * flag 1 deletes from the wrong set, 2 deletes the note with report on, and any other value
	 * deletes the favorite; each path queues a delete upload.
	 */
	public static void deleteByFlag(Context context,int questionId, int flag){
		if(flag==1) {
			deleteWrongSet(context,questionId);
		}else if(flag==2) {
			deleteNote(context,questionId,true);
		}else{
			deleteFavorite(context,questionId);
		}
	}

	/**
	 * Returns ElapseTime of the type's row as a long, or 0 when there is no row.
	 */
	public static long getElapseTime(Context context, int dataBaseType){
		String subjectWhere;
		Cursor cursor;
		String[] columns = new String[]{elapseTimeColumn};

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		subjectWhere = dataBaseTypeColumn+"="+dataBaseType;
		cursor = database.query(memCurIndexTable, columns, subjectWhere, null, null, null, null);
		cursor.moveToFirst();
		long elapseTime = 0;
		if(cursor.getCount()!=0){
			elapseTime = cursor.getLong(cursor.getColumnIndex(elapseTimeColumn));
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return elapseTime;
	}

	/**
	 * Returns "#type#credit#time" for each MyRanking row, sorted by DataBaseType ascending. With
	 * no rows it returns null rather than an empty list, so callers have to check for null.
	 */
	public static List getRankingList(Context context){
		Cursor cursor;
		final String[] columns = new String[]{dataBaseTypeColumn, creditColumn, doTestTimeColumn};
		List<String> rankingList = null;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		cursor = database.query(rankingTable, columns, null, null, null, null, "DataBaseType ASC");

		// Both branches close and unlock on their own; rankingList stays null on this path.
		if(cursor.getCount() == 0){
			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}else{
			rankingList = new ArrayList<String>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				String testContent = "";
				testContent = "#"+cursor.getString(cursor.getColumnIndex(dataBaseTypeColumn));
				testContent += "#"+cursor.getString(cursor.getColumnIndex(creditColumn));
				testContent += "#"+cursor.getString(cursor.getColumnIndex(doTestTimeColumn));
				rankingList.add(testContent);
				cursor.moveToNext();
			}
			cursor.close();
			database.close();
			dbHelper.close();

			dbLock.unlock();
		}
		return rankingList;
	}

	/**
	 * Resets the stored answer to "N" for the base-table questions in the type's TestNumber list
	 * and returns true.
	 */
	public static boolean resetAnswerFlag(Context context, int dataBaseType, int index){
		ContentValues values = new ContentValues();
		String subjectWhere;

		values.clear();
		// index 0 resets MyTestAnswer and index 1 resets MyPraticeAnswer; no other index puts a
		// value in.
		if(index==0){
			values.put(myTestAnswerColumn, "N");
		}else if(index==1){
			values.put(myPracticeAnswerColumn, "N");
		}

		// getTestNumberList takes and releases the lock itself, so it runs before this method
		// locks; its comma-separated list is wrapped as "(...)" for the IN clause.
		String noteId = "("+getTestNumberList(context, dataBaseType)+")";
		subjectWhere = " QuestionID in "+noteId;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.update(dataBaseTestTable, values, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return true;
	}

	/**
	 * Returns the first UserInfo row as a UserInfo, or null when the table is empty; no filter is
	 * applied, unlike the writers, which target UserId 1.
	 */
	public static UserInfo getUserProfile(Context context) {
		Cursor cursor;
		String admission;
		final String[] columns = new String[]{userNameColumn, passWordColumn, vipLevelColumn};
		UserInfo userProfile;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		admission = null;
		userProfile = null;

		cursor = database.query(userInfoTable, columns, admission, null, null, null, null);
		if(cursor.getCount() == 0){		//用户列表为空
			cursor.close();
			database.close();
			dbHelper.close();
			dbLock.unlock();
		}else{
			cursor.moveToFirst();
			userProfile = new UserInfo();

			userProfile.account = cursor.getString(cursor.getColumnIndex(userNameColumn));
			userProfile.userKey = cursor.getString(cursor.getColumnIndex(passWordColumn));
			userProfile.level = cursor.getString(cursor.getColumnIndex(vipLevelColumn));

			cursor.close();
			database.close();
			dbHelper.close();
			dbLock.unlock();
		}
		return userProfile;
	}

	/**
	 * Deletes the favorite and queues a delete upload with InfoTable 1 and OperFlag 2, even when
	 * no favorite existed.
	 */
	public static boolean deleteFavorite(Context context,int questionId) {

		String subjectWhere;

		subjectWhere = questionIdColumn + "=" + questionId;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(favoriteTable, subjectWhere, null);
		database.close();
		dbHelper.close();

		dbLock.unlock();

		UploadRecord cr =new UploadRecord();
		cr.questionId = questionId;
		cr.infoTable = 1;//InfoTable 1 favorite 2 note 3 wrongSet
		cr.operFlag = 2;//OperFlag 1 insert 2 delete
		cr.noteText = "";
		saveUploadRecord(context, cr);

		return true;
	}

	/**
	 * Sets FavoriteFlag to "0" on every row of one question table, picked by the raw dataBaseType
	 * 1 to 4; other values change nothing. Returns true.
	 */
	public static boolean resetFavoriteFlag(Context context, int dataBaseType, int flag){
		ContentValues values = new ContentValues();

		values.put(favoriteFlagColumn, "0");

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if(dataBaseType == 1){
			database.update(dataBaseTestTable,values,null,null);
		}else if(dataBaseType == 2){
			database.update(emulateTestTable,values,null,null);
		}else if(dataBaseType == 3){
			database.update(pastYearTestTable,values,null,null);
		}else if(dataBaseType == 4){
			database.update(preGuessTestTable,values,null,null);
		}

		database.close();
		dbHelper.close();

		dbLock.unlock();

		return true;
	}

	/**
	 * Returns DBVersion from the first DataBaseVersion row, or "" when the table is empty.
	 */
	public static String getDataBaseVersion(Context context){

		Cursor cursor;
		String subjectWhere;
		final String[] columns = new String[]{dbVersionColumn};
		String version;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		subjectWhere = null;
		version = "";

		cursor = database.query(dataBaseVersionTable, columns, subjectWhere, null, null, null, null);
		if(cursor!=null) {
			cursor.moveToFirst();
			if(cursor.getCount()!=0){
				version = cursor.getString(cursor.getColumnIndex(dbVersionColumn));
			}else{
				version = "";
			}
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return version;
	}

	/**
	 * Deletes questionId from the wrong set and queues a delete upload with InfoTable 3 and
	 * OperFlag 2, even when it was not listed.
	 */
	public static boolean deleteWrongSet(Context context,int questionId) {
		String subjectWhere;

		subjectWhere = questionIdColumn + "=" + questionId;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(wrongSetTable, subjectWhere, null);
		database.close();
		dbHelper.close();

		dbLock.unlock();

		UploadRecord cr =new UploadRecord();
		cr.questionId = questionId;
		cr.infoTable = 3;//InfoTable 1 favorite 2 note 3 wrongSet
		cr.operFlag = 2;//OperFlag 1 insert 2 delete
		cr.noteText = "";
		saveUploadRecord(context, cr);

		return true;
	}

	/**
	 * Deletes every row of one main item from the wrong set (flag 1), notes (2) or favorites (3);
	 * other flags delete nothing. Unlike the single-question deletes, it queues no uploads.
	 */
	public static boolean deleteByMainItem(Context context, int mainItem, int flag) {
		String subjectWhere;
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		subjectWhere = mainTestItemColumn + " = " + mainItem;
		if(flag==1) {
			database.delete(wrongSetTable, subjectWhere, null);
		}else if(flag==2) {
			database.delete(noteTable, subjectWhere, null);
		}else if(flag==3) {
			database.delete(favoriteTable, subjectWhere, null);
		}

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Instance method that returns the type's CreditPosition as an int.
	 */
	public  int getCreditPosition(Context context, int dataBaseType){

		Cursor cursor;
		String subjectWhere;
		final String[] columns = new String[]{creditPositionColumn};
		int index;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		subjectWhere = dataBaseTypeColumn+"="+dataBaseType;
		cursor = database.query(memCurIndexTable, columns, subjectWhere, null, null, null, null);

		// A type with no row starts at 1, so saveCredit first writes score slot 1.
		index = 1;
		cursor.moveToFirst();
		if(cursor.getCount()!=0){
			index = cursor.getInt(cursor.getColumnIndex(creditPositionColumn));
		}

		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return index;
	}

	/**
	 * The column queried is chosen by index, but the column read is chosen by
	 * ExamActivity.answerMode, so both must name the same column. A value is read only when answerMode
	 * is 0 or 1. Otherwise 0 is returned, as it is when there is no row.
	 */
	public static int getCurPosition(Context context,int dataBaseType,int index){
		Cursor cursor;
		String subjectWhere;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		final String[] columns = new String[]{curTestIndexColumn};
		final String[] columns1 = new String[]{curPracticeIndexColumn};
		subjectWhere = dataBaseTypeColumn + "=" + dataBaseType;

		if(index==0) {
			cursor = database.query(memCurIndexTable, columns, subjectWhere, null, null, null, null);
		}else{
			cursor = database.query(memCurIndexTable, columns1, subjectWhere, null, null, null, null);
		}
		cursor.moveToFirst();
		int currentPosition = 0;
		if(cursor.getCount()!=0) {
			if(ExamActivity.answerMode==0) {
				currentPosition = cursor.getInt(cursor.getColumnIndex(curTestIndexColumn));
			}else if(ExamActivity.answerMode==1){
				currentPosition = cursor.getInt(cursor.getColumnIndex(curPracticeIndexColumn));
			}
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return currentPosition;
	}

	/**
	 * Returns the type's stored TestNumberList, or "" when there is no row.
	 */
	public static String getTestNumberList(Context context, int dataBaseType){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = new String[] {testNumberListColumn};
		String subjectWhere = dataBaseTypeColumn+"="+dataBaseType;
		Cursor cursor = database.query(testNumberTable, columns, subjectWhere, null, null, null, null);
		if(cursor!=null){
			cursor.moveToFirst();
		}
		String questionList = "";
		if(cursor.getCount()!=0){
			questionList = cursor.getString(cursor.getColumnIndex(testNumberListColumn));
		}

		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return questionList;
	}

	/**
	 * Returns every pending upload as an UploadRecord. questionId comes from QuestionId, infoTable
	 * from InfoTable, operFlag from OperFlag and noteText from the note text.
	 */
	public static List getUploadRecords(Context context){
		Cursor cursor;
		String subjectWhere;

		List uploadRecords = new ArrayList();
		final String[] columns = new String[]{questionIdColumn, infoTableColumn, operFlagColumn, noteTextColumn};

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		subjectWhere = null;

		// No filter is used, so every pending row is returned; the queue is emptied separately by
		// deleteUploadRecords.
		cursor = database.query(userInfoUploadTable, columns, subjectWhere, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			UploadRecord uploadRecord = new UploadRecord();
			uploadRecord.questionId = cursor.getInt(cursor.getColumnIndex(questionIdColumn));
			uploadRecord.infoTable = cursor.getInt(cursor.getColumnIndex(infoTableColumn));
			uploadRecord.operFlag = cursor.getInt(cursor.getColumnIndex(operFlagColumn));
			uploadRecord.noteText = cursor.getString(cursor.getColumnIndex(noteTextColumn));
			uploadRecords.add(uploadRecord);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return uploadRecords;
	}

	/**
	 * Returns the question ids of favorites (listKind 1), the wrong set (2) or notes (5) in the form
	 * "12,15,20", with no trailing comma. An empty table gives "".
	 */
	public static String getListQuestionIds(Context context, int listKind){
		dbLock.lock();
		Cursor cursor = null;
		final String[] columns = new String[]{questionIdColumn};
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		// Unlike loadListQuestions, no MainTestItem filter is applied, so the ids of every item
		// are returned.
		if(listKind == 1){
			cursor = database.query(favoriteTable, columns, null, null, null, null, null);
		}else if(listKind == 2) {
			cursor = database.query(wrongSetTable, columns, null, null, null, null, null);
		}else if(listKind == 5) {
			cursor = database.query(noteTable, columns, null, null, null, null, null);
		}
		String questionIds = "";
		cursor.moveToFirst();
		while (!cursor.isAfterLast()){
			String s = cursor.getString(cursor.getColumnIndex(questionIdColumn));
			questionIds += s;
			cursor.moveToNext();
			if(cursor.isAfterLast()){

			}else{
				questionIds += ",";
			}

		}

		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return questionIds;
	}

	/**
	 * Empties the whole upload queue and returns true.
	 */
	public static boolean deleteUploadRecords(Context context) {
		String subjectWhere = null;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.delete(userInfoUploadTable, subjectWhere, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Clears the pending uploads of one InfoTable (1 favorite, 2 note, 3 wrong set) for the
	 * question ids that were sent, given as "12#15#" or "12,15".
	 */
	public static boolean deleteUploadRecords(Context context, int infoTable, String questionIds) {
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		// The regex splits on '#' or ','; String.split drops trailing empty strings, so "12#15#"
		// gives "12" and "15". Each id is bound as an argument and deleted only for this
		// InfoTable.
		for (String id : questionIds.split("[#,]")) {
			database.delete(userInfoUploadTable, questionIdColumn + "=? and " + infoTableColumn + "=?",
					new String[] { id, String.valueOf(infoTable) });
		}

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Returns the base-table ids of one main item as "id1,id2,...", with no trailing comma, or ""
	 * when there are none.
	 */
	public static String getQuestionIdsByItem(Context context, int mainTestItem){
		dbLock.lock();
		String qId = "";
		final String[] columns = new String[]{questionIdColumn};
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(dataBaseTestTable, columns, mainTestItemColumn+"="+mainTestItem, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()){
			String s = cursor.getString(cursor.getColumnIndex(questionIdColumn));
			qId += s;
			cursor.moveToNext();
			if(cursor.isAfterLast()){

			}else{
				qId += ",";
			}
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return qId;
	}

	/**
	 * Deletes every favorite without queueing any uploads.
	 */
	public static boolean deleteFavorites(Context context) {

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.delete(favoriteTable, null, null);
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Returns the MainTestItem of qId from the base table, or 0 when the question is not there.
	 */
	public static int getMainTestItem(Context context, int qId){
		String[] columns = new String[] {mainTestItemColumn};
		String subjectWhere = questionIdColumn+" = "+qId;

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor cursor = database.query(dataBaseTestTable, columns, subjectWhere, null, null, null, null);

		if(cursor!=null) {
			cursor.moveToFirst();
		}
		int mainItem;
		if(cursor.getCount()!=0){
			mainItem = cursor.getInt(cursor.getColumnIndex(mainTestItemColumn));
		}else{
			mainItem = 0;
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return mainItem;
	}

	/**
	 * Deletes the whole wrong set without queueing any uploads.
	 */
	public static boolean deleteWrongSets(Context context) {
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.delete(wrongSetTable, null, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Deletes every stored TestNumber list, which leaves resetAnswerFlag and queryQuestionList
	 * with "" for any type.
	 */
	public static boolean deleteTestNumbers(Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		database.delete(testNumberTable, null, null);

		database.close();
		dbHelper.close();

		dbLock.unlock();
		return true;
	}

	/**
	 * Returns the number of pending upload rows.
	 */
	public static int countUploadRecords(Context context){
		Cursor cursor;
		final String[] columns = new String[]{questionIdColumn};
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		cursor = database.query(userInfoUploadTable, columns, null, null, null, null, null);

		int	uploadRecords = 0;
		if(cursor==null){
			uploadRecords = 0;
		}else{
			uploadRecords = cursor.getCount();
		}

		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();
		return uploadRecords;
	}

	/**
	 * Returns the largest TimeDate among the notes; as an aggregate, MAX yields exactly one row,
	 * NULL when the table is empty.
	 */
	public static Long getMaxNoteTime(Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Long maxTime = Long.valueOf(0);
		String sql = "select Max("+timeDateColumn+") from "+noteTable;
		Cursor cursor = database.rawQuery(sql,null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			// The column is looked up by the expression text "Max(TimeDate)", the name SQLite
			// gives an expression without an alias, so this string and the one in the query must
			// stay identical.
			maxTime = cursor.getLong(cursor.getColumnIndex("Max("+timeDateColumn+")"));
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return maxTime;
	}

	/**
	 * Creates any missing user tables without touching existing data. The exception is
	 * memCurIndex: it is dropped and rebuilt while the installed bank's DataBaseTest lacks
	 * MyPraticeAnswer (no bank, or one of the old layout), and then its stored scores are lost.
	 */
	public static void createTablesIfMissing(Context context){
		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String query = "create table if not exists "+dataBaseVersionTable+" (ID integer primary key autoincrement, DBVersion text);";
		database.execSQL(query);
		query = "create table if not exists "+favoriteTable+" (QuestionId integer primary key, MainTestItem int);";
		database.execSQL(query);
		query = "create table if not exists "+noteTable+" (QuestionId integer  primary key, " +
				mainTestItemColumn+" integer, " +
				noteTextColumn+" text, "+
				timeDateColumn+" long, "+
				favoriteColumn+" integer);";
		database.execSQL(query);
		query = "create table if not exists "+wrongSetTable+" (QuestionId integer primary key, MainTestItem int);";
		database.execSQL(query);
		query = "create table if not exists "+testNumberTable+" (DataBaseType integer  primary key, TestNumberList text);";
		database.execSQL(query);
		query = "create table if not exists "+userInfoUploadTable+" ("+
				questionIdColumn+" integer, "+infoTableColumn+" integer, "+operFlagColumn+" integer, "+
				noteTextColumn+" text, "+"primary key ("+questionIdColumn + ", " +infoTableColumn +"));";
		database.execSQL(query);

		// tableContainsColumn opens its own helper and takes no lock, so it can be called here
		// while dbLock is held.
		if(!tableContainsColumn(context,dataBaseTestTable,myPracticeAnswerColumn)) {
			database.execSQL("DROP TABLE IF EXISTS " + memCurIndexTable);
			query = "create table "+ memCurIndexTable +" (DataBaseType integer  "+"primary key,DataBaseTypeName text, "+
					" CurTestIndex text, CurPracticeIndex text, CreditOne text, CreditTimeOne text, CreditTwo text, CreditTimeTwo text, CreditThree text, CreditTimeThree text,"+
					" CreditFour text, CreditTimeFour text, CreditFive text, CreditTimeFive text, CreditSix text, CreditTimeSix text,"+
					" CreditSeven text, CreditTimeSeven text, NetWorkingRanking text," +
					"LearningProgress text, ElapseTime text, CreditPosition text, lastCredit text, heapTime text, evenCredit text, "+
					"MemBackup_2 text, MemBackup_3 text, " +
					" MemBackup_4 text,  MemBackup_5 text, MemBackup_6 text);";
			database.execSQL(query);
		}

		database.close();
		dbHelper.close();
		dbLock.unlock();
	}

	/**
	 * Writes credit into the score slot at the stored position and moves the position on in a ring
	 * of 1 to 7: position 3 writes slot 3 and stores 4, and position 7 writes slot 7 and stores 1.
	 * Returns 0.
	 */
	public int saveCredit(int dataBaseType, String credit) {
		int creditIndex = getCreditPosition(context, dataBaseType);
		String creditPosition = "";
		// 记录下一次的成绩位置，本次成绩写入当前位置
		creditPosition = creditPosition + (creditIndex % 7 + 1);

		// The next position is saved first, and then slot creditIndex is written through
		// updateCreditRecord, whose types 1 to 7 are the score slots; the stored position must lie
		// in 1 to 7 for the credit to reach a slot.
		updateCreditRecord(context, dataBaseType, 11, creditPosition);
		updateCreditRecord(context, dataBaseType, creditIndex, credit);

		return 0;
	}

	/**
	 * Returns an open cursor over the type's questions on the instance database, so openDatabase
	 * must have run first; no lock is taken and the caller has to close the cursor.
	 */
	public Cursor queryQuestions(int dataBaseType) {
		String[] columns = new String[] {	testIdColumn, questionIdColumn, commonTestSubjectColumn, preTestSubjectColumn, testSubjectColumn,
				answerAColumn, answerBColumn, answerCColumn, answerDColumn, answerEColumn,
				questionAnswerColumn, analysisColumn, questionTypeColumn, myAnswerColumn, favoriteFlagColumn,
				wrongSetFlagColumn, noteTextColumn
		};
		String subjectWhere = "DataBaseType="+dataBaseType;
		Cursor cursor;

		// Subject types other than 2 to 4 read the base table.
		if(ExamActivity.getSubjectType(dataBaseType)==2) {
			cursor = database.query(emulateTestTable, columns, subjectWhere, null, null, null, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==3) {
			cursor = database.query(pastYearTestTable, columns, subjectWhere, null, null, null, null);
		}else if(ExamActivity.getSubjectType(dataBaseType)==4) {
			cursor = database.query(preGuessTestTable, columns, subjectWhere, null, null, null, null);
		}else{
			cursor = database.query(dataBaseTestTable, columns, subjectWhere, null, null, null, null);
		}

		return cursor;
	}

	/**
	 * Builds Topic objects for a list of main item id (flag 1 favorites, 2 wrong set, 5 notes), or
	 * for any other flag for the ids stored in TestNumber under type id. The query sorts by
	 * QuestionType, and topics are numbered from startIndex + 1 in that order.
	 */
	public List queryQuestionList(int id, int flag, int startIndex) {
		List testList = new ArrayList();
		String subjectWhere = "";
		Topic topic;

		// Every variant selects all base columns, the note text and the favorite's QuestionId as
		// MyFavorite; the left joins leave those last two NULL for questions without a note or
		// favorite.
		String testSql ="SELECT "+dataBaseTestTable+".* ,"+noteTable+"."+noteTextColumn+" ,"+favoriteTable+"."+questionIdColumn+" as MyFavorite";
		// Favorites are inner-joined, so only listed questions come back, and for them MyFavorite
		// equals the question id.
		if(flag==1) {
			testSql +=  " FROM "+dataBaseTestTable+
					" INNER JOIN "+favoriteTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+favoriteTable+"."+questionIdColumn+
					" LEFT JOIN "+noteTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+noteTable+"."+questionIdColumn+
					" WHERE "+dataBaseTestTable+"."+mainTestItemColumn+" = "+id+
					" ORDER BY "+dataBaseTestTable+"."+questionTypeColumn+"  ASC";
		} else if(flag==2){
			testSql += " FROM "+dataBaseTestTable+
					" INNER JOIN "+wrongSetTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+wrongSetTable+"."+questionIdColumn+
					" LEFT JOIN "+noteTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+noteTable+"."+questionIdColumn+
					" LEFT JOIN "+favoriteTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+favoriteTable+"."+questionIdColumn+
					" WHERE "+dataBaseTestTable+"."+mainTestItemColumn+" = "+id+
					" ORDER BY "+dataBaseTestTable+"."+questionTypeColumn+"  ASC";
		} else if(flag==5){
			testSql += " FROM "+dataBaseTestTable+
					" INNER JOIN "+noteTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+noteTable+"."+questionIdColumn+
					" LEFT JOIN "+favoriteTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+favoriteTable+"."+questionIdColumn+
					" WHERE "+dataBaseTestTable+"."+mainTestItemColumn+" = "+id+
					" ORDER BY "+dataBaseTestTable+"."+questionTypeColumn+"  ASC";
		}else{
			// Here id is a DataBaseType: its TestNumber list, fetched before locking, becomes the
			// IN list.
			subjectWhere = "("+getTestNumberList(context, id)+")";
			testSql += " FROM "+dataBaseTestTable+
					" LEFT JOIN "+favoriteTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+favoriteTable+"."+questionIdColumn+
					" LEFT JOIN "+noteTable+" ON "+dataBaseTestTable+"."+questionIdColumn+"="+noteTable+"."+questionIdColumn+
					" WHERE "+dataBaseTestTable+"."+questionIdColumn+" in "+
					subjectWhere+" ORDER BY "+dataBaseTestTable+"."+questionTypeColumn+"  ASC";
		}

		dbLock.lock();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		Cursor cursor;

		cursor = database.rawQuery(testSql, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()){
			topic = new Topic();
			// id and the number printed in questionText both come from startIndex, which goes up
			// by one per row; with startIndex 0 the first topic is 1 and shows "1. ".
			topic.id = startIndex+1;
			topic.questionId = cursor.getInt(cursor.getColumnIndex(questionIdColumn));
			topic.subQuestionId = cursor.getInt(cursor.getColumnIndex(subQuestionIdColumn));
			topic.mainTestItem = cursor.getInt(cursor.getColumnIndex(mainTestItemColumn));
			String unitName = cursor.getString(cursor.getColumnIndex(questionTypeColumn));
			topic.questionTypeCode = unitName;
			String sectionName = decodeHexText(cursor.getString(cursor.getColumnIndex(testSubjectColumn)));
			topic.testSubject = sectionName;
			String preTestSubject = cursor.getString(cursor.getColumnIndex(preTestSubjectColumn));
			String commonTestSubject = cursor.getString(cursor.getColumnIndex(commonTestSubjectColumn));
			topic.answerKey = cursor.getString(cursor.getColumnIndex(questionAnswerColumn));
			topic.note = cursor.getString(cursor.getColumnIndex(noteTextColumn));
			topic.favoriteId = cursor.getInt(cursor.getColumnIndex("MyFavorite"));
			// Essay rows (E) show a fixed text as the key in place of the stored answer.
			if(unitName.compareTo("E")==0){
				topic.answerKey = "见解析";
			}
			topic.optionTexts = new ArrayList<>();
			topic.optionViews = new ArrayList<>();
			// Case options (V) come from answerA split on '@', skipping element 0 and labelled
			// from A, so "x@p@q" gives "A.p" and "B.q".
			if(unitName.compareTo("V")==0){
				String caseOptionText = decodeHexText(cursor.getString(cursor.getColumnIndex(answerAColumn)));
				String caseOptions[] = caseOptionText.split("@");
				topic.optionTexts = new ArrayList<>();
				for (int i = 1; i < caseOptions.length; i++) {
					// Element i is labelled with the character 65 + i - 1, so element 1 is 'A' and
					// element 2 is 'B'.
					String str = String.valueOf((char) (i - 1 + 65));
					topic.optionTexts.add(str+"." + caseOptions[i]);
				}
			}else if(unitName.compareTo("F")==0){
				topic.optionTexts.add("A.对");
				topic.optionTexts.add("B.错");
			}else {
				topic.optionTexts = new ArrayList<>();
				String optionA = decodeHexText(cursor.getString(cursor.getColumnIndex(answerAColumn)));
				if(optionA.compareTo("")!=0 && optionA.compareTo("none")!=0 && optionA.compareTo("A.none")!=0) {
					topic.optionTexts.add("A." + optionA);
				}
				String optionB = decodeHexText(cursor.getString(cursor.getColumnIndex(answerBColumn)));
				if(optionB.compareTo("")!=0 && optionB.compareTo("none")!=0 && optionB.compareTo("B.none")!=0) {
					topic.optionTexts.add("B." + optionB);
				}
				String optionC = decodeHexText(cursor.getString(cursor.getColumnIndex(answerCColumn)));
				if(optionC.compareTo("")!=0 && optionC.compareTo("none")!=0 && optionC.compareTo("C.none")!=0) {
					topic.optionTexts.add("C." + optionC);
				}
				String optionD = decodeHexText(cursor.getString(cursor.getColumnIndex(answerDColumn)));
				if(optionD.compareTo("")!=0 && optionD.compareTo("none")!=0 && optionD.compareTo("D.none")!=0) {
					topic.optionTexts.add("D." + optionD);
				}
				String optionE = decodeHexText(cursor.getString(cursor.getColumnIndex(answerEColumn)));
				if(optionE.compareTo("")!=0 && optionE.compareTo("none")!=0 && optionE.compareTo("E.none")!=0) {
					topic.optionTexts.add("E." + optionE);
				}
			}
			// optionA to optionE are set for every type and carry the letter prefix even when the
			// option text is empty.
			topic.optionA = "A."+decodeHexText(cursor.getString(cursor.getColumnIndex(answerAColumn)));
			topic.optionB = "B."+decodeHexText(cursor.getString(cursor.getColumnIndex(answerBColumn)));
			topic.optionC = "C."+decodeHexText(cursor.getString(cursor.getColumnIndex(answerCColumn)));
			topic.optionD = "D."+decodeHexText(cursor.getString(cursor.getColumnIndex(answerDColumn)));
			topic.optionE = "E."+decodeHexText(cursor.getString(cursor.getColumnIndex(answerEColumn)));

			// Both stored answers are copied as text, so a value reset by resetAnswerFlag arrives
			// as "N".
			topic.userAnswer = cursor.getString(cursor.getColumnIndex(myTestAnswerColumn));
			topic.practiceAnswer = cursor.getString(cursor.getColumnIndex(myPracticeAnswerColumn));

			topic.analysisText = decodeHexText(cursor.getString(cursor.getColumnIndex(analysisColumn)));//解析
			// For B, C and V, a CommonTestSubject longer than 8 characters is treated as a shared
			// stem, decoded and shown above the item; shorter values are not decoded, and B and V
			// then put preTestSubject into the header instead.
			if(unitName.compareTo("B")==0){
				if(commonTestSubject.length()>8) {
					String commonSubject = decodeHexText(commonTestSubject);
					topic.questionText = "【配伍选择题】\n" + String.valueOf(startIndex + 1) + ". " + commonSubject + "\n" + preTestSubject + ". " + sectionName;
					topic.commonSubject = commonSubject;
				}else{
					topic.questionText = "【配伍选择题"+preTestSubject+"】\n"+ String.valueOf(startIndex + 1) + ". " + sectionName;
				}
				// An answer key of one letter makes the item single choice and a longer one
				// multiple choice, so "A" is single and "AC" is multiple.
				if(topic.answerKey.length()==1) {
					topic.type = QuestionType.SINGLE_CHOICE;
				}else{
					topic.type = QuestionType.MULTIPLE_CHOICE;
				}
			}else if(unitName.compareTo("C")==0){
				if(commonTestSubject.length()>8) {
					String commonSubject = decodeHexText(commonTestSubject);
					topic.questionText = preTestSubject + "\n" + String.valueOf(startIndex + 1) + ". " + commonSubject + "\n" + sectionName;
					topic.commonSubject = commonSubject;
				}else{
					topic.questionText = preTestSubject+"\n"+ String.valueOf(startIndex + 1) + ". " + sectionName;
				}
				if(topic.answerKey.length()==1) {
					topic.type = QuestionType.SINGLE_CHOICE;
				}else{
					topic.type = QuestionType.MULTIPLE_CHOICE;
				}
			}else if(unitName.compareTo("V")==0) {	//案例分析题
				if (commonTestSubject.length() > 8) {
					String commonSubject = decodeHexText(commonTestSubject);
					topic.questionText = "【案例分析题】\n" + String.valueOf(startIndex + 1) + ". " + commonSubject + "\n" + preTestSubject + ". " + sectionName;
					topic.commonSubject = commonSubject;
				}else{
					topic.questionText = "【案例分析题"+preTestSubject+"】\n"+ String.valueOf(startIndex + 1) + ". " + sectionName;
				}
				topic.type = QuestionType.MULTIPLE_CHOICE;
			}else if(unitName.compareTo("E")==0){
				topic.questionText = preTestSubject+"\n"+ String.valueOf(startIndex + 1) + ". " + sectionName;
				topic.type = QuestionType.ANALYSIS;
			}else{
				topic.questionText = preTestSubject+"\n"+ String.valueOf(startIndex + 1) + ". " + sectionName;
				topic.type = QuestionType.SINGLE_CHOICE;
			}
			// D is set to multiple choice after the chain, overriding the single-choice type given
			// by the final else branch.
			if(unitName.compareTo("D")==0){
				topic.type = QuestionType.MULTIPLE_CHOICE;
			}
			testList.add(topic);
			startIndex++;
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		dbHelper.close();

		dbLock.unlock();

		return testList;
	}

	/**
	 * Opens the instance connection for queryQuestions and falls back to getReadableDatabase if
	 * the writable open throws.
	 */
	public void openDatabase() {
		dbHelper = new DatabaseHelper(context);
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			database = dbHelper.getReadableDatabase();
		}
	}

	/**
	 * database must have been opened by openDatabase beforehand; the helper is closed after the
	 * database.
	 */
	public void closeDatabase() {
		database.close();
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

}
