/* Stands in for JHotDraw's AbstractTool; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.event.EventListenerList;

import org.jhotdraw.geom.GeometryPool;

/**
 * Base of tools: remembers the editor and the anchor of the last mouse press, converts and
 * constrains points, updates the cursor, and tells tool listeners when work starts and ends.
 */
public abstract class AbstractTool implements Tool {
	protected DrawingEditor editor;
	/** The view point of the last mouse press. */
	protected Point anchor = new Point();
	/** Whether a mouse gesture is in progress. */
	protected boolean isWorking;
	protected GeometryPool geomPool = GeometryPool.getInstance();
	private final EventListenerList toolListeners = new EventListenerList();

	public AbstractTool() {
	}

	public void activate(DrawingEditor editor) {
		this.editor = editor;
	}

	public void deactivate(DrawingEditor editor) {
		this.editor = editor;
		isWorking = false;
	}

	protected DrawingEditor getEditor() {
		return editor;
	}

	protected DrawingView getView() {
		return editor == null ? null : editor.getActiveView();
	}

	protected Drawing getDrawing() {
		DrawingView view = getView();
		return view == null ? null : view.getDrawing();
	}

	/** The drawing point of a view point, constrained by the view's constrainer. */
	protected Point2D.Double viewToDrawing(Point p) {
		return constrainPoint(getView().viewToDrawing(p));
	}

	protected Point2D.Double constrainPoint(Point p) {
		return constrainPoint(getView().viewToDrawing(p));
	}

	protected Point2D.Double constrainPoint(Point2D.Double p) {
		Constrainer c = getView() == null ? null : getView().getConstrainer();
		return c == null ? p : c.constrainPoint(p);
	}

	public void mousePressed(MouseEvent evt) {
		DrawingView view = editor.findView((Container) evt.getSource());
		if (view != null) {
			view.requestFocus();
		}
		anchor = new Point(evt.getX(), evt.getY());
		isWorking = true;
		fireToolStarted(view);
	}

	public void mouseReleased(MouseEvent evt) {
		isWorking = false;
	}

	public void mouseClicked(MouseEvent evt) {
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	public void mouseMoved(MouseEvent evt) {
	}

	public void mouseDragged(MouseEvent evt) {
	}

	public void keyPressed(KeyEvent evt) {
	}

	public void keyReleased(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
	}

	public void draw(Graphics2D g) {
	}

	/** Shows the cursor of the handle or figure under p. */
	public void updateCursor(DrawingView view, Point p) {
		if (view == null || !view.isEnabled()) {
			return;
		}
		Handle handle = view.findHandle(p);
		if (handle != null) {
			view.setCursor(handle.getCursor());
		} else if (view.findFigure(p) != null) {
			view.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		} else {
			view.setCursor(Cursor.getDefaultCursor());
		}
	}

	public void addToolListener(ToolListener l) {
		toolListeners.add(ToolListener.class, l);
	}

	protected void fireToolStarted(DrawingView view) {
		ToolEvent event = new ToolEvent(this, view, new Rectangle2D.Double());
		for (ToolListener l : toolListeners.getListeners(ToolListener.class)) {
			l.toolStarted(event);
		}
	}

	protected void fireToolDone() {
		ToolEvent event = new ToolEvent(this, getView(), new Rectangle2D.Double());
		for (ToolListener l : toolListeners.getListeners(ToolListener.class)) {
			l.toolDone(event);
		}
	}

	protected void fireAreaInvalidated(Rectangle2D.Double area) {
		ToolEvent event = new ToolEvent(this, getView(), area);
		for (ToolListener l : toolListeners.getListeners(ToolListener.class)) {
			l.areaInvalidated(event);
		}
	}
}
