/*
 * Fills the inherited record list with one HourTrendResultRecord per row, reading columns by name
 * from HourTrendResultRecord.FIELDS at positions 0 to 57. The record date is parsed as yyyyMMdd
 * and the min and max times as yyyyMMddHHmmss. Failing rows are printed and skipped; a failure in
 * moving through the result set is rethrown as a RuntimeException.
 */
package com.nortenor.uclair.database.result;

import com.nortenor.common.db.result.Result;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

/**
 * 시간별 트렌드 쿼리 결과값 저장.
 * 
 */
public class HourTrendResult extends Result {

	static final long serialVersionUID = 1L;

	public void setResult(ResultSet result, int errCode) {
		// Set before the null check so the error code is kept even with no rows.
		setErrorCode(errCode);
		if (null == result) {
			return;
		}
		try {
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHHmmss");

			String tagID, tagGroupNm, tagNm, recordDay = null;
			// 24 values and 24 states per row; the same arrays are refilled for each row before
			// being passed to the record.
			BigDecimal[] values = new BigDecimal[24];
			byte[] states = new byte[24];
			BigDecimal min, max, avg, sum = null;

			HourTrendResultRecord dhr = null;
			while (result.next()) {
				try {
				tagID = result.getString(HourTrendResultRecord.FIELDS[0]);
				tagGroupNm = result.getString(HourTrendResultRecord.FIELDS[1]);
				tagNm = result.getString(HourTrendResultRecord.FIELDS[2]);
				recordDay = result.getString(HourTrendResultRecord.FIELDS[3]);

				dhr = new HourTrendResultRecord(tagID, tagGroupNm, tagNm, recordDay);

				for (int i = 0; i < values.length; i++) {
					values[i] = result.getBigDecimal(HourTrendResultRecord.FIELDS[4+i]);
				}
				dhr.setValues(values);

				// Values occupy positions 4 to 27 and states 28 to 51, so i = 0 reads FIELDS[28]
				// and i = 23 reads FIELDS[51]; the summary columns follow at 52 to 57.
				for (int i = 0; i < states.length; i++) {
					states[i] = result.getByte(HourTrendResultRecord.FIELDS[28+i]);
				}
				dhr.setStates(states);

				min = result.getBigDecimal(HourTrendResultRecord.FIELDS[52]);
				dhr.setMin(min, result.getString(HourTrendResultRecord.FIELDS[53]));
				
				max = result.getBigDecimal(HourTrendResultRecord.FIELDS[54]);
				dhr.setMax(max, result.getString(HourTrendResultRecord.FIELDS[55]));
				
				avg = result.getBigDecimal(HourTrendResultRecord.FIELDS[56]);
				dhr.setAvg(avg);

				sum = result.getBigDecimal(HourTrendResultRecord.FIELDS[57]);
				dhr.setSum(sum);

				// Runs after setMin and setMax so the stored times are available to convert.
				dhr.convertFormatTime(dayFormat, hourFormat);

				recordList.add(dhr);
				} catch (Exception e) {
						e.printStackTrace();
						System.err.println("HourTrendResultRecord 생성 중 오류 발생.");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("HourTrendResult 조회 결과 읽기 중 오류 발생.", e);
		}
	}

}
