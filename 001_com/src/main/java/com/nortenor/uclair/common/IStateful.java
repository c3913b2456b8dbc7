/*
 * Integer state constants that implementing classes can refer to unqualified.
 */
package com.nortenor.uclair.common;

public interface IStateful {
	public static final int STATE_NONE = 0;
	public static final int STATE_INIT = 1;
	public static final int STATE_PREPARE = 2;
	public static final int STATE_RUN = 4;
	public static final int STATE_STOP = 5;
}
