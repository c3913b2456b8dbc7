/*
 * Result subclass whose setResult ignores the result set and error code, storing nothing.
 */
package com.nortenor.uclair.database.result;

import com.nortenor.common.db.result.Result;

import java.sql.ResultSet;

public class AlarmResult extends Result {

	@Override
	public void setResult(ResultSet result, int errCode) {
	}
}
