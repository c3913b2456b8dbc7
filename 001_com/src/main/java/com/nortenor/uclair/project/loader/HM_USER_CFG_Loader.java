/*
 * Loads and saves the users of each HMI node through the HM_USER_CFG table, keyed by USER_ID
 * together with NODE_ID. load creates one user group per network node, then turns each table row
 * into a User, with SMS, e-mail and alarm-group-filter settings, inside the group named by its
 * NODE_ID. save writes every user of every group, updating the row if one exists and inserting it
 * otherwise. It then scans the table and deletes rows whose node group or user id is no longer in
 * the security configuration. Y/N columns map to booleans, and the SMS number is stored as three
 * dash-joined parts.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.alarm.filter.AlarmFilterUtil;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.AlarmConfiguration;
import com.nortenor.uclair.project.NetworkConfiguration;
import com.nortenor.uclair.project.SecurityConfiguration;
import com.nortenor.uclair.security.UMSProperty;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.security.UserGroup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class HM_USER_CFG_Loader {
	
	public static final String SELECT_QUERY = "SELECT * FROM HM_USER_CFG";
	public static final String INSERT_QUERY = 
			"INSERT INTO HM_USER_CFG (NODE_ID, USER_ID, USER_NAME, USER_LEVEL, USER_PWD, " + 
			"PART_NAME, JOB_NAME, GLOBAL_ACCESS_YN, SMS_RECEIVE_NUMBER, EMAIL_RECEIVE_ADDRESS, " +
			"SMS_RECEIVE_YN, EMAIL_RECEIVE_YN, ALARM_GROUP_FILTER) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String UPDATE_QUERY = 
			"UPDATE HM_USER_CFG SET USER_NAME = ?, USER_LEVEL = ?, USER_PWD = ?, " +
			"PART_NAME = ?, JOB_NAME = ?, GLOBAL_ACCESS_YN = ?, SMS_RECEIVE_NUMBER = ?, " + 
			"EMAIL_RECEIVE_ADDRESS = ?, SMS_RECEIVE_YN = ?, EMAIL_RECEIVE_YN = ?, " +
			"ALARM_GROUP_FILTER = ? WHERE USER_ID = ? AND NODE_ID = ?";
	public static final String DELETE_QUERY = "DELETE FROM HM_USER_CFG WHERE USER_ID = ? AND NODE_ID = ?";
	
	private static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_USER_CFG WHERE USER_ID = ? AND NODE_ID = ?";

	public HM_USER_CFG_Loader() {}

	/**
	 * Groups must exist before rows are read, because a row is attached only to the group whose
	 * name equals its NODE_ID.
	 */
	public static void load(
			SecurityConfiguration securityConfig, NetworkConfiguration networkConfig, AlarmConfiguration alarmCCfg, Connection conn) throws Exception {
		UserGroup userGroup;
		User user;
		HMINode node;
		// One group is added per network node, named after the node, so rows for nodes outside the
		// network configuration are dropped.
		Iterator<?> nodes = networkConfig.getAllNodes();
		while(nodes.hasNext()) {
			node = (HMINode)nodes.next();
			securityConfig.addUserGroup(node.getName());
		}
		
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(SELECT_QUERY);
		UMSProperty ums;
		String userId;
		String userNode;
		String smsNumber;
		String[] smsNumbers;
		while ( rs.next() ) {
			userId = rs.getString("USER_ID");
			userNode = rs.getString("NODE_ID");
			userGroup = securityConfig.getUserGroup(userNode);
			if ( null == userGroup ) continue;
			
			user = new User();
			
			user.setNode(userNode);
			user.setId(userId);
			
			user.setName(rs.getString("USER_NAME"));
			user.setCertifiedLevel(rs.getInt("USER_LEVEL"));
			user.setPassword(rs.getString("USER_PWD"));
			user.setPart(rs.getString("PART_NAME"));
			user.setJob(rs.getString("JOB_NAME"));
			// The Y/N columns must be non-null, since equalsIgnoreCase is called on the fetched
			// string. Any value other than "Y" or "y" reads as false.
			user.setGlobalAccess(rs.getString("GLOBAL_ACCESS_YN").equalsIgnoreCase("Y"));
			
			ums = user.getUmsProperty();
			
			ums.setSmsReceive(rs.getString("SMS_RECEIVE_YN").equalsIgnoreCase("Y"));
			if ( ums.isSmsReceive() ) {
				// SMS 수신을 허용한 경우
				smsNumber = rs.getString("SMS_RECEIVE_NUMBER");
				// The limit -1 keeps empty trailing parts. "A-B-C" yields [A, B, C], and "A--"
				// yields [A, "", ""]. At least two dashes are needed to fill all three parts.
				smsNumbers = smsNumber.split("-", -1);
				ums.setServiceNumber(smsNumbers[0]);
				ums.setMiddleNumber(smsNumbers[1]);
				ums.setLastNumber(smsNumbers[2]);
				smsNumber = null;
				smsNumbers = null;
			}
			ums.setEmailReceive(rs.getString("EMAIL_RECEIVE_YN").equalsIgnoreCase("Y"));
			if ( ums.isEmailReceive() ) {
				// The e-mail address is kept only when the receive flag is Y. Otherwise the column
				// is ignored.
				ums.setEmailAddress(rs.getString("EMAIL_RECEIVE_ADDRESS"));
			}
			
			// The stored filter string is turned into a group filter against the given alarm
			// configuration. save converts it back with makeGroupFilterString.
			ums.setAlarmGroupFilter(AlarmFilterUtil.makeGroupFilter(alarmCCfg, rs.getString("ALARM_GROUP_FILTER")));
			
			
			userGroup.add(user);
		}
		} finally {
			try { stmt.close(); } catch ( SQLException e ) {}
		}
	}
	
	/**
	 * The first pass upserts every user in memory. The second pass deletes table rows that no
	 * longer match a group and user, so the table ends up mirroring the configuration.
	 */
	public static void save(
			SecurityConfiguration securityConfig, Connection conn) throws Exception {
		PreparedStatement verifyPstmt = conn.prepareStatement(VERIFY_QUERY);
		
		PreparedStatement upsertPstmt = null;
		ResultSet rs = null;
		
		boolean exist;
		UMSProperty ums;
		
		UserGroup nodeUsers;
		Iterator<User> users;
		User user;
		
		int userCounts;
		
		try {
		Iterator<UserGroup> userGroups = securityConfig.getUserGroupList().iterator();
		while ( userGroups.hasNext() ) {
			nodeUsers = userGroups.next();
			
			userCounts = 0;
			users = nodeUsers.getAllUsers().iterator();
			while ( users.hasNext() ) {
				user = users.next();
				
				verifyPstmt.setString(1, user.getId());
				// The existence check keys on the group name, while the row written below uses the
				// user's own node. The two agree when users sit in the group of their node, as
				// load arranges.
				verifyPstmt.setString(2, nodeUsers.getName());
				
				rs = verifyPstmt.executeQuery();
				rs.next();
				// COUNT(*) always returns exactly one row, so next() is called without a check.
				exist = rs.getInt("EXIST") > 0 ? true : false;
				try { if ( null != rs ) rs.close(); } catch ( SQLException e ) {}
				
				if ( exist ) {
					// UPDATE puts the key columns last: the SMS number is 7, e-mail 8, their flags
					// 9 and 10, the filter 11, and USER_ID and NODE_ID 12 and 13.
					upsertPstmt = conn.prepareStatement(UPDATE_QUERY);
					
					upsertPstmt.setString(1, user.getName());
					upsertPstmt.setInt(2, user.getCertifiedLevel());
					upsertPstmt.setString(3, user.getPassword());
					upsertPstmt.setString(4, user.getPart());
					upsertPstmt.setString(5, user.getJob());
					upsertPstmt.setString(6, user.isGlobalAccess() ? "Y" : "N");
					
					ums = user.getUmsProperty();
					if ( ums.isSmsReceive() ) {
						// The number is rebuilt as service-middle-last, the same dash format load
						// splits. When SMS is off, the column is set to NULL and the flag to N.
						upsertPstmt.setString(7, ums.getServiceNumber() + "-" + ums.getMiddleNumber() + "-" + ums.getLastNumber());
						upsertPstmt.setString(9, "Y");
					} else {
						upsertPstmt.setObject(7, null);
						upsertPstmt.setString(9, "N");
					}
					
					if ( ums.isEmailReceive() ) {
						upsertPstmt.setString(8, ums.getEmailAddress());
						upsertPstmt.setString(10, "Y");
					} else {
						upsertPstmt.setObject(8, null);
						upsertPstmt.setString(10, "N");
					}
					
					upsertPstmt.setString(11, AlarmFilterUtil.makeGroupFilterString(ums.getAlarmGroupFilter()));
					upsertPstmt.setString(12, user.getId());
					upsertPstmt.setString(13, user.getNode());
					
					
				} else {
					// INSERT puts NODE_ID and USER_ID first, which shifts every later parameter up
					// by one compared with UPDATE.
					upsertPstmt = conn.prepareStatement(INSERT_QUERY);
					
					upsertPstmt.setString(1, user.getNode());
					upsertPstmt.setString(2, user.getId());
					upsertPstmt.setString(3, user.getName());
					upsertPstmt.setInt(4, user.getCertifiedLevel());
					upsertPstmt.setString(5, user.getPassword());
					upsertPstmt.setString(6, user.getPart());
					upsertPstmt.setString(7, user.getJob());
					upsertPstmt.setString(8, user.isGlobalAccess() ? "Y" : "N");
					
					ums = user.getUmsProperty();
					if ( ums.isSmsReceive() ) {
						upsertPstmt.setString(9, ums.getServiceNumber() + "-" + ums.getMiddleNumber() + "-" + ums.getLastNumber());
						upsertPstmt.setString(11, "Y");
					} else {
						upsertPstmt.setObject(9, null);
						upsertPstmt.setString(11, "N");
					}
					
					if ( ums.isEmailReceive() ) {
						upsertPstmt.setString(10, ums.getEmailAddress());
						upsertPstmt.setString(12, "Y");
					} else {
						upsertPstmt.setObject(10, null);
						upsertPstmt.setString(12, "N");
					}
					
					upsertPstmt.setString(13, AlarmFilterUtil.makeGroupFilterString(ums.getAlarmGroupFilter()));
				}
				
				// userCounts rises only when the statement changed exactly one row, and it is
				// reset for each group.
				if ( 1 == upsertPstmt.executeUpdate() ) {
					++userCounts;
				}
				
				// A new statement is prepared for each user and closed here. The finally block
				// closes the last one again if the loop stops partway.
				try { if ( null != upsertPstmt ) upsertPstmt.close(); } catch ( SQLException e ) {}
			}
		}
		} finally {
			try { if ( null != upsertPstmt ) upsertPstmt.close(); } catch ( SQLException e ) {}
			try { if ( null != verifyPstmt ) verifyPstmt.close(); } catch ( SQLException e ) {}
		}
		
		String nodeId;
		String userId;
		boolean delete;
		Statement stmt = conn.createStatement();
		try {
		// The table is re-read after the upserts, so rows just written are checked too. They are
		// kept because their group contains their id.
		rs = stmt.executeQuery("SELECT * FROM HM_USER_CFG");
		while ( rs.next() ) {
			nodeId = rs.getString("NODE_ID");
			userId = rs.getString("USER_ID");
			delete = true;
			
			nodeUsers = securityConfig.getUserGroup(nodeId);
			if ( null != nodeUsers ) {
				// A row is deleted when its NODE_ID has no group or when its group lacks the
				// USER_ID. Each delete uses its own prepared statement.
				delete = !nodeUsers.containsId(userId);
			}
			
			if (delete) {
				PreparedStatement pstmt = conn.prepareStatement(DELETE_QUERY);
				pstmt.setString(1, userId);
				pstmt.setString(2, nodeId);
				pstmt.executeUpdate();
				
				try { if ( null != pstmt ) pstmt.close(); } catch ( SQLException e ) {}
			}
		}
		} finally {
			try { if ( null != rs ) rs.close(); } catch ( SQLException e ) {}
			try { stmt.close(); } catch ( SQLException e ) {}
		}
	}
}
