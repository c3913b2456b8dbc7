package com.nortenor.uclair.device.driver;

import java.io.Serializable;

/**
 * An entry of a protocol's error code table (DriverProtocolInfo.getErrorCodeTable). The loaders
 * set that table to null and nothing reads an entry, so the entry carries no members.
 */
public class DriverErrorCodeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
