/* Stands in for JHotDraw's DiamondFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.jhotdraw.geom.Geom;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/** A diamond through the midpoints of the sides of its bounds; square when IS_QUADRATIC. */
public class DiamondFigure extends AbstractAttributedFigure {
	private static final long serialVersionUID = 1L;
	/** Whether the diamond keeps equal width and height. */
	public static final AttributeKey<Boolean> IS_QUADRATIC = new AttributeKey<Boolean>("isQuadratic", Boolean.class,
			false, false);
	private Rectangle2D.Double rectangle;

	public DiamondFigure() {
		this(0, 0, 0, 0);
	}

	public DiamondFigure(double x, double y, double width, double height) {
		rectangle = new Rectangle2D.Double(x, y, width, height);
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

	public Rectangle2D.Double getBounds() {
		return (Rectangle2D.Double) rectangle.clone();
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

	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		rectangle.x = Math.min(anchor.x, lead.x);
		rectangle.y = Math.min(anchor.y, lead.y);
		rectangle.width = Math.max(0.1, Math.abs(lead.x - anchor.x));
		rectangle.height = Math.max(0.1, Math.abs(lead.y - anchor.y));
	}

	public void transform(AffineTransform tx) {
		Point2D.Double anchor = getStartPoint();
		Point2D.Double lead = getEndPoint();
		setBounds((Point2D.Double) tx.transform(anchor, anchor), (Point2D.Double) tx.transform(lead, lead));
	}

	public Object getTransformRestoreData() {
		return rectangle.clone();
	}

	public void restoreTransformTo(Object restoreData) {
		rectangle.setRect((Rectangle2D) restoreData);
	}

	public void write(DOMOutput out) throws IOException {
		out.addAttribute("x", rectangle.x);
		out.addAttribute("y", rectangle.y);
		out.addAttribute("w", rectangle.width);
		out.addAttribute("h", rectangle.height);
		writeAttributes(out);
	}

	public void read(DOMInput in) throws IOException {
		rectangle = new Rectangle2D.Double(in.getAttribute("x", 0d), in.getAttribute("y", 0d), in.getAttribute("w", 0d),
				in.getAttribute("h", 0d));
		readAttributes(in);
	}

	public DiamondFigure clone() {
		DiamondFigure that = (DiamondFigure) super.clone();
		that.rectangle = (Rectangle2D.Double) rectangle.clone();
		return that;
	}
}
