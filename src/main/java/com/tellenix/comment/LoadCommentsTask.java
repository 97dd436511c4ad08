/*
 * Fetches one page of comments for BlogCommentActivity off the UI thread and applies the result on
 * the UI thread. doInBackground hands its String parameters to loadComments, which builds a GET
 * URL from the activity's question id and the stored user's phone id and account, reads a JSON map
 * through the activity's static RestTemplate, and cuts a page out of its "list" entries with
 * parseComments. That page is kept in the comments field, and an int status is returned.
 * onPostExecute passes the status to showResult, which updates the adapter, paginator, list
 * indicators and count text.
 */
package com.tellenix.comment;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.comment.model.Comment;
import com.tellenix.comment.util.TimeUtils;
import com.tellenix.tools.UserInfo;

import java.util.List;
import java.util.Map;

import org.springframework.web.client.RestClientException;

/**
 * LoadCommentsTask is used for loading comments in the background.
 * It is passed the parameter LOAD or REFRESH to indicate the operation to perform.
 */
class LoadCommentsTask extends AsyncTask {

	/**
	 * showResult reads and writes this activity's views, paginator, adapter and page field, so it
	 * must run on the UI thread, as it does from onPostExecute.
	 */
	final BlogCommentActivity activity;
	/** the page of comments loaded in the background, handed to the adapter on the UI thread */
	List<Comment> comments;
	
	LoadCommentsTask(BlogCommentActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * params[0] equal to "LOAD" marks a load-more; any other value is treated as a refresh.
	 */
	protected Integer loadComments(String... params) {

		// These values must match the ones declared again in showResult, which compares the
		// returned status against them.
		final int LOAD_FAIL = 1;
		final int NO_MORE_COMMENTS = 2;
		final int LOAD_COMMENTS_SUCCEEDED = 3;
		final int LOAD_MORE_COMMENTS_SUCCEEDED = 4;
		final int PHONE_ID_ERROR = 6;
		int status = LOAD_FAIL;
		Map response;
		try {
			UserInfo userInfo = UserInfo.getInstance().loadUser(activity);
			String restUrl = "http://www.edu-service.example/note/question/"
					+ String.valueOf(activity.questionId)
					+ ".do?phoneId="
					+ userInfo.phoneId + "&username=" + userInfo.account
					+ "&dbType=10030";

			response = (Map) BlogCommentActivity.restTemplate
					.getForObject(restUrl, Map.class);
			
			// A null body is reported as LOAD_FAIL.
			if(response == null){
				return status;
			}
			int code = (Integer)response.get("code");
			// Code 11 is reported as PHONE_ID_ERROR; every other code goes on to parse the list.
			if(code == 11){
				return PHONE_ID_ERROR;
			}
			
			List list = (List)response.get("list");
				// With pageSize 20, page 2 and at least 20 entries, parseComments starts at
				// 2*20-20 = 20 and stops at 40 or the list length, whichever is lower; it also
				// sets totalCount, which showResult displays.
				int page = Integer.valueOf(activity.paginator.getPage());
				comments = BlogCommentActivity.parseComments(list, page, activity.pageSize);

				// An empty page ends the load as NO_MORE_COMMENTS for both load-more and refresh.
				if (comments.size() == 0) {
					status = NO_MORE_COMMENTS;
					return status;
				}

				if ( params[0].equals("LOAD") ) {
					status = LOAD_MORE_COMMENTS_SUCCEEDED;
				} else {
					status = LOAD_COMMENTS_SUCCEEDED;
				}
		} catch (RestClientException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Caught REST and number-format errors leave status at LOAD_FAIL.
		return status;
	}
	protected void showResult(Integer status) {
		final int LOAD_FAIL = 1;
		final int NO_MORE_COMMENTS = 2;
		final int LOAD_COMMENTS_SUCCEEDED = 3;
		final int LOAD_MORE_COMMENTS_SUCCEEDED = 4;
		final int PHONE_ID_ERROR = 6;
		
		if (status == LOAD_FAIL) {
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			 // Failure stops both indicators and shows the reload image so that
			 // ReloadClickListener can start a new refresh.
			 activity.listView.stopRefresh(TimeUtils.getCurrentTime());
			activity.listView.stopLoadMore();
			activity.reloadImage.setVisibility(ImageView.VISIBLE);
		} else if(status == PHONE_ID_ERROR){
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.phoneid_error), Toast.LENGTH_SHORT).show();
			 activity.listView.stopRefresh(TimeUtils.getCurrentTime());
			activity.listView.stopLoadMore();
			activity.reloadImage.setVisibility(ImageView.VISIBLE);
		} else if (status == NO_MORE_COMMENTS) {
			Toast.makeText(activity.getApplicationContext(),
					"无更多解析", Toast.LENGTH_SHORT).show();
			activity.listView.stopLoadMore();
			activity.listView.stopRefresh(TimeUtils.getCurrentTime());
			activity.countText.setText("共有解析："+BlogCommentActivity.totalCount);
		} else if (status == LOAD_MORE_COMMENTS_SUCCEEDED) {
			// Rows are appended and the paginator advances, so its page is the next one to
			// request.
			activity.adapter.appendComments(comments);
			activity.paginator.nextPage();
			activity.page++;
			//notify the list of comments that new comments are available
			activity.adapter.notifyDataSetChanged();
			activity.listView.stopLoadMore();
		} else if (status == LOAD_COMMENTS_SUCCEEDED) {
			activity.adapter.replaceComments(comments);
			activity.adapter.notifyDataSetChanged();
			activity.listView.stopRefresh(TimeUtils.getCurrentTime());
			// After a refresh the first page is on screen, so the next load-more asks for page 2.
			activity.paginator.setPage(2);
			activity.countText.setText("共有解析："+BlogCommentActivity.totalCount);
		}
		// The progress bar is hidden whatever the status.
		activity.progressBar.setVisibility(ProgressBar.INVISIBLE);
		super.onPostExecute(status);
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadComments((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		showResult((Integer) result);
	}
}
