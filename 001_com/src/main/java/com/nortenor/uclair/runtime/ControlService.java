/*
 * Declares the runtime control operations: writing tag values, timed pulse controls, acknowledging
 * listed or all alarms and changing tag fields. It also covers processing control and field-change
 * data received for a server id, and looking up message handlers by server id and order. Each
 * operation except the handler lookups reports its outcome as a boolean.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.common.net.MessageHandler;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.net.ControlData;
import com.nortenor.uclair.net.TagFieldData;

import java.util.List;

public interface ControlService {

	boolean control(String tagName, Object value);

	boolean control(String tagName, Object value, boolean onoff, int waitSec);

	boolean pulseOnControl(String tagName, int elapsedTime);

	boolean pulseOffControl(String tagName, int elapsedTime);

	boolean pulseControl(String tagName, int elapsedTime);

	boolean ackAlarm(List<AlarmData> listData);

	boolean ackAllAlarm();
	
	boolean changeTagField(String tagName, int fieldId, Object value);
	
	boolean processTagFieldChange(int ngServerId, String tagName, List<TagFieldData> list);

	boolean processControlData(int ngServerId, String order,
			List<ControlData> list);

	MessageHandler findRequester(int ngServerId, String order);

	MessageHandler findResponser(int ngServerId, String order);
}
