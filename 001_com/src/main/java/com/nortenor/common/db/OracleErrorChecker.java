/*
 * Gives ErrorChecker Oracle's validation query and a table of error code texts. The static map is
 * filled once when the class loads and is shared by every instance, and codes missing from it fall
 * back to ErrorChecker's generic text.
 */
package com.nortenor.common.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Oracle rules; the error codes are the ORA- numbers.
 */
public class OracleErrorChecker extends ErrorChecker {

	static final long serialVersionUID = 1L;

	private static final Map<Integer, String> ERROR_TEXT = new HashMap<Integer, String>();
	static {
		// Keys are the ORA- numbers without their leading zeros, so code 1 looks up ORA-00001.
		ERROR_TEXT.put(1, "ORA-00001: unique constraint violated");
		ERROR_TEXT.put(900, "ORA-00900: invalid SQL statement");
		ERROR_TEXT.put(904, "ORA-00904: invalid identifier");
		ERROR_TEXT.put(933, "ORA-00933: SQL command not properly ended");
		ERROR_TEXT.put(936, "ORA-00936: missing expression");
		ERROR_TEXT.put(942, "ORA-00942: table or view does not exist");
		ERROR_TEXT.put(1017, "ORA-01017: invalid username/password");
		ERROR_TEXT.put(1400, "ORA-01400: cannot insert NULL");
		ERROR_TEXT.put(1722, "ORA-01722: invalid number");
		ERROR_TEXT.put(2291, "ORA-02291: parent key not found");
		ERROR_TEXT.put(2292, "ORA-02292: child record found");
		ERROR_TEXT.put(12541, "ORA-12541: no listener");
	}

	public OracleErrorChecker(String name) {
		super(name, ERROR_TEXT);
	}

	@Override
	public String getValidationQuery() {
		// Oracle requires a FROM clause in a query, so the one-row DUAL table is used.
		return "SELECT 1 FROM DUAL";
	}
}
