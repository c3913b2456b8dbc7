/*
 * Keeps the GIS shape dictionary in HM_GIS_DIC in step with a GISConfiguration, in both
 * directions. load reads every row and merges it into the configuration: a known shape gets its
 * file name updated, and an unknown GIS_ID becomes a new Shape. save first deletes rows whose
 * GIS_ID the configuration no longer contains, then asks for each shape whether a row exists and
 * issues an UPDATE or an INSERT to match. Both methods close their statements in finally blocks
 * through closeQuietly, which swallows close errors.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.gis.Shape;
import com.nortenor.uclair.project.GISConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import oracle.jdbc.OraclePreparedStatement;

public class HM_GIS_CFG_Loader {

	public static final String SELECT_QUERY = "SELECT * FROM HM_GIS_DIC";
	public static final String INSERT_QUERY = "INSERT INTO HM_GIS_DIC (GIS_ID, FILE_NAME) VALUES (?, ?)";
	public static final String UPDATE_QUERY = "UPDATE HM_GIS_DIC SET FILE_NAME = ? WHERE GIS_ID = ?";
	public static final String DELETE_QUERY = "DELETE FROM HM_GIS_DIC WHERE GIS_ID = ?";
	private static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_GIS_DIC WHERE GIS_ID = ?";

	/**
	 * Merges rows into the configuration and never removes shapes from it. The result set is not
	 * closed explicitly; under JDBC, closing the statement in finally closes it too.
	 */
	public static void load(GISConfiguration config, Connection conn) throws Exception {
		Statement stmt = conn.createStatement();
		try {
			ResultSet rs = stmt.executeQuery(SELECT_QUERY);
			while (rs.next()) {
				String gisId = rs.getString("GIS_ID");
				String fileName = rs.getString("FILE_NAME");
				Shape currentShape = config.getShape(gisId);
				if (null == currentShape) {
					config.addShape(Shape.createShape(gisId, fileName));
				} else {
					currentShape.setFileName(fileName);
				}
			}
		} finally {
			closeQuietly(stmt);
		}
	}

	/**
	 * The verify statement is prepared once and reused for every shape, while delete, update and
	 * insert statements are prepared per row and closed straight after use.
	 */
	public static void save(GISConfiguration config, Connection conn) throws Exception {
		PreparedStatement verifyPs = conn.prepareStatement(VERIFY_QUERY);
		PreparedStatement insertPs = null;
		PreparedStatement updatePs = null;
		PreparedStatement deletePs = null;
		Statement gisListStmt = null;

		try {
		gisListStmt = conn.createStatement();
		ResultSet gisListRS = gisListStmt.executeQuery(SELECT_QUERY);
		while (gisListRS.next()) {
			String gisName = gisListRS.getString("GIS_ID");

			if (!config.contains(gisName)) {
				// A new delete statement is prepared for each stale GIS_ID. If executeUpdate
				// throws before the inner close, the close in finally still covers it.
				deletePs = conn.prepareStatement(DELETE_QUERY);
				deletePs.setString(1, gisName);
				deletePs.executeUpdate();
				try {
					deletePs.close();
				} catch (SQLException ex) {
				}
			}
		}
		try {
			gisListRS.close();
			gisListRS = null;
		} catch (SQLException ex) {
		}

		Iterator shapeIter = config.getAllShapes().iterator();
		while (shapeIter.hasNext()) {
			Shape shape = (Shape) shapeIter.next();

			verifyPs.setString(1, shape.getName());
			ResultSet rs = verifyPs.executeQuery();
			rs.next();
			// COUNT(*) always yields exactly one row, so next() is not checked. For example, one
			// stored row gives EXIST 1 and selects the UPDATE path, while none gives 0 and selects
			// INSERT.
			boolean result = 0 < rs.getInt("EXIST") ? true : false;
			try {
				rs.close();
			} catch (SQLException ex) {
			}

			if (result) {
				// The file name is bound with the Oracle driver's setStringForClob, so the
				// prepared statement must be castable to OraclePreparedStatement. Otherwise the
				// cast throws ClassCastException.
				updatePs = conn.prepareStatement(UPDATE_QUERY);
				((OraclePreparedStatement) updatePs).setStringForClob(1, shape.getFileName());
				updatePs.setString(2, shape.getName());
			} else {
				insertPs = conn.prepareStatement(INSERT_QUERY);
				insertPs.setString(1, shape.getName());
				((OraclePreparedStatement) insertPs).setStringForClob(2, shape.getFileName());
			}

			// Picks whichever statement was prepared in this iteration. The other variable may
			// still refer to one that an earlier iteration already closed.
			PreparedStatement ps = (result ? updatePs : insertPs);
			int count = ps.executeUpdate();
			try {
				ps.close();
			} catch (SQLException ex) {
			}
		}
		} finally {
			closeQuietly(gisListStmt);
			closeQuietly(deletePs);
			closeQuietly(updatePs);
			closeQuietly(insertPs);
			closeQuietly(verifyPs);
		}
	}

	/**
	 * Accepts null, so the finally blocks can pass statements that were never prepared.
	 */
	private static void closeQuietly(Statement st) {
		if (null == st) {
			return;
		}
		try {
			st.close();
		} catch (SQLException ex) {
		}
	}

}
