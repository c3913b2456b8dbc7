/*
 * Tells JavaBeans introspection to pair CanvasButton with CanvasButtonCustomizer as its
 * customizer; the other bean info keeps SimpleBeanInfo's defaults.
 */
package com.nortenor.uclair.draw.bean.button;

import com.nortenor.uclair.draw.bean.button.customizer.CanvasButtonCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class CanvasButtonBeanInfo extends SimpleBeanInfo {

	public CanvasButtonBeanInfo() {
		super();
	}
	
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor answer = new BeanDescriptor(CanvasButton.class,
				CanvasButtonCustomizer.class);
		return answer;
	}
}
