/*
 * Adapts UndoProperties to a Swing undoable edit, so an undo manager can undo and redo its
 * property changes.
 */
package com.nortenor.uclair.undo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class UndoPropertiesEdit extends AbstractUndoableEdit {
	
	private UndoProperties undoProperties;

	public UndoPropertiesEdit(UndoProperties undoProperties) {
		this.undoProperties = undoProperties;
		}
	
	@Override
	public void undo() throws CannotUndoException {
		// super.undo throws CannotUndoException when undo is not allowed, so the properties change
		// only on a legal step.
		super.undo();
		undoProperties.undo();
		}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		undoProperties.redo();
		}


}
