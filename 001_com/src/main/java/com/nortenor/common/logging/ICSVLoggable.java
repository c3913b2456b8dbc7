package com.nortenor.common.logging;

/**
 * A record that can be logged as a CSV line.
 */
public interface ICSVLoggable {
	String getCSVHeader();

	String getCSVLog();
}
