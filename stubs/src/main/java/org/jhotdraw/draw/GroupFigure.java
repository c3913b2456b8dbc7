/* Stands in for JHotDraw's GroupFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.geom.Point2D;

/** A composite that is selected, moved and resized as one figure. */
public class GroupFigure extends AbstractCompositeFigure {
	private static final long serialVersionUID = 1L;

	public GroupFigure() {
	}

	/** Hits are taken on the children, so the gaps between them do not select the group. */
	public boolean contains(Point2D.Double p) {
		return super.contains(p);
	}

	public GroupFigure clone() {
		return (GroupFigure) super.clone();
	}
}
