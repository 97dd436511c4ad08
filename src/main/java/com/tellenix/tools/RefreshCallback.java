package com.tellenix.tools;

/**
 * What a PullToRefreshListView calls when the user pulls it down at its top.
 */
public interface RefreshCallback {
	void refreshPapers();
}
