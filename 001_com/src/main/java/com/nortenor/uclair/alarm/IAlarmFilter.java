/*
 * Single test deciding whether an AlarmData record passes; serializable and cloneable.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.net.AlarmData;

import java.io.Serializable;

public interface IAlarmFilter extends Serializable, Cloneable {
    boolean isPass(AlarmData alarmData);
}
