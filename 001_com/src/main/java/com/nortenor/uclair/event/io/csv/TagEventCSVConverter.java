/*
 * Checks one CSV row for a tag-driven event and builds the event from it, and writes such an event
 * back into a row laid out by the shared header. The reader reads the name, node, description and
 * inhibit tag, then an optional tag-value condition made of source, comparator and bracketed
 * compared value. It then reads the cycle columns and the script. Errors are rethrown as
 * CSVTokenException naming the column under the cursor. The writer emits the compared value in the
 * bracket form that the reader accepts.
 */
package com.nortenor.uclair.event.io.csv;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.event.TagDrivenEvent;

import java.math.BigDecimal;

/**
 * 기능설명 : 태그 이벤트의 CSV 컨버터 클래스
 * 
 */
public class TagEventCSVConverter
{
	public static TagDrivenEvent convert(int line_, String[] tokenArr_) throws CSVTokenException
	{
		TagDrivenEvent _event = new TagDrivenEvent();
		int _currentToken = 1;

		// The 255 limits on name and description count bytes in the platform default charset, not
		// characters. Under UTF-8, 85 Hangul characters already reach 255 bytes.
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
			// The node name only has to contain something other than blanks. Unlike the event
			// name, it may keep surrounding spaces and any characters.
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

			/* 태그 값 조건식 */
			_currentToken++;
			String _conditionSource = tokenArr_[_currentToken];

			if(null != _conditionSource && !_conditionSource.trim().isEmpty())
			{
				TagValueCondition _tagValueCondition = new TagValueCondition();
				_tagValueCondition.setConditionSource(_conditionSource);

				/* 조건 비교 */
				_currentToken++;
				// A comparator that is not a number throws NumberFormatException, and the catch
				// reports it against COMPARATOR.
				int _comparator = Integer.parseInt(tokenArr_[_currentToken]);

				switch (_comparator)
				{
					case ICondition.COMPARATOR_ON:
					case ICondition.COMPARATOR_OFF:
					case ICondition.COMPARATOR_GREATER:
					case ICondition.COMPARATOR_EQUAL:

					// These combined cases are bitwise ORs of the single flags, so a token is
					// accepted only if it equals exactly one listed single or combined flag value.
					case (ICondition.COMPARATOR_GREATER | ICondition.COMPARATOR_EQUAL):
					case ICondition.COMPARATOR_LESSER:
					case (ICondition.COMPARATOR_LESSER | ICondition.COMPARATOR_EQUAL):
					case ICondition.COMPARATOR_VALUECHANGE:
						_tagValueCondition.setComparator(_comparator);

						break;
					default:
						throw new Exception("TAG_COMPARATOR must be integer among [1, 2, 4, 8, 12, 16, 24, 32]");
				}

				/* 조건 값 */
				_currentToken++;
				// Every bracket is stripped, not only the outer ones, so "[12.5]" gives 12.5,
				// "[1[2]" gives 12, and "[]" gives 0.0. Any other text fails in Double.parseDouble
				// and is reported as COMPARATOR_VALUE.
				int _comparedValueLength = tokenArr_[_currentToken].length();
				if(!tokenArr_[_currentToken].startsWith("[") || !tokenArr_[_currentToken].endsWith("]"))
					throw new Exception("조건 값 작성 형식([]안에 작성)");

				StringBuffer _buf = new StringBuffer();
				for (int i = 0; i < _comparedValueLength; i++)
				{
					char _bit = tokenArr_[_currentToken].charAt(i);

					if('[' != _bit && ']' != _bit)
						_buf.append(_bit);
				}
				String _comparedValue = _buf.toString();
				_tagValueCondition.setComparedValue(_comparedValue.isEmpty() ? BigDecimal.ZERO.doubleValue() : Double.parseDouble(_comparedValue));

				_event.setCondition(_tagValueCondition);
			}

			/* 시간 안씀 */
			_currentToken = 15;

			/* 주기 여부 */
			boolean _useCycle = Integer.parseInt(tokenArr_[_currentToken]) == 1;
			// Unlike the alarm reader, this always stores the flag, so a value other than 1 sets
			// cyclic to false explicitly.
			_event.setCyclic(_useCycle);
			if(_useCycle)
			{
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
			throw new CSVTokenException(_currentToken, String.format("이벤트 명 : %s, 컬럼 명 : %s", tokenArr_[1], EventCSVConverter.CSV_HEADER.split(EventCSVConverter.COMMA)[_currentToken]), e.getMessage());
		}

		return _event;
	}

	public static String[] convert(TagDrivenEvent tagEvent_)
	{
		String[] _returnTokens = new String[EventCSVConverter.LINE_TOKEN_COUNT];

		_returnTokens[0] = Integer.toString(tagEvent_.getEventType());
		_returnTokens[1] = tagEvent_.getName();
		_returnTokens[2] = tagEvent_.getNodeName();
		_returnTokens[3] = tagEvent_.getDescription();
		_returnTokens[4] = tagEvent_.getInhibitTagName();

		TagValueCondition _tagValueCondition = tagEvent_.getCondition();
		if(null != _tagValueCondition)
		{
			_returnTokens[5] = _tagValueCondition.getConditionSource();
			_returnTokens[6] = Integer.toString(_tagValueCondition.getComparator());
			// Double.toString keeps the value readable by the parser above, so 3 is written as
			// "[3.0]" and reads back as 3.0.
			_returnTokens[7] = "[" + Double.toString(_tagValueCondition.getComparedValue()) + "]";
		}

		_returnTokens[15] = Integer.toString(tagEvent_.isCyclic() ? 1 : 0);
		if(tagEvent_.isCyclic())
		{
			_returnTokens[16] = Integer.toString(tagEvent_.getCycle());
			_returnTokens[17] = Integer.toString(tagEvent_.getCycleUnit());
		}

		// The makeCSVToken result is wrapped in double quotes on whichever side lacks one. So abc
		// becomes "abc", while a value already quoted at both ends is kept unchanged.
		String _scriptCode = CSVFileWriter.makeCSVToken(tagEvent_.getScriptCode());
		StringBuffer _buf = new StringBuffer(_scriptCode);
		if (!_scriptCode.startsWith("\""))
			_buf.insert(0, "\"");
		if (!_scriptCode.endsWith("\""))
			_buf.append("\"");

		_returnTokens[18] = _buf.toString();

		return _returnTokens;
	}
}
