/* Stands in for JHotDraw's SelectionTool; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Selects and edits figures with the mouse. Pressing on a handle drags the handle; pressing on a
 * figure selects it (shift toggles it) and dragging moves the selection, as one undoable edit;
 * pressing on empty space drags a rubber band that selects the figures inside it. A double click
 * is handed to the figure under the mouse; one that does not take it and holds editable text gets
 * its text edited in place (TextTool).
 */
public class SelectionTool extends AbstractTool {
	private Handle trackedHandle;
	private ArrayList<Figure> movedFigures;
	private Point2D.Double moveStart;
	private Point2D.Double moveLast;
	private Rectangle rubberBand;

	public SelectionTool() {
	}

	public void mousePressed(MouseEvent evt) {
		super.mousePressed(evt);
		DrawingView view = getView();
		if (view == null || !view.isEnabled()) {
			return;
		}
		Point p = evt.getPoint();
		trackedHandle = view.findHandle(p);
		if (trackedHandle != null) {
			trackedHandle.trackStart(p, evt.getModifiersEx());
			return;
		}
		Figure figure = view.findFigure(p);
		boolean toggle = (evt.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0;
		if (figure != null) {
			if (toggle) {
				view.toggleSelection(figure);
			} else if (!view.isFigureSelected(figure)) {
				view.clearSelection();
				view.addToSelection(figure);
			}
			if (view.isFigureSelected(figure)) {
				movedFigures = new ArrayList<Figure>(view.getSelectedFigures());
				moveStart = constrainPoint(view.viewToDrawing(p));
				moveLast = (Point2D.Double) moveStart.clone();
			}
		} else {
			if (!toggle) {
				view.clearSelection();
			}
			rubberBand = new Rectangle(p.x, p.y, 0, 0);
		}
	}

	public void mouseDragged(MouseEvent evt) {
		DrawingView view = getView();
		if (view == null) {
			return;
		}
		Point p = evt.getPoint();
		if (trackedHandle != null) {
			trackedHandle.trackStep(anchor, p, evt.getModifiersEx());
		} else if (movedFigures != null) {
			Point2D.Double now = constrainPoint(view.viewToDrawing(p));
			AffineTransform tx = AffineTransform.getTranslateInstance(now.x - moveLast.x, now.y - moveLast.y);
			for (Figure f : movedFigures) {
				f.willChange();
				f.transform(tx);
				f.changed();
			}
			moveLast = now;
		} else if (rubberBand != null) {
			rubberBand.setFrameFromDiagonal(anchor, p);
			view.getComponent().repaint();
		}
	}

	public void mouseReleased(MouseEvent evt) {
		DrawingView view = getView();
		if (view != null) {
			if (trackedHandle != null) {
				trackedHandle.trackEnd(anchor, evt.getPoint(), evt.getModifiersEx());
			} else if (movedFigures != null) {
				if (moveLast.x != moveStart.x || moveLast.y != moveStart.y) {
					AffineTransform tx = AffineTransform.getTranslateInstance(moveLast.x - moveStart.x,
							moveLast.y - moveStart.y);
					view.getDrawing().fireUndoableEditHappened(new TransformEdit(movedFigures, tx));
				}
			} else if (rubberBand != null) {
				Collection<Figure> inside = view.findFiguresWithin(rubberBand);
				view.addToSelection(inside);
				view.getComponent().repaint();
			}
		}
		trackedHandle = null;
		movedFigures = null;
		rubberBand = null;
		super.mouseReleased(evt);
	}

	public void mouseMoved(MouseEvent evt) {
		DrawingView view = editor == null ? null : editor.findView((java.awt.Container) evt.getSource());
		updateCursor(view, evt.getPoint());
	}

	public void mouseClicked(MouseEvent evt) {
		DrawingView view = getView();
		if (view != null && evt.getClickCount() == 2) {
			Figure figure = view.findFigure(evt.getPoint());
			if (figure != null && !figure.handleMouseClick(view.viewToDrawing(evt.getPoint()), evt, view)
					&& figure instanceof TextHolderFigure && ((TextHolderFigure) figure).isEditable()) {
				TextTool.beginEdit((TextHolderFigure) figure, view, false);
			}
		}
	}

	/** Draws the rubber band (in view coordinates). */
	public void draw(Graphics2D g) {
		if (rubberBand != null) {
			g.setColor(Color.BLUE);
			g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 3f, 3f }, 0f));
			g.draw(rubberBand);
		}
	}
}
