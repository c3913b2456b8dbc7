/*
 * Receives control and tag field change responses, each paired with a user name.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.uclair.net.ControlData;
import com.nortenor.uclair.net.TagFieldData;

public interface IControlResponseDataListener {
	void response(String userName, ControlData data);

	void response(String userName, TagFieldData data);
}
