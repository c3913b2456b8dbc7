/*
 * Records one figure's effect change so it can be undone and redone: undo writes oldEffect back
 * under figureId and redo writes newEffect. Without a parent group the change goes to the view's
 * drawing-wide effects; with one, it goes to that GroupEffects instead.
 */
package com.nortenor.uclair.draw.undo;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.draw.HMIDrawingView;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.GroupEffects;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * 효과 설정을 제공하는 클래스
 */
public class EffectUndoableEdit extends AbstractUndoableEdit {
	
	private HMIDrawingView view;
	private GroupEffects parentEffect = null;
	
	private String figureId;
	private Effect oldEffect;
	private Effect newEffect;
	
	/**
	 * Use this constructor for an effect that belongs to the drawing directly, with no parent
	 * group.
	 */
	public EffectUndoableEdit(HMIDrawingView view, String figureId, Effect oldEffect, Effect newEffect) {
		this(view, figureId, null, oldEffect, newEffect);
	}
	
	public EffectUndoableEdit(HMIDrawingView view, String figureId, GroupEffects parentEffect, Effect oldEffect, Effect newEffect) {
		// The view and figureId are checked through NaruAssert before they are stored;
		// parentEffect and both effects may be null.
		NaruAssert.isNotNull(view);
		NaruAssert.isNotNull(figureId);
		
		this.view = view;
		this.figureId = figureId;
		this.parentEffect = parentEffect;
		this.oldEffect = oldEffect;
		this.newEffect = newEffect;
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		if (null == this.parentEffect) {
			view.getDrawingEffects().update(this.figureId, this.oldEffect);	
		} else {
			this.parentEffect.updateEffect(this.figureId, this.oldEffect);
		}
	}
	
	@Override
	public void redo() throws CannotRedoException {
		if (null == this.parentEffect) {
			view.getDrawingEffects().update(this.figureId, this.newEffect);
		} else {
			this.parentEffect.updateEffect(figureId, newEffect);
		}
		super.redo();
	}
}
