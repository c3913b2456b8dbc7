/*
 * Declares a database handle for scripts. It connects and checks the connection, runs one stored
 * query as a select or an update (each in a plain and a waiting form), queues batch statements,
 * and reports the last error.
 */
package com.nortenor.uclair.script.functions.object;

import com.nortenor.common.db.result.Result;

public interface ISqlObject {
    public abstract void setResultObject(Result result);

    public abstract boolean isConnect();

    public abstract boolean connect();

    public abstract boolean disconnect();

    public abstract void setQuery(String query);

    public abstract boolean executeUpdate();

    public abstract Result execute();

    public abstract boolean executeUpdateWithWaiting();

    public abstract Result executeWithWaiting();

    public abstract boolean existError();

    public abstract String getErrorMessage();

    public abstract void addBatchQuery(String query);

    public abstract boolean executeBatch();

    public abstract void clearBatch();
}
