/*
 * Copies per-node viewer settings between the HM_NODE_VIEWER table and the in-memory node
 * configuration. load reads every row and matches it to a configured HMINode by NODE_ID. It then
 * fills or creates that node's ViewerInfo with window geometry, alarm popup options and alarm
 * sound options, and passes the same connection to the group or type sound loader chosen by the
 * stored classify type. save walks every configured node, deletes its row and reinserts one from
 * the current ViewerInfo, then writes sound rows through the matching sound loader. The text forms
 * that save writes (Y/N flags, the comma-joined window list, filter, font and color strings) are
 * the forms that load parses back.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.alarm.AlarmDisplayOperation;
import com.nortenor.uclair.alarm.AlarmSoundOperation;
import com.nortenor.uclair.alarm.filter.AlarmFilterUtil;
import com.nortenor.uclair.alarm.filter.AlarmTypeFilter;
import com.nortenor.uclair.alarm.filter.FilterGroup;
import com.nortenor.uclair.alarm.popup.DisplayFieldInformation;
import com.nortenor.uclair.alarm.popup.UIInformation;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.ViewerInfo;
import com.nortenor.uclair.project.AlarmConfiguration;
import com.nortenor.uclair.project.NetworkConfiguration;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class HM_NODE_VIEWER_Loader {
	
	/**
	 * Joins the start window list on save and splits it on load, so a window name containing a
	 * comma would come back as separate entries.
	 */
	public static final String WINDOW_SEPARATOR = ",";
	public static final String SELECT_QUERY = "SELECT * FROM HM_NODE_VIEWER";
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_NODE_VIEWER WHERE NODE_ID = ?";
	public static final String INSERT_QUERY = "INSERT INTO HM_NODE_VIEWER (NODE_ID, VIEWER_LOCATION_X, VIEWER_LOCATION_Y, VIEWER_WIDTH, VIEWER_HEIGHT, WINDOW_OPERATION_MODE, FIT_TO_BOUND_YN, MULTI_WINDOW_POLICY, DATA_GATHERING_CYCLE, START_WINDOW_LIST, USE_ALARM_POPUP_YN, ALARM_POPUP_DISPLAY_LIST_YN, ALARM_POPUP_AUTO_CLOSE_YN, ALAMR_POPUP_ACK_YN, ALARM_POPUP_GROUP_FILTER, ALARM_POPUP_LEVEL_FILTER, ALARM_POPUP_TYPE_FILTER, ALARM_POPUP_WIDTH, ALARM_POPUP_HEIGHT, ALARM_POPUP_TEXT_FONT, ALARM_POPUP_BUTTON_FONT, ALARM_POPUP_BACK_COLOR, ALARM_POPUP_ARISE_COLOR, ALARM_POPUP_ACK_COLOR, ALARM_POPUP_RECOVER_COLOR, ALARM_POPUP_DISPLAY_FIELDS, USE_ALARM_SOUND_YN, ALARM_SOUND_CLASSIFY_TYPE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String DELETE_QUERY = "DELETE FROM HM_NODE_VIEWER WHERE NODE_ID = ?";
	
	/**
	 * Reads all rows through one Statement and skips rows whose NODE_ID has no configured node or
	 * whose node fails the role check below. Existing ViewerInfo, popup and sound objects are
	 * updated in place rather than replaced. For a matched node, the Y/N columns read with
	 * equalsIgnoreCase must be non-null. An exception from a sound loader propagates after the
	 * finally block closes this statement.
	 */
	public static void load(NetworkConfiguration configuration, AlarmConfiguration alarmConfig, Connection con) throws Exception {
		Statement stmt = con.createStatement();
        ResultSet rs;
        
        rs = stmt.executeQuery(SELECT_QUERY);
        try {
        while(rs.next()){
        	HMINode hmi = configuration.getNode(rs.getString("NODE_ID"));
        	if(null != hmi) {
        		// Only nodes with the viewer role
        		if((hmi.getRole() & 0x20) != 0) {
        			// Both flags are reset for each row; the second records whether vi still has
        			// to be attached to the node at the end of the row.
        			boolean isUsingAlarmSound = false;
        			boolean craetedViewer = false;
        			ViewerInfo vi = hmi.getViewerInfo();
        			if(null == vi) {
        				vi = new ViewerInfo();
        				craetedViewer = true;
        			}
        			
        			// getInt returns 0 for SQL NULL, so missing geometry, mode, policy or cycle
        			// values arrive as zero.
        			int x = rs.getInt("VIEWER_LOCATION_X");
        			int y = rs.getInt("VIEWER_LOCATION_Y");
        			int width = rs.getInt("VIEWER_WIDTH");
        			int height = rs.getInt("VIEWER_HEIGHT");
        			vi.setArea(new Rectangle(x, y, width, height));
        			
        			vi.setWindowMode(rs.getInt("WINDOW_OPERATION_MODE"));
        			vi.setFitWindowToSize(rs.getString("FIT_TO_BOUND_YN").equalsIgnoreCase("Y"));
        			vi.setMultiWindowPolicy(rs.getInt("MULTI_WINDOW_POLICY"));
        			vi.setUpdateCycle(rs.getInt("DATA_GATHERING_CYCLE"));
        			
        			// A NULL or blank list leaves any existing start window list unchanged. Blank
        			// entries are dropped and the rest are kept untrimmed, so a list made only of
        			// blank entries also leaves it unchanged.
        			String part = rs.getString("START_WINDOW_LIST");
        			if(null != part && !part.trim().isEmpty()) {
        				String[] list = StringUtils.split(part, WINDOW_SEPARATOR);
        				ArrayList<String> windowList = new ArrayList<String>(list.length);
        				for(String s : list) {
        					if(null != s && !s.trim().isEmpty())
        						windowList.add(s);
        				}
        				if(!windowList.isEmpty())
        					vi.setStartWindowList(windowList);
        			}
        			
        			// When popups are off, nothing is cleared here, so an AlarmDisplayOperation
        			// already on vi stays as it was.
        			if(rs.getString("USE_ALARM_POPUP_YN").equalsIgnoreCase("Y")) {
        				AlarmDisplayOperation adp = vi.getAlarmDisplayOperation();
        				if(null == adp) {
        					adp = new AlarmDisplayOperation();
        					vi.setAlarmDisplayOperation(adp);
        				}
        				adp.setDisplayByList(rs.getString("ALARM_POPUP_DISPLAY_LIST_YN").equalsIgnoreCase("Y"));
        				adp.setAutoClosing(rs.getString("ALARM_POPUP_AUTO_CLOSE_YN").equalsIgnoreCase("Y"));
        				adp.setAckWhenClosing(rs.getString("ALAMR_POPUP_ACK_YN").equalsIgnoreCase("Y"));
        				
        				FilterGroup fg = adp.getFilteringGroup();
        				if(null == fg) {
        					fg = new FilterGroup();
        					adp.setFilteringGroup(fg);
        				}
        				// A NULL filter column keeps the group or level filter already on fg,
        				// while the type filter below is always replaced with a new one.
        				part = rs.getString("ALARM_POPUP_GROUP_FILTER");
        				if(null != part)
        					fg.setGroupFilter(AlarmFilterUtil.makeGroupFilter(alarmConfig, part));
        				
        				part = rs.getString("ALARM_POPUP_LEVEL_FILTER");
        				if(null != part) {
        					fg.setLevelFilter(AlarmFilterUtil.makeLevelFilter(part));
        				}
        				
        				AlarmTypeFilter atf = new AlarmTypeFilter();
        				atf.setAllowedAlarmType(rs.getInt("ALARM_POPUP_TYPE_FILTER"));
        				fg.setTypeFilter(atf);
        				
        				UIInformation ui = new UIInformation();
        				try {
	        				// A NULL or zero width reads as 0 and becomes 600 below, and a zero
	        				// height becomes 400. Each font or color that parses to null takes the
	        				// matching UIInformation default.
	        				int popupWidth = rs.getInt("ALARM_POPUP_WIDTH");
		    				int popupHeight = rs.getInt("ALARM_POPUP_HEIGHT");
		        			
		        			Font textFont = ui.getParseFont(rs.getString("ALARM_POPUP_TEXT_FONT"));
		                    Font buttonFont = ui.getParseFont(rs.getString("ALARM_POPUP_BUTTON_FONT"));
		                    Color backgroundColor = ui.getParseColor(rs.getString("ALARM_POPUP_BACK_COLOR"));
		                    Color ariseColor = ui.getParseColor(rs.getString("ALARM_POPUP_ARISE_COLOR"));
		                    Color ackColor = ui.getParseColor(rs.getString("ALARM_POPUP_ACK_COLOR"));
		                    Color recoverColor = ui.getParseColor(rs.getString("ALARM_POPUP_RECOVER_COLOR"));
		                    
		                    // Assign default value
		                    popupWidth = popupWidth == 0 ? 600 : popupWidth;
		                    popupHeight = popupHeight == 0 ? 400 : popupHeight;
		                    textFont = null == textFont ? UIInformation.DEFAULT_TEXT_FONT : textFont;
		                    buttonFont = null == buttonFont ? UIInformation.DEFAULT_BUTTON_FONT : buttonFont;
		                    backgroundColor = null == backgroundColor ? UIInformation.DEFAULT_BACKGROUND_COLOR : backgroundColor;
		                    ariseColor = null == ariseColor ? UIInformation.DEFAULT_ARISE_COLOR : ariseColor;
		                    ackColor = null == ackColor ? UIInformation.DEFAULT_ACK_COLOR : ackColor;
		                    recoverColor = null == recoverColor ? UIInformation.DEFAULT_RECOVER_COLOR : recoverColor;
		        			
		                    // Assign values
		        			ui.setWidth(popupWidth);
		        			ui.setHeight(popupHeight);
		        			ui.setTextFont(textFont);
		        			ui.setButtonFont(buttonFont);
		        			ui.setBackgroundColor(backgroundColor);
		        			ui.setAriseMessageColor(ariseColor);
		        			ui.setAckMessageColor(ackColor);
		        			ui.setRecoverMessageColor(recoverColor);
        				} catch(Exception e) {
        					// Ignore the error
        					e.printStackTrace();
        				}
        				// ui is attached even when parsing threw, keeping whatever setters ran
        				// before the exception.
        				adp.setUIInformation(ui);
        				
        				try {
	    					// A NULL column leaves any existing display field information on adp.
	    					// A parse failure is printed and also leaves it unchanged, because dfi
	    					// is set on adp only after parsing succeeds.
	    					String alarmFields = rs.getString("ALARM_POPUP_DISPLAY_FIELDS");
	    					if(null != alarmFields) {
	    						DisplayFieldInformation dfi = new DisplayFieldInformation();
	    						dfi.setFieldPropertyList(dfi.parseFieldListString(alarmFields));
	    						adp.setDisplayFieldInformation(dfi);
	    					}
        				} catch(Exception e) {
        					// Ignore the error
        					e.printStackTrace();
        				}
        			}
        			
        			// Unlike the popup settings, a stored N does not remove an AlarmSoundOperation
        			// already on vi; it only skips the sound loaders below.
        			isUsingAlarmSound = rs.getString("USE_ALARM_SOUND_YN").equalsIgnoreCase("Y");
        			if(isUsingAlarmSound) {
        				AlarmSoundOperation aso = vi.getAlarmSoundOperation();
        				if(null == aso) {
        					aso = new AlarmSoundOperation();
        					vi.setAlarmSoundOperation(aso);
        				}
        				aso.setClassifyType(rs.getInt("ALARM_SOUND_CLASSIFY_TYPE"));
        			}
        			// A newly created ViewerInfo is attached only after the row's fields are read,
        			// so an exception earlier in the row leaves a node that had none still without
        			// one.
        			if(craetedViewer)
        				hmi.setViewerInfo(vi);
        			
        			// Load alarm sound config
        			if(isUsingAlarmSound) {
	        			// getAlarmSoundOperation is non-null here, because the branch above
	        			// creates one whenever the flag is set. Any other classify value loads no
	        			// sound rows.
	        			switch(vi.getAlarmSoundOperation().getClassifyType()) {
		        			case AlarmSoundOperation.CLASSIFY_BY_GROUP:
		        				HM_NODE_VIEWER_GROUP_SOUND_Loader.load(hmi.getName(), vi, con);
		        				break;
		        				
		        			case AlarmSoundOperation.CLASSIFY_BY_TYPE:
		        				HM_NODE_VIEWER_TYPE_SOUND_Loader.load(hmi.getName(), vi, con);
		        				break;
		        				
	        				default:
		        				break;
	        			}
        			}
        		}
        	}
        }
        
        } finally {
        // Runs even when reading fails; a SQLException raised while closing is printed, not
        // thrown.
        try {
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
        }

	}
	
	/**
	 * Reuses one delete and one insert statement for every node. Each configured node's row is
	 * deleted first, so nodes without a ViewerInfo end up with no row and nodes with one get a
	 * fresh row. Parameter indexes 1 to 28 follow the column order in INSERT_QUERY.
	 */
	public static void save(NetworkConfiguration configuration, AlarmConfiguration alarmConfig, Connection con) throws Exception {
		PreparedStatement psUpdate = con.prepareStatement(INSERT_QUERY);
		PreparedStatement psDelete = con.prepareStatement(DELETE_QUERY);
		try {
        
		boolean isUsingAlarmSound = false;
		int soundClassifyType = 0;
		
		ViewerInfo vi = null;
    	// isUsingAlarmSound and soundClassifyType live outside the loop, but both are reassigned
    	// for each node with a ViewerInfo before they are read.
    	for(HMINode hmi : configuration.getNodeMap().values()) {
    		// Remove the existing row of the node
			psDelete.setString(1, hmi.getName());
    		psDelete.executeUpdate();
    		
    		vi = hmi.getViewerInfo();
    		if(null != vi) {
				psUpdate.setString(1, hmi.getName());
    			
    			Rectangle r = vi.getArea();
    			psUpdate.setInt(2, r.x);
    			psUpdate.setInt(3, r.y);
    			psUpdate.setInt(4, r.width);
    			psUpdate.setInt(5, r.height);

    			psUpdate.setInt(6, vi.getWindowMode());
    			psUpdate.setString(7, vi.isFitWindowToSize() ? "Y" : "N");
    			psUpdate.setInt(8, vi.getMultiWindowPolicy());
    			psUpdate.setInt(9, vi.getUpdateCycle());
    			
    			// Example: ["A","B"] is appended as "A,B," and the trailing separator is then
    			// removed, giving "A,B". A null or empty list stores NULL, which load ignores.
    			ArrayList<String> wl = vi.getStartWindowList();
    			if(null != wl && !wl.isEmpty()) {
    				StringBuffer sb = new StringBuffer();
    				for(String s : wl) {
    					sb.append(s);
    					sb.append(WINDOW_SEPARATOR);
    				}
    				sb.deleteCharAt(sb.length() - 1);
    				psUpdate.setString(10, sb.toString());
    			} else {
    				psUpdate.setString(10, null);
    			}
    			
    			AlarmDisplayOperation adp = vi.getAlarmDisplayOperation();
    			// The popup flag is derived from whether adp exists, which matches load building
    			// an AlarmDisplayOperation only when this flag is Y.
    			psUpdate.setString(11, adp != null ? "Y" : "N");
    			// Without popups, the text columns are stored as NULL and the numeric columns as
    			// 0, since setInt cannot carry NULL.
    			if(null == adp) {
    				psUpdate.setString(12, null);
    				psUpdate.setString(13, null);
    				psUpdate.setString(14, null);
    				psUpdate.setString(15, null);
    				psUpdate.setString(16, null);
    				psUpdate.setInt(17, 0);
    				psUpdate.setInt(18, 0);
    				psUpdate.setInt(19, 0);

    				psUpdate.setString(20, null);
    				psUpdate.setString(21, null);
    				psUpdate.setString(22, null);
    				psUpdate.setString(23, null);
    				psUpdate.setString(24, null);
    				psUpdate.setString(25, null);
    				psUpdate.setString(26, null);
    			} else {
    				psUpdate.setString(12, adp.isDisplayByList() ? "Y" : "N");
    				psUpdate.setString(13, adp.isAutoClosing() ? "Y" : "N");
    				psUpdate.setString(14, adp.isAckWhenClosing() ? "Y" : "N");
    				
    				// fg is dereferenced without a check, so it must be non-null whenever adp
    				// exists; load creates one for every enabled popup.
    				FilterGroup fg = adp.getFilteringGroup();
    				psUpdate.setString(15, AlarmFilterUtil.makeGroupFilterString(fg.getGroupFilter()));
    				psUpdate.setString(16, AlarmFilterUtil.makeLevelFilterString(fg.getLevelFilter()));
    				if(null != fg.getTypeFilter())
    					psUpdate.setInt(17, fg.getTypeFilter().getAllowedAlarmType());
    				else
    					psUpdate.setInt(17, 0);
    				
    				UIInformation ui = adp.getUIInformation();
                    if(null != ui) {
                    	psUpdate.setInt(18, ui.getWidth());
                    	psUpdate.setInt(19, ui.getHeight());

                    	psUpdate.setString(20, ui.getFontString(ui.getTextFont()));
                    	psUpdate.setString(21, ui.getFontString(ui.getButtonFont()));

                    	psUpdate.setString(22, ui.getColorString(ui.getBackgroundColor()));
                    	psUpdate.setString(23, ui.getColorString(ui.getAriseMessageColor()));
                    	psUpdate.setString(24, ui.getColorString(ui.getAckMessageColor()));
                    	psUpdate.setString(25, ui.getColorString(ui.getRecoverMessageColor()));
                    } else {
                    	// Without UI information, the same 600 by 400 size and UIInformation
                    	// defaults that load falls back to are stored, so a reload gives the same
                    	// popup appearance.
                    	ui = new UIInformation();
                    	psUpdate.setInt(18, 600);
                		psUpdate.setInt(19, 400);
                		
                		psUpdate.setString(20, ui.getFontString(UIInformation.DEFAULT_TEXT_FONT));
                    	psUpdate.setString(21, ui.getFontString(UIInformation.DEFAULT_BUTTON_FONT));

                    	psUpdate.setString(22, ui.getColorString(UIInformation.DEFAULT_BACKGROUND_COLOR));
                    	psUpdate.setString(23, ui.getColorString(UIInformation.DEFAULT_ARISE_COLOR));
                    	psUpdate.setString(24, ui.getColorString(UIInformation.DEFAULT_ACK_COLOR));
                    	psUpdate.setString(25, ui.getColorString(UIInformation.DEFAULT_RECOVER_COLOR));
                    }
                    
                    DisplayFieldInformation dfi = adp.getDisplayFieldInformation();
                    if(null != dfi)
                    	psUpdate.setString(26, dfi.getFieldListString());
                    else
                    	psUpdate.setString(26, null);
    			}
        		
    			// A missing AlarmSoundOperation is stored as sound N with classify type 0.
    			AlarmSoundOperation aso = vi.getAlarmSoundOperation();
    			isUsingAlarmSound = null != aso;
    			soundClassifyType = isUsingAlarmSound ? aso.getClassifyType() : 0;
    			
    			psUpdate.setString(27, isUsingAlarmSound ? "Y" : "N");
    			psUpdate.setInt(28, soundClassifyType);
    			
    			// Execute data change
    			boolean success = psUpdate.executeUpdate() > 0;
    			
    			// Sound rows are written only when sound is in use; otherwise this method leaves
    			// the node's rows in both sound tables untouched. The group loader receives
    			// alarmConfig and the type loader does not.
    			if(isUsingAlarmSound) {
    				switch(soundClassifyType) {
	        			case AlarmSoundOperation.CLASSIFY_BY_GROUP:
	        				HM_NODE_VIEWER_GROUP_SOUND_Loader.save(hmi.getName(), alarmConfig, vi, con);
	        				break;
	        				
	        			case AlarmSoundOperation.CLASSIFY_BY_TYPE:
	        				HM_NODE_VIEWER_TYPE_SOUND_Loader.save(hmi.getName(), vi, con);
	        				break;
	        				
        				default:
	        				break;
        			}
    			}
    		}
    	}

		} finally {
    	// Releases both statements even when an insert or sound save fails; errors from closing
    	// are only printed.
    	try {
			psDelete.close();
			psUpdate.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}

	}
}
