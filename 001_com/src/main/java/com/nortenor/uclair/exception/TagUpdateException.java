package com.nortenor.uclair.exception;

/* 
 *		AMGR에서 Tag Queue를 Load할때 실패한 tag를 저장하는 exception
 */
public class TagUpdateException extends Throwable {

	private String	ownerKey;

	public TagUpdateException(String ownerKey, String message) {
		super(message);
		this.ownerKey	= ownerKey;
	}
	
	public TagUpdateException(String ownerKey, Throwable cause) {
		// The message is copied from the cause before initCause links it. A null cause throws
		// NullPointerException.
		super(cause.getMessage());
		this.initCause(cause);
		this.ownerKey = ownerKey;
	}
	
	/**
	 * Get the tag key
	 */
	public String getTagKey() {
		return ownerKey;
	}
}
