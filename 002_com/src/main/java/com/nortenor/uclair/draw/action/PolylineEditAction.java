package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;

import org.jhotdraw.draw.BezierFigure;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;

/**
 * Switches the view to detailed handles for editing a single selected bezier figure.
 *
 */
public class PolylineEditAction extends AbstractSelectedAction {

    /** Creates a new instance. */
    public PolylineEditAction(DrawingEditor editor) {
        super(editor);
    }

	@Override
	protected void updateEnabledState() {
		Boolean state = false;
		DrawingView view = this.getView();

		// Enabled only when exactly one figure is selected and it is a BezierFigure.
		if (null != view && view.isEnabled() && 1 == view.getSelectionCount()) {
			Object figure = getView().getSelectedFigures().iterator().next();

			state = figure instanceof BezierFigure;
		}
		setEnabled(state);
	}

	/**
	 * Performs the polyline edit action.
	 * @param evt
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		getView().getSelectedFigures();
		// Only the handle detail level changes; the selection is left as it is.
		getView().setHandleDetailLevel(1);
	}
}
