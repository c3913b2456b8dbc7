/*
 * Holds the connection settings of one database, bound to XML attributes through its fields, and
 * turns them into a JDBC driver class name and connection URLs. The DBMS type name, compared
 * without case against the DBMS_ constants, picks the branch in both getDriverName and the private
 * getServerURL, and an unknown or null type gives null. getServerURL and getSecondaryServerURL
 * build the same URL form from the primary or the secondary address. The secondary URL is built
 * only when isUseRedundancy finds a non-blank secondary address.
 */
package com.nortenor.common.db;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Connection settings of one database; gives the JDBC driver class and URL for its DBMS type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DBConnectionInfo implements Serializable {

	static final long serialVersionUID = 1L;

	// DBMS type names, compared without case.
	public static final String DBMS_ORACLE = "Oracle";
	public static final String DBMS_MSSQL = "MSSQL";
	public static final String DBMS_MYSQL = "MySQL";
	public static final String DBMS_ALTIBASE = "Altibase";
	public static final String DBMS_HSQLDB = "HSQLDB";

	@XmlAttribute(name="ConnectType")
	private int connectType;

	@XmlAttribute(name="DbmsType")
	private String dbmsTypeName;

	@XmlAttribute(name="DsnName")
	private String dsnName;

	@XmlAttribute(name="DatabaseName")
	private String databaseName;

	@XmlAttribute(name="Address")
	private String address;

	@XmlAttribute(name="SecondaryAddress")
	private String secondaryAddress;

	@XmlAttribute(name="ServicePort")
	private int servicePort;

	@XmlAttribute(name="ID")
	private String id;

	@XmlAttribute(name="Password")
	private String password;

	/**
	 * JAXB needs this no-argument constructor to create the object before it fills the fields from
	 * XML.
	 */
	public DBConnectionInfo() {
	}

	public int getConnectType() {
		return connectType;
	}

	public void setConnectType(int connectType) {
		this.connectType = connectType;
	}

	public String getDbmsTypeName() {
		return dbmsTypeName;
	}

	public void setDbmsTypeName(String dbmsTypeName) {
		this.dbmsTypeName = dbmsTypeName;
	}

	public String getDsnName() {
		return dsnName;
	}

	public void setDsnName(String dsnName) {
		this.dsnName = dsnName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSecondaryAddress() {
		return secondaryAddress;
	}

	public void setSecondaryAddress(String secondaryAddress) {
		this.secondaryAddress = secondaryAddress;
	}

	public int getServicePort() {
		return servicePort;
	}

	public void setServicePort(int servicePort) {
		this.servicePort = servicePort;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The JDBC driver class of the DBMS type, or null for an unknown type.
	 */
	public String getDriverName() {
		String driver = null;
		// Calling equalsIgnoreCase on the constant keeps a null dbmsTypeName from throwing; such a
		// name matches no branch, so the method returns null.
		if (DBMS_ORACLE.equalsIgnoreCase(dbmsTypeName)) {
			driver = "oracle.jdbc.OracleDriver";
		} else if (DBMS_MSSQL.equalsIgnoreCase(dbmsTypeName)) {
			driver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		} else if (DBMS_MYSQL.equalsIgnoreCase(dbmsTypeName)) {
			driver = "com.mysql.cj.jdbc.Driver";
		} else if (DBMS_ALTIBASE.equalsIgnoreCase(dbmsTypeName)) {
			driver = "Altibase.jdbc.driver.AltibaseDriver";
		} else if (DBMS_HSQLDB.equalsIgnoreCase(dbmsTypeName)) {
			driver = "org.hsqldb.jdbc.JDBCDriver";
		}
		return driver;
	}

	public String getServerURL() {
		return getServerURL(address);
	}

	/**
	 * The URL of the secondary address, or null when no secondary address is set.
	 */
	public String getSecondaryServerURL() {
		return isUseRedundancy() ? getServerURL(secondaryAddress) : null;
	}

	public boolean isUseRedundancy() {
		// A secondary address made only of blanks counts as unset, so no secondary URL is built
		// for it.
		return (null != secondaryAddress) && (!secondaryAddress.trim().isEmpty());
	}

	/**
	 * A port of 0 or less stands for the DBMS default port. An HSQLDB type without an address
	 * opens the file database named by the database name.
	 */
	private String getServerURL(String host) {
		String url = null;
		if (DBMS_ORACLE.equalsIgnoreCase(dbmsTypeName)) {
			// Example: address db1, servicePort 0 and databaseName ORCL give
			// jdbc:oracle:thin:@//db1:1521/ORCL. A null host or database name is joined in as the
			// text null.
			url = "jdbc:oracle:thin:@//" + host + ":" + getPort(1521) + "/" + databaseName;
		} else if (DBMS_MSSQL.equalsIgnoreCase(dbmsTypeName)) {
			url = "jdbc:sqlserver://" + host + ":" + getPort(1433) + ";databaseName=" + databaseName;
		} else if (DBMS_MYSQL.equalsIgnoreCase(dbmsTypeName)) {
			url = "jdbc:mysql://" + host + ":" + getPort(3306) + "/" + databaseName;
		} else if (DBMS_ALTIBASE.equalsIgnoreCase(dbmsTypeName)) {
			url = "jdbc:Altibase://" + host + ":" + getPort(20300) + "/" + databaseName;
		} else if (DBMS_HSQLDB.equalsIgnoreCase(dbmsTypeName)) {
			// With a null or blank host the HSQLDB URL names a file database, and servicePort is
			// not used; otherwise the URL points at an HSQLDB server.
			if ((null == host) || host.trim().isEmpty()) {
				url = "jdbc:hsqldb:file:" + databaseName;
			} else {
				url = "jdbc:hsqldb:hsql://" + host + ":" + getPort(9001) + "/" + databaseName;
			}
		}
		return url;
	}

	private int getPort(int defaultPort) {
		// Example: a servicePort of 0 or -1 returns defaultPort, and a servicePort of 5000 returns
		// 5000.
		return (servicePort > 0) ? servicePort : defaultPort;
	}
}
