/* Stands in for JHotDraw's BezierPath; written from the callers in 002_com. */
package org.jhotdraw.geom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A path of bezier nodes. Each node has an anchor point (index 0) and up to two control points:
 * the incoming one (index 1, C1) and the outgoing one (index 2, C2). The list is serializable with
 * its nodes, since figures write their path to the drawing stream.
 */
public class BezierPath extends ArrayList<BezierPath.Node> implements Shape, Serializable {
	private static final long serialVersionUID = 1L;

	public static final int C1_MASK = 1;
	public static final int C2_MASK = 2;

	private boolean isClosed;
	private int windingRule = GeneralPath.WIND_EVEN_ODD;
	private transient GeneralPath generalPath;

	/** One node of the path. */
	public static class Node implements Cloneable, Serializable {
		private static final long serialVersionUID = 1L;
		/** Which control points are in use (C1_MASK, C2_MASK). */
		public int mask;
		/** Whether moving one control point moves the other one to stay on a line. */
		public boolean keepColinear = true;
		public double[] x = new double[3];
		public double[] y = new double[3];

		public Node() {
		}

		public Node(Point2D.Double p) {
			this(p.x, p.y);
		}

		public Node(double x, double y) {
			for (int i = 0; i < 3; i++) {
				this.x[i] = x;
				this.y[i] = y;
			}
		}

		public Node(int mask, double x0, double y0, double x1, double y1, double x2, double y2) {
			this.mask = mask;
			x[0] = x0;
			y[0] = y0;
			x[1] = x1;
			y[1] = y1;
			x[2] = x2;
			y[2] = y2;
		}

		/** Moves the anchor to p, taking the control points along. */
		public void moveTo(Point2D.Double p) {
			moveBy(p.x - x[0], p.y - y[0]);
		}

		public void moveTo(double px, double py) {
			moveBy(px - x[0], py - y[0]);
		}

		public void moveBy(double dx, double dy) {
			for (int i = 0; i < 3; i++) {
				x[i] += dx;
				y[i] += dy;
			}
		}

		public Object clone() {
			try {
				Node that = (Node) super.clone();
				that.x = x.clone();
				that.y = y.clone();
				return that;
			} catch (CloneNotSupportedException e) {
				throw new InternalError(e);
			}
		}

		public boolean equals(Object o) {
			if (!(o instanceof Node)) {
				return false;
			}
			Node that = (Node) o;
			return mask == that.mask && keepColinear == that.keepColinear && Arrays.equals(x, that.x)
					&& Arrays.equals(y, that.y);
		}

		public int hashCode() {
			return mask * 31 + Arrays.hashCode(x) * 7 + Arrays.hashCode(y);
		}

		public String toString() {
			return "Node[" + mask + ": " + x[0] + "," + y[0] + "]";
		}
	}

	public BezierPath() {
	}

	public void invalidatePath() {
		generalPath = null;
	}

	public boolean isClosed() {
		return isClosed;
	}

	public void setClosed(boolean closed) {
		if (isClosed != closed) {
			isClosed = closed;
			invalidatePath();
		}
	}

	public int getWindingRule() {
		return windingRule;
	}

	public void setWindingRule(int rule) {
		if (rule != windingRule) {
			windingRule = rule;
			invalidatePath();
		}
	}

	public boolean add(Node n) {
		invalidatePath();
		return super.add(n);
	}

	public void add(int index, Node n) {
		invalidatePath();
		super.add(index, n);
	}

	public Node set(int index, Node n) {
		invalidatePath();
		return super.set(index, n);
	}

	public Node remove(int index) {
		invalidatePath();
		return super.remove(index);
	}

	public void clear() {
		invalidatePath();
		super.clear();
	}

	/** Builds the java.awt path from the nodes. */
	public GeneralPath toGeneralPath() {
		GeneralPath gp = new GeneralPath(windingRule);
		int n = size();
		if (n == 0) {
			return gp;
		}
		Node first = get(0);
		gp.moveTo((float) first.x[0], (float) first.y[0]);
		Node prev = first;
		for (int i = 1; i < n; i++) {
			Node cur = get(i);
			appendSegment(gp, prev, cur);
			prev = cur;
		}
		if (isClosed && n > 1) {
			appendSegment(gp, prev, first);
			gp.closePath();
		}
		return gp;
	}

	private static void appendSegment(GeneralPath gp, Node from, Node to) {
		boolean out = (from.mask & C2_MASK) != 0;
		boolean in = (to.mask & C1_MASK) != 0;
		if (!out && !in) {
			gp.lineTo((float) to.x[0], (float) to.y[0]);
		} else if (out && in) {
			gp.curveTo((float) from.x[2], (float) from.y[2], (float) to.x[1], (float) to.y[1], (float) to.x[0],
					(float) to.y[0]);
		} else if (out) {
			gp.quadTo((float) from.x[2], (float) from.y[2], (float) to.x[0], (float) to.y[0]);
		} else {
			gp.quadTo((float) to.x[1], (float) to.y[1], (float) to.x[0], (float) to.y[0]);
		}
	}

	private GeneralPath path() {
		if (generalPath == null) {
			generalPath = toGeneralPath();
		}
		return generalPath;
	}

	public Rectangle2D.Double getBounds2D() {
		if (isEmpty()) {
			return new Rectangle2D.Double();
		}
		Rectangle2D b = path().getBounds2D();
		Rectangle2D.Double r = new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
		// A path of collinear points has a zero-size side; the anchors still bound it.
		for (Node n : this) {
			r.add(n.x[0], n.y[0]);
		}
		return r;
	}

	public java.awt.Rectangle getBounds() {
		return getBounds2D().getBounds();
	}

	public Point2D.Double getCenter() {
		Rectangle2D.Double r = getBounds2D();
		return new Point2D.Double(r.getCenterX(), r.getCenterY());
	}

	public Point2D.Double get(int index, int coord) {
		Node n = get(index);
		return new Point2D.Double(n.x[coord], n.y[coord]);
	}

	public void transform(AffineTransform tx) {
		double[] pt = new double[2];
		for (Node n : this) {
			for (int i = 0; i < 3; i++) {
				pt[0] = n.x[i];
				pt[1] = n.y[i];
				tx.transform(pt, 0, pt, 0, 1);
				n.x[i] = pt[0];
				n.y[i] = pt[1];
			}
		}
		invalidatePath();
	}

	public void setTo(BezierPath that) {
		clear();
		for (Node n : that) {
			add((Node) n.clone());
		}
		isClosed = that.isClosed;
		windingRule = that.windingRule;
		invalidatePath();
	}

	/** Whether p is within tolerance of the outline of this path. */
	public boolean outlineContains(Point2D.Double p, double tolerance) {
		return Shapes.outlineContains(path(), p, tolerance);
	}

	/**
	 * Finds the segment that lies within tolerance of p and returns the index of its start node, or
	 * -1.
	 */
	public int findSegment(Point2D.Double p, double tolerance) {
		int n = size();
		int last = isClosed ? n : n - 1;
		for (int i = 0; i < last; i++) {
			Node a = get(i);
			Node b = get((i + 1) % n);
			GeneralPath seg = new GeneralPath();
			seg.moveTo((float) a.x[0], (float) a.y[0]);
			appendSegment(seg, a, b);
			if (Shapes.outlineContains(seg, p, tolerance)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Inserts a node at p into the segment near p. Returns the index of the new node or -1 when no
	 * segment is near.
	 */
	public int splitSegment(Point2D.Double p, double tolerance) {
		int i = findSegment(p, tolerance);
		if (i == -1) {
			return -1;
		}
		add(i + 1, new Node(p));
		return i + 1;
	}

	public Object clone() {
		BezierPath that = (BezierPath) super.clone();
		for (int i = 0, n = size(); i < n; i++) {
			that.set(i, (Node) get(i).clone());
		}
		that.generalPath = null;
		return that;
	}

	public boolean equals(Object o) {
		if (!(o instanceof BezierPath) || !super.equals(o)) {
			return false;
		}
		BezierPath that = (BezierPath) o;
		return isClosed == that.isClosed && windingRule == that.windingRule;
	}

	public int hashCode() {
		return super.hashCode() * 2 + (isClosed ? 1 : 0);
	}

	// Shape

	public boolean contains(double x, double y) {
		return path().contains(x, y);
	}

	public boolean contains(Point2D p) {
		return path().contains(p);
	}

	public boolean intersects(double x, double y, double w, double h) {
		return path().intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r) {
		return path().intersects(r);
	}

	public boolean contains(double x, double y, double w, double h) {
		return path().contains(x, y, w, h);
	}

	public boolean contains(Rectangle2D r) {
		return path().contains(r);
	}

	public PathIterator getPathIterator(AffineTransform at) {
		return path().getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return path().getPathIterator(at, flatness);
	}
}
