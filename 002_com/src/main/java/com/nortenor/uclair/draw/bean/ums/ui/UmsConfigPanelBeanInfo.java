/*
 * Supplies JavaBeans introspection data that pairs UmsConfigPanel with UmsCustomizer as its
 * customizer class, so builder tools can open that editor for the bean.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import com.nortenor.uclair.draw.bean.ums.customizer.UmsCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class UmsConfigPanelBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
        
        return new BeanDescriptor(UmsConfigPanel.class, UmsCustomizer.class);
    }
}
