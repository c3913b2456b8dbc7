/*
 * Rotates the selected figures by a quarter turn and records each rotation for undo.
 * actionPerformed passes the selection to the abstract rotate. Clockwise and CounterClockwise each
 * rotate every HMIFigure that reports itself rotatable, bracketed by willChange and changed. They
 * gather one RotationUndoableEdit per figure into a CompoundEdit, so one undo restores the whole
 * batch.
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

public abstract class RotateAction extends AbstractSelectedAction {

	/**
	 * Angles are in degrees. The subclasses convert them with Math.toRadians, so 90 becomes about
	 * 1.5708 radians before it reaches the figure.
	 */
	public static final int ROTATE_CW = 90;
	public static final int ROTATE_CCW = -90;

	abstract protected void rotate(Set<Figure> figures);

	class RotationUndoableEdit extends AbstractUndoableEdit {

		private HMIFigure figure;
		/**
		 * Angle in radians as applied by the action. Undo rotates by its negation, so an edit made
		 * with 1.5708 is undone with -1.5708.
		 */
		private double theta = 0.0d;

		public RotationUndoableEdit(HMIFigure figure, double theta) {
			this.figure = figure;
			this.theta = theta;
		}

		@Override
		public void undo() throws CannotUndoException {
			// The superclass call validates and updates the done state, throwing
			// CannotUndoException before the figure is changed.
			super.undo();

			figure.willChange();
			figure.rotate(-theta);
			figure.changed();
		}

		@Override
		public void redo() throws CannotRedoException {
			super.redo();

			figure.willChange();
			figure.rotate(theta);
			figure.changed();
		}
	}

	public static class CounterClockwise extends RotateAction {

		public CounterClockwise(DrawingEditor editor) {
			super(editor);
		}

		@Override
		public void rotate(Set<Figure> figures) {
			Iterator<Figure> figi = figures.iterator();
			CompoundEdit undo = new CompoundEdit();

			while (figi.hasNext()) {
				Figure figure = figi.next();

				if (figure instanceof HMIFigure && ((HMIFigure) figure).isRotatable()) {
					figure.willChange();
					((HMIFigure) figure).rotate(Math.toRadians(-ROTATE_CW));
					figure.changed();
					undo.addEdit(new RotationUndoableEdit((HMIFigure) figure, Math.toRadians(-ROTATE_CW)));
				}
			}

			// end() is required before canUndo, which reports false for a CompoundEdit still in
			// progress.
			undo.end();
			if (undo.canUndo()) {
				fireUndoableEditHappened(undo);
			}
		}
	}

	public static class Clockwise extends RotateAction {

		public Clockwise(DrawingEditor editor) {
			super(editor);
		}

		@Override
		public void rotate(Set<Figure> figures) {
			Iterator<Figure> figi = figures.iterator();
			CompoundEdit undo = new CompoundEdit();

			while (figi.hasNext()) {
				Figure figure = figi.next();

				if (figure instanceof HMIFigure && ((HMIFigure) figure).isRotatable()) {
					figure.willChange();
					((HMIFigure) figure).rotate(Math.toRadians(ROTATE_CW));
					figure.changed();
					undo.addEdit(new RotationUndoableEdit((HMIFigure) figure, Math.toRadians(ROTATE_CW)));
				}
			}

			undo.end();
			if (undo.canUndo()) {
				fireUndoableEditHappened(undo);
			}
		}
	}

    public RotateAction(DrawingEditor editor) {
        super(editor);
    }

	@Override
	protected void updateEnabledState() {
		boolean state = false;
		DrawingView view = this.getView();

		if (null != view && view.isEnabled() && 0 < view.getSelectionCount()) {
			// enabled only if every selected figure is rotatable
			Iterator<Figure> figi = getView().getSelectedFigures().iterator();
			while (figi.hasNext()) {
				// A selected figure that is not an HMIFigure disables the action.
				Figure figure = figi.next();

				state = figure instanceof HMIFigure && ((HMIFigure) figure).isRotatable();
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

		// A null or empty selection rotates nothing and fires no undo edit.
		if (null != selectedFigures && 0 < selectedFigures.size()) {
			rotate(selectedFigures);
		}
	}
}
