package com.nortenor.common.db;

import java.util.Collections;

/**
 * Altibase rules; its error codes are reported by number only.
 */
public class AltibaseErrorChecker extends ErrorChecker {

	static final long serialVersionUID = 1L;

	public AltibaseErrorChecker(String name) {
		super(name, Collections.<Integer, String>emptyMap());
	}

	@Override
	public String getValidationQuery() {
		return "SELECT 1 FROM DUAL";
	}
}
