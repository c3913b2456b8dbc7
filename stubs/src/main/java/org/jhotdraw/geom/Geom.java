/* Stands in for JHotDraw's Geom; written from the callers in 002_com. */
package org.jhotdraw.geom;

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
}
