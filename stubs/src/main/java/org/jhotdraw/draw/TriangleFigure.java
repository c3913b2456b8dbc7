/* Stands in for JHotDraw's TriangleFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jhotdraw.geom.BezierPath;
import org.jhotdraw.geom.Geom;

/** A triangle in its bounds, its tip pointing in the direction of ORIENTATION. */
public class TriangleFigure extends RectangleFigure {
	private static final long serialVersionUID = 1L;

	public TriangleFigure() {
		this(0, 0, 0, 0);
	}

	public TriangleFigure(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	/** The triangle in r, with its tip toward the ORIENTATION. */
	protected BezierPath triangle(Rectangle2D.Double r) {
		double x0 = r.x, y0 = r.y, x1 = r.x + r.width, y1 = r.y + r.height, cx = r.getCenterX(), cy = r.getCenterY();
		double[] pts;
		switch (AttributeKeys.ORIENTATION.get(this)) {
		case NORTH_EAST:
			pts = new double[] { x0, y0, x1, y0, x1, y1 };
			break;
		case EAST:
			pts = new double[] { x1, cy, x0, y1, x0, y0 };
			break;
		case SOUTH_EAST:
			pts = new double[] { x1, y0, x1, y1, x0, y1 };
			break;
		case SOUTH:
			pts = new double[] { cx, y1, x0, y0, x1, y0 };
			break;
		case SOUTH_WEST:
			pts = new double[] { x1, y1, x0, y1, x0, y0 };
			break;
		case WEST:
			pts = new double[] { x0, cy, x1, y0, x1, y1 };
			break;
		case NORTH_WEST:
			pts = new double[] { x0, y1, x0, y0, x1, y0 };
			break;
		default:
			pts = new double[] { cx, y0, x1, y1, x0, y1 };
			break;
		}
		BezierPath p = new BezierPath();
		for (int i = 0; i < pts.length; i += 2) {
			p.add(new BezierPath.Node(pts[i], pts[i + 1]));
		}
		p.setClosed(true);
		return p;
	}

	/** The triangle of the current bounds. */
	public BezierPath getBezierPath() {
		return triangle(rectangle);
	}

	private Rectangle2D.Double grown(double grow) {
		Rectangle2D.Double r = (Rectangle2D.Double) rectangle.clone();
		// Growing the sides perpendicularly moves the corners further than grow; sqrt(2) is close
		// enough for the usual proportions.
		Geom.grow(r, grow * Math.sqrt(2), grow * Math.sqrt(2));
		return r;
	}

	protected void drawFill(Graphics2D g) {
		g.fill(triangle(grown(AttributeKeys.getPerpendicularFillGrowth(this))));
	}

	protected void drawStroke(Graphics2D g) {
		g.draw(triangle(grown(AttributeKeys.getPerpendicularDrawGrowth(this) - AttributeKeys.getStrokeTotalWidth(this) / 2d)));
	}

	public Rectangle2D.Double getDrawingArea() {
		Rectangle2D.Double r = getBounds();
		double grow = Math.max(0, AttributeKeys.getPerpendicularDrawGrowth(this)) * Math.sqrt(2) + 1;
		Geom.grow(r, grow, grow);
		return r;
	}

	public boolean contains(Point2D.Double p) {
		return triangle(grown(AttributeKeys.getPerpendicularHitGrowth(this) + 1d)).contains(p);
	}
}
