/*
 * A Throwable subclass, not an Exception, so callers must catch it explicitly, and its message
 * starts with the bundle header.
 */
package com.nortenor.uclair.exception;

/* 
 *     프로젝트를 저장할때 발생하는 Exception입니다.
 */
public class ProjectSaveException extends Throwable{

	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_MSG = Messages.getString("ProjectSaveException.header"); //$NON-NLS-1$

	public ProjectSaveException(String msg) {
		super(DEFAULT_MSG + msg);
	}
	
	public ProjectSaveException(String msg, Exception e) {
		super(DEFAULT_MSG + msg, e);
	}

}
