/*
 * Shows a question-ranking screen with two tabs in a ViewPager, each tab a list of flagged
 * questions from the bank. buildItems gathers, for question types 1 to 4, the rows flagged 3 for
 * the first page and 4 for the second, through loadQuestions. loadQuestions turns the flagged rows
 * into ids and loads the full records. onCreate resets ExamActivity.paperRankTab to 0, then sets
 * up the cursor and back button, the tab labels and the pages, in that order. titles and answers
 * are refilled on every buildItems call, so after setup they hold the second page's data.
 */
package com.tellenix.mainboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.AnswerRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaperrankMainPage extends Activity {

    ViewPager viewPager;
    ImageView cursor;
    TextView text1;
    TextView text2;
    private TextView app_title;
    private List pageViews;
    int bmpWidth;

    int currIndex = 0;

    List titles = new ArrayList();

    /**
     * Holds each listed question's id as text, index-aligned with titles and with the rows of the
     * last built list.
     */
    List answers = new ArrayList();

    String answerA = "AnswerA";
    String answerB = "AnswerB";
    String answerC = "AnswerC";
    String answerD = "AnswerD";
    String answerE = "AnswerE";

    private ArrayList itemData;
    private ImageButton back_button;

    private ListView favoritelist;

    private ListView rankinglist;

    /**
     * Concatenates types 1 to 4 in that order and numbers items from 1 across all of them. For
     * example, two type-1 questions and one type-2 question become items 1, 2 and 3. The list
     * title puts the stem and a newline before the question text, unless the stem is empty or
     * "none"; the entry in titles never includes the stem.
     */
    private List buildItems(int flag) {
	List records;
	titles.clear();
	answers.clear();

	if (flag == 1) {
	    records = loadQuestions(1, 4);
	    records.addAll(loadQuestions(2, 4));
	    records.addAll(loadQuestions(3, 4));
	    records.addAll(loadQuestions(4, 4));
	} else {
	    records = loadQuestions(1, 3);
	    records.addAll(loadQuestions(2, 3));
	    records.addAll(loadQuestions(3, 3));
	    records.addAll(loadQuestions(4, 3));
	}
	itemData = new ArrayList();
	int counter = 1;
	for (int i = 0; i < records.size(); i++) {
	    answers.add(String.valueOf(((AnswerRecord) records.get(i)).getQuestionId()));
	    titles.add(counter + "." + ((AnswerRecord) records.get(i)).getQuestionText());
	    HashMap<String, Object> map = new HashMap<String, Object>();
	    map.put("ItemTitle", (counter++)
		    + "."
		    + (((AnswerRecord) records.get(i)).getStem().compareTo("") == 0
			    || ((AnswerRecord) records.get(i)).getStem().compareTo(
				    "none") == 0 ? "" : ((AnswerRecord) records
			    .get(i)).getStem() + '\n') + ((AnswerRecord) records.get(i)).getQuestionText());
	    map.put("ItemAnswer", "答案：" + ((AnswerRecord) records.get(i)).getAnswer());
	    itemData.add(map);
	}
	// Only the record list is cleared; the returned itemData is a new list on every call.
	records.clear();
	return itemData;
    }

    private List loadQuestions(int qType, int fav) {
	return loadQuestions(getBaseContext(), qType, fav);
    }

    /** The ranked questions of one table type (fav 3: favourites, 4: wrong set), as records. */
    public static List loadQuestions(Context context, int qType, int fav) {

	List records = new ArrayList();
	// The flagged rows come back as "#QuestionId#DataBaseType#@..." texts; the bank gives their
	// questions as records.
	String ids = "";
	// Splitting on "#" leaves an empty element 0 because the text starts with "#", so element 1 is
	// the question id. For example, "#57#2#@..." gives 57, and two rows give "57,63".
	for (Object flagged : ExamDao.loadFlaggedQuestions(context, qType, fav)) {
	    ids += (ids.length() > 0 ? "," : "") + ((String) flagged).split("#")[1];
	}
	// With no flagged rows the bank is not queried, and an empty list is returned.
	if (ids.length() > 0) {
	    records = ExamDao.loadQuestionsByIds(context, ids);
	}
	return records;
    }

    /**
     * Both pages inflate the same layout and look up the same id, but each lookup runs on its own
     * inflated view, so the two ListViews are distinct.
     */
    @SuppressLint("CutPasteId")
    private void initViewPager() {
	viewPager = (ViewPager) findViewById(R.id.vPager);
	pageViews = new ArrayList();
	LayoutInflater li = getLayoutInflater();
	View view1 = li.inflate(R.layout.paper_rank_list, null);

	rankinglist = (ListView) view1.findViewById(R.id.paper_rank_list);
	View view2 = li.inflate(R.layout.paper_rank_list, null);
	favoritelist = (ListView) view2.findViewById(R.id.paper_rank_list);

	SimpleAdapter listItemAdapter = new SimpleAdapter(this, buildItems(0),
		R.layout.favorit_wrong_list_item, new String[] { "ItemTitle",
			"ItemAnswer" }, new int[] { R.id.item_favorwrong_title,
			R.id.item_favorwrong_answer });

	rankinglist.setAdapter(listItemAdapter);
	rankinglist.setOnItemClickListener(new PaperrankItemClickListener(this));
	// The order of pageViews sets the page index: 0 is the fav-3 list and 1 is the fav-4 list,
	// matching the indexes given to the tab listeners in initTabs.
	pageViews.add(rankinglist);

	listItemAdapter = new SimpleAdapter(this, buildItems(1),
		R.layout.favorit_wrong_list_item, new String[] { "ItemTitle",
			"ItemAnswer" }, new int[] { R.id.item_favorwrong_title,
			R.id.item_favorwrong_answer });
	favoritelist.setAdapter(listItemAdapter);
	favoritelist.setOnItemClickListener(new PaperrankItemClickListener(this));
	pageViews.add(favoritelist);
	PaperrankPagerAdapter pagerAdapter = new PaperrankPagerAdapter(this,
		pageViews);
	viewPager.setAdapter(pagerAdapter);
	viewPager.setCurrentItem(0);
	viewPager.setOnPageChangeListener(new PaperrankPageListener(this));
    }

    private void initTabs() {
	text1 = (TextView) findViewById(R.id.text1);
	text2 = (TextView) findViewById(R.id.text2);
	app_title = (TextView) findViewById(R.id.app_title);
	app_title.setText("试题排行");
	text1.setOnClickListener(new PaperrankTabClickListener(this,0));
	text2.setOnClickListener(new PaperrankTabClickListener(this,1));
	// Initial colours: the second tab is blue and the first is white.
	text2.setTextColor(Color.parseColor("#6496d8"));
	text1.setTextColor(Color.parseColor("#ffffff"));
    }

    int offSet = 0;

    private void initCursor() {
	cursor = (ImageView) findViewById(R.id.cursor);
	back_button = (ImageButton) findViewById(R.id.back_button);
	back_button.setOnClickListener(new PaperrankFinishListener(this));

	// The drawable is decoded only to read its width for the offset below.
	bmpWidth = BitmapFactory.decodeResource(getResources(),
		R.drawable.actionbar_bottom).getWidth();// 获取图片宽度
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	int screenW = dm.widthPixels;// 获取分辨率宽度
	// Centres the cursor within the left half of the screen; e.g. a 720 px screen and a 120 px
	// bitmap give (360 - 120) / 2 = 120. The offset is negative if the bitmap is wider than half
	// the screen.
	offSet = (screenW / 2 - bmpWidth) / 2;// 计算偏移量
	Matrix matrix = new Matrix();
	matrix.postTranslate(offSet, 0);
	cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.paper_rank_viewpager);
	ExamActivity.paperRankTab = 0;
	// offSet and bmpWidth are set here, before initViewPager attaches the page listener.
	initCursor();
	initTabs();
	initViewPager();

    }
}
