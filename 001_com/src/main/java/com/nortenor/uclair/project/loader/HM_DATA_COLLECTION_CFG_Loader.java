/*
 * Maps rows of the HM_DATA_COLLECTION_CFG table to and from the per-node collection objects held
 * in a DataCollectionConfiguration. load reads every row and finds or creates the node's
 * CollectionList. It then finds or creates the alarm, operation, change or named trend collection
 * for the row's type and copies the retention, file-logging, trend and sampling settings onto it.
 * save empties the table and writes one row per collection of each node, filling columns that do
 * not apply with null. Tags read by HM_DATA_COLLECTION_TAG_LIST_Loader attach only to collections
 * that this load has already created, so this load must run first.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.collection.AlarmDataCollection;
import com.nortenor.uclair.collection.ChangeDataCollection;
import com.nortenor.uclair.collection.CollectionList;
import com.nortenor.uclair.collection.DataCollection;
import com.nortenor.uclair.collection.ICollectionConstants;
import com.nortenor.uclair.collection.OperationDataCollection;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.project.DataCollectionConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

/**
 * Holds only SQL text as static constants; both methods are static and keep no state between
 * calls.
 */
public class HM_DATA_COLLECTION_CFG_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_DATA_COLLECTION_CFG";
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_DATA_COLLECTION_CFG WHERE NODE_ID = ? AND COLLECTION_NAME = ? AND COLLECTION_TYPE = ?";
	public static final String DELETE_ALL_QUERY = "DELETE FROM HM_DATA_COLLECTION_CFG";
	/**
	 * The fifteen placeholders are bound by position in save, so the column order here must match
	 * the set indexes 1 to 15 used there.
	 */
	public static final String INSERT_QUERY =
		"INSERT INTO HM_DATA_COLLECTION_CFG " +
		"(" +
		"NODE_ID, " +
		"COLLECTION_NAME, " +
		"COLLECTION_TYPE, " +
		"DATA_RETAIN_DAYS, " +
		"DATA_ARRANGE_TIME, " +
		"LOGGING_YN, " +
		"LOGGING_MODE, " +
		"LOGGING_FILE_TYPE, " +
		"LOGGING_FILE_PATH, " +
		"TREND_DATA_MODE, " +
		"TREND_CYCLE, " +
		"SAMPLING_CYCLE, " +
		"SAMPLE_DATA_MEAN_METHOD, " +
		"SAMPLING_DATA_LOGGING_YN, " +
		"SAMPLING_DATA_LOGGING_PATH" +
		") " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String UPDATE_QUERY =
		"UPDATE HM_DATA_COLLECTION_CFG " +
		"SET " +
		"DATA_RETAIN_DAYS = ?, " +
		"DATA_ARRANGE_TIME = ?, " +
		"LOGGING_YN = ?, " +
		"LOGGING_MODE = ?, " +
		"LOGGING_FILE_TYPE = ?, " +
		"LOGGING_FILE_PATH = ?, " +
		" " +
		"TREND_DATA_MODE = ?, " +
		"TREND_CYCLE = ?, " +
		"SAMPLING_CYCLE = ?, " +
		"SAMPLE_DATA_MEAN_METHOD = ?, " +
		"SAMPLING_DATA_LOGGING_YN = ?, " +
		"SAMPLING_DATA_LOGGING_PATH = ? " +
		"WHERE " +
		"NODE_ID = ? AND " +
		"COLLECTION_NAME = ? AND " +
		"COLLECTION_TYPE = ?";
	public static final String DELETE_QUERY = "DELETE FROM HM_DATA_COLLECTION_CFG WHERE NODE_ID = ? AND COLLECTION_NAME = ? AND COLLECTION_TYPE = ?";

	/**
	 * Reads the whole table in one pass and merges each row into dataCollectionConf. Existing
	 * CollectionList and collection objects are reused, so rows add to what is already configured
	 * rather than replace it. Closing the Statement in finally also closes its ResultSet under
	 * JDBC rules.
	 */
	public static void load(DataCollectionConfiguration dataCollectionConf, Connection connection) throws Exception {
		Statement statement = connection.createStatement();
		try {
		ResultSet rs = statement.executeQuery(SELECT_QUERY);
		while(rs.next()) {
			String nodeId			= rs.getString("NODE_ID");
			String collectionName	= rs.getString("COLLECTION_NAME");
			int colletionType		= rs.getInt("COLLECTION_TYPE");

			// A node seen for the first time gets a new CollectionList registered under its
			// NODE_ID, so later rows for the same node land in the same list.
			CollectionList collectionList = dataCollectionConf.getCollectionList(nodeId);
			if(null == collectionList) {
				collectionList = new CollectionList(nodeId);
				dataCollectionConf.addCollectionList(collectionList);
			}

			DataCollection dataCollection = null;
			// Alarm, operation and change collections are single per node, while trend collections
			// are keyed by COLLECTION_NAME, so one node can hold several trends. A type value
			// outside these six cases leaves dataCollection null, and the row is then skipped
			// below.
			switch(colletionType) {
			case ICollectionConstants.TYPE_ALARM:
				AlarmDataCollection alarmCollection = collectionList.getAlarmCollection();
				if(null == alarmCollection) {
					alarmCollection = new AlarmDataCollection();
					collectionList.setAlarmCollection(alarmCollection);
				}
				dataCollection = alarmCollection;
				break;
			case ICollectionConstants.TYPE_OPERATION:
				OperationDataCollection operationCollection = collectionList.getOperationCollection();
				if(null == operationCollection) {
					operationCollection = new OperationDataCollection();
					collectionList.setOperationCollection(operationCollection);
				}
				dataCollection = operationCollection;
				break;
			case ICollectionConstants.TYPE_CHANGE:
				ChangeDataCollection changeCollection = collectionList.getChangeCollection();
				if(null == changeCollection) {
					changeCollection = new ChangeDataCollection();
					collectionList.setChangeCollection(changeCollection);
				}
				dataCollection = changeCollection;
				break;
			case ICollectionConstants.TYPE_MINUTE_TREND:
			case ICollectionConstants.TYPE_HOUR_TREND:
			case ICollectionConstants.TYPE_DAY_TREND:
				TrendDataCollection trendCollection = collectionList.getTrendDataCollection(collectionName);
				if(null == trendCollection) {
					trendCollection = new TrendDataCollection();
					trendCollection.setCollectionName( collectionName);

					// the trend cycle unit depends on the collection type
					int trendCycleUnit = Calendar.MINUTE;
					// Minute trends keep the default Calendar.MINUTE; a TYPE_HOUR_TREND row gives
					// Calendar.HOUR and a TYPE_DAY_TREND row gives Calendar.DATE. The unit is set
					// only when the trend is first created, so a later row with the same name but
					// another trend type keeps the first unit.
					if(ICollectionConstants.TYPE_HOUR_TREND == colletionType) trendCycleUnit = Calendar.HOUR;
					else if(ICollectionConstants.TYPE_DAY_TREND == colletionType) trendCycleUnit = Calendar.DATE;
					trendCollection.setTrendCycleUnit(trendCycleUnit);
					collectionList.addTrendDataCollection(trendCollection);
				}
				dataCollection = trendCollection;
				break;
			}

			// Collection 정보 읽기
			if(null != dataCollection) {
				// These setters overwrite earlier values, so when two rows resolve to the same
				// collection the row read last wins.
				int keepingDays = rs.getInt("DATA_RETAIN_DAYS");
				int arrangeTime = rs.getInt("DATA_ARRANGE_TIME");

				dataCollection.setKeepingDays(keepingDays);
				dataCollection.setArrangeTime(arrangeTime);
				// LOGGING_YN is compared case-insensitively, so "y" also enables logging. Any
				// other value disables it, and then the mode, file type and path columns are not
				// read and the collection keeps its previous values for them.
				dataCollection.setUseFileLogging(rs.getString("LOGGING_YN").equalsIgnoreCase("Y") ? true : false);
				if(dataCollection.isUseFileLogging()) {
					int loggingMode		= rs.getInt("LOGGING_MODE");
					int loggingFileType	= rs.getInt("LOGGING_FILE_TYPE");
					String loggingFilePath	= rs.getString("LOGGING_FILE_PATH");

					dataCollection.setLoggingMode(loggingMode);
					dataCollection.setLoggingFileType(loggingFileType);
					dataCollection.setLoggingFilePath(loggingFilePath);
				}

				// Trend Collection 정보 읽기
				if(dataCollection instanceof TrendDataCollection) {
					TrendDataCollection trendCollection = (TrendDataCollection)dataCollection;
					int mode		= rs.getInt("TREND_DATA_MODE");
					int trendCycle	= rs.getInt("TREND_CYCLE");

					trendCollection.setMode(mode);
					trendCollection.setTrendCycle(trendCycle);

					// Sampling 정보 읽기
					if(mode == ICollectionConstants.STATISTIC_MODE) {
						int samplingCycle	= rs.getInt("SAMPLING_CYCLE");
						int meanMethod		= rs.getInt("SAMPLE_DATA_MEAN_METHOD");

						trendCollection.setSamplingCycle(samplingCycle);
						trendCollection.setMeanMethod(meanMethod);
						trendCollection.setLogSampling(rs.getString("SAMPLING_DATA_LOGGING_YN").equalsIgnoreCase("Y") ? true : false);
						if(trendCollection.isLogSampling()) {
							trendCollection.setLogSamplingFilePath(rs.getString("SAMPLING_DATA_LOGGING_PATH"));
						}
					}
				}
			}
		}
		} finally {
			statement.close();
		}
	}

	/**
	 * Replaces the table contents: every row is deleted first, then one row per collection is
	 * inserted, so collections no longer in the configuration vanish from the table. The delete
	 * and the inserts run as separate statements on the given connection, so whether they commit
	 * together depends on that connection's commit mode.
	 */
	public static void save(DataCollectionConfiguration dataCollectionConf, Connection connection) throws Exception {
		// 테이블에 내용을 모두 지운다.
		Statement statement = null;
		try {
			statement = connection.createStatement();
			statement.executeUpdate(DELETE_ALL_QUERY);
		} finally {
			if(null != statement) {
				// An exception from close is swallowed here so that it cannot replace an exception
				// thrown by the delete itself.
				try {statement.close();} catch(Exception ee) {}
			}
		}

		// 새로 입력한다.
		PreparedStatement verifyStatement	= connection.prepareStatement(VERIFY_QUERY);
		PreparedStatement insertStatement	= connection.prepareStatement(INSERT_QUERY);
		PreparedStatement updateStatement	= connection.prepareStatement(UPDATE_QUERY);
		try {
		// Each CollectionList's name is written as NODE_ID, the key that load uses to look the
		// list up again.
		for(CollectionList collectionList : dataCollectionConf.getAllCollectionList()) {
			String nodeID = collectionList.getName();

			for(DataCollection dataCollection : collectionList.getAllCollections()) {
				String collectionName	= dataCollection.getCollectionName();
				// The type written to COLLECTION_TYPE is what load later uses to pick the
				// collection kind and, for trends, the cycle unit.
				int type				= dataCollection.getType();
				int keepingDays			= dataCollection.getKeepingDays();
				int arrangeTime			= dataCollection.getArrangeTime();
				String loggingYN		= dataCollection.isUseFileLogging() ? "Y" : "N";

				insertStatement.setString(1, nodeID);
				insertStatement.setString(2, collectionName);
				insertStatement.setInt(3, type);
				insertStatement.setInt(4, keepingDays);
				insertStatement.setInt(5, arrangeTime);
				insertStatement.setString(6, loggingYN);
				if(dataCollection.isUseFileLogging()) {
					int mode		= dataCollection.getLoggingMode();
					int fileType	= dataCollection.getLoggingFileType();
					String filePath	= dataCollection.getLoggingFilePath();

					insertStatement.setInt(7, mode);
					insertStatement.setInt(8, fileType);
					insertStatement.setString(9, filePath);
				} else {
					// Without file logging, columns 7 to 9 are stored as null; load does not read
					// them when LOGGING_YN is not Y.
					insertStatement.setObject(7, null);
					insertStatement.setObject(8, null);
					insertStatement.setObject(9, null);
				}

				// trend collection
				if(dataCollection instanceof TrendDataCollection) {
					TrendDataCollection trendCollection = (TrendDataCollection)dataCollection;

					int trendMode	= trendCollection.getMode();
					int trendCycle	= trendCollection.getTrendCycle();

					insertStatement.setInt(10, trendMode);
					insertStatement.setInt(11, trendCycle);

					// Columns 12 to 15 carry sampling data only in statistic mode. For example, a
					// trend in any other mode is saved with null sampling cycle, mean method, flag
					// and path.
					if(trendMode == ICollectionConstants.STATISTIC_MODE) {
						int samplingCycle	= trendCollection.getSamplingCycle();
						int meanMethod		= trendCollection.getMeanMethod();
						String samplingLogYN = trendCollection.isLogSampling() ? "Y" : "N";
						insertStatement.setInt(12, samplingCycle);
						insertStatement.setInt(13, meanMethod);
						insertStatement.setString(14, samplingLogYN);
						if(trendCollection.isLogSampling()) {
							insertStatement.setString(15, trendCollection.getLogSamplingFilePath());
						} else {
							insertStatement.setString(15, null);
						}
					} else {
						insertStatement.setObject(12, null);
						insertStatement.setObject(13, null);
						insertStatement.setObject(14, null);
						insertStatement.setObject(15, null);
					}
				} else {
					// Non-trend collections have no trend or sampling settings, so all of columns
					// 10 to 15 are null.
					insertStatement.setObject(10, null);
					insertStatement.setObject(11, null);
					insertStatement.setObject(12, null);
					insertStatement.setObject(13, null);
					insertStatement.setObject(14, null);
					insertStatement.setObject(15, null);
				}
				// Each collection is inserted immediately with its own executeUpdate rather than
				// being batched.
				insertStatement.executeUpdate();
			}
		}
		} finally {
		// The three prepared statements are closed together, and a close failure is only printed
		// so that it does not hide an exception from the loop.
		try {
			verifyStatement.close();
			insertStatement.close();
			updateStatement.close();
		} catch(SQLException e) {
			e.printStackTrace();
		}
		}
	}
}
