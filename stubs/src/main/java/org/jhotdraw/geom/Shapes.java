/* Stands in for JHotDraw's Shapes; written from the callers in 002_com. */
package org.jhotdraw.geom;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Point2D;

/** Hit tests on shapes. */
public class Shapes {
	private Shapes() {
	}

	/** Whether p lies within tolerance of the outline of shape. */
	public static boolean outlineContains(Shape shape, Point2D.Double p, double tolerance) {
		Shape outline = new BasicStroke((float) (tolerance * 2), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)
				.createStrokedShape(shape);
		return outline.contains(p);
	}
}
