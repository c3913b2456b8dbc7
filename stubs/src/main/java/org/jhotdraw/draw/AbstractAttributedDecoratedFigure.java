/* Stands in for JHotDraw's AbstractAttributedDecoratedFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.jhotdraw.geom.Insets2D;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * An attributed figure that may have a decorator figure drawn behind it, laid out around its
 * bounds grown by DECORATOR_INSETS. Subclasses draw and hit-test themselves through drawFigure,
 * figureContains and getFigureDrawingArea.
 */
public abstract class AbstractAttributedDecoratedFigure extends AbstractAttributedFigure {
	private static final long serialVersionUID = 1L;
	private Figure decorator;

	public AbstractAttributedDecoratedFigure() {
	}

	public void draw(Graphics2D g) {
		if (decorator != null) {
			layoutDecorator();
			decorator.draw(g);
		}
		drawFigure(g);
	}

	/** Draws the figure itself: fill, stroke and text from the attributes. */
	protected void drawFigure(Graphics2D g) {
		super.draw(g);
	}

	protected void layoutDecorator() {
		if (decorator != null) {
			Rectangle2D.Double b = getBounds();
			Insets2D.Double i = AttributeKeys.DECORATOR_INSETS.get(this);
			if (i != null) {
				b.x -= i.left;
				b.y -= i.top;
				b.width += i.left + i.right;
				b.height += i.top + i.bottom;
			}
			decorator.setBounds(new Point2D.Double(b.x, b.y), new Point2D.Double(b.x + b.width, b.y + b.height));
		}
	}

	public final boolean contains(Point2D.Double p) {
		if (decorator != null) {
			layoutDecorator();
			if (decorator.contains(p)) {
				return true;
			}
		}
		return figureContains(p);
	}

	protected abstract boolean figureContains(Point2D.Double p);

	public Rectangle2D.Double getDrawingArea() {
		Rectangle2D.Double r = getFigureDrawingArea();
		if (decorator != null) {
			layoutDecorator();
			r.add(decorator.getDrawingArea());
		}
		return r;
	}

	protected Rectangle2D.Double getFigureDrawingArea() {
		return super.getDrawingArea();
	}

	/** Writes the attributes and the decorator. */
	public void write(DOMOutput out) throws IOException {
		super.write(out);
		writeDecorator(out);
	}

	/** Reads the attributes and the decorator. */
	public void read(DOMInput in) throws IOException {
		super.read(in);
		readDecorator(in);
	}

	protected void writeDecorator(DOMOutput out) throws IOException {
		if (decorator != null) {
			out.openElement("decorator");
			out.writeObject(decorator);
			out.closeElement();
		}
	}

	protected void readDecorator(DOMInput in) throws IOException {
		if (in.getElementCount("decorator") > 0) {
			in.openElement("decorator");
			decorator = (Figure) in.readObject();
			in.closeElement();
		} else {
			decorator = null;
		}
	}

	public AbstractAttributedDecoratedFigure clone() {
		AbstractAttributedDecoratedFigure that = (AbstractAttributedDecoratedFigure) super.clone();
		if (decorator != null) {
			that.decorator = (Figure) decorator.clone();
		}
		return that;
	}
}
