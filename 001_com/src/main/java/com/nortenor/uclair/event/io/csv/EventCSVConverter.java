package com.nortenor.uclair.event.io.csv;

import com.nortenor.common.util.CSVLineException;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.event.AlarmDrivenEvent;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.event.TimeDrivenEvent;

/**
 * 기능설명 : 이벤트의 CSV 컨버터 클래스
 * 
 */
public class EventCSVConverter
{
	/** CSV 파일 파싱을 위한 쉼표 */
	public static final String COMMA = ",";
	/** CSV 파일 헤더 */
	public static final String CSV_HEADER = "EVENT_TYPE"+ COMMA + "NAME"+ COMMA + "NODE_NAME"+COMMA + "DESCRIPTION"+COMMA + "INHIBIT_TAG_NAME"+COMMA + "CONDITION_SOURCE"+ COMMA + "COMPARATOR"+ COMMA + "COMPARATOR_VALUE"+ COMMA + "ALARM_TYPE"+ COMMA + "TIME_MODE"+ COMMA + "START_TIME"+ COMMA + "DAILY_BITS"+ COMMA + "MONTHLY_BITS"+ COMMA + "EVERY_LAST_DAY"+ COMMA + "END_TIME"+ COMMA + "USE_CYCLIC"+ COMMA + "CYCLE"+ COMMA + "CYCLE_UNIT"+ COMMA + "SCRIPT_CODE";
	/** CSV 파일의 라인 토큰 수 */
	public static final int LINE_TOKEN_COUNT = CSV_HEADER.split(COMMA).length;
	/** 파라미터 에러 문자열*/
	public static final String ERROR_TOKEN_IS_NULL = "convert target csv token is null.";
	/**
	 * Header order fixes the column indices hard-coded in the type converters, and
	 * LINE_TOKEN_COUNT (19) is derived from it, so reordering or adding a name shifts every
	 * converter. This message gets the actual count, e.g. "convert target csv token is 18. 19 is
	 * required."
	 */
	public static final String ERROR_TOKEN_COUNT = "convert target csv token is %s. " + LINE_TOKEN_COUNT + " is required.";
	public static final String ERROR_EVENT_TYPE_TOKEN = "EVENT_TYPE must be integer among [0, 1, 2]";
	public static final String ERROR_EVENT_IS_NULL = "convert target event is null";

    /**
	 * 기능설명 : CSV 파일을 객체로 생성하는 매서드
	 * 
	 * @param line_
	 *            CSV 파일의 라인 넘버
	 * @param tokenArr_
	 *            CSV 파일의 라인을 콤마로 파싱한 값
	 * @return 생성된 IHMIEvent 객체
	 * @throws CSVTokenException 컬럼 유효성 에러
	 * @throws CSVLineException 라인 유효성 에러
	 */
	public static IHMIEvent convert(int line_, String[] tokenArr_) throws CSVTokenException, CSVLineException
	{
		/* 0. 라인 불량 */
		if(null == tokenArr_)
			throw new CSVLineException(line_, ERROR_TOKEN_IS_NULL);
		else if(LINE_TOKEN_COUNT != tokenArr_.length)
			throw new CSVLineException(line_, String.format(ERROR_TOKEN_COUNT, tokenArr_.length));

		/* 0. 이벤트의 타입 검증 실패 */
		int _eventType;
		// A CSVLineException from the switch passes straight through, since only
		// NumberFormatException is caught; both paths report the same message.
		try
		{
			_eventType = Integer.parseInt(tokenArr_[0]);

			switch (_eventType)
			{
				case IHMIEvent.TYPE_DATACHANGE:
				case IHMIEvent.TYPE_ALARM:
				case IHMIEvent.TYPE_TIME:
					break;
				default:
					throw new CSVLineException(line_, ERROR_EVENT_TYPE_TOKEN);
			}
		}
		catch (NumberFormatException e)
		{
			throw new CSVLineException(line_, ERROR_EVENT_TYPE_TOKEN);
		}

		/* 타입별 변환 */
		switch (_eventType)
		{
			// The type converters index up to column 18 without their own length check and rely on
			// the count check above.
			case IHMIEvent.TYPE_DATACHANGE:
				return TagEventCSVConverter.convert(line_, tokenArr_);
			case IHMIEvent.TYPE_ALARM:
				return AlarmEventCSVConverter.convert(line_, tokenArr_);
			case IHMIEvent.TYPE_TIME:
				return TimeEventCSVConverter.convert(line_, tokenArr_);
			default:
				throw new CSVLineException(line_, "Stranger.");
		}
	}

	/**
	 * convert event to string array for CSV writing.
	 * 
	 * @param line_ line for error log
	 * @param event_ conversion target event.
	 * @return string array for CSV writing 
	 * @throws CSVLineException if the event is null or of an unknown type
	 */
	public static String[] convert(int line_, IHMIEvent event_) throws CSVLineException
	{
		if(null == event_)
			throw new CSVLineException(line_, ERROR_EVENT_IS_NULL);

		// The cast follows getEventType(), so an event whose type code does not match its class
		// fails with ClassCastException instead of CSVLineException.
		switch (event_.getEventType())
		{
			case IHMIEvent.TYPE_DATACHANGE:
				return TagEventCSVConverter.convert((TagDrivenEvent) event_);
			case IHMIEvent.TYPE_ALARM:
				return AlarmEventCSVConverter.convert((AlarmDrivenEvent) event_);
			case IHMIEvent.TYPE_TIME:
				return TimeEventCSVConverter.convert((TimeDrivenEvent) event_);
			default:
				throw new CSVLineException(line_, "Stranger.");
		}
	}
}
