/*
 * Registers GuageCustomizer as the customizer class for the Guage bean; all other bean information
 * falls back to the SimpleBeanInfo defaults.
 */
package com.nortenor.uclair.draw.bean.guage.dial;

import com.nortenor.uclair.draw.bean.guage.dial.customizer.GuageCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class GuageBeanInfo extends SimpleBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = new BeanDescriptor(Guage.class,
        												   GuageCustomizer.class);

        return beanDescriptor;
    }
}
