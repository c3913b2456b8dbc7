package com.nortenor.uclair.library.ui;

import com.nortenor.uclair.library.Category;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of a library category; its children are {@link SymbolTreeNode}s. The node text, which
 * is also its key in {@link GraphicLibraryTreeModel}, is the category name.
 */
public class CategoryTreeNode extends DefaultMutableTreeNode {
	static final long serialVersionUID = 1L;

	public CategoryTreeNode(Category category) {
		super(category, true);
	}

	@Override
	public Category getUserObject() {
		return (Category) super.getUserObject();
	}

	@Override
	public String toString() {
		return getUserObject().getName();
	}
}
