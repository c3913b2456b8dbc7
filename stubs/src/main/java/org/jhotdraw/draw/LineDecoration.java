/* Stands in for JHotDraw's LineDecoration; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/** A decoration (such as an arrow tip) at an end of a line; p1 is the end, p2 the point before it. */
public interface LineDecoration extends Cloneable, Serializable {
	void draw(Graphics2D g, Figure f, Point2D.Double p1, Point2D.Double p2);

	Rectangle2D.Double getDrawingArea(Figure f, Point2D.Double p1, Point2D.Double p2);
}
