/*
 * Declares DatePickerCustomizer as the customizer for the DatePicker bean, so bean tools reading
 * this BeanInfo use it for editing.
 */
package com.nortenor.uclair.draw.bean.datepicker;

import com.nortenor.uclair.draw.bean.datepicker.customizer.DatePickerCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class DatePickerBeanInfo extends SimpleBeanInfo {

	/**
	 * 情報設定
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(DatePicker.class, DatePickerCustomizer.class);
	}
}
