/*
 * Stand-in for the XListView pull-to-refresh list library (me.maxwin.view, obfuscated build), with only the
 * members the app calls. A ListView with a header row (a progress bar while refreshing and the last refresh
 * time) and a footer row (a progress bar while loading more). Pulling the list down at its top starts a
 * refresh (b_2.b()), pulling it up at its end starts loading more (a_2.a()); a(String) and d() stop them.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;

public class XListView extends ListView {
	private static final int PULL_DISTANCE_DP = 60;

	private b_2 refreshListener;
	private a_2 loadListener;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	private final ProgressBar headerProgress;
	private final TextView headerTime;
	private final ProgressBar footerProgress;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context);
		headerProgress.setId(R.id.xlistview_header_progressbar);
		headerProgress.setVisibility(GONE);
		header.addView(headerProgress);
		headerTime = new TextView(context);
		headerTime.setId(R.id.xlistview_header_time);
		header.addView(headerTime);
		addHeaderView(header, null, false);
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footerProgress = new ProgressBar(context);
		footerProgress.setId(R.id.xlistview_footer_progressbar);
		footerProgress.setVisibility(GONE);
		footer.addView(footerProgress);
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(b_2 listener) {
		refreshListener = listener;
	}

	public void setPullLoadEnable(a_2 listener) {
		loadListener = listener;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Starts a refresh as if the list had been pulled down. */
	public void j() {
		if (refreshing || refreshListener == null) {
			return;
		}
		refreshing = true;
		headerProgress.setVisibility(VISIBLE);
		refreshListener.b();
	}

	/** Stops the refresh and shows the given refresh time. */
	public void a(String time) {
		refreshing = false;
		headerProgress.setVisibility(GONE);
		setRefreshTime(time);
	}

	/** Stops loading more. */
	public void d() {
		loading = false;
		footerProgress.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
			if (pulled > PULL_DISTANCE_DP && getFirstVisiblePosition() == 0) {
				j();
			} else if (pulled < -PULL_DISTANCE_DP && getLastVisiblePosition() == getCount() - 1
					&& !loading && !refreshing && loadListener != null) {
				loading = true;
				footerProgress.setVisibility(VISIBLE);
				loadListener.a();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
