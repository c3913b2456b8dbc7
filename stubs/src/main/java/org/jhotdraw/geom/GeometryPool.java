/* Stands in for JHotDraw's GeometryPool; written from the callers in 002_com. */
package org.jhotdraw.geom;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;

/**
 * A small pool of scratch geometry objects. Objects handed out are reset to the requested values;
 * objects offered back are kept for reuse (up to a bound).
 */
public class GeometryPool {
	private static final int MAX = 256;
	private static final GeometryPool instance = new GeometryPool();

	private final ArrayDeque<Point2D.Double> points2D = new ArrayDeque<Point2D.Double>();
	private final ArrayDeque<Rectangle2D.Double> rects2D = new ArrayDeque<Rectangle2D.Double>();

	public static GeometryPool getInstance() {
		return instance;
	}

	public Point poolPoint() {
		return new Point();
	}

	public Point poolPoint(int x, int y) {
		return new Point(x, y);
	}

	public synchronized Point2D.Double poolPoint2D(double x, double y) {
		Point2D.Double p = points2D.poll();
		if (p == null) {
			return new Point2D.Double(x, y);
		}
		p.setLocation(x, y);
		return p;
	}

	public Point2D.Double poolPoint2D(Point2D.Double src) {
		return poolPoint2D(src.x, src.y);
	}

	public synchronized Rectangle2D.Double poolRect2D(Rectangle2D.Double src) {
		Rectangle2D.Double r = rects2D.poll();
		if (r == null) {
			r = new Rectangle2D.Double();
		}
		if (src != null) {
			r.setRect(src);
		} else {
			r.setRect(0, 0, 0, 0);
		}
		return r;
	}

	public synchronized void offerPoint2D(Point2D.Double p) {
		if (p != null && points2D.size() < MAX) {
			points2D.offer(p);
		}
	}

	public synchronized void offerRect2D(Rectangle2D.Double r) {
		if (r != null && rects2D.size() < MAX) {
			rects2D.offer(r);
		}
	}
}
