/*
 * Describes the BatikComponent bean to JavaBeans introspection. It names no customizer class and
 * exposes exactly two properties, displayText and FPS, and gives each a display name from the
 * localized messages bundle.
 */
package com.nortenor.uclair.draw.bean.svg;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BatikComponentBeanInfo extends SimpleBeanInfo {

	/**
	 * These display names are looked up once, when the class loads. A missing key yields the
	 * marked key text from Messages.getString, not an exception.
	 */
	public static String DISPLAY_PROP_NAME=Messages.getString("BatikComponentBeanInfo.Display.Name"); //$NON-NLS-1$
	public static String DISPLAY_PROP_DISPLAYTEXT=Messages.getString("BatikComponentBeanInfo.Display.DisplayText"); //$NON-NLS-1$
	public static String DISPLAY_PROP_FPS=Messages.getString("BatikComponentBeanInfo.Display.Fps"); //$NON-NLS-1$
	public static String DISPLAY_PROP_ROTATEANGLE=Messages.getString("BatikComponentBeanInfo.Display.RotateAngle"); //$NON-NLS-1$
    
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(BatikComponent.class, null);            
    }
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // getter,setter자동으로 찾음 명명규칙 따름
            PropertyDescriptor pd1 = new PropertyDescriptor(
                    "displayText", BatikComponent.class);    //$NON-NLS-1$
                // Unlike displayText, FPS names its getter and setter explicitly instead of
                // deriving them from the property name.
                PropertyDescriptor pd3 = new PropertyDescriptor(
                        "FPS", BatikComponent.class, "getFPS", "setFPS"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            
            pd1.setDisplayName(DISPLAY_PROP_DISPLAYTEXT);
            pd3.setDisplayName(DISPLAY_PROP_FPS);
            
            return new PropertyDescriptor[] {pd1, pd3};
            
        } catch (IntrospectionException exception) {
            // A missing accessor surfaces as an Error wrapping the IntrospectionException, so no
            // partial array is ever returned.
            throw new Error(exception);
        } 
    }
}
