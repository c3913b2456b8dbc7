/*
 * Carries the connection settings for a UMS database: either the use of a named system database or
 * a manual Oracle host, port, SID and account. It is serialized by hand through Externalizable.
 * writeExternal emits a version long, then each field in a fixed order with a presence boolean
 * ahead of every nullable string, and readExternal must consume exactly the same sequence.
 */
package com.nortenor.uclair.draw.bean.ums;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class UmsDBInfo implements Externalizable, Cloneable {
	private static final long serialVersionUID = 1L;
	public static final int ORACLE_TYPE = 0;
	public static final String DRIVER_NAME = "oracle.jdbc.driver.OracleDriver";
	/**
	 * Format pattern filled with a string, an int and a string, in that order.
	 */
	public static final String SERVER_URL = "jdbc:oracle:thin:@//%1s:%2d/%3s";
	
	private boolean useSystemDB = false;
	private String databaseName = null;
	private int databaseType = ORACLE_TYPE;
	private String sid = null;
	private int portNumber = 1521;
	private String ipAddress = "127.0.0.1";
	private String userId = null;
	private String password = null;

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		long id = in.readLong();
		
		if(id == serialVersionUID) {
			useSystemDB = in.readBoolean();
			if(in.readBoolean()) {
				databaseName = (String) in.readObject();
			}
			
			databaseType = in.readInt();
		
			if(in.readBoolean()) {
				sid = (String) in.readObject();
			}
			
			portNumber = in.readInt();
			
			if(in.readBoolean()) {
				ipAddress = (String) in.readObject();
			}
			
			if(in.readBoolean()) {
				userId = (String) in.readObject();
			}
			
			if(in.readBoolean()) {
				password = (String) in.readObject();
			}
		}else {
			throw new IOException("UmsDBInfo serialVersionUID is not match");
		}
	}

	/**
	 * Each nullable string is preceded by a boolean telling the reader whether an object follows,
	 * because readExternal calls readObject only when that flag is true. A new field must be
	 * written and read at the same position in both methods.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(serialVersionUID);
		out.writeBoolean(useSystemDB);
		
		out.writeBoolean( null != databaseName);
		if(null != databaseName) {
			out.writeObject(databaseName);
		}
		
		out.writeInt(databaseType);
		
		out.writeBoolean( null != sid);
		if(null != sid) {
			out.writeObject(sid);
		}
		
		out.writeInt(portNumber);
		
		out.writeBoolean( null != ipAddress);
		if(null != ipAddress) {
			out.writeObject(ipAddress);
		}
		
		out.writeBoolean( null != userId);
		if(null != userId) {
			out.writeObject(userId);
		}
		
		out.writeBoolean( null != password);
		if(null != password) {
			out.writeObject(password);
		}
	}

	public int getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(int databaseType) {
		this.databaseType = databaseType;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean useSystemDB() {
		return useSystemDB;
	}

	public void setUseSystemDB(boolean useSystemDB) {
		this.useSystemDB = useSystemDB;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
}
