/*
 * Stores a node viewer's alarm sounds keyed by alarm type in HM_NODE_VIEWER_TYPE_SOUND, one row
 * per AlarmTypeSoundSet. load reads a node's rows into a new list on the viewer's
 * AlarmSoundOperation. save deletes the node's rows and reinserts them from that list.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.alarm.AlarmSoundOperation;
import com.nortenor.uclair.alarm.sound.AbstractSoundSet;
import com.nortenor.uclair.alarm.sound.AlarmTypeSoundSet;
import com.nortenor.uclair.node.ViewerInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public class HM_NODE_VIEWER_TYPE_SOUND_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_NODE_VIEWER_TYPE_SOUND WHERE NODE_ID = ?";
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_NODE_VIEWER_TYPE_SOUND WHERE NODE_ID = ?";
	public static final String INSERT_QUERY = "INSERT INTO HM_NODE_VIEWER_TYPE_SOUND (NODE_ID, ALARM_TYPE, USE_YN, ALARM_SOUND_FILENAME, ALARM_SOUND_TIME) VALUES (?, ?, ?, ?, ?)";
	public static final String DELETE_QUERY = "DELETE FROM HM_NODE_VIEWER_TYPE_SOUND WHERE NODE_ID = ?";
	
	/**
	 * With no rows, the existing sound set list, or a missing AlarmSoundOperation, is left as it
	 * is. If vi has no operation, the first row creates one set to classify by type.
	 */
	public static void load(String node, ViewerInfo vi, Connection con) throws Exception {
		PreparedStatement psSelect = con.prepareStatement(SELECT_QUERY);
		ResultSet rs = null;
		try {
		psSelect.setString(1, node);
        rs = psSelect.executeQuery();
        
        AlarmSoundOperation aso = vi.getAlarmSoundOperation();
        LinkedList<AbstractSoundSet> newSSList = new LinkedList<AbstractSoundSet>();
        while(rs.next()) {
        	if(null == aso) {
        		aso = new AlarmSoundOperation();
        		aso.setClassifyType(AlarmSoundOperation.CLASSIFY_BY_TYPE);
        		vi.setAlarmSoundOperation(aso);
        	}
        	// The same list is set again on every row. The effect is that the previous list is
        	// replaced by newSSList once at least one row exists, with entries appended in result
        	// order.
        	aso.setSoundSetList(newSSList);
        	
        	AlarmTypeSoundSet ats = new AlarmTypeSoundSet();
        	ats.setUse(rs.getString("USE_YN").equalsIgnoreCase("Y"));
        	ats.setAlarmType(rs.getInt("ALARM_TYPE"));
        	ats.setSoundFileName(rs.getString("ALARM_SOUND_FILENAME"));
        	ats.setPlayTime(rs.getInt("ALARM_SOUND_TIME"));
        	
        	newSSList.add(ats);
        }
		} finally {
        try {
			if(null != rs) rs.close();
			psSelect.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * Always clears the node's rows but inserts only when the operation classifies by type, so for
	 * any other setting the node ends with no rows in this table.
	 */
	public static void save(String node, ViewerInfo vi, Connection con) throws Exception {
		PreparedStatement psInsert = con.prepareStatement(INSERT_QUERY);
		PreparedStatement psDelete = con.prepareStatement(DELETE_QUERY);
		try {
        
		// Remove the existing rows of the node
		psDelete.setString(1, node);
		psDelete.executeUpdate();
		
		// Save Data
		AlarmSoundOperation aso = vi.getAlarmSoundOperation();
		if(null != aso && aso.getClassifyType() == AlarmSoundOperation.CLASSIFY_BY_TYPE) {
			for(AbstractSoundSet as : aso.getSoundSetList()) {
				// Every entry in the list must be an AlarmTypeSoundSet; otherwise the cast throws
				// ClassCastException and the remaining entries are not inserted.
				AlarmTypeSoundSet ats = (AlarmTypeSoundSet)as;
				psInsert.setString(1, node);
				psInsert.setInt(2, ats.getAlarmType());
				psInsert.setString(3, as.isUse() ? "Y" : "N");
				psInsert.setString(4, as.getSoundFileName());
				psInsert.setInt(5, as.getPlayTime());
				
				boolean success = psInsert.executeUpdate() > 0;
			}
		}
		
		} finally {
    	try {
			psDelete.close();
			psInsert.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}
}
