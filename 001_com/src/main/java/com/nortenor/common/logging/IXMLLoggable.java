package com.nortenor.common.logging;

/**
 * A record that can be logged as XML text.
 */
public interface IXMLLoggable {
	String getXMLLog();
}
