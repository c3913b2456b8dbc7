/* Stands in for JHotDraw's DiamondFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jhotdraw.geom.Geom;

/** A diamond through the midpoints of the sides of its bounds; square when IS_QUADRATIC. */
public class DiamondFigure extends RectangleFigure {
	private static final long serialVersionUID = 1L;
	/** Whether the diamond keeps equal width and height. */
	public static final AttributeKey<Boolean> IS_QUADRATIC = new AttributeKey<Boolean>("isQuadratic", Boolean.class,
			false, false);

	public DiamondFigure() {
		this(0, 0, 0, 0);
	}

	public DiamondFigure(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	/** The diamond of r; a square one centred in r when IS_QUADRATIC is set. */
	protected GeneralPath diamond(Rectangle2D.Double r) {
		if (Boolean.TRUE.equals(IS_QUADRATIC.get(this))) {
			double side = Math.min(r.width, r.height);
			r = new Rectangle2D.Double(r.getCenterX() - side / 2, r.getCenterY() - side / 2, side, side);
		}
		GeneralPath p = new GeneralPath();
		p.moveTo((float) r.getCenterX(), (float) r.y);
		p.lineTo((float) (r.x + r.width), (float) r.getCenterY());
		p.lineTo((float) r.getCenterX(), (float) (r.y + r.height));
		p.lineTo((float) r.x, (float) r.getCenterY());
		p.closePath();
		return p;
	}

	private Rectangle2D.Double grown(double grow) {
		Rectangle2D.Double r = (Rectangle2D.Double) rectangle.clone();
		// Growing the diamond's sides perpendicularly by grow moves its corners by grow * sqrt(2)
		// for a square; that is close enough for the other proportions.
		Geom.grow(r, grow * Math.sqrt(2), grow * Math.sqrt(2));
		return r;
	}

	protected void drawFill(Graphics2D g) {
		g.fill(diamond(grown(AttributeKeys.getPerpendicularFillGrowth(this))));
	}

	protected void drawStroke(Graphics2D g) {
		g.draw(diamond(grown(AttributeKeys.getPerpendicularDrawGrowth(this) - AttributeKeys.getStrokeTotalWidth(this) / 2d)));
	}

	public Rectangle2D.Double getDrawingArea() {
		Rectangle2D.Double r = getBounds();
		double grow = Math.max(0, AttributeKeys.getPerpendicularDrawGrowth(this)) * Math.sqrt(2) + 1;
		Geom.grow(r, grow, grow);
		return r;
	}

	public boolean contains(Point2D.Double p) {
		return diamond(grown(AttributeKeys.getPerpendicularHitGrowth(this) + 1d)).contains(p);
	}
}
