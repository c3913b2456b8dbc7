package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import javax.swing.table.DefaultTableCellRenderer;

/** 
 * 실시간 Group List의 Cell을 관리하는 Renderer Class
 *
 */
public class TimeTrendGroupListCellRenderer extends DefaultTableCellRenderer{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Formats values exactly as DefaultTableCellRenderer does.
	 */
	protected void setValue(Object value) {
		super.setValue(value);
	}
	
}
