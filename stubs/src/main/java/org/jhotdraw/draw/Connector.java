/* Stands in for JHotDraw's Connector; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/** A point on a figure where a connection attaches. */
public interface Connector extends Cloneable, Serializable {
	Figure getOwner();

	Rectangle2D.Double getBounds();

	boolean contains(Point2D.Double p);
}
