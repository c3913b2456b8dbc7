/*
 * Fakes a database session on top of SqlObject: each constructor passes its arguments to the
 * matching super constructor, and each overridden operation prints a trace line and returns a
 * fixed answer instead of reaching a database.
 */
package com.nortenor.uclair.script.functions.mockup;

import com.nortenor.common.db.result.EmptyResult;
import com.nortenor.common.db.result.Result;
import com.nortenor.uclair.script.functions.object.SqlObject;

public class SqlObjectMockup extends SqlObject {

	public SqlObjectMockup() {
	}

	public SqlObjectMockup(String url, String queryString) {
		super(url, queryString);
	}

	public SqlObjectMockup(String url, String queryString, String id) {
		super(url, queryString, id);
	}

	public SqlObjectMockup(String url, String queryString, String id,
			String password) {
		super(url, queryString, id, password);
	}

	public SqlObjectMockup(String url, String queryString, String id,
			String password, String databaseName) {
		super(url, queryString, id, password, databaseName);
	}

	/**
	 * Reports false even after connect() has been called, because no connection is ever made.
	 */
	@Override
	public boolean isConnect() {
		System.out.println("SqlObject isConnect() is called");
		return false;
	}

	@Override
	public boolean connect() {
		System.out.println("SqlObject connect() is called");
		return false;
	}

	@Override
	public boolean disconnect() {
		System.out.println("SqlObject disconnect() is called");
		return true;
	}

	@Override
	public void setQuery(String queryString) {
		System.out.println("SqlObject setQuery(" + queryString + ") is called");
	}

	@Override
	public boolean executeUpdate() {
		System.out.println("SqlObject executeUpdate() is called");
		return false;
	}

	/**
	 * Returns a new EmptyResult rather than null, so a caller can handle the result without a null
	 * check; executeUpdate, by contrast, simply reports false.
	 */
	@Override
	public Result execute() {
		System.out.println("SqlObject execute() is called");
		return new EmptyResult();
	}

}
