package com.nortenor.common.db;

import java.io.Serializable;
import java.util.Map;

/**
 * Vendor rules of one DBMS: the query that tests a connection and the text of its error codes.
 */
public abstract class ErrorChecker implements Serializable {

	static final long serialVersionUID = 1L;

	private String name;

	private final Map<Integer, String> errorTexts;

	/**
	 * The checker of a DBMS type name, compared without case, or null for a type without one.
	 */
	public static ErrorChecker getInstance(String dbmsTypeName) {
		ErrorChecker checker = null;
		if (DBConnectionInfo.DBMS_ORACLE.equalsIgnoreCase(dbmsTypeName)) {
			checker = new OracleErrorChecker(DBConnectionInfo.DBMS_ORACLE);
		} else if (DBConnectionInfo.DBMS_MSSQL.equalsIgnoreCase(dbmsTypeName)) {
			checker = new MSSQLErrorChecker(DBConnectionInfo.DBMS_MSSQL);
		} else if (DBConnectionInfo.DBMS_MYSQL.equalsIgnoreCase(dbmsTypeName)) {
			checker = new MySQLErrorChecker(DBConnectionInfo.DBMS_MYSQL);
		} else if (DBConnectionInfo.DBMS_ALTIBASE.equalsIgnoreCase(dbmsTypeName)) {
			checker = new AltibaseErrorChecker(DBConnectionInfo.DBMS_ALTIBASE);
		}
		return checker;
	}

	/**
	 * @param errorTexts the text of each known vendor error code
	 */
	public ErrorChecker(String name, Map<Integer, String> errorTexts) {
		this.name = name;
		this.errorTexts = errorTexts;
	}

	/**
	 * A query that returns one row on a working connection.
	 */
	public abstract String getValidationQuery();

	public String getErrorText(int errorCode) {
		String text = errorTexts.get(errorCode);
		if (null == text) {
			text = name + " error " + errorCode;
		}
		return text;
	}
}
