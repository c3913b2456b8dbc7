package com.nortenor.uclair.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jhotdraw.draw.AbstractCompositeFigure;
import org.jhotdraw.draw.AbstractDrawing;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;

/**
 * Drawing whose figures are found by point and by area, front to back, and whose z-order can be
 * changed. All access to the children is synchronized on the drawing, so the runtime effects (timer
 * threads) and the event dispatch thread can work on the same drawing. The QuadTreeEventHandler
 * passes child changes on as invalidated areas. Serializable with java.io.
 */
@SuppressWarnings("serial")
public class SynchronizedQuadTreeDrawing extends AbstractDrawing {
	static final long serialVersionUID = 1L;

	public SynchronizedQuadTreeDrawing() {
	}

	@Override
	protected AbstractCompositeFigure.EventHandler createEventHandler() {
		return new QuadTreeEventHandler();
	}

	@Override
	public synchronized void basicAdd(int index, Figure figure) {
		super.basicAdd(index, figure);
	}

	@Override
	public synchronized Figure basicRemoveChild(int index) {
		return super.basicRemoveChild(index);
	}

	@Override
	public synchronized int indexOf(Figure figure) {
		return super.indexOf(figure);
	}

	@Override
	public synchronized List<Figure> getChildren() {
		return new ArrayList<Figure>(children);
	}

	@Override
	public synchronized void draw(Graphics2D g) {
		super.draw(g);
	}

	@Override
	public synchronized Figure findFigure(Point2D.Double p) {
		return super.findFigure(p);
	}

	@Override
	public synchronized Figure findFigureExcept(Point2D.Double p, Collection<Figure> ignore) {
		return super.findFigureExcept(p, ignore);
	}

	@Override
	public synchronized List<Figure> findFigures(Rectangle2D.Double r) {
		return super.findFigures(r);
	}

	@Override
	public synchronized List<Figure> findFiguresWithin(Rectangle2D.Double r) {
		return super.findFiguresWithin(r);
	}

	@Override
	public synchronized List<Figure> sort(Collection<Figure> figures) {
		return super.sort(figures);
	}

	@Override
	public synchronized void bringToFront(Figure figure) {
		super.bringToFront(figure);
	}

	@Override
	public synchronized void sendToBack(Figure figure) {
		super.sendToBack(figure);
	}

	/**
	 * Passes the changes of children on to the drawing's listeners: a changed child invalidates the
	 * union of its old and new area.
	 */
	protected class QuadTreeEventHandler extends AbstractCompositeFigure.EventHandler {
		protected QuadTreeEventHandler() {
		}

		@Override
		public void figureChanged(FigureEvent e) {
			fireAreaInvalidated(e.getInvalidatedArea());
		}
	}
}
