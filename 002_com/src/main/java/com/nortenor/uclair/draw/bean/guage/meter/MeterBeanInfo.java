/*
 * Tells JavaBeans builders to edit Meter with MeterCustomizer, by returning a descriptor that
 * pairs the two classes.
 */
package com.nortenor.uclair.draw.bean.guage.meter;

import com.nortenor.uclair.draw.bean.guage.meter.customizer.MeterCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class MeterBeanInfo extends SimpleBeanInfo {
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(Meter.class, MeterCustomizer.class);
	}
}
