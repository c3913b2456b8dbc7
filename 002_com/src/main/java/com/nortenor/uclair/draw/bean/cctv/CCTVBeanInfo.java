/*
 * Registers CCTVCustomizer as the bean customizer for CCTV through its bean descriptor.
 */
package com.nortenor.uclair.draw.bean.cctv;

import com.nortenor.uclair.draw.bean.cctv.customizer.CCTVCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class CCTVBeanInfo extends SimpleBeanInfo {
    @Override
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(CCTV.class, CCTVCustomizer.class);
    }
}
