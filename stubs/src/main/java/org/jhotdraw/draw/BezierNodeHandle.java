/* Stands in for JHotDraw's BezierNodeHandle; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Point;
import java.awt.geom.Point2D;

import org.jhotdraw.geom.BezierPath;

/** Drags the anchor of one node of a bezier figure. */
public class BezierNodeHandle extends AbstractHandle {
	protected int index;
	private BezierPath.Node oldNode;

	public BezierNodeHandle(BezierFigure owner, int index) {
		this(owner, index, owner);
	}

	/** The node is read from the owner's path as it stands; the transform owner adds nothing. */
	public BezierNodeHandle(BezierFigure owner, int index, Figure transformOwner) {
		super(owner);
		this.index = index;
	}

	public BezierFigure getOwner() {
		return (BezierFigure) super.getOwner();
	}

	protected Point getLocation() {
		BezierFigure f = getOwner();
		Point2D.Double p = index < f.getNodeCount() ? f.getPoint(index) : new Point2D.Double();
		return view != null ? view.drawingToView(p) : new Point((int) p.x, (int) p.y);
	}

	public void trackStart(Point anchor, int modifiersEx) {
		oldNode = getOwner().getNode(index);
	}

	public void trackStep(Point anchor, Point lead, int modifiersEx) {
		BezierFigure f = getOwner();
		Point2D.Double p = view.viewToDrawing(lead);
		if (view.getConstrainer() != null) {
			view.getConstrainer().constrainPoint(p);
		}
		f.willChange();
		BezierPath.Node node = f.getNode(index);
		node.moveTo(p);
		f.setNode(index, node);
		f.changed();
	}

	public void trackEnd(Point anchor, Point lead, int modifiersEx) {
		BezierFigure f = getOwner();
		fireUndoableEditHappened(new BezierNodeEdit(f, index, oldNode, f.getNode(index)));
	}

	public String getToolTipText(Point p) {
		return "Node " + index;
	}
}
