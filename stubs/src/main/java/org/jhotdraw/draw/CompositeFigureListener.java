/* Stands in for JHotDraw's CompositeFigureListener; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.util.EventListener;

/** Receives the children added to and removed from a composite figure. */
public interface CompositeFigureListener extends EventListener {
	void figureAdded(CompositeFigureEvent e);

	void figureRemoved(CompositeFigureEvent e);
}
