package com.nortenor.uclair.draw.bean.multibar;

import com.nortenor.uclair.draw.bean.multibar.customizer.MultiBarCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Description  : MultiBar Bean에 대한 BeanInfo Class<br>
 */
public class MultiBarBeanInfo extends SimpleBeanInfo {	
	/**
	 * This method is inherit from SimpleBeanInfo
	 * @return BeanDescriptor 
	 */
	public BeanDescriptor getBeanDescriptor(){
		// Gives MultiBarCustomizer as this bean's customizer, so builder tools open it for
		// editing.
		return new BeanDescriptor(MultiBar.class, MultiBarCustomizer.class);
	}
}
