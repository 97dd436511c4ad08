/*
 * Shows a video course catalog as a tree. onCreate reads the username and video path from the
 * launching intent, sets up the loading dialog, download manager and header buttons, then either
 * shows an update notice when ExamActivity.isDisabled() is true or starts MenuLoadTask. That task
 * fills nodes and calls loadTree, while loading state travels through handler to MainHandler as
 * the three MSG codes.
 */
package com.tellenix.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.ProgressDialogHelper;
import com.tellenix.video.util.DialogHelper;
import com.tellenix.video.util.DownloadManager;
import com.tellenix.video.util.VideoPathHelper;
import com.tellenix.video.tree.TreeAdapterBase;
import com.tellenix.video.tree.TreeNodeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * 给出视频课程的列表数据
 * 
 */
public class VideoMainActivity extends Activity {

	private TextView downloadTipText;

	private LinearLayout rightButtons;
	private ListView treeListView;
	private ImageButton backButton;

	private ListView videoTree;
	private TreeAdapterBase treeAdapter;
	/**
	 * Raw list of VideoTreeItem entries filled by MenuLoadTask and handed to TreeNodeAdapter.
	 */
	List nodes = new ArrayList();

	/**
	 * Message codes that MainHandler switches on.
	 */
	static final int MSG_LOADING = 1;
	static final int MSG_LOADED = 2;
	static final int MSG_NETWORK_ERROR = 3;
	// 加入网络请求框架
	final static RestTemplate restTemplate = new RestTemplate();

	int productId;
	private String name;
	private String videoPath;

	/**
	 * Created with the activity, so it handles messages on the thread that constructed the
	 * activity.
	 */
	Handler handler = new MainHandler(this);

	private View rootView;
	ProgressDialogHelper loadingDialog;
	private Menu menu;
	private int count;
	String username;
	String password;
	/**
	 * Builds TreeNodeAdapter over nodes and attaches the click listener; MSG_LOADED is posted
	 * afterwards so the loading dialog closes, and also in the catch if adapter construction
	 * throws.
	 */
	final void loadTree() {
		videoTree = (ListView) this.findViewById(R.id.id_video_tree);
		try {
			this.treeAdapter = new TreeNodeAdapter(this.videoTree, this, nodes,
					0);
			treeAdapter.setItemListener(new VideoItemClickListener(this));
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = MSG_LOADED;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
		this.videoTree.setAdapter(this.treeAdapter);
		Message msg = new Message();
		msg.what = MSG_LOADED;
		handler.sendMessage(msg);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 
     * Called when the activity is first created. 
     */  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = this.getLayoutInflater().inflate(
				R.layout.main_videotree_layout, null);
		setContentView(rootView);
		backButton = (ImageButton) this.findViewById(R.id.back_button);
		((TextView) this.findViewById(R.id.app_title)).setText("视频课程");
		treeListView = (ListView) this.findViewById(R.id.id_video_tree);
		// Adds Jackson JSON conversion so getForObject can return the catalog as a Map.
		restTemplate.getMessageConverters().add(
				new MappingJacksonHttpMessageConverter());
		
		Intent intent = this.getIntent();
		username = intent.getStringExtra("com.tellenix.polyv_intent.username");
		// Product id is fixed rather than read from the intent; MenuLoadTask puts it into the
		// catalog URL.
		productId = 10030;
		videoPath = intent.getStringExtra("com.tellenix.polyv_intent.videopath");
		// The video path is stored before DownloadManager.init runs.
		VideoPathHelper.setVideoPath(videoPath);
		loadingDialog = new ProgressDialogHelper(this);
		
		DownloadManager.init(this);
		
		downloadTipText = (TextView) this.findViewById(R.id.tv_up_download);
		rightButtons = (LinearLayout) this.findViewById(R.id.ll_right_button);
		downloadTipText.setVisibility(View.VISIBLE);
		rightButtons.setOnClickListener(new DownloadButtonClickListener(this));
		
		backButton.setOnClickListener(new BackButtonClickListener(this));
		
		// When disabled, no catalog request is made and the tree stays empty.
		if(ExamActivity.isDisabled()){
			DialogHelper.showDialog(this, "课程视频内容更新中,尽请期待!", 	DialogHelper.TYPE_INFO);
		}else{
			MenuLoadTask task = new MenuLoadTask(this,menu);
			
			// The empty params array is not used by loadMenuData.
			task.execute(new String[0]);
		}
	}

	@Override
	protected void onDestroy() {
		Log.i("data", "save data... ...");
		super.onDestroy();
	}

	
}
