/* Stands in for JHotDraw's RectangleFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.jhotdraw.geom.Geom;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/** A rectangle. */
public class RectangleFigure extends AbstractAttributedFigure {
	private static final long serialVersionUID = 1L;
	protected Rectangle2D.Double rectangle;

	public RectangleFigure() {
		this(0, 0, 0, 0);
	}

	public RectangleFigure(double x, double y, double width, double height) {
		rectangle = new Rectangle2D.Double(x, y, width, height);
	}

	protected void drawFill(Graphics2D g) {
		Rectangle2D.Double r = (Rectangle2D.Double) rectangle.clone();
		double grow = AttributeKeys.getPerpendicularFillGrowth(this);
		Geom.grow(r, grow, grow);
		g.fill(r);
	}

	protected void drawStroke(Graphics2D g) {
		Rectangle2D.Double r = (Rectangle2D.Double) rectangle.clone();
		double grow = AttributeKeys.getPerpendicularDrawGrowth(this) - AttributeKeys.getStrokeTotalWidth(this) / 2d;
		Geom.grow(r, grow, grow);
		g.draw(r);
	}

	public Rectangle2D.Double getBounds() {
		return (Rectangle2D.Double) rectangle.clone();
	}

	public boolean contains(Point2D.Double p) {
		Rectangle2D.Double r = (Rectangle2D.Double) rectangle.clone();
		double grow = AttributeKeys.getPerpendicularHitGrowth(this) + 1d;
		Geom.grow(r, grow, grow);
		return r.contains(p);
	}

	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		rectangle.x = Math.min(anchor.x, lead.x);
		rectangle.y = Math.min(anchor.y, lead.y);
		rectangle.width = Math.max(0.1, Math.abs(lead.x - anchor.x));
		rectangle.height = Math.max(0.1, Math.abs(lead.y - anchor.y));
	}

	/** Transforms the two corners; the result stays an axis-parallel rectangle. */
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

	public RectangleFigure clone() {
		RectangleFigure that = (RectangleFigure) super.clone();
		that.rectangle = (Rectangle2D.Double) rectangle.clone();
		return that;
	}
}
