package com.nortenor.common.db.result;

import java.sql.ResultSet;

/**
 * A result that never holds records.
 */
public class EmptyResult extends Result {

	static final long serialVersionUID = 1L;

	@Override
	public void setResult(ResultSet rs, int errorCode) {
		setErrorCode(errorCode);
	}
}
