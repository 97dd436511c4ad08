/*
 * Turns the activity's message codes into loading-dialog actions: MSG_LOADING shows it, MSG_LOADED
 * hides it, and MSG_NETWORK_ERROR hides it and shows an error dialog. MenuLoadTask and loadTree
 * post these codes, and dialog exceptions are swallowed.
 */
package com.tellenix.video;

import android.os.Handler;
import android.os.Message;

import com.tellenix.video.util.DialogHelper;

class MainHandler extends Handler
{
	final VideoMainActivity activity;

	MainHandler(VideoMainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity.loadingDialog == null)
			return;
		switch (msg.what)
		{
		default:
			return;

		case VideoMainActivity.MSG_LOADING:
			try
			{
				activity.loadingDialog.show("数据加载中...");
				return;
			} catch (Exception e)
			{
				return;
			}

		case VideoMainActivity.MSG_LOADED:
			if (activity.loadingDialog.isShowing())
				try
				{
					activity.loadingDialog.dismiss();
					return;
				} catch (Exception e)
				{

					return;
				}
			return;
		case VideoMainActivity.MSG_NETWORK_ERROR:
			// The error dialog appears only if the loading dialog was still showing.
			if (activity.loadingDialog.isShowing())
				try
				{
					activity.loadingDialog.dismiss();
					DialogHelper.showDialog(activity, "网络异常，请设置网络!",DialogHelper.TYPE_ERROR);
					
				} catch (Exception e)
				{

				}
			return;
		}
	}
}
