/* Stands in for JHotDraw's ToolEvent; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.geom.Rectangle2D;
import java.util.EventObject;

/** A tool started, finished, or needs an area of its view repainted. */
public class ToolEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final DrawingView view;
	private final Rectangle2D.Double invalidatedArea;

	public ToolEvent(Tool source, DrawingView view, Rectangle2D.Double invalidatedArea) {
		super(source);
		this.view = view;
		this.invalidatedArea = invalidatedArea;
	}

	public Tool getTool() {
		return (Tool) getSource();
	}

	public DrawingView getView() {
		return view;
	}

	public Rectangle2D.Double getInvalidatedArea() {
		return invalidatedArea;
	}
}
