/* Stands in for JHotDraw's RoundRectangleFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/** A rectangle with rounded corners. */
public class RoundRectangleFigure extends AbstractAttributedFigure {
	private static final long serialVersionUID = 1L;
	private static final double DEFAULT_ARC = 20;
	private RoundRectangle2D.Double roundrect;

	public RoundRectangleFigure() {
		this(0, 0, 0, 0);
	}

	public RoundRectangleFigure(double x, double y, double width, double height) {
		roundrect = new RoundRectangle2D.Double(x, y, width, height, DEFAULT_ARC, DEFAULT_ARC);
	}

	private RoundRectangle2D.Double grown(double grow) {
		RoundRectangle2D.Double r = (RoundRectangle2D.Double) roundrect.clone();
		r.x -= grow;
		r.y -= grow;
		r.width += grow * 2;
		r.height += grow * 2;
		r.arcwidth = Math.max(0, r.arcwidth + grow * 2);
		r.archeight = Math.max(0, r.archeight + grow * 2);
		return r;
	}

	protected void drawFill(Graphics2D g) {
		g.fill(grown(AttributeKeys.getPerpendicularFillGrowth(this)));
	}

	protected void drawStroke(Graphics2D g) {
		g.draw(grown(AttributeKeys.getPerpendicularDrawGrowth(this) - AttributeKeys.getStrokeTotalWidth(this) / 2d));
	}

	public double getArcWidth() {
		return roundrect.arcwidth;
	}

	public double getArcHeight() {
		return roundrect.archeight;
	}

	public void setArc(double width, double height) {
		willChange();
		roundrect.arcwidth = Math.max(0d, width);
		roundrect.archeight = Math.max(0d, height);
		changed();
	}

	public Rectangle2D.Double getBounds() {
		return new Rectangle2D.Double(roundrect.x, roundrect.y, roundrect.width, roundrect.height);
	}

	public boolean contains(Point2D.Double p) {
		return grown(AttributeKeys.getPerpendicularHitGrowth(this) + 1d).contains(p);
	}

	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		roundrect.x = Math.min(anchor.x, lead.x);
		roundrect.y = Math.min(anchor.y, lead.y);
		roundrect.width = Math.max(0.1, Math.abs(lead.x - anchor.x));
		roundrect.height = Math.max(0.1, Math.abs(lead.y - anchor.y));
	}

	public void transform(AffineTransform tx) {
		Point2D.Double anchor = getStartPoint();
		Point2D.Double lead = getEndPoint();
		setBounds((Point2D.Double) tx.transform(anchor, anchor), (Point2D.Double) tx.transform(lead, lead));
	}

	/** A copy of the rounded rectangle (a RoundRectangle2D). */
	public Object getTransformRestoreData() {
		return roundrect.clone();
	}

	public void restoreTransformTo(Object restoreData) {
		roundrect.setRoundRect((RoundRectangle2D) restoreData);
	}

	public void write(DOMOutput out) throws IOException {
		out.addAttribute("x", roundrect.x);
		out.addAttribute("y", roundrect.y);
		out.addAttribute("w", roundrect.width);
		out.addAttribute("h", roundrect.height);
		out.addAttribute("arcw", roundrect.arcwidth);
		out.addAttribute("arch", roundrect.archeight);
		writeAttributes(out);
	}

	public void read(DOMInput in) throws IOException {
		roundrect = new RoundRectangle2D.Double(in.getAttribute("x", 0d), in.getAttribute("y", 0d),
				in.getAttribute("w", 0d), in.getAttribute("h", 0d), in.getAttribute("arcw", DEFAULT_ARC),
				in.getAttribute("arch", DEFAULT_ARC));
		readAttributes(in);
	}

	public RoundRectangleFigure clone() {
		RoundRectangleFigure that = (RoundRectangleFigure) super.clone();
		that.roundrect = (RoundRectangle2D.Double) roundrect.clone();
		return that;
	}
}
