/*
 * A checked exception whose message is the bundle's IndirectException.header text followed by the
 * given message, with an optional cause.
 */
package com.nortenor.uclair.exception;

 /*
 *  Indirect에 관련된 exception 처리 class
 */
public class IndirectException extends Exception{
	
	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_MSG = Messages.getString("IndirectException.header"); //$NON-NLS-1$

	public IndirectException(String msg) {
		super(DEFAULT_MSG + msg);
	}

	public IndirectException(String msg, Exception e) {
		super(DEFAULT_MSG + msg, e);
	}
}
