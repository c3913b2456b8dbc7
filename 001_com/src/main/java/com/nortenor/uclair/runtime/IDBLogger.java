/*
 * Logging callback that takes a single text message per call.
 */
package com.nortenor.uclair.runtime;

public interface IDBLogger {
	void log(String message);
}
