/* Stands in for JHotDraw's GridConstrainer; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Snaps to a grid of width by height cells. A visible grid is drawn with a minor colour, and every
 * tenth line with the major colour.
 */
public class GridConstrainer implements Constrainer {
	private static final int MAJOR_EVERY = 10;
	private double width;
	private double height;
	private boolean isVisible;
	private Color majorColor = new Color(0xCACACA);
	private Color minorColor = new Color(0xEBEBEB);

	public GridConstrainer(double width, double height, boolean isVisible) {
		this.width = width <= 0 ? 1 : width;
		this.height = height <= 0 ? 1 : height;
		this.isVisible = isVisible;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width <= 0 ? 1 : width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height <= 0 ? 1 : height;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public Color getMajorColor() {
		return majorColor;
	}

	public void setMajorColor(Color majorColor) {
		this.majorColor = majorColor;
	}

	public Color getMinorColor() {
		return minorColor;
	}

	public void setMinorColor(Color minorColor) {
		this.minorColor = minorColor;
	}

	/** Rounds p to the nearest grid point. */
	public Point2D.Double constrainPoint(Point2D.Double p) {
		p.x = Math.round(p.x / width) * width;
		p.y = Math.round(p.y / height) * height;
		return p;
	}

	/**
	 * Only the top-left corner is snapped here, and the size is kept. JHotDraw's GridConstrainer
	 * snaps whichever of the top-left or bottom-right corner lies nearer the grid.
	 */
	public Rectangle2D.Double constrainRectangle(Rectangle2D.Double r) {
		Point2D.Double p = constrainPoint(new Point2D.Double(r.x, r.y));
		r.x = p.x;
		r.y = p.y;
		return r;
	}

	public void draw(Graphics2D g, DrawingView view) {
		if (!isVisible) {
			return;
		}
		Rectangle clip = g.getClipBounds();
		if (clip == null) {
			clip = view.getComponent().getBounds();
			clip.x = 0;
			clip.y = 0;
		}
		Point2D.Double from = view.viewToDrawing(new Point(clip.x, clip.y));
		Point2D.Double to = view.viewToDrawing(new Point(clip.x + clip.width, clip.y + clip.height));
		double scale = view.getScaleFactor();
		if (width * scale < 2 || height * scale < 2) {
			return;
		}
		g.setStroke(new BasicStroke(1f));
		for (long i = (long) Math.floor(from.x / width); i * width <= to.x; i++) {
			g.setColor(i % MAJOR_EVERY == 0 ? majorColor : minorColor);
			int x = view.drawingToView(new Point2D.Double(i * width, 0)).x;
			g.drawLine(x, clip.y, x, clip.y + clip.height);
		}
		for (long j = (long) Math.floor(from.y / height); j * height <= to.y; j++) {
			g.setColor(j % MAJOR_EVERY == 0 ? majorColor : minorColor);
			int y = view.drawingToView(new Point2D.Double(0, j * height)).y;
			g.drawLine(clip.x, y, clip.x + clip.width, y);
		}
	}
}
