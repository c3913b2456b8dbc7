/*
 * Moves per-viewer alarm sound settings, one row per alarm group, between the
 * HM_NODE_VIEWER_GROUP_SOUND table and a ViewerInfo, using the given name as NODE_ID. load builds
 * an AlarmGroupSoundSet for each row and collects these sets into a new list on the viewer's
 * AlarmSoundOperation. If the viewer has no operation, load creates one that classifies by group.
 * save removes all rows for the name and writes back only the sets whose alarm group exists in the
 * AlarmConfiguration, and only when the operation classifies by group.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.alarm.AlarmSoundOperation;
import com.nortenor.uclair.alarm.sound.AbstractSoundSet;
import com.nortenor.uclair.alarm.sound.AlarmGroupSoundSet;
import com.nortenor.uclair.node.ViewerInfo;
import com.nortenor.uclair.project.AlarmConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * SQL for HM_NODE_VIEWER_GROUP_SOUND
 * 
 * 
 */
public class HM_NODE_VIEWER_GROUP_SOUND_Loader {
	public static final String SELECT_QUERY  =
	    "SELECT *" + 
	    " FROM HM_NODE_VIEWER_GROUP_SOUND" +
        " WHERE NODE_ID = ?";
	
	public static final String VERIFY_QUERY  =
	    "SELECT COUNT(*) AS EXIST" + 
	    " FROM HM_NODE_VIEWER_GROUP_SOUND" +
	    " WHERE NODE_ID = ?";	
	
	public static final String INSERT_QUERY  =
	    "INSERT INTO HM_NODE_VIEWER_GROUP_SOUND (" + 
	    "NODE_ID, " +    //1
		"ALARM_GROUP_ID, " +    //2
        "USE_YN, " +   //3
		"ALARM_SOUND_FILENAME, " +   //4
		"ALARM_SOUND_TIME) VALUES (" + //5
			"?, ?, ?, ?, ?" +
			")";
	
	public static final String DELETE_QUERY =
	    "DELETE FROM HM_NODE_VIEWER_GROUP_SOUND WHERE NODE_ID = ?";
	
	public static void load(String name, ViewerInfo config, Connection conn)
			throws Exception {
		PreparedStatement		pstmt = conn.prepareStatement(SELECT_QUERY);
		ResultSet		rs = null;
		try {
		pstmt.setString(1, name);
		rs = pstmt.executeQuery();
		// With no rows, no operation is created and an existing operation keeps its current list.
		// With at least one row, that list is replaced by a fresh one holding exactly the loaded
		// sets in row order; for example, two rows give a two-element list whatever the list held
		// before.
		AlarmSoundOperation operation = config.getAlarmSoundOperation();
		LinkedList<AbstractSoundSet> setList = new LinkedList<AbstractSoundSet>();
		
		while(rs.next()) {
			if(null == operation ){
				operation = new AlarmSoundOperation();
				// 1: sounds classified by alarm group
				operation.setClassifyType(AlarmSoundOperation.CLASSIFY_BY_GROUP);
				config.setAlarmSoundOperation(operation);
			}
			
			operation.setSoundSetList(setList);
		    
		    AlarmGroupSoundSet soundSet = new AlarmGroupSoundSet();
		    
		    // Only "Y", in any case, marks the set as in use.
		    boolean b = rs.getString("USE_YN").equalsIgnoreCase("Y");
		    soundSet.setUse(b);
		    soundSet.setAlarmGroup(rs.getString("ALARM_GROUP_ID"));
		    soundSet.setSoundFileName(rs.getString("ALARM_SOUND_FILENAME"));
		    soundSet.setPlayTime(rs.getInt("ALARM_SOUND_TIME"));
		    		    
		    setList.add(soundSet);
		}
		
		} finally {
		try {
			if (rs != null) rs.close();
			pstmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}
	
    /**
     * The delete runs before any check, so a viewer with no operation, or with one not classified
     * by group, ends up with no rows.
     */
    public static void save(String name, AlarmConfiguration aconfig, ViewerInfo config, Connection conn)
		throws Exception {
	    PreparedStatement pstmt = conn.prepareStatement(INSERT_QUERY);
	    PreparedStatement delstmt = null;
	    try {
	    delstmt = conn.prepareStatement(DELETE_QUERY);
		
   		    delstmt.setString(1, name);
		    delstmt.executeUpdate();
		    
		    AlarmSoundOperation operation = config.getAlarmSoundOperation();
		    if(null != operation) {
		    	if(operation.getClassifyType() == AlarmSoundOperation.CLASSIFY_BY_GROUP){
			    	List<AbstractSoundSet> setList = operation.getSoundSetList();
			    	Iterator<AbstractSoundSet> soundSetLoop = setList.iterator();
			    	while(soundSetLoop.hasNext()){
			    		// Under group classification, every set in the list must be an
			    		// AlarmGroupSoundSet, or this cast throws ClassCastException and the rows
			    		// already deleted stay deleted unless the caller rolls back.
			    		AlarmGroupSoundSet soundSet = (AlarmGroupSoundSet)soundSetLoop.next();
				    	// Sets whose alarm group the AlarmConfiguration does not report as
				    	// existing are left out of the saved rows.
				    	if(aconfig.isExistAlarmGroup(soundSet.getAlarmGroup())){
						    pstmt.setString(1, name);
						    pstmt.setString(2, soundSet.getAlarmGroup());
						    pstmt.setString(3, soundSet.isUse() ? "Y" : "N");
						    pstmt.setString(4, soundSet.getSoundFileName());
						    pstmt.setInt(5, soundSet.getPlayTime());
						        
						    boolean b = pstmt.executeUpdate() > 0;
				    	}
			    	}
			    }
		    }
		
		} finally {
		try {
		    // delstmt is still null if preparing the delete threw, hence the check before closing
		    // it.
		    if (delstmt != null) delstmt.close();
			pstmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}	
}
