/* Stands in for JHotDraw's FigureListener; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.util.EventListener;

/** Receives the changes of a figure. */
public interface FigureListener extends EventListener {
	void areaInvalidated(FigureEvent e);

	void attributeChanged(FigureEvent e);

	void figureHandlesChanged(FigureEvent e);

	void figureChanged(FigureEvent e);

	void figureAdded(FigureEvent e);

	void figureRemoved(FigureEvent e);

	void figureRequestRemove(FigureEvent e);
}
