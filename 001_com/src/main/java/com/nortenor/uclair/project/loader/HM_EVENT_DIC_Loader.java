/*
 * Moves an EventDictionary to and from the HM_EVENT_DIC table, which pairs node ids with event
 * group ids. load reads every row and makes sure the dictionary holds an EventGroupList for each
 * NODE_ID, creating and registering one when it is missing. save replaces the whole table: it
 * deletes all rows, then writes one row per group in each list. Both methods use the Connection
 * passed in and leave it open.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.event.EventGroup;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.project.EventDictionary;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * HM_EVENT_DIC Loader load and save to database.
 * HM_EVENT_DIC Table Column
 * 	- NODE_ID
 * 	- EVENT_GROUP_ID 
 *
 */
public class HM_EVENT_DIC_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_EVENT_DIC";
	public static final String DELETE_ALL_QUERY = "DELETE FROM HM_EVENT_DIC";
	public static final String INSERT_QUERY = "INSERT INTO HM_EVENT_DIC (NODE_ID, EVENT_GROUP_ID) VALUES (?, ?)";
	public static final String DELETE_QUERY = "DELETE FROM HM_EVENT_DIC WHERE NODE_ID = ?";
	
	public static void load(EventDictionary eventDctnry, Connection con) throws Exception {
		Statement stmt = con.createStatement();
		try{
		ResultSet rs = stmt.executeQuery(SELECT_QUERY);
		String node_id = null;
		String event_group_id = null;
		while(rs.next()){
			node_id = rs.getString("NODE_ID");
			event_group_id = rs.getString("EVENT_GROUP_ID");
			
			// Several rows can share a NODE_ID, and this lookup keeps one list per node. A node
			// that appears in three rows is created once and reused twice.
			EventGroupList eventGroupList = eventDctnry.getEventGroupList(node_id);
			if(null == eventGroupList){
				eventGroupList = new EventGroupList(node_id);
				eventDctnry.addEventGroupList(eventGroupList);
			}
		}
		}finally {
			// Closing the Statement also closes its ResultSet under JDBC rules.
			try{ stmt.close(); }catch (Exception ignore) {}
		}
	}

	public static void save(EventDictionary eventDctnry, Connection con) throws Exception  {
		Statement stmt = null; 
		try{
			stmt = con.createStatement();
			// Clearing the table first means the inserts below rebuild it from the dictionary
			// instead of adding to old rows.
			stmt.executeUpdate(DELETE_ALL_QUERY);
		}finally {
			if(null != stmt){try{ stmt.close(); }catch (Exception ignore) {}}
		}
		
		PreparedStatement insertStmt = con.prepareStatement(INSERT_QUERY);
		try{
		java.util.Collection<EventGroupList> eventGroupLists = eventDctnry.getEventGroupLists();
		EventGroupList eventGroupList = null;
		List<EventGroup> groupList = null;
		EventGroup eventGroup = null;
		
		String node_id = null;
		String group_id = null;
		
		Iterator<EventGroupList> iter = eventGroupLists.iterator();
		while(iter.hasNext()){
			eventGroupList = iter.next();
			node_id = eventGroupList.getName();
			groupList = eventGroupList.getGroupList();
			Iterator<EventGroup> iter2 = groupList.iterator();
			// A node whose group list is empty writes no row.
			while(iter2.hasNext()){
				eventGroup = iter2.next();
				group_id   = eventGroup.getName();
				
				insertStmt.setString(1, node_id);
				insertStmt.setString(2, group_id);
				
				insertStmt.executeUpdate();
			}
		}
		}finally {
			try{ insertStmt.close(); }catch (Exception ignore) {}
		}
	}
}
