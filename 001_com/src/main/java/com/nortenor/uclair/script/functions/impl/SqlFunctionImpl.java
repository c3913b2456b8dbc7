/*
 * Builds SqlObject connections for scripts from a project DatabaseConfiguration. A connection can
 * come from a database name, from the master database, or from explicit connection details. The
 * configuration is required at construction and is read on every call.
 */
package com.nortenor.uclair.script.functions.impl;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.db.DBConnectionInfo;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.project.DatabaseConfiguration;
import com.nortenor.uclair.script.functions.ISqlFunction;
import com.nortenor.uclair.script.functions.object.ISqlObject;
import com.nortenor.uclair.script.functions.object.SqlObject;

import java.util.Iterator;

public class SqlFunctionImpl implements ISqlFunction {

	protected DatabaseConfiguration databaseConfig;

	public SqlFunctionImpl(DatabaseConfiguration databaseConfig) {
		NaruAssert.isNotNull(databaseConfig);
		this.databaseConfig = databaseConfig;
	}

	/**
	 * Uses the configured master database; if none is set, the first database the iterator yields
	 * is used instead. With no master and no databases, a null name goes on to connect(String).
	 */
	public ISqlObject connect() {
		String masterDbName = databaseConfig.getMasterDatabase();
		if (null == masterDbName && !databaseConfig.getDatabaseMap().isEmpty()) {
			// no master set: fall back to the first configured database
			Iterator iter = databaseConfig.getAllDatabases();
			masterDbName = ((Database) iter.next()).getName();
		}
		return connect(masterDbName);
	}

	/**
	 * An unknown name prints a message and returns null. Otherwise the URL, secondary URL, ID,
	 * password and driver name all come from the stored connection info.
	 */
	public ISqlObject connect(String datbaseName) {
		Database database = this.databaseConfig.getDatabase(datbaseName);
		if (null == database) {
			System.out.println(datbaseName + " is not exist in Project.");
			return null;
		}
		DBConnectionInfo info = database.getConnectionInfo();
		return new SqlObject(info.getServerURL(), info
				.getSecondaryServerURL(), info.getID(), info.getPassword(),
				info.getDriverName());
	}

	/**
	 * Unlike the named-database path, no driver name is passed here.
	 */
	public ISqlObject connect(String url, String subUrl, String id,
			String password) {
		return new SqlObject(url, subUrl, id, password);
	}

	public boolean disconnect(ISqlObject sqlObj) {
		return sqlObj.disconnect();
	}

}
