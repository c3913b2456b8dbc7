/*
 * Holds DDE application, topic and item names. All communication methods are no-ops: open, close
 * and isPortUse return 0, receive returns null, and send does nothing.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;

import java.io.IOException;

public class CommDDEClientModule extends CommModule implements IDeviceDriverConstants{

	String itemName;
	String topicName;
	String appName;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}



	@Override
	public int close() {
		return 0;
	}

	@Override
	public int open(String CommPortName) {
		return 0;
	}

	@Override
	public boolean isOpen() {
		// Reports the inherited isOpened flag, which open and close here never change.
		return isOpened;
	}

	@Override
	public int isPortUse() {
		return 0;
	}

	@Override
	public byte[] receive(int revType, int offset, int size) {
		return null;
	}

	@Override
	public void send(byte[] sendData) throws IOException {
	}
}
