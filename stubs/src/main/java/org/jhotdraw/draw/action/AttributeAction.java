/* Stands in for JHotDraw's AttributeAction; written from the callers in 002_com. */
package org.jhotdraw.draw.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.undo.CompositeEdit;

/**
 * Sets attributes on the selected figures and as the editor's defaults. The attribute edits that
 * the figures report are grouped into one undoable step.
 */
public class AttributeAction extends AbstractSelectedAction {
	private static final long serialVersionUID = 1L;
	private final Map<AttributeKey, Object> attributes;

	public AttributeAction(DrawingEditor editor, AttributeKey key, Object value) {
		super(editor);
		attributes = new HashMap<AttributeKey, Object>();
		attributes.put(key, value);
	}

	public void actionPerformed(ActionEvent evt) {
		if (getView() == null) {
			return;
		}
		CompositeEdit edit = new CompositeEdit("Attributes");
		fireUndoableEditHappened(edit);
		for (Figure f : new ArrayList<Figure>(getView().getSelectedFigures())) {
			f.willChange();
			for (Map.Entry<AttributeKey, Object> e : attributes.entrySet()) {
				f.setAttribute(e.getKey(), e.getValue());
			}
			f.changed();
		}
		fireUndoableEditHappened(edit);
		for (Map.Entry<AttributeKey, Object> e : attributes.entrySet()) {
			getEditor().setDefaultAttribute(e.getKey(), e.getValue());
		}
	}
}
