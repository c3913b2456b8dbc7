/* Stands in for JHotDraw's EllipseFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.jhotdraw.geom.Geom;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/** An ellipse. */
public class EllipseFigure extends AbstractAttributedFigure {
	private static final long serialVersionUID = 1L;
	protected Ellipse2D.Double ellipse;

	public EllipseFigure() {
		this(0, 0, 0, 0);
	}

	public EllipseFigure(double x, double y, double width, double height) {
		ellipse = new Ellipse2D.Double(x, y, width, height);
	}

	protected void drawFill(Graphics2D g) {
		Rectangle2D.Double r = getBounds();
		double grow = AttributeKeys.getPerpendicularFillGrowth(this);
		Geom.grow(r, grow, grow);
		g.fill(new Ellipse2D.Double(r.x, r.y, r.width, r.height));
	}

	protected void drawStroke(Graphics2D g) {
		Rectangle2D.Double r = getBounds();
		double grow = AttributeKeys.getPerpendicularDrawGrowth(this) - AttributeKeys.getStrokeTotalWidth(this) / 2d;
		Geom.grow(r, grow, grow);
		g.draw(new Ellipse2D.Double(r.x, r.y, r.width, r.height));
	}

	public Rectangle2D.Double getBounds() {
		return (Rectangle2D.Double) ellipse.getBounds2D();
	}

	public boolean contains(Point2D.Double p) {
		Rectangle2D.Double r = getBounds();
		double grow = AttributeKeys.getPerpendicularHitGrowth(this) + 1d;
		Geom.grow(r, grow, grow);
		return new Ellipse2D.Double(r.x, r.y, r.width, r.height).contains(p);
	}

	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		ellipse.x = Math.min(anchor.x, lead.x);
		ellipse.y = Math.min(anchor.y, lead.y);
		ellipse.width = Math.max(0.1, Math.abs(lead.x - anchor.x));
		ellipse.height = Math.max(0.1, Math.abs(lead.y - anchor.y));
	}

	/** Transforms the two corners; the result stays an axis-parallel rectangle. */
	public void transform(AffineTransform tx) {
		Point2D.Double anchor = getStartPoint();
		Point2D.Double lead = getEndPoint();
		setBounds((Point2D.Double) tx.transform(anchor, anchor), (Point2D.Double) tx.transform(lead, lead));
	}

	public Object getTransformRestoreData() {
		return ellipse.clone();
	}

	public void restoreTransformTo(Object restoreData) {
		ellipse.setFrame(((Ellipse2D) restoreData).getFrame());
	}

	public void write(DOMOutput out) throws IOException {
		out.addAttribute("x", ellipse.x);
		out.addAttribute("y", ellipse.y);
		out.addAttribute("w", ellipse.width);
		out.addAttribute("h", ellipse.height);
		writeAttributes(out);
	}

	public void read(DOMInput in) throws IOException {
		ellipse = new Ellipse2D.Double(in.getAttribute("x", 0d), in.getAttribute("y", 0d), in.getAttribute("w", 0d),
				in.getAttribute("h", 0d));
		readAttributes(in);
	}

	public EllipseFigure clone() {
		EllipseFigure that = (EllipseFigure) super.clone();
		that.ellipse = (Ellipse2D.Double) ellipse.clone();
		return that;
	}
}
