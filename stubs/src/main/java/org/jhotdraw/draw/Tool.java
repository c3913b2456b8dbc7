/* Stands in for JHotDraw's Tool; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/** Handles the mouse and keyboard input of the views of an editor while it is the editor's tool. */
public interface Tool extends MouseListener, MouseMotionListener, KeyListener {
	void activate(DrawingEditor editor);

	void deactivate(DrawingEditor editor);

	void addToolListener(ToolListener l);

	void draw(Graphics2D g);
}
