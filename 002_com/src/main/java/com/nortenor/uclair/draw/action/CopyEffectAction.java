package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.HMIDesignDrawingView;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIDrawingView;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.undo.EffectUndoableEdit;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CompoundEdit;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;

/**
 * Copies the effect of the base figure (the view's marked base figure, or else the first selected
 * one, as in {@link EqualizeAction}) to every other selected figure, as one undoable edit. Each
 * target gets its own clone, stored under the target's ID.
 */
public class CopyEffectAction extends AbstractSelectedAction {
	
    public CopyEffectAction(DrawingEditor editor) {
        super(editor);
    }
    
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (getView() == null || getView().getSelectionCount() < 2) {
			return;
		}
		List<Figure> selection = new ArrayList<Figure>(getView().getSelectedFigures());
		Figure baseFigure = null;
		if (getView() instanceof HMIDesignDrawingView) {
			baseFigure = ((HMIDesignDrawingView) getView()).getSelectedBaseFigure();
		}
		if (null == baseFigure) {
			baseFigure = selection.get(0);
		}
		selection.remove(baseFigure);

		HMIDrawingView view = (HMIDrawingView) getView();
		HMIDrawingEffects drawingEffects = view.getDrawingEffects();
		Effect effect = drawingEffects.get(AttributeKeys.ID.get(baseFigure));
		if (null == effect) {
			return;
		}
		CompoundEdit edit = new CompoundEdit();
		for (Figure figure : selection) {
			String id = AttributeKeys.ID.get(figure);
			Effect newEffect = (Effect) effect.clone();
			Effect oldEffect = drawingEffects.update(id, newEffect);
			edit.addEdit(new EffectUndoableEdit(view, id, oldEffect, newEffect));
		}
		edit.end();
		getDrawing().fireUndoableEditHappened(edit);
	}
}
