package com.tellenix.video;

import android.os.Handler;
import android.os.Message;

import com.tellenix.video.util.DialogHelper;

class MainHandler extends Handler
{
	final VideoMainActivity activity;

	MainHandler(VideoMainActivity videomainactivity)
	{
		super();
		activity = videomainactivity;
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

		case 1:
			try
			{
				activity.loadingDialog.show("数据加载中...");
				return;
			} catch (Exception exception)
			{
				return;
			}

		case 2:
			if (activity.loadingDialog.isShowing())
				try
				{
					activity.loadingDialog.dismiss();
					return;
				} catch (Exception exception2)
				{

					return;
				}
			return;
		case 3:
			if (activity.loadingDialog.isShowing())
				try
				{
					activity.loadingDialog.dismiss();
					DialogHelper.showDialog(activity, "网络异常，请设置网络!",DialogHelper.TYPE_ERROR);
					
				} catch (Exception exception1)
				{

				}
			return;
		}
	}
}
