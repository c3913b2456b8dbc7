package com.nortenor.uclair.script.functions;

import com.nortenor.uclair.script.functions.object.ISqlObject;

/**
 * Every connect overload returns an ISqlObject, which disconnect takes back to end that
 * connection.
 */
public interface ISqlFunction extends IFunction {

	public static final String BIND_NAME = "Sql";

	/**
	 * MRDP에서 정의한 데이터 베이스와 연결 한다.
	 */
	public ISqlObject connect(String name);

	/**
	 * 지정된 데이터 베이스와 연결한다.
	 */
	public ISqlObject connect(String url, String userName, String password,
			String driver);

	/**
	 * 데이터 베이스와 연결을 해제한다.
	 */
	public boolean disconnect(ISqlObject sqlObject);

	public ISqlObject connect();

}
