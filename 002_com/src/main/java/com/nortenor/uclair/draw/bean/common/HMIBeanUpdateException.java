/*
 * Checked Throwable carrying the key of the failing owner, read back through getTagKey; the
 * cause-based constructor reuses the cause's message.
 */
package com.nortenor.uclair.draw.bean.common;

public class HMIBeanUpdateException extends Throwable {

	private String ownerKey;

	public HMIBeanUpdateException(String ownerKey, String message) {
		super(message);
		this.ownerKey = ownerKey;
	}

	public HMIBeanUpdateException(String ownerKey, Throwable cause) {
		super(cause.getMessage());
		this.initCause(cause);
		this.ownerKey = ownerKey;
	}

	public String getTagKey() {
		return this.ownerKey;
	}
}
