/*
 * Stores each node's list of history database ids in HM_NODE_DB_CONNECT, one row per node and
 * DB_ID. load appends every row's DB_ID to the history connection list of a configured node and
 * skips unknown nodes. save deletes each node's rows and reinserts its list, but only for nodes
 * with history enabled.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.NetworkConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class HM_NODE_DB_CONNECT_Loader {

	public static final String SELECT_QUERY = "SELECT * FROM HM_NODE_DB_CONNECT";

	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_NODE_DB_CONNECT WHERE NODE_ID = ? AND DB_ID = ?";

	public static final String INSERT_QUERY = "INSERT INTO HM_NODE_DB_CONNECT (NODE_ID, DB_ID) " + "VALUES (?, ?)";

	public static final String DELETE_QUERY = "DELETE FROM HM_NODE_DB_CONNECT WHERE NODE_ID = ?";

	public static void load(NetworkConfiguration netConfig, Connection conn) throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(SELECT_QUERY);
		while (rs.next()) {
			HMINode node = netConfig.getNode(rs.getString("NODE_ID"));
			if (null != node) {
				// Appends without clearing the list first, so the result depends on what the list
				// held before loading.
				node.getHistoryProcessInfo().getConnectionList().add(rs.getString("DB_ID"));
			}
		}
		try {
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

	}

	public static void save(NetworkConfiguration netConfig, Connection conn) throws Exception {
		PreparedStatement insertPs = conn.prepareStatement(INSERT_QUERY);
		PreparedStatement deletePs = conn.prepareStatement(DELETE_QUERY);
		try {

		Iterator nodeIter = netConfig.getNodeMap().values().iterator();
		while (nodeIter.hasNext()) {
			HMINode node = (HMINode) nodeIter.next();
			deletePs.setString(1, node.getName());
			deletePs.executeUpdate();
			// Nodes with history off keep no rows after the delete above, even if their connection
			// list still holds ids.
			if (node.getHistoryProcessInfo().isUseHistory()) {
				Iterator iter = node.getHistoryProcessInfo().getConnectionList().iterator();
				while (iter.hasNext()) {
					insertPs.setString(1, node.getName());
					String db = (String) iter.next();
					insertPs.setString(2, db);
					insertPs.executeUpdate();
				}
			}
		}

		} finally {
			try {
				deletePs.close();
				insertPs.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}

}
