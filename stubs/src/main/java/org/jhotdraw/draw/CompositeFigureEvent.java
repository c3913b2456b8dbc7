/* Stands in for JHotDraw's CompositeFigureEvent; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.geom.Rectangle2D;
import java.util.EventObject;

/** A child added to or removed from a composite figure, with its index and area. */
public class CompositeFigureEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Figure child;
	private final Rectangle2D.Double invalidatedArea;
	private final int index;

	public CompositeFigureEvent(CompositeFigure source, Figure child, Rectangle2D.Double invalidatedArea, int index) {
		super(source);
		this.child = child;
		this.invalidatedArea = invalidatedArea;
		this.index = index;
	}

	public Figure getChildFigure() {
		return child;
	}

	public Rectangle2D.Double getInvalidatedArea() {
		return invalidatedArea;
	}

	public int getIndex() {
		return index;
	}
}
