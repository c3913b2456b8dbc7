/*
 * Checks one CSV row for an alarm-driven event and builds the event from it, and turns such an
 * event back into a row with one slot per header column. Reading moves one cursor through the
 * fixed column positions of the shared header and skips the time columns. Any failure is reported
 * against the column the cursor was on. The caller must first check that the row is not null and
 * holds exactly LINE_TOKEN_COUNT tokens.
 */
package com.nortenor.uclair.event.io.csv;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.event.AlarmDrivenEvent;

/**
 * 기능설명 : 알람 이벤트의 CSV 컨버터 클래스
 * 
 */
public class AlarmEventCSVConverter
{
	/**
	 * Reading starts at index 1 because index 0 is the event type, which the caller has already
	 * checked. The cursor is advanced before each read, so when an exception is thrown it names
	 * the column being parsed.
	 */
	public static AlarmDrivenEvent convert(int line_, String[] tokenArr_) throws CSVTokenException
	{
		AlarmDrivenEvent _event = new AlarmDrivenEvent();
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
					// Values 20 to 30 are the dash, bracket, connector, other-punctuation, symbol
					// and quote categories, so '-' or '@' is refused. Letters, digits and inner
					// spaces pass, and '_' passes only through its explicit exception.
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

			/* 알람 상태 조건식 */
			_currentToken++;
			String _conditionSource = tokenArr_[_currentToken];

			// When the condition source is blank, the event gets no condition, and COMPARATOR and
			// ALARM_TYPE are not read at all.
			if(null != _conditionSource && !_conditionSource.trim().isEmpty())
			{
				AlarmStateCondition _alarmStateCondition = new AlarmStateCondition();
				_alarmStateCondition.setConditionSource(_conditionSource);

				/* 조건 비교 : ==, != */
				_currentToken++;
				int _comparator = Integer.parseInt(tokenArr_[_currentToken]);

				switch (_comparator)
				{
					case ICondition.COMPARATOR_ARISEALARM:
					case ICondition.COMPARATOR_RECOVERALARM:
						_alarmStateCondition.setComparator(_comparator);

						break;
					default:
						throw new Exception("ALARM_COMPARATOR must be integer among [256, 512].");
				}

				/* 만족 알람 타입 */
				_currentToken = _currentToken+2;
				// The cursor has moved from COMPARATOR (6) to ALARM_TYPE (8), skipping
				// COMPARATOR_VALUE, which is read only by the tag converter.
				switch (Integer.parseInt(tokenArr_[_currentToken]))
				{
					case IAlarmConstants.TYPE_DIGITAL:
					case IAlarmConstants.TYPE_LO:
					case IAlarmConstants.TYPE_HI:
					case IAlarmConstants.TYPE_LOLO:
					case IAlarmConstants.TYPE_HIHI:

						_alarmStateCondition.setSatisfiedAlarmType(Integer.parseInt(tokenArr_[_currentToken]));
						break;
					default:
						throw new Exception("SATISFIED_ALARM_TYPE must be integer among [31, 32, 64, 128, 256].");
				}

				_event.setCondition(_alarmStateCondition);
			}

			/* 시간 안씀 */
			_currentToken = 15;

			/* 주기 여부 */
			int _useCycleType = Integer.parseInt(tokenArr_[_currentToken]);
			// Only the exact value 1 turns cycling on. When the value is not 1, setCyclic is not
			// called, so the flag keeps the new event's starting value, and CYCLE and CYCLE_UNIT
			// are not read.
			boolean _useCycle = _useCycleType == 1;
			if(_useCycle)
			{
				_event.setCyclic(_useCycle);

				/* 주기 값 */
				_currentToken++;
				_event.setCycle(Integer.parseInt(tokenArr_[_currentToken]));

				/* 주기 단위 */
				_currentToken++;
				_event.setCycleUnit(Integer.parseInt(tokenArr_[_currentToken]));
			}

			/* 스크립트 코드 */
			_currentToken = 18;
			_event.setScriptCode(tokenArr_[_currentToken]);

		}
		catch (Exception e)
		{
			// Every exception is rewrapped with the cursor index, the event name from token 1 and
			// the header name at that index. For example, a bad token 8 is reported as column
			// ALARM_TYPE.
			throw new CSVTokenException(_currentToken, String.format("이벤트 명 : %s, 컬럼 명 : %s", tokenArr_[1], EventCSVConverter.CSV_HEADER.split(EventCSVConverter.COMMA)[_currentToken]), e.getMessage());
		}

		return _event;
	}

	/**
	 * Slots this method does not fill stay null: 7 and 9 to 14 always, 5, 6 and 8 when there is no
	 * condition, and 16 and 17 when the event is not cyclic.
	 */
	public static String[] convert(AlarmDrivenEvent alarmEvent_)
	{
		String[] _returnTokens = new String[EventCSVConverter.LINE_TOKEN_COUNT];

		_returnTokens[0] = Integer.toString(alarmEvent_.getEventType());
		_returnTokens[1] = alarmEvent_.getName();
		_returnTokens[2] = alarmEvent_.getNodeName();
		_returnTokens[3] = alarmEvent_.getDescription();
		_returnTokens[4] = alarmEvent_.getInhibitTagName();

		AlarmStateCondition _alarmStateCondition = alarmEvent_.getCondition();
		if(null != _alarmStateCondition)
		{
			_returnTokens[5] = _alarmStateCondition.getConditionSource();
			_returnTokens[6] = Integer.toString(_alarmStateCondition.getComparator());
			_returnTokens[8] = Integer.toString(_alarmStateCondition.getSatisfiedAlarmType());
		}

		_returnTokens[15] = Integer.toString(alarmEvent_.isCyclic() ? 1 : 0);
		if(alarmEvent_.isCyclic())
		{
			_returnTokens[16] = Integer.toString(alarmEvent_.getCycle());
			_returnTokens[17] = Integer.toString(alarmEvent_.getCycleUnit());
		}

		String _scriptCode = CSVFileWriter.makeCSVToken(alarmEvent_.getScriptCode());
		StringBuffer _buf = new StringBuffer(_scriptCode);
		if (!_scriptCode.startsWith("\""))
			_buf.insert(0, "\"");
		if (!_scriptCode.endsWith("\""))
			_buf.append("\"");

		_returnTokens[18] = _buf.toString();

		return _returnTokens;
	}
}
