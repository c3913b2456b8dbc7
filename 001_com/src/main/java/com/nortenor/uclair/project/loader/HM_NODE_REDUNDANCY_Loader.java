/*
 * Moves each node's redundancy settings between the HM_NODE_REDUNDANCY table and the nodes of a
 * NetworkConfiguration. load reads every row and fills the NodeRedundancy of the node whose name
 * matches NODE_ID. When that node has no NodeRedundancy, load creates one along with a fresh
 * NetworkInfo. save walks every node in the configuration's node map, deletes that node's row, and
 * inserts a new row only when the node has redundancy settings, so each configured node ends with
 * at most one row.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.NetworkInfo;
import com.nortenor.uclair.node.NodeRedundancy;
import com.nortenor.uclair.project.NetworkConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;

/**
 * SQL for HM_NODE_REDUNDANCY
 * 
 * 
 */
public class HM_NODE_REDUNDANCY_Loader {
	/**
	 * Reads all columns of every row; load picks values by column name, so the table's column
	 * order does not matter here.
	 */
	public static final String SELECT_QUERY  =
	    "SELECT *" + 
	    " FROM HM_NODE_REDUNDANCY";
	
	public static final String VERIFY_QUERY  =
	    "SELECT COUNT(*) AS EXIST" + 
	    " FROM HM_NODE_REDUNDANCY" +
	    " WHERE NODE_ID = ?";	
	
	/**
	 * Placeholder positions 1 to 10 follow the numbered column comments and must stay aligned with
	 * the setter indices used in save.
	 */
	public static final String INSERT_QUERY  =
	    "INSERT INTO HM_NODE_REDUNDANCY (" + 
	    "NODE_ID, " +    //1
        "VIRTUAL_IP_ADDRESS_YN, " +   //2
		"VIRTUAL_IP_ADDRESS, " +   //3
        "PHYSICAL_IP_ADDRESS, " +   //4
        "PHYSICAL_SECONDARY_IP_ADDRESS, " +   //5
        "FAILOVER_TIME, " +   //6
        "REIN_POLICY, " +   //7
        "USE_PRIVATE_NETWORK_YN, " +    //8
		"PRIVATE_PRIMARY_IP_ADDRESS, " +   //9
		"PRIVATE_SECONDARY_IP_ADDRESS) VALUES (" + //10
			"?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
			")";
	
	public static final String DELETE_QUERY =
	    "DELETE FROM HM_NODE_REDUNDANCY WHERE NODE_ID = ?";
	
	/**
	 * An existing NodeRedundancy is updated in place rather than replaced. SQL errors from the
	 * query or from reading rows reach the caller, while errors raised while closing are only
	 * printed.
	 */
	public static void load(NetworkConfiguration config, Connection conn)
			throws Exception {
		Statement		stmt = conn.createStatement();
		ResultSet		rs = stmt.executeQuery(SELECT_QUERY);
		try {
		
		while(rs.next()) {
			HMINode node = config.getNode(rs.getString("NODE_ID"));
			
			// Rows whose NODE_ID matches no node in the configuration are ignored.
			if(null == node) {
			    continue;
			}
			
			boolean isNew = false;
			NodeRedundancy redundancy = node.getRedundancy();
			NetworkInfo network;
			
			if(null == redundancy) {
			    redundancy = new NodeRedundancy();
			    network = new NetworkInfo();
			    
			    redundancy.setRedundantInfo(network);
			    isNew = true;
			} else {
			    network = redundancy.getRedundantInfo();
			    
			} 
			
			// Only "Y", in any case, counts as true; "N" or any other text gives false. When the
			// flag is false, the virtual IP keeps whatever value the object already held.
			boolean b = rs.getString("VIRTUAL_IP_ADDRESS_YN").equalsIgnoreCase("Y");
			redundancy.setUseVirtualIP(b);
			if(b) {
			    redundancy.setVirtualIP(rs.getString("VIRTUAL_IP_ADDRESS"));
			}
            network.setAddress(rs.getString("PHYSICAL_IP_ADDRESS"));
            network.setRedundantAddress(rs.getString("PHYSICAL_SECONDARY_IP_ADDRESS"));
                       
            redundancy.setTimeout(rs.getInt("FAILOVER_TIME"));
            redundancy.setReinPolicy(rs.getInt("REIN_POLICY"));
            
            b = rs.getString("USE_PRIVATE_NETWORK_YN").equalsIgnoreCase("Y");
            redundancy.setUsePrivateNetwork(b);
            if(b) {
                redundancy.setPrivatePrimaryAddress(rs.getString("PRIVATE_PRIMARY_IP_ADDRESS"));
                redundancy.setPrivateSecondaryAddress(rs.getString("PRIVATE_SECONDARY_IP_ADDRESS"));
            }
            
			// A reused redundancy object is already attached to the node, so only a newly built
			// one needs to be set.
			if(isNew) {
			    node.setRedundancy(redundancy);
			}
		}
		
		} finally {
		try {
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}
	
    /**
     * Deleting before inserting keeps at most one row per node, and it removes the row of any node
     * whose redundancy is null. Rows for names not in the node map are left untouched.
     */
    public static void save(NetworkConfiguration config, Connection conn)
		throws Exception {
	    PreparedStatement pstmt = conn.prepareStatement(INSERT_QUERY);
	    PreparedStatement delstmt = conn.prepareStatement(DELETE_QUERY);
		try {
		
		Collection nodeList = config.getNodeMap().values();
		for(Iterator loop = nodeList.iterator(); loop.hasNext();) {
		    HMINode node = (HMINode)loop.next();
		    
		    delstmt.setString(1, node.getName());
		    delstmt.executeUpdate();
		    
		    NodeRedundancy redundancy = node.getRedundancy();
		    if(null != redundancy) {
		        pstmt.setString(1, node.getName());
		        // Flags are stored as "Y"/"N", which is what load compares against. The virtual IP
		        // and private addresses are written even when their flag is "N".
		        pstmt.setString(2, redundancy.isUseVirtualIP() ? "Y" : "N");
		        pstmt.setString(3, redundancy.getVirtualIP());
		        // Expects a non-null redundancy to carry its NetworkInfo, as load sets up for
		        // every object it creates.
		        NetworkInfo network = redundancy.getRedundantInfo();
		        pstmt.setString(4, network.getAddress());
		        pstmt.setString(5, network.getRedundantAddress());
		        pstmt.setInt(6, redundancy.getTimeout());
		        pstmt.setInt(7, redundancy.getReinPolicy());
		        pstmt.setString(8, redundancy.isUsePrivateNetwork() ? "Y" : "N");
		        pstmt.setString(9, redundancy.getPrivatePrimaryAddress());
		        pstmt.setString(10, redundancy.getPrivateSecondaryAddress());
		        
		        boolean b = pstmt.executeUpdate() > 0; 
		    }
		}
		
		} finally {
		try {
		    delstmt.close();
			pstmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}	
}
