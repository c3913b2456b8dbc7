/*
 * Hands out SqlObjectMockup instances for script database calls, so connecting never touches a
 * database, and passes disconnect on to the object's own disconnect.
 */
package com.nortenor.uclair.script.functions.mockup;

import com.nortenor.uclair.script.functions.ISqlFunction;
import com.nortenor.uclair.script.functions.object.ISqlObject;

public class SqlFunctionMockup implements ISqlFunction {

	@Override
	public ISqlObject connect(String queryString) {
		return new SqlObjectMockup(queryString, null);
	}

	@Override
	public ISqlObject connect(String queryString, String url,
			String id, String password) {
		return new SqlObjectMockup(queryString, url, id, password);
	}

	/**
	 * A null object throws NullPointerException here; for a SqlObjectMockup the result is always
	 * true.
	 */
	@Override
	public boolean disconnect(ISqlObject sqlObject) {
		return sqlObject.disconnect();
	}

	@Override
	public ISqlObject connect() {
		return new SqlObjectMockup();
	}

}
