/*
 * Declares the contract for history records that produce a database query, plain text, CSV and XML
 * forms, and shares the literals used to build those texts.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.logging.ICSVLoggable;
import com.nortenor.common.logging.IXMLLoggable;

public interface IHistoricalData extends ICSVLoggable, IXMLLoggable {
	String XML_PREFIX = "<";
	String XML_POSTFIX = "/>";
	String DOUBLE_QUOTE = "\"";
	char EQUAL = '=';
	char SPACE = ' ';
	char COMMA = ',';
	char QUOTE = '\'';
	String NULL = "NULL";
	
	/**
	 * Used as the cutoff-date marker in delete queries, such as the hour trend table's cleanup
	 * query.
	 */
	String DELETE_REPLACE_TEXT = "%DELETE%";
	
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	String getQuery();
	String getText();
	String getCSVText();
	String getXMLText();
}
