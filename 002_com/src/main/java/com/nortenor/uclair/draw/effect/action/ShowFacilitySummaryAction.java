/*
 * Swing action that, on the shared thread pool, calls the viewer's JavaScript function named by
 * FACILITY_SUMMARY_SCRIPT, with the facility code as its only argument.
 */
package com.nortenor.uclair.draw.effect.action;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.threads.ThreadPoolManager;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowFacilitySummaryAction extends AbstractAction implements Runnable {
	static final long serialVersionUID = 1;
	public static final String FACILITY_SUMMARY_SCRIPT = "popupFacilitySummary";
	
	private Viewer viewer;
	private String facilityCode;

	public ShowFacilitySummaryAction(Viewer viewer,String facilityCode) {
		NaruAssert.isNotNull(viewer);
		
		this.viewer = viewer;
		// facilityCode is not checked and is passed on as is, even when it is null.
		this.facilityCode = facilityCode;
	}

	public void actionPerformed(ActionEvent e) {
		ThreadPoolManager.getInstance().add(this);
	}

	@Override
	public void run() {
		viewer.callJavaScript(FACILITY_SUMMARY_SCRIPT,new Object[] {facilityCode});
	}

}
