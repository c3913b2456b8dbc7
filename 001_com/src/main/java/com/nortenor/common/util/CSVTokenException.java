/*
 * Builds exception messages of the form "token index, name: value (cause)". For example, index 2,
 * name "width", value "x" and a cause whose message is "bad" give "token 2, width: x (bad)".
 */
package com.nortenor.common.util;

/**
 * A CSV token (column) that cannot be converted; the message names the column, its value and
 * the cause.
 */
public class CSVTokenException extends Exception {
	private static final long serialVersionUID = 1L;

	public CSVTokenException(int tokenIndex, String tokenName, String tokenValue) {
		super(makeMessage(tokenIndex, tokenName, tokenValue, null));
	}

	public CSVTokenException(int tokenIndex, String tokenName, String tokenValue, Exception cause) {
		// The cause is chained as well as named in the message, so its stack trace is kept.
		super(makeMessage(tokenIndex, tokenName, tokenValue, cause), cause);
	}

	/**
	 * A null value drops the ": value" part, and a cause with no message is shown by its toString.
	 */
	private static String makeMessage(int tokenIndex, String tokenName, String tokenValue, Exception cause) {
		StringBuilder message = new StringBuilder();
		message.append("token ").append(tokenIndex).append(", ").append(tokenName);
		if (null != tokenValue) {
			message.append(": ").append(tokenValue);
		}
		if (null != cause) {
			message.append(" (").append(null != cause.getMessage() ? cause.getMessage() : cause.toString()).append(')');
		}
		return message.toString();
	}
}
