/* Stands in for JHotDraw's FigureAdapter; written from the callers in 002_com. */
package org.jhotdraw.draw;

/** A FigureListener that does nothing; subclasses override what they need. */
public class FigureAdapter implements FigureListener {
	public void areaInvalidated(FigureEvent e) {
	}

	public void attributeChanged(FigureEvent e) {
	}

	public void figureHandlesChanged(FigureEvent e) {
	}

	public void figureChanged(FigureEvent e) {
	}

	public void figureAdded(FigureEvent e) {
	}

	public void figureRemoved(FigureEvent e) {
	}

	public void figureRequestRemove(FigureEvent e) {
	}
}
