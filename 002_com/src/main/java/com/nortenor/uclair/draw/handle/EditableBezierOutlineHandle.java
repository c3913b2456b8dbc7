package com.nortenor.uclair.draw.handle;

import org.jhotdraw.draw.BezierFigure;
import org.jhotdraw.draw.BezierOutlineHandle;

/**
 * Outline handle of a polyline or polygon in node-edit mode (handle detail level 1). It draws the
 * path outline like {@link BezierOutlineHandle}; the node handles beside it do the editing.
 */
public class EditableBezierOutlineHandle extends BezierOutlineHandle {

	public EditableBezierOutlineHandle(BezierFigure owner) {
		super(owner);
	}
}
