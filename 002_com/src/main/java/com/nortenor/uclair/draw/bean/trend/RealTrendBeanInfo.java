/*
 * Supplies JavaBeans metadata for RealTrend: its bean descriptor names RealTrendCustomizer as the
 * customizer class, so bean tools can open that editor.
 */
package com.nortenor.uclair.draw.bean.trend;

import com.nortenor.uclair.draw.bean.trend.customizer.RealTrendCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class RealTrendBeanInfo extends SimpleBeanInfo 
{
	@Override
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(RealTrend.class, RealTrendCustomizer.class);
	}
}
