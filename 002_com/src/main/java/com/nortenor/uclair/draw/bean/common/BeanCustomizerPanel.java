/*
 * Abstract base panel for bean customizers whose whole area is one JideTabbedPane that subclasses
 * fill with tabs; the default getObject returns false without reading anything or throwing.
 */
package com.nortenor.uclair.draw.bean.common;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public abstract class BeanCustomizerPanel extends JPanel implements HMIBeanCustomizer {
	private static final long serialVersionUID = 1L;
	
	protected JideTabbedPane tabPane = new JideTabbedPane();
	
	public BeanCustomizerPanel() {		
		initialize();		
	}	
	
	private void initialize() {
		GridBagConstraints gBagC = new GridBagConstraints();
		// BOTH fill with weights of 1 makes the tab pane take all the panel's space.
		gBagC.fill = GridBagConstraints.BOTH;
		gBagC.gridy = 0;
		gBagC.weightx = 1.0;
		gBagC.weighty = 1.0;
		gBagC.gridx = 0;
		
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(tabPane, gBagC);
	}
	
	@Override
	public boolean getObject(BeansUndoProperties undoProperties) throws BeanValueIncorrectExeception {
		return false;
	}

}
