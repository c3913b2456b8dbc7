/*
 * Undo properties that read and write an owner object's bean properties by reflection, finding
 * each property's getter or setter by name. The descriptor map is filled in the constructor and
 * only read afterwards.
 */
package com.nortenor.uclair.draw.bean.common;

import com.nortenor.uclair.undo.UndoProperties;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public class BeansUndoProperties extends UndoProperties {
	
	private Map<String, PropertyDescriptor> propDescriptorMap = new TreeMap<String, PropertyDescriptor>();

	protected Object getOwnerProperty(String name) {
		Object objValue = null;
		try {
			// An unknown name or a failing getter prints the stack trace and yields null.
			Method get = propDescriptorMap.get(name).getReadMethod();
			
			if(get != null) {
				objValue = get.invoke(getOwner());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			

		return objValue;
	}

	protected void setOwnerProperty(String name, Object value) {
		try {
			if (propDescriptorMap.get(name) != null) {
				Method set = propDescriptorMap.get(name).getWriteMethod();
				set.invoke(getOwner(), value);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public BeansUndoProperties(Object owner, PropertyDescriptor[] pDescripters) {
		super(owner);
		
		for(PropertyDescriptor pDescriptor : pDescripters) {
			// A repeated property name keeps the last descriptor.
			propDescriptorMap.put(pDescriptor.getName(), pDescriptor);	
		}				
	}	
}
