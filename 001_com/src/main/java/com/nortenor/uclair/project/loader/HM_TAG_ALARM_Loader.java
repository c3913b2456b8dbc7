/*
 * Loads and saves the alarm settings of data tags through the HM_TAG_ALARM table, with one row per
 * tag and alarm type. load walks the rows in TAG_ID order and finds each tag in the TagDictionary.
 * It either fills a DigitalTagAlarm or builds an AnalogGroupAlarm that holds one
 * BoundaryGroupAlarm with a BoundaryTagAlarm per boundary type. save clears the table and inserts
 * a row for the digital alarm, or one row for each boundary level of the analog alarm, skipping
 * any whose group the AlarmConfiguration does not know. Group tags are skipped in both directions.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryTagAlarm;
import com.nortenor.uclair.alarm.DigitalTagAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.alarm.TagAlarm;
import com.nortenor.uclair.project.AlarmConfiguration;
import com.nortenor.uclair.project.NetworkConfiguration;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class HM_TAG_ALARM_Loader
{
	/**
	 * Ordering by TAG_ID keeps all rows of one tag together; the alarm that the first row creates
	 * on the tag is found again by getAlarm() for the rows after it.
	 */
	public static final String SELECT_QUERY 		= "SELECT * FROM HM_TAG_ALARM ORDER BY TAG_ID";
	
	public static final String VERIFY_QUERY 		= "SELECT COUNT(*) AS EXIST FROM HM_TAG_ALARM WHERE TAG_ID = ?";
	public static final String INSERT_QUERY 		= "INSERT INTO HM_TAG_ALARM (TAG_ID, ALARM_TYPE, ALARM_GROUP_ID, ALARM_LEVEL, ALARM_MSG, INHIBIT_TAG_ID, ALARM_DEADBAND_VAL, BOUNDARY_VAL) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * An update is keyed on both TAG_ID and ALARM_TYPE, because one tag can have several boundary
	 * rows.
	 */
	public static final String UPDATE_QUERY 		= "UPDATE HM_TAG_ALARM SET ALARM_GROUP_ID = ?, ALARM_LEVEL = ?, ALARM_MSG = ?, INHIBIT_TAG_ID = ?, ALARM_DEADBAND_VAL = ?, BOUNDARY_VAL = ? WHERE TAG_ID = ? AND ALARM_TYPE = ?";
	
	public static final String DELETE_ALL_QUERY 	= "DELETE FROM HM_TAG_ALARM";
	
	public static final String DELETE_QUERY 		= "DELETE FROM HM_TAG_ALARM WHERE TAG_KEY = ?";
	public static final String DELETE_ALARM_QUERY 	= "DELETE FROM HM_TAG_ALARM WHERE TAG_KEY = ? AND ALARM_TYPE = ?";
	
	public static void load(TagDictionary tagDic, NetworkConfiguration nwCfg, Connection conn) throws Exception
	{
		Statement stmt = conn.createStatement();
		ResultSet rs = null;
		try
		{
		rs = stmt.executeQuery(SELECT_QUERY);
		
		while (rs.next())
		{
			String tagId = rs.getString("TAG_ID");
			// Rows whose id is missing from the dictionary are ignored.
			Tag tag = tagDic.get(tagId);
			
			// 태그 타입 16은 DataTag가 아니므로 제외
			if (null != tag && tag.getTagType() != ITagConstants.GROUP)
			{
				int type = rs.getInt("ALARM_TYPE");
				TagAlarm alarm = ((DataTag)tag).getAlarm();
				
				// A new alarm is built only when the tag has none. The digital bit is tested
				// before the analog bit, so a type with both bits yields a DigitalTagAlarm, and a
				// type with neither leaves alarm null, so the row is skipped.
				if (null == alarm)
				{
					// 디지털 알람 타입 비트
					if ((type & IAlarmConstants.TYPE_DIGITAL) != 0)
					{
						alarm = new DigitalTagAlarm();						
						// Only the digital alarm records the row's type here; the analog group
						// alarm gets its types through the boundary entries below.
						alarm.setType(type);
						((DataTag)tag).setAlarm(alarm);
					}
					// 아날로그 알람 타입 비트
					else if ((type & IAlarmConstants.TYPE_ANALOG) != 0)
					{
						alarm = new AnalogGroupAlarm();
						((DataTag)tag).setAlarm(alarm);
					}					
				}
				
				if (null != alarm)
				{
					if ((type & IAlarmConstants.TYPE_DIGITAL) != 0)
					{
						alarm.setGroup(rs.getString("ALARM_GROUP_ID"));
						alarm.setImportanceLevel(rs.getInt("ALARM_LEVEL"));
						alarm.setMessage(rs.getString("ALARM_MSG"));
						alarm.setInhibitTagName(rs.getString("INHIBIT_TAG_ID"));
						
						// setUse(true) marks the alarm as configured once any row for it has been
						// read.
						alarm.setUse(true);
					}
					// 경계값 알람 타입 비트
					else if ((type & IAlarmConstants.TYPE_BOUNDARY) != 0)
					{
						BoundaryGroupAlarm subAlarm = (BoundaryGroupAlarm)((AnalogGroupAlarm)alarm).getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
						
						if (null == subAlarm)
						{
							subAlarm = new BoundaryGroupAlarm();
							((AnalogGroupAlarm)alarm).addAnalogAlarm(subAlarm);
						}
						
						// Message, deadband and inhibit tag belong to the shared
						// BoundaryGroupAlarm, so each boundary row overwrites them and the last
						// row read wins. save writes the same values into every boundary row of a
						// tag.
						subAlarm.setMessage(rs.getString("ALARM_MSG"));
						subAlarm.setDeadband(rs.getBigDecimal("ALARM_DEADBAND_VAL"));
						subAlarm.setInhibitTagName(rs.getString("INHIBIT_TAG_ID"));
						
						// Each boundary type gets its own BoundaryTagAlarm, looked up by the row's
						// full type value and created the first time it is seen, so repeated rows
						// for the same type update one entry.
						BoundaryTagAlarm config = subAlarm.getBoundaryTagAlarm(type);
						
						if (null == config)
						{
							config = new BoundaryTagAlarm();
							config.setType(type);
							subAlarm.addBoundaryTagAlarm(config);
						}						
						
						// Group, level and boundary value are kept per boundary entry, unlike the
						// shared fields set above.
						config.setGroup(rs.getString("ALARM_GROUP_ID"));
						config.setImportanceLevel(rs.getInt("ALARM_LEVEL"));
						config.setBoundaryValue(rs.getBigDecimal("BOUNDARY_VAL"));
						subAlarm.addBoundaryTagAlarm(config);
						
						alarm.setUse(true);
					}
				}
			}
		}
		
		}
		finally
		{
		try
        {
        	if (null != rs) rs.close();
        	stmt.close();
        }
        catch (SQLException e)
        {
        	e.printStackTrace();
        }
		}
	}
	
	public static void save(TagDictionary tagDic, AlarmConfiguration alarmCfg, Connection conn) throws Exception
	{
		// save rewrites the whole table. Whether the delete and the inserts commit together
		// depends on the connection's auto-commit setting, which this method does not change.
		PreparedStatement delStmt = conn.prepareStatement(DELETE_ALL_QUERY);
		PreparedStatement pstmt = conn.prepareStatement(INSERT_QUERY);	
		
		// The delete runs before any insert, so a tag whose alarm is turned off simply has no row
		// afterwards.
		delStmt.executeUpdate();
		
		for (Iterator<Tag> iter = tagDic.getAllTags(); iter.hasNext();)
		{
			Tag tag = iter.next();
			
			if (tag.getTagType() != ITagConstants.GROUP)
			{
				// Tags that are not alarm tags are skipped, even if an alarm object is attached to
				// them.
				if (!((DataTag)tag).isAlarmTag())
				{
					continue;
				}
				
				// getKey() is written as TAG_ID, the id that load later looks up in the
				// dictionary.
				String tagId = tag.getKey();
				
				TagAlarm tagAlarm = ((DataTag)tag).getAlarm();
				
				if (null != tagAlarm)
				{
					// As in load, the digital bit wins over the analog bit when both are set.
					if ((tagAlarm.getType() & IAlarmConstants.TYPE_DIGITAL) != 0)
					{
						// A digital alarm whose group is not defined in alarmCfg gets no row.
						if (alarmCfg.isExistAlarmGroup(tagAlarm.getGroup()))
						{
							pstmt.setString(1, tagId);
							pstmt.setInt(2, tagAlarm.getType());
							pstmt.setString(3, tagAlarm.getGroup());
							pstmt.setInt(4, tagAlarm.getImportanceLevel());
							pstmt.setString(5, tagAlarm.getMessage());
							pstmt.setString(6, tagAlarm.getInhibitTagName());
							// These parameters are nulled explicitly because JDBC keeps parameter
							// values between executions of the reused statement; otherwise they
							// would carry the previous tag's boundary data.
							pstmt.setObject(7, null); // ALARM_DEADBAND_VAL 컬럼은 DIGITAL 알람 설정에서는 필요하지 않다.
							pstmt.setObject(8, null); // BOUNDARY_VAL 컬럼은 DIGITAL 알람 설정에서는 필요하지 않다.
							
							pstmt.executeUpdate();
						}
					}
					else if ((tagAlarm.getType() & IAlarmConstants.TYPE_ANALOG) != 0)
					{
						BoundaryGroupAlarm subAlarm = (BoundaryGroupAlarm)((AnalogGroupAlarm)tagAlarm).getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
						
						// Each of the four boundary levels is looked up by its type and written as
						// its own row, sharing the tag id, message, inhibit tag and deadband.
						// Levels that are absent, or whose group is unknown, are skipped.
						if (null != subAlarm)
						{
							// 경계값 알람 타입별로 저장 (128, 32, 64, 256)
							BoundaryTagAlarm boundary = subAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
							
							if (null != boundary)
							{
								if (alarmCfg.isExistAlarmGroup(boundary.getGroup()))
								{
									pstmt.setString(1, tagId);
									// The row type comes from the boundary entry, and load uses
									// that value with getBoundaryTagAlarm(type) when reading it
									// back.
									pstmt.setInt(2, boundary.getType());
									pstmt.setString(3, boundary.getGroup());
									pstmt.setInt(4, boundary.getImportanceLevel());
									pstmt.setString(5, subAlarm.getMessage());
									pstmt.setString(6, subAlarm.getInhibitTagName());
									pstmt.setBigDecimal(7, subAlarm.getDeadband());
									pstmt.setBigDecimal(8, boundary.getBoundaryValue());
									
									pstmt.executeUpdate();
								}								
							}
							
							// The same binding pattern repeats for each level, so all four blocks
							// must be kept in step when a column changes.
							boundary = subAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
							
							if (null != boundary)
							{
								if (alarmCfg.isExistAlarmGroup(boundary.getGroup()))
								{
									pstmt.setString(1, tagId);
									pstmt.setInt(2, boundary.getType());
									pstmt.setString(3, boundary.getGroup());
									pstmt.setInt(4, boundary.getImportanceLevel());
									pstmt.setString(5, subAlarm.getMessage());
									pstmt.setString(6, subAlarm.getInhibitTagName());
									pstmt.setBigDecimal(7, subAlarm.getDeadband());
									pstmt.setBigDecimal(8, boundary.getBoundaryValue());
									
									pstmt.executeUpdate();
								}				
							}
							
							boundary = subAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
							
							if (null != boundary)
							{
								if (alarmCfg.isExistAlarmGroup(boundary.getGroup()))
								{
									pstmt.setString(1, tagId);
									pstmt.setInt(2, boundary.getType());
									pstmt.setString(3, boundary.getGroup());
									pstmt.setInt(4, boundary.getImportanceLevel());
									pstmt.setString(5, subAlarm.getMessage());
									pstmt.setString(6, subAlarm.getInhibitTagName());
									pstmt.setBigDecimal(7, subAlarm.getDeadband());
									pstmt.setBigDecimal(8, boundary.getBoundaryValue());
									
									pstmt.executeUpdate();
								}	
							}
							
							boundary = subAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
							
							if (null != boundary)
							{
								if (alarmCfg.isExistAlarmGroup(boundary.getGroup()))
								{
									pstmt.setString(1, tagId);
									pstmt.setInt(2, boundary.getType());
									pstmt.setString(3, boundary.getGroup());
									pstmt.setInt(4, boundary.getImportanceLevel());
									pstmt.setString(5, subAlarm.getMessage());
									pstmt.setString(6, subAlarm.getInhibitTagName());
									pstmt.setBigDecimal(7, subAlarm.getDeadband());
									pstmt.setBigDecimal(8, boundary.getBoundaryValue());
									
									pstmt.executeUpdate();
								}	
							}
						}
					}
				}
			}
		}
		
		// Statements are closed only after the loop finishes; a close failure is printed rather
		// than thrown.
		try
        {
			pstmt.close();
            delStmt.close();
        }
        catch (SQLException e)
        {
        	e.printStackTrace();
        }
	}
	
	
}
