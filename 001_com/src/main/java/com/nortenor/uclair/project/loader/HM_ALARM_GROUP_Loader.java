/*
 * Mirrors the alarm groups of an AlarmConfiguration to the HM_ALARM_GROUP table, keyed by the
 * group name stored in ALARM_GROUP_ID. load reads every row into the configuration, creating
 * groups that are missing and refreshing the description of those already present. save first
 * replays the linker's recorded key removals and renames. It then inserts or updates one row per
 * configured group, and finally deletes every row whose id is not among them, so the table ends up
 * matching the configuration's groups.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.alarm.AlarmGroup;
import com.nortenor.uclair.project.AlarmConfiguration;
import com.nortenor.uclair.project.linker.AlarmConfigurationLinker;
import com.nortenor.uclair.project.linker.PrimaryKeyChangeData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HM_ALARM_GROUP_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_ALARM_GROUP";
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_ALARM_GROUP WHERE ALARM_GROUP_ID = ?";
	public static final String INSERT_QUERY = "INSERT INTO HM_ALARM_GROUP (ALARM_GROUP_ID, DESCRIPTION) VALUES (?, ?)";
	public static final String UPDATE_KEY_QUERY = "UPDATE HM_ALARM_GROUP SET ALARM_GROUP_ID = ? WHERE ALARM_GROUP_ID = ?";
	public static final String UPDATE_QUERY = "UPDATE HM_ALARM_GROUP SET DESCRIPTION = ? WHERE ALARM_GROUP_ID = ?";
	public static final String DELETE_QUERY = "DELETE FROM HM_ALARM_GROUP WHERE ALARM_GROUP_ID = ?";
	
	
	/**
	 * A group already held under the same id is reused rather than replaced, and only its
	 * description changes; only groups not yet in the configuration are added to it.
	 */
	public static void load(AlarmConfiguration alarmConfiguration, Connection connection) throws Exception{
		AlarmGroup alarmGroup;
		Statement statement = connection.createStatement();
		ResultSet resultSet = statement.executeQuery(SELECT_QUERY);
		
		//ALARM_GROUP_ID, DESCRIPTION
		while(resultSet.next()){
			String alarmGroupId = resultSet.getString("ALARM_GROUP_ID");
			String description = resultSet.getString("DESCRIPTION");
			
			boolean isAddAlarmGroup = false;
			alarmGroup = alarmConfiguration.getAlarmGroup(alarmGroupId);
			if(null == alarmGroup){
				alarmGroup = new AlarmGroup();
				alarmGroup.setName(alarmGroupId);
				isAddAlarmGroup = true;
			}
			alarmGroup.setDescription(description);
			if(isAddAlarmGroup){
				alarmConfiguration.addAlarmGroup(alarmGroup);
			}
		}
		try {
			resultSet.close();
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Key changes are applied before the upsert loop so that VERIFY_QUERY finds a renamed group
	 * under its new id and updates that row, rather than inserting a new row beside the old one.
	 */
	public static void save(AlarmConfiguration alarmConfiguration, AlarmConfigurationLinker linker, Connection connection) throws Exception {
		if(null != linker){
			List changeList = linker.getChangeList();
			if(false == changeList.isEmpty()){
				PreparedStatement deleteStatement = connection.prepareStatement(DELETE_QUERY);
				PreparedStatement renameStatement = connection.prepareStatement(UPDATE_KEY_QUERY);
				try {
				Iterator changes = changeList.iterator();
				while(changes.hasNext()){
					PrimaryKeyChangeData changeData = (PrimaryKeyChangeData)changes.next();
					switch(changeData.getChangeType()){
					case PrimaryKeyChangeData.REMOVED: // remove
						deleteStatement.setString(1, changeData.getRemoveId());
						deleteStatement.executeUpdate();
						break;
					case PrimaryKeyChangeData.RENAMED: // rename
						renameStatement.setString(1, changeData.getRenameNewId());
						renameStatement.setString(2, changeData.getRenameOldId());
						renameStatement.executeUpdate();
						break;
					default:
						break;
					}
				}
				// The list is cleared only after every change has run; if a statement throws, the
				// list is kept and the finally block still closes both statements.
				linker.clearChangeList();
				} finally {
				try {
					deleteStatement.close();
					renameStatement.close();
				} catch (SQLException e) {
				}
				}
			}
		}
		
		PreparedStatement verifyStatement = connection.prepareStatement(VERIFY_QUERY);
		PreparedStatement updateStatement = connection.prepareStatement(UPDATE_QUERY);
		PreparedStatement insertStatement = connection.prepareStatement(INSERT_QUERY);
		try {
		
		ResultSet resultSet = null;
		AlarmGroup tmpGroup = null;
		List alarmGroupIdList = new LinkedList();

		//Save
		Iterator iterator = alarmConfiguration.getAlarmGroupMap().values().iterator();
		while(iterator.hasNext()){
			tmpGroup = (AlarmGroup)iterator.next();
			alarmGroupIdList.add(tmpGroup.getName());
			boolean isExist = false;
			boolean isSuccess = false;
			
			verifyStatement.setString(1, tmpGroup.getName());
			resultSet = verifyStatement.executeQuery();
			// COUNT(*) returns one row even when nothing matches, so next() is called once without
			// checking its result.
			resultSet.next();
			isExist = (resultSet.getInt("EXIST") > 0);
			try {
				resultSet.close();
			} catch (SQLException e) {
			}
			
			if(isExist){
				updateStatement.setString(1, tmpGroup.getDescription());
				updateStatement.setString(2, tmpGroup.getName());
				isSuccess = (updateStatement.executeUpdate() > 0);
			}else{
				insertStatement.setString(1, tmpGroup.getName());
				insertStatement.setString(2, tmpGroup.getDescription());
				isSuccess = (insertStatement.executeUpdate() > 0);
			}
		}
		
		// Delete every group that is no longer in the configuration
		StringBuffer stringBuffer = new StringBuffer();
		Iterator iter = alarmGroupIdList.iterator();
		while(iter.hasNext()){
			iter.next();
			stringBuffer.append("ALARM_GROUP_ID != ");
			stringBuffer.append("?").append(
							" AND ");
		}
		// Strips the trailing separator: with two ids the buffer ends in "!= ? AND ", and deleting
		// from length-5 to length-1 removes " AND" but keeps one space, giving "ALARM_GROUP_ID !=
		// ? AND ALARM_GROUP_ID != ? ".
		if(false == alarmGroupIdList.isEmpty()){ stringBuffer.delete(stringBuffer.length()-5, stringBuffer.length()-1); }
		
		// With no groups in the configuration there is no WHERE clause, so every row is deleted.
		String deleteQuery = "DELETE FROM HM_ALARM_GROUP" + (alarmGroupIdList.isEmpty() ? "" : " WHERE " + stringBuffer.toString());
		
		PreparedStatement statement = null;
		try{
			statement = connection.prepareStatement(deleteQuery);
			// Placeholders are bound in list order, which matches the order in which the !=
			// clauses were appended.
			for(int index = 0; index < alarmGroupIdList.size(); index++){
				statement.setString(index + 1, (String)alarmGroupIdList.get(index));
			}
			statement.executeUpdate();
		}finally{
			if(null != statement){
				try{
					statement.close();
				}catch (Exception e) {
				}
			}
		}
				
		} finally {
		try {
			verifyStatement.close();
			insertStatement.close();
			updateStatement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}
}
