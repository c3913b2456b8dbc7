/* Stands in for JHotDraw's AbstractSelectedAction; written from the callers in 002_com. */
package org.jhotdraw.draw.action;

import javax.swing.undo.UndoableEdit;

import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.FigureSelectionEvent;
import org.jhotdraw.draw.FigureSelectionListener;

/**
 * An action on the selected figures of the editor's active view. It is enabled while the view has
 * a selection, and follows the active view and its selection.
 */
public abstract class AbstractSelectedAction extends AbstractEditorAction {
	private static final long serialVersionUID = 1L;
	private DrawingView observedView;

	private final FigureSelectionListener selectionHandler = new FigureSelectionListener() {
		public void selectionChanged(FigureSelectionEvent evt) {
			updateEnabledState();
		}
	};

	public AbstractSelectedAction(DrawingEditor editor) {
		super(editor);
		observeActiveView();
	}

	private void observeActiveView() {
		if (observedView != null) {
			observedView.removeFigureSelectionListener(selectionHandler);
		}
		observedView = getView();
		if (observedView != null) {
			observedView.addFigureSelectionListener(selectionHandler);
		}
	}

	/** Follows the selection of the new active view. */
	protected void updateViewState() {
		observeActiveView();
		updateEnabledState();
	}

	/** Enables the action while the active view is enabled and has a selection. */
	protected void updateEnabledState() {
		DrawingView view = getView();
		setEnabled(view != null && view.isEnabled() && view.getSelectionCount() > 0);
	}

	protected void fireUndoableEditHappened(UndoableEdit edit) {
		Drawing drawing = getDrawing();
		if (drawing != null) {
			drawing.fireUndoableEditHappened(edit);
		}
	}
}
