/*
 * Moves each node's startup, running and shutdown script settings between the HM_NODE_SCRIPT table
 * and the nodes of a NetworkConfiguration. load reads every row, matches it to a node by NODE_ID,
 * and fills that node's OperationInfo, creating one when the node has none. save deletes each
 * configured node's row and inserts it again when the node has an OperationInfo. When the driver's
 * statement is an OraclePreparedStatement, save binds the script texts as CLOBs.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.OperationInfo;
import com.nortenor.uclair.project.NetworkConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;

import oracle.jdbc.OraclePreparedStatement;

/**
 * SQL for HM_NODE_SCRIPT
 * 
 * 
 */
public class HM_NODE_SCRIPT_Loader {
	public static final String SELECT_QUERY  =
	    "SELECT *" + 
	    " FROM HM_NODE_SCRIPT";
	
	public static final String VERIFY_QUERY  =
	    "SELECT COUNT(*) AS EXIST" + 
	    " FROM HM_NODE_SCRIPT" +
	    " WHERE NODE_ID = ?";	
	
	/**
	 * Placeholder positions 1 to 8 follow the numbered column comments and must match the indices
	 * used in both branches of save.
	 */
	public static final String INSERT_QUERY  =
	    "INSERT INTO HM_NODE_SCRIPT (" + 
	    "NODE_ID, " +    //1
        "STARTUP_SCRIPT_YN, " +   //2
		"STARTUP_SCRIPT, " +   //3
        "RUNNING_SCRIPT_YN, " +   //4
        "RUNNING_SCRIPT, " +   //5
        "RUNNING_SCRIPT_CYCLE,"+   //6
        "SHUTDOWN_SCRIPT_YN, " +   //7
        "SHUTDOWN_SCRIPT) VALUES (" + //8
			"?, ?, ?, ?, ?, ?, ?, ?" +
			")";
	
	public static final String DELETE_QUERY =
	    "DELETE FROM HM_NODE_SCRIPT WHERE NODE_ID = ?";
	
	/**
	 * Each row updates the node's existing OperationInfo in place when there is one, and rows for
	 * unknown node IDs are skipped. Errors raised while closing are printed rather than thrown.
	 */
	public static void load(NetworkConfiguration config, Connection conn)
			throws Exception {
		Statement		stmt = conn.createStatement();
		ResultSet		rs = stmt.executeQuery(SELECT_QUERY);
		
		try {
		while(rs.next()) {
			HMINode node = config.getNode(rs.getString("NODE_ID"));
			
			if(null == node) {
			    continue;
			}
			
			boolean isNew = false;
			OperationInfo operationInfo = node.getOperationInfo();
				    
			if(null == operationInfo) {
			    operationInfo = new OperationInfo();
			    isNew = true;
			}  
			
			// Each _YN column is true only for "Y" in any case. A script text is copied only when
			// its flag is true, and for the running script so is its cycle; otherwise the value
			// already on the object stays.
			boolean b = rs.getString("STARTUP_SCRIPT_YN").equalsIgnoreCase("Y");
			operationInfo.setUseStartUp(b);
			if(b) {
				operationInfo.setStartUpOperation(rs.getString("STARTUP_SCRIPT"));
			}
			
			b = rs.getString("RUNNING_SCRIPT_YN").equalsIgnoreCase("Y");
			operationInfo.setUseRunning(b);
			if(b) {
				operationInfo.setRunningOperation(rs.getString("RUNNING_SCRIPT"));
				operationInfo.setRunningCycle(rs.getInt("RUNNING_SCRIPT_CYCLE"));
            }
            
            b = rs.getString("SHUTDOWN_SCRIPT_YN").equalsIgnoreCase("Y");
            operationInfo.setUseShutdown(b);
            if(b) {
                operationInfo.setShutdownOperation(rs.getString("SHUTDOWN_SCRIPT"));
            }
                       
            
			// An existing OperationInfo is already attached to the node, so only a newly created
			// one is set.
			if(isNew) {
			    node.setOperationInfo(operationInfo);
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
     * Every node in the node map loses its row first, so a node whose OperationInfo is null ends
     * up with no row at all.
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
		    
		    OperationInfo operationInfo = node.getOperationInfo();
		    if(null != operationInfo) {
		    	// With the Oracle driver, the three script texts at positions 3, 5 and 8 go
		    	// through setStringForClob so that long script bodies can be bound to CLOB
		    	// columns. Other drivers get plain setString at the same positions.
		    	if(pstmt instanceof OraclePreparedStatement){
					pstmt.setString(1, node.getName());
					pstmt.setString(2, operationInfo.isUseStartUp() ? "Y" : "N");
					((OraclePreparedStatement)pstmt).setStringForClob(3, operationInfo.getStartUpOperation());
					pstmt.setString(4, operationInfo.isUseRunning() ? "Y" : "N");
					((OraclePreparedStatement)pstmt).setStringForClob(5, operationInfo.getRunningOperation());
					pstmt.setInt(6, operationInfo.getRunningCycle());
					pstmt.setString(7, operationInfo.isUseShutdown() ? "Y" : "N");
					((OraclePreparedStatement)pstmt).setStringForClob(8, operationInfo.getShutdownOperation());
				}else{
					pstmt.setString(1, node.getName());
					pstmt.setString(2, operationInfo.isUseStartUp() ? "Y" : "N");
					pstmt.setString(3, operationInfo.getStartUpOperation());
					pstmt.setString(4, operationInfo.isUseRunning() ? "Y" : "N");
					pstmt.setString(5, operationInfo.getRunningOperation());
					pstmt.setInt(6, operationInfo.getRunningCycle());
					pstmt.setString(7, operationInfo.isUseShutdown() ? "Y" : "N");
					pstmt.setString(8, operationInfo.getShutdownOperation());
				}
		       
		        
		        boolean b = pstmt.executeUpdate() > 0; 
		    }
		}
		
		} finally {
		// Close failures are printed and swallowed, so an exception thrown inside the loop still
		// reaches the caller unchanged.
		try {
		    delstmt.close();
			pstmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}	
}
