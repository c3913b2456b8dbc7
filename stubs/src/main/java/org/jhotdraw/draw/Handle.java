/* Stands in for JHotDraw's Handle; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;

/** A handle of a selected figure that the user drags to change it (in view coordinates). */
public interface Handle extends KeyListener {
	Figure getOwner();

	void setView(DrawingView view);

	DrawingView getView();

	void draw(Graphics2D g);

	/** The area the handle covers in view coordinates. */
	Rectangle getBounds();

	boolean contains(Point p);

	Cursor getCursor();

	String getToolTipText(Point p);

	void trackStart(Point anchor, int modifiersEx);

	void trackStep(Point anchor, Point lead, int modifiersEx);

	void trackEnd(Point anchor, Point lead, int modifiersEx);

	/** Whether this handle may be dragged together with the other (for several selected figures). */
	boolean isCombinableWith(Handle handle);

	void dispose();
}
