/*
 * Shows or hides the active view's constrainer (grid), and is enabled only while the editor has an
 * active view.
 */
package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.action.AbstractEditorAction;

/**
 * グリッド表示切替アクション
 */
public class GridToggleAction extends AbstractEditorAction {

	/**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public GridToggleAction(DrawingEditor editor) {
		super(editor);
		// Starts disabled until updateViewState finds an active view.
		setEnabled(false);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		DrawingView view = getEditor().getActiveView();
		if (null != view) {
			view.setConstrainerVisible(!view.isConstrainerVisible());
		}
	}
	
	/**
	 * Left empty, so enablement comes only from updateViewState.
	 */
	protected void updateEnabledState() {
		
	}
	
	@Override	
	protected void updateViewState() {
		// For example, closing the last view disables the action and opening one enables it.
		setEnabled(null != getEditor().getActiveView());
	}
}
