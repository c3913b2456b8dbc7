/*
 * Gives ErrorChecker MySQL's validation query and a table of error code texts. The static map is
 * filled once when the class loads and is shared by every instance. Codes missing from it fall
 * back to ErrorChecker's text of name, "error" and code.
 */
package com.nortenor.common.db;

import java.util.HashMap;
import java.util.Map;

/**
 * MySQL rules.
 */
public class MySQLErrorChecker extends ErrorChecker {

	static final long serialVersionUID = 1L;

	private static final Map<Integer, String> ERROR_TEXT = new HashMap<Integer, String>();
	static {
		ERROR_TEXT.put(1045, "Access denied");
		ERROR_TEXT.put(1048, "Column cannot be null");
		ERROR_TEXT.put(1049, "Unknown database");
		ERROR_TEXT.put(1054, "Unknown column");
		ERROR_TEXT.put(1062, "Duplicate entry");
		ERROR_TEXT.put(1064, "SQL syntax error");
		ERROR_TEXT.put(1146, "Table doesn't exist");
		ERROR_TEXT.put(1451, "Cannot delete or update a parent row");
		ERROR_TEXT.put(1452, "Cannot add or update a child row");
	}

	public MySQLErrorChecker(String name) {
		super(name, ERROR_TEXT);
	}

	@Override
	public String getValidationQuery() {
		return "SELECT 1";
	}
}
