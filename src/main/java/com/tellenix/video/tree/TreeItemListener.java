package com.tellenix.video.tree;

/**
 * Called by TreeAdapterBase when a row of the tree is tapped.
 */
public interface TreeItemListener {
	void onItemClick(TreeNode node, int position);
}
