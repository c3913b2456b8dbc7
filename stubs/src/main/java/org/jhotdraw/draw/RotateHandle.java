/* Stands in for JHotDraw's RotateHandle; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** A handle above the figure that rotates it about the centre of its bounds. */
public class RotateHandle extends AbstractHandle {
	private Object restoreData;
	private Point2D.Double center;
	private double startTheta;

	public RotateHandle(Figure owner) {
		super(owner);
	}

	protected Point getLocation() {
		Rectangle2D.Double b = getOwner().getBounds();
		Point2D.Double p = new Point2D.Double(b.getCenterX(), b.y);
		Point vp = view != null ? view.drawingToView(p) : new Point((int) p.x, (int) p.y);
		vp.y -= HANDLE_SIZE * 2;
		return vp;
	}

	public void draw(Graphics2D g) {
		Rectangle r = getBounds();
		g.setColor(Color.GREEN);
		g.fillOval(r.x, r.y, r.width, r.height);
		g.setColor(Color.BLACK);
		g.drawOval(r.x, r.y, r.width, r.height);
	}

	public Cursor getCursor() {
		return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}

	public void trackStart(Point anchor, int modifiersEx) {
		Figure f = getOwner();
		restoreData = f.getTransformRestoreData();
		Rectangle2D.Double b = f.getBounds();
		center = new Point2D.Double(b.getCenterX(), b.getCenterY());
		Point2D.Double p = view.viewToDrawing(anchor);
		startTheta = Math.atan2(p.y - center.y, p.x - center.x);
	}

	public void trackStep(Point anchor, Point lead, int modifiersEx) {
		Point2D.Double p = view.viewToDrawing(lead);
		// The angle is used as dragged and is not passed to the view's constrainer, whereas
		// JHotDraw's RotateHandle runs it through the constrainer's constrainAngle.
		double theta = Math.atan2(p.y - center.y, p.x - center.x);
		Figure f = getOwner();
		f.willChange();
		f.restoreTransformTo(restoreData);
		f.transform(AffineTransform.getRotateInstance(theta - startTheta, center.x, center.y));
		f.changed();
	}

	public void trackEnd(Point anchor, Point lead, int modifiersEx) {
		Point2D.Double p = view.viewToDrawing(lead);
		double theta = Math.atan2(p.y - center.y, p.x - center.x);
		Figure f = getOwner();
		f.willChange();
		f.restoreTransformTo(restoreData);
		f.changed();
		AffineTransform tx = AffineTransform.getRotateInstance(theta - startTheta, center.x, center.y);
		f.willChange();
		f.transform(tx);
		f.changed();
		fireUndoableEditHappened(new TransformEdit(f, tx));
	}
}
