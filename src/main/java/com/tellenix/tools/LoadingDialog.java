/*
 * Progress dialog whose content comes from R.layout.customprogressdialog. createDialog builds one,
 * stores it in a static field and returns it, and setMessage fills its text view. On any window
 * focus change, the animation drawn as the image view's background is started on the most recently
 * stored dialog.
 */
package com.tellenix.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;

/**
 * 自定义的进度的进度条，从res/layout/customprogressdialog.xml中加载自定义XML，进行UI创建
 * 
 */
public class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;
	private Context context = null;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * This constructor leaves context null, and createDialog uses it, so dialogs made by
	 * createDialog carry no stored context.
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 创建自定义的进度对话框
	 * 
	 * @param context
	 * @return LoadingDialog对象
	 */
	public static LoadingDialog createDialog(Context context) {
		instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;

		return instance;
	}

	/**
	 * 标题未使用，直接返回当前对话框
	 * 
	 * @param strTitle
	 * @return dialog
	 */
	public LoadingDialog setTitleText(String strTitle) {
		return this;
	}

	/**
	 * 设置提示内容
	 * 
	 * @param strMessage
	 */
	public LoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Works on the latest createDialog instance, which need not be this dialog; before any
		// createDialog call it does nothing.
		if (instance == null) {
			return;
		}
		ImageView imageView = (ImageView) instance
				.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}
}
