/*
 * Stands in for JIDE's commercial com.jidesoft.tree.QuickTreeFilterField; written from the callers.
 */
package com.jidesoft.tree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Text field that filters a tree model. Its display model shows the same node objects as the
 * tree model, but only the nodes whose text contains the typed text, ignoring case, with all that
 * lies below them and the parents that lead to them. With hiding of empty parents on, a parent
 * node that is left with no children is hidden too. While the field is empty, the display model
 * shows the whole tree model. The tree set with {@link #setTree(JTree)} is expanded after each
 * change of the filter text.
 */
public class QuickTreeFilterField extends JTextField {
	private static final long serialVersionUID = 1L;

	private TreeModel treeModel;
	private DisplayTreeModel displayTreeModel;
	private JTree tree;
	private boolean hideEmptyParentNode;
	private String hintText;

	public QuickTreeFilterField(TreeModel treeModel) {
		super();
		setTreeModel(treeModel);
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				filterChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				filterChanged();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	public TreeModel getTreeModel() {
		return treeModel;
	}

	/**
	 * Filters another tree model, through a new display model.
	 */
	public void setTreeModel(TreeModel treeModel) {
		if (displayTreeModel != null) {
			displayTreeModel.detach();
		}
		this.treeModel = treeModel;
		displayTreeModel = new DisplayTreeModel(treeModel);
	}

	public TreeModel getDisplayTreeModel() {
		return displayTreeModel;
	}

	public void setTree(JTree tree) {
		this.tree = tree;
	}

	public void setHideEmptyParentNode(boolean hide) {
		hideEmptyParentNode = hide;
		filterChanged();
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
		repaint();
	}

	private void filterChanged() {
		if (displayTreeModel == null) {
			return;
		}
		displayTreeModel.refilter();
		if (tree != null && tree.getModel() == displayTreeModel) {
			TreeUtils.expandAll(tree, true);
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (hintText != null && getText().length() == 0 && !hasFocus()) {
			Insets insets = getInsets();
			g.setColor(Color.GRAY);
			g.drawString(hintText, insets.left + 2, insets.top + g.getFontMetrics().getAscent());
		}
	}

	/**
	 * The filtered view of one tree model. The shown children of each node are worked out when the
	 * filter or the tree model changes.
	 */
	private class DisplayTreeModel implements TreeModel, TreeModelListener {
		private final TreeModel source;
		private final EventListenerList listeners = new EventListenerList();
		/** Shown children of each shown parent; null while nothing is filtered out. */
		private Map<Object, List<Object>> shownChildren;

		DisplayTreeModel(TreeModel source) {
			this.source = source;
			source.addTreeModelListener(this);
			shownChildren = computeShownChildren();
		}

		void detach() {
			source.removeTreeModelListener(this);
		}

		void refilter() {
			shownChildren = computeShownChildren();
			fireStructureChanged();
		}

		private Map<Object, List<Object>> computeShownChildren() {
			String text = getText().trim().toLowerCase(Locale.ROOT);
			if (text.length() == 0 || source.getRoot() == null) {
				return null;
			}
			Map<Object, List<Object>> map = new IdentityHashMap<Object, List<Object>>();
			collect(source.getRoot(), text, false, map);
			if (!map.containsKey(source.getRoot())) {
				map.put(source.getRoot(), new ArrayList<Object>());
			}
			return map;
		}

		/**
		 * Whether the node is shown; a shown parent gets its shown children in the map. Every node
		 * below a matching node is shown, empty parents aside.
		 */
		private boolean collect(Object node, String text, boolean parentMatches, Map<Object, List<Object>> map) {
			boolean matches = parentMatches || String.valueOf(node).toLowerCase(Locale.ROOT).contains(text);
			if (source.isLeaf(node)) {
				return matches;
			}
			List<Object> children = new ArrayList<Object>();
			for (int i = 0; i < source.getChildCount(node); i++) {
				Object child = source.getChild(node, i);
				if (collect(child, text, matches, map)) {
					children.add(child);
				}
			}
			boolean shown = !children.isEmpty() || (matches && !hideEmptyParentNode);
			if (shown) {
				map.put(node, children);
			}
			return shown;
		}

		public Object getRoot() {
			return source.getRoot();
		}

		public Object getChild(Object parent, int index) {
			if (shownChildren == null) {
				return source.getChild(parent, index);
			}
			return shownChildren.get(parent).get(index);
		}

		public int getChildCount(Object parent) {
			if (shownChildren == null) {
				return source.getChildCount(parent);
			}
			List<Object> children = shownChildren.get(parent);
			return children == null ? 0 : children.size();
		}

		public boolean isLeaf(Object node) {
			return source.isLeaf(node);
		}

		public void valueForPathChanged(TreePath path, Object newValue) {
			source.valueForPathChanged(path, newValue);
		}

		public int getIndexOfChild(Object parent, Object child) {
			if (shownChildren == null) {
				return source.getIndexOfChild(parent, child);
			}
			List<Object> children = shownChildren.get(parent);
			if (children == null) {
				return -1;
			}
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i) == child) {
					return i;
				}
			}
			return -1;
		}

		public void addTreeModelListener(TreeModelListener l) {
			listeners.add(TreeModelListener.class, l);
		}

		public void removeTreeModelListener(TreeModelListener l) {
			listeners.remove(TreeModelListener.class, l);
		}

		/*
		 * Changes of the tree model: passed on as they are while nothing is filtered out, since the
		 * indices are the same; otherwise the filter is worked out again.
		 */
		public void treeNodesChanged(TreeModelEvent e) {
			if (shownChildren == null) {
				for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
					l.treeNodesChanged(e);
				}
			} else {
				refilter();
			}
		}

		public void treeNodesInserted(TreeModelEvent e) {
			if (shownChildren == null) {
				for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
					l.treeNodesInserted(e);
				}
			} else {
				refilter();
			}
		}

		public void treeNodesRemoved(TreeModelEvent e) {
			if (shownChildren == null) {
				for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
					l.treeNodesRemoved(e);
				}
			} else {
				refilter();
			}
		}

		public void treeStructureChanged(TreeModelEvent e) {
			if (shownChildren == null) {
				for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
					l.treeStructureChanged(e);
				}
			} else {
				refilter();
			}
		}

		private void fireStructureChanged() {
			if (source.getRoot() == null) {
				return;
			}
			TreeModelEvent event = new TreeModelEvent(this, new Object[] { source.getRoot() });
			for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
				l.treeStructureChanged(event);
			}
		}
	}
}
