/*
 * Edits a Meter through three tabs, Common, Data and Option, and all of them read and write one
 * shared MeterInfo. setObject must run before getObject: it stores the meter and its info and
 * passes that info to every panel. getObject snapshots the info, validates it, lets each panel
 * write its changes and copies the meter's font into the label font. On any change it stores the
 * snapshot for undo and calls updateChart.
 */
package com.nortenor.uclair.draw.bean.guage.meter.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.guage.meter.Meter;
import com.nortenor.uclair.draw.bean.guage.meter.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;

public class MeterCustomizer extends JPanel implements HMIBeanCustomizer {

	private static final long serialVersionUID = 1L;
	private static final String PROP_INFO	= "info";
	private MeterCommonPanel		commonPanel	= null;
	private MeterDataPanel		dataPanel	= null;
	private MeterOptionPanel		optionPanel	= null;
	private JideTabbedPane 			tabbedPane	= null;
	private MeterInfo			info	= null;
	private Meter				Meter		= null;
	

	/**
	 * This is the default constructor
	 */
	public MeterCustomizer() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(350, 350);
		this.setPreferredSize(new Dimension(410, 400));
        this.setLayout(new BorderLayout());

        tabbedPane = new JideTabbedPane();

        commonPanel = new MeterCommonPanel();
		dataPanel	= new MeterDataPanel();
		optionPanel	= new MeterOptionPanel();

        tabbedPane.add("Common", commonPanel);
        tabbedPane.add("Data", dataPanel);
        tabbedPane.add("Option", optionPanel);

        this.add(tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public boolean getObject(BeansUndoProperties undo)
			throws BeanValueIncorrectExeception {
		// The clone is taken before the panels modify info, so the undo entry holds the earlier
		// values; it is put into undo only when something changed.
		MeterInfo cloneInfo = (MeterInfo) CloneMaker.clone(this.info);
		// Only the common and data panels are validated, and both checks run before any panel
		// writes, so a BeanValueIncorrectExeception leaves info untouched.
		commonPanel.syntaxCheck();
		dataPanel.syntaxCheck();
		
		// Every panel call runs, because the booleans are combined only afterwards; folding them
		// into one short-circuit expression would skip later panels' writes.
		boolean commonChange = commonPanel.getObject(info, undo);
		boolean dataChange = dataPanel.getObject(info, undo);
		boolean optionChange = optionPanel.getObject(info, undo);
		boolean fontChange = !this.fontEquals(Meter.getFont(), info.getCommonInfo().getLabelFont());
		if(fontChange) {
			info.getCommonInfo().setLabelFont(Meter.getFont());
		}
		
		if(dataChange || commonChange || optionChange || fontChange) {
			undo.put(PROP_INFO, cloneInfo);
			Meter.updateChart();
			return true;
		}
		return false;
	}

	@Override
	public void setObject(Object newObject) {
		Meter = (Meter)newObject;
		this.info = Meter.getInfo();
		commonPanel.setObject(info);
		dataPanel.setObject(info);
		optionPanel.setObject(info);
	}

	/**
	 * This overload ignores its argument and always returns false.
	 */
	public boolean getObject(Object value) throws BeanValueIncorrectExeception {
		return false;
	}
	
	private boolean fontEquals(Font font1, Font font2) {
		if(font1 == null) {
			if(font2 == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if(font2 == null) {
				return false;
			} else {
				return font1.equals(font2);
			}
		}
	}
	
}
