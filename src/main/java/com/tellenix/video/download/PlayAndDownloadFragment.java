/*
 * Loads a video list for the id given in its intent, shows it in a ListView and manages course
 * downloads. onCreate attaches the item click listener and registers DownloadStatusReceiver for
 * "demo.service.downloading". It then starts VideoListTask, binds DownloadService and fills the
 * static downloaders map with a Downloader for each unfinished saved task whose file exists.
 * onDestroy undoes the binding and the receiver registration. The static map is shared with
 * DownloadServiceListener, which removes titles once their download finishes.
 */
package com.tellenix.video.download;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.tools.ProgressDialogHelper;
import com.tellenix.video.model.DownloadTask;
import com.tellenix.video.util.DownloadFileUtil;
import com.tellenix.video.util.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * 加载视频列表的页面，并管理课程下载
 * 
 */
public class PlayAndDownloadFragment extends FragmentActivity {
	/**
	 * Keyed by video title and static, so it is shared by every instance in the process. put
	 * replaces any existing entry for the same title.
	 */
	public static HashMap<String, Downloader> downloaders = new HashMap<String, Downloader>();
	List treeNodes;

	private int videoListId;

	String videoTitle;

	private String videoListTitle;

	List videoItems;
	ListView videoTreeList;
	LayoutInflater inflater;

	DownloadItemHolder viewHolder;

	VideoListAdapter videoListAdapter;

	DownloadBinder downloadBinder;

	int productId;

	private Intent serviceIntent;

	private DownloadStatusReceiver downloadReceiver;

	String videoName;

	String userName;

	private String password;

	private View layoutView;

	ProgressDialogHelper loadingDialog;

	AlertDialog dialog;

	int[] indexes;

	HashMap taskMap;

	Downloader downloader;

	final String dialogMessageKey = "dialogMessage";
	final String definitionErrorKey = "getDefinitionError";
	final String loadingShowKey = "loading_show";
	final String loadingHideKey = "loading_hide";
	final String networkErrorKey = "network_error";
	private ImageButton backButton;
	/**
	 * One RestTemplate is shared by all instances of this activity.
	 */
	static final RestTemplate restTemplate = new RestTemplate();

	/**
	 * @Description: 初始化服务并绑定
	 * @see #onCreate(Bundle)
	 */

	private void initServiceAndBind() {
		serviceIntent = new Intent(this, DownloadService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; results arrive through
		// serviceConnection, set in the constructor.
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * @Description: 服务连接回调
	 */
	private ServiceConnection serviceConnection;

	void initDialog() {
		loadingDialog = new ProgressDialogHelper(this);
	}

	/**
	 * Rebuilds a Downloader for each saved task that is not FINISH. It returns early on a null
	 * list and skips tasks whose file lookup returns null.
	 */
	private void initDownloaders() {
		List<DownloadTask> downloadItems = DownloadManager
				.getDownloadList(this);
		if (downloadItems == null) {
			return;
		}
		for (int i = 0; i < downloadItems.size(); i++) {
			DownloadTask task = downloadItems.get(i);
			if (task.getStatus() == Downloader.FINISH)
				continue;

			String title = task.getTitle();

			File file = DownloadFileUtil.getFile(title);

			if (file == null) {
				continue;
			}

			String videoId = task.getVideoId();

			Downloader downloader = new Downloader(file, videoId, "YOUR_USER_ID",
					"YOUR_API_KEY");

			int definition = task.getDefinition();

			// -1 leaves the downloader's own default definition in place.
			if (definition != -1) {
				downloader.setDownloadDefinition(definition);
			}

			downloaders.put(title, downloader);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler;
	AdapterView.OnItemClickListener itemClickListener;

	/**
	 * The listeners and handler are created here so they already exist when onCreate attaches
	 * them.
	 */
	public PlayAndDownloadFragment() {
		this.serviceConnection = new DownloadServiceConnection(this);
		this.itemClickListener = new VideoItemClickListener(this);
		this.handler = new VideoListHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.layoutView = this.getLayoutInflater().inflate(
				R.layout.main_videotree_layout, null);

		this.setContentView(layoutView);
		this.backButton = (ImageButton) this
				.findViewById(R.id.back_button);
		TextView titleView = (TextView) this.findViewById(R.id.app_title);

		videoTreeList = (ListView) this.findViewById(R.id.id_video_tree);
		videoTreeList.setOnItemClickListener(itemClickListener);

		this.downloadReceiver = new DownloadStatusReceiver(this);
		this.registerReceiver(downloadReceiver, new IntentFilter(
				"demo.service.downloading"));

		this.inflater = LayoutInflater.from(this);

		// The converter is added to the shared static RestTemplate on each onCreate, so its
		// converter list grows by one every time the activity is created.
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());

		Intent intent = this.getIntent();
		// Missing extras fall back to list id 1 and product id 10027.
		this.videoListId = intent.getIntExtra("CCVIDEO_ID",1);
		this.productId = intent.getIntExtra("PRODUCT_ID",10027);
		this.videoListTitle = intent.getStringExtra("VIDEO_LIST");
		titleView.setText(videoListTitle);
		this.password = intent.getStringExtra("Password");
		this.userName = intent.getStringExtra("UserName");
		this.treeNodes = new ArrayList();
		this.initDialog();

		// Loads the list in the background with videoListId; videoListAdapter stays null until it
		// is set.
		new VideoListTask(this).execute(videoListId);

		this.initServiceAndBind();
		this.backButton.setOnClickListener(new FragmentBackClickListener(this));
		// Runs on every onCreate; because the map is keyed by title, entries for the same title
		// are overwritten, not duplicated.
		this.initDownloaders();
	}

	@Override
	public void onDestroy() {
		// The constructor always sets serviceConnection, so the binding made in onCreate is always
		// undone here.
		if (serviceConnection != null) {
			this.unbindService(serviceConnection);
		}
		// Pairs with the registerReceiver call in onCreate; the receiver must be registered
		// exactly once before this runs.
		this.unregisterReceiver(downloadReceiver);

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes rows on return, since download states may have changed while the activity was
		// in the background.
		if (videoListAdapter != null)
			videoListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		Log.i("data", "save data... ...");
		super.onStop();
	}


}
