/* Stands in for JHotDraw's ChopRectangleConnector; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** Attaches a connection where the line to the other end crosses the owner's bounds. */
public class ChopRectangleConnector implements Connector {
	private static final long serialVersionUID = 1L;
	private final Figure owner;

	public ChopRectangleConnector(Figure owner) {
		this.owner = owner;
	}

	public Figure getOwner() {
		return owner;
	}

	public Rectangle2D.Double getBounds() {
		return owner.getBounds();
	}

	public boolean contains(Point2D.Double p) {
		return owner.contains(p);
	}

	public Point2D.Double findStart(ConnectionFigure connection) {
		return chop(connection.getEndPoint());
	}

	public Point2D.Double findEnd(ConnectionFigure connection) {
		return chop(connection.getStartPoint());
	}

	/** The point where the line from the centre towards p leaves the bounds. */
	protected Point2D.Double chop(Point2D.Double p) {
		Rectangle2D.Double r = owner.getBounds();
		double cx = r.getCenterX();
		double cy = r.getCenterY();
		double dx = p.x - cx;
		double dy = p.y - cy;
		if (dx == 0 && dy == 0) {
			return new Point2D.Double(cx, cy);
		}
		double sx = dx == 0 ? Double.MAX_VALUE : (r.width / 2) / Math.abs(dx);
		double sy = dy == 0 ? Double.MAX_VALUE : (r.height / 2) / Math.abs(dy);
		double s = Math.min(1, Math.min(sx, sy));
		return new Point2D.Double(cx + dx * s, cy + dy * s);
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
