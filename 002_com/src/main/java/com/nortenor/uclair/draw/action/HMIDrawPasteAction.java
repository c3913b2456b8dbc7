/*
 * Pastes the system clipboard into the active view through the view component's TransferHandler.
 * The action is enabled only while the view exists, is enabled, and the clipboard offers at least
 * one data flavor.
 */
package com.nortenor.uclair.draw.action;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.action.AbstractSelectedAction;

/**
 * ペーストアクション
 */
public class HMIDrawPasteAction extends AbstractSelectedAction {
    /**
	 * コンストラクタ - NULLは許可されない
	 * @param editor DrawingEditor
	 */
	public HMIDrawPasteAction(DrawingEditor editor) {
		super(editor);
	}
	
	/**
	 * Any flavor at all enables the action; this method does not check whether the handler can
	 * import that flavor.
	 */
	protected void updateEnabledState() {
		if (getView() != null) {
			DataFlavor[] flavors = getView().getComponent().getToolkit().getSystemClipboard().getAvailableDataFlavors();
			// Both a null array and an empty array count as nothing to paste.
			boolean enabled = null != flavors && flavors.length > 0;
            setEnabled(getView().isEnabled() && enabled);
        } else {
            setEnabled(false);
        }
	}
    /**
     * クリップボードの情報をペースト
     */
	@Override
	public void actionPerformed(ActionEvent e) {
		DrawingView view = getEditor().getActiveView();
		if (null != view) {
			JComponent component = view.getComponent();
			Toolkit toolkit = component.getToolkit();
			Clipboard buffer = toolkit.getSystemClipboard();
			// The component is passed as the requestor. When the contents are null or the
			// component has no TransferHandler, nothing happens.
			Transferable contents = buffer.getContents(component);
			if (null != contents && null != component.getTransferHandler()) {
				// The boolean returned by importData is not checked.
				component.getTransferHandler().importData(component, contents);
			}
		}
		
	}

}
