/*
 * Swing action that, when fired, queues itself on the shared thread pool, where it asks the viewer
 * to show the URL. If no URL was given, it shows an error dialog over the active view instead.
 */
package com.nortenor.uclair.draw.effect.action;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.threads.ThreadPoolManager;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class OpenUrlAction extends AbstractAction implements Runnable {
	static final long serialVersionUID = 1;
	
	private Viewer viewer;
	private URL url;

	public OpenUrlAction(Viewer viewer,URL url) {
		NaruAssert.isNotNull(viewer);
		
		this.viewer = viewer;
		this.url = url;
	}

	public void actionPerformed(ActionEvent e) {
		ThreadPoolManager.getInstance().add(this);
	}

	@Override
	public void run() {
		// The constructor accepts a null URL, so a missing URL is reported only here, when the
		// action runs.
		if (null == url) {
			JOptionPane.showMessageDialog(viewer.getActiveView(), "URL 설정이 잘못되었습니다.", "경고", JOptionPane.ERROR_MESSAGE);
		} else {
			viewer.showPage(url);
		}
	}

}
