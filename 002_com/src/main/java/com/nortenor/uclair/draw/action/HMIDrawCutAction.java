/*
 * Cuts the active view's selection to the system clipboard through the view component's
 * TransferHandler; it does nothing when there is no active view.
 */
package com.nortenor.uclair.draw.action;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.action.AbstractSelectedAction;

/**
 * Cutアクション
 */
public class HMIDrawCutAction extends AbstractSelectedAction {

	/**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public HMIDrawCutAction(DrawingEditor editor) {
		super(editor);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DrawingView view = getEditor().getActiveView();
		if (null != view) {
			JComponent component = view.getComponent();
			// MOVE tells the handler the exported figures are to be removed from the source once
			// the export is done.
			component.getTransferHandler().exportToClipboard(
					component, 
					component.getToolkit().getSystemClipboard(), 
					TransferHandler.MOVE);
		}
	}

}
