/* Stands in for JHotDraw's FontSizeHandle; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.undo.AbstractUndoableEdit;

/** A handle at the bottom right of a text figure that changes its font size when dragged down or up. */
public class FontSizeHandle extends AbstractHandle {
	private float oldSize;
	private float newSize;

	public FontSizeHandle(TextHolderFigure owner) {
		super(owner);
	}

	public TextHolderFigure getOwner() {
		return (TextHolderFigure) super.getOwner();
	}

	protected Point getLocation() {
		Rectangle2D.Double b = getOwner().getBounds();
		Point2D.Double p = new Point2D.Double(b.x + b.width, b.y + b.height);
		return view != null ? view.drawingToView(p) : new Point((int) p.x, (int) p.y);
	}

	/**
	 * This stub paints the handle as a fixed yellow oval with a black outline, while JHotDraw's
	 * FontSizeHandle draws a diamond.
	 */
	public void draw(Graphics2D g) {
		Rectangle r = getBounds();
		g.setColor(Color.YELLOW);
		g.fillOval(r.x, r.y, r.width, r.height);
		g.setColor(Color.BLACK);
		g.drawOval(r.x, r.y, r.width, r.height);
	}

	public Cursor getCursor() {
		return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
	}

	public void trackStart(Point anchor, int modifiersEx) {
		oldSize = newSize = getOwner().getFontSize();
	}

	public void trackStep(Point anchor, Point lead, int modifiersEx) {
		double dy = (lead.y - anchor.y) / (view == null ? 1d : view.getScaleFactor());
		newSize = (float) Math.max(1, oldSize + dy);
		TextHolderFigure f = getOwner();
		f.willChange();
		f.setFontSize(newSize);
		f.changed();
	}

	public void trackEnd(Point anchor, Point lead, int modifiersEx) {
		final TextHolderFigure f = getOwner();
		final float before = oldSize;
		final float after = newSize;
		fireUndoableEditHappened(new AbstractUndoableEdit() {
			private static final long serialVersionUID = 1L;

			public String getPresentationName() {
				return "Font Size";
			}

			public void undo() {
				super.undo();
				f.willChange();
				f.setFontSize(before);
				f.changed();
			}

			public void redo() {
				super.redo();
				f.willChange();
				f.setFontSize(after);
				f.changed();
			}
		});
	}
}
