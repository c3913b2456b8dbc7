/* Stands in for JHotDraw's CompositeEdit; written from the callers in 002_com. */
package org.jhotdraw.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * An edit that groups the edits fired between two firings of the same instance. The first time a
 * listener such as UndoRedoManager receives it, the group opens; edits that follow are added to it;
 * receiving the same instance again closes the group.
 */
public class CompositeEdit extends CompoundEdit {
	private static final long serialVersionUID = 1L;
	private final String presentationName;
	public CompositeEdit(String presentationName) {
		this.presentationName = presentationName;
	}

	public String getPresentationName() {
		return presentationName != null ? presentationName : "";
	}

	public String getUndoPresentationName() {
		String n = getPresentationName();
		return n.isEmpty() ? "Undo" : "Undo " + n;
	}

	public String getRedoPresentationName() {
		String n = getPresentationName();
		return n.isEmpty() ? "Redo" : "Redo " + n;
	}

	public boolean isSignificant() {
		for (UndoableEdit e : edits) {
			if (e.isSignificant()) {
				return true;
			}
		}
		return false;
	}
}
