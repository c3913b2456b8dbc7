/*
 * Maps node network settings between HM_NETWORK_CFG and a NetworkConfiguration. load copies each
 * row onto the node of that name, creating and adding a new HMINode when none exists. save works
 * in three stages. First it replays the key changes recorded by the linker, deleting removed
 * NODE_IDs and renaming old ones, so that a renamed node's row is found by the verify query under
 * its new name and updated rather than inserted again. Next it updates or inserts one row per
 * configured node. Last it deletes every HM_NETWORK_CFG and HM_TAG_DIC row whose NODE_ID matches
 * no configured node.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.NetworkInfo;
import com.nortenor.uclair.project.NetworkConfiguration;
import com.nortenor.uclair.project.linker.NetworkConfigurationLinker;
import com.nortenor.uclair.project.linker.PrimaryKeyChangeData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HM_NETWORK_CFG_Loader {

	public static final String SELECT_QUERY = "SELECT * FROM HM_NETWORK_CFG";

	public static final String NULL_VAL = "NULL";

	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_NETWORK_CFG WHERE NODE_ID = ?";

	public static final String INSERT_QUERY = "INSERT INTO HM_NETWORK_CFG (NODE_ID, NODE_ROLE, NODE_DESCRIPTION, IP_ADDRESS, SECONDARY_IP_ADDRESS, HISTORY_STORE_YN) "
		+ "VALUES (?, ?, ?, ?, ?, ?)";

	public static final String UPDATE_KEY_QUERY = "UPDATE HM_NETWORK_CFG SET NODE_ID = ? WHERE NODE_ID = ?";

	public static final String UPDATE_QUERY = "UPDATE HM_NETWORK_CFG SET NODE_ROLE = ?, NODE_DESCRIPTION = ?, IP_ADDRESS = ?, SECONDARY_IP_ADDRESS = ?, HISTORY_STORE_YN = ? WHERE NODE_ID = ?";

	public static final String DELETE_QUERY = "DELETE FROM HM_NETWORK_CFG WHERE NODE_ID = ?";

	/**
	 * The result set and statement are opened before the try, so a failing query leaves the
	 * statement to the caller's connection handling.
	 */
	public static void load(NetworkConfiguration netConfig, Connection conn) throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(SELECT_QUERY);
		try {
		boolean insertNode = false;
		while (rs.next()) {
			String nodeName = rs.getString("NODE_ID");
			HMINode node = netConfig.getNode(nodeName);
			if (null == node) {
				insertNode = true;
				node = new HMINode();
				node.setName(nodeName);
			}
			node.setRole(rs.getInt("NODE_ROLE"));
			node.setDescription(rs.getString("NODE_DESCRIPTION"));
			NetworkInfo netInfo = node.getNetworkInfo();
			netInfo.setAddress(rs.getString("IP_ADDRESS"));
			netInfo.setRedundantAddress(rs.getString("SECONDARY_IP_ADDRESS"));
			// Compared without regard to case. Any value other than Y leaves the node's existing
			// history flag untouched instead of clearing it.
			if (rs.getString("HISTORY_STORE_YN").equalsIgnoreCase("Y")) {
				node.getHistoryProcessInfo().setUseHistory(true);
			}
			if (insertNode) {
				netConfig.addNode(node);
			}
		}
		} finally {
		// Close errors are printed rather than thrown, so they never hide an exception raised by
		// the loop.
		try {
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		}
	}

	public static void save(NetworkConfiguration netConfig, NetworkConfigurationLinker linker, Connection conn)
			throws Exception {
		// A null linker, or one with no recorded changes, skips the key replay and goes straight
		// to the upsert.
		if (null != linker) {
			List changeList = linker.getChangeList();
			if (!changeList.isEmpty()) {
				PreparedStatement deletePs = conn.prepareStatement(DELETE_QUERY);
				PreparedStatement updatePs = conn.prepareStatement(UPDATE_KEY_QUERY);

				Iterator iter = changeList.iterator();
				while (iter.hasNext()) {
					PrimaryKeyChangeData changeData = (PrimaryKeyChangeData) iter.next();
					// Change types other than REMOVED and RENAMED fall through the switch and are
					// ignored.
					switch (changeData.getChangeType()) {
					case PrimaryKeyChangeData.REMOVED: // removal
						deletePs.setString(1, changeData.getRemoveId());
						deletePs.executeUpdate();
						break;
					case PrimaryKeyChangeData.RENAMED: // rename
						// Binds the new id as the SET value and the old id as the WHERE key,
						// matching the order of the placeholders in UPDATE_KEY_QUERY.
						updatePs.setString(1, changeData.getRenameNewId());
						updatePs.setString(2, changeData.getRenameOldId());
						updatePs.executeUpdate();
						break;
					}
				}
				// Cleared only after every change has executed. An exception part-way leaves the
				// list intact for another attempt.
				linker.clearChangeList();
				try {
					deletePs.close();
					updatePs.close();
				} catch (SQLException e) {
				}
			}
		}

		PreparedStatement verifyPs = conn.prepareStatement(VERIFY_QUERY);
		PreparedStatement insertPs = conn.prepareStatement(INSERT_QUERY);
		PreparedStatement updatePs = conn.prepareStatement(UPDATE_QUERY);
		try {
		PreparedStatement ps = null;
		ResultSet rs = null;

		// Collects every configured node name, in iteration order. These names are later bound,
		// one per placeholder, into the delete queries.
		List nameList = new LinkedList();
		// Node 정보 저장
		Iterator nodeIter = netConfig.getNodeMap().values().iterator();
		while (nodeIter.hasNext()) {
			HMINode node = (HMINode) nodeIter.next();
			verifyPs.setString(1, node.getName());
			rs = verifyPs.executeQuery();
			rs.next();
			// COUNT(*) always returns exactly one row, so next() is not checked.
			int cnt = rs.getInt("EXIST");
			try {
				rs.close();
			} catch (SQLException ex) {
			}
			rs = null;
			boolean result = (0 < cnt ? true : false);

			nameList.add(node.getName());

			int role = node.getRole();
			String desc = node.getDescription();
			String address = node.getNetworkInfo().getAddress();

			// Stays null unless the node is marked redundant, so turning redundancy off drops any
			// stored secondary address on the next save.
			String red_address = null;
			if (node.getNetworkInfo().isRedundant()) {
				red_address = node.getNetworkInfo().getRedundantAddress();
			}

			String history = (node.getHistoryProcessInfo().isUseHistory() ? "Y" : "N");

			if (result) { // 이미 레코드가 존재시 수행
				// integer node role, String node desc, String node address
				updatePs.setInt(1, role);
				updatePs.setString(2, desc);
				updatePs.setString(3, address);

				// Unlike the insert path, which binds null, an update with no redundant address
				// stores an empty string.
				if (null == red_address) {
					updatePs.setString(4, "");
				} else {
					updatePs.setString(4, red_address);
				}
				updatePs.setString(5, history);

				// where 조건
				updatePs.setString(6, node.getName());
				cnt = updatePs.executeUpdate();
				result = (1 == cnt ? true : false);
				cnt = 0;
			} else { // 레코드가 존재하지 않는 경우 수행
				// String node name, integer node role, String node desc
				insertPs.setString(1, node.getName());
				insertPs.setInt(2, role);
				insertPs.setString(3, desc);

				// node address
				insertPs.setString(4, address);

				// redundant address
				if (null == red_address) {
					insertPs.setString(5, null);
				} else {
					insertPs.setString(5, red_address);
				}

				// history flag
				insertPs.setString(6, history);

				cnt = insertPs.executeUpdate();
				result = (1 == cnt ? true : false);
				cnt = 0;
			}
		}

		// one bound parameter per node name
		StringBuffer whereClause = new StringBuffer();
		// Appends one "NODE_ID != ? AND " per name. The names themselves are bound afterwards,
		// never concatenated into the SQL.
		Iterator iter = nameList.iterator();
		while (iter.hasNext()) {
			iter.next();
			whereClause.append("NODE_ID != ? ").append("AND ");
		}
		// Trims the last " AND" but keeps the trailing space, so two nodes give "NODE_ID != ? AND
		// NODE_ID != ? ". With no node every row with a NODE_ID is removed.
		if (nameList.isEmpty()) {
			whereClause.append("NODE_ID IS NOT NULL");
		} else {
			whereClause.delete(whereClause.length() - 5, whereClause.length() - 1);
		}

		// With nodes A and B this becomes "DELETE FROM HM_NETWORK_CFG WHERE NODE_ID != ? AND
		// NODE_ID != ? ", with A bound at position 1 and B at position 2.
		String query = "DELETE FROM HM_NETWORK_CFG WHERE " + whereClause.toString();
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(query);
			// Parameter positions are 1-based and follow the list order, matching the placeholders
			// one to one. With no names, the IS NOT NULL clause has no parameters to bind.
			for (int i = 0; i < nameList.size(); i++) {
				stmt.setString(i + 1, (String) nameList.get(i));
			}
			stmt.executeUpdate();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
				stmt = null;
			}
		}

		// Tag definitions of removed nodes are dropped too, using the same where clause and bound
		// names.
		query = "DELETE FROM HM_TAG_DIC WHERE " + whereClause.toString();
		try {
			stmt = conn.prepareStatement(query);
			for (int i = 0; i < nameList.size(); i++) {
				stmt.setString(i + 1, (String) nameList.get(i));
			}
			stmt.executeUpdate();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (SQLException ex) {
				}
				stmt = null;
			}
		}

		} finally {
		// Close errors are printed rather than rethrown.
		try {
			verifyPs.close();
			insertPs.close();
			updatePs.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		}
	}

}
