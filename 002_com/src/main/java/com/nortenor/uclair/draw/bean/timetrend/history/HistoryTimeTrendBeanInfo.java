/*
 * Supplies JavaBeans introspection with a bean descriptor that pairs the HistoryTimeTrend bean
 * class with HistoryTimeTrendCustomizer, so builder tools reading it can open that customizer.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTimeTrendCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class HistoryTimeTrendBeanInfo extends SimpleBeanInfo {
    
    /*
     * (non-Javadoc)
     * 
     * @see java.beans.BeanInfo#getBeanDescriptor()
     */
    public BeanDescriptor getBeanDescriptor() {
        
        return new BeanDescriptor(HistoryTimeTrend.class, HistoryTimeTrendCustomizer.class);
        
    }
    
}
