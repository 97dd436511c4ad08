/*
 * Keeps the icon and label views of one tree row, together with the adapter that made it.
 */
package com.tellenix.video.tree;

import android.widget.ImageView;
import android.widget.TextView;

class TreeNodeHolder {
	ImageView icon;
	TextView label;
	final TreeNodeAdapter adapter;

	TreeNodeHolder(TreeNodeAdapter adapter) {
		this.adapter = adapter;
	}
}
