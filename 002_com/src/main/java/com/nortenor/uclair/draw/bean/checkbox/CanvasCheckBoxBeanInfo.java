/*
 * Tells JavaBeans introspection to edit CanvasCheckBox with CanvasCheckBoxCustomizer.
 */
package com.nortenor.uclair.draw.bean.checkbox;

import com.nortenor.uclair.draw.bean.checkbox.customizer.CanvasCheckBoxCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class CanvasCheckBoxBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor() 
	{
		return new BeanDescriptor(CanvasCheckBox.class, CanvasCheckBoxCustomizer.class );
	}

}
