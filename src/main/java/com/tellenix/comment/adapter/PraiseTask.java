/*
 * Sends a praise for one comment in the adapter off the UI thread. praise takes a position in
 * adapter.comments and posts a form with the stored user's phone id and account and the comment
 * author's username, with the comment's question id filled into the URL. On response code 1 it
 * marks that comment favorited and raises its favorite count in place. Any other code is returned
 * unchanged, and any exception becomes -1. onPostExecute passes the result to showResult, which
 * redraws the list on success or shows a toast.
 */
package com.tellenix.comment.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.tools.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Source;

import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.converter.xml.SourceHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * PraiseTask is used for requesting a "Praise" web service in the background
 */
class PraiseTask extends AsyncTask{
	final CommentAdapter adapter;
	
	PraiseTask(CommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	/**
	 * params[0] must be a valid index into adapter.comments.
	 */
	protected Integer praise(Integer... params) {
		int result;
		try {
			UserInfo userInfo = UserInfo.getInstance().loadUser(adapter.activity);
			MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
			form.add("phoneId", userInfo.phoneId);
			form.add("dbType", String.valueOf(10030));
			form.add("username", userInfo.account);
			form.add("nusername", adapter.comments.get(params[0]).getUsername());
			
			List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
	        messageConverters.add(new SourceHttpMessageConverter<Source>());
	        messageConverters.add(new FormHttpMessageConverter());
	        messageConverters.add(new MappingJacksonHttpMessageConverter());
	        // This replaces the converter list of CommentAdapter's static RestTemplate on each
	        // call: the form converter writes the MultiValueMap as the request body, and Jackson
	        // reads the Map response.
	        CommentAdapter.restTemplate.setMessageConverters(messageConverters);
	        
			// The {questionId} placeholder is filled from the last argument, the comment's
			// question id.
			Map response = CommentAdapter.restTemplate
					.postForObject(
							"http://www.edu-service.example/note/question/{questionId}/praise.do",
							form, Map.class, adapter.comments.get(params[0]).getQuestionId());
			int code = (Integer)response.get("code");
			// Only code 1 changes the comment; the count goes up by one, for example from 4 to 5.
			if(code == 1)
			{
				adapter.comments.get(params[0]).setFavorited(true);
				adapter.comments.get(params[0]).setFavorite(adapter.comments.get(params[0]).getFavorite() + 1);
			}
			result = code;

		} catch (Exception e) {
			// Any exception, including one from a null response, is reported as -1.
			result = -1;
			e.printStackTrace();
		}
		
		return result;
	}
	protected void showResult(Integer result) {
		super.onPostExecute(result);
		// Results other than 1, 14, 15 and -1 show nothing.
		if (result == 1) {
			adapter.notifyDataSetChanged();
		} 
		else if (result == 15) {
			Toast.makeText(adapter.activity.getApplicationContext(),
					adapter.activity.getString(R.string.nofavoriteself), Toast.LENGTH_SHORT).show();
		}
		else if (result == 14) {
			Toast.makeText(adapter.activity.getApplicationContext(),
					adapter.activity.getString(R.string.nofavoritesecond), Toast.LENGTH_SHORT).show();
			
		} 
		else if(result == -1) {
			Toast.makeText(adapter.activity.getApplicationContext(),
					adapter.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected Object doInBackground(Object[] params) {
		// This cast works only when the caller passes an Integer[] to execute.
		return praise((Integer[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		showResult((Integer)result);
	}

}
