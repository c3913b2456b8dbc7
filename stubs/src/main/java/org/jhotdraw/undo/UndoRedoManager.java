/* Stands in for JHotDraw's UndoRedoManager; written from the callers in 002_com. */
package org.jhotdraw.undo;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * An undo manager that offers undo and redo actions, tracks whether significant edits were made
 * since the last save (property "hasSignificantEdits"), and groups the edits between the two
 * firings of a CompositeEdit into one step.
 */
public class UndoRedoManager extends UndoManager {
	private static final long serialVersionUID = 1L;
	public static final String HAS_SIGNIFICANT_EDITS_PROPERTY = "hasSignificantEdits";

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	private boolean hasSignificantEdits;
	private CompositeEdit openComposite;
	private boolean undoOrRedoInProgress;

	private final Action undoAction = new AbstractAction("Undo") {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			try {
				undo();
			} catch (CannotUndoException ex) {
				// nothing to undo
			}
		}
	};

	private final Action redoAction = new AbstractAction("Redo") {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			try {
				redo();
			} catch (CannotRedoException ex) {
				// nothing to redo
			}
		}
	};

	public UndoRedoManager() {
		updateActions();
	}

	public Action getUndoAction() {
		return undoAction;
	}

	public Action getRedoAction() {
		return redoAction;
	}

	public boolean hasSignificantEdits() {
		return hasSignificantEdits;
	}

	public void setHasSignificantEdits(boolean newValue) {
		boolean oldValue = hasSignificantEdits;
		hasSignificantEdits = newValue;
		support.firePropertyChange(HAS_SIGNIFICANT_EDITS_PROPERTY, oldValue, newValue);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}

	public synchronized boolean addEdit(UndoableEdit edit) {
		if (undoOrRedoInProgress) {
			edit.die();
			return true;
		}
		if (edit instanceof CompositeEdit) {
			if (edit == openComposite) {
				openComposite.end();
				openComposite = null;
				updateActions();
				return true;
			}
			if (openComposite == null) {
				openComposite = (CompositeEdit) edit;
				boolean added = super.addEdit(edit);
				markChanged(edit);
				return added;
			}
		}
		if (openComposite != null && openComposite.isInProgress()) {
			openComposite.addEdit(edit);
			markChanged(edit);
			return true;
		}
		boolean added = super.addEdit(edit);
		markChanged(edit);
		return added;
	}

	private void markChanged(UndoableEdit edit) {
		updateActions();
		if (edit.isSignificant() || edit instanceof CompositeEdit) {
			setHasSignificantEdits(true);
		}
	}

	public void undoableEditHappened(UndoableEditEvent e) {
		addEdit(e.getEdit());
	}

	public synchronized void undo() throws CannotUndoException {
		closeOpenComposite();
		undoOrRedoInProgress = true;
		try {
			super.undo();
		} finally {
			undoOrRedoInProgress = false;
			updateActions();
		}
	}

	public synchronized void redo() throws CannotRedoException {
		closeOpenComposite();
		undoOrRedoInProgress = true;
		try {
			super.redo();
		} finally {
			undoOrRedoInProgress = false;
			updateActions();
		}
	}

	public synchronized void discardAllEdits() {
		openComposite = null;
		super.discardAllEdits();
		updateActions();
		setHasSignificantEdits(false);
	}

	private void closeOpenComposite() {
		if (openComposite != null) {
			openComposite.end();
			openComposite = null;
		}
	}

	private void updateActions() {
		undoAction.setEnabled(canUndo());
		undoAction.putValue(Action.NAME, getUndoPresentationName());
		redoAction.setEnabled(canRedo());
		redoAction.putValue(Action.NAME, getRedoPresentationName());
	}
}
