/*
 * Checks one CSV row for a time-driven event and builds the event from it, and writes such an
 * event back as a row laid out by the shared header. The reader skips the condition columns and
 * reads the time mode, start time, daily and monthly bitmaps and the last-day flag. It then reads
 * the cycle flag, and only for cyclic rows the end time, cycle and unit. Times go through
 * getConvertTime and bitmaps through the bracketed 0/1 form that getConvertBits produces. Failures
 * are reported with the header name of the column under the cursor.
 */
package com.nortenor.uclair.event.io.csv;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TimeDrivenEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 기능설명 : 시간 이벤트의 CSV 컨버터 클래스
 * 
 */
public class TimeEventCSVConverter
{
	public static TimeDrivenEvent convert(int line_, String[] tokenArr_) throws CSVTokenException
	{
		TimeDrivenEvent _event = new TimeDrivenEvent();
		int _currentToken = 1;

		try
		{
			/* 이벤트 명 */
			if(tokenArr_[_currentToken].trim().isEmpty())
				throw new Exception("null");
			else if (tokenArr_[_currentToken].trim().length() != tokenArr_[_currentToken].length())
				throw new Exception("공백(앞 혹은 뒤)");
			else if (tokenArr_[_currentToken].getBytes().length > 255)
				throw new Exception("길이(255 글자 내)");
			else
			{
				char[] _tagNameArr = tokenArr_[_currentToken].toCharArray();
				int _charType;
				for(char singleChar : _tagNameArr)
				{
					_charType = Character.getType(singleChar);
					// 밑줄을 제외한 구두점/기호 문자 거부
					if(singleChar != '_' && (_charType >= 20 && _charType <= 30))
						throw new Exception("'_'을 제외한 특수 문자 삽입");
				}
				_event.setName(tokenArr_[_currentToken]);
			}

			/* 대상 노드 */
			_currentToken++;
			if(tokenArr_[_currentToken].trim().isEmpty())
				throw new Exception("null");
			else
				_event.setNodeName(tokenArr_[_currentToken]);

			/* 설명 */
			_currentToken++;
			if(tokenArr_[_currentToken].getBytes().length > 255)
				throw new Exception("길이(255 글자 내)");
			else
				_event.setDescription(tokenArr_[_currentToken]);

			/* 인히빗 태그 이름 */
			_currentToken++;
			_event.setInhibitTagName(tokenArr_[_currentToken]);

			/* 조건식 안씀 */
			_currentToken = 9;

			/* 시간 모드 */
			int _timeMode = Integer.parseInt(tokenArr_[_currentToken]);

			// Only the listed modes are accepted, and the combined cases are ORs of CYCLIC with a
			// start flag. Any other integer is reported against TIME_MODE.
			switch (_timeMode)
			{
				case IHMIEvent.ONCE:
				case (IHMIEvent.CYCLIC | IHMIEvent.START_WITH_RUNTIME):
				case (IHMIEvent.CYCLIC | IHMIEvent.START_WITH_FIXEDTIME):
				case IHMIEvent.DAILY:
				case IHMIEvent.MONTHLY:
					_event.setMode(_timeMode);

					break;
				default:
					throw new Exception("TIME_MODE must be integer among [16, 33, 34, 64, 128].");
			}

			/* 시작 시간 */
			_currentToken++;
			_event.setStartTime(getConvertTime(tokenArr_[_currentToken]));

			/* 일별 작동 비트맵 */
			_currentToken++;
			if(!tokenArr_[_currentToken].startsWith("[") || !tokenArr_[_currentToken].endsWith("]"))
				throw new Exception("DAILY_BITS 작성 형식([]안에 작성)");

			boolean[] _bitMapDay = new boolean[7];
			int _dayBitLength = tokenArr_[_currentToken].length();

			char _bitChar;
			int _bitIndex = 0;
			// Every character other than a bracket fills the next day slot, with '1' meaning true
			// and anything else false. So "[1000001]" sets slots 0 and 6. A shorter list leaves
			// later slots false. More than 7 digits overruns the array, and the catch reports that
			// as DAILY_BITS.
			for (int i = 0; i < _dayBitLength; i++)
			{
				_bitChar = tokenArr_[_currentToken].charAt(i);
				if('[' != _bitChar && ']' != _bitChar)
				{
					_bitMapDay[_bitIndex] = _bitChar == '1';
					_bitIndex++;
				}
			}
			_event.setDailyBits(_bitMapDay);

			/* 월별 작동 비트맵 */
			_currentToken++;
			if(!tokenArr_[_currentToken].startsWith("[") || !tokenArr_[_currentToken].endsWith("]"))
				throw new Exception("MONTHLY_BITS 작성 형식([]안에 작성)");

			// Same parse as the daily bitmap, with 31 slots. Digits past the 31st make the row
			// fail as MONTHLY_BITS.
			boolean[] _bitMapDate = new boolean[31];
			int _dateBitLength = tokenArr_[_currentToken].length();

			_bitIndex = 0;
			for (int i = 0; i < _dateBitLength; i++)
			{
				_bitChar = tokenArr_[_currentToken].charAt(i);
				if('[' != _bitChar && ']' != _bitChar)
				{
					_bitMapDate[_bitIndex] = _bitChar == '1';
					_bitIndex++;
				}
			}
			_event.setMonthlyBits(_bitMapDate);

			/* 월의 마지막 날 작동 여부 */
			_currentToken++;
			// Only the value 1 means true. Any other integer means false.
			_event.setEveryLastDay(Integer.parseInt(tokenArr_[_currentToken]) == 1);

			/* 주기 여부 */
			_currentToken = _currentToken+2;
			// Adding two moves the cursor from EVERY_LAST_DAY (13) to USE_CYCLIC (15), before the
			// step back to END_TIME.
			boolean _useCycle = Integer.parseInt(tokenArr_[_currentToken]) == 1;
			_event.setCyclic(_useCycle);
			if(_useCycle)
			{
				/* 종료 시간 */
				_currentToken--;
				// Stepping back to 14 makes an end-time error name END_TIME. End time is read only
				// for cyclic rows, matching the writer, which leaves it empty when none is set.
				if(!tokenArr_[_currentToken].isEmpty())
					_event.setEndTime(getConvertTime(tokenArr_[_currentToken]));

				/* 주기 값 */
				_currentToken = 16;
				_event.setCycle(Integer.parseInt(tokenArr_[_currentToken]));

				/* 주기 단위 */
				_currentToken++;
				_event.setCycleUnit(Integer.parseInt(tokenArr_[_currentToken]));
			}

			/* 스크립트 코드 */
			_currentToken = 18;
			// SCRIPT_CODE is stored exactly as given, with no check.
			_event.setScriptCode(tokenArr_[_currentToken]);

		}
		catch (Exception e)
		{
			throw new CSVTokenException(_currentToken, String.format("이벤트 명 : %s, 컬럼 명 : %s", tokenArr_[1], EventCSVConverter.CSV_HEADER.split(EventCSVConverter.COMMA)[_currentToken]), e.getMessage());
		}

		return _event;
	}

	public static String[] convert(TimeDrivenEvent timeEvent_)
	{
		String[] _returnTokens = new String[EventCSVConverter.LINE_TOKEN_COUNT];

		_returnTokens[0] = Integer.toString(timeEvent_.getEventType());
		_returnTokens[1] = timeEvent_.getName();
		_returnTokens[2] = timeEvent_.getNodeName();
		_returnTokens[3] = timeEvent_.getDescription();
		_returnTokens[4] = timeEvent_.getInhibitTagName();

		_returnTokens[9] = Integer.toString(timeEvent_.getMode());

		SimpleDateFormat _sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// A null start time leaves the START_TIME token null, but getConvertTime rejects an empty
		// token when that row is read back.
		_returnTokens[10] = null != timeEvent_.getStartTime() ? _sdf.format(timeEvent_.getStartTime().getTime()) : null;
		// The bitmaps are written as their full arrays, 7 and 31 digits when set by the reader,
		// which matches the slot counts the reader fills.
		_returnTokens[11] = "[" + getConvertBits(timeEvent_.getDailyBits()) + "]";
		_returnTokens[12] = "[" + getConvertBits(timeEvent_.getMonthlyBits()) + "]";
		_returnTokens[13] = Integer.toString(timeEvent_.isEveryLastDay() ? 1 : 0);

		_returnTokens[15] = Integer.toString(timeEvent_.isCyclic() ? 1 : 0);
		if(timeEvent_.isCyclic())
		{
			_returnTokens[14] = null != timeEvent_.getEndTime() ? _sdf.format(timeEvent_.getEndTime().getTime()) : null;
			_returnTokens[16] = Integer.toString(timeEvent_.getCycle());
			_returnTokens[17] = Integer.toString(timeEvent_.getCycleUnit());
		}

		String _scriptCode = CSVFileWriter.makeCSVToken(timeEvent_.getScriptCode());
		StringBuffer _buf = new StringBuffer(_scriptCode);
		if (!_scriptCode.startsWith("\""))
			_buf.insert(0, "\"");
		if (!_scriptCode.endsWith("\""))
			_buf.append("\"");

		_returnTokens[18] = _buf.toString();

		return _returnTokens;
	}

	/**
	 * Maps each flag to one digit in order, so {true, false, true} gives "101".
	 */
	private static String getConvertBits(boolean[] bits)
	{
		StringBuffer _buf = new StringBuffer();
		for (boolean bit : bits)
		{
			if(bit)
				_buf.append("1");
			else
				_buf.append("0");
		}
		return _buf.toString();
	}

	/**
	 * Only the first 12 characters are used, as yyyyMMddHHmm. Seconds are always set to 0, so a
	 * token ending in 45 still reads back with second 0. A token shorter than 12 characters fails
	 * in substring, and one longer than 14 is refused. Calendar.getInstance is lenient by default,
	 * so an out-of-range field such as minute 75 rolls over instead of failing.
	 */
	private static Calendar getConvertTime(String timeToken) throws Exception
	{
		if(null == timeToken || timeToken.isEmpty() || timeToken.length() > 14)
			throw new Exception("시간 작성 형식(yyyyMMddHHmmss)");

		Calendar _calendar = Calendar.getInstance();
		_calendar.set(Calendar.YEAR, Integer.parseInt(timeToken.substring(0, 4)));
		// Calendar.MONTH는 0부터 시작
		_calendar.set(Calendar.MONTH, Integer.parseInt(timeToken.substring(4, 6)) - 1);
		_calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(timeToken.substring(6, 8)));
		_calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeToken.substring(8, 10)));
		_calendar.set(Calendar.MINUTE, Integer.parseInt(timeToken.substring(10, 12)));
		_calendar.set(Calendar.SECOND, 0);
		_calendar.set(Calendar.MILLISECOND, 0);

		return _calendar;
	}
}
