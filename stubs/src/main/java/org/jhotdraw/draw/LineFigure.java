/* Stands in for JHotDraw's LineFigure; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.util.Collection;
import java.util.LinkedList;

import org.jhotdraw.geom.BezierPath;

/** A straight open line of two nodes. */
public class LineFigure extends BezierFigure {
	private static final long serialVersionUID = 1L;

	public LineFigure() {
		addNode(new BezierPath.Node(0, 0));
		addNode(new BezierPath.Node(0, 0));
	}

	public Collection<Handle> createHandles(int detailLevel) {
		LinkedList<Handle> handles = new LinkedList<Handle>();
		if (detailLevel == 0) {
			for (int i = 0, n = getNodeCount(); i < n; i++) {
				handles.add(new BezierNodeHandle(this, i));
			}
		}
		return handles;
	}
}
