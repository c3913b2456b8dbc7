/*
 * Supplies bean info that ties CanvasListBox to CanvasListBoxCustomizer as its customizer and
 * leaves the other bean details to the SimpleBeanInfo defaults.
 */
package com.nortenor.uclair.draw.bean.listbox;

import com.nortenor.uclair.draw.bean.listbox.customizer.CanvasListBoxCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class CanvasListBoxBeanInfo extends SimpleBeanInfo {
	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor d;
		d = new BeanDescriptor(CanvasListBox.class, CanvasListBoxCustomizer.class);
		return d;
	}
}
