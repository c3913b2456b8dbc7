/* Stands in for JHotDraw's ConnectionFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.geom.Point2D;

/** A figure that connects two connectors. */
public interface ConnectionFigure extends Figure {
	Point2D.Double getStartPoint();

	Point2D.Double getEndPoint();
}
