/*
 * Fetches the course catalog as a JSON map for the activity's product and user, turns it into
 * VideoTreeItem entries in activity.nodes, and asks the activity to build the tree. doInBackground
 * runs the request off the main thread and posts MSG_LOADING; onPostExecute posts MSG_LOADED or
 * MSG_NETWORK_ERROR, then shows a server error, an empty-catalog notice, or the items.
 */
package com.tellenix.video;

import android.os.AsyncTask;
import android.os.Message;
import android.view.Menu;

import com.tellenix.video.util.DialogHelper;
import com.tellenix.video.tree.VideoTreeItem;

import java.util.List;
import java.util.Map;

class MenuLoadTask extends AsyncTask
{
	final VideoMainActivity activity;
	Menu menu;
	MenuLoadTask(VideoMainActivity activity ,Menu menu)
	{
		super();
		this.activity = activity;
		this.menu =menu;
	}
	protected Map loadMenuData(String params[]) {
		Map menuMap = null;
		Message msg = new Message();
		// 显示加载对话框
		msg.what = VideoMainActivity.MSG_LOADING;
		// Posting through the handler lets this background thread trigger the dialog on the
		// handler's own thread.
		activity.handler.sendMessage(msg);
		try {
			menuMap = VideoMainActivity.restTemplate.getForObject("http://www.course-portal.example/catalog/" + activity.productId
					+ ".do?username=" + activity.username, Map.class);

		} catch (Exception e) {
		}
		// Any request or parse failure was swallowed and leaves null, which showMenu reports as a
		// network error.
		return menuMap;
	}
	protected void showMenu(Map maps) {
		super.onPostExecute(maps);
		Message msg = new Message();
		if (maps == null) {
			// 网络异常
			msg.what = VideoMainActivity.MSG_NETWORK_ERROR;
		} else {
			// 加载完成
			msg.what = VideoMainActivity.MSG_LOADED;
		}
		activity.handler.sendMessage(msg);

		if (maps != null) {
			// The response must carry a Boolean "success"; false maps the "error" code to a
			// message and returns without adding nodes.
			boolean success = (Boolean) maps.get("success");
			if (!success) {
				String error = (String) maps.get("error");
				String alert = "";
				if ("noCourse".equals(error)) {
					alert = "无对应课程!";
				} else if ("noUser".equals(error)) {
					alert = "您尚未购买任何课程!";
				} else if ("noRole".equals(error)) {
					alert = "您尚未购买任何课程!";
				} else {
					alert = "加载菜单数据失败!";
				}

				DialogHelper.showDialog(activity, alert,DialogHelper.TYPE_ERROR);
				return;
			}
			List catalogs = (List) maps.get("list");
			if (catalogs.size()==0) {
				DialogHelper.showDialog(activity, "课程视频内容更新中,尽请期待!",DialogHelper.TYPE_INFO);
			} else {
		
				Map catalogItemMap;
				int parentId = 0;
				for (int i = 0; i < catalogs.size(); i++) {
					catalogItemMap = (Map) catalogs.get(i);
					List subs = (List) catalogItemMap.get("subs");
					// An entry with no subs, or whose first sub lacks subId, becomes one top-level
					// item keyed by its parentId; otherwise a parent is added followed by each sub
					// as its child, e.g. parentId 7 with subs 71 and 72 yields (7,0), (71,7),
					// (72,7).
					if (subs == null || subs.size() <= 0||((Map) subs.get(0))
							.get("subId")==null) {
						++parentId;
						VideoTreeItem treeItem = new VideoTreeItem(Integer.parseInt(catalogItemMap.get("parentId")
								.toString()), 0,
								catalogItemMap.get("parentTitle").toString());
						activity.nodes.add(treeItem);

					}else{
			
						parentId = Integer.parseInt(catalogItemMap.get("parentId")
								.toString());
						VideoTreeItem parent = new VideoTreeItem(parentId, 0, catalogItemMap
								.get("parentTitle").toString());	
					VideoTreeItem child;
					activity.nodes.add(parent);
					for (int j = 0; j < subs.size(); j++) {
						Map subItemMap = (Map) subs.get(j);
						child = new VideoTreeItem(Integer.parseInt(subItemMap.get(
								"subId").toString()), parentId, subItemMap.get("subTitle").toString());
						activity.nodes.add(child);
					}
					}
				}
			}
		}
		// The tree is built only when at least one node exists, so an error or empty catalog
		// leaves no tree.
		if(activity.nodes.size()>0){
			activity.loadTree();
		}
	}
	@Override
	protected Object doInBackground(Object params[]) {
		
		return loadMenuData((String[])params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showMenu((Map) obj);
	}
	
}
