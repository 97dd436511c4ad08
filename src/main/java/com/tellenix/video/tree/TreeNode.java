package com.tellenix.video.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the course tree. A node without children is a lesson: its id is the one the
 * video list is loaded with, and its name is the video list's title.
 */
public class TreeNode {
	private int id;
	private int parentId;
	private String name;
	private int icon = -1;
	private boolean expanded;
	private TreeNode parent;
	private List<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode(int id, int parentId, String name) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isRoot() {
		return parent == null;
	}

	/** Shown when every node above it is expanded. */
	public boolean isVisible() {
		return parent == null || (parent.isExpanded() && parent.isVisible());
	}

	public boolean isVideo() {
		return children.isEmpty();
	}

	public int getVideoListId() {
		return id;
	}

	public String getVideoListTitle() {
		return name;
	}
}
