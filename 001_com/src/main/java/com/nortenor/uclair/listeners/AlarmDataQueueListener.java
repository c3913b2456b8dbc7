/*
 * Callback for an AlarmData entry being added to, updated in or removed from a queue.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.net.AlarmData;

import java.util.EventListener;

public interface AlarmDataQueueListener extends EventListener {
	void alarmDataAdded(AlarmData alarmData);
	void alarmDataUpdated(AlarmData alarmData);
	void alarmDataRemoved(AlarmData alarmData);
}
