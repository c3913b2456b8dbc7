package com.nortenor.common.db;

/**
 * Altibase rules; its error codes are reported by number only.
 */
public class AltibaseErrorChecker extends ErrorChecker {

	static final long serialVersionUID = 1L;

	public AltibaseErrorChecker(String name) {
		super(name);
	}

	@Override
	public String getValidationQuery() {
		return "SELECT 1 FROM DUAL";
	}

	@Override
	protected String findErrorText(int errorCode) {
		return null;
	}
}
