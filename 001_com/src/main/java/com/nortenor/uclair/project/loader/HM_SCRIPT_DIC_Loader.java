/*
 * Syncs a ScriptDictionary with the HM_SCRIPT_DIC table, where each row pairs a SCRIPT_ID with its
 * SCRIPT_CODE text. load merges the rows into the dictionary: it updates the code of scripts
 * already held and creates groovy scripts for new ids. save first deletes rows whose id the
 * dictionary no longer contains. It then counts the matching rows for each script to pick UPDATE
 * or INSERT, binding the code as a CLOB when the statement is an OraclePreparedStatement.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.project.ScriptDictionary;
import com.nortenor.uclair.script.Script;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

public class HM_SCRIPT_DIC_Loader
{
	public static final String SELECT_QUERY = "SELECT * FROM HM_SCRIPT_DIC";
	public static final String INSERT_QUERY = "INSERT INTO HM_SCRIPT_DIC (SCRIPT_ID, SCRIPT_CODE) VALUES (?, ?)";
	public static final String UPDATE_QUERY = "UPDATE HM_SCRIPT_DIC SET SCRIPT_CODE = ? WHERE SCRIPT_ID = ?";
	public static final String DELETE_QUERY = "DELETE FROM HM_SCRIPT_DIC WHERE SCRIPT_ID = ?";

	/**
	 * save prepares this once and reuses it for every script, resetting its single parameter on
	 * each pass of the loop.
	 */
	private static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_SCRIPT_DIC WHERE SCRIPT_ID = ?";
	
	public static void load(ScriptDictionary scrDic, Connection conn) throws Exception
	{
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(SELECT_QUERY);
		
		try
		{
		while (rs.next())
		{
			String id = rs.getString("SCRIPT_ID");
			String code = rs.getString("SCRIPT_CODE");
			
			// Scripts already in the dictionary are updated in place, so dictionary entries that
			// have no row in the table stay untouched.
			Script script = scrDic.getScript(id);
			
			if (null == script)
			{
				// 향후, 다른 스크립트 언어를 사용할 경우, 아래를 수정해야 함!!!
				script = Script.createScript(id, "groovy");
				
				try
				{
					// A failing setCode on a new script is only printed, and the script is still
					// added, so its id stays in the dictionary.
					script.setCode(code);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				scrDic.addScript(script);
			}
			else
			{
				// For an existing script, a setCode failure is not caught here and propagates out
				// of load.
				script.setCode(code);
			}
		}
		
		}
		finally
		{
		try { rs.close(); } catch (SQLException e) {}
		try { stmt.close(); } catch (SQLException e) {}
		}
	}
	
	public static void save(ScriptDictionary scrDic, Connection conn) throws Exception
	{
		PreparedStatement verifyStmt = conn.prepareStatement(VERIFY_QUERY);
		PreparedStatement pstmt = null;
		Statement stmt = null;
		
		// 1. Database에 존재하지만 더 이상 존재하지 않는 Script 삭제
		stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(SELECT_QUERY);
		
		while (rs.next())
		{
			String id = rs.getString("SCRIPT_ID");
			
			// Rows are matched by id alone. Each delete uses its own statement, which is closed
			// right after it runs.
			if (!scrDic.contains(id))
			{
				PreparedStatement delStmt = conn.prepareStatement(DELETE_QUERY);
				delStmt.setString(1, id);
				delStmt.executeUpdate();
				
				try { delStmt.close(); } catch (SQLException e) {}
			}
		}
		
		try { rs.close(); rs = null; } catch (SQLException e) {}
		try { stmt.close(); } catch (SQLException e) {}
		
		// 2. INSERT or UPDATE 수행
		Collection<Script> scrs = scrDic.getAllScripts();
		
		for (Script script : scrs)
		{
			// getName() supplies SCRIPT_ID, the same value that load passes as the id to
			// createScript.
			verifyStmt.setString(1, script.getName());
			rs = verifyStmt.executeQuery();
			rs.next();
			
			boolean isExist = (rs.getInt("EXIST") > 0);
			
			try { rs.close(); } catch (SQLException e) {}
			
			// Parameter order differs by query: UPDATE binds the code first and the id second,
			// while INSERT binds the id first and the code second; both branches below follow
			// this.
			pstmt = conn.prepareStatement(isExist ? UPDATE_QUERY : INSERT_QUERY);
			
			// This tests the statement just prepared for this script.
			if (pstmt instanceof OraclePreparedStatement)
			{
				if (isExist) // UPDATE
				{
					((OraclePreparedStatement)pstmt).setStringForClob(1, script.getCode());			
					pstmt.setString(2, script.getName());
				}
				else // INSERT
				{
					pstmt.setString(1, script.getName());
					((OraclePreparedStatement)pstmt).setStringForClob(2, script.getCode());
				}
			}
			else
			{
				if (isExist) // UPDATE
				{
					pstmt.setString(1, script.getCode());			
					pstmt.setString(2, script.getName());
				}
				else // INSERT
				{
					pstmt.setString(1, script.getName());
					pstmt.setString(2, script.getCode());
				}
			}
			
			boolean isSuccess = (1 == pstmt.executeUpdate());
			
			try { pstmt.close(); } catch (SQLException e) {}
		}
		
		// verifyStmt is closed once, after every script has been written.
		try { verifyStmt.close(); } catch (SQLException e) {}
	}
}
