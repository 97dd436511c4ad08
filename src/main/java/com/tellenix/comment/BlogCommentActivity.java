package com.tellenix.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.comment.adapter.CommentAdapter;
import com.tellenix.comment.model.Comment;
import com.tellenix.comment.model.Paginator;
import com.tellenix.comment.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * BlogCommentActivity is used for viewing comments of given question.
 * It inflates comments information into a list view with a customized Adapter. 
 * When passed a questionId, it queries related comments using that id. 
 * Asynchronous tasks are used for requesting web services and are executed when 
 * 1. a user clicks the reload image
 * 2. a user refreshes or loads more comments by pulling the list
 */
public class BlogCommentActivity extends Activity implements XListView.IXListViewListener{

	private ImageView backButton;
	static final RestTemplate restTemplate = new RestTemplate();
 
	int questionId;
	Paginator paginator;
	
	/**
	 * define page property for paging, default 1
	 */
	int page = 1;
	/**
	 * define page size for paging, this value is used only when this activity requests comments to inflate views, 
	 * not to filter comment results from the server side, default 20
	 */
	int pageSize = 20;
	
	//view components
	
	/**
	 * xlistview is used for inflating views, including comment rows and corresponding buttons 
	 */
	XListView listView;
	
	/**
	 * shows the total number of comments
	 */
	TextView countText;
	/**
	 * progressBar is used for indicating network requests
	 */
	ProgressBar progressBar;
	
	/**
	 * reloadImage is used for re-requesting web services
	 */
	ImageView reloadImage;
	
	/**
	 * adapter is used for binding data to listview views
	 */
	CommentAdapter adapter;
	
	/**
	 * totalCount: The total number of comments in the last response
	 */
	public static String totalCount = "";
	
	/**
	 * parse the response to a list of comments
	 * @param commentList the comment entries of the response, each one a map
	 * @param pagenum page property used for paging
	 * @param pagesize page size property used for paging
	 * @return a list of comments of the given page, empty if there are no more
	 */
	public static List parseComments(List commentList, final int pagenum,
			int pagesize) {
		List<Comment> commentArray = new ArrayList<Comment>();
		int pageEnd = 0;
		int i = 0;
		int length = commentList.size();
		totalCount = String.valueOf(length);
		if (length >= 20) {
			i = pagenum * pagesize - 20;
		}
		if (length < pagesize && pagenum > 1) {
		} else {
			pageEnd = pagenum * pagesize;
			if (pageEnd < length) {
				length = pagenum * pagesize;
			}
			
			for (; i < length; i++) {
				Map obj = (Map) commentList.get(i);
				String id = (String)obj.get("QuestionID");
				String content = (String)obj.get("Content");
				String username = (String)obj.get("Username");
				String hideName = (String)obj.get("hideUsername");
				
				Long time = (Long)obj.get("TIME");
				
				String formattedTime = TimeUtils.formatTime(time);
				
				int favorite = (Integer)obj.get("Favorite");
				Boolean isFavorited = ((Integer)obj.get("isFavorite") == 1) ? true : false;
				Comment comment = new Comment();
				comment.setQuestionId(id);
				comment.setContent(content);
				comment.setUsername(username);
				comment.setHideUsername(hideName);
				comment.setTime(formattedTime);
				comment.setFavorite(favorite);
				comment.setFavorited(isFavorited);
				comment.setType(1);
				commentArray.add(comment);
			}
		}
		return commentArray;
	}

	/**
	 * initData reads the given question id and creates the other properties 
	 * which will be needed for requesting web services
	 */
	private void initData() {
		questionId = this.getIntent().getExtras().getInt("CurQuestionID");
		paginator = new Paginator();
		adapter = new CommentAdapter(this);
	}

	/**
	 * initViews initialize views from the xml file, including buttons, comments, progressbar and listview
	 */
	private void initViews() {
		progressBar = (ProgressBar)findViewById(R.id.newsContentPro);

		reloadImage = (ImageView) findViewById(R.id.reLoadImage);
		reloadImage.setOnClickListener(new ReloadClickListener(this));
		
		backButton = (ImageView) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new BackClickListener(this));
		countText = (TextView)findViewById(R.id.comment);

		listView = (XListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(this);
		listView.setPullLoadEnable(this);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}



	/**
	 * Called by the list view to load more comments
	 */
@Override
	public void onLoadMore() {		
		(new LoadCommentsTask(this)).execute(new String[]{"LOAD"});
	}
	
	/**
	 * Called by the list view to refresh the comments
	 */
	@Override
	public void onRefresh() {
		paginator.setPage(1);
		(new LoadCommentsTask(this)).execute(new String[]{"REFRESH"});
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_no, R.anim.push_right_out);
	}
	
	/**
	 * load and initialize this activity, hiding the titlebar, showing the comment activity layout, resttemplate for requesting web services
	 * activity initialize data, views, listeners and load the first screen of comments
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        
        restTemplate.getMessageConverters().add(
				new MappingJacksonHttpMessageConverter());
        initData();
        initViews();
        listView.setRefreshTime(TimeUtils.getCurrentTime());
        listView.startRefresh();
	}

}
