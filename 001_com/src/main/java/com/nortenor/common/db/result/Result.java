package com.nortenor.common.db.result;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The records of a query result, copied out of its ResultSet by the subclass.
 */
public abstract class Result implements Serializable {

	static final long serialVersionUID = 1L;

	protected List<ResultRecord> recordList = new ArrayList<ResultRecord>();

	private int errorCode;

	/**
	 * Reads all rows at once, because the caller closes the ResultSet right after.
	 */
	public void setResult(ResultSet rs) {
		setResult(rs, 0);
	}

	public abstract void setResult(ResultSet rs, int errorCode);

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public List<ResultRecord> getResult() {
		return recordList;
	}

	public int count() {
		return recordList.size();
	}

	public ResultRecord fetch(int index) {
		return recordList.get(index);
	}

	/**
	 * The first record, or null when there is none.
	 */
	public ResultRecord first() {
		return recordList.isEmpty() ? null : recordList.get(0);
	}

	public void clear() {
		recordList.clear();
		errorCode = 0;
	}
}
