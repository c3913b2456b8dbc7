/*
 * Contract for objects that save to and load from a JDBC Connection.
 */
package com.nortenor.uclair.common;

import java.sql.Connection;

public interface IDatabaseStorable {
	public void save(Connection conn) throws Exception;

	public void load(Connection conn) throws Exception;
}
