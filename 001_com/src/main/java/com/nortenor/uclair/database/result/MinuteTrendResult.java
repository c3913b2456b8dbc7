/*
 * Reads each row of a JDBC ResultSet into a MinuteTrendResultRecord and adds it to the inherited
 * recordList, looking up every column by the names in that record's FIELDS array. For each row it
 * fills sixty minute values and sixty status bytes, then min, max, avg and sum, and finally
 * converts the date strings to millis.
 */
package com.nortenor.uclair.database.result;

import com.nortenor.common.db.result.Result;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

/**
 * MinuteTrendResult
 */
public class MinuteTrendResult extends Result {
	static final long serialVersionUID = 1L;

	public void setResult(ResultSet resultSet, int errorCode) {
		setErrorCode(errorCode);

		if(null != resultSet) {
			try {
				SimpleDateFormat longDF = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat shortDF = new SimpleDateFormat("yyyyMMddHHmmss");

				// One pair of buffers serves every row, which works because setValues and
				// setStates copy the contents into the record instead of keeping the array.
				BigDecimal[] values = new BigDecimal[60];
				byte[] states = new byte[60];
				while(resultSet.next()) {
					// A failure on one row prints a trace and skips only that row, and the loop
					// goes on to the next.
					try {
						String tagId = resultSet.getString(MinuteTrendResultRecord.FIELDS[0]);
						String tagGroup = resultSet.getString(MinuteTrendResultRecord.FIELDS[1]);
						String tagName = resultSet.getString(MinuteTrendResultRecord.FIELDS[2]);
						String recordDate = resultSet.getString(MinuteTrendResultRecord.FIELDS[3]);
						int hourOfDay = resultSet.getInt(MinuteTrendResultRecord.FIELDS[4]);
						MinuteTrendResultRecord record = new MinuteTrendResultRecord(tagId, tagGroup, tagName, recordDate, hourOfDay);
						for(int i = 0 ; i < values.length ; i++) {
							values[i] = resultSet.getBigDecimal(MinuteTrendResultRecord.FIELDS[5+i]);
						}

						record.setValues(values);

						for(int i = 0 ; i < states.length ; i++) {
							// Status columns start at index 65, so minute i reads FIELDS[65+i];
							// SQL NULL reads as 0.
							states[i] = resultSet.getByte(MinuteTrendResultRecord.FIELDS[65+i]);
						}

						record.setStates(states);

						record.setMin(resultSet.getBigDecimal(MinuteTrendResultRecord.FIELDS[125]) //
								, resultSet.getString(MinuteTrendResultRecord.FIELDS[126]));

						record.setMax(resultSet.getBigDecimal(MinuteTrendResultRecord.FIELDS[127]) //
								, resultSet.getString(MinuteTrendResultRecord.FIELDS[128]));

						record.setAvg(resultSet.getBigDecimal(MinuteTrendResultRecord.FIELDS[129]));
						record.setSum(resultSet.getBigDecimal(MinuteTrendResultRecord.FIELDS[130]));

						// This must follow setMin and setMax because the conversion reads minTime
						// and maxTime.
						record.convertFormatTime(longDF, shortDF);

						recordList.add(record);

					} catch (Exception e) {
						e.printStackTrace();
						System.err.println("MinuteTrendResultRecord 생성 중 오류 발생.");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException("MinuteTrendResult 조회 결과 읽기 중 오류 발생.", e);
			}
		}
	}
}
