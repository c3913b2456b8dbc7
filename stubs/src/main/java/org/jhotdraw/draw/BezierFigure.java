/* Stands in for JHotDraw's BezierFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import org.jhotdraw.geom.BezierPath;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A figure along a bezier path, open (a line with optional start and end decorations) or closed
 * (an area that is also filled). The CLOSED attribute and the path's closed state are kept equal.
 */
public class BezierFigure extends AbstractAttributedFigure {
	private static final long serialVersionUID = 1L;
	protected BezierPath path;

	public BezierFigure() {
		this(false);
	}

	public BezierFigure(boolean isClosed) {
		path = new BezierPath();
		attributes.put(AttributeKeys.CLOSED, isClosed);
		path.setClosed(isClosed);
	}

	public boolean isClosed() {
		return Boolean.TRUE.equals(AttributeKeys.CLOSED.get(this));
	}

	public void setClosed(boolean closed) {
		setAttribute(AttributeKeys.CLOSED, closed);
	}

	public void setAttribute(AttributeKey key, Object newValue) {
		if (key == AttributeKeys.CLOSED) {
			path.setClosed(Boolean.TRUE.equals(newValue));
		} else if (key == AttributeKeys.WINDING_RULE) {
			path.setWindingRule(newValue == AttributeKeys.WindingRule.NON_ZERO ? java.awt.geom.GeneralPath.WIND_NON_ZERO
					: java.awt.geom.GeneralPath.WIND_EVEN_ODD);
		}
		super.setAttribute(key, newValue);
	}

	protected void drawFill(Graphics2D g) {
		if (isClosed()) {
			g.fill(path);
		}
	}

	/** Draws the path, then the start and end decorations of an open path. */
	protected void drawStroke(Graphics2D g) {
		g.draw(path);
		if (!isClosed() && path.size() > 1) {
			LineDecoration start = AttributeKeys.START_DECORATION.get(this);
			if (start != null) {
				start.draw(g, this, path.get(0, 0), path.get(1, 0));
			}
			LineDecoration end = AttributeKeys.END_DECORATION.get(this);
			if (end != null) {
				int n = path.size();
				end.draw(g, this, path.get(n - 1, 0), path.get(n - 2, 0));
			}
		}
	}

	public Rectangle2D.Double getBounds() {
		return path.getBounds2D();
	}

	public Rectangle2D.Double getDrawingArea() {
		Rectangle2D.Double r = super.getDrawingArea();
		if (!isClosed() && path.size() > 1) {
			LineDecoration start = AttributeKeys.START_DECORATION.get(this);
			if (start != null) {
				r.add(start.getDrawingArea(this, path.get(0, 0), path.get(1, 0)));
			}
			LineDecoration end = AttributeKeys.END_DECORATION.get(this);
			if (end != null) {
				int n = path.size();
				r.add(end.getDrawingArea(this, path.get(n - 1, 0), path.get(n - 2, 0)));
			}
		}
		return r;
	}

	public Point2D.Double getCenter() {
		return path.getCenter();
	}

	/** Closed paths are hit inside; every path is hit near its outline. */
	public boolean contains(Point2D.Double p) {
		double tolerance = Math.max(2d, AttributeKeys.getStrokeTotalWidth(this) / 2d);
		if (isClosed() && path.contains(p)) {
			return true;
		}
		return path.outlineContains(p, tolerance);
	}

	/** Moves the first node to anchor and the last node to lead (a line is drawn from anchor to lead). */
	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		int n = path.size();
		if (n == 0) {
			path.add(new BezierPath.Node(anchor));
			path.add(new BezierPath.Node(lead));
		} else {
			path.get(0).moveTo(anchor);
			if (n > 1) {
				path.get(n - 1).moveTo(lead);
			}
			path.invalidatePath();
		}
	}

	public void transform(AffineTransform tx) {
		path.transform(tx);
	}

	public Object getTransformRestoreData() {
		return path.clone();
	}

	public void restoreTransformTo(Object restoreData) {
		path.setTo((BezierPath) restoreData);
	}

	public void invalidate() {
		super.invalidate();
		path.invalidatePath();
	}

	/** A copy of the path. */
	public BezierPath getBezierPath() {
		return (BezierPath) path.clone();
	}

	/**
	 * This stub makes the new path's closed state follow the figure's CLOSED attribute, whereas
	 * JHotDraw's BezierFigure takes the closed state from the new path and sets the attribute to
	 * match it.
	 */
	public void setBezierPath(BezierPath newValue) {
		path = (BezierPath) newValue.clone();
		path.setClosed(isClosed());
	}

	public int getNodeCount() {
		return path.size();
	}

	/** A copy of the node. */
	public BezierPath.Node getNode(int index) {
		return (BezierPath.Node) path.get(index).clone();
	}

	public void setNode(int index, BezierPath.Node node) {
		path.set(index, (BezierPath.Node) node.clone());
	}

	public void addNode(BezierPath.Node node) {
		path.add(node);
	}

	public void addNode(int index, BezierPath.Node node) {
		path.add(index, node);
	}

	public BezierPath.Node removeNode(int index) {
		return path.remove(index);
	}

	/** The anchor point of the node. */
	public Point2D.Double getPoint(int index) {
		return path.get(index, 0);
	}

	public void setPoint(int index, Point2D.Double p) {
		BezierPath.Node node = path.get(index);
		node.moveTo(p);
		path.invalidatePath();
	}

	public Point2D.Double getStartPoint() {
		return getPoint(0);
	}

	public Point2D.Double getEndPoint() {
		return getPoint(path.size() - 1);
	}

	public void setStartPoint(Point2D.Double p) {
		setPoint(0, p);
	}

	public void setEndPoint(Point2D.Double p) {
		setPoint(path.size() - 1, p);
	}

	/** Inserts a node at p into the segment near p; returns its index, or -1. */
	public int splitSegment(Point2D.Double p, float tolerance) {
		return path.splitSegment(p, tolerance);
	}

	/**
	 * Only detail level 0 yields handles in this stub, an outline handle plus one node handle per
	 * node; JHotDraw's BezierFigure also returns transform handles at detail level 1, while every
	 * other level here gives an empty list.
	 */
	public Collection<Handle> createHandles(int detailLevel) {
		LinkedList<Handle> handles = new LinkedList<Handle>();
		if (detailLevel == 0) {
			handles.add(new BezierOutlineHandle(this));
			for (int i = 0, n = path.size(); i < n; i++) {
				handles.add(new BezierNodeHandle(this, i));
			}
		}
		return handles;
	}

	public void write(DOMOutput out) throws IOException {
		out.openElement("points");
		for (BezierPath.Node node : path) {
			out.openElement("p");
			out.addAttribute("mask", node.mask);
			out.addAttribute("colinear", node.keepColinear);
			for (int i = 0; i < 3; i++) {
				out.addAttribute("x" + i, node.x[i]);
				out.addAttribute("y" + i, node.y[i]);
			}
			out.closeElement();
		}
		out.closeElement();
		writeAttributes(out);
	}

	public void read(DOMInput in) throws IOException {
		path = new BezierPath();
		in.openElement("points");
		for (int j = 0, n = in.getElementCount("p"); j < n; j++) {
			in.openElement("p", j);
			BezierPath.Node node = new BezierPath.Node();
			node.mask = in.getAttribute("mask", 0);
			node.keepColinear = in.getAttribute("colinear", true);
			for (int i = 0; i < 3; i++) {
				node.x[i] = in.getAttribute("x" + i, 0d);
				node.y[i] = in.getAttribute("y" + i, 0d);
			}
			path.add(node);
			in.closeElement();
		}
		in.closeElement();
		readAttributes(in);
		path.setClosed(isClosed());
	}

	public BezierFigure clone() {
		BezierFigure that = (BezierFigure) super.clone();
		that.path = (BezierPath) path.clone();
		return that;
	}
}
