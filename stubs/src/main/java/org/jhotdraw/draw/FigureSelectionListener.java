/* Stands in for JHotDraw's FigureSelectionListener; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.util.EventListener;

/** Receives selection changes of a view. */
public interface FigureSelectionListener extends EventListener {
	void selectionChanged(FigureSelectionEvent evt);
}
