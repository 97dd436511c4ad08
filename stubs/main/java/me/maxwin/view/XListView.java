/*
 * Stand-in for the XListView pull-to-refresh list library (me.maxwin.view, obfuscated build), with only the
 * members the app calls. A ListView with a header row (a progress bar while refreshing and the last refresh
 * time) and a footer row (a progress bar while loading more). Pulling the list down at its top starts a
 * refresh (IXListViewListener.onRefresh()), pulling it up at its end starts loading more (onLoadMore());
 * stopRefresh(String) and stopLoadMore() stop them.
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

	/** Told when the list is pulled down at its top (or startRefresh runs) and when it is pulled up at its end. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener refreshListener;
	private IXListViewListener loadListener;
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

	public void setPullRefreshEnable(IXListViewListener listener) {
		refreshListener = listener;
	}

	public void setPullLoadEnable(IXListViewListener listener) {
		loadListener = listener;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Starts a refresh as if the list had been pulled down. */
	public void startRefresh() {
		if (refreshing || refreshListener == null) {
			return;
		}
		refreshing = true;
		headerProgress.setVisibility(VISIBLE);
		refreshListener.onRefresh();
	}

	/** Stops the refresh and shows the given refresh time. */
	public void stopRefresh(String time) {
		refreshing = false;
		headerProgress.setVisibility(GONE);
		setRefreshTime(time);
	}

	/** Stops loading more. */
	public void stopLoadMore() {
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
				startRefresh();
			} else if (pulled < -PULL_DISTANCE_DP && getLastVisiblePosition() == getCount() - 1
					&& !loading && !refreshing && loadListener != null) {
				loading = true;
				footerProgress.setVisibility(VISIBLE);
				loadListener.onLoadMore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
