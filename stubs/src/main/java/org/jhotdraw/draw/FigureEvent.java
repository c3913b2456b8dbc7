/* Stands in for JHotDraw's FigureEvent; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.geom.Rectangle2D;
import java.util.EventObject;

/** A change of a figure: an invalidated area, or an attribute with its old and new value. */
public class FigureEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Rectangle2D.Double invalidatedArea;
	private final AttributeKey attribute;
	private final Object oldValue;
	private final Object newValue;

	public FigureEvent(Figure source, Rectangle2D.Double invalidatedArea) {
		super(source);
		this.invalidatedArea = invalidatedArea;
		this.attribute = null;
		this.oldValue = null;
		this.newValue = null;
	}

	public FigureEvent(Figure source, AttributeKey attribute, Object oldValue, Object newValue) {
		super(source);
		this.invalidatedArea = null;
		this.attribute = attribute;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Figure getFigure() {
		return (Figure) getSource();
	}

	/** The area to repaint; for attribute events the figure's drawing area. */
	public Rectangle2D.Double getInvalidatedArea() {
		return invalidatedArea != null ? invalidatedArea : getFigure().getDrawingArea();
	}

	public AttributeKey getAttribute() {
		return attribute;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
