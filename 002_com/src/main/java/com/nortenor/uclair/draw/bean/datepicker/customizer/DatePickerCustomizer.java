/*
 * Hosts a DatePickerCommonPanel as the customizer for a DatePicker bean and turns its edits into
 * an undo record. setObject takes the DatePicker, reads its DatePickerInfo and hands it to the
 * panel. getObject lets the panel write the edits into that same info object, stores a pre-edit
 * clone under an undo key and passes the new format to the picker. setObject must receive a
 * non-null picker before getObject is called.
 */
package com.nortenor.uclair.draw.bean.datepicker.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.datepicker.DatePicker;
import com.nortenor.uclair.draw.bean.datepicker.DatePickerInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class DatePickerCustomizer extends JPanel implements HMIBeanCustomizer {
    private static final long serialVersionUID = 1L;
	
    /**
     * Key under which the pre-edit copy of the settings is stored in the undo properties.
     */
    private static final String PROP_INFO = "datePickerInfo"; //$NON-NLS-1$

    private DatePickerInfo info = null;

    private DatePicker datePicker = null;

    private DatePickerCommonPanel commonPanel = null;

    /**
     * This is the default constructor
     */
    public DatePickerCustomizer() {
	super();
	initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
	GridBagConstraints gridBagConstraints218 = new GridBagConstraints();
	gridBagConstraints218.gridx = 0;
	gridBagConstraints218.weightx = 1.0D;
	gridBagConstraints218.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints218.weighty = 1.0D;
	gridBagConstraints218.anchor = java.awt.GridBagConstraints.NORTH;
	gridBagConstraints218.gridy = 0;
	this.setSize(300, 150);
	this.setPreferredSize(new Dimension(300, 150));
	this.setLayout(new GridBagLayout());
	commonPanel = new DatePickerCommonPanel();
	this.add(commonPanel, gridBagConstraints218);
    }

    public boolean getObject(BeansUndoProperties property) throws BeanValueIncorrectExeception {
	// 変更前の情報を取り消し用に保持
	DatePickerInfo _info = (DatePickerInfo) CloneMaker.clone(info);
	boolean isReBuild = commonPanel.getObject(info);
	// Only a changed edit records undo data and updates the picker; when nothing changed, the
	// properties stay untouched and false is returned.
	if (isReBuild) {
	    property.put(PROP_INFO, _info);
	    datePicker.setFormat(info.getFormat());
	}
	return isReBuild;
    }

    public void setObject(Object object) {
	// A null object is ignored, keeping the previous picker and info.
	if (null != object) {
	    datePicker = (DatePicker) object;
	    info = datePicker.getDatePickerInfo();
	    commonPanel.setObject(info);
	}
    }
}
