/*
 * A bean descriptor that pairs the CanvasAlarm bean with CanvasAlarmCustomizer as its customizer,
 * for builder tools.
 */
package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.draw.bean.alarm.customizer.CanvasAlarmCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class CanvasAlarmBeanInfo extends SimpleBeanInfo {

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(CanvasAlarm.class, CanvasAlarmCustomizer.class);
	}

}
