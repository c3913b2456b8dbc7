/*
 * Swing action that applies one window operation to each named window in turn, on the shared
 * thread pool. The operation is fixed by the IActionType code given at construction: open, close,
 * open as popup or close popup.
 */
package com.nortenor.uclair.draw.effect.action;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.threads.ThreadPoolManager;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class WindowAction extends AbstractAction implements Runnable {
	static final long serialVersionUID = 1;
	
	private Viewer viewer;
	private int actionType = IActionType.ACTION_NONE;
	private List<String> windowNames;

	public WindowAction(Viewer viewer,int actionType,List<String> windowNames) {
		NaruAssert.isNotNull(viewer);
		
		this.viewer = viewer;
		this.windowNames = windowNames;
		this.actionType = actionType;
	}

	public void actionPerformed(ActionEvent e) {
		ThreadPoolManager.getInstance().add(this);
	}

	@Override
	public void run() {
		// Names are handled in list order, and an empty list does nothing.
		for (String windowName : windowNames) {
			// Codes other than the four window codes, ACTION_NONE included, match no case, so
			// every pass of the loop does nothing for them.
			switch (actionType) {
			case IActionType.ACTION_OPEN_WINDOW:
				viewer.openWindow(windowName);
				break;
			case IActionType.ACTION_CLOSE_WINDOW:
				viewer.closeWindow(windowName);
				break;
			case IActionType.ACTION_OPEN_POPUP:
				viewer.popupWindow(windowName);
				break;
			case IActionType.ACTION_CLOSE_POPUP:
				viewer.closePopupWindow(windowName);
				break;
			}
				
		}
	}

}
