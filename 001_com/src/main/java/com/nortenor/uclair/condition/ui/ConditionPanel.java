/*
 * Base panel for condition editors, which load and build an ICondition and always report a fixed 0
 * by 80 size.
 */
package com.nortenor.uclair.condition.ui;

import com.nortenor.uclair.condition.ICondition;

import java.awt.Dimension;

import javax.swing.JPanel;

public abstract class ConditionPanel extends JPanel {
	
	private Dimension DEFAULT_SIZE = new Dimension(0, 80);
	
	public ConditionPanel() {
		super();
	}
	
	public Dimension getSize() {
		return DEFAULT_SIZE;
	}
	
	public Dimension getPreferredSize() {
		return DEFAULT_SIZE;
	}
	
	public abstract ICondition getCondition();
	public abstract void setCondition(ICondition condition);
	
}
