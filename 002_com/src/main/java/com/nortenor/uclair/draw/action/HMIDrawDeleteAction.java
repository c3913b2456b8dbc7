/*
 * Deletes through the active view when that view implements EditableComponent; any other view, or
 * no view, leaves the drawing unchanged.
 */
package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;

import org.jhotdraw.app.EditableComponent;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.action.AbstractSelectedAction;

/**
 * Deleteアクション
 */
public class HMIDrawDeleteAction extends AbstractSelectedAction {
	/**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public HMIDrawDeleteAction(DrawingEditor editor) {
		super(editor);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DrawingView view = getEditor().getActiveView();
		// The delete itself, whatever it removes, is left entirely to the view.
		if (null != view && (view instanceof EditableComponent)) {
			((EditableComponent) view).delete();
		}
	}

	
}
