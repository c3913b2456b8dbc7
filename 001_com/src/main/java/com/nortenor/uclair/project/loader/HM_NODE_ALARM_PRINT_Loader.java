/*
 * Reads and writes each node's alarm print settings in HM_NODE_ALARM_PRINT. load attaches settings
 * only to nodes already present in the NetworkConfiguration and skips rows for unknown NODE_IDs,
 * so the network configuration must be loaded first. It rebuilds the stored filter expressions
 * into filter objects through AlarmFilterUtil, resolving group filters against the
 * AlarmConfiguration. save rewrites each configured node's row: it deletes by NODE_ID, then
 * inserts one row when the node has both a printer name and a filter group.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.alarm.AlarmPrintOperation;
import com.nortenor.uclair.alarm.filter.AlarmFilterUtil;
import com.nortenor.uclair.alarm.filter.FilterGroup;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.AlarmConfiguration;
import com.nortenor.uclair.project.NetworkConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class HM_NODE_ALARM_PRINT_Loader {

	public static final String SELECT_QUERY = "SELECT * FROM HM_NODE_ALARM_PRINT";

	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_NODE_ALARM_PRINT WHERE NODE_ID = ?";

	public static final String INSERT_QUERY = "INSERT INTO HM_NODE_ALARM_PRINT "
		+ "(NODE_ID, USE_ALARM_PRINT_YN, PRINTER_NAME, ALARM_GROUP_FILTER, ALARM_LEVEL_FILTER, ALARM_STATUS_FILTER, MSG_FORMAT, TIME_FORMAT) "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

	public static final String DELETE_QUERY = "DELETE FROM HM_NODE_ALARM_PRINT WHERE NODE_ID = ?";

	public static void load(NetworkConfiguration netConfig, AlarmConfiguration alarmConfig, Connection conn)
			throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(SELECT_QUERY);
		while (rs.next()) {
			HMINode node = netConfig.getNode(rs.getString("NODE_ID"));
			if (null != node) {
				boolean insertPrint = false;
				AlarmPrintOperation print = node.getAlarmPrintOperation();
				// A node without a print operation gets a new one, which is attached only if the
				// row enables printing.
				if (null == print) {
					insertPrint = true;
					print = new AlarmPrintOperation();
				}
				String usePrint = rs.getString("USE_ALARM_PRINT_YN");
				// Only a Y row fills in the settings. For any other value, a new
				// AlarmPrintOperation is discarded and an existing one is left unchanged.
				if (usePrint.equalsIgnoreCase("Y")) {
					print.setPrintName(rs.getString("PRINTER_NAME"));
					FilterGroup filterGroup = print.getFilteringGroup();
					if (null == filterGroup) {
						filterGroup = new FilterGroup();
						print.setFilteringGroup(filterGroup);
					}

					String expression = rs.getString("ALARM_GROUP_FILTER");
					// A null filter column leaves whatever filter the group already holds, so only
					// stored expressions overwrite loaded state.
					if (null != expression) {
						filterGroup.setGroupFilter(AlarmFilterUtil.makeGroupFilter(alarmConfig, expression));
					}
					expression = rs.getString("ALARM_LEVEL_FILTER");
					if (null != expression) {
						filterGroup.setLevelFilter(AlarmFilterUtil.makeLevelFilter(expression));
					}

					expression = rs.getString("ALARM_STATUS_FILTER");
					if (null != expression) {
						filterGroup.setStateFilter(AlarmFilterUtil.makeStateFilter(expression));
					}
					print.setMessageFormat(rs.getString("MSG_FORMAT"));
					print.setTimeFormat(rs.getString("TIME_FORMAT"));
				} else {
					insertPrint = false;
				}
				if (insertPrint) {
					node.setAlarmPrintOperation(print);
				}
			}
		}
		try {
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Statements are closed only after the loop finishes, and close errors are printed.
	 */
	public static void save(NetworkConfiguration netConfig, Connection conn) throws Exception {
		PreparedStatement insertPs = conn.prepareStatement(INSERT_QUERY);
		PreparedStatement deletePs = conn.prepareStatement(DELETE_QUERY);

		Iterator nodeIter = netConfig.getNodeMap().values().iterator();
		while (nodeIter.hasNext()) {
			HMINode node = (HMINode) nodeIter.next();
			// The delete runs for every node before the checks below, so a node without a printer
			// name or filter group ends up with no row at all.
			deletePs.setString(1, node.getName());
			deletePs.executeUpdate();
			AlarmPrintOperation print = node.getAlarmPrintOperation();
			if (null != print && null != print.getPrintName()) {
				if (null == print.getFilteringGroup()) {
					continue;
				}
				insertPs.setString(1, node.getName());
				// Always written as Y. Disabled printing is represented by the absence of a row,
				// which load treats as leaving the node's settings alone.
				insertPs.setString(2, "Y");
				insertPs.setString(3, print.getPrintName());

				FilterGroup filterGroup = print.getFilteringGroup();
				// Filters are turned back into expression strings by AlarmFilterUtil. These must
				// stay readable by the make*Filter methods that load uses.
				insertPs.setString(4, AlarmFilterUtil.makeGroupFilterString(filterGroup.getGroupFilter()));
				insertPs.setString(5, AlarmFilterUtil.makeLevelFilterString(filterGroup.getLevelFilter()));
				insertPs.setString(6, AlarmFilterUtil.makeStateFilterString(filterGroup.getStateFilter()));
				insertPs.setString(7, print.getMessageFormat());
				insertPs.setString(8, print.getTimeFormat());
				int count = insertPs.executeUpdate();
				boolean result = (count > 0);
			}
		}

		try {
			deletePs.close();
			insertPs.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

}
