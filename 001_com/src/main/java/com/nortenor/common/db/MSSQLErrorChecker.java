/*
 * Gives ErrorChecker SQL Server's validation query and a table of error code texts. The static map
 * is filled once when the class loads and is shared by every instance. Codes missing from the map
 * fall back to ErrorChecker's text of name, "error" and code.
 */
package com.nortenor.common.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Microsoft SQL Server rules.
 */
public class MSSQLErrorChecker extends ErrorChecker {

	static final long serialVersionUID = 1L;

	private static final Map<Integer, String> ERROR_TEXT = new HashMap<Integer, String>();
	static {
		ERROR_TEXT.put(102, "Incorrect syntax");
		ERROR_TEXT.put(207, "Invalid column name");
		ERROR_TEXT.put(208, "Invalid object name");
		ERROR_TEXT.put(515, "Cannot insert the value NULL");
		ERROR_TEXT.put(547, "The statement conflicted with a constraint");
		ERROR_TEXT.put(2601, "Cannot insert duplicate key row in unique index");
		ERROR_TEXT.put(2627, "Violation of PRIMARY KEY or UNIQUE constraint");
		ERROR_TEXT.put(18456, "Login failed");
	}

	public MSSQLErrorChecker(String name) {
		super(name, ERROR_TEXT);
	}

	@Override
	public String getValidationQuery() {
		return "SELECT 1";
	}
}
