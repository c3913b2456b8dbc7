/*
 * Consumer that AlarmDataServiceCreator hands a copy of each alarm.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.uclair.net.AlarmData;

public interface AlarmDataService 
{	
	public void service(AlarmData alarmData);
}
