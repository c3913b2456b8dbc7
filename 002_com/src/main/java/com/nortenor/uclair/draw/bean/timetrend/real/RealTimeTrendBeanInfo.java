/*
 * Supplies JavaBeans introspection with a descriptor that pairs RealTimeTrend with
 * RealTimeTrendCustomizer, so bean builder tools open that customizer.
 */
package com.nortenor.uclair.draw.bean.timetrend.real;

import com.nortenor.uclair.draw.bean.timetrend.real.customizer.RealTimeTrendCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * リアルタイムトレンドのBeanカスタムクラス
 * 
 */
public class RealTimeTrendBeanInfo extends SimpleBeanInfo {
    
    @Override
    public BeanDescriptor getBeanDescriptor() {
        return (new BeanDescriptor(RealTimeTrend.class , RealTimeTrendCustomizer.class));
    }
}
