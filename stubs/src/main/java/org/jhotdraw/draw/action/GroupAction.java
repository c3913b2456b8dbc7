/* Stands in for JHotDraw's GroupAction; written from the callers in 002_com. */
package org.jhotdraw.draw.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;

/** Groups the selected figures into a copy of the prototype group, or ungroups a selected group. */
public class GroupAction extends AbstractSelectedAction {
	private static final long serialVersionUID = 1L;
	private final CompositeFigure prototype;
	private final boolean isGroupingAction;

	public GroupAction(DrawingEditor editor, CompositeFigure prototype, boolean isGroupingAction) {
		super(editor);
		this.prototype = prototype;
		this.isGroupingAction = isGroupingAction;
	}

	protected void updateEnabledState() {
		DrawingView view = getView();
		setEnabled(view != null && view.isEnabled() && (isGroupingAction ? canGroup() : canUngroup()));
	}

	protected boolean canGroup() {
		return getView() != null && getView().getSelectionCount() > 1;
	}

	/** Whether exactly one figure of the prototype's class is selected. */
	protected boolean canUngroup() {
		DrawingView view = getView();
		return view != null && view.getSelectionCount() == 1 && prototype != null
				&& view.getSelectedFigures().iterator().next().getClass().equals(prototype.getClass());
	}

	public void actionPerformed(ActionEvent e) {
		final DrawingView view = getView();
		if (isGroupingAction) {
			if (canGroup()) {
				final LinkedList<Figure> figures = new LinkedList<Figure>(view.getDrawing().sort(view.getSelectedFigures()));
				final CompositeFigure group = (CompositeFigure) prototype.clone();
				groupFigures(view, group, figures);
				fireUndoableEditHappened(new AbstractUndoableEdit() {
					private static final long serialVersionUID = 1L;

					public String getPresentationName() {
						return "Group";
					}

					public void redo() throws CannotRedoException {
						super.redo();
						groupFigures(view, group, figures);
					}

					public void undo() throws CannotUndoException {
						ungroupFigures(view, group);
						super.undo();
					}
				});
			}
		} else if (canUngroup()) {
			final CompositeFigure group = (CompositeFigure) view.getSelectedFigures().iterator().next();
			final LinkedList<Figure> figures = new LinkedList<Figure>(ungroupFigures(view, group));
			fireUndoableEditHappened(new AbstractUndoableEdit() {
				private static final long serialVersionUID = 1L;

				public String getPresentationName() {
					return "Ungroup";
				}

				public void redo() throws CannotRedoException {
					super.redo();
					ungroupFigures(view, group);
				}

				public void undo() throws CannotUndoException {
					groupFigures(view, group, figures);
					super.undo();
				}
			});
		}
	}

	/** Moves the children of the group back into the drawing, selected, and removes the group. */
	public Collection<Figure> ungroupFigures(DrawingView view, CompositeFigure group) {
		ArrayList<Figure> figures = new ArrayList<Figure>(group.getChildren());
		view.clearSelection();
		group.basicRemoveAllChildren();
		view.getDrawing().remove(group);
		// The children are appended on top of the drawing rather than put at the group's index as
		// in JHotDraw, so ungrouping here can raise them above other figures.
		view.getDrawing().addAll(figures);
		view.addToSelection(figures);
		return figures;
	}

	/** Moves the figures from the drawing into the group, adds the group and selects it. */
	public void groupFigures(DrawingView view, CompositeFigure group, Collection<Figure> figures) {
		Collection<Figure> sorted = view.getDrawing().sort(figures);
		view.getDrawing().removeAll(figures);
		view.clearSelection();
		group.willChange();
		for (Figure f : sorted) {
			group.basicAdd(f);
		}
		group.changed();
		// The group is added on top of the drawing, while JHotDraw's GroupAction inserts it at the
		// index of the lowest grouped figure, so grouping in this stub can change the stacking
		// order.
		view.getDrawing().add(group);
		view.addToSelection(group);
	}
}
