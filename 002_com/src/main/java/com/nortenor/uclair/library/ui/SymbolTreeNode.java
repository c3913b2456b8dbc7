package com.nortenor.uclair.library.ui;

import com.nortenor.uclair.library.Symbol;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Leaf tree node of a library symbol. The node text, which is also its key in
 * {@link GraphicLibraryTreeModel}, is the symbol name.
 */
public class SymbolTreeNode extends DefaultMutableTreeNode {
	static final long serialVersionUID = 1L;

	public SymbolTreeNode(Symbol symbol) {
		super(symbol, false);
	}

	@Override
	public String toString() {
		return ((Symbol) getUserObject()).getName();
	}
}
