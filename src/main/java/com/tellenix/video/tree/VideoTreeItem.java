package com.tellenix.video.tree;

/**
 * One entry of the video catalog: a category (parent id 0) or a lesson under it.
 */
public class VideoTreeItem {
	@NodeId
	private int id;
	@ParentId
	private int parentId;
	@NodeLabel
	private String label;

	public VideoTreeItem(int id, int parentId, String label) {
		this.id = id;
		this.parentId = parentId;
		this.label = label;
	}
}
