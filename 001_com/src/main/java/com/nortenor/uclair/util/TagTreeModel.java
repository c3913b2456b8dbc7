/*
 * Supplies the JTree data for the tag picker: a fixed hidden root holds one TagTreeNode that
 * refreshModel rebuilds from a GroupTag and the filters. Structure queries go straight to the
 * TreeNode objects. getRoot returns this class's own root, not the node passed to the constructor.
 * Listeners are kept in this class's own list, which the fire methods walk. refreshModel swaps
 * nodes without firing events, so callers reset the tree's model afterwards.
 */
package com.nortenor.uclair.util;

import com.nortenor.uclair.tag.GroupTag;

import java.util.Set;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A controller class for tag treemodel extends for DefaultTreeModel.
 * 
 */
public class TagTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Hides the inherited list; listeners added here are reached only by the fire methods below.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Reported by getRoot and used by getPath to stop its walk; it has no children until
	 * refreshModel runs.
	 */
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode(""); //$NON-NLS-1$

	public TagTreeModel(TreeNode root) {
		super(root);
	}
	
	public TagTreeModel() {
        // The inherited root stays null; the tree still sees the field above through the
        // overridden getRoot.
        super(null);
    }

	public Object getChild(Object parent, int index) {
        return ((TreeNode)parent).getChildAt(index);
    }

    public int getChildCount(Object parent) {
        return ((TreeNode)parent).getChildCount();
    }

	public TreeNode getChildAt(int i) {
		return root.getChildAt(i);
	}

	/**
	 * Returns -1 when either argument is null, as well as when child is not found under parent.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		int result = -1;
		if (parent != null && child != null) {
			result = ((TreeNode) parent).getIndex((TreeNode) child);
		}
		return result;
	}

	public Object getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {
		return ((TreeNode) node).isLeaf();
	}

	protected TreeNode[] getPath(TreeNode node) {
		return getPath(node, 0);
	}

	/**
	 * Walks up the parents while counting depth, then fills the array from the top down. Example:
	 * node n under c under root reaches depth 3 at root, so root goes to index 0, c to 1 and n to
	 * 2. A node with no parent that is not root yields just [n].
	 */
	protected TreeNode[] getPath(TreeNode node, int depth) {
		TreeNode[] result = null;

		if (node == null) {
			if (depth == 0)
				return null;
			else {
				result = new TreeNode[depth];
			}
		} else {
			depth++;
			if (node == root)
				result = new TreeNode[depth];
			else
				result = getPath(node.getParent(), depth);

			result[result.length - depth] = node;
		}
		return result;
	}

	/**
	 * Edits from the tree are ignored, so node values never change through this path.
	 */
	public void valueForPathChanged(TreePath treepath, Object obj) {

	}

	public void removeTreeModelListener(TreeModelListener treemodellistener) {
		listenerList.remove(TreeModelListener.class, treemodellistener);
	}

	public void addTreeModelListener(TreeModelListener treemodellistener) {
		listenerList.add(TreeModelListener.class, treemodellistener);
	}

	protected void fireTreeNodesChanged(Object source, Object[] path, int childIndices[],
			Object children[]) {
		// Walks the type and listener pairs from the end, so the last-added listener is called
		// first; the event is built only once a listener is found.
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent treemodelevent = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == javax.swing.event.TreeModelListener.class) {
				if (treemodelevent == null)
					treemodelevent = new TreeModelEvent(source, path, childIndices, children);
				((TreeModelListener) listeners[i + 1])
						.treeNodesChanged(treemodelevent);
			}

	}

	protected void fireTreeNodesInserted(Object source, Object[] path, int childIndices[],
			Object children[]) {
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent treemodelevent = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == javax.swing.event.TreeModelListener.class) {
				if (treemodelevent == null)
					treemodelevent = new TreeModelEvent(source, path, childIndices, children);
				((TreeModelListener) listeners[i + 1])
						.treeNodesInserted(treemodelevent);
			}

	}

	protected void fireTreeNodesRemoved(Object source, Object[] path, int childIndices[],
			Object children[]) {
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent treemodelevent = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == javax.swing.event.TreeModelListener.class) {
				if (treemodelevent == null)
					treemodelevent = new TreeModelEvent(source, path, childIndices, children);
				((TreeModelListener) listeners[i + 1])
						.treeNodesRemoved(treemodelevent);
			}

	}

	protected void fireTreeStructureChanged(Object source, Object[] path,
			int childIndices[], Object children[]) {
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent treemodelevent = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == javax.swing.event.TreeModelListener.class) {
				if (treemodelevent == null)
					treemodelevent = new TreeModelEvent(source, path, childIndices, children);
				((TreeModelListener) listeners[i + 1])
						.treeStructureChanged(treemodelevent);
			}

	}

	/**
	 * Drops the previous top node and adds a new TagTreeNode built from groupTag and the filters,
	 * leaving exactly one child under root; no event is fired.
	 */
	public void refreshModel(GroupTag groupTag, Set<String> filterNode, int typeFilter, boolean alarmFilter) {
		root.removeAllChildren();
		TagTreeNode mytreenode = new TagTreeNode();
		mytreenode.setTag(groupTag, filterNode, typeFilter, alarmFilter);
		root.add(mytreenode);
	}

    @Override
    public void nodeStructureChanged(TreeNode node) {
        // DefaultTreeModel's version notifies through the overridden fireTreeStructureChanged, so
        // it reaches the listeners kept in this class's list.
        super.nodeStructureChanged(node);
    }
}
