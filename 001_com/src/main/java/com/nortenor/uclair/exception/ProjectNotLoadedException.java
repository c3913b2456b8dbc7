/*
 * Extends Throwable rather than Exception, so catch(Exception) misses it, and its message begins
 * with the bundle header.
 */
package com.nortenor.uclair.exception;

/* 
 *     프로젝트를 읽어 올 수 없을때 발생됩니다.
 */
public class ProjectNotLoadedException extends Throwable{

	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_MSG = Messages.getString("ProjectNotLoadedException.header"); //$NON-NLS-1$

	public ProjectNotLoadedException(String msg) {
		super(DEFAULT_MSG + msg);
	}
	
	public ProjectNotLoadedException(String msg, Exception e) {
		super(DEFAULT_MSG + msg, e);
	}
	
}
