/*
 * Runs one paper of topics in a GalleryFlipper, in exam mode (ExamActivity.examMode 0) or practice
 * mode (1), and keeps the paper's answers, position, timer and favorites in ExamDao. onCreate
 * resets the answer and note flags, starts LoadTopicsTask and picks the start index, either
 * ExamActivity.historyIndex or the stored position. initViews wires the header and bottom bar to
 * listener classes that are given this activity. In exam mode, confirmSubmit asks to hand in, and
 * submitPaper scores the topics and hands off to showScoreDialog, which stores the result and
 * clears the paper's saved state. onPause, onStop and onDestroy share one save sequence that the
 * isSaved flag limits to once until onResume clears it; much of the state is static and read
 * through ExamActivity and the listener classes.
 */
package com.tellenix.exam;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lurencun.android.support.widget.CommonAdapter;
import com.umeng.analytics.MobclickAgent;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.AnswerRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.tools.FullScreenActivity;
import com.tellenix.tools.GalleryFlipper;
import com.tellenix.tools.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends FullScreenActivity{

	/**
	 * Static, so one value is shared by every instance and by code that reads it through the
	 * class; initViews assigns it.
	 */
	public static TextView positionText;
	
	public static int currentIndex = 0; 			// current topic in topic list,this variable need to be static
	/**
	 * Assigned in onCreate; showTopic(currentIndex) moves it to a topic and refreshAdapter redraws
	 * its pages after a mode flag changes.
	 */
	public static GalleryFlipper topicFlipper; // topic container
	/**
	 * onCreate stores a TopicPagerAdapter built on this activity here; updateNoteButton and
	 * updateAnswerModeButton pass it back to the flipper to redraw.
	 */
	public static CommonAdapter topicAdapter; 			// Topic Adapter ,it's Customized Adapter instance
	public static TopicPagerAdapter topicPagerAdapter;

	
	/**
	 * onCreate clears both flags; updateAnswerModeButton and updateNoteButton copy them into
	 * ExamActivity.answerShown and ExamActivity.noteMode.
	 */
	static boolean answerModeSelected = false; 		// flag of answer view mode
	static boolean noteModeSelected = false;			// flag of note mode
	/**
	 * Raw list of Topic objects, so every read casts to Topic; saveAnswers treats null as no paper
	 * and closes the screen.
	 */
	public static List topics = null;
	/**
	 * Set in onCreate; while it is true none of the lifecycle saves run.
	 */
	public static boolean isFromHistory = false;	// flag shows whether come from history	
	/**
	 * Chronometer text captured at hand-in for the score dialog.
	 */
	private String usedTimeText;
	Chronometer usedTimeChronometer;                // timer
	private ImageButton optionButton;				// Option Button actually in headRightView
	private ImageButton backButton;					// Back Button 
	AlertDialog scoreDialog;						// score dialog
	/**
	 * Whole percent from submitPaper, from 0 to 100, truncated rather than rounded.
	 */
	private int scorePercent;
	//~~~~~~~~~view widget ~~~~~~~`
	private LinearLayout nightModeView;
	private LinearLayout allView;
	private LinearLayout headRightView;
	public TextView statusView;
	public TextView titleText;
	Button noteButton;
	Button checkButton;
	Button  handinButton;
	Button cardButton;
	Button shareButton;
	Button wrongReplyButton;
	ToggleButton fullscreenToggle;
	ToggleButton themeToggle;
	ToggleButton pageTurningToggle;
	
	/**
	 * Wall-clock marks for saveElapsedTime; startTime moves up after each save so the next save
	 * counts only the new interval.
	 */
	long startTime;
	long endTime;
	public static Button collectButton;
	int usedSeconds;
	/**
	 * Timer value in milliseconds parsed by saveTimerBase from the chronometer text.
	 */
	long baseTime = 0;
	boolean isInitialized = false;
	/**
	 * Set by submitPaper; once true, saveAnswers writes nothing in exam mode and the lifecycle
	 * saves no longer store the timer base.
	 */
	boolean isSubmitted = false;
	boolean canRecord = true;
	/**
	 * submitPaper builds both strings with one character per topic: 0 correct, 1 wrong, 9
	 * unanswered, and for favorites 1 or 0. Right, wrong, blank gives "019".
	 */
	String answerRecord = "";
	String favoriteRecord = "";
	private final String tag = "TopicActivity";
	
	
	float scoreSum = 0;
	/**
	 * Counted and zeroed inside confirmSubmit, so each call starts from zero.
	 */
	int unansweredCount = 0;
	private int correctCount = 0;
	/**
	 * Guards the shared save sequence so pause, stop and destroy write once; onResume reads it to
	 * know the timer was stopped, then clears it.
	 */
	public boolean isSaved = false;
	
	/**
	 * Mode 0 uses the exam answer and every other mode uses the practice answer.
	 */
	private String getAnswerForMode(Topic topic) {
		return ExamActivity.examMode == 0 ? topic.getUserAnswer() : topic.getPracticeAnswer();
	}
	
	/**
	 * Opens the settings popup above the given view. The content is measured with unspecified
	 * specs before it is shown so its height is known, and the popup's top is then placed that
	 * many pixels above the view's top on screen.
	 */
	void showSettingsPopup(View view) {

		LayoutInflater inflater = getLayoutInflater();
		View settingViews = inflater.inflate(R.layout.popwindow_top_setting, null);
		PopupWindow settingWindow = new PopupWindow(settingViews, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		settingWindow.setFocusable(true);
		settingWindow.setBackgroundDrawable(new BitmapDrawable());
		settingWindow.setOutsideTouchable(true);
		int[] location = new int[2];
     	view.getLocationOnScreen(location);
     	settingViews.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
     	              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
     	
     	settingViews.getMeasuredWidth();
     	int height = settingViews.getMeasuredHeight();
		settingWindow.showAtLocation(view, Gravity.TOP, 0,
                location[1]-height);
		
		fullscreenToggle = (ToggleButton)settingViews.findViewById(R.id.setting_fullscreen);	
		
		pageTurningToggle = (ToggleButton)settingViews.findViewById(R.id.setting_pageturning);	
		themeToggle = (ToggleButton)settingViews.findViewById(R.id.setting_theme);	

		// The toggles take the current ExamActivity flags before their listeners are attached, so
		// setting the initial state fires no listener.
		pageTurningToggle.setChecked(ExamActivity.pageTurning);
		themeToggle.setChecked(ExamActivity.nightMode);
		fullscreenToggle.setOnCheckedChangeListener(new FullscreenToggleListener(this, settingWindow));
		pageTurningToggle.setOnCheckedChangeListener(new PageTurningToggleListener(this, settingWindow));
		themeToggle.setOnCheckedChangeListener(new ThemeToggleListener(this, settingWindow));
		
	}
	
	/**
	 * Opens a full-screen popup below the given view. An x offset of minus the view's screen x
	 * moves it to the screen's left edge, and a click on the popup's own root goes to
	 * PopupDismissListener. The card, share and wrong-reply buttons are kept in fields; the redo
	 * button is local.
	 */
	void showMorePopup(View view) {

		
		LayoutInflater inflater = getLayoutInflater();
		View moreView = inflater.inflate(R.layout.popwindow_right_more, null);
		PopupWindow morePopup = new PopupWindow(moreView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, false);
		moreView.setOnClickListener(new PopupDismissListener(this, morePopup));
		morePopup.setFocusable(true);
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setOutsideTouchable(true);
		int[] location =new int[2]; 
		view.getLocationOnScreen(location);
		morePopup.showAsDropDown(view, -location[0], 0);
		
		Button redoButton = (Button)moreView.findViewById(R.id.btn_t_redo);	
		redoButton.setOnClickListener(new RedoClickListener(this, morePopup));

		cardButton = (Button)moreView.findViewById(R.id.btn_t_card);	
		cardButton.setOnClickListener(new CardClickListener(this, morePopup));

		shareButton = (Button)moreView.findViewById(R.id.btn_t_share);	
		shareButton.setOnClickListener(new ShareClickListener(this, morePopup));

		wrongReplyButton = (Button)moreView.findViewById(R.id.btn_t_wrongreply);	
		wrongReplyButton.setOnClickListener(new WrongReplyClickListener( this, morePopup));
	
	}

	/**
	 * Shows the note button in its selected or normal look from noteModeSelected, copies the flag
	 * into ExamActivity.noteMode and only then refreshes the flipper, so the pages redraw after
	 * the global flag has changed.
	 */
	final void updateNoteButton(){
		if (noteModeSelected) {
			noteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mode_normal2, 0, 0);
			noteButton.setTextColor(Color.parseColor("#297be8"));
			ExamActivity.noteMode = true;
			topicFlipper.refreshAdapter(topicAdapter);
		} else {
			noteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mode_normal1, 0, 0);
			noteButton.setTextColor(Color.parseColor("#323232"));
			ExamActivity.noteMode = false;
			topicFlipper.refreshAdapter(topicAdapter);
		}
	}
	

	/**
	 * Shows the score from the last submitPaper and then stores it. The dialog is shown before its
	 * window content is set, and its views are looked up in that window. After the text and digits
	 * it saves the credit, starts the wrong-set and favorite upload threads, and in exam mode
	 * clears the paper's saved state.
	 */
	private void showScoreDialog() {
		scoreDialog = new AlertDialog.Builder(TopicActivity.this).create();
		scoreDialog.show();
	    Window dialogWindow = scoreDialog.getWindow();
	    dialogWindow.setContentView(R.layout.score_dialog);
		TextView qualifiedTextView = (TextView)dialogWindow.findViewById(R.id.qualified);
		TextView usedTimeTextView= (TextView)dialogWindow.findViewById(R.id.usedtime);
		TextView resultTextView = (TextView)dialogWindow.findViewById(R.id.textresult);
		TextView promptTextView = (TextView)dialogWindow.findViewById(R.id.prompt);
		TextView paperPercentTextView = (TextView)dialogWindow.findViewById(R.id.paper_percent);
		Button sure = (Button)dialogWindow.findViewById(R.id.sure_btn);
		ImageView image1 = (ImageView)dialogWindow.findViewById( R.id.image1 );
		ImageView image2 = (ImageView)dialogWindow.findViewById( R.id.image2 );
		ImageView image3 = (ImageView)dialogWindow.findViewById( R.id.image3 );
		// Count of correct topics with the percent, for example "7(77%)".
		paperPercentTextView.setText(correctCount + "(" + scorePercent + "%)");
		
		usedTimeTextView.setText(usedTimeText);

		// Three digit images show the percent. 100 uses levels 1, 0, 0 with the third image
		// visible; below 10 only the first image stays, at the single digit; otherwise the first
		// takes the tens and the second the ones, so 77 sets levels 7 and 7.
		if (scorePercent == 100) {
			qualifiedTextView.setText("哇！满分！");
			resultTextView.setText("请继续保持！");
			promptTextView.setVisibility(View.GONE);	
			image1.getDrawable().setLevel(1);
			image2.getDrawable().setLevel(0);
			image3.getDrawable().setLevel(0);
			image3.setVisibility(View.VISIBLE);
		}else if (scorePercent < 10) {
			Log.e(tag, "resultInt372=" + scorePercent);
			image1.getDrawable().setLevel(scorePercent);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
			qualifiedTextView.setText("不合格！");
			resultTextView.setText("请继续努力!");
			promptTextView.setVisibility(View.VISIBLE);
		}else {
			image3.setVisibility(View.GONE);
			image1.getDrawable().setLevel(scorePercent/10);
			image2.getDrawable().setLevel(scorePercent%10);
			promptTextView.setVisibility(View.VISIBLE);
			
			// Message bands are 90 and up, 80 to 89, 60 to 79 and below 60; percents under 10
			// already took the failing text above.
			if (scorePercent >= 90) {
				qualifiedTextView.setText("太优秀了！");
				resultTextView.setText("请超越自我，走向卓越!");
				promptTextView.setVisibility(View.VISIBLE);
			} else if (scorePercent >= 80) {
				qualifiedTextView.setText("优秀！");
				resultTextView.setText("请百尺竿头，更进一步!");
			} else if (scorePercent >= 60) {
				qualifiedTextView.setText("合格！");
				resultTextView.setText("请再接再厉!");
			} else {
				qualifiedTextView.setText("不合格！");
				resultTextView.setText("请继续努力!");
			}
		}
		// The credit is stored in both modes; the steps under examMode 0 run only for exam papers.
		saveCredit(scorePercent);
	
		new WrongSetUploadThread(this).start();
		new FavoriteUploadThread(this).start();
		
		saveLastPaper(ExamActivity.PAGE_SIZE);
	
		if (ExamActivity.examMode == 0) {

			// The index is reset before saveProgress so that reopening this paper starts at the
			// first topic, which the screen shows as well. The timer base is then cleared to "0".
			currentIndex = 0;
			topicFlipper.showTopic(currentIndex);
			// saveScore is skipped when the subject type is 1, and saveScore itself writes only
			// for types of 0 or more.
			if (ExamActivity.getSubjectType(ExamActivity.PAGE_SIZE) != 1) {
				saveScore(scorePercent);
			}
			saveProgress();
			resetTimer();
			resetAnswerFlags();
		}
		
		// All results are stored before the confirm button can be pressed; the button goes to
		// ScoreDialogClickListener.
		sure.setOnClickListener(new ScoreDialogClickListener(this));
	}



	/**
	 * Applies ExamActivity.nightMode to the overlay and backgrounds, then shows currentIndex again
	 * so the flipper redraws. Day mode gives the flipper a fully transparent background so the
	 * light page color behind it shows through.
	 */
	final void applyNightMode() {
		if (ExamActivity.nightMode) {
			nightModeView.setVisibility(View.VISIBLE);

			allView.setBackgroundColor(Color.parseColor("#1f282d"));
			
				topicFlipper.setBackgroundColor(Color.parseColor("#1f282d"));
				topicFlipper.showTopic(currentIndex);

			
		} else {
			nightModeView.setVisibility(View.GONE);

			allView.setBackgroundColor(Color.parseColor("#f4f4f4"));
			
				topicFlipper.setBackgroundColor(Color.parseColor("#00000000"));
				topicFlipper.showTopic(currentIndex);

		}
	}
	
	/* 
	get spent time(used time for this paper)
	*/
	private long getUsedTimeMillis() {
		return ExamDao.getElapseTime(getBaseContext(), ExamActivity.PAGE_SIZE);
	}
	/*
	get current index ,means the last topic position recorded
	*/
	private int loadCurrentIndex() {

		// Sets the static currentIndex from the stored position for this paper and mode as a side
		// effect; the returned 0 carries nothing.
		currentIndex = ExamDao.getCurPosition(getBaseContext(), ExamActivity.PAGE_SIZE, ExamActivity.examMode);
		return 0;
	}

	/**
	 * Keeps one ranking row per paper: it updates the score when a row exists and otherwise
	 * inserts one with the paper, score and current time. Papers whose subject type is negative
	 * get no row.
	 */
	int saveScore(int score) {
		
		int subjectType = ExamActivity.getSubjectType(ExamActivity.PAGE_SIZE);
	
		if (subjectType >= 0) {
			// check whether there's score record
			boolean isExisted = (ExamDao.countRankingRecords(ExamActivity.PAGE_SIZE, getBaseContext()) > 0);
			if (isExisted) {
				// update score
				
				ExamDao.updateRankingScore(ExamActivity.PAGE_SIZE, score, getBaseContext());
			} else {
				ContentValues values = new ContentValues();
				values.clear();
				values.put(ExamDao.dataBaseTypeColumn, ExamActivity.PAGE_SIZE);
				values.put(ExamDao.creditColumn, score);
				values.put(ExamDao.doTestTimeColumn, ExamDao.getCurrentTime());

				ExamDao.insertRanking(values, getBaseContext());
			}
		}
		return 0;
	}

	/**
	 * submitPaper calls this only with a non-empty list of wrong exam topics.
	 */
	int saveWrongList(List list) {
		ExamDao.saveWrongSets(getBaseContext(), list, true);
		return 0;
	}

	/**
	 * Binds the header and bottom bar, starts the timer and sets labels by mode. Exam mode shows
	 * the timer and labels the buttons show answer and hand in; other modes hide the timer, show
	 * the title and label them previous and next topic. It ends by showing currentIndex and
	 * matching the favorite button, so topics and currentIndex must be set first.
	 */
	public void initViews() {
		positionText = (TextView) findViewById(R.id.paperId);
		usedTimeChronometer = (Chronometer) findViewById(R.id.usedtime);
		optionButton = (ImageButton)findViewById(R.id.option_button);
		headRightView = (LinearLayout) findViewById(R.id.ll_head_right_view);
		// The option image is not clickable itself; taps go to headRightView around it.
		optionButton.setVisibility(View.VISIBLE);
		optionButton.setBackgroundResource(R.drawable.answer_more_function);
		optionButton.setFocusable(false);
		optionButton.setClickable(false);
		headRightView.setOnClickListener(new HeadRightClickListener(this));
		// calculate timer from current system time

		long base = 0;
		// The chronometer shows now minus its base, so subtracting the stored millis resumes the
		// count: 754000 stored starts it at 12:34. Non-exam modes start from zero.
		if (ExamActivity.examMode == 0) {
			base = getUsedTimeMillis();
		}
		System.out.println("elapaseTime   is  " + base);
		usedTimeChronometer.setBase(SystemClock.elapsedRealtime()
				- base);
		System.out
				.println("SystemClock.elapsedRealtime()    "
						+ SystemClock.elapsedRealtime());
		usedTimeChronometer.start();
		usedTimeChronometer.setOnClickListener(new TimerClickListener(this));

		noteButton = (Button) findViewById(R.id.btn_note);
		noteButton.setOnClickListener(new NoteClickListener(this));

		checkButton = (Button) findViewById(R.id.checkBtn);

		if (ExamActivity.examMode == 0) {
			checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mode_answer1, 0, 0);
			checkButton.setText("查看答案");

		} else {
			checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_pre, 0, 0);
			checkButton.setText("上一题");

		}

		checkButton.setOnClickListener(new CheckClickListener(this));

		collectButton = (Button)findViewById(R.id.collectBtn);
		collectButton.setOnClickListener(new CollectClickListener(this));

		
		handinButton = (Button)findViewById(R.id.handinBtn);
		if (ExamActivity.examMode == 0) {

			handinButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_handin_mode, 0, 0);
			handinButton.setText("交卷");
		} else {
			handinButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_next, 0, 0);

			handinButton.setText("下一题");
		}
		
		handinButton.setOnClickListener(new HandinClickListener(this));
		positionText.setOnClickListener(new PaperIdClickListener(this));
		
		titleText = (TextView)findViewById(R.id.app_title);
		if (ExamActivity.examMode == 0) {
			
			titleText.setVisibility(View.GONE);
			usedTimeChronometer.setVisibility(View.VISIBLE);
		} else {
			usedTimeChronometer.setVisibility(View.GONE);
			titleText.setText( "试题练习");
			
		}
	
		backButton = (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new BackClickListener(this));
		topicFlipper.showTopic(currentIndex);

		updateFavoriteButton();
	
	}
	
	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Exam papers store the credit under PAGE_SIZE and other modes under PAGE_SIZE plus 400, so
	 * paper 3 in practice is stored under 403; the score is stored as text. The database is opened
	 * and closed around the one write.
	 */
	int saveCredit(int score) {
		
		String scoreText = score+"";
		ExamDao dao = new ExamDao(getBaseContext());
		dao.openDatabase();
		
		if(ExamActivity.examMode == 0){
			dao.saveCredit(ExamActivity.PAGE_SIZE, scoreText);
		}
		else
		{
			dao.saveCredit(ExamActivity.PAGE_SIZE+400, scoreText);
		}

		dao.closeDatabase();

		return 0;
	}

	/**
	 * Works like updateNoteButton but for answerModeSelected and ExamActivity.answerShown, and
	 * also swaps the label between answer mode and show answer.
	 */
	public void updateAnswerModeButton() {
		if (answerModeSelected) {
			checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mode_answer2, 0, 0);
			checkButton.setTextColor(Color.parseColor("#297be8"));
			ExamActivity.answerShown = true;
			topicFlipper.refreshAdapter(topicAdapter);
			checkButton.setText("答题模式");
		} else {
			checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mode_answer1, 0, 0);
			checkButton.setTextColor(Color.parseColor("#323232"));
			ExamActivity.answerShown = false;
			topicFlipper.refreshAdapter(topicAdapter);
			checkButton.setText("查看答案");
		}
	}

	int saveLastPaper(int paper) {
		// Nothing reads a last paper back: each score slot keeps the time updateCreditRecord gave it.

		return 0;
	}

	/**
	 * Counts topics whose exam answer is null, "N" or empty over the first ExamActivity.topicCount
	 * entries and asks to hand in with that count. The counter is read into the message and zeroed
	 * at once, so it does not build up across calls; the confirm goes to SubmitConfirmListener and
	 * cancel just closes.
	 */
	protected void confirmSubmit() {
		for (int i = 0; i < ExamActivity.topicCount; i++) {
			if (((Topic) (topics.get(i))).getUserAnswer() == null
					|| ((Topic) (topics.get(i))).getUserAnswer().compareTo(
							"N") == 0
					|| ((Topic) (topics.get(i))).getUserAnswer().compareTo(
							"") == 0) {
				unansweredCount++;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(TopicActivity.this);
		builder.setMessage("还有" + unansweredCount + "道题未答，确认交卷吗？");
		unansweredCount = 0;
		builder.setTitle("提示");

		builder.setPositiveButton("确认", new SubmitConfirmListener(this));

		builder.setNegativeButton("取消", null);
		builder.create().show();

	}

	// submit exercise
	protected void submitPaper() {

		// Scores each of the first topicCount topics by exact string match of the exam answer
		// against the key, setting null answers to empty first. A match adds 0; a non-empty answer
		// other than "N" adds 1 and, in exam mode, joins the wrong list; anything else adds 9.
		isSubmitted = true;
		handinButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_finish2, 0, 0);
		
		scoreSum = 0;
		answerRecord = "";
		favoriteRecord = "";
		List wrongList = new ArrayList();
		// compute score
		for (int i = 0; i < ExamActivity.topicCount; i++) {
			if (((Topic) (topics.get(i))).getUserAnswer() == null) {
				((Topic) (topics.get(i))).setUserAnswer("");
			}

			if (((Topic) (topics.get(i))).getUserAnswer().compareTo(
					((Topic) (topics.get(i))).getAnswerKey()) == 0) {

				scoreSum = scoreSum + 1;
				answerRecord = answerRecord + "0";

			}
			else if(((Topic) (topics.get(i))).getUserAnswer().compareTo("N") != 0 && ((Topic) (topics.get(i))).getUserAnswer().compareTo("") != 0)
			{
				if (ExamActivity.examMode == 0) {
					// wrong questions

					Log.e("examlog", String.valueOf(((Topic) (topics.get(i))).getQuestionId()));
					wrongList.add(topics.get(i));
				}	
				answerRecord = answerRecord + "1";
			}
			else
				answerRecord = answerRecord + "9";
			if(((Topic) (topics.get(i))).getFavoriteId() != 0)
			{
				favoriteRecord = favoriteRecord + "1";				
			}
			else
			{
				favoriteRecord = favoriteRecord + "0";
			}
		}
		
		if(wrongList.size() > 0)
		{
			saveWrongList(wrongList);
		}
	
		
		// scoreSum is a float, so 7 right of 9 gives 700 / 9 = 77.7 before the cast, stored as 77,
		// with correctCount 7.
		correctCount = (int) scoreSum;
		scorePercent = (int) (scoreSum * 100 / ExamActivity.topicCount);

		// The timer stops before its text is read, so the dialog shows the time at hand-in.
		usedTimeChronometer.stop();
		usedTimeText = usedTimeChronometer.getText().toString();

		// Zeroed again; the results now live in correctCount and scorePercent.
		scoreSum = 0;

		showScoreDialog();
	}

	

	/**
	 * Sets the favorite button from the current topic and normalizes its id: any non-zero favorite
	 * id becomes the question id and zero stays zero. onFavoriteClick relies on zero meaning not a
	 * favorite.
	 */
	public void updateFavoriteButton() {
		if (((Topic) topics.get(currentIndex)).getFavoriteId() != 0) {
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favor2, 0, 0);
			collectButton.setText("取消收藏");
			((Topic) (topics.get(currentIndex))).setFavoriteId(((Topic) (topics
					.get(currentIndex))).getQuestionId());
		} else {
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favor1, 0, 0);
			collectButton.setText("收藏此题");
			((Topic) (topics.get(currentIndex))).setFavoriteId(0);
		}
	}

	// favorite
	public void onFavoriteClick() {

		// Toggles the current topic: with a zero id it is added to the stored favorites and its id
		// set to the question id, otherwise it is deleted and its id set to 0, with the button
		// changed to match.
		if (((Topic) topics.get(currentIndex)).getFavoriteId() == 0)
		{
			
			// A guest account gets a notice, but the favorite is still added.
			if(UserInfo.getInstance().loadUser(TopicActivity.this).account.compareTo("guestZhongYiZH") == 0){
                Toast.makeText(getApplicationContext(), getString(R.string.notice_guest_register), Toast.LENGTH_SHORT).show();
            }
			addFavorite();
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favor2, 0, 0);
			collectButton.setText("取消收藏");

			((Topic) (topics.get(currentIndex))).setFavoriteId(((Topic) (topics
					.get(currentIndex))).getQuestionId());
		} else {
			removeFavorite();
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favor1, 0, 0);
		
			collectButton.setText("收藏此题");

			((Topic) (topics.get(currentIndex))).setFavoriteId(0);
		}
	}

	// dialog for redo the same paper
	public void showRestartDialog() {
		// Confirm and cancel go to RestartConfirmListener and RestartCancelListener.
		new AlertDialog.Builder(TopicActivity.this).setTitle("重新开始将删除现有的答题记录")
				.setMessage("是否确定重新开始?").setPositiveButton("确定",
						new RestartConfirmListener(this))
				.setNegativeButton("取消", 	new RestartCancelListener(this)).show();
	}

	/* elapsed time */
	int saveElapsedTime() {

		endTime = System.currentTimeMillis();
		// The millisecond difference is cut to whole seconds, so a save 45.9 seconds after the
		// last counts 45.
		usedSeconds = (int) ((endTime - startTime) / 1000);
		startTime = endTime;
		// The seconds since onCreate, or since the last save, are added to the total already
		// stored for this paper. For example, 120 stored plus 45 now saves "165".
		String elapsedSeconds = ExamDao.getHeapTime(getBaseContext(), ExamActivity.PAGE_SIZE) + usedSeconds +"";
		ExamDao.updateHeapTime(getBaseContext(), ExamActivity.PAGE_SIZE, elapsedSeconds);

		return 0;
	}

	/**
	 * Stores currentIndex as text in slot 0 of the paper record in exam mode and slot 12 in
	 * practice mode; other modes store nothing.
	 */
	int saveProgress() {
		String position = currentIndex + "";
		if (ExamActivity.examMode == 0) {
			ExamDao.updateCreditRecord(getBaseContext(), ExamActivity.PAGE_SIZE, 0, position);
		} else if (ExamActivity.examMode == 1) {
			ExamDao.updateCreditRecord(getBaseContext(), ExamActivity.PAGE_SIZE, 12, position);

		}

		return 0;
	}

	// save answer to table
	int saveAnswers() {
		// A handed-in exam paper has had its stored answers reset; they are not written back.
		if (isSubmitted && ExamActivity.examMode == 0) {
			return 0;
		}
		if (topics != null) {

			// Bounded by both topicCount and the list size, so a shorter list is not read past its
			// end. Only answers that are not null, empty or "N" are written, so an unanswered
			// topic leaves its stored value alone; exam mode writes the exam answer and practice
			// mode the practice answer.
			for (int i = 0; i < ExamActivity.topicCount
					&& i < topics.size(); i++) {

				if (ExamActivity.examMode == 0) {
					if (((Topic) topics.get(i)).getUserAnswer() != null
							&& ((Topic) topics.get(i)).getUserAnswer()
									.compareTo("") != 0
							&& ((Topic) topics.get(i)).getUserAnswer()
									.compareTo("N") != 0) {
						Log.e("&&&&&&&&&", "题号："+(i+1)+" answer:"+((Topic) topics.get(i)).getUserAnswer());
						ExamDao
								.updateTestAnswer(getBaseContext(),
										((Topic) topics.get(i)).getQuestionId(),
										((Topic) topics.get(i)).getSubQuestionId(),
										((Topic) topics.get(i)).getUserAnswer(), ExamActivity.examMode);

					}
				} else if (ExamActivity.examMode == 1) {
					if (((Topic) topics.get(i)).getPracticeAnswer() != null
							&& ((Topic) topics.get(i)).getPracticeAnswer()
									.compareTo("") != 0
							&& ((Topic) topics.get(i)).getPracticeAnswer()
									.compareTo("N") != 0) {
						Log.e("&&&&&&&&&", "题号："+(i+1)+" answer:"+((Topic) topics.get(i)).getPracticeAnswer());
						ExamDao
								.updateTestAnswer(getBaseContext(),
										((Topic) topics.get(i)).getQuestionId(),
										((Topic) topics.get(i)).getSubQuestionId(),
										((Topic) topics.get(i)).getPracticeAnswer(), ExamActivity.examMode);
						
					}
				}

			}
		} else {
			// With no topics loaded the user is told and the screen closes.
			showToast("没有试题，请选择其他项目");
			finish();
		}
		return 0;
	}

	// add one to favorite
	int addFavorite() {
		// Stores the current topic's question id and main test item as a favorite.
		AnswerRecord record = new AnswerRecord();
		record.setQuestionId(((Topic) topics.get(currentIndex)).getQuestionId());
		record.setMainTestItem(((Topic) topics.get(currentIndex)).getMainTestItem());
		ExamDao.addFavorite(getBaseContext(), record, true);

		return 0;
	}

	// remove one from favorite
	int removeFavorite() {
		// Deletes the favorite by the current topic's question id.
		int index = ((Topic) topics.get(currentIndex)).getQuestionId();
	
		ExamDao.deleteFavorite(getBaseContext(), index);
	
		return 0;
	}

	// the paper's stored answers go back to unanswered
	int resetAnswerFlags() {
		ExamDao.resetAnswerFlag(getBaseContext(), ExamActivity.PAGE_SIZE,
				ExamActivity.examMode);

		return 0;
	}

	// timer
	int saveTimerBase() {
		if (usedTimeChronometer != null) {
			usedTimeChronometer.stop();
			// Three fields are hours, minutes and seconds, so "1:02:03" gives 3723000 ms;
			// otherwise the text is minutes and seconds, so "12:34" gives 754000 ms.
			String[] currentUsedTime = usedTimeChronometer.getText().toString()
					.split(":");
			if (currentUsedTime.length == 3) {
				baseTime = Long.parseLong(currentUsedTime[0]) * 3600
						+ Long.parseLong(currentUsedTime[1]) * 60
						+ Long.parseLong(currentUsedTime[2]);
				baseTime = baseTime * 1000;
			} else {
				baseTime = Long.parseLong(currentUsedTime[0]) * 60
						+ Long.parseLong(currentUsedTime[1]);
				baseTime = baseTime * 1000;
			}
			System.out.println("mBase    " + baseTime);
			String saveBaseTime = baseTime + "";
			// Slot 10 of the paper record holds the timer base in milliseconds. initViews and
			// onResume read it back through getUsedTimeMillis and resetTimer clears it to "0".
			ExamDao.updateCreditRecord(getBaseContext(), ExamActivity.PAGE_SIZE, 10, saveBaseTime);
		}
		return 0;
	}

	/**
	 * Clears slot 10 so this paper's timer next starts from zero.
	 */
	int resetTimer() {
		ExamDao.updateCreditRecord(getBaseContext(), ExamActivity.PAGE_SIZE, 10, "0");

		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled: the topic picked on the other screen comes back under the
		// extra "PostionFromTable" and becomes currentIndex, which is shown at once.
		switch (resultCode) {
		case RESULT_OK: {

			Bundle extras = data.getExtras();
			int index = extras.getInt("PostionFromTable");
			currentIndex = index;
			topicFlipper.showTopic(currentIndex);
		}
			break;
		}
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		isSaved = false;
		// Start of the first interval that saveElapsedTime counts.
		startTime = System.currentTimeMillis();
		System.currentTimeMillis();
		// Android requires the no-title feature before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.topic);
		
		
		// initialize night mode
		nightModeView = (LinearLayout) findViewById(R.id.night_modle_view);
		allView = (LinearLayout) findViewById(R.id.ll_all_view);
	
		// The night colors are set directly here because the flipper has not been looked up yet;
		// applyNightMode would also redraw it.
		if(ExamActivity.nightMode){
			nightModeView.setVisibility(View.VISIBLE);
			allView.setBackgroundColor(Color.parseColor("#1f282d"));
			
		}
		else
		{
			allView.setBackgroundColor(Color.parseColor("#f4f4f4"));
			nightModeView.setVisibility(View.GONE);
		}
		// Each new screen starts with answers hidden and note mode off, in both the local and the
		// ExamActivity flags.
		answerModeSelected = false;
		ExamActivity.answerShown = false;
		noteModeSelected = false;
		ExamActivity.noteMode = false;
		
		topicFlipper = (GalleryFlipper) findViewById(R.id.topic_container);
		topicFlipper.setAnimationDuration(300);

		new LoadTopicsTask(TopicActivity.this)
				.execute();

		topicAdapter = new TopicPagerAdapter(this);
	
		// Page turning is on only in practice mode (1).
		ExamActivity.pageTurning = ExamActivity.examMode == 1;
	
		// These categories come from the history lists and the question ranking. They take their start index from
		// ExamActivity.historyIndex instead of the saved position, and are never saved on exit.
		isFromHistory = ((ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_FIVE) || (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_WRONG_REDO)|| (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_CHALLENGING_EXERCISES)|| (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_MY_FAVORITE) || (ExamActivity.PAGE_SIZE == ExamActivity.CATEGORY_PAPER_RANK));

		if (isFromHistory) {
			currentIndex = ExamActivity.historyIndex;
		} 
		else 
		{
			// Sets currentIndex from storage; its return value is ignored.
			loadCurrentIndex();
		}

		
	}

	@Override
	protected void onDestroy() {
	

		 // Same save sequence as onPause and onStop; only the first of them to run after onResume
		 // writes, since each sets isSaved. The timer base is saved only for an exam not yet
		 // handed in, while saveElapsedTime runs in every case.
		 if(!isFromHistory && !isSaved)
         {
                 if (!isSubmitted && ExamActivity.examMode == 0) {
                         saveProgress();
                         saveAnswers();
                         saveTimerBase();
                 } else {
                         saveProgress();
                         saveAnswers();
                 }
                 saveElapsedTime();
                 isSaved = true;
         }
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back with no key repeat returns RESULT_OK to the caller; held-down repeats go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			setResult(RESULT_OK);
			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onPause() {
	
		
		
		 if(!isFromHistory && !isSaved)
         {
                 if (!isSubmitted && ExamActivity.examMode == 0) {
                         saveProgress();
                         saveAnswers();
                         saveTimerBase();
                 } else {
                         saveProgress();
                         saveAnswers();
                 }
                 saveElapsedTime();
                 isSaved = true;
         }	
		
		super.onPause();
        // The analytics pause and resume calls are paired in onPause and onResume.
        MobclickAgent.onPause( this );
	}

	@Override
	protected void onResume() {
		// The timer that saveTimerBase stopped at pause goes on from the time it saved, as
		// initViews starts it; the time away is not counted.
		if (isSaved && !isSubmitted && ExamActivity.examMode == 0 && usedTimeChronometer != null) {
			usedTimeChronometer.setBase(SystemClock.elapsedRealtime() - getUsedTimeMillis());
			usedTimeChronometer.start();
		}
		// Clearing isSaved lets the next pause, stop or destroy save again.
		isSaved = false;
		
		super.onResume();
        MobclickAgent.onResume( this );
	}

	@Override
	protected void onStop() {

		
		 if(!isFromHistory && !isSaved)
         {
                 if (!isSubmitted && ExamActivity.examMode == 0) {
                         saveProgress();
                         saveAnswers();
                         saveTimerBase();
                 } else {
                         saveProgress();
                         saveAnswers();
                 }
                 saveElapsedTime();
                 isSaved = true;
         }
		
		super.onStop();

	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches no child view consumed go to the flipper, and its result is returned as handled
		// or not.
		return topicFlipper.handleTouchEvent(event);

	}

}
