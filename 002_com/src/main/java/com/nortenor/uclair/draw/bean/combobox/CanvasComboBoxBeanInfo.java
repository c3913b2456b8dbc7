/*
 * Tells the JavaBeans introspector to use CanvasComboBoxCustomizer as the visual editor for
 * CanvasComboBox, through a bean descriptor that names both classes.
 */
package com.nortenor.uclair.draw.bean.combobox;

import com.nortenor.uclair.draw.bean.combobox.customizer.CanvasComboBoxCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * bean 비쥬얼툴 커스텀마이저 지정
 */
public class CanvasComboBoxBeanInfo extends SimpleBeanInfo
{

    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(CanvasComboBox.class, CanvasComboBoxCustomizer.class);
    }

}
