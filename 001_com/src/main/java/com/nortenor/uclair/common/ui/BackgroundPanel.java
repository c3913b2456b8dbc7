/*
 * Wraps one panel, tabbed pane or scroll pane in an outer panel that adds empty padding and, on
 * request, an etched border on the wrapped component. Each constructor pair stores the margins and
 * then calls init, which builds the border and layout from them; the three-argument forms use 5
 * pixels on every side.
 */
package com.nortenor.uclair.common.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class BackgroundPanel  extends JPanel {

	/**
	 * Margins in pixels for the outer empty border; they must be set before init reads them.
	 */
	private int top;
	private int left;
	private int right;
	private int bottom;
	
	public BackgroundPanel(JPanel jPanel, boolean bEtched,
			boolean bFlowLayout) {
		this(jPanel, bEtched, bFlowLayout, 5, 5, 5, 5);
	}
	
	public BackgroundPanel(JPanel jPanel, boolean bEtched,
			boolean bFlowLayout, int top, int left, int bottom, int right) {
		if (bEtched) {
			jPanel.setBorder(BorderFactory.createEtchedBorder());
		}
		this.top = top;
		this.left= left;
		this.right = right;
		this.bottom = bottom;
		init(jPanel, bFlowLayout);
	}

	public BackgroundPanel(JTabbedPane jabPanel, boolean bEtched,
			boolean bFlowLayout) {
		this(jabPanel, bEtched, bFlowLayout, 5, 5, 5, 5);
	}
	
	public BackgroundPanel(JTabbedPane jabPanel, boolean bEtched,
			boolean bFlowLayout, int top, int left, int bottom, int right) {
		if (bEtched) {
			jabPanel.setBorder(BorderFactory.createEtchedBorder());
		}
		this.top = top;
		this.left= left;
		this.right = right;
		this.bottom = bottom;
		init(jabPanel, bFlowLayout);
	}

	public BackgroundPanel(JScrollPane scrollPanel, boolean bEtched,
			boolean bFlowLayout) {
		this(scrollPanel, bEtched, bFlowLayout, 5, 5, 5, 5);
	}
	
	public BackgroundPanel(JScrollPane scrollPanel, boolean bEtched,
			boolean bFlowLayout, int top, int left, int bottom, int right) {
		if (bEtched) {
			scrollPanel.setBorder(BorderFactory.createEtchedBorder());
		}
	    scrollPanel.setAutoscrolls(true);
		this.top = top;
		this.left= left;
		this.bottom = bottom;
		this.right = right;
		init(scrollPanel, bFlowLayout);
	}

	private void init(JComponent component, boolean bFlowLayout){
		
		this.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
		
		// FlowLayout keeps the component at its preferred size and centers it, while BorderLayout
		// CENTER stretches it to fill the padded area.
		if (bFlowLayout) {
			this.setLayout(new FlowLayout(FlowLayout.CENTER));
			this.add(component);
		} else {
			this.setLayout(new BorderLayout());
			this.add(component, BorderLayout.CENTER);
		}
		
		// The wrapper takes the component's name, so a lookup by name sees the same name on the
		// wrapper.
		this.setName(component.getName());
	}
	
}
