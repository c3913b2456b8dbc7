/*
 * A Throwable subclass with only a message and optional cause, which catch(Exception) does not
 * catch.
 */
package com.nortenor.uclair.exception;

/* 
 *		Converter에서 tag를 convert할때 발생하는 예외처리
 */
public class TagConvertException extends Throwable {

	public TagConvertException(String message) {
		super(message);
	}
	
	public TagConvertException(String message, Throwable cause) {
		super(message, cause);
	}
}
