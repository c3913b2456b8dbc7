/* Stands in for JHotDraw's FigureSelectionEvent; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.util.EventObject;
import java.util.Set;

/** A change of the selected figures of a view. */
public class FigureSelectionEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Set<Figure> oldSelection;
	private final Set<Figure> newSelection;

	public FigureSelectionEvent(DrawingView source, Set<Figure> oldSelection, Set<Figure> newSelection) {
		super(source);
		this.oldSelection = oldSelection;
		this.newSelection = newSelection;
	}

	public DrawingView getView() {
		return (DrawingView) getSource();
	}

	public Set<Figure> getOldSelection() {
		return oldSelection;
	}

	public Set<Figure> getNewSelection() {
		return newSelection;
	}
}
