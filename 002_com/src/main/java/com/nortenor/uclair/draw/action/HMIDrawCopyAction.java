/*
 * Copies the active view's selection to the system clipboard through the view component's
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
 * コピーアクション
 */
public class HMIDrawCopyAction extends AbstractSelectedAction {

	/**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public HMIDrawCopyAction(DrawingEditor editor) {
		super(editor);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DrawingView view = getEditor().getActiveView();
		if (null != view) {
			JComponent component = view.getComponent();
			// COPY, unlike the MOVE used by the cut action, tells the handler the figures stay in
			// the drawing after export.
			component.getTransferHandler().exportToClipboard(
					component, 
					component.getToolkit().getSystemClipboard(), 
					TransferHandler.COPY);
		}
	}

}
