/*
 * Applies a fixed map of attribute values to every selected figure of the active view as one
 * undoable step.
 */
package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.Set;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;
import org.jhotdraw.undo.CompositeEdit;

public class AttributeSetAction extends AbstractSelectedAction {
	private Map<AttributeKey, Object> applyAttributes;
	public AttributeSetAction(DrawingEditor editor, Map<AttributeKey, Object> apply) {
		super(editor);
		applyAttributes = apply;
	}
	public void applyAttributes() {
		CompositeEdit edit = new CompositeEdit("");
		DrawingView view = getView();
		// The same CompositeEdit is fired before and after the changes, which in JHotDraw groups
		// the individual attribute edits into a single undo entry.
		view.getDrawing().fireUndoableEditHappened(edit);
		// Every attribute in the map is set on every selected figure; an empty map or an empty
		// selection changes nothing.
		for (Map.Entry<AttributeKey, Object> attribute : applyAttributes.entrySet()) {
			for (Figure figure : view.getSelectedFigures()) {
				figure.setAttribute(attribute.getKey(), attribute.getValue());
			}
		}
		view.getDrawing().fireUndoableEditHappened(edit);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		applyAttributes();
	}
}
