/*
 * Wraps one JDBC connection for script code. The connection is opened through DriverManager from a
 * primary URL with an optional backup URL, or it is supplied through setConnection. A query string
 * is set first, then execute() fills a reusable Result or executeUpdate() runs it. Batch
 * statements are queued separately and executeBatch() runs them in one transaction. Each run
 * connects on demand and catches SQL errors instead of throwing them, recording them in a shared
 * flag and message. A vendor ErrorChecker, chosen from the driver class name, supplies the
 * validation query and turns error codes into text.
 */
package com.nortenor.uclair.script.functions.object;

import com.nortenor.common.db.AltibaseErrorChecker;
import com.nortenor.common.db.ErrorChecker;
import com.nortenor.common.db.MSSQLErrorChecker;
import com.nortenor.common.db.MySQLErrorChecker;
import com.nortenor.common.db.OracleErrorChecker;
import com.nortenor.common.db.result.Result;
import com.nortenor.common.db.result.ResultProxy;
import com.nortenor.common.ui.WaitingDialog;
import com.nortenor.uclair.common.SystemResourceManager;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;

public class SqlObject implements ISqlObject, Serializable {
    static final long serialVersionUID = 1L;
    protected String url;
    /**
     * Backup URL, tried by connect() only after the primary URL fails and only when isRedundant is
     * set.
     */
    protected String url2;
    protected boolean isRedundant;
    protected String driverClass;
    protected boolean useLogin;
    protected String id;
    protected String password;
    /**
     * Transient, so a deserialized instance has no connection until the next connect().
     */
    protected transient Connection con;
    protected String query;
    /**
     * Reused across execute() calls: created as a ResultProxy on first use, then cleared and
     * refilled rather than replaced.
     */
    protected Result queryResult;
    protected boolean updateResult;
    /**
     * Null when the driver class matched no vendor; connections are then accepted unvalidated and
     * error text comes from the driver message.
     */
    protected ErrorChecker checker;
    private boolean useServerDataSource;
    /**
     * errorOccurred and errorMsg are shared by every execute method and hold the outcome of the
     * latest one.
     */
    private boolean errorOccurred = false;
    private String errorMsg = null;
    private List<String> batchQueryList;

    /**
     * True only when con is non-null and validationQuery yields at least one row. An empty result
     * is turned into an SQLException so it falls into the same false path as driver errors.
     */
    public static boolean isValidConnection(Connection con, String validationQuery) {
        boolean result = null != con;
        if (result) {
            Statement checkStmt = null;
            ResultSet checkRs = null;
            try {
                checkStmt = con.createStatement();
                checkRs = checkStmt.executeQuery(validationQuery);
                if (checkRs.next()) result = true;
                else throw new SQLException("Not Validated.");
                return result;
            } catch (SQLException ignore) {
                return false;
            } finally {
                try {
                    if (null != checkRs) checkRs.close();
                    if (null != checkStmt) checkStmt.close();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            }
        } else return false;
    }

    /**
     * The false result for a null or unloadable class is ignored by connect(String), which then
     * depends on DriverManager finding a driver for the URL.
     */
    protected boolean loadDriver() {
        boolean result = false;
        if (null != driverClass) {
            try {
                Class.forName(driverClass);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Takes a JDBC URL despite the parameter name. Any open connection is closed first, and a
     * failed open leaves con null.
     */
    protected boolean connect(String driver) {
        boolean result = false;
        if (null != con) {
            try {
                con.close();
            } catch (SQLException e) {
            }
            con = null;
        }
        try {
            loadDriver();
            if (useLogin) con = DriverManager.getConnection(driver, id, password);
            else con = DriverManager.getConnection(driver);
            // Without a known checker there is no validation query to run
            result = (null == checker) || isValidConnection(con, checker.getValidationQuery());
        } catch (SQLException sqe) {
            sqe.printStackTrace();
            con = null;
            result = false;
        }
        return result;
    }

    /**
     * Matches case-sensitive substrings, first match winning: a name containing "altibase" in
     * lower case matches nothing. An unmatched name leaves checker unchanged, which is null after
     * construction.
     */
    protected void findChecker() {
        if (null == driverClass) checker = null;
        else if (driverClass.indexOf("microsoft") != -1) checker = new MSSQLErrorChecker("MSSQL");
        else if (driverClass.indexOf("oracle") != -1) checker = new OracleErrorChecker("Oracle");
        else if (driverClass.indexOf("mysql") != -1) checker = new MySQLErrorChecker("MySQL");
        else if (driverClass.indexOf("Altibase") != -1) checker = new AltibaseErrorChecker("Altibase");
    }

    /**
     * Sets no URL or driver, so connect() only reports whether a connection given through
     * setConnection passes isConnect().
     */
    protected SqlObject() {
        useServerDataSource = true;
    }

    public SqlObject(String url, String driverClass) {
        this(url, null, driverClass);
    }

    public SqlObject(String url, String url2, String driverClass) {
        this.url = url;
        this.url2 = url2;
        isRedundant = (null != url2) && (!url2.isEmpty());
        this.driverClass = driverClass;
        useLogin = false;
        findChecker();
        useServerDataSource = false;
    }

    public SqlObject(String url, String id, String password, String driverClass) {
        this(url, null, id, password, driverClass);
    }

    /**
     * Login is used only for a non-empty id; with an empty id the stored password is never sent.
     */
    public SqlObject(String url, String url2, String id, String password, String driverClass) {
        this.url = url;
        this.url2 = url2;
        isRedundant = (null != url2) && (!url2.isEmpty());
        this.driverClass = driverClass;
        this.id = id;
        this.password = password;
        useLogin = (null != this.id) && (!this.id.isEmpty());
        findChecker();
        useServerDataSource = false;
    }

    public boolean isUseServerDataSource() {
        return useServerDataSource;
    }

    public void setConnection(Connection con) {
        this.con = con;
    }

    /**
     * Without a checker, any non-null connection counts as connected with no round trip; otherwise
     * each call runs the validation query.
     */
    public boolean isConnect() {
        if (null == con) return false;
        else if (null == checker) return true;
        else return isValidConnection(con, checker.getValidationQuery());
    }

    /**
     * Opens a connection only when isConnect() fails and driverClass and a non-empty url are set,
     * trying url and then url2 if redundant. With no driverClass it just returns isConnect().
     */
    public boolean connect() {
        boolean result = isConnect();
        if ((null != driverClass) && (!result) && (null != url) && (!url.isEmpty())) {
            result = connect(url);
            if (!result) {
                if (isRedundant) {
                    result = connect(url2);
                }
            }
        }
        return result;
    }

    /**
     * True only if an open connection closed without error; the query and result are dropped
     * either way, while queued batch statements stay.
     */
    public boolean disconnect() {
        boolean result = false;
        if (null != con) {
            try {
                con.close();
                result = true;
            } catch (Exception e) {
            }
            con = null;
        }
        query = null;
        if (null != queryResult) queryResult.clear();
        queryResult = null;
        return result;
    }

    public void setQuery(String q) {
        // Null or blank input is stored as null, which the execute methods report as having no
        // query to run.
        if ((null == q) || (q.trim().isEmpty())) query = null;
        else query = q;
    }

    /**
     * Connects for an execute call. On failure the error flag is set with a connection message; on
     * success the flag is cleared.
     */
    private boolean connectForExecute() {
        // Raising the flag before trying keeps the connection message on failure; success clears
        // any earlier error.
        errorOccurred = true;
        errorMsg = "데이터베이스에 연결할 수 없습니다.";
        if (connect()) {
            errorOccurred = false;
            return true;
        }
        return false;
    }

    /**
     * True only when the statement ran without SQLException; the affected row count is discarded.
     */
    public boolean executeUpdate() {
        Statement stmt = null;
        // If connect() fails, the error flag stays set with a connection message.
        updateResult = false;
        if (connectForExecute()) {
            if (null != query) {
                try {
                    stmt = con.createStatement();
                    stmt.executeUpdate(query);
                    updateResult = true;
                } catch (SQLException sqle) {
                    errorOccurred = true;
                    sqle.printStackTrace();
                    // The checker maps the vendor error code to text.
                    if (null != checker) errorMsg = checker.getErrorText(sqle.getErrorCode());
                    else errorMsg = sqle.getMessage();
                } finally {
                    if (null != stmt) {
                        try {
                            stmt.close();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                errorOccurred = true;
                errorMsg = "실행될 쿼리가 없습니다.";
            }
        }
        return updateResult;
    }

    /**
     * Returns the same queryResult object, cleared before the run, even on connection or SQL
     * failure, so callers must check existError().
     */
    public Result execute() {
        Statement stmt = null;
        ResultSet rs = null;
        if (null == queryResult) queryResult = new ResultProxy();
        else queryResult.clear();
        if (connectForExecute()) {
            if (null != query) {
                try {
                    stmt = con.createStatement();
                    rs = stmt.executeQuery(query);
                    // setResult receives the result set before the finally block closes it.
                    if (null != rs) queryResult.setResult(rs);
                } catch (SQLException sqle) {
                    errorOccurred = true;
                    sqle.printStackTrace();
                    if (null != checker) errorMsg = checker.getErrorText(sqle.getErrorCode());
                    else {
                        errorMsg = sqle.getMessage();
                    }
                } finally {
                    if (null != rs) {
                        try {
                            rs.close();
                        } catch (Exception e) {
                        }
                    }
                    if (null != stmt) {
                        try {
                            stmt.close();
                        } catch (Exception e) {
                        }
                    }
                    System.gc();
                }
            } else {
                errorOccurred = true;
                errorMsg = "실행될 쿼리가 없습니다.";
            }
        }
        return queryResult;
    }

    Result getResult() {
        return queryResult;
    }

    boolean getUpdateResult() {
        return updateResult;
    }

    void clearResult() {
        if (null != queryResult) queryResult.clear();
    }

    /**
     * A result set here is used by the next execute(), which clears and refills it instead of
     * creating a ResultProxy.
     */
    public void setResultObject(Result result) {
        queryResult = result;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Runs on the calling thread between showing and disposing the waiting dialog.
     */
    public boolean executeUpdateWithWaiting() {
        WaitingDialog waiting = SystemResourceManager.getInstance().showWaitingDialog("업데이트를 요청합니다. 잠시만 기다려 주십시요.", true);
        boolean result = executeUpdate();
        SystemResourceManager.getInstance().disposeWaitingDialog(waiting);
        return result;
    }

    public Result executeWithWaiting() {
        Result result = null;
        WaitingDialog waiting = SystemResourceManager.getInstance().showWaitingDialog("데이터를 요청합니다. 잠시만 기다려 주십시요.", true);
        result = execute();
        SystemResourceManager.getInstance().disposeWaitingDialog(waiting);
        return result;
    }

    public boolean existError() {
        return errorOccurred;
    }

    public String getErrorMessage() {
        // Null while the flag is clear, even though errorMsg still holds the connection message
        // from the last successful connect.
        return errorOccurred ? errorMsg : null;
    }

    public void addBatchQuery(String query) {
        if (null == batchQueryList) batchQueryList = new LinkedList<String>();
        if ((null != query) && (!query.trim().isEmpty())) batchQueryList.add(query);
    }

    /**
     * Runs the queued statements in order with auto-commit off; the first SQLException stops the
     * loop and rolls the transaction back.
     */
    public boolean executeBatch() {
        Statement stmt = null;
        // Local variable shadowing the field, tracking the statement in progress so a failure can
        // name it.
        String query = null;
        updateResult = false;
        if ((null != batchQueryList) && (!batchQueryList.isEmpty())) {
            if (connectForExecute()) {
                try {
                    con.setAutoCommit(false);
                    stmt = con.createStatement();
                    for (String sql : batchQueryList) {
                        query = sql;
                        stmt.executeUpdate(sql);
                    }
                    // Reached only after every statement succeeded; per JDBC, turning auto-commit
                    // back on in finally commits the open transaction.
                    updateResult = true;
                } catch (SQLException sqle) {
                    errorOccurred = true;
                    sqle.printStackTrace();
                    if (null != checker) errorMsg = checker.getErrorText(sqle.getErrorCode());
                    else errorMsg = sqle.getMessage();
                    // Appends the failing SQL in brackets: a message "X" for "DELETE FROM t"
                    // becomes "X[DELETE FROM t]".
                    errorMsg += "[" + query + "]";
                    if (null != con) {
                        try {
                            con.rollback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    if (null != stmt) {
                        try {
                            stmt.close();
                        } catch (Exception e) {
                        }
                    }
                    if (null != con) {
                        try {
                            // Restored on success and failure alike, so later calls run in
                            // auto-commit mode again.
                            con.setAutoCommit(true);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else {
            // An absent or empty list is reported as an error without attempting a connection.
            errorMsg = "수행될 Batch 쿼리가 없습니다.";
            errorOccurred = true;
        }
        return updateResult;
    }

    /**
     * executeBatch() keeps the queue, so without this call the same statements run again on its
     * next call.
     */
    public void clearBatch() {
        if (null != batchQueryList) batchQueryList.clear();
    }
}
