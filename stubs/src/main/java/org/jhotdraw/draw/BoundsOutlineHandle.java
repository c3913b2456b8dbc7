/* Stands in for JHotDraw's BoundsOutlineHandle; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/** Outlines the bounds of a selected figure; it cannot be dragged. */
public class BoundsOutlineHandle extends AbstractHandle {
	public BoundsOutlineHandle(Figure owner) {
		super(owner);
	}

	protected Point getLocation() {
		Rectangle r = getBounds();
		return new Point(r.x, r.y);
	}

	public Rectangle getBounds() {
		return view != null ? view.drawingToView(getOwner().getBounds()) : getOwner().getBounds().getBounds();
	}

	public boolean contains(Point p) {
		return false;
	}

	public void draw(Graphics2D g) {
		g.setColor(Color.BLUE);
		g.setStroke(new BasicStroke(1f));
		g.draw(getBounds());
	}
}
