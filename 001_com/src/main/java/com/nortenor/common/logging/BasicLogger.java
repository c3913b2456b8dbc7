package com.nortenor.common.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logger with levels over java.util.logging; LoggerManager makes them. log writes at INFO and
 * fatalLog at SEVERE, like errorLog.
 */
public class BasicLogger implements ILogger {
	private final Logger logger;

	BasicLogger(Logger logger) {
		this.logger = logger;
	}

	public void log(String message) {
		logger.log(Level.INFO, message);
	}

	public void debugLog(String message) {
		logger.log(Level.FINE, message);
	}

	public void infoLog(String message) {
		logger.log(Level.INFO, message);
	}

	public void warnLog(String message) {
		logger.log(Level.WARNING, message);
	}

	public void errorLog(String message) {
		logger.log(Level.SEVERE, message);
	}

	public void fatalLog(String message) {
		logger.log(Level.SEVERE, message);
	}
}
