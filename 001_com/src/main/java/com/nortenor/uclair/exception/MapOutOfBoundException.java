/*
 * A checked exception that prefixes its message with header text read once from the bundle, which
 * becomes !MapOutOfBoundException.header! if the key is missing.
 */
package com.nortenor.uclair.exception;

/* 
 *     Map에 등록될수 있는 최대값까지 등록된 경우 발생합니다.
 */
public class MapOutOfBoundException extends Exception{

	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_MSG = Messages.getString("MapOutOfBoundException.header");
	
	public MapOutOfBoundException(String msg) {
		super(DEFAULT_MSG + msg);
	}
	
	public MapOutOfBoundException(String msg, Exception e) {
		super(DEFAULT_MSG + msg, e);
	}

}
