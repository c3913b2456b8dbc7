package com.nortenor.common.util;

import java.util.logging.Logger;

/**
 * A named message log; java.util.logging does the writing.
 */
public class NaruLogger {
	private final Logger logger;

	public NaruLogger(String name) {
		logger = Logger.getLogger(name);
	}

	public void log(String message) {
		logger.info(message);
	}
}
