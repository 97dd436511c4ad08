package com.tellenix.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that starts a refresh when it is pulled down while showing its first row. The
 * callback runs the refresh; refresh() ends it. The optional indicator shows while it runs.
 */
public class PullToRefreshListView extends ListView {
	private static final int PULL_DISTANCE = 80;
	private RefreshCallback callback;
	private View indicator;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshCallback(RefreshCallback callback, View indicator) {
		this.callback = callback;
		this.indicator = indicator;
	}

	/** Ends the refresh that a pull started. */
	public void refresh() {
		refreshing = false;
		if (indicator != null) {
			indicator.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && event.getY() - downY > PULL_DISTANCE && !refreshing && callback != null) {
				refreshing = true;
				if (indicator != null) {
					indicator.setVisibility(View.VISIBLE);
				}
				callback.refreshPapers();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
