/* Stands in for JHotDraw's Constrainer; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** Snaps points and rectangles (for example to a grid) while figures are created and moved. */
public interface Constrainer {
	/** Constrains p in place and returns it. */
	Point2D.Double constrainPoint(Point2D.Double p);

	/** Constrains the origin of r in place and returns r. */
	Rectangle2D.Double constrainRectangle(Rectangle2D.Double r);

	/** Draws the constrainer (the grid) into the view. */
	void draw(Graphics2D g, DrawingView view);
}
