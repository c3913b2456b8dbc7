/*
 * Keeps one HSQLDB connection per JDBC URI and uses it to write and read log records held in
 * CSV-backed text tables. getInstance opens the connection on first use and dispose shuts the
 * database down and drops it from the cache. The prepareLogFile variants bind a text table to a
 * CSV source file, changeLogFile moves accumulated rows to another file while the source is off,
 * and log and get run SQL on the shared connection.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.util.CSVFileReader;
import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.uclair.util.HmiVMOptions;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

public class HSqlDBLogger {

	/**
	 * Cache shared across the class, keyed by the exact URI string, so different spellings of one
	 * database get separate connections.
	 */
	private static Hashtable<String, HSqlDBLogger> loggers = new Hashtable<String, HSqlDBLogger>();

	static {
		try {
			// Loads the HSQLDB driver once at class load; if it is missing, the error is only
			// printed and the constructor then leaves con null.
			Class.forName("org.hsqldb.jdbcDriver");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static HSqlDBLogger getInstance(String uri) {
		HSqlDBLogger db = loggers.get(uri);

		if (null == db) {
			db = new HSqlDBLogger(uri);
			loggers.put(uri, db);
		}

		return db;
	}

	private Connection con;

	private HSqlDBLogger(String uri) {

		try {
			// A connection failure is only printed and leaves con null, which several methods
			// below turn into a false or null result.
			con = DriverManager.getConnection(uri, "sa", "");
			con.setAutoCommit(true);
			try {
				con.createStatement().execute("SET LOGSIZE 1");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when there is no connection or preparing fails; the caller owns the statement
	 * and releases it with closePrepareStatement.
	 */
	public PreparedStatement getPrepareStatement(String sql) {
		PreparedStatement statement = null;
		if (null != con) {
			try {
				statement = con.prepareStatement(sql);
			} catch (Exception e) {
				e.printStackTrace();
				statement = null;
			}
		}
		return statement;
	}
	
	public boolean closePrepareStatement(PreparedStatement statement) {
		if (null != statement) {
			try {
				statement.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void dispose() {
		// A closed logger is dropped, so getInstance opens the database again.
		loggers.values().remove(this);
		if (null == con) {
			return;
		}
		Statement stmt = null;
		try {
			stmt = con.createStatement();
			stmt.execute("SHUTDOWN IMMEDIATELY");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
			if (null != con) {
				try {
					con.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Detects a table by running a count query on it; any SQLException, not only a missing table,
	 * yields false.
	 */
	public boolean isExistTable(String tableName) {
		boolean success = false;
		Statement stmt = null;
		try {
			if (con == null) {
				return success;
			}
			stmt = con.createStatement();
			stmt.execute("SELECT count(*) from " + tableName); 
			success = true;
		} catch (SQLException e) {
			if (HmiVMOptions.isDebug())
				e.printStackTrace();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
		}
		return success;
	}

	/**
	 * The table is set up only when createLogFile made a new file, so an existing file gives false
	 * and no table; ignore_first=true skips the heading line written there.
	 */
	public boolean prepareLogFileWithHeading(String createQuery, String tableName, String parent, String fileName, String heading) {
		boolean success = false;
		if (createLogFile(new File(parent, fileName), heading)) {
			Statement stmt = null;
			try {
				if (con == null) {
					return success;
				}
				stmt = con.createStatement();
				stmt.executeUpdate(createQuery);
				stmt.executeUpdate("SET TABLE " + tableName + " SOURCE \"" + fileName + ";ignore_first=true;encoding=EUC-KR\"");
				success = true;
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (null != stmt) {
					try {
						stmt.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return success;
	}

	/**
	 * Same table binding as prepareLogFileWithHeading, but without creating the file or naming an
	 * encoding.
	 */
	public boolean prepareLogFile(String createQuery, String tableName, String fileName) {
		boolean success = false;
		Statement stmt = null;
		try {
			if (con == null) {
				return success;
			}
			stmt = con.createStatement();
			stmt.executeUpdate(createQuery);
			stmt.executeUpdate("SET TABLE " + tableName + " SOURCE \"" + fileName + ";ignore_first=true\"");
			success = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
		}
		return success;
	}

	/**
	 * Builds the fixed TEMP_LOG table on trend_log.csv; unlike the other setup methods it does not
	 * check con for null.
	 */
	public void prepareLogFile() {
		Statement stmt = null;
		try {
			stmt = con.createStatement();
			stmt.executeUpdate("CREATE TEXT TABLE TEMP_LOG (ID VARCHAR(100) NOT NULL, COMMENT VARCHAR(1000), NUMB NUMERIC(10))");
			stmt.executeUpdate("SET TABLE TEMP_LOG SOURCE \"trend_log.csv\"");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Runs only when the old file exists and the target does not. Example: old holds a heading and
	 * 50 rows, one of them blank; the target then gets the heading and 49 rows, and old is
	 * recreated with just the heading. The source is off during the copy, and the result of
	 * sourceOn is not reported.
	 */
	public boolean changeLogFile(String parent, String fileName, String oldFileName, String quoteName, String heading) {
		boolean success = false;
		File log = new File(parent, fileName);
		File old = new File(parent, oldFileName);
		if (old.exists() && !log.exists()) {
			if (sourceOff(quoteName)) {
				CSVFileWriter writer = new CSVFileWriter(log);
				CSVFileReader reader = new CSVFileReader(old);
				String line = null;
				writer.start();
				reader.start();
				while (null != (line = reader.readLine())) {
					if (!line.trim().isEmpty()) {
						writer.writeLine(line);
					}
				}
				writer.end();
				reader.end();
				deleteLogFile(old);
				success = createLogFile(old, heading);
				sourceOn(quoteName);
			}
		}
		return success;
	}

	public boolean sourceOff(String quoteName) {
		boolean success = false;
		Statement stmt = null;
		try {
			if (con != null) {
				stmt = con.createStatement();
				stmt.executeUpdate("SET TABLE " + quoteName + " SOURCE OFF");
				success = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
		}
		return success;
	}

	public boolean sourceOn(String quoteName) {
		boolean success = false;
		Statement stmt = null;
		try {
			if (con != null) {
				stmt = con.createStatement();
				stmt.executeUpdate("SET TABLE " + quoteName + " SOURCE ON");
				success = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
		}
		return success;
	}

	/**
	 * Returns true only for a newly created file, which gets the heading as its first line; an
	 * existing file is left untouched and gives false.
	 */
	public boolean createLogFile(File log, String heading) {
		boolean success = false;

		try {
			log.getParentFile().mkdirs();

			if (!log.exists()) {
				success = log.createNewFile();
				CSVFileWriter csv = new CSVFileWriter(log);
				csv.start();
				csv.writeLine(heading);
				csv.end();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	public boolean deleteLogFile(File log) {
		boolean success = false;

		try {
			if (log.exists()) {
				success = log.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;

	}

	/**
	 * All queries share one statement and a failing query is skipped silently, so the remaining
	 * queries still run.
	 */
	public void log(List<String> queryList) {
		if (null != queryList && !queryList.isEmpty()) {
			Statement stmt = null;
			try {
				stmt = con.createStatement();
				for (String query : queryList) {
					try {
						stmt.executeUpdate(query);
					} catch (Exception e1) {
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (null != stmt) {
					try {
						stmt.close();
					} catch (Exception e) {
					}
				}
			}

		}
	}

	/**
	 * True only when the update changes at least one row, so a successful statement that touches
	 * no rows returns false.
	 */
	public boolean log(String Query) {
		boolean success = false;
		Statement stmt = null;
		try {
			stmt = con.createStatement();

			success = stmt.executeUpdate(Query) > 0;
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
		}
		return success;
	}

	public boolean get(String query, Result result) {
		
		boolean success = false;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			if (con == null) {
				return success;
			
			}
			stmt = con.createStatement();
			rs = stmt.executeQuery(query);
			// The result set is closed right after setResult, so Result must read everything it
			// needs inside that call.
			result.setResult(rs);
			success = true;
			
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != stmt) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
		}
		return success;
		
	}
}
