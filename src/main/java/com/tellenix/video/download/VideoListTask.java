/*
 * Fetches a lesson's video list in the background with the fragment's static RestTemplate and
 * reports progress through the fragment's handler. On success it replaces the fragment's
 * videoItems and gives its list view a new VideoListAdapter. The calls run in the order
 * onPreExecute, doInBackground, onPostExecute.
 */
package com.tellenix.video.download;

import android.os.AsyncTask;
import android.os.Message;

import java.util.List;
import java.util.Map;

/**
 * Loads the videos of one lesson: {"success":true,"list":[{"title":..,"videoId":..},..]}.
 */
class VideoListTask extends AsyncTask<Integer, Void, Map> {
	final PlayAndDownloadFragment fragment;

	VideoListTask(PlayAndDownloadFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A String value travels as a string under the key; any other value is sent as true.
	 */
	private void send(String key, Object value) {
		Message msg = fragment.handler.obtainMessage();
		if (value instanceof String) {
			msg.getData().putString(key, (String) value);
		} else {
			msg.getData().putBoolean(key, true);
		}
		fragment.handler.sendMessage(msg);
	}

	@Override
	protected void onPreExecute() {
		send(fragment.loadingShowKey, Boolean.TRUE);
	}

	@Override
	protected Map doInBackground(Integer... params) {
		try {
			// params[0] is the lesson id. Together with productId and userName it forms the
			// request, and the response is parsed into a Map.
			return PlayAndDownloadFragment.restTemplate.getForObject(
					"http://www.course-portal.example/videolist/" + params[0]
							+ ".do?productId=" + fragment.productId + "&username="
							+ fragment.userName, Map.class);
		} catch (Exception e) {
			// Any failure, whether network or parsing, becomes null, which onPostExecute reports
			// as a network error.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Map result) {
		if (result == null) {
			send(fragment.networkErrorKey, Boolean.TRUE);
			return;
		}
		List list = (List) result.get("list");
		// A response without success set to true, or without a list, shows the failure text and
		// leaves the current rows untouched.
		if (!Boolean.TRUE.equals(result.get("success")) || list == null) {
			send(fragment.dialogMessageKey, "加载视频列表失败!");
			return;
		}
		// An empty list shows a notice, which also dismisses the loading dialog, and still
		// replaces the rows with none.
		if (list.isEmpty()) {
			send(fragment.dialogMessageKey, "课程视频内容更新中,尽请期待!");
		} else {
			send(fragment.loadingHideKey, Boolean.TRUE);
		}
		fragment.videoItems = list;
		fragment.videoListAdapter = new VideoListAdapter(fragment);
		fragment.videoTreeList.setAdapter(fragment.videoListAdapter);
	}
}
