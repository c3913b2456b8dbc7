/*
 * Keeps Database definitions in a DatabaseConfiguration in step with the HM_DB_CFG table, where
 * one row per DB_ID holds the master flag and connection settings. load adds a Database for each
 * DB_ID not already configured and refreshes only the master flag of ones already present. save
 * first replays the renames and removals recorded by a DatabaseConfigurationLinker, then upserts
 * each configured database, with a COUNT query choosing between UPDATE and INSERT. The replay must
 * come first so that a renamed row is found under its new id and updated rather than inserted a
 * second time.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.common.db.DBConnectionInfo;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.project.DatabaseConfiguration;
import com.nortenor.uclair.project.linker.DatabaseConfigurationLinker;
import com.nortenor.uclair.project.linker.PrimaryKeyChangeData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class HM_DB_CFG_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_DB_CFG";
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_DB_CFG WHERE DB_ID = ?";
	public static final String INSERT_QUERY =
		"INSERT INTO HM_DB_CFG " +
		"(" +
		"DB_ID, " +
		"MASTER_ROLE_YN, " +
		"CONNECT_TYPE, " +
		"DBMS_KIND, " +
		"DSN_NAME, " +
		"DB_NAME, " +
		"IP_ADDRESS, " +
		"SECONDARY_IP_ADDRESS, " +
		"SERVICE_PORT, " +
		"LOGIN_ID, " +
		"LOGIN_PWD" +
		") " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String UPDATE_QUERY =
		"UPDATE HM_DB_CFG SET " +
		"MASTER_ROLE_YN = ?, " +
		"CONNECT_TYPE = ?, " +
		"DBMS_KIND = ?, " +
		"DSN_NAME = ?, " +
		"DB_NAME = ?, " +
		"IP_ADDRESS = ?, " +
		"SECONDARY_IP_ADDRESS = ?, " +
		"SERVICE_PORT = ?, " +
		"LOGIN_ID = ?, " +
		"LOGIN_PWD = ? " +
		"WHERE DB_ID = ?";
	public static final String UPDATE_KEY_QUERY = "UPDATE HM_DB_CFG SET DB_ID = ? WHERE DB_ID = ?";
	public static final String DELETE_QUERY = "DELETE FROM HM_DB_CFG WHERE DB_ID = ?";

	/**
	 * Databases already in the map keep their connection info. A DBConnectionInfo is built from
	 * the row only for ids not yet configured.
	 */
	public static void load(DatabaseConfiguration databaseConf, Connection connection) throws Exception {
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(SELECT_QUERY);
		while(rs.next()) {
			String dbID = rs.getString("DB_ID");

			Database database = databaseConf.getDatabaseMap().get(dbID);
			boolean isNewDatabase = false;
			if(null == database) {
				database = new Database();
				database.setName(dbID);
				isNewDatabase = true;
			}

			// Only an exact "Y" sets the master role; "N", a lower-case "y" or a null column all
			// give false.
			database.setMasterDatabase("Y".equals(rs.getString("MASTER_ROLE_YN")));

			if(isNewDatabase == true) {
				DBConnectionInfo connectionInfo = new DBConnectionInfo();
				connectionInfo.setConnectType(rs.getInt("CONNECT_TYPE"));
				connectionInfo.setDbmsTypeName(rs.getString("DBMS_KIND"));
				connectionInfo.setDsnName(rs.getString("DSN_NAME"));
				connectionInfo.setDatabaseName(rs.getString("DB_NAME"));
				connectionInfo.setAddress(rs.getString("IP_ADDRESS"));
				connectionInfo.setSecondaryAddress(rs.getString("SECONDARY_IP_ADDRESS"));
				connectionInfo.setServicePort(rs.getInt("SERVICE_PORT"));
				connectionInfo.setID(rs.getString("LOGIN_ID"));
				connectionInfo.setPassword(rs.getString("LOGIN_PWD"));
				database.setConnectionInfo(connectionInfo);
				databaseConf.addDatabase(database);
			}
		}

		try {
			rs.close();
			statement.close();
		} catch(SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null dbLinker skips the key-change replay, and all configured databases are simply
	 * upserted.
	 */
	public static void save(DatabaseConfiguration databaseConf, DatabaseConfigurationLinker dbLinker, Connection connection) throws Exception {
		// DB 연결 정보를 추가하기 전에 수정/삭제를 우선 한다.
		if(dbLinker != null) {
			List<PrimaryKeyChangeData> dbChangeList = dbLinker.getChangeList();
			if(!dbChangeList.isEmpty()) {
				PreparedStatement deleteStatement	= connection.prepareStatement(DELETE_QUERY);
				PreparedStatement updateIDStatement	= connection.prepareStatement(UPDATE_KEY_QUERY);
				for(PrimaryKeyChangeData dataChange : dbChangeList) {
					// REMOVED deletes the row under its old id. RENAMED rewrites DB_ID in place,
					// so the row keeps its other columns until the upsert below overwrites them.
					// Other change types are ignored.
					switch(dataChange.getChangeType()) {
						case PrimaryKeyChangeData.REMOVED: {
							deleteStatement.setString(1, dataChange.getRemoveId());
							deleteStatement.executeUpdate();
							break;
						}
						case PrimaryKeyChangeData.RENAMED: {
							updateIDStatement.setString(1, dataChange.getRenameNewId());
							updateIDStatement.setString(2, dataChange.getRenameOldId());
							updateIDStatement.executeUpdate();
							break;
						}
					}
				}
				// Clearing the list after replay keeps the same delete or rename from being
				// applied again on the next save.
				dbLinker.clearChangeList();

				try {
					deleteStatement.close();
					updateIDStatement.close();
				} catch(SQLException e) {}
			}
		}

		PreparedStatement verifyStatement	= connection.prepareStatement(VERIFY_QUERY);
		PreparedStatement insertStatement	= null;
		PreparedStatement updateStatement	= null;

		ResultSet rs		= null;
		boolean result		= false;
		for(Database database : databaseConf.getDatabaseMap().values()) {
			// DB 중복 체크
			verifyStatement.setString(1, database.getName());
			rs = verifyStatement.executeQuery();
			// A COUNT(*) query always yields exactly one row, so next() is not checked. An EXIST
			// value above zero means the DB_ID is already stored; for example, 1 leads to UPDATE
			// and 0 to INSERT.
			rs.next();
			boolean exist = rs.getInt("EXIST") > 0 ? true : false;
			try{rs.close();}catch(SQLException ee){}

			DBConnectionInfo connectionInfo = database.getConnectionInfo();

			if(exist) {
				// A fresh PreparedStatement is prepared and closed for each database taking this
				// branch.
				updateStatement = connection.prepareStatement(UPDATE_QUERY);

				updateStatement.setString(1, database.isMasterDatabase() ? "Y" : "N");
				updateStatement.setInt(2, connectionInfo.getConnectType());
				updateStatement.setString(3, connectionInfo.getDbmsTypeName());
				updateStatement.setString(4, connectionInfo.getDsnName());
				updateStatement.setString(5, connectionInfo.getDatabaseName());
				updateStatement.setString(6, connectionInfo.getAddress());
				updateStatement.setString(7, connectionInfo.getSecondaryAddress());
				updateStatement.setInt(8, connectionInfo.getServicePort());
				updateStatement.setString(9, connectionInfo.getID());
				updateStatement.setString(10, connectionInfo.getPassword());
				// DB_ID is bound last because it fills the WHERE placeholder that follows the ten
				// SET columns.
				updateStatement.setString(11, database.getName());
				result = 1 == updateStatement.executeUpdate() ? true : false;
				try{updateStatement.close();}catch(SQLException ee){}
			} else {
				// The insert binds the same values as the update, but with DB_ID first to match
				// the column order of INSERT_QUERY.
				insertStatement = connection.prepareStatement(INSERT_QUERY);
				insertStatement.setString(1, database.getName());
				insertStatement.setString(2, database.isMasterDatabase() ? "Y" : "N");
				insertStatement.setInt(3, connectionInfo.getConnectType());
				insertStatement.setString(4, connectionInfo.getDbmsTypeName());
				insertStatement.setString(5, connectionInfo.getDsnName());
				insertStatement.setString(6, connectionInfo.getDatabaseName());
				insertStatement.setString(7, connectionInfo.getAddress());
				insertStatement.setString(8, connectionInfo.getSecondaryAddress());
				insertStatement.setInt(9, connectionInfo.getServicePort());
				insertStatement.setString(10, connectionInfo.getID());
				insertStatement.setString(11, connectionInfo.getPassword());
				result = 1 == insertStatement.executeUpdate() ? true : false;
				try{insertStatement.close();}catch(SQLException ee){}
			}
		}

		try {verifyStatement.close();}	catch(SQLException e) {e.printStackTrace();}
	}
}
