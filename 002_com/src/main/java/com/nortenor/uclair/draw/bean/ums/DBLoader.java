/*
 * Loads lookup lists, user lists and per-tag alarm configuration rows from database tables, and
 * saves per-tag, per-alarm-type settings and recipient rows back into HM_UMS_TARGET_CFG. Most
 * operations come in two overloads: one on a plain JDBC Connection that creates and closes its own
 * statements, and one on an ISqlObject that sets a query string and then runs it. The class holds
 * no mutable state; everything is static and driven by the query constants. Each save call first
 * reads the table's highest CHANGED_COUNT, adds one, and writes that same counter on every row it
 * inserts or updates in the call.
 */
package com.nortenor.uclair.draw.bean.ums;

import com.nortenor.common.db.result.ResultRecord;
import com.nortenor.uclair.script.functions.object.ISqlObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stateless holder of query templates and static load and save helpers. Callers pass in an open
 * Connection or ISqlObject, and the class never opens or closes the connection itself.
 */
public class DBLoader {

	/**
	 * The four lookup queries read whole tables with SELECT *, so the loaders pick columns by name
	 * and ignore any others.
	 */
	private static final String ALARM_GROUP_SELECT_QUERY = "SELECT * FROM HM_ALARM_GROUP";
	private static final String PLANT_TYPE_SELECT_QUERY = "SELECT * FROM CM_PLTCL";
	private static final String PLANT_SELECT_QUERY = "SELECT * FROM CM_PLT";
	private static final String SERVICE_STATE_SELECT_QUERY = "SELECT * FROM CM_SRVCCL";
	/**
	 * Code columns are replaced by names through correlated subqueries, each aliased back to the
	 * code column's name, so ATHCD, ADDTCD and SRVCCLCD hold display text rather than codes. The
	 * query ends without a WHERE, so any requirement appended by loadUserList must start with its
	 * own WHERE.
	 */
	private static final String USER_SELECT_QUERY = "SELECT NM, USRID, TELHP, EMAIL, (SELECT NM FROM CM_ATH WHERE ATHCD = usr.ATHCD) AS ATHCD, "
			+ "(SELECT UNTNM FROM CM_ADDT WHERE ADDTCD = usr.ADDTCD) AS ADDTCD," + "(SELECT NM FROM CM_SRVCCL WHERE SRVCCLCD = usr.SRVCCLCD) AS SRVCCLCD FROM CM_USR usr ";
	/**
	 * Public fragments for callers to fill with String.format and join into a requirement string.
	 * %1s is a string with minimum width 1, so a non-empty value is inserted unchanged. This one
	 * matches the two characters of the user's PLTCD starting at position 6 against a looked-up
	 * PLTCLCD.
	 */
	public final static String PLANT_TYPE_REQUIREMENT = "SUBSTR(usr.PLTCD, 6, 2) = (SELECT PLTCLCD FROM CM_PLTCL WHERE NM = \'%1s\')";
	public final static String PLANT_NAME_REQUIREMENT = "PLTCD = (select PLTCD from CM_PLT where NM = \'%1s\')";
	public final static String SRV_STATE_REQUIREMENT = "SRVCCLCD = (select SRVCCLCD from CM_SRVCCL where NM = \'%1s\')";
	public final static String USER_NAME_REQUIREMENT = "NM = \'%1s\'";
	public final static String PART_NAME_REQUIREMENT = "ADDTCD = (select ADDTCD from CM_ADDT where UNTNM = \'%1s\')";
	/**
	 * Takes a ready-made, comma-separated list of quoted ids, so the caller builds the whole
	 * contents of the IN list.
	 */
	public final static String SELECT_USER_REQUIREMENT = "USRID IN (%1s)";

	/**
	 * The %1s slot sits between the FROM clause and ORDER BY, so a requirement passed to
	 * loadUmsConfig must begin with WHERE, or be empty. USE_SMS counts enabled target rows with
	 * TRANSFER_TYPE 1, and USE_EMAIL counts those with TRANSFER_TYPE 2, for the same tag and alarm
	 * type.
	 */
	private static final String UMS_CFG_SELECT_QUERY = "SELECT TAG_ID, ALARM_MSG, ALARM_GROUP_ID, ALARM_LEVEL, ALARM_TYPE, "
			+ "( SELECT COUNT(*) from HM_UMS_TARGET_CFG WHERE TRANSFER_YN = \'Y\' AND TAG_ID = tag.TAG_ID AND ALARM_TYPE = tag.ALARM_TYPE AND TRANSFER_TYPE = 1 ) AS USE_SMS, "
			+ "(SELECT COUNT(*) from HM_UMS_TARGET_CFG WHERE TRANSFER_YN = \'Y\' AND TAG_ID = tag.TAG_ID AND ALARM_TYPE = tag.ALARM_TYPE AND TRANSFER_TYPE = 2 ) AS USE_EMAIL "
			+ "FROM HM_TAG_ALARM tag %1s " + "ORDER BY TAG_ID";

	/**
	 * Fragments for the tag-alarm filter, referring to the tag alias of UMS_CFG_SELECT_QUERY.
	 * TAG_ID_REQUIREMENT uses LIKE, so the caller supplies any % wildcards.
	 */
	public static final String ALARM_GROUP_REQUIREMENT = "tag.ALARM_GROUP_ID = \'%1s\'";
	/**
	 * %1d needs an integer argument. The number is written inside quotes, so it is compared as a
	 * string literal.
	 */
	public static final String ALARM_LEVEL_REQUIREMENT = "tag.ALARM_LEVEL = \'%1d\'";
	public static final String TAG_ID_REQUIREMENT = "tag.TAG_ID LIKE \'%1s\'";

	/**
	 * Counts rows for one tag and alarm type. saveUmsConfig uses the count to choose between
	 * update and insert.
	 */
	private static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_UMS_TARGET_CFG WHERE TAG_ID = ? AND ALARM_TYPE = ?";
	/**
	 * DECODE turns the NULL that MAX returns on an empty table into 0, so the first save writes
	 * counter 1. For example, a highest stored value of 7 gives 8 for the next save.
	 */
	private static final String MAX_COUNT_QUERY = "SELECT DECODE(MAX(CHANGED_COUNT), NULL, 0, MAX(CHANGED_COUNT))AS MAX FROM HM_UMS_TARGET_CFG";
	private static final String UMS_CONFIG_INSERT_QUERY = "INSERT INTO HM_UMS_TARGET_CFG (TAG_ID, ALARM_TYPE, SMS_YN, EMAIL_YN, SMS_USER, EMAIL_USER, CHANGED_COUNT) VALUES (?, ?, ?, ?, ?, ?, ?)";
	private static final String UMS_CONFIG_UPDATE_QUERY = "UPDATE HM_UMS_TARGET_CFG SET SMS_YN = ?, EMAIL_YN = ?, SMS_USER = ?, EMAIL_USER = ?, CHANGED_COUNT = ? WHERE TAG_ID = ? AND ALARM_TYPE = ?";

	private static final String SELECTED_USER_SELECT_QUERY = "SELECT ums.TRANSFER_TYPE AS TRANSFER_TYPE, NM, USRID, TELHP, EMAIL, (SELECT UNTNM FROM CM_ADDT WHERE ADDTCD = usr.ADDTCD) AS ADDTCD, "
			+ "(SELECT NM FROM CM_ATH WHERE ATHCD = usr.ATHCD) AS ATHCD, (SELECT NM FROM CM_SRVCCL WHERE SRVCCLCD = usr.SRVCCLCD) AS SRVCCLCD FROM CM_USR usr, "
			+ "(SELECT TAG_ID, ALARM_TYPE, USR_ID, TRANSFER_TYPE FROM HM_UMS_TARGET_CFG WHERE TAG_ID = \'%1s\' AND ALARM_TYPE = \'%2d\' AND TRANSFER_YN =\'Y\') ums "
			+ "WHERE usr.USRID = ums.USR_ID";

	/**
	 * Matches on all four key parts: tag, alarm type, transfer type and user. It says whether a
	 * row exists at all, while the next query also requires TRANSFER_YN = 'Y'.
	 */
	private static final String TARGET_VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_UMS_TARGET_CFG WHERE TAG_ID = ? AND ALARM_TYPE = ? "
			+ "AND TRANSFER_TYPE = ? AND USR_ID = ?";
	private static final String TRANSFER_USE_VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_UMS_TARGET_CFG WHERE TAG_ID = ? AND ALARM_TYPE = ? "
			+ "AND TRANSFER_TYPE = ? AND TRANSFER_YN = \'Y\' AND USR_ID = ?";
	private static final String UMS_TARGET_INSERT_QUERY = "INSERT INTO HM_UMS_TARGET_CFG (TAG_ID, ALARM_TYPE, TRANSFER_TYPE, TRANSFER_YN, USR_ID, CHANGED_COUNT) VALUES (?, ?, ?, ?, ?, ?)";
	private static final String UMS_TARGET_UPDATE_QUERY = "UPDATE HM_UMS_TARGET_CFG SET TRANSFER_YN = ?, CHANGED_COUNT = ? WHERE TAG_ID = ? AND ALARM_TYPE = ? AND TRANSFER_TYPE = ? AND USR_ID = ?";
	
	/**
	 * String-built twins of the prepared queries above, used with ISqlObject. The %s slots must
	 * receive values that are already quoted and escaped, and the %d slots take bare integers.
	 */
	private static final String TARGET_VERIFY_QUERY_SQLOBJECT = "SELECT COUNT(*) AS EXIST FROM HM_UMS_TARGET_CFG WHERE TAG_ID = %1s AND ALARM_TYPE = %2d "
			+ "AND TRANSFER_TYPE = %3d AND USR_ID = %4s";
	private static final String TRANSFER_USE_VERIFY_QUERY_SQLOBJECT = "SELECT COUNT(*) AS EXIST FROM HM_UMS_TARGET_CFG WHERE TAG_ID = %1s AND ALARM_TYPE = %2d "
			+ "AND TRANSFER_TYPE = %3d AND TRANSFER_YN = \'Y\' AND USR_ID = %4s";
	private static final String UMS_TARGET_INSERT_QUERY_SQLOBJECT = "INSERT INTO HM_UMS_TARGET_CFG (TAG_ID, ALARM_TYPE, TRANSFER_TYPE, TRANSFER_YN, USR_ID, CHANGED_COUNT) VALUES (%1s, %2d, %3d, %4s, %5s, %6d)";
	private static final String UMS_TARGET_UPDATE_QUERY_SQLOBJECT = "UPDATE HM_UMS_TARGET_CFG SET TRANSFER_YN = %1s, CHANGED_COUNT = %2d WHERE TAG_ID = %3s AND ALARM_TYPE = %4d AND "
			+ "TRANSFER_TYPE = %5d AND USR_ID = %6s";

	/**
	 * Returns ALARM_GROUP_ID from every row, in result-set order. If closing fails, the trace is
	 * printed and the list is still returned.
	 */
	public static List<String> loadAlarmGroup(Connection conn) throws SQLException {
		Statement statement = conn.createStatement();
		ResultSet resultSet = statement.executeQuery(ALARM_GROUP_SELECT_QUERY);
		List<String> alarmGroupList = new ArrayList<String>();

		while (resultSet.next()) {
			alarmGroupList.add(resultSet.getString("ALARM_GROUP_ID"));
		}

		// Cleanup runs only after a complete read. An exception from executeQuery or next
		// propagates before this point.
		try {
			resultSet.close();
			statement.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}

		return alarmGroupList;
	}

	/**
	 * Returns null when the handle is null or not connected. Otherwise it returns the
	 * ALARM_GROUP_ID values in the order the result records come back.
	 */
	public static List<String> loadAlarmGroup(ISqlObject conn) {
		if (null == conn)
			return null;

		if (conn.isConnect()) {
			conn.setQuery(ALARM_GROUP_SELECT_QUERY);
			List<ResultRecord> list = conn.execute().getResult();
			List<String> alarmGroupList = new ArrayList<String>();

			for (ResultRecord record : list) {
				alarmGroupList.add((String) record.getColumn("ALARM_GROUP_ID"));
			}

			return alarmGroupList;
		}

		return null;
	}

	/**
	 * Maps PLTCLCD to NM. TreeMap keeps the keys in natural string order, and when codes repeat,
	 * the last row wins.
	 */
	public static Map<String, String> loadPlantType(Connection conn) throws SQLException {
		Statement statement = conn.createStatement();
		ResultSet resultSet = statement.executeQuery(PLANT_TYPE_SELECT_QUERY);
		Map<String, String> plantTypeList = new TreeMap<String, String>();

		while (resultSet.next()) {
			plantTypeList.put(resultSet.getString("PLTCLCD"), resultSet.getString("NM"));
		}

		try {
			resultSet.close();
			statement.close();
		} catch (SQLException e2) {
			// Unlike loadAlarmGroup, a failure while closing discards the data that was read, and
			// the caller gets null.
			plantTypeList = null;
			e2.printStackTrace();
		}

		return plantTypeList;
	}

	/**
	 * Builds the same sorted code-to-name map through ISqlObject, and returns null when the handle
	 * is null or not connected.
	 */
	public static Map<String, String> loadPlantType(ISqlObject conn) throws SQLException {
		if (null == conn)
			return null;

		if (conn.isConnect()) {
			conn.setQuery(PLANT_TYPE_SELECT_QUERY);
			List<ResultRecord> list = conn.execute().getResult();
			Map<String, String> plantTypeList = new TreeMap<String, String>();

			for (ResultRecord record : list) {
				plantTypeList.put((String) record.getColumn("PLTCLCD"), (String) record.getColumn("NM"));
			}

			return plantTypeList;
		}

		return null;

	}

	/**
	 * Builds one UmsPlant per CM_PLT row from NM, PLTCD, PLTCLCD and ADDTCD. Returns null if
	 * closing the result set or statement fails.
	 */
	public static List<UmsPlant> loadPlant(Connection conn) throws SQLException {
		Statement statement = conn.createStatement();
		ResultSet resultSet = statement.executeQuery(PLANT_SELECT_QUERY);
		List<UmsPlant> plantList = new ArrayList<UmsPlant>();

		while (resultSet.next()) {
			UmsPlant newPlant = new UmsPlant();

			newPlant.setPlantName(resultSet.getString("NM"));
			newPlant.setPlantCode(resultSet.getString("PLTCD"));
			newPlant.setPlantTypeCode(resultSet.getString("PLTCLCD"));
			newPlant.setAddressCode(resultSet.getString("ADDTCD"));

			plantList.add(newPlant);
		}

		try {
			resultSet.close();
			statement.close();
		} catch (SQLException e2) {
			plantList = null;
			e2.printStackTrace();
		}

		return plantList;
	}

	/**
	 * Same mapping as the Connection overload. Every column is cast to String, so a non-string
	 * value in one of these columns raises ClassCastException.
	 */
	public static List<UmsPlant> loadPlant(ISqlObject conn) throws SQLException {
		if (null == conn)
			return null;

		if (conn.isConnect()) {
			conn.setQuery(PLANT_SELECT_QUERY);
			List<ResultRecord> list = conn.execute().getResult();
			List<UmsPlant> plantList = new ArrayList<UmsPlant>();

			for (ResultRecord record : list) {
				UmsPlant newPlant = new UmsPlant();

				newPlant.setPlantName((String) record.getColumn("NM"));
				newPlant.setPlantCode((String) record.getColumn("PLTCD"));
				newPlant.setPlantTypeCode((String) record.getColumn("PLTCLCD"));
				newPlant.setAddressCode((String) record.getColumn("ADDTCD"));

				plantList.add(newPlant);
			}

			return plantList;
		}

		return null;

	}

	/**
	 * Collects NM from every CM_SRVCCL row. These names are the values that SRV_STATE_REQUIREMENT
	 * expects.
	 */
	public static List<String> loadServiceState(Connection conn) throws SQLException {
		Statement statement = conn.createStatement();
		ResultSet resultSet = statement.executeQuery(SERVICE_STATE_SELECT_QUERY);
		List<String> srvStateList = new ArrayList<String>();

		while (resultSet.next()) {
			srvStateList.add(resultSet.getString("NM"));
		}

		try {
			resultSet.close();
			statement.close();
		} catch (SQLException e2) {
			srvStateList = null;
			e2.printStackTrace();
		}

		return srvStateList;
	}

	/**
	 * Returns null for a missing or disconnected handle, otherwise the NM values in record order.
	 */
	public static List<String> loadServiceState(ISqlObject conn) throws SQLException {
		if (null == conn)
			return null;

		if (conn.isConnect()) {
			conn.setQuery(SERVICE_STATE_SELECT_QUERY);
			List<ResultRecord> list = conn.execute().getResult();
			List<String> srvStateList = new ArrayList<String>();

			for (ResultRecord record : list) {
				srvStateList.add((String) record.getColumn("NM"));
			}

			return srvStateList;
		}

		return null;

	}

	/**
	 * Appends requirements verbatim after the base user query, so it must be null or a full clause
	 * such as a WHERE followed by formatted requirement fragments. ADDTCD, ATHCD and SRVCCLCD are
	 * read as the names produced by the subqueries, not as codes.
	 */
	public static List<UmsUser> loadUserList(Connection conn, String requirements) throws SQLException {
		Statement statement = conn.createStatement();
		ResultSet resultSet = null;

		if (null == requirements) {
			resultSet = statement.executeQuery(USER_SELECT_QUERY);
		} else {
			resultSet = statement.executeQuery(USER_SELECT_QUERY + requirements);
		}

		List<UmsUser> plantList = new ArrayList<UmsUser>();

		while (resultSet.next()) {
			UmsUser newUser = new UmsUser();

			newUser.setUserName(resultSet.getString("NM"));
			newUser.setUserId(resultSet.getString("USRID"));
			newUser.setPart(resultSet.getString("ADDTCD"));
			newUser.setPhoneNumber(resultSet.getString("TELHP"));
			newUser.setEmailAddress(resultSet.getString("EMAIL"));
			newUser.setLevel(resultSet.getString("ATHCD"));
			newUser.setState(resultSet.getString("SRVCCLCD"));

			plantList.add(newUser);
		}

		try {
			resultSet.close();
			statement.close();
		} catch (SQLException e2) {
			plantList = null;
			e2.printStackTrace();
		}

		return plantList;
	}

	/**
	 * Mirrors the Connection overload. A null requirements string runs the unfiltered query, and a
	 * null or disconnected handle gives null.
	 */
	public static List<UmsUser> loadUserList(ISqlObject conn, String requirements) throws SQLException {
		if (null == conn)
			return null;

		if (conn.isConnect()) {
			if (null == requirements) {
				conn.setQuery(USER_SELECT_QUERY);
			} else {
				conn.setQuery(USER_SELECT_QUERY + requirements);
			}

			List<ResultRecord> list = conn.execute().getResult();
			List<UmsUser> userList = new ArrayList<UmsUser>();

			for (ResultRecord record : list) {
				UmsUser newUser = new UmsUser();

				newUser.setUserName((String) record.getColumn("NM"));
				newUser.setUserId((String) record.getColumn("USRID"));
				newUser.setPart((String) record.getColumn("ADDTCD"));
				newUser.setPhoneNumber((String) record.getColumn("TELHP"));
				newUser.setEmailAddress((String) record.getColumn("EMAIL"));
				newUser.setLevel((String) record.getColumn("ATHCD"));
				newUser.setState((String) record.getColumn("SRVCCLCD"));

				userList.add(newUser);
			}

			return userList;
		}

		return null;

	}

	/**
	 * Each row becomes a UmsConfig whose transfer type is built from the two counts: 1 is added
	 * when any SMS target is enabled and 2 when any e-mail target is enabled. With both enabled, a
	 * fresh config gains 3.
	 */
	public static List<UmsConfig> loadUmsConfig(Connection conn, String requirements) throws SQLException {
		Statement statement = conn.createStatement();
		ResultSet resultSet = null;

		if (null == requirements) {
			// A null requirement is formatted as an empty string, which leaves the query
			// unfiltered and still ordered by TAG_ID.
			resultSet = statement.executeQuery(String.format(UMS_CFG_SELECT_QUERY, ""));
		} else {
			resultSet = statement.executeQuery(String.format(UMS_CFG_SELECT_QUERY, requirements));
		}

		List<UmsConfig> umsConfigList = new ArrayList<UmsConfig>();

		while (resultSet.next()) {
			UmsConfig newUmsConfig = new UmsConfig();

			newUmsConfig.setTagId(resultSet.getString("TAG_ID"));
			newUmsConfig.setAlarmMsg(resultSet.getString("ALARM_MSG"));
			newUmsConfig.setAlarmGroup(resultSet.getString("ALARM_GROUP_ID"));
			newUmsConfig.setAlarmLevel(resultSet.getInt("ALARM_LEVEL"));
			newUmsConfig.setAlarmType(resultSet.getInt("ALARM_TYPE"));

			// Only the presence of enabled targets counts. Five enabled SMS rows still add 1, not
			// 5.
			if (resultSet.getInt("USE_SMS") > 0) {
				newUmsConfig.setTransferType(newUmsConfig.getTransferType() + 1);
			}

			if (resultSet.getInt("USE_EMAIL") > 0) {
				newUmsConfig.setTransferType(newUmsConfig.getTransferType() + 2);
			}

			// Runs after every setter. saveUmsConfig writes only configs whose isChanged returns
			// true.
			newUmsConfig.setChangedClear();

			umsConfigList.add(newUmsConfig);
		}

		try {
			resultSet.close();
			statement.close();
		} catch (SQLException e2) {
			umsConfigList = null;
			e2.printStackTrace();
		}

		return umsConfigList;
	}

	/**
	 * ISqlObject overload of the same load. Numeric columns are cast to Number and read with
	 * intValue, so any numeric class the record holds is accepted.
	 */
	public static List<UmsConfig> loadUmsConfig(ISqlObject conn, String requirements) {
		if (null == conn)
			return null;

		if (conn.isConnect()) {
			if (null == requirements) {
				conn.setQuery(String.format(UMS_CFG_SELECT_QUERY, ""));
			} else {
				conn.setQuery(String.format(UMS_CFG_SELECT_QUERY, requirements));
			}

			List<ResultRecord> list = conn.execute().getResult();
			List<UmsConfig> umsConfigList = new ArrayList<UmsConfig>();

			for (ResultRecord record : list) {
				UmsConfig newUmsConfig = new UmsConfig();

				newUmsConfig.setTagId((String) record.getColumn("TAG_ID"));
				newUmsConfig.setAlarmMsg((String) record.getColumn("ALARM_MSG"));
				newUmsConfig.setAlarmGroup((String) record.getColumn("ALARM_GROUP_ID"));
				newUmsConfig.setAlarmLevel(((Number) record.getColumn("ALARM_LEVEL")).intValue());
				newUmsConfig.setAlarmType(((Number) record.getColumn("ALARM_TYPE")).intValue());

				if (((Number) record.getColumn("USE_SMS")).intValue() > 0) {
					newUmsConfig.setTransferType(newUmsConfig.getTransferType() + 1);
				}

				if (((Number) record.getColumn("USE_EMAIL")).intValue() > 0) {
					newUmsConfig.setTransferType(newUmsConfig.getTransferType() + 2);
				}

				newUmsConfig.setChangedClear();

				umsConfigList.add(newUmsConfig);
			}

			return umsConfigList;
		}

		return null;

	}

	/**
	 * configList must not be null. Only changed configs are written, each through an update when
	 * its tag and alarm type row exists and an insert otherwise. The result is true only if every
	 * write reported exactly one affected row. Writing continues after a failed write, and SQL
	 * exceptions propagate.
	 */
	public static boolean saveUmsConfig(Connection conn, List<UmsConfig> configList) throws Exception {
		boolean isSuccess = true;
		PreparedStatement statement = conn.prepareStatement(VERIFY_QUERY);
		PreparedStatement updateStatement = null;
		ResultSet resultSet = null;
		int exist = 0;
		int changedCount = 0;
		// The counter is read once, before the loop, so every row written in this call shares one
		// CHANGED_COUNT value.
		PreparedStatement maxCountStatement = conn.prepareStatement(MAX_COUNT_QUERY);
		resultSet = maxCountStatement.executeQuery();
		resultSet.next();
		changedCount = resultSet.getInt("MAX") + 1;

		// Also lifts a zero or negative stored maximum to 1.
		if (changedCount <= 1) {
			changedCount = 1;
		}

		try {
			resultSet.close();
			maxCountStatement.close();
		} catch (SQLException e2) {
		}

		// The verify statement is prepared once and reused, with its two parameters rebound for
		// each config.
		for (UmsConfig umsConfig : configList) {
			if (umsConfig.isChanged()) {
				statement.setString(1, umsConfig.getTagId());
				statement.setInt(2, umsConfig.getAlarmType());

				resultSet = statement.executeQuery();
				resultSet.next();

				exist = resultSet.getInt("EXIST");
				try {
					resultSet.close();
				} catch (SQLException e2) {
				}

				// Existence decides the statement. The update keys on tag and alarm type, so if
				// several rows share that pair, the count is not 1 and the success flag turns
				// false.
				if (exist > 0) {
					updateStatement = conn.prepareStatement(UMS_CONFIG_UPDATE_QUERY);
					updateStatement.setString(1, umsConfig.isUseSms());
					updateStatement.setString(2, umsConfig.isUseEmail());
					updateStatement.setString(3, umsConfig.getSmsTargetList());
					updateStatement.setString(4, umsConfig.getEmailTargetList());
					updateStatement.setInt(5, changedCount);
					updateStatement.setString(6, umsConfig.getTagId());
					updateStatement.setInt(7, umsConfig.getAlarmType());
				} else {
					updateStatement = conn.prepareStatement(UMS_CONFIG_INSERT_QUERY);
					updateStatement.setString(1, umsConfig.getTagId());
					updateStatement.setInt(2, umsConfig.getAlarmType());
					updateStatement.setString(3, umsConfig.isUseSms());
					updateStatement.setString(4, umsConfig.isUseEmail());
					updateStatement.setString(5, umsConfig.getSmsTargetList());
					updateStatement.setString(6, umsConfig.getEmailTargetList());
					updateStatement.setInt(7, changedCount);
				}
				
				// A non-short-circuit AND, so one failed write keeps the result false while later
				// configs are still written.
				isSuccess &= (1 == updateStatement.executeUpdate());
				
				try {
					updateStatement.close();
				} catch (SQLException e) {
				}			
			}
		}
		
		try {
			statement.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * Returns the users with an enabled target row for this tag and alarm type, one entry per
	 * matching row. A user enabled for both transfer types therefore appears twice, with different
	 * TRANSFER_TYPE values. A null tagId gives null.
	 */
	public static List<UmsUser> loadSelectedUserList(Connection conn, String tagId, int alarmType) throws SQLException {
		if (null == tagId)
			return null;

		Statement statement = conn.createStatement();
		// tagId is quote-escaped before it is placed inside the literal. alarmType is formatted as
		// digits inside quotes.
		ResultSet resultSet = statement.executeQuery(String.format(SELECTED_USER_SELECT_QUERY, escapeQuote(tagId), alarmType));
		List<UmsUser> selectedUserList = new ArrayList<UmsUser>();

		while (resultSet.next()) {
			UmsUser newUser = new UmsUser();

			newUser.setTransferType(resultSet.getInt("TRANSFER_TYPE"));
			newUser.setUserName(resultSet.getString("NM"));
			newUser.setUserId(resultSet.getString("USRID"));
			newUser.setPart(resultSet.getString("ADDTCD"));
			newUser.setPhoneNumber(resultSet.getString("TELHP"));
			newUser.setEmailAddress(resultSet.getString("EMAIL"));
			newUser.setLevel(resultSet.getString("ATHCD"));
			newUser.setState(resultSet.getString("SRVCCLCD"));

			selectedUserList.add(newUser);
		}

		try {
			resultSet.close();
			statement.close();
		} catch (SQLException e2) {
			selectedUserList = null;
			e2.printStackTrace();
		}

		return selectedUserList;
	}

	/**
	 * Checks tagId before the handle. A null for either, or a disconnected handle, gives null.
	 */
	public static List<UmsUser> loadSelectedUserList(ISqlObject conn, String tagId, int alarmType) {
		if (null == tagId)
			return null;
		
		if (null == conn)
			return null;
		
		if (conn.isConnect()) {
			// Builds the same joined query as the Connection overload, with the escaped tag id.
			conn.setQuery(String.format(SELECTED_USER_SELECT_QUERY, escapeQuote(tagId), alarmType));
			List<ResultRecord> list = conn.execute().getResult();
			List<UmsUser> selectedUserList = new ArrayList<UmsUser>();

			for (ResultRecord record : list) {
				UmsUser newUser = new UmsUser();

				newUser.setTransferType(((Number) record.getColumn("TRANSFER_TYPE")).intValue());
				newUser.setUserName((String) record.getColumn("NM"));
				newUser.setUserId((String) record.getColumn("USRID"));
				newUser.setPart((String) record.getColumn("ADDTCD"));
				newUser.setPhoneNumber((String) record.getColumn("TELHP"));
				newUser.setEmailAddress((String) record.getColumn("EMAIL"));
				newUser.setLevel((String) record.getColumn("ATHCD"));
				newUser.setState((String) record.getColumn("SRVCCLCD"));

				selectedUserList.add(newUser);
			}

			return selectedUserList;
		}

		return null;
	}

	/**
	 * Turns on each selected user's target row for this tag and alarm type, and turns off rows for
	 * deselected users. Every changed row is stamped with one new CHANGED_COUNT. selectedUserList
	 * must not be null, while deselectedUserList may be. Returns true only if every executed write
	 * affected exactly one row.
	 */
	public static boolean saveUmsUserList(Connection conn, List<UmsUser> selectedUserList, List<UmsUser> deselectedUserList, String tagId,
			int alarmType) throws Exception {
		boolean isSuccess = true;
		// Two reusable prepared checks: the first for whether the row exists, the second for
		// whether it exists and is already enabled.
		PreparedStatement statement = conn.prepareStatement(TARGET_VERIFY_QUERY);
		PreparedStatement verifyStatement = conn.prepareStatement(TRANSFER_USE_VERIFY_QUERY);
		PreparedStatement updateStatement = null;
		ResultSet resultSet = null;

		int exist = 0;
		int changedCount = 0;
		PreparedStatement maxCountStatement = conn.prepareStatement(MAX_COUNT_QUERY);
		resultSet = maxCountStatement.executeQuery();
		resultSet.next();
		changedCount = resultSet.getInt("MAX") + 1;

		if (changedCount <= 1) {
			changedCount = 1;
		}

		try {
			resultSet.close();
			maxCountStatement.close();
		} catch (SQLException e2) {
		}

		// Per selected user: an enabled row is skipped and keeps its old counter, a disabled row
		// is updated to Y, and a missing row is inserted as Y.
		for (UmsUser user : selectedUserList) {
			statement.setString(1, tagId);
			statement.setInt(2, alarmType);
			statement.setInt(3, user.getTransferType());
			statement.setString(4, user.getUserId());

			resultSet = statement.executeQuery();
			resultSet.next();

			exist = resultSet.getInt("EXIST");

			try {
				resultSet.close();
			} catch (SQLException e2) {
			}

			// COUNT(*) always yields one row, so the next call before each EXIST read finds a row.
			if (exist > 0) {
				verifyStatement.setString(1, tagId);
				verifyStatement.setInt(2, alarmType);
				verifyStatement.setInt(3, user.getTransferType());
				verifyStatement.setString(4, user.getUserId());

				resultSet = verifyStatement.executeQuery();
				resultSet.next();

				exist = resultSet.getInt("EXIST");

				try {
					resultSet.close();
				} catch (SQLException e2) {
				}

				// Transfer already enabled for this user; nothing to update.
				if (exist > 0) {
					continue;
				}

				updateStatement = conn.prepareStatement(UMS_TARGET_UPDATE_QUERY);
				updateStatement.setString(1, "Y");
				updateStatement.setInt(2, changedCount);
				updateStatement.setString(3, tagId);
				updateStatement.setInt(4, alarmType);
				updateStatement.setInt(5, user.getTransferType());
				updateStatement.setString(6, user.getUserId());
			} else {
				updateStatement = conn.prepareStatement(UMS_TARGET_INSERT_QUERY);
				updateStatement.setString(1, tagId);
				updateStatement.setInt(2, alarmType);
				updateStatement.setInt(3, user.getTransferType());
				updateStatement.setString(4, "Y");
				updateStatement.setString(5, user.getUserId());
				updateStatement.setInt(6, changedCount);
			}
			
			// Only executed writes affect the result. Users skipped by the continue leave
			// isSuccess unchanged.
			isSuccess &= (1 == updateStatement.executeUpdate());

			try {
				updateStatement.close();
			} catch (SQLException e) {
			}
		}

		// Deselection never inserts rows. Only existing rows are set to N, whatever their current
		// TRANSFER_YN, and each of them gets the new counter.
		if (null != deselectedUserList) {
			for (UmsUser user : deselectedUserList) {
				statement.setString(1, tagId);
				statement.setInt(2, alarmType);
				statement.setInt(3, user.getTransferType());
				statement.setString(4, user.getUserId());

				resultSet = statement.executeQuery();
				resultSet.next();

				exist = resultSet.getInt("EXIST");

				try {
					resultSet.close();
				} catch (SQLException e2) {
				}

				// A user with no row for this tag, alarm type and transfer type is passed over
				// without a write.
				if (exist > 0) {
					updateStatement = conn.prepareStatement(UMS_TARGET_UPDATE_QUERY);
					updateStatement.setString(1, "N");
					updateStatement.setInt(2, changedCount);
					updateStatement.setString(3, tagId);
					updateStatement.setInt(4, alarmType);
					updateStatement.setInt(5, user.getTransferType());
					updateStatement.setString(6, user.getUserId());
					
					isSuccess &= (1 == updateStatement.executeUpdate());

					try {
						updateStatement.close();
					} catch (SQLException e) {
					}
				}
			}
		}

		try {
			statement.close();
			verifyStatement.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}

		return isSuccess;
	}
	
	/**
	 * Same decision flow as the Connection overload, but each statement is a formatted string run
	 * through the handle. Returns false at once for a null or disconnected handle. Exceptions from
	 * execution or casts propagate.
	 */
	public static boolean saveUmsUserList(ISqlObject conn, List<UmsUser> selectedUserList, List<UmsUser> deselectedUserList, String tagId,
			int alarmType) throws Exception {
		if (null == conn)
			return false;
		
		boolean isSuccess = true;

		if (conn.isConnect()) {
			int exist = 0;
			int changedCount = 0;

			conn.setQuery(MAX_COUNT_QUERY);
			
			// The aggregate query always returns one row, so first() has a record. Its MAX column
			// is read as a Number and then incremented.
			changedCount = ((Number) conn.execute().first().getColumn("MAX")).intValue() + 1;
	
			if (changedCount <= 1) {
				changedCount = 1;
			}
	
			for (UmsUser user : selectedUserList) {
				// String values are escaped and wrapped in single quotes here, because the
				// SQLOBJECT templates leave the %s slots unquoted. For example, a user id of ab'c
				// becomes 'ab''c'.
				conn.setQuery(String.format(TARGET_VERIFY_QUERY_SQLOBJECT, "\'" + escapeQuote(tagId) + "\'", alarmType, user.getTransferType(), "\'" + escapeQuote(user.getUserId()) + "\'"));
				
				exist = ((Number) conn.execute().first().getColumn("EXIST")).intValue();

				if (exist > 0) {
					conn.setQuery(String.format(TRANSFER_USE_VERIFY_QUERY_SQLOBJECT, "\'" + escapeQuote(tagId) + "\'", alarmType, user.getTransferType(), "\'" + escapeQuote(user.getUserId()) + "\'"));
					
					exist = ((Number) conn.execute().first().getColumn("EXIST")).intValue();

					// Transfer already enabled for this user; nothing to update.
					if (exist > 0) {
						continue;
					}

					conn.setQuery(String.format(UMS_TARGET_UPDATE_QUERY_SQLOBJECT, "\'Y\'", changedCount, "\'" + escapeQuote(tagId) + "\'", alarmType, user.getTransferType(), "\'" + escapeQuote(user.getUserId()) + "\'"));
				} else {
					conn.setQuery(String.format(UMS_TARGET_INSERT_QUERY_SQLOBJECT, "\'" + escapeQuote(tagId) + "\'", alarmType, user.getTransferType(), "\'Y\'", "\'" + escapeQuote(user.getUserId()) + "\'", changedCount));
				}
				
				// executeUpdate on the handle returns a boolean, which is ANDed into the result.
				// An enabled row is skipped by the continue above and adds nothing.
				isSuccess &= (conn.executeUpdate());
			}
	
			// As in the Connection overload, deselected users without a row are ignored, and
			// existing rows are set to N with the new counter.
			if (null != deselectedUserList) {
				for (UmsUser user : deselectedUserList) {
					conn.setQuery(String.format(TARGET_VERIFY_QUERY_SQLOBJECT, "\'" + escapeQuote(tagId) + "\'", alarmType, user.getTransferType(), "\'" + escapeQuote(user.getUserId()) + "\'"));
					
					exist = ((Number) conn.execute().first().getColumn("EXIST")).intValue();

					if (exist > 0) {
						conn.setQuery(String.format(UMS_TARGET_UPDATE_QUERY_SQLOBJECT, "\'N\'", changedCount, "\'" + escapeQuote(tagId) + "\'", alarmType, user.getTransferType(), "\'" + escapeQuote(user.getUserId()) + "\'"));
						
						isSuccess &= (conn.executeUpdate());
					}
				}
			}
		} else {
			return false;
		}

		return isSuccess;
	}

	// Doubles single quotes so the value stays inside an SQL string literal.
	private static String escapeQuote(String value) {
		// Null passes through unchanged. Otherwise each single quote is doubled, so O'Neil becomes
		// O''Neil.
		return null == value ? null : value.replace("\'", "\'\'");
	}
}
