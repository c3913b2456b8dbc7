package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.project.DatabaseConfiguration;
import com.nortenor.uclair.project.DeviceConfiguration;
import com.nortenor.uclair.project.linker.DatabaseConfigurationLinker;
import com.nortenor.uclair.project.linker.PrimaryKeyChangeData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * HM_DEVICE_CFG Loader load and save to database.
 * HM_DEVICE_CFG Table Column
 * 	- DEVICE_ID
 * 	- MASTER_ROLE_YN
 * 	- CONNECT_TYPE
 * 	- DBMS_KIND
 * 	- DSN_NAME
 * 	- DB_NAME
 * 	- IP_ADDRESS
 * 	- SECONDARY_IP_ADDRESS
 * 	- SERVICE_PORT
 *  - LOGIN_ID
 *  - LOGIN_PWD
 *
 * @see DatabaseConfiguration
 */
public class HM_DEVICE_CFG_Loader {
    public static final String SELECT_QUERY = "SELECT * FROM HM_DEVICE_CFG";
    public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_DEVICE_CFG WHERE DEVICE_ID = ?";
    public static final String INSERT_QUERY = "INSERT INTO HM_DEVICE_CFG (" +
                                            "DEVICE_ID, MASTER_ROLE_YN, CONNECT_TYPE, DBMS_KIND, DSN_NAME, DB_NAME, " +
                                            "IP_ADDRESS, SECONDARY_IP_ADDRESS, SERVICE_PORT, LOGIN_ID, LOGIN_PWD" +
                                            ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    public static final String UPDATE_QUERY = "UPDATE HM_DEVICE_CFG SET MASTER_ROLE_YN = ?, CONNECT_TYPE = ?, " +
                                                "DBMS_KIND = ?, DSN_NAME = ?, DB_NAME = ?, IP_ADDRESS = ?, " +
                                                "SECONDARY_IP_ADDRESS = ?, SERVICE_PORT = ?, LOGIN_ID = ?, LOGIN_PWD = ? " +
                                                "WHERE DEVICE_ID = ?";
    public static final String UPDATE_KEY_QUERY = "UPDATE HM_DEVICE_CFG SET DEVICE_ID = ? WHERE DEVICE_ID = ?";
    public static final String DELETE_QUERY = "DELETE FROM HM_DEVICE_CFG WHERE DEVICE_ID = ?";
    
    
    /**
     * Reads every HM_DEVICE_CFG row. For a DEVICE_ID the configuration does not already hold, it
     * builds a DeviceInfo whose node id is taken from IP_ADDRESS and adds it to the device group of
     * that node, made if missing. Entries already present are left unmodified.
     */
    public static void load(DeviceConfiguration deviceCfg, Connection con) throws Exception {
    	Statement stmt = con.createStatement();
    	ResultSet rs = stmt.executeQuery(SELECT_QUERY);
    	DeviceInfo deviceInfo = null;
    	String device_id = null; 
    	boolean isNewDeviceInfo = false;
    	while(rs.next()){
    		device_id = rs.getString("DEVICE_ID");
    		// Reset for each row so the flag from the previous row does not carry over.
    		isNewDeviceInfo = false;
    		
    		deviceInfo = deviceCfg.getDeviceInfo(device_id);
    		if(null == deviceInfo){
    			deviceInfo = new DeviceInfo();
    			deviceInfo.setDeviceID(device_id);
    			isNewDeviceInfo = true;
    		}
    		
    		// Only a freshly built DeviceInfo gets its node id from IP_ADDRESS, and joins the
    		// device group named after that node. Existing entries keep theirs.
    		if(isNewDeviceInfo){
    			deviceInfo.setNodeId(rs.getString("IP_ADDRESS"));
    			deviceCfg.addDeviceGroup(deviceInfo.getNodeId());
    			deviceCfg.getDeviceGroup(deviceInfo.getNodeId()).add(deviceInfo);
	    	}
    	}
    	
    	// Close failures are only printed, so a load whose rows were read does not fail.
    	try{
    		rs.close();
    		stmt.close();
    	}catch (SQLException e) {
    		e.printStackTrace();
		}
    }

    /**
     * Applies pending primary key deletes and renames first, then checks each database by name
     * against DEVICE_ID.
     */
    public static void save(DatabaseConfiguration dbCfg, DatabaseConfigurationLinker dbLinker, Connection con) throws Exception {
    	// Changed Primary Key do Delete or Rename ( Update. ) 
    	List changeList = dbLinker.getChangeList();
    	// The key statements are prepared only when changes are pending.
    	if(! changeList.isEmpty()){
    		PreparedStatement removeStmt = con.prepareStatement(DELETE_QUERY);
    		PreparedStatement storedId = con.prepareStatement(UPDATE_KEY_QUERY);
    		
    		Iterator<PrimaryKeyChangeData> iter = changeList.iterator();
    		PrimaryKeyChangeData changeData = null;
    		while(iter.hasNext()){
    			changeData= iter.next();
    			switch (changeData.getChangeType()) {
    			// Remove Data.
    			case PrimaryKeyChangeData.REMOVED:{
    				// Execute Statement.
    				removeStmt.setString(1, changeData.getRemoveId());
    				removeStmt.executeUpdate();
    				break;
    			}
    			// Rename Data. Update Primary Key 
    			case PrimaryKeyChangeData.RENAMED:{
    				// Execute Statement.
    				storedId.setString(1, changeData.getRenameNewId());
    				// Parameter 1 is the SET value (new id) and parameter 2 the WHERE value (old
    				// id), matching UPDATE_KEY_QUERY.
    				storedId.setString(2, changeData.getRenameOldId());
    				storedId.executeUpdate();
    				break;
    			}
    			// Unknown change types run nothing but are still cleared below.
    			default:
    				break;
    			}
    		}
    		
    		// Cleared only after every change has run. If one throws, the list is kept for the
    		// next save.
    		dbLinker.clearChangeList();
    		try{removeStmt.close(); storedId.close();} catch (SQLException e) {}
    	}
    	
    	// Prepared once and reused for every database by resetting parameter 1.
    	PreparedStatement verifyStmt = con.prepareStatement(VERIFY_QUERY);
    	PreparedStatement storedStmt = null;;
    	Database db = null;
    	
    	Iterator<Database> iter = dbCfg.getDatabaseMap().values().iterator();
    	while(iter.hasNext()){
    		db = iter.next();
    		verifyStmt.setString(1, db.getName());
    		ResultSet rs = verifyStmt.executeQuery();
    		// COUNT(*) always returns exactly one row, so the result of next() is not checked.
    		rs.next();
    		// True when a row with this database name as DEVICE_ID exists.
    		boolean isExist = 0 < rs.getInt("EXIST") ? true: false;
    		try{ rs.close(); }catch (SQLException e) {}
    		// TODO: Stored Statement.
    		
    		boolean isUpdated = 1 == storedStmt.executeUpdate() ? true: false;
    		try{ storedStmt.close(); }catch (SQLException e) {}
    	}
    	
    	try{ verifyStmt.close(); }catch (SQLException e) { e.printStackTrace(); }
    }

}
