/* Stands in for JHotDraw's BezierOutlineHandle; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/** Outlines the path of a selected bezier figure; it cannot be dragged. */
public class BezierOutlineHandle extends AbstractHandle {
	public BezierOutlineHandle(BezierFigure owner) {
		super(owner);
	}

	public BezierFigure getOwner() {
		return (BezierFigure) super.getOwner();
	}

	protected Point getLocation() {
		Rectangle r = getBounds();
		return new Point(r.x, r.y);
	}

	private Shape outline() {
		Shape path = getOwner().getBezierPath();
		return view != null ? view.getDrawingToViewTransform().createTransformedShape(path) : path;
	}

	public Rectangle getBounds() {
		return outline().getBounds();
	}

	public boolean contains(Point p) {
		return false;
	}

	public void draw(Graphics2D g) {
		g.setColor(Color.BLUE);
		g.setStroke(new BasicStroke(1f));
		g.draw(outline());
	}
}
