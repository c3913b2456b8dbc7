/*
 * Fills the inherited record list from a JDBC result set, one LastStatusResultRecord per row,
 * reading the four columns named in that class.
 */
package com.nortenor.uclair.runtime.dbresult;

import com.nortenor.common.db.result.Result;

import java.math.BigDecimal;
import java.sql.ResultSet;

/**
 * 최종 상태 자료 결과 집합
 */
public class LastStatusResult extends Result {

	public void setResult(ResultSet rs, int actionResultCode) {
		// The error code is set first, so it is kept even when rs is null or reading fails.
		this.setErrorCode(actionResultCode);
		try {
			// ResultSet 객체가 있는 경우에만 ResultRecord로 변환합니다.
			if (null != rs) {
				while (rs.next()) {
					String id = rs.getString(LastStatusResultRecord.COLUMN_NAME[0]);
					// JDBC gives false for a null digital column and null for a null analog
					// column.
					boolean booleanValue = rs.getBoolean(LastStatusResultRecord.COLUMN_NAME[1]);
					BigDecimal analogValue = rs.getBigDecimal(LastStatusResultRecord.COLUMN_NAME[2]);
					String stringValue = rs.getString(LastStatusResultRecord.COLUMN_NAME[3]);
					LastStatusResultRecord resultRecord = new LastStatusResultRecord(id, booleanValue, analogValue, stringValue);
					this.recordList.add(resultRecord);
				}
			}
		} catch (Exception e) {
			// Rows read before the exception stay in the list.
			e.printStackTrace();
		}
	}
}
