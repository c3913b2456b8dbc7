/*
 * Tells JavaBeans introspection to use CanvasTextBoxCustomizer as the editor for CanvasTextBox,
 * matched through the BeanInfo naming convention.
 */
package com.nortenor.uclair.draw.bean.textbox;

import com.nortenor.uclair.draw.bean.textbox.customizer.CanvasTextBoxCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class CanvasTextBoxBeanInfo extends SimpleBeanInfo {
	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(CanvasTextBox.class, CanvasTextBoxCustomizer.class);
	}
}
