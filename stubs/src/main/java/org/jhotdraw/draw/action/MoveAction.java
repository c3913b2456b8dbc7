/* Stands in for JHotDraw's MoveAction; written from the callers in 002_com. */
package org.jhotdraw.draw.action;

import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.TransformEdit;

/**
 * Moves the selected figures by one tick. The tick units are shared and follow the grid size.
 */
public abstract class MoveAction extends AbstractSelectedAction {
	private static final long serialVersionUID = 1L;
	public static double H_TICK_UNIT = 1;
	public static double V_TICK_UNIT = 1;
	private final int dx;
	private final int dy;

	public MoveAction(DrawingEditor editor, int dx, int dy) {
		super(editor);
		this.dx = dx;
		this.dy = dy;
	}

	public void actionPerformed(ActionEvent e) {
		ArrayList<Figure> figures = new ArrayList<Figure>(getView().getSelectedFigures());
		AffineTransform tx = AffineTransform.getTranslateInstance(dx * H_TICK_UNIT, dy * V_TICK_UNIT);
		for (Figure f : figures) {
			f.willChange();
			f.transform(tx);
			f.changed();
		}
		fireUndoableEditHappened(new TransformEdit(figures, tx));
	}
}
