/* Stands in for JHotDraw's Geom; written from the callers in 002_com. */
package org.jhotdraw.geom;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** Geometry helpers. */
public class Geom {
	private Geom() {
	}

	/** Grows r by h on the left and right and by v on the top and bottom (negative values shrink it). */
	public static void grow(Rectangle2D.Double r, double h, double v) {
		r.x -= h;
		r.y -= v;
		r.width += h * 2;
		r.height += v * 2;
	}

	/** Distance from p to the segment a-b. */
	public static double distanceFromLine(double ax, double ay, double bx, double by, double px, double py) {
		return java.awt.geom.Line2D.ptSegDist(ax, ay, bx, by, px, py);
	}

	/** Angle from a to b in radians. */
	public static double angle(Point2D.Double a, Point2D.Double b) {
		return Math.atan2(b.y - a.y, b.x - a.x);
	}
}
