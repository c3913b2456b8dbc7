package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.action.ui.GridSetDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.action.AbstractEditorAction;

/**
 * グリッドサイズ設定ダイアログ表示アクション
 */
public class GridSetAction extends AbstractEditorAction {

	/**	serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public GridSetAction(DrawingEditor editor) {
		super(editor);
		setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Owner: the first JFrame met climbing the owners from the window holding the event source
		// (from the window of the active view when the source has none), else a new frame, so the
		// dialog always has an owner.
		Window ownerWindow = SwingUtilities.getWindowAncestor((Component) e.getSource());
		// オプションダイアログの表示
        if (null == ownerWindow) {
        	ownerWindow = SwingUtilities.getWindowAncestor(this.getView().getComponent());
        }
        
        while (null != ownerWindow && !(ownerWindow instanceof JFrame)) {
        	ownerWindow = ownerWindow.getOwner();
        }
        
        if (null == ownerWindow) {
        	ownerWindow = new javax.swing.JFrame();
        }
        
        GridSetDialog optDialog = new GridSetDialog((JFrame) ownerWindow);
        optDialog.setLocationRelativeTo(ownerWindow);
        
		Object modifiedValue = null;
		optDialog.setVisible(true);
	}

}
