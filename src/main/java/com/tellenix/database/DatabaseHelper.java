/*
 * Defines the local SQLite schema for the exam app and keeps it in step with the helper's version
 * number. The tables cover questions for three test kinds, per-subject progress and scores,
 * rankings, user info, favorites, notes, wrong-answer sets and a queue of pending uploads.
 * SQLiteOpenHelper calls onCreate when the database file is first created and onUpgrade when the
 * stored version is older than the one passed to the constructor. onUpgrade drops and recreates
 * every table except UserInfo, then calls ExamActivity.clearResourceFiles. The public name and
 * create-statement constants let other classes address the same tables, and deleteFileRecursively
 * is a standalone static file helper.
 */
package com.tellenix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellenix.exam.ExamActivity;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Appears here only as a table that onUpgrade drops; no statement in this class creates it.
	 */
	public final static String TABLE_DATA_BASE_TEST = "DataBaseTest";
	public final static String TABLE_EMULATE_TEST = "EmulateTest";
	public final static String TABLE_PAST_YEAR_TEST = "PastYearTest";
	public final static String TABLE_PRE_GUESS_TEST = "PreGuessTest";
	public final static String TABLE_MEM_CUR_INDEX = "MemCurIndex";
	public final static String TABLE_MY_RANKING = "MyRanking";
	public final static String TABLE_USER_INFO = "UserInfo";
	public final static String TABLE_DATA_BASE_VERSION = "DataBaseVersion";
	public final static String TABLE_MY_FAVORITE = "MyFavorite";
	public final static String TABLE_MY_NOTE = "MyNote";
	public final static String TABLE_MY_WRONG_SET = "MyWrongSet";
	public final static String TABLE_TEST_NUMBER = "TestNumber";
	public final static String TABLE_USER_INFO_UPLOAD = "UserInfoUpload";
	/**
	 * Holds one row per DataBaseType, which is the integer primary key, with progress indexes,
	 * seven score and time pairs and spare columns. It is a plain "create table", so running it
	 * against a database that already has the table throws; the statements marked "if not exists"
	 * do not.
	 */
	public final static String SQL_CREATE_MEM_CUR_INDEX = "create table " + TABLE_MEM_CUR_INDEX + " ("
			+ "DataBaseType integer  primary key,"
			+ "DataBaseTypeName text, "
			+ " CurTestIndex text, "
			+ "CurPracticeIndex text, "
			+ "CreditOne text, "
			+ "CreditTimeOne text, "
			+ "CreditTwo text, "
			+ "CreditTimeTwo text, "
			+ "CreditThree text, "
			+ "CreditTimeThree text, "
			+ "CreditFour text, "
			+ "CreditTimeFour text, "
			+ "CreditFive text, "
			+ "CreditTimeFive text, "
			+ "CreditSix text, "
			+ "CreditTimeSix text, "
			+ "CreditSeven text, "
			+ "CreditTimeSeven text, "
			+ "NetWorkingRanking text,"
			+ "LearningProgress text, "
			+ "ElapseTime text, "
			+ "CreditPosition text, "
			+ "lastCredit text, "
			+ "heapTime text, "
			+ "evenCredit text, "
			+ "MemBackup_2 text, "
			+ "MemBackup_3 text,  "
			+ "MemBackup_4 text,  "
			+ "MemBackup_5 text, "
			+ "MemBackup_6 text);";
	/**
	 * ID autoincrements, so each inserted version string gets a new row rather than replacing the
	 * previous one.
	 */
	public final static String SQL_CREATE_DATA_BASE_VERSION = "create table if not exists " + TABLE_DATA_BASE_VERSION + " ("
			+ "ID integer primary key autoincrement, "
			+ "DBVersion text);";
	
	/**
	 * Keyed by QuestionId, so a question can be favorited at most once; a second insert of the
	 * same id violates the key.
	 */
	public final static String SQL_CREATE_MY_FAVORITE = "create table if not exists " + TABLE_MY_FAVORITE + " ("
			+ "QuestionId integer primary key, "
			+ "MainTestItem int);";
	/**
	 * One note per QuestionId. TimeDate is declared long, which SQLite maps to integer affinity.
	 */
	public final static String SQL_CREATE_MY_NOTE = "create table if not exists " + TABLE_MY_NOTE + " ("
			+ "QuestionId integer  primary key, "
			+ "MainTestItem integer, "
			+ "MyNote text, "
			+ "TimeDate long, "
			+ "Favorite integer);";
	/**
	 * Same shape as MyFavorite: one row per QuestionId with the MainTestItem it belongs to.
	 */
	public final static String SQL_CREATE_MY_WRONG_SET = "create table if not exists " + TABLE_MY_WRONG_SET + " ("
			+ "QuestionId integer primary key, "
			+ "MainTestItem int);";
	/**
	 * One row per DataBaseType, with the list of test numbers kept as text.
	 */
	public final static String SQL_CREATE_TEST_NUMBER = "create table if not exists " + TABLE_TEST_NUMBER + " ("
			+ "DataBaseType integer  primary key, "
			+ "TestNumberList text);";
	/**
	 * The composite key lets the same QuestionId be queued once per InfoTable. For example,
	 * question 7 can have one row with InfoTable 1 and another with InfoTable 2, but not two rows
	 * with InfoTable 1.
	 */
	public final static String SQL_CREATE_USER_INFO_UPLOAD = "create table if not exists " + TABLE_USER_INFO_UPLOAD +  " ("
			+ "QuestionId integer, "
			+ "InfoTable integer, "
			+ "OperFlag integer, "
			+ "MyNote text, "
			+ "primary key (QuestionId, InfoTable));";
	
	public DatabaseHelper(Context context) {
		// Opens the database file "EVERSTAR_DB" at version 1. Raising this number is what makes
		// SQLiteOpenHelper run onUpgrade on devices that already hold an older file.
		this(context, "EVERSTAR_DB", null, 1);
	}
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	/**
	 * 递归删除一个文件夹下的所有子文件夹及文件.
	 * @param file 文件或文件夹路径.
	 */
	public static void deleteFileRecursively(File file) {
		// Plain files are deleted directly. A path that is neither a file nor a directory, such as
		// one that does not exist, is left alone. The boolean results of delete are ignored, so
		// failures pass silently.
		if (file.isFile()) {
			file.delete();
		}
		else if (file.isDirectory()) {
			// Children are deleted before the directory itself because File.delete fails on a
			// non-empty directory. listFiles returns null when the directory cannot be read, and
			// in that case only the directory delete is tried.
			File[] allRelatedFiles = file.listFiles();
			if (null != allRelatedFiles && allRelatedFiles.length != 0) {
				for (File item : allRelatedFiles) {
					deleteFileRecursively(item);
				}
				file.delete();
			}
			else {
				file.delete();
			}
		}
	}

	// 以下sqlObject数据对应的表格，这些表格是单个科目下所有题目的详细信息.
	private static final String SQL_CREATE_EMULATE_TEST = 	"create table " + TABLE_EMULATE_TEST + " ("
			+ "TestID integer primary key autoincrement,"
			+ "CommonTestSubject text, "
			+ "PreTestSubject text,"
			+ "TestSubject text not null, "
			+ " AnswerA text, "
			+ "AnswerB text, "
			+ "AnswerC text, "
			+ "AnswerD text, "
			+ "AnswerE text, "
			+ "QuestionAnswer text, "
			+ "Analysis text, "
			+ "QuestionType text, "
			+ "DataBaseType text, "
			+ "QuestionMaxNum text, "
			+ "QuestionId text, "
			+ "QuestionSubId text, "
			+ " MyAnswer text, "
			+ "LastMyAnswer text, "
			+ "DoFlag text, "
			+ "FavoriteFlag text, "
			+ "WrongSetFlag text, "
			+ "populateWrongSet text, "
			+ "populateFavorite text, "
			+ "LastTime text, "
			+ "MyNote text, "
			+ "MyNoteFlag txt, "
			+ "Points text, "
			+ "PointsFlag text, "
			+ "Backup_1 text, "
			+ "Backup_2 text, "
			+ "Backup_3 text, "
			+ "Backup_4 text, "
			+ "Backup_5 text, "
			+ "Backup_6 text);";
	
	private static final String SQL_CREATE_PAST_YEAR_TEST = 	"create table " + TABLE_PAST_YEAR_TEST + " ("
			+ "TestID integer primary key autoincrement,"
			+ "CommonTestSubject text, "
			+ "PreTestSubject text,"
			+ "TestSubject text not null, "
			+ " AnswerA text, "
			+ "AnswerB text,"
			+ "AnswerC text,"
			+ "AnswerD text,"
			+ "AnswerE text, "
			+ "QuestionAnswer text, "
			+ "Analysis text, "
			+ "QuestionType text, "
			+ "DataBaseType text, "
			+ "QuestionMaxNum text, "
			+ "QuestionId text, "
			+ "QuestionSubId text, "
			+ " MyAnswer text, " 
			+ " LastMyAnswer text, "
			+ "DoFlag text, "
			+ "FavoriteFlag text, "
			+ "WrongSetFlag text, "
			+ "populateWrongSet text, "
			+ "populateFavorite text, "
			+ "LastTime text, "
			+ "MyNote text, "
			+ "MyNoteFlag txt, "
			+ "Points text, "
			+ "PointsFlag text, "
			+ "Backup_1 text, "
			+ "Backup_2 text, "
			+ "Backup_3 text, "
			+ "Backup_4 text, "
			+ "Backup_5 text, "
			+ "Backup_6 text);";
	
	private static final String SQL_CREATE_PRE_GUESS_TEST = 	"create table " + TABLE_PRE_GUESS_TEST + " ("
			+ "TestID integer primary key autoincrement,"
			+ "CommonTestSubject text, "
			+ "PreTestSubject text,"
			+ "TestSubject text not null, "
			+ " AnswerA text, "
			+ "AnswerB text,"
			+ "AnswerC text,"
			+ "AnswerD text,"
			+ "AnswerE text, "
			+ "QuestionAnswer text, "
			+ "Analysis text, "
			+ "QuestionType text, "
			+ "DataBaseType text, "
			+ "QuestionMaxNum text, "
			+ "QuestionId text, "
			+ "QuestionSubId text, "
			+ " MyAnswer text, " 
			+ " LastMyAnswer text, "
			+ "DoFlag text, "
			+ "FavoriteFlag text, "
			+ "WrongSetFlag text, "
			+ "populateWrongSet text, "
			+ "populateFavorite text, "
			+ "LastTime text, "
			+ "MyNote text, "
			+ "MyNoteFlag txt, "
			+ "Points text, "
			+ "PointsFlag text, "
			+ "Backup_1 text, "
			+ "Backup_2 text, "
			+ "Backup_3 text, "
			+ "Backup_4 text, "
			+ "Backup_5 text, "
			+ "Backup_6 text);";

	/**
	 * Each row records one score for a DataBaseType together with the time of that test, and the
	 * ID autoincrements.
	 */
	private static final String SQL_CREATE_MY_RANKING =	"create table " + TABLE_MY_RANKING + " ("
			+ "ID integer primary key autoincrement,"
			+ "DataBaseType text not null, "
			+ " Credit text, "
			+ "DoTestTime text);";
	/**
	 * Only UserName is required, and UserId autoincrements.
	 */
	private static final String SQL_CREATE_USER_INFO =	"create table " + TABLE_USER_INFO + " ("
			+ "UserId integer primary key autoincrement,"
			+ "UserName text not null, "
			+ " PassWord text, "
			+ "VIPLevel text);";


	/**
	 * The statements run in sequence, and SQLiteOpenHelper wraps onCreate in a transaction, so a
	 * failing statement rolls back the earlier ones and the open throws.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_EMULATE_TEST);
		db.execSQL(SQL_CREATE_PAST_YEAR_TEST);
		db.execSQL(SQL_CREATE_PRE_GUESS_TEST);
		db.execSQL(SQL_CREATE_MEM_CUR_INDEX);
		db.execSQL(SQL_CREATE_MY_RANKING);
		db.execSQL(SQL_CREATE_USER_INFO);
		db.execSQL(SQL_CREATE_DATA_BASE_VERSION);
		db.execSQL(SQL_CREATE_MY_FAVORITE);
		db.execSQL(SQL_CREATE_MY_NOTE);
		db.execSQL(SQL_CREATE_MY_WRONG_SET);
		db.execSQL(SQL_CREATE_TEST_NUMBER);
		db.execSQL(SQL_CREATE_USER_INFO_UPLOAD);
	}

	/**
	 * Every table is dropped before any is recreated, because several create statements lack "if
	 * not exists" and would fail on a table that still exists. The drops use "IF EXISTS", so
	 * tables missing from an older schema do not stop the upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_BASE_TEST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMULATE_TEST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAST_YEAR_TEST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRE_GUESS_TEST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEM_CUR_INDEX);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_RANKING);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA_BASE_VERSION);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_FAVORITE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_NOTE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_WRONG_SET);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEST_NUMBER);
		db.execSQL("DROP TABLE IF EXISTS " +TABLE_USER_INFO_UPLOAD);

		// UserInfo 表不删除，也不重建.
		db.execSQL(SQL_CREATE_EMULATE_TEST);
		// Rows held before the upgrade in the dropped tables are not carried over, so these
		// recreated tables start empty. UserInfo is not dropped, and its create statement is left
		// out here because, without "if not exists", it would throw on the table that remains.
		db.execSQL(SQL_CREATE_PAST_YEAR_TEST);
		db.execSQL(SQL_CREATE_PRE_GUESS_TEST);
		db.execSQL(SQL_CREATE_MEM_CUR_INDEX);
		db.execSQL(SQL_CREATE_MY_RANKING);
		db.execSQL(SQL_CREATE_DATA_BASE_VERSION);
		db.execSQL(SQL_CREATE_MY_FAVORITE);
		db.execSQL(SQL_CREATE_MY_NOTE);
		db.execSQL(SQL_CREATE_MY_WRONG_SET);
		db.execSQL(SQL_CREATE_TEST_NUMBER);
		db.execSQL(SQL_CREATE_USER_INFO_UPLOAD);
		//TODO:当前采取的是直接删除原有数据库的方式，升级后各种本地信息全部丢失，需要保留本地收藏、笔记、错题集、考试记录并重新添加到升级后的数据库
		ExamActivity.clearResourceFiles();

	}

}
