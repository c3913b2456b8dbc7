/*
 * Checked exception carrying a message; fire only builds an instance and leaves throwing it to the
 * caller.
 */
package com.nortenor.uclair.draw.bean.common;

public class BeanValueIncorrectExeception extends Exception {

	public BeanValueIncorrectExeception(String message) {
		super(message);
	}
	
	public static final BeanValueIncorrectExeception fire(String message) {
		return new BeanValueIncorrectExeception(message);
	}
}
