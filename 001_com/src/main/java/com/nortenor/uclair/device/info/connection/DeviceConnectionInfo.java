/*
 * Abstract base for transport connection settings: each subclass supplies a port label and a
 * comparison against another instance.
 */
package com.nortenor.uclair.device.info.connection;

import java.io.Serializable;

public  abstract  class DeviceConnectionInfo implements Serializable, Cloneable {
	public abstract String getPort();

	public abstract boolean isPropertyChanged(DeviceConnectionInfo portInfo);
}
