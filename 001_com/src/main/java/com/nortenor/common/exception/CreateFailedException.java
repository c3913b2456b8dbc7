package com.nortenor.common.exception;

/**
 * An object could not be created from the given arguments.
 */
public class CreateFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public CreateFailedException(String message) {
		super(message);
	}
}
