/*
 * Cell renderer that hands every value, DynamicTableCellInfo or not, to DefaultTableCellRenderer,
 * so a cell shows its value's toString text, or nothing for null.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableCellInfo;

import javax.swing.table.DefaultTableCellRenderer;

public class DynamicTableDataCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public DynamicTableDataCellRenderer() {
		super();
	}
	
	@Override
	protected void setValue(Object value) {
		if(null != value && value instanceof DynamicTableCellInfo){
			
		}
		super.setValue(value);
	}

}
