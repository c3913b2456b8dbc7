/* Stands in for JHotDraw's DrawingPageable; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/** Prints a drawing on one page, scaled down to fit the imageable area when needed. */
public class DrawingPageable implements Pageable, Printable {
	private final Drawing drawing;
	private final PageFormat pageFormat = new PageFormat();

	public DrawingPageable(Drawing drawing) {
		this.drawing = drawing;
	}

	public int getNumberOfPages() {
		return 1;
	}

	public PageFormat getPageFormat(int pageIndex) {
		return pageFormat;
	}

	public Printable getPrintable(int pageIndex) {
		return this;
	}

	public int print(Graphics graphics, PageFormat pf, int pageIndex) {
		if (pageIndex != 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g = (Graphics2D) graphics.create();
		Rectangle2D.Double area = drawing.getDrawingArea();
		g.translate(pf.getImageableX(), pf.getImageableY());
		double scale = Math.min(1d, Math.min(pf.getImageableWidth() / Math.max(1, area.x + area.width),
				pf.getImageableHeight() / Math.max(1, area.y + area.height)));
		g.scale(scale, scale);
		drawing.draw(g);
		g.dispose();
		return PAGE_EXISTS;
	}
}
