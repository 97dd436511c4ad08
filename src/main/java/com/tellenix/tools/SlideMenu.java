package com.tellenix.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A side menu: its first child is the menu, its second the content. Opening shows the menu and
 * slides the content aside; closing hides the menu again.
 */
public class SlideMenu extends FrameLayout {
	private boolean open;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setVisibility(View.GONE);
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		View menu = getChildAt(0);
		menu.setVisibility(View.VISIBLE);
		getChildAt(1).setTranslationX(menu.getLayoutParams().width);
		open = true;
	}

	public void close() {
		getChildAt(0).setVisibility(View.GONE);
		getChildAt(1).setTranslationX(0);
		open = false;
	}
}
