/*
 * Tells JavaBeans introspection that DynamicTable is edited with DynamicTableCustomizer and leaves
 * its properties to default introspection.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

import com.nortenor.uclair.draw.bean.table.dynamictable.customizer.DynamicTableCustomizer;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class DynamicTableBeanInfo extends SimpleBeanInfo
{
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(DynamicTable.class, DynamicTableCustomizer.class);            
    }
}
