/*
 * Mirrors the selected figures and records each mirroring for undo. actionPerformed hands the
 * selection to the abstract reflect. The Vertical and Horizontal subclasses each walk it and
 * reflect every HMIFigure that reports itself reflectable, between willChange and changed. They
 * collect one ReflectUndoableEdit per figure into a single CompoundEdit, so one undo reverses the
 * whole batch, and figures that are not reflectable are skipped.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.figure.HMIFigure;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;

public abstract class ReflectAction extends AbstractSelectedAction {

	abstract protected void reflect(Set<Figure> figures);

	/**
	 * Undo and redo both apply the reflection again with the stored direction, each wrapped in
	 * willChange and changed so the figure's listeners are notified.
	 */
	class ReflectUndoableEdit extends AbstractUndoableEdit {

		private HMIFigure figure;
		private int direction;

		public ReflectUndoableEdit(HMIFigure figure, int direction) {
			this.figure = figure;
			this.direction = direction;
		}

		@Override
		public void undo() throws CannotUndoException {
			// The superclass call checks and flips the done state, throwing CannotUndoException if
			// this edit cannot be undone, before the figure is touched.
			super.undo();

			figure.willChange();
			figure.reflect(direction);
			figure.changed();
		}

		@Override
		public void redo() throws CannotRedoException {
			super.redo();

			figure.willChange();
			figure.reflect(direction);
			figure.changed();
		}
	}

	public static class Vertical extends ReflectAction {

		public Vertical(DrawingEditor editor) {
			super(editor);
		}

		@Override
		protected void reflect(Set<Figure> figures) {
			Iterator<Figure> figi = figures.iterator();
			CompoundEdit undo = new CompoundEdit();

			while (figi.hasNext()) {
				Figure figure = figi.next();

				if (figure instanceof HMIFigure && ((HMIFigure) figure).isReflectable()) {
					figure.willChange();
					((HMIFigure) figure).reflect(HMIFigure.X_AXIS);
					figure.changed();
					undo.addEdit(new ReflectUndoableEdit(((HMIFigure) figure),
							1));
				}
			}

			// end() must come first, because canUndo reports false while a CompoundEdit is still
			// in progress, and the edit would then never be fired.
			undo.end();
			if (undo.canUndo()) {
				fireUndoableEditHappened(undo);
			}
		}
	}

	public static class Horizontal extends ReflectAction {

		public Horizontal(DrawingEditor editor) {
			super(editor);
		}

		@Override
		protected void reflect(Set<Figure> figures) {
			Iterator<Figure> figi = figures.iterator();
			CompoundEdit undo = new CompoundEdit();

			while (figi.hasNext()) {
				Figure figure = figi.next();

				if (figure instanceof HMIFigure && ((HMIFigure) figure).isReflectable()) {
					figure.willChange();
					((HMIFigure) figure).reflect(HMIFigure.Y_AXIS);
					figure.changed();
					undo.addEdit(new ReflectUndoableEdit(((HMIFigure) figure),
							2));
				}
			}

			undo.end();
			if (undo.canUndo()) {
				fireUndoableEditHappened(undo);
			}
		}
	}

    public ReflectAction(DrawingEditor editor) {
        super(editor);
    }

	@Override
	protected void updateEnabledState() {
		boolean state = false;
		DrawingView view = this.getView();

		if (null != view && view.isEnabled() && 0 < view.getSelectionCount()) {
			// enabled only if every selected figure is reflectable
			Iterator<Figure> figi = getView().getSelectedFigures().iterator();
			while (figi.hasNext()) {
				// A selected figure that is not an HMIFigure counts as not reflectable.
				Figure figure = figi.next();

				state = figure instanceof HMIFigure && ((HMIFigure) figure).isReflectable();
				if (!state) {
					break;
				}
			}
		}
		setEnabled(state);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Set<Figure> selectedFigures = getView().getSelectedFigures();

		// A null or empty selection reflects nothing and fires no undo edit.
		if (null != selectedFigures && 0 < selectedFigures.size()) {
			reflect(selectedFigures);
		}
	}
}
