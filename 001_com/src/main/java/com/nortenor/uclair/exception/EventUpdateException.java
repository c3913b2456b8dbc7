package com.nortenor.uclair.exception;

/* 
 * AMGR에서 Event Queue를 Load할때 실패한 Event를 저장한다.
 */
public class EventUpdateException extends Throwable {
	
	private String	ownerName;

	public EventUpdateException(String ownerName, String message) {
		super(message);
		this.ownerName	= ownerName;
	}
	
	public EventUpdateException(String ownerName, Throwable cause) {
		// The message is copied from the cause. initCause is still allowed because super(message)
		// set no cause. A null cause throws at getMessage.
		super(cause.getMessage());
		this.initCause(cause);
		this.ownerName = ownerName;
	}
	
	/**
	 * Get the event name
	 */
	public String getEventName() {
		return ownerName;
	}
}
