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

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
