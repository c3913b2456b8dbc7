/* Stands in for JHotDraw's AttributeAction; written from the callers in 002_com. */
package org.jhotdraw.draw.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;

/**
 * Sets attributes on the selected figures and as the editor's defaults, as one undoable edit.
 */
public class AttributeAction extends AbstractSelectedAction {
	private static final long serialVersionUID = 1L;
	private final Map<AttributeKey, Object> attributes;

	public AttributeAction(DrawingEditor editor, AttributeKey key, Object value) {
		super(editor);
		attributes = new HashMap<AttributeKey, Object>();
		attributes.put(key, value);
	}

	public AttributeAction(DrawingEditor editor, Map<AttributeKey, Object> attributes) {
		super(editor);
		this.attributes = new HashMap<AttributeKey, Object>(attributes);
	}

	public void actionPerformed(ActionEvent evt) {
		if (getView() == null) {
			return;
		}
		final ArrayList<Figure> figures = new ArrayList<Figure>(getView().getSelectedFigures());
		final ArrayList<Object> restoreData = new ArrayList<Object>(figures.size());
		for (Figure f : figures) {
			restoreData.add(f.getAttributesRestoreData());
			apply(f);
		}
		for (Map.Entry<AttributeKey, Object> e : attributes.entrySet()) {
			getEditor().setDefaultAttribute(e.getKey(), e.getValue());
		}
		fireUndoableEditHappened(new AbstractUndoableEdit() {
			private static final long serialVersionUID = 1L;

			public String getPresentationName() {
				return "Attributes";
			}

			public void undo() throws CannotUndoException {
				super.undo();
				for (int i = 0; i < figures.size(); i++) {
					Figure f = figures.get(i);
					f.willChange();
					f.restoreAttributesTo(restoreData.get(i));
					f.changed();
				}
			}

			public void redo() throws CannotRedoException {
				super.redo();
				for (Figure f : figures) {
					apply(f);
				}
			}
		});
	}

	private void apply(Figure f) {
		f.willChange();
		for (Map.Entry<AttributeKey, Object> e : attributes.entrySet()) {
			f.setAttribute(e.getKey(), e.getValue());
		}
		f.changed();
	}
}
