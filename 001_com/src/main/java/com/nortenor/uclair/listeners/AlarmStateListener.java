/*
 * Callback receiving an Alarm together with its previous and current integer state codes.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.alarm.Alarm;

import java.util.EventListener;

public interface AlarmStateListener extends EventListener {
	void alarmChanged(Alarm alarm, int preState, int curState);
}
