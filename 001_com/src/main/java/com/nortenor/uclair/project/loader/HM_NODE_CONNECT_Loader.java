/*
 * Copies inter-node connection settings between HM_NODE_CONNECT and each node's connection table,
 * which is keyed by target node id. load updates the existing InterConnectionInfo for a host and
 * target, or creates one and puts it in the table; rows whose host is not in the
 * NetworkConfiguration are skipped. save replaces each configured host's rows wholesale, deleting
 * them all and inserting one row per table entry. Rows for hosts that are no longer configured are
 * not touched.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.InterConnectionInfo;
import com.nortenor.uclair.project.NetworkConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;

public class HM_NODE_CONNECT_Loader {

	public static final String SELECT_QUERY = "SELECT * FROM HM_NODE_CONNECT";

	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_NODE_CONNECT WHERE HOST_NODE_ID = ?";

	public static final String SELECT_NODE_QUERY = "SELECT TARGET_NODE_ID FROM HM_NODE_CONNECT WHERE HOST_NODE_ID = ?";

	public static final String INSERT_QUERY = "INSERT INTO HM_NODE_CONNECT (HOST_NODE_ID, TARGET_NODE_ID, DATA_GATHERING_CYCLE, NORESPONSE_TIMEOUT, REDUNDANCY_POLICY) "
		+ "VALUES (?, ?, ?, ?, ?)";

	public static final String UPDATE_QUERY = "UPDATE HM_NODE_CONNECT SET TARGET_NODE_ID = ?, DATA_GATHERING_CYCLE = ?, NORESPONSE_TIMEOUT = ?, REDUNDANCY_POLICY = ? WHERE HOST_NODE_ID = ?";

	public static final String DELETE_QUERY = "DELETE FROM HM_NODE_CONNECT WHERE HOST_NODE_ID = ?";

	public static void load(NetworkConfiguration netConfig, Connection conn) throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(SELECT_QUERY);
		while (rs.next()) {
			HMINode curNode = netConfig.getNode(rs.getString("HOST_NODE_ID"));
			if (null != curNode) {
				boolean insertInfo = false;
				Hashtable infoMap = curNode.getConnectionInfoTable();
				String id = rs.getString("TARGET_NODE_ID");
				// The table is keyed by TARGET_NODE_ID. If the same host and target pair appears
				// twice, the later row's cycle, timeout and policy win.
				InterConnectionInfo info = (InterConnectionInfo) infoMap.get(id);
				if (null == info) {
					insertInfo = true;
					info = new InterConnectionInfo();
					info.setConnectionNode(id);
				}
				// Cycle, timeout and policy are read as ints, so a NULL column is stored as 0 by
				// JDBC getInt.
				info.setGatheringCycle(rs.getInt("DATA_GATHERING_CYCLE"));
				info.setTimeout(rs.getInt("NORESPONSE_TIMEOUT"));
				info.setRedundantPolicy(rs.getInt("REDUNDANCY_POLICY"));
				if (insertInfo) {
					infoMap.put(id, info);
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

	public static void save(NetworkConfiguration netConfig, Connection conn) throws Exception {
		PreparedStatement insertPs = conn.prepareStatement(INSERT_QUERY);
		PreparedStatement deletePs = conn.prepareStatement(DELETE_QUERY);

		Iterator nodeIter = netConfig.getNodeMap().values().iterator();
		while (nodeIter.hasNext()) {
			HMINode node = (HMINode) nodeIter.next();
			deletePs.setString(1, node.getName());
			// Deleting before inserting means a node with an empty connection table is left with
			// no rows.
			deletePs.executeUpdate();
			Hashtable infoMap = node.getConnectionInfoTable();
			if (!infoMap.isEmpty()) {
				Iterator iter = infoMap.values().iterator();
				while (iter.hasNext()) {
					InterConnectionInfo info = (InterConnectionInfo) iter.next();
					// The host column is the iterating node's name and the target column is the
					// connection node held in the entry, mirroring how load reads them back.
					insertPs.setString(1, node.getName());
					insertPs.setString(2, info.getConnectionNode());

					insertPs.setInt(3, info.getGatheringCycle());
					insertPs.setInt(4, info.getTimeout());
					insertPs.setInt(5, info.getRedundantPolicy());
					int count = insertPs.executeUpdate();
					boolean result = (1 == count ? true : false);
				}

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
