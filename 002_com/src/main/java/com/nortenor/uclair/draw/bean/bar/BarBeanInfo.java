package com.nortenor.uclair.draw.bean.bar;

import com.nortenor.uclair.draw.bean.bar.customizer.BarCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * @brief Bar BeanInfo 
 * @details BeanInfo 클래스
 */
public class BarBeanInfo extends SimpleBeanInfo  {

    /**
     * @brief get BeanDescriptor 
     * @return BeanDescriptor
     */
    public BeanDescriptor getBeanDescriptor() {
        // Design tools edit Bar through BarCustomizer instead of the default property sheet.
        return new BeanDescriptor(Bar.class, BarCustomizer.class);
    }

}
