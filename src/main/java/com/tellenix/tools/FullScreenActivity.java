package com.tellenix.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * An Activity base class with helpers for full-screen toggling, a hidden title bar, an orientation
 * lock and optional key interception. Once a BackPressHandler is installed, every key-down event
 * goes to it along with exitInterval, and its result replaces the default handling.
 */
public class FullScreenActivity extends Activity {
	/**
	 * Tracks the last state requested through setFullScreen so that toggleFullScreen can flip it.
	 */
	private boolean fullScreen = false;
	private BackPressHandler keyInterceptor;
	/**
	 * Defaults to 2000 and is passed unchanged to the handler; initKeyInterceptor keeps the
	 * current value.
	 */
	private int exitInterval = 2000;

	public final void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		if (fullScreen) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			// FLAG_FULLSCREEN is set through the window attributes, and FLAG_LAYOUT_NO_LIMITS is
			// added so the layout can extend past the screen decorations.
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	public final void enableKeyIntercept(int exitInterval) {
		keyInterceptor = new BackPressHandler(this);
		this.exitInterval = exitInterval;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyInterceptor != null) {
			// super.onKeyDown is skipped once a handler exists, so the handler decides for every
			// key.
			return keyInterceptor.handleKeyDown(keyCode, exitInterval);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void toggleFullScreen() {
		setFullScreen(!fullScreen);
	}

	/**
	 * 禁用标题栏
	 */
	public final void disableTitleBar() {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 强制竖屏
	 * 
	 */
	public final void lockPortrait() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 强制横屏
	 * 
	 */
	public final void lockLandscape() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	public final void initKeyInterceptor(){
		keyInterceptor = new BackPressHandler(this);
	}
}
