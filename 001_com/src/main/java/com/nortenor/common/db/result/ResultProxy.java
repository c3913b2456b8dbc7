package com.nortenor.common.db.result;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A result of any query: each row becomes a record keyed by the column labels.
 */
public class ResultProxy extends Result {

	static final long serialVersionUID = 1L;

	@Override
	public void setResult(ResultSet rs, int errorCode) {
		setErrorCode(errorCode);
		if (null == rs) {
			return;
		}
		try {
			ResultSetMetaData meta = rs.getMetaData();
			String[] columnNames = new String[meta.getColumnCount()];
			for (int i = 0; i < columnNames.length; i++) {
				columnNames[i] = meta.getColumnLabel(i + 1);
			}
			while (rs.next()) {
				Object[] values = new Object[columnNames.length];
				for (int i = 0; i < values.length; i++) {
					values[i] = rs.getObject(i + 1);
				}
				recordList.add(new Record(columnNames, values));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			setErrorCode(e.getErrorCode());
		}
	}

	/**
	 * One row; the column names are shared by all rows of a result and compared without case.
	 */
	public static class Record implements ResultRecord {

		static final long serialVersionUID = 1L;

		private String[] columnNames;
		private Object[] values;

		public Record(String[] columnNames, Object[] values) {
			this.columnNames = columnNames;
			this.values = values;
		}

		public Object getColumn(int index) {
			return ((index >= 0) && (index < values.length)) ? values[index] : null;
		}

		public Object getColumn(String columnName) {
			return getColumn(getColumnIndex(columnName));
		}

		public int getColumnCount() {
			return values.length;
		}

		/**
		 * -1 when no column has this name.
		 */
		public int getColumnIndex(String columnName) {
			for (int i = 0; i < columnNames.length; i++) {
				if (columnNames[i].equalsIgnoreCase(columnName)) {
					return i;
				}
			}
			return -1;
		}

		public String getColumnName(int index) {
			return ((index >= 0) && (index < columnNames.length)) ? columnNames[index] : null;
		}

		public Object[] getRecordData() {
			return values.clone();
		}

		/**
		 * A null value sorts before any other; an index out of range counts as equal.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public int compareTo(ResultRecord other, int columnIndex) {
			int result = 0;
			if ((columnIndex >= 0) && (columnIndex < getColumnCount())) {
				Object obj1 = getColumn(columnIndex);
				Object obj2 = other.getColumn(columnIndex);
				if (null == obj1) {
					result = (null == obj2) ? 0 : -1;
				} else if (null == obj2) {
					result = 1;
				} else {
					result = ((Comparable) obj1).compareTo(obj2);
				}
			}
			return result;
		}
	}
}
