/* Stands in for JHotDraw's AbstractLineDecoration; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A line decoration drawn from a path that subclasses give in local coordinates: the line end at
 * the origin and the line running back along the positive y axis. The path is filled (with the
 * stroke colour when solid, else the fill colour) and/or stroked.
 */
public abstract class AbstractLineDecoration implements LineDecoration {
	private static final long serialVersionUID = 1L;
	private boolean isFilled;
	private boolean isStroked;
	private boolean isSolid;

	public AbstractLineDecoration(boolean isFilled, boolean isStroked, boolean isSolid) {
		this.isFilled = isFilled;
		this.isStroked = isStroked;
		this.isSolid = isSolid;
	}

	protected boolean isFilled() {
		return isFilled;
	}

	protected boolean isStroked() {
		return isStroked;
	}

	protected boolean isSolid() {
		return isSolid;
	}

	protected void setFilled(boolean b) {
		isFilled = b;
	}

	protected void setStroked(boolean b) {
		isStroked = b;
	}

	protected void setSolid(boolean b) {
		isSolid = b;
	}

	/** The decoration path in local coordinates. */
	protected abstract GeneralPath getDecoratorPath(Figure f);

	/** How far the path reaches back along the line. */
	protected abstract double getDecoratorPathRadius(Figure f);

	private GeneralPath getTransformedPath(Figure f, Point2D.Double p1, Point2D.Double p2) {
		GeneralPath path = getDecoratorPath(f);
		double dx = p2.x - p1.x;
		double dy = p2.y - p1.y;
		double len = Math.hypot(dx, dy);
		double theta = len == 0 ? 0 : Math.atan2(-dx / len, dy / len);
		double scale = Math.max(1d, AttributeKeys.getStrokeTotalWidth(f));
		AffineTransform tx = new AffineTransform();
		tx.translate(p1.x, p1.y);
		tx.rotate(theta);
		tx.scale(scale, scale);
		path.transform(tx);
		return path;
	}

	public void draw(Graphics2D g, Figure f, Point2D.Double p1, Point2D.Double p2) {
		GeneralPath path = getTransformedPath(f, p1, p2);
		Color color = AttributeKeys.STROKE_COLOR.get(f);
		if (isFilled) {
			Color fill = isSolid ? color : AttributeKeys.FILL_COLOR.get(f);
			if (fill != null) {
				g.setColor(fill);
				g.fill(path);
			}
		}
		if (isStroked && color != null) {
			g.setColor(color);
			g.setStroke(AttributeKeys.getStroke(f));
			g.draw(path);
		}
	}

	public Rectangle2D.Double getDrawingArea(Figure f, Point2D.Double p1, Point2D.Double p2) {
		Rectangle2D b = getTransformedPath(f, p1, p2).getBounds2D();
		double grow = AttributeKeys.getStrokeTotalWidth(f) + 1;
		return new Rectangle2D.Double(b.getX() - grow, b.getY() - grow, b.getWidth() + grow * 2,
				b.getHeight() + grow * 2);
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
