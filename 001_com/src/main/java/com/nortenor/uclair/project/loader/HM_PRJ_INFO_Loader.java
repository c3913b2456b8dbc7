/*
 * Keeps one project's settings in the HM_PRJ_INFO table, keyed by the project name as PRJ_ID. load
 * reads the row for that name into the ProjectConfiguration, splitting it into a resolution
 * Dimension, a storing type, a master database, a description and three service ports. save first
 * counts the rows for the name to choose between UPDATE and INSERT. It then deletes every row with
 * another PRJ_ID, so after a save only rows for the current project remain. Both methods take an
 * open Connection and close only the statements they create themselves.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.project.ProjectConfiguration;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HM_PRJ_INFO_Loader
{
	/**
	 * PRJ_ID is matched against ProjectConfiguration.getName(), so the project name is the table
	 * key in every query here.
	 */
	public static final String SELECT_QUERY = "SELECT * FROM HM_PRJ_INFO WHERE PRJ_ID = ?";
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_PRJ_INFO WHERE PRJ_ID = ?";
	
	/**
	 * Placeholders start with PRJ_ID and then follow the order in which save binds the values;
	 * UPDATE_QUERY instead puts PRJ_ID last, as its WHERE parameter.
	 */
	public static final String INSERT_QUERY = "INSERT INTO HM_PRJ_INFO " +
											  "(PRJ_ID, WINDOW_RESOLUTION_WIDTH, " +
											  "WINDOW_RESOLUTION_HEIGHT, STORE_TYPE, " +
											  "MASTER_DB_ID, " +
											  "DEMON_SERVICE_PORT, DATASERVER_SERVICE_PORT, " +
											  "IOSERVER_SERVICE_PORT, PRJ_DESCRIPTION) " +
											  "VALUES " +
											  "(?, ?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String UPDATE_QUERY = "UPDATE HM_PRJ_INFO " +
											  "SET " +
											  "WINDOW_RESOLUTION_WIDTH = ?, " +
											  "WINDOW_RESOLUTION_HEIGHT = ?, " +
											  "STORE_TYPE = ?, " +
											  "MASTER_DB_ID = ?, " +
											  "DEMON_SERVICE_PORT = ?, " +
											  "DATASERVER_SERVICE_PORT = ?, " +
											  "IOSERVER_SERVICE_PORT = ?, " +
											  "PRJ_DESCRIPTION = ? " +
											  "WHERE PRJ_ID = ?";
	public static final String DELETE_QUERY = "DELETE FROM HM_PRJ_INFO WHERE PRJ_ID = ?";
	
	public static void load(ProjectConfiguration prj, Connection conn) throws Exception
	{
		PreparedStatement ps = conn.prepareStatement(SELECT_QUERY);
		ResultSet rs = null;
		try
		{
			ps.setString(1, prj.getName());
			
			rs = ps.executeQuery();
			// The result of next() is not checked, so a row for the project name must already
			// exist, and only the first matching row is read.
			rs.next();
			
			int width = rs.getInt("WINDOW_RESOLUTION_WIDTH");
			int height = rs.getInt("WINDOW_RESOLUTION_HEIGHT");
			// Width and height are stored as two columns and joined here; for example, 1920 and
			// 1080 give Dimension(1920, 1080).
			prj.setResolution(new Dimension(width, height));
			prj.setStoringType(rs.getByte("STORE_TYPE"));
			prj.setMasterDatabase(rs.getString("MASTER_DB_ID"));
			prj.setDescription(rs.getString("PRJ_DESCRIPTION"));
			
			prj.getPortInformation().setDemonPort(rs.getInt("DEMON_SERVICE_PORT"));
			prj.getPortInformation().setDataIntegrationServerPort(rs.getInt("DATASERVER_SERVICE_PORT"));
			prj.getPortInformation().setIoServerPort(rs.getInt("IOSERVER_SERVICE_PORT"));
		}
		finally
		{
			// Close failures are only printed, so an exception thrown inside the try block still
			// reaches the caller.
			try
			{
				if (null != rs)
				{
					rs.close();
				}
				ps.close();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void save(ProjectConfiguration prj, Connection conn) throws Exception
	{
		PreparedStatement ps = conn.prepareStatement(VERIFY_QUERY);
		ps.setString(1, prj.getName());
		
		ResultSet rs = ps.executeQuery();
		rs.next();
		
		// COUNT(*) always yields one row, so the unchecked next() lands on it. Any count above
		// zero, including a duplicate, selects the UPDATE branch.
		boolean isExist = (rs.getInt("EXIST") > 0);
		
		try
		{
			rs.close();
			ps.close();
		}
		catch (SQLException e)
		{
		}
		
		// All values are read before a statement is prepared. getResolution() must not return
		// null, because its width and height are bound directly.
		String name = prj.getName();
		Dimension dim = prj.getResolution();
		byte storingType = prj.getStoringType();
		String masterDatabase = prj.getMasterDatabase();
		String description = prj.getDescription();
		int demonServicePort = prj.getPortInformation().getDemonPort();
		int dataServerPort = prj.getPortInformation().getDataIntegrationServerPort();
		int ioServerPort = prj.getPortInformation().getIoServerPort();
		
		try
		{
		if (isExist)
		{
			ps = conn.prepareStatement(UPDATE_QUERY);
			ps.setInt(1, dim.width);
			ps.setInt(2, dim.height);
			ps.setByte(3, storingType);
			ps.setString(4, masterDatabase);
			ps.setInt(5, demonServicePort);
			ps.setInt(6, dataServerPort);
			ps.setInt(7, ioServerPort);
			
			ps.setString(8, description);
			// The name is bound last because it fills the WHERE clause of UPDATE_QUERY.
			ps.setString(9, name);
			
			boolean isUpdated = (1 == ps.executeUpdate()); // UPDATE 수행
		}
		else
		{
			ps = conn.prepareStatement(INSERT_QUERY);
			ps.setString(1, name);
			ps.setInt(2, dim.width);
			ps.setInt(3, dim.height);
			ps.setByte(4, storingType);
			ps.setString(5, masterDatabase);
			ps.setInt(6, demonServicePort);
			ps.setInt(7, dataServerPort);
			ps.setInt(8, ioServerPort);
			ps.setString(9, description);
			
			boolean isInserted = (1 == ps.executeUpdate()); // INSERT 수행
		}
		}
		finally
		{
		
		try
		{
			// At this point ps refers to the UPDATE or INSERT statement; the verify statement was
			// already closed above.
			ps.close();
		}
		catch (SQLException e)
		{		
			e.printStackTrace();
		}
		
		}
		// This step runs only after the upsert has finished. An SQLException from the delete is
		// swallowed, so save still returns normally even if rows of other projects remain.
		PreparedStatement stmt = null;
		
		try
		{
			// 현재 프로젝트 이외의 행 삭제
			stmt = conn.prepareStatement("DELETE FROM HM_PRJ_INFO WHERE PRJ_ID != ?");
			stmt.setString(1, name);
			stmt.executeUpdate();
		}
		catch (SQLException e)
		{
		}
		finally
		{
			if (null != stmt)
			{
				try
				{
					stmt.close();
				}
				catch (SQLException e)
				{					
				}
			}
		}				
	}
}
