/*
 * Describes one database as a named entry that can be bound to XML with JAXB and serialized, holds
 * connection settings, opens JDBC connections from them with optional failover to a secondary URL,
 * and notifies listeners when its name changes. Field access binds name and isMaster as XML
 * attributes and the connection settings as a child element. The transient change support is left
 * out of both XML and Java serialization and is rebuilt after either one, so registered listeners
 * are not carried across.
 */
package com.nortenor.uclair.database;

import com.nortenor.common.db.DBConnectionInfo;
import com.nortenor.common.db.ErrorChecker;
import com.nortenor.common.util.StringUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Database")
@XmlAccessorType(XmlAccessType.FIELD)
public class Database implements Serializable {

	/**
	 * Returns true only when the connection is non-null and checkQuery runs and yields at least
	 * one row. An empty result is turned into an SQLException so it takes the same false path as a
	 * failed query. The result set and statement are closed in finally whatever the outcome, and a
	 * close failure is printed without changing the answer.
	 */
	public static boolean isValidConnetion(Connection connection, String checkQuery) {
		boolean validated = (null != connection);
		if (validated) {
			Statement st = null;
			ResultSet rs = null;
			try {
				st = connection.createStatement();
				rs = st.executeQuery(checkQuery); 
				if (false == rs.next()) {
					throw new SQLException("Not Validated.");
				}
			} catch (SQLException e) {
				validated = false;
			} finally {
				try {
					if (null != rs) {
						rs.close();
					}
					if (null != st) {
						st.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return validated;
	}
	
	/**
	 * 구성 요소 직렬화를 위한 버전 
	 */
	static final long serialVersionUID = 1L;
	
	public static final String PROP_NAME = "Database Name";
	
	@XmlAttribute(name="Name")
	private String name;
	
	@XmlAttribute(name="isMaster")
	private boolean masterDatabase;
	
	@XmlElement(name="DatabaseConnectionInfo")
	private DBConnectionInfo connectionInfo;
	
	/**
	 * PropertyChange 이벤트 발생을 위한 객체 
	 */
	private transient PropertyChangeSupport changes;

	/**
	 * Sets defaults and reuses readResolve to create the change support, so a new object and a
	 * deserialized one end with the same listener setup.
	 */
	private void initialize() {
		masterDatabase = false;
		connectionInfo = new DBConnectionInfo();

		readResolve();
	}
	
	/**
	 * Java serialization calls this after reading the object; because changes is transient it
	 * arrives null and must be recreated here before setName can fire events.
	 */
	private Object readResolve() {
		changes = new PropertyChangeSupport(this);
		
		return this;
	}
	
	public Database() {
		initialize();
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Fires a PropertyChange event under PROP_NAME only when StringUtils.equals reports a
	 * difference, so setting the same name twice notifies once.
	 */
	public void setName(String newValue) {
		if (false == StringUtils.equals(this.name, newValue)) {
			String oldValue = this.name;
			this.name = newValue;

			changes.firePropertyChange(PROP_NAME, oldValue, newValue);
		}
	}

	public boolean isMasterDatabase() {
		return masterDatabase;
	}

	public void setMasterDatabase(boolean masterDatabase) {
		this.masterDatabase = masterDatabase;
	}

	public DBConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

	public void setConnectionInfo(DBConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	/*
	 * 속성이 변경되었을 경우 이벤트 처리를 위한 리스너 등록 
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (null != changes) {
			changes.addPropertyChangeListener(listener);			
		}
	}

	/*
	 * 속성이 변경되었을 경우 이벤트 처리를 위한 리스너 Remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (null != changes) {
			changes.removePropertyChangeListener(listener);			
		}
	}

	/**
	 * Loads the driver class by name first so DriverManager can find it. With no user ID the
	 * URL-only form is used. The secondary URL is tried when the primary call fails or returns
	 * null and redundancy is on; otherwise an exception from the primary call propagates.
	 */
	public Connection getConnection() throws Exception {
		Class.forName(connectionInfo.getDriverName());
		
		Connection con = null;
		String userId = connectionInfo.getID();
		String password = connectionInfo.getPassword();

		try {
			if (null == userId) {
				con = DriverManager.getConnection(connectionInfo.getServerURL());
			} else {
				con = DriverManager.getConnection(connectionInfo.getServerURL(), userId, password);			
			}
		} catch (SQLException e) {
			if (!connectionInfo.isUseRedundancy()) {
				throw e;
			}
		}

		// Reached with con null either after a swallowed primary failure or when the driver
		// returned null; the secondary URL uses the same credentials, and any exception from it
		// propagates.
		if ((null == con) && (connectionInfo.isUseRedundancy())) {
			if (null == userId) {
				con = DriverManager.getConnection(connectionInfo.getSecondaryServerURL());
			} else {
				con = DriverManager.getConnection(connectionInfo.getSecondaryServerURL(), userId, password);			
			}
		}
		
		return con;
	}

	/**
	 * The checker follows the DBMS type name stored in connectionInfo, so it changes when that
	 * setting changes.
	 */
	public ErrorChecker getErrorChecker() {
		return ErrorChecker.getInstance(connectionInfo.getDbmsTypeName());
	}

}
