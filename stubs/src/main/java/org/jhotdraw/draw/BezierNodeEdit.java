/* Stands in for JHotDraw's BezierNodeEdit; written from the callers in 002_com. */
package org.jhotdraw.draw;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.geom.BezierPath;

/** Undoes and redoes the change of one node of a bezier figure. */
public class BezierNodeEdit extends AbstractUndoableEdit {
	private static final long serialVersionUID = 1L;
	private final BezierFigure owner;
	private final int index;
	private final BezierPath.Node oldValue;
	private final BezierPath.Node newValue;

	public BezierNodeEdit(BezierFigure owner, int index, BezierPath.Node oldValue, BezierPath.Node newValue) {
		this.owner = owner;
		this.index = index;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getPresentationName() {
		return "Edit Node";
	}

	public void redo() throws CannotRedoException {
		super.redo();
		owner.willChange();
		owner.setNode(index, newValue);
		owner.changed();
	}

	public void undo() throws CannotUndoException {
		super.undo();
		owner.willChange();
		owner.setNode(index, oldValue);
		owner.changed();
	}
}
