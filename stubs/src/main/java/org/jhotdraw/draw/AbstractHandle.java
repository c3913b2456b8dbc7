/* Stands in for JHotDraw's AbstractHandle; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/** A small square handle at a location given by the subclass. */
public abstract class AbstractHandle implements Handle {
	protected static final int HANDLE_SIZE = 7;
	private final Figure owner;
	protected DrawingView view;

	public AbstractHandle(Figure owner) {
		this.owner = owner;
	}

	public Figure getOwner() {
		return owner;
	}

	public void setView(DrawingView view) {
		this.view = view;
	}

	public DrawingView getView() {
		return view;
	}

	/** The centre of the handle in view coordinates. */
	protected abstract Point getLocation();

	public Rectangle getBounds() {
		Point p = getLocation();
		return new Rectangle(p.x - HANDLE_SIZE / 2, p.y - HANDLE_SIZE / 2, HANDLE_SIZE, HANDLE_SIZE);
	}

	public boolean contains(Point p) {
		return getBounds().contains(p);
	}

	public void draw(Graphics2D g) {
		Rectangle r = getBounds();
		g.setColor(Color.WHITE);
		g.fill(r);
		g.setColor(Color.BLACK);
		g.draw(r);
	}

	/**
	 * Every handle shows the move cursor in this stub unless a subclass overrides this, whereas
	 * JHotDraw's AbstractHandle gives the default cursor.
	 */
	public Cursor getCursor() {
		return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	}

	public String getToolTipText(Point p) {
		return null;
	}

	public void trackStart(Point anchor, int modifiersEx) {
	}

	public void trackStep(Point anchor, Point lead, int modifiersEx) {
	}

	public void trackEnd(Point anchor, Point lead, int modifiersEx) {
	}

	public boolean isCombinableWith(Handle handle) {
		return getClass() == handle.getClass();
	}

	public void dispose() {
		view = null;
	}

	public void keyPressed(KeyEvent evt) {
	}

	public void keyReleased(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
	}

	/** Hands an edit to the view's drawing. */
	protected void fireUndoableEditHappened(javax.swing.undo.UndoableEdit edit) {
		if (view != null && view.getDrawing() != null) {
			view.getDrawing().fireUndoableEditHappened(edit);
		}
	}
}
