/*
 * Supplies bean metadata pairing StaticTable with StaticTableCustomizer, so bean tools that read
 * this descriptor open that customizer for the table.
 */
package com.nortenor.uclair.draw.bean.table.statictable;

import com.nortenor.uclair.draw.bean.table.statictable.customizer.StaticTableCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class StaticTableBeanInfo extends SimpleBeanInfo {

	/* (non-Javadoc)
	 * @see java.beans.SimpleBeanInfo#getBeanDescriptor()
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(StaticTable.class, 
				StaticTableCustomizer.class);
	}
	
}
