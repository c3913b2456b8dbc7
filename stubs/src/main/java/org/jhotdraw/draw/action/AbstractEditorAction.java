/* Stands in for JHotDraw's AbstractEditorAction; written from the callers in 002_com. */
package org.jhotdraw.draw.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;

/** An action on the active view of an editor; it follows the editor's active view and enabled state. */
public abstract class AbstractEditorAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private final DrawingEditor editor;

	private final PropertyChangeListener eventHandler = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if (DrawingEditor.ACTIVE_VIEW_PROPERTY.equals(evt.getPropertyName())) {
				updateViewState();
			} else if ("enabled".equals(evt.getPropertyName())) {
				updateEnabledState();
			}
		}
	};

	public AbstractEditorAction(DrawingEditor editor) {
		this.editor = editor;
		if (editor != null) {
			editor.addPropertyChangeListener(eventHandler);
		}
	}

	public DrawingEditor getEditor() {
		return editor;
	}

	protected DrawingView getView() {
		return editor == null ? null : editor.getActiveView();
	}

	protected Drawing getDrawing() {
		DrawingView view = getView();
		return view == null ? null : view.getDrawing();
	}

	/** Called when the active view changes. */
	protected void updateViewState() {
		updateEnabledState();
	}

	/** Enables the action when the editor is enabled. */
	protected void updateEnabledState() {
		setEnabled(editor != null && editor.isEnabled());
	}
}
