/*
 * Shared integer error codes, numbered in sequence from 10001, which implementing classes can use
 * unqualified.
 */
package com.nortenor.uclair.common;

public interface IErrorCode {
	public static final int USELESS_SESSION 			= 10001;
	public static final int UNAVAILABLE_HANDLER 		= 10002;
	public static final int PROJECT_UPDATED 			= 10003;
	public static final int WINDOW_UPDATED 				= 10004;
}
