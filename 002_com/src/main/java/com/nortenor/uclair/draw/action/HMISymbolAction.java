/*
 * Combines the selected figures into a new HMISymbolFigure, or splits the selected symbol,
 * depending on the constructor flag, and reports each change as an undoable edit. Unlike the group
 * action, groupFigures and ungroupFigures leave the drawing's effects untouched. Instead, canGroup
 * refuses any selected figure that already has an effect under its ID. Undoing a split adds back
 * the symbol's own effect, which is captured before the split.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMISymbolFigure;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.GroupAction;

/**
 * シンボル組み合わせアクション
 */
public class HMISymbolAction extends GroupAction {

	/**	is group action */
	private boolean isGroupingAction;

	@Override
	protected boolean canGroup() {
		// The result of super.canGroup is discarded; only the checks below decide.
		super.canGroup();
		// At least two figures must be selected.
		boolean canGroup = getView().getSelectionCount() > 1;
		// 一つ一つ調査
		if (canGroup) {
			Set<Figure> selectedFigures = getView().getSelectedFigures();
			HMIDrawingEffects drawingEffects = ((HMIDrawing)getView().getDrawing()).getDrawingEffects();
			Iterator<Figure> itr = selectedFigures.iterator();
			while (itr.hasNext()) {
				Figure fig = itr.next();
				// The first bean container, or the first figure with an effect under its ID, makes
				// the answer false; for example, two rectangles where one already has an effect
				// cannot be combined.
				if (fig instanceof BeanContainerFigure) {
					//BeanContainerFigureのグループが許可しない
					return false;
				} else if (null != drawingEffects.get(AttributeKeys.ID.get(fig))) {
					//すでにエフェクトが登録された場合
					return false;
				}
			}
		}
		return canGroup;
	}

	/**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public HMISymbolAction(DrawingEditor editor) {
		this(editor, true);
	}

	/**
	 * コンストラクタ
	 * @param editor DrawingEditor
	 * @param isGroupingAction isGrouping
	 */
	public HMISymbolAction(DrawingEditor editor, boolean isGroupingAction) {
		// actionPerformed creates a fresh HMISymbolFigure for each combination rather than using
		// the one passed here.
		super(editor, new HMISymbolFigure(), isGroupingAction);
		this.isGroupingAction = isGroupingAction;
	}
	/**
	 * 設定グループ:リリース
	 * @param e ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.isGroupingAction) {
			if (canGroup()) {
				final DrawingView view = getView();
				// The selection is copied so that redo combines the same figures even after the
				// view's selection has changed.
				final LinkedList<Figure> ungroupedFigures = new LinkedList<Figure> (view.getSelectedFigures());
				final HMISymbolFigure symbol = new HMISymbolFigure();

				AbstractUndoableEdit edit = new AbstractUndoableEdit() {

					// redo calls super.redo first, so a redo that is not allowed throws before any
					// figure moves.
					public void redo() throws CannotRedoException {
						super.redo();
						HMISymbolAction.this.groupFigures(view, symbol, ungroupedFigures);
					}

					public void undo() throws CannotUndoException {
						HMISymbolAction.this.ungroupFigures(view, symbol);
						super.undo();
					}

				};
				this.groupFigures(view, symbol, ungroupedFigures);
				fireUndoableEditHappened(edit);
			}
		} else {
			if (canUngroup()) {
				final DrawingView view = getView();
				// The cast expects the first selected figure to be an HMISymbolFigure.
				final HMISymbolFigure figure = (HMISymbolFigure) getView().getSelectedFigures().iterator().next();
				// Filled with the former children by ungroupFigures below; undo rebuilds the
				// symbol from them.
				final LinkedList<Figure> list = new LinkedList<Figure>();

				// Read before splitting; when it is non-null, undo adds it back under the symbol's
				// ID after regrouping.
				final Effect symbolEffect = ((HMIDrawing)getDrawing()).getDrawingEffects().get(AttributeKeys.ID.get(figure));
				AbstractUndoableEdit edit = new AbstractUndoableEdit() {

					public void undo() throws CannotUndoException {
						HMISymbolAction.this.groupFigures(view, figure, list);
						if (null != symbolEffect) {
							((HMIDrawing)view.getDrawing()).getDrawingEffects().add(AttributeKeys.ID.get(figure), symbolEffect);
						}
						super.undo();
					}

					@Override
					public void redo() throws CannotRedoException {
						super.redo();
						HMISymbolAction.this.ungroupFigures(view, figure);
					}

				};
				list.addAll(this.ungroupFigures(view, figure));
				fireUndoableEditHappened(edit);
			}
		}
	}
	/**
	 * 指定図形解体
	 * @param view DrawingView
	 * @param figure Grouping Figure
	 * @return global list
	 */
	public Collection<Figure> ungroupFigures(DrawingView view, CompositeFigure figure) {
		// The children are copied before basicRemoveAllChildren empties the symbol, then returned
		// to the drawing and selected; effects are not touched.
		LinkedList<Figure> list = new LinkedList<Figure>(figure.getChildren());
		view.getDrawing().remove(figure);
		view.getDrawing().addAll(list);
		figure.basicRemoveAllChildren();
		view.addToSelection(list);
		return list;
	}

	public void groupFigures(DrawingView view, CompositeFigure figure, Collection<Figure> figures) {
		// sort keeps the members in the drawing's order; they leave the drawing before becoming
		// the symbol's children.
		Collection<Figure> sorted = view.getDrawing().sort(figures);
		view.getDrawing().removeAll(figures);
		for (Figure f : sorted) {
			// for group effect;
			figure.basicAdd(f);
		}
		view.getDrawing().add(figure);
		view.addToSelection(figure);
	}
}
