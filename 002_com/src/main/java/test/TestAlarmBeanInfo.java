/*
 * Bean info that gives TestAlarm2 a bean descriptor with no customizer class.
 */
package test;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class TestAlarmBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(TestAlarm2.class, null);
	}
}
