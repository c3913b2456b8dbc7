/*
 * Fills the inherited record list with one DayTrendResultRecord per row, reading each column by
 * the name at a fixed position in DayTrendResultRecord.FIELDS. A row that fails to read is printed
 * and skipped so later rows still load, while a failure in moving through the result set is
 * rethrown as a RuntimeException.
 */
package com.nortenor.uclair.database.result;

import com.nortenor.common.db.result.Result;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

/**
 * 일별 트렌드 쿼리 결과값 저장.
 * 
 */
public class DayTrendResult extends Result {

	/**
	 * 직렬화를 위한 버전
	 */
	static final long serialVersionUID = 1L;

	public void setResult(ResultSet result, int errCode) {
		// Stored even when result is null, so callers see the error code with an empty list.
		setErrorCode(errCode);
		if (null == result) {
			return;
		}
		try {
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMM");
			SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHHmmss");

			String tagID, tagGroupNm, tagNm, recordDay = null;
			// Reused for every row; setValues and setStates copy into the record's own arrays, so
			// earlier records are not overwritten.
			BigDecimal[] values = new BigDecimal[31];
			byte[] states = new byte[31];
			BigDecimal min, max, avg, sum = null;

			DayTrendResultRecord dhr = null;
			while (result.next()) {
				try {
					tagID = result.getString(DayTrendResultRecord.FIELDS[0]);
					tagGroupNm = result.getString(DayTrendResultRecord.FIELDS[1]);
					tagNm = result.getString(DayTrendResultRecord.FIELDS[2]);
					recordDay = result.getString(DayTrendResultRecord.FIELDS[3]);

					dhr = new DayTrendResultRecord(tagID, tagGroupNm, tagNm, recordDay);

					// Positions 4 to 34 are T01 to T31, so i = 0 reads FIELDS[4], T01; statuses
					// follow at 35 to 65, so i = 30 reads FIELDS[65], T31_STATUS.
					for (int i = 0; i < values.length; i++) {
						values[i] = result.getBigDecimal(DayTrendResultRecord.FIELDS[4+i]);
					}
					dhr.setValues(values);

					for (int i = 0; i < states.length; i++) {
						states[i] = result.getByte(DayTrendResultRecord.FIELDS[35+i]);
					}
					dhr.setStates(states);

					min = result.getBigDecimal(DayTrendResultRecord.FIELDS[66]);
					dhr.setMin(min, result.getString(DayTrendResultRecord.FIELDS[67]));
					
					max = result.getBigDecimal(DayTrendResultRecord.FIELDS[68]);
					dhr.setMax(max, result.getString(DayTrendResultRecord.FIELDS[69]));
					
					avg = result.getBigDecimal(DayTrendResultRecord.FIELDS[70]);
					dhr.setAvg(avg);

					sum = result.getBigDecimal(DayTrendResultRecord.FIELDS[71]);
					dhr.setSum(sum);

					// Must follow setMin and setMax, because it parses the times they stored.
					dhr.convertFormatTime(dayFormat, hourFormat);

					recordList.add(dhr);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("DayTrendResultRecord 생성 중 오류 발생.");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("DayTrendResult 조회 결과 읽기 중 오류 발생.", e);
		}
	}

}
