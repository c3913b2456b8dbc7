/*
 * Supplies schema SQL for each DBMS for the HMI config and history tables from class path
 * resources. The constructor reads the bundle resources.sql.schema once, taking a count key for
 * each group and then that many numbered name and file key pairs into two parallel lists per
 * group. Each create or drop getter builds a path from RESOURCE_ROOT, the DBMS directory, the
 * action and the group, loads every file as one string, and rebuilds its list on each call. Drop
 * lists are reversed so objects are dropped in the opposite order to creation.
 */
package com.nortenor.uclair.database;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * <pre>
 * HMIData DML, Query 제공을 위한 Resource Provider 객체.
 * 
 * - Config, History 객체 List 를 제공하며 해당 객체를 생성하기 위한 생성 SQL, 삭제 SQL List 제공
 * </pre>
 */
public class HMISchemaSql {

	// Resources Config
	// Resource 위치 
	public static final String RESOURCE_ROOT = "/resources/sql/";
	// Resource HMI Configuration Table SQL 결정을 위한 Key Prefix
	public static final String CONFIG_PREFIX = "hmi.config.object.";
	// Resource HMI History Table SQL 결정을 위한 Key Prefix
	public static final String HISTORY_PREFIX = "hmi.history.object.";
	// Resource HMI 생성 SQL 경로
	public static final String CREATE_FILE_PATH = "create";
	// Resource HMI 삭제 SQL 경로
	public static final String DROP_FILE_PATH = "drop";
	
	// Resource Path 얻기 위한 Key Suffix
	public static final String COUNT = "count";
	/**
	 * Suffixes start with a dot so that prefix, index and suffix join into keys like
	 * hmi.config.object.1.name and hmi.config.object.1.file.
	 */
	public static final String NAME = ".name";
	public static final String FILE_NAME = ".file";

	// DBMS Type 
	public static final int DBMS_ORACLE = 1;
	public static final int DBMS_MSSQL = 2; 
	public static final int DBMS_MYSQL = 3;
	public static final int DBMS_ALTIBASE = 4;
	public static final int DBMS_HSQLDB = 10;

	/**
	 * Selects the SQL directory through getDBMSPath; a value other than the DBMS_ constants maps
	 * to no directory, and every create and drop getter then returns an empty list.
	 */
	private int dbmsType;
	// Resources Config.
	private List<String> configObjectNameList;
	/**
	 * Kept parallel to configObjectNameList: entries are added in pairs, so index i in both lists
	 * comes from the same numbered key pair.
	 */
	private List<String> configQueryFileList;
	// Resources History.
	private List<String> historyObjectNameList;
	/**
	 * Parallel to historyObjectNameList in the same way as the config lists.
	 */
	private List<String> historyQueryFileList;
	
	/**
	 * Hold the result of the latest getter call; each call replaces them with a freshly built
	 * list.
	 */
	private List<String> configCreateQueryList;
	private List<String> configDropQueryList;
	private List<String> historyCreateQueryList;
	private List<String> historyDropQueryList;
	
	/**
	 * Returns a new instance on every call, so each call reloads the resource bundle.
	 */
	public static HMISchemaSql getInstance(int dbmsType) {
		return new HMISchemaSql(dbmsType);
	}

	private void initResource() {
		final String configFileName = "resources.sql.schema";
		
		// A missing bundle throws MissingResourceException here, before the try block, so it
		// escapes the constructor instead of being printed.
		ResourceBundle configResource = ResourceBundle.getBundle(configFileName);

		try {
			// Config Resource Key를 얻기 위한 Prefix 
			StringBuilder resourceKey = new StringBuilder();
			
			// With a count of N, keys 1 to N are read; a count of 0 leaves the list empty, and a
			// non-numeric count throws and is caught below, skipping everything after it.
			int objectCount = Integer.parseInt(configResource.getString(CONFIG_PREFIX + COUNT));
			configObjectNameList = new LinkedList<String>();
			configQueryFileList = new LinkedList<String>();

			String objectName = null;
			String queryFileName = null;
			for (int i = 1; i <= objectCount; i++) {
				objectName = configResource.getString(resourceKey.append(CONFIG_PREFIX).append(i).append(NAME).toString());
				// The shared builder is cleared after each lookup so the next key does not append
				// to the previous one.
				resourceKey.setLength(0);
				queryFileName = configResource.getString(resourceKey.append(CONFIG_PREFIX).append(i).append(FILE_NAME).toString());
				resourceKey.setLength(0);
				if (objectName != null && queryFileName != null) {
					configObjectNameList.add(objectName);
					configQueryFileList.add(queryFileName);
				} else {
					System.out.println("Config Schema : " + objectName + " or " + queryFileName + " is not correct.");
				}
			}

			// History Resource Key를 얻기 위한 Prefix 
			resourceKey.setLength(0);
			objectCount = Integer.parseInt(configResource.getString(HISTORY_PREFIX + COUNT));
			historyObjectNameList = new LinkedList<String>();
			historyQueryFileList = new LinkedList<String>();

			for (int i = 1; i <= objectCount; i++) {
				objectName = configResource.getString(resourceKey.append(HISTORY_PREFIX).append(i).append(NAME).toString());
				resourceKey.setLength(0);
				queryFileName = configResource.getString(resourceKey.append(HISTORY_PREFIX).append(i).append(FILE_NAME).toString());
				resourceKey.setLength(0);
				if (objectName != null && queryFileName != null) {
					historyObjectNameList.add(objectName);
					historyQueryFileList.add(queryFileName);
				} else {
					System.out.println("History Schema : " + objectName + " or " + queryFileName + " is not correct.");
				}
			}

		} catch (Exception e) {
			// Failures while reading keys are only printed; lists already created keep the pairs
			// added before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * DBMS Type에 따른 SQL Resource 경로
	 * 
	 * @param theDbType
	 * @return
	 */
	private String getDBMSPath(int theDbType) {
		String dbTypePath = null;
		
		// An unrecognised type leaves dbTypePath null, which each query getter checks before
		// building paths.
		switch (theDbType) {
			case DBMS_ORACLE:
				dbTypePath = "oracle";
				break;
			case DBMS_MSSQL:
				dbTypePath = "mssql";
				break;
			case DBMS_MYSQL:
				dbTypePath = "mysql";
				break;
			case DBMS_ALTIBASE:
				dbTypePath = "altibase";
				break;
			case DBMS_HSQLDB:
				dbTypePath = "hsqldb";
				break;
		}
		
		return dbTypePath;
	}

	/**
	 * Resource SQL 문을 String 형태로 읽음
	 * @param resourceName
	 * @return
	 */
	private String getResourceString(String resourceName) {
		if (null == resourceName) {
			return null;
		}
		
		String resultQueryStr = null;
		try {
			// The leading slash in RESOURCE_ROOT makes Class.getResourceAsStream treat the name as
			// absolute on the class path rather than relative to this class's package.
			Class<?> loader = this.getClass();
			InputStream in = null;
			in = loader.getResourceAsStream(resourceName);
			
			// A missing resource gives a null stream, so this line throws; the exception is
			// printed, null is returned, and callers leave that file out.
			byte[] bytes = in.readAllBytes();
			in.close();
			
			// Bytes are decoded with the platform default charset.
			resultQueryStr = new String(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultQueryStr;
	}

	/**
	 * The name and file lists are loaded here, before any getter can use them.
	 */
	public HMISchemaSql(int dbmsType) {
		this.dbmsType = dbmsType;
		initResource();
	}

	// Config Object Query
	public List<String> getHMIConfigObjectNameList() {
		return new ArrayList<String>(configObjectNameList);
	}

	// History Object Query
	public List<String> getHMIHistoryObjectNameList() {
		return new ArrayList<String>(historyObjectNameList);
	}

	// Config Object Query
	public List<String> getHMIConfigCreateQueryList() {
		String resourcePath = getDBMSPath(dbmsType);

		// Create Query 만들기
		configCreateQueryList = new ArrayList<String>(configObjectNameList.size());
		// The size check uses the name list while the loop walks the file list; both were filled
		// together, so they have the same length.
		if (null != resourcePath && 0 < configObjectNameList.size()) {
			StringBuilder resourceBuffer = new StringBuilder();
			for (int i = 0; i < configQueryFileList.size(); i++) {
				// Example: dbmsType 1 and a file entry T.sql give
				// /resources/sql/oracle/create/config/T.sql.
				resourceBuffer.append(RESOURCE_ROOT).append(resourcePath).append("/").append(CREATE_FILE_PATH).append("/config/")
					.append(configQueryFileList.get(i));
				String queryText = getResourceString(resourceBuffer.toString());
				resourceBuffer.setLength(0);

				if (null != queryText) {
					configCreateQueryList.add(queryText);
				}
			}
		}

		return configCreateQueryList;
	}

	// History Object Query
	public List<String> getHMIHistoryCreateQueryList() {
		String resourcePath = getDBMSPath(dbmsType);

		// Create Query 만들기
		historyCreateQueryList = new ArrayList<String>(historyObjectNameList.size());
		if (null != resourcePath && 0 < historyObjectNameList.size()) {
			StringBuilder resourceBuffer = new StringBuilder();
			for (int i = 0; i < historyQueryFileList.size(); i++) {
				// Same layout with the history directory, for example
				// /resources/sql/mysql/create/history/T.sql for dbmsType 3.
				resourceBuffer.append(RESOURCE_ROOT).append(resourcePath).append("/").append(CREATE_FILE_PATH).append("/history/")
					.append(historyQueryFileList.get(i));
				String queryText = getResourceString(resourceBuffer.toString());
				resourceBuffer.setLength(0);

				if (null != queryText) {
					historyCreateQueryList.add(queryText);
				}
			}
		}

		return historyCreateQueryList;
	}

	// Config Drop Query
	public List<String> getHMIConfigDropQueryList() {
		String resourcePath = getDBMSPath(dbmsType);

		// Drop Query 만들기
		configDropQueryList = new ArrayList<String>(configObjectNameList.size());
		if (null != resourcePath && 0 < configObjectNameList.size()) {
			StringBuilder resourceBuffer = new StringBuilder();
			for (int i = 0; i < configQueryFileList.size(); i++) {
				resourceBuffer.append(RESOURCE_ROOT).append(resourcePath).append("/").append(DROP_FILE_PATH).append("/config/")
					.append(configQueryFileList.get(i));
				String queryText = getResourceString(resourceBuffer.toString());
				resourceBuffer.setLength(0);
				if (null != queryText) {
					configDropQueryList.add(queryText);
				}
			}
		}
		// Reversing after loading means the file listed last in the bundle is dropped first; files
		// that failed to load are already left out, and the rest keep their reversed order.
		Collections.reverse(configDropQueryList);

		return configDropQueryList;
	}

	// History Drop Query
	public List<String> getHMIHistoryDropQueryList() {
		String resourcePath = getDBMSPath(dbmsType);

		// Drop Query 만들기
		historyDropQueryList = new LinkedList<String>();
		if (null != resourcePath && 0 < historyObjectNameList.size()) {
			StringBuilder resourceBuffer = new StringBuilder();
			for (int i = 0; i < historyQueryFileList.size(); i++) {
				resourceBuffer.append(RESOURCE_ROOT).append(resourcePath).append("/").append(DROP_FILE_PATH).append("/history/")
					.append(historyQueryFileList.get(i));
				String queryText = getResourceString(resourceBuffer.toString());
				resourceBuffer.setLength(0);
				if (null != queryText) {
					historyDropQueryList.add(queryText);
				}
			}
		}

		// Reversed like the config drop list, so history objects are dropped from the highest
		// number down.
		Collections.reverse(historyDropQueryList);
		return historyDropQueryList;
	}

}
