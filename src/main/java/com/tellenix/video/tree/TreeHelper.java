/*
 * Turns a list of objects, whose fields carry NodeId, ParentId and NodeLabel annotations, into
 * TreeNode objects linked to their parents and children. It then flattens them in depth-first
 * order starting from each root. flattenTree marks nodes within defaultExpandLevel as expanded.
 * filterVisibleNodes then picks the roots and visible nodes from that flat list and refreshes
 * their icons. Each icon reflects whether a node has children and whether it is expanded.
 */
package com.tellenix.video.tree;

import com.tellenix.ZhongYiZongHe.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用方法：
 * 1.在数据类的字段上标注NodeId，ParentId，NodeLabel
 * 2.使用flattenTree()方法，返回排序过的列表
 * @see #flattenTree
 */
public class TreeHelper {

	/**
	 * convert the datasources to nodes
	 * 
	 * @return nodes
	 * @throws IllegalAccessException
	 */
	private static List<TreeNode> buildTree(List<?> datas)
			throws IllegalAccessException {

		List<TreeNode> nodes = new ArrayList<TreeNode>();

		for (Object o : datas) {
			// -1 and null mean not found. Only fields declared on the object's own class are
			// scanned, id fields must be int for getInt, and the label must be a String.
			int id = -1;
			int pid = -1;
			String label = null;
			Class<?> clazz = o.getClass();
			Field[] fields = clazz.getDeclaredFields();

			for (Field f : fields) {

				if (f.getAnnotation(NodeId.class) != null) {
					f.setAccessible(true);
					id = f.getInt(o);
				}
				if (f.getAnnotation(ParentId.class) != null) {
					f.setAccessible(true);
					pid = f.getInt(o);
				}
				if (f.getAnnotation(NodeLabel.class) != null) {
					f.setAccessible(true);
					label = (String) f.get(o);
				}
				// Scanning stops once all three values are found; an object whose real id or
				// parent id is -1 makes the loop scan every field.
				if (id != -1 && pid != -1 && label != null) {
					break;
				}
			}

			TreeNode node = new TreeNode(id, pid, label);
			nodes.add(node);
		}

		/**
		 * 设置nodes节点之间的关系
		 */
		for (int i = 0; i < nodes.size(); i++) {
			// Each pair of nodes is compared once, in both directions, so a parent may appear
			// before or after its child in the data. Example: A(id 1, pid 0) then B(id 2, pid 1)
			// makes B a child of A when n is A.
			TreeNode n = nodes.get(i);
			for (int j = i + 1; j < nodes.size(); j++) {
				TreeNode m = nodes.get(j);
				if (m.getParentId() == n.getId()) {
					n.getChildren().add(m);
					m.setParent(n);
				} else if (m.getId() == n.getParentId()) {
					m.getChildren().add(n);
					n.setParent(m);
				}
			}
		}

		/**
		 * 根据子节点与展开状态为每个节点设置图标
		 */
		for (TreeNode n : nodes) {
			updateIcon(n);
		}
		return nodes;
	}

	/**
	 * 根据子节点与展开状态为节点设置图标
	 */
	private static void updateIcon(TreeNode node) {
		// Expanded nodes with children get tree_ex and collapsed ones get tree_ec; leaves get -1,
		// which TreeNodeAdapter renders as a hidden icon.
		if (node.getChildren().size() > 0 && node.isExpanded()) {
			node.setIcon(R.drawable.tree_ex);
		} else if (node.getChildren().size() > 0 && !node.isExpanded()) {
			node.setIcon(R.drawable.tree_ec);
		} else {
			node.setIcon(-1);
		}
	}

	/**
	 * filter the root nodes
	 */
	private static List<TreeNode> filterRootNodes(List<TreeNode> nodes) {
		// Keeps the input order, which sets the order of the top-level branches in the flattened
		// list.
		List<TreeNode> rootNodes = new ArrayList<TreeNode>();
		for (TreeNode node : nodes) {
			if (node.isRoot())
				rootNodes.add(node);
		}
		return rootNodes;
	}

	/**
	 * 把节点添加到排序列表中
	 * 
	 * @param result
	 *            已排序列表
	 * @param node
	 *            需要添加到已排序列表的未排序节点
	 * @param defaultExpandLevel
	 *            默认展开层级
	 * @param currentLevel
	 *            当前节点层级
	 */
	private static void addNodeRecursive(List<TreeNode> result, TreeNode node,
			int defaultExpandLevel, int currentLevel) {

		result.add(node);

		// Roots start at level 1, so a defaultExpandLevel of 1 expands only the roots, 2 also
		// expands their children, and 0 expands nothing.
		if (defaultExpandLevel >= currentLevel) {
			node.setExpanded(true);
		}
		// Children of collapsed nodes are listed too, so that expanding one can show them;
		// filterVisibleNodes picks the rows that are shown.
		for (int i = 0; i < node.getChildren().size(); i++) {
			addNodeRecursive(result, node.getChildren().get(i),
					defaultExpandLevel, currentLevel + 1);
		}
	}

	/**
	 * 传入数据列表，设置需要展开的层级，返回排序后的列表
	 * 
	 * @throws IllegalAccessException
	 */
	public static List<TreeNode> flattenTree(List<?> datas,
			int defaultExpandLevel) throws IllegalAccessException {
		// 首先将数据转换为节点并建立层级关系
		List<TreeNode> nodes = buildTree(datas);

		List<TreeNode> rootNodes = filterRootNodes(nodes);

		List<TreeNode> result = new ArrayList<TreeNode>();

		// 按照默认展开层级，将节点以及子节点添加到已排序的列表
		for (TreeNode node : rootNodes) {
			// Each root's whole subtree is added before the next root, giving depth-first order.
			addNodeRecursive(result, node, defaultExpandLevel, 1);
		}
		return result;

	}

	/**
	 * 列表中显示的过滤后的节点
	 */
	public static List<TreeNode> filterVisibleNodes(List<TreeNode> totalNodes) {

		List<TreeNode> visibleNodes = new ArrayList<TreeNode>();

		for (TreeNode node : totalNodes) {

			// Icons are refreshed here because nodes may have been expanded or collapsed since the
			// tree was built.
			if (node.isRoot() || node.isVisible()) {
				updateIcon(node);
				visibleNodes.add(node);
			}
		}
		return visibleNodes;
	}
}
