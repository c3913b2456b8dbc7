package com.nortenor.common.db.result;

import java.io.Serializable;

/**
 * One row of a query result, read by column index or name.
 */
public interface ResultRecord extends Serializable {

	public Object getColumn(int index);

	public Object getColumn(String columnName);

	public int getColumnCount();

	public int getColumnIndex(String columnName);

	public String getColumnName(int index);

	public Object[] getRecordData();

	public int compareTo(ResultRecord other, int columnIndex);
}
