/*
 * Gives JavaBeans introspection a descriptor pairing HistoryTrend with HistoryTrendCustomizer, so
 * bean tools open that customizer; everything else uses SimpleBeanInfo defaults.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import com.nortenor.uclair.draw.bean.historytrend.customizer.HistoryTrendCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information of the history trend.
 */

public class HistoryTrendBeanInfo extends SimpleBeanInfo {
    //BeanDescriptor
    public BeanDescriptor getBeanDescriptor(){
        return new BeanDescriptor(HistoryTrend.class,HistoryTrendCustomizer.class);
    }
    
}
