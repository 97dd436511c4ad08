/*
 * Holds every node flattened from the data, plus the subset currently shown, and maps list
 * positions to visible nodes. A tap on a node with children flips its expanded flag and refilters.
 * After that, the item listener, if set, hears of every tap. Subclasses only draw a row, through
 * the node-based getView.
 */
package com.tellenix.video.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Adapter over the nodes that TreeHelper builds from annotated data. Tapping a parent expands or
 * collapses it; every tap is then handed to the item listener.
 */
public abstract class TreeAdapterBase extends BaseAdapter {
	protected Context context;
	protected List<TreeNode> allNodes;
	protected List<TreeNode> visibleNodes;
	protected LayoutInflater inflater;
	private TreeItemListener itemListener;

	public TreeAdapterBase(ListView listView, Context context, List<?> datas,
			int expandLevel) throws IllegalAccessException {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.allNodes = TreeHelper.flattenTree(datas, expandLevel);
		this.visibleNodes = TreeHelper.filterVisibleNodes(allNodes);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TreeNode node = visibleNodes.get(position);
				if (!node.isVideo()) {
					node.setExpanded(!node.isExpanded());
					// Visibility is recomputed from allNodes because collapsing a node hides every
					// descendant, not just its direct children.
					visibleNodes = TreeHelper.filterVisibleNodes(allNodes);
					notifyDataSetChanged();
				}
				if (itemListener != null) {
					// The position passed on is the one tapped, before the refilter; the node
					// itself stays valid.
					itemListener.onItemClick(node, position);
				}
			}
		});
	}

	public void setItemListener(TreeItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(visibleNodes.get(position), position, convertView, parent);
	}

	public abstract View getView(TreeNode node, int position,
			View convertView, ViewGroup parent);
}
