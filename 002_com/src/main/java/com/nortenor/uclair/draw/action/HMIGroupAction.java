/*
 * Groups the selected figures into a new HMIGroupFigure, or ungroups the selected group, depending
 * on the constructor flag, and reports each change as an undoable edit. The drawing's effects move
 * together with the figures. Grouping takes the members' effects out and stores them as one
 * GroupEffects under the group's ID; ungrouping removes that entry and adds its effects back.
 * groupFigures and ungroupFigures do the work, and undo and redo call them again on the same
 * figure objects.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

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
 * グループアクション
 */
public class HMIGroupAction extends GroupAction {

	/**	UNGROUP IDENTIFIER */
	public static final String ID_UNGROUP = "groupRelease";
	
	/**	is group action */
	private boolean isGroupingAction;
	
	/**
	 * Needs at least two selected figures, none of them a BeanContainerFigure; for example, three
	 * figures with one bean container among them cannot be grouped.
	 */
	@Override
	protected boolean canGroup() {
        boolean canGroup = getView().getSelectionCount() > 1;
        // 一つ一つ調査
        if (canGroup) {
        	Iterator<Figure> itr = getView().getSelectedFigures().iterator();
        	while (itr.hasNext()) {
        		Figure fig = itr.next();
        		if (fig instanceof BeanContainerFigure) {
        			canGroup = false;
        			break;
        		}
        	}
        }
        return canGroup;
	}

	/**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public HMIGroupAction(DrawingEditor editor) {
		this(editor, true);
	}
    /**
     * コンストラクタ
     * @param editor DrawingEditor
     * @param isGroupAction Group Flag
     */
    public HMIGroupAction(DrawingEditor editor, boolean isGroupAction) {
    	// actionPerformed creates a fresh HMIGroupFigure for each grouping rather than using the
    	// one passed here.
    	super(editor, new HMIGroupFigure(), isGroupAction);
    	this.isGroupingAction = isGroupAction;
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
				HMIDrawingEffects drawingEffects = ((HMIDrawing)view.getDrawing()).getDrawingEffects();
				// The selection is copied so that redo regroups the same figures even after the
				// view's selection has changed.
				final LinkedList<Figure> ungroupedFigures = new LinkedList(view.getSelectedFigures());
				final HMIGroupFigure group = new HMIGroupFigure();

				// redo calls super.redo before touching the figures, so a redo that is not allowed
				// throws before anything changes.
				AbstractUndoableEdit edit = new AbstractUndoableEdit() {

					public void redo() throws CannotRedoException {
						super.redo();
						HMIGroupAction.this.groupFigures(view, group, ungroupedFigures);
					}

					public void undo() throws CannotUndoException {
						HMIGroupAction.this.ungroupFigures(view, group);
						super.undo();
					}

				};
				// The grouping is done here once; the edit only records how to reverse and replay
				// it.
				this.groupFigures(view, group, ungroupedFigures);
				fireUndoableEditHappened(edit);
			}
		} else {
			if (canUngroup()) {
				final DrawingView view = getView();
				// The cast expects the first selected figure to be an HMIGroupFigure.
				final HMIGroupFigure figure = (HMIGroupFigure) getView().getSelectedFigures().iterator().next();
				// Empty when the edit is created; it is filled with the former children by
				// ungroupFigures below, and undo regroups exactly those figures.
				final LinkedList<Figure> list = new LinkedList<Figure>();
				AbstractUndoableEdit edit = new AbstractUndoableEdit() {

					public void undo() throws CannotUndoException {
						HMIGroupAction.this.groupFigures(view, figure, list);
						super.undo();
					}

					@Override
					public void redo() throws CannotRedoException {
						super.redo();
						HMIGroupAction.this.ungroupFigures(view, figure);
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
		// The children are copied before basicRemoveAllChildren empties the group, so the copy
		// becomes the returned list.
		LinkedList<Figure> list = new LinkedList<Figure>(figure.getChildren());
		view.getDrawing().remove(figure);
		view.getDrawing().addAll(list);
		figure.basicRemoveAllChildren();
		// The freed children are added to the selection so they stay selected in place of the
		// group.
		view.addToSelection(list);
		//関連パーツを再び登録
		HMIDrawingEffects drawingEffects = ((HMIDrawing)view.getDrawing()).getDrawingEffects();
		//EFFECTを取得
		GroupEffects effects = (GroupEffects) drawingEffects.remove(AttributeKeys.ID.get(figure));
		if (null != effects) {
			//追加
			drawingEffects.addAll(effects.getAll());
		}
		return list;
	}
	
	public void groupFigures(DrawingView view, CompositeFigure figure, Collection<Figure> figures) {
		// sort puts the figures in the drawing's own order, so the group keeps their stacking
		// order.
		Collection<Figure> sorted = view.getDrawing().sort(figures);
		// The members leave the drawing before they become the group's children, so each figure
		// ends up in exactly one place.
		view.getDrawing().removeAll(figures);
		for (Figure f : sorted) {
			// for group effect;
			figure.basicAdd(f);
		}
		view.getDrawing().add(figure);
		view.addToSelection(figure);
		//グループ関連パーツを登録
		HMIDrawingEffects drawingEffects = ((HMIDrawing)view.getDrawing()).getDrawingEffects();
		//EFFECTS対象
		Map effectMap = drawingEffects.removeByFigures(figures);
		if (!effectMap.isEmpty()) {
			//グループEFFECTを作成
			GroupEffects effects = new GroupEffects(effectMap);
			//加入
			drawingEffects.add(AttributeKeys.ID.get(figure), effects);
		}
	}
}
