/*
 * Renders each TreeNode row from list_item. It keeps the icon and label views in a holder stored
 * as the row's tag, so recycled rows skip the view lookups. The row shows the node's icon drawable
 * and name.
 */
package com.tellenix.video.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;

import java.util.List;

public class TreeNodeAdapter extends TreeAdapterBase {

	public TreeNodeAdapter(ListView listView, Context context,
			List<?> datas, int expandLevel)
			throws IllegalAccessException {
		super(listView, context, datas, expandLevel);
	}

	@Override
	public View getView(TreeNode node, int position,
			View convertView, ViewGroup parent) {

		TreeNodeHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, parent, false);
			holder = new TreeNodeHolder(this);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);

			holder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);

			convertView.setTag(holder);
		} else {
			holder = (TreeNodeHolder) convertView.getTag();
		}

		// INVISIBLE, not GONE, keeps the icon's space, so leaf labels line up with the labels of
		// nodes that have icons.
		if (node.getIcon() == -1) {
			holder.icon.setVisibility(View.INVISIBLE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(node.getIcon());
		}

		holder.label.setText(node.getName());

		return convertView;
	}

}
