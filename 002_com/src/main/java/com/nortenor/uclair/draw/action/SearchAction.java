/*
 * Selects the figure whose id the user types, looked up in the current HMIDrawing, or reports that
 * no figure has that id.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.DrawConstantResources;
import com.nortenor.uclair.draw.HMIDrawing;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractEditorAction;

/**
 * Search object
 */
public class SearchAction extends AbstractEditorAction {

	protected void updateEnabledState() {
		// Needs both an editor and a view, whereas updateViewState below checks only the view.
		this.setEnabled(null != getEditor() && null != getView());
	}

	protected void updateViewState() {
		super.updateViewState();
		this.setEnabled(null != getView());
	}

    /** Creates a new instance. */
    public SearchAction(DrawingEditor editor) {
        super(editor);
    }

    public void actionPerformed(ActionEvent evt) {
		HMIDrawing drawing = (HMIDrawing) getDrawing();
    	if (null != drawing) {
    		String id = JOptionPane.showInputDialog(
    				getView().getComponent(),
    				DrawConstantResources.getString("SearchAction.dialog.msg"));
    		// A null result means the dialog was cancelled, so nothing happens.
    		if (null != id) {
    			Figure figure = drawing.getFigure(id);
    			if (null != figure) {
    				// Clearing first leaves the found figure as the only selection.
    				getView().clearSelection();
    				getView().addToSelection(figure);
    			} else {
    				// The message is the typed id followed by a localized failure text.
    				JOptionPane.showMessageDialog(
    						getView().getComponent(),
    						id + DrawConstantResources.getString("SearchAction.fail.msg"));
    			}
    		}
    	}
    }
}
