/*
 * Supplies a bean descriptor pairing CanvasRadioButton with CanvasRadioButtonCustomizer, so
 * JavaBeans tools that read BeanInfo use that customizer to edit it.
 */
package com.nortenor.uclair.draw.bean.radiobutton;

import com.nortenor.uclair.draw.bean.radiobutton.customizer.CanvasRadioButtonCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for Bean.
 * 
 */
public class CanvasRadioButtonBeanInfo extends SimpleBeanInfo {

	/**
	 * <code>getBeanDescriptor</code>
	 * 
	 * @return BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(CanvasRadioButton.class, CanvasRadioButtonCustomizer.class);
	}
}
