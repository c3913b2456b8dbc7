/*
 * Declares a spreadsheet handle. Callers select a sheet by name or index, read and write single
 * cells, write rows from arrays, records or whole database results, then save to a stream and
 * close.
 */
package com.nortenor.uclair.script.functions.object;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.db.result.ResultRecord;

import java.io.OutputStream;

public interface IExcelObject {
    public abstract boolean save(OutputStream stream);

    public abstract boolean selectSheet(String sheetName);

    public abstract boolean selectSheet(int index);

    public abstract void setCellValue(Object value, int row, int cell);

    public abstract Object getCellValue(int row, int cell);

    public abstract void setRow(int line, Object[] row);

    public abstract void setRow(int startCol, int line, Object[] row);

    public abstract void setRow(int line, ResultRecord row);

    public abstract void setRow(int startCol, int line, ResultRecord row);

    public abstract void setDBResult(int line, Result result);

    public abstract void setDBResult(int startCol, int line, Result result);

    public abstract boolean close();
}
