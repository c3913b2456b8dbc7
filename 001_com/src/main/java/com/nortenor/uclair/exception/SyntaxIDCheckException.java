/*
 * A checked exception whose message is the SyntaxIDCheckException.header bundle text joined
 * directly to the given message.
 */
package com.nortenor.uclair.exception;

/* 
 *     Syntax ID 검사에 실패했을 때 발생.
 */
public class SyntaxIDCheckException extends Exception{

	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_MSG = Messages.getString("SyntaxIDCheckException.header");

	public SyntaxIDCheckException(String msg) {
		super(DEFAULT_MSG + msg);
	}
	
	public SyntaxIDCheckException(String msg, Exception e) {
		super(DEFAULT_MSG + msg, e);
	}
}
