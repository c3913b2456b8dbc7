/*
 * Keeps a Swing tree model in step with a GraphicLibrary: a root holds one node per category, and
 * each category node holds one node per symbol. The model listens for property changes on the
 * library and on each category. It updates the tree one node at a time on "category added",
 * "category removed", "symbol added" and "symbol removed" events. A hashtable keyed by each node's
 * toString finds nodes again later, so those strings must equal the category and symbol names used
 * for lookup. Switching libraries detaches the old listeners, then rebuilds everything through
 * initialize.
 */
package com.nortenor.uclair.library.ui;

import com.nortenor.uclair.library.Category;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.library.Symbol;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Responsible for managing the GraphicLibraryTree's datamodel.
 * 
 * 
 */
public class GraphicLibraryTreeModel extends DefaultTreeModel implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The same root instance is kept across rebuilds, since initialize only empties it, so getPath
	 * can find the root by identity.
	 */
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode();

	private GraphicLibrary library;
	private Hashtable<String, MutableTreeNode> libraryTreeNodeTable = null;

	public GraphicLibraryTreeModel() {
		super(null);
	}

	public GraphicLibraryTreeModel(GraphicLibrary library) {
		super(null);
		this.library = library;
		if (null != this.library) {
			this.library.addPropertyChangeListener(this);
		}
		initialize();
	}

	/**
	 * The new library must not be null, or addPropertyChangeListener below throws
	 * NullPointerException. Each old category is looked up by name before the old reference is
	 * dropped.
	 */
	public void setGraphicLibraryTreeModel(GraphicLibrary library) {
		if (null != this.library) {
			// remove property changed listeners
			this.library.removePropertyChangeListener(this);
			Object[] oldCategories = this.library.getCategorySet().toArray();
			for (int i = 0; i < oldCategories.length; i++) {
				this.library.getCategory(oldCategories[i].toString()).removePropertyChangeListener(this);
			}
			this.library = null;
		}
		// associate new library and register property changed listeners
		this.library = library;
		this.library.addPropertyChangeListener(this);

		// reinitialize model
		initialize();
	}

	/**
	 * Rebuilds the lookup table and the root's children, adding symbols at the end of each
	 * category node in iterator order. A repeated name overwrites the earlier table entry. setRoot
	 * then notifies tree listeners.
	 */
	private void initialize() {
		if (null != libraryTreeNodeTable) {
			libraryTreeNodeTable = null;
		}
		libraryTreeNodeTable = new Hashtable<String, MutableTreeNode>();
		root.removeAllChildren();

		if (null != library) {

			Object[] categories = library.getCategorySet().toArray();
			Object o = null;
			for (int i = 0; i < categories.length; i++) {
				String categoryName = categories[i].toString();
				Category category = library.getCategory(categoryName);
				category.addPropertyChangeListener(this);
				CategoryTreeNode node = new CategoryTreeNode(category);
				root.add(node);
				libraryTreeNodeTable.put(node.toString(), node);
				Iterator symbolList = category.getSymbolList();
				Object symbolObj = null;
				while (symbolList.hasNext()) {
					Symbol symbol = (Symbol) symbolList.next();
					SymbolTreeNode symbolNode = new SymbolTreeNode(symbol);
					node.insert(symbolNode, node.getChildCount());
					libraryTreeNodeTable.put(symbolNode.toString(), symbolNode);
				}
			}
		}
		setRoot(root);
	}

	public void setRootName(String name) {
		root.setUserObject(name);
		nodeStructureChanged(root);
	}

	protected TreeNode[] getPath(TreeNode node) {
		return getPath(node, 0);
	}

	/**
	 * Each call counts one more level and recurses to the parent, and the array is sized when the
	 * root or a null parent is reached. Example: for a symbol under a category under root, depth
	 * reaches 3, so root goes in slot 0, the category in slot 1 and the symbol in slot 2.
	 */
	protected TreeNode[] getPath(TreeNode node, int depth) {
		TreeNode[] path = null;
		Object o = null;
		if (node == null) {
			if (depth == 0) {
				return null;
			} else {
				path = new TreeNode[depth];
			}
		} else {
			depth++;
			if (node == root) {
				path = new TreeNode[depth];
			} else {
				path = getPath(node.getParent(), depth);
			}
			path[path.length - depth] = node;
		}
		return path;
	}

	/**
	 * Returns null for a null key, which Hashtable.get would reject, and for an unknown key.
	 */
	public MutableTreeNode getLibraryTreeNode(String key) {
		if (null == key) {
			return null;
		}
		if (null != libraryTreeNodeTable.get(key)) {
			return libraryTreeNodeTable.get(key);
		}
		return null;
	}

	/**
	 * <p>
	 * Handles model updates from the Librarys objects. Add and remove
	 * properties is supported
	 * 
	 * 
	 * 
	 */

	public void propertyChange(PropertyChangeEvent evt) {
		// For both additions and removals, the affected object arrives as the event's new value.
		String property = evt.getPropertyName();
		Category category;
		if ("category added".equals(property)) {
			category = (Category) evt.getNewValue();

			if (null != category) {
				category.addPropertyChangeListener(this);
				CategoryTreeNode node = new CategoryTreeNode(category);
				root.add(node);
				// A structure change from the root makes listeners reload the whole tree.
				this.fireTreeStructureChanged(this, getPath(root), null, null);
				libraryTreeNodeTable.put(node.toString(), node);
			}
		} else if ("category removed".equals(property)) {
			// remove a category
			category = (Category) evt.getNewValue();
			if (null != category) {
				String categoryTag = category.getName();
				this.removeNodeFromParent(libraryTreeNodeTable.get(categoryTag));
				libraryTreeNodeTable.remove(categoryTag);
				category.removePropertyChangeListener(this);
			}

		} else if ("symbol added".equals(property)) {
			// add a symbol
			Symbol symbol = (Symbol) evt.getNewValue();
			if (null != symbol) {
				DefaultMutableTreeNode symbolNode;
				// The parent category is looked up by symbol.getCategory(). If no node is stored
				// under that key, the insert throws NullPointerException.
				MutableTreeNode treeNode = libraryTreeNodeTable.get(symbol.getCategory());
				symbolNode = new SymbolTreeNode(symbol);
				treeNode.insert(symbolNode, treeNode.getChildCount());
				this.fireTreeStructureChanged(this, getPathToRoot(treeNode), null, null);
				libraryTreeNodeTable.put(symbolNode.toString(), symbolNode);
			}
		} else if ("symbol removed".equals(property)) {
			Symbol symbol = (Symbol) evt.getNewValue();
			if (null != symbol) {
				String key = symbol.getName();
				// Symbol nodes are looked up by symbol name, which must match the key they were
				// stored under.
				this.removeNodeFromParent(libraryTreeNodeTable.get(key));
				libraryTreeNodeTable.remove(key);
			}
		}
	}
}
