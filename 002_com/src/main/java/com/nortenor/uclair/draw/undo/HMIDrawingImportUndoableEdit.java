/*
 * Lets the replacement of a design view's drawing by an imported one be undone. Undo puts back the
 * drawing the view showed when this edit was built, and redo sets the imported drawing again.
 */
package com.nortenor.uclair.draw.undo;

import com.nortenor.uclair.draw.HMIDesignView;
import com.nortenor.uclair.draw.HMIDrawing;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class HMIDrawingImportUndoableEdit extends AbstractUndoableEdit {

	private HMIDesignView view;
	private HMIDrawing oldDrawing;
	private HMIDrawing newDrawing;

	public HMIDrawingImportUndoableEdit(HMIDesignView view, HMIDrawing newDrawing) {
		this.view = view;
		this.newDrawing = newDrawing;
		// The old drawing is captured here, so the edit must be created before the view is
		// switched to newDrawing.
		this.oldDrawing = view.getDrawing();
	}

	@Override
	public String getPresentationName() {
		return "화면 가져오기";
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		view.setDrawing(oldDrawing);
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		view.setDrawing(newDrawing);
	}
}
