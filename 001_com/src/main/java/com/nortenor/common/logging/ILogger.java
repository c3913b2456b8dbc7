package com.nortenor.common.logging;

/**
 * A destination for log text.
 */
public interface ILogger {
	void log(String message);
}
