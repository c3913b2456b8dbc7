/*
 * Fills alarm message templates: a template holds tokens such as $tid or $at, and each is replaced
 * with a value taken from an AlarmData. The constructor parses the template once into a
 * String.format pattern with one %s per token, and records which token each %s stands for.
 * formatString then builds the values in that same order from the AlarmData and formats them,
 * writing dates with the given time pattern.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.tag.ITagConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public final class AlarmDataFormatter 
{
	/**
	 * Token strings found in templates; each maps to one getter of AlarmData in formatString.
	 */
	public static final String TAG_ID              = "$tid";
	public static final String TAG_DESCRIPTION     = "$td";
	public static final String TAG_VALUE           = "$tv";
	public static final String STATE_TIME          = "$at";
	public static final String ARISE_TIME          = "$aot";
	public static final String RECOVER_TIME        = "$art";
	public static final String ACK_TIME            = "$aat";
	public static final String ALARM_STATE         = "$as";
	public static final String ALARM_KIND          = "$ak";
	public static final String ALARM_VALUE         = "$av";
	public static final String ALARM_LEVEL         = "$al";
	public static final String ALARM_GROUP         = "$ag";
	public static final String ALARM_MESSAGE       = "$am";

	/**
	 * Each index is the token's position in RESERVED_WORDS; formatString switches on these values,
	 * so the two must stay aligned.
	 */
	public static final int IDX_TAG_ID        =  0;
	public static final int IDX_TAG_DESCRIPTION     =  1;
	public static final int IDX_TAG_VALUE        =  2;
	public static final int IDX_STATE_TIME    =  3;
	public static final int IDX_ARISE_TIME    =  4;
	public static final int IDX_RECOVER_TIME    =  5;
	public static final int IDX_ACK_TIME    =  6;
	public static final int IDX_ALARM_STATE    =  7;
	public static final int IDX_ALARM_KIND   =  8;
	public static final int IDX_ALARM_VALUE      =  9;
	public static final int IDX_ALARM_LEVEL      = 10;
	public static final int IDX_ALARM_GROUP      = 11;
	public static final int IDX_ALARM_MESSAGE    = 12;
	
	public static final String[] RESERVED_WORDS = 
	{
		TAG_ID           ,
		TAG_DESCRIPTION        ,
		TAG_VALUE         ,
		STATE_TIME,
		ARISE_TIME       ,
		RECOVER_TIME       ,
		ACK_TIME       ,
		ALARM_STATE         ,
		ALARM_KIND          ,
		ALARM_VALUE         ,
		ALARM_LEVEL         ,
		ALARM_GROUP         ,
		ALARM_MESSAGE       
	};
	
	/**
	 * Readable label for each token, sorted by the token text.
	 */
	public static Map<String, String> RESERVED_WORDS_DESCRIPTION;
	static
	{
		RESERVED_WORDS_DESCRIPTION = new TreeMap<String, String>();
		RESERVED_WORDS_DESCRIPTION.put(TAG_ID           , "Tag Id");
		RESERVED_WORDS_DESCRIPTION.put(TAG_DESCRIPTION        , "Tag Description");
		RESERVED_WORDS_DESCRIPTION.put(TAG_VALUE         , "Tag Value");
		RESERVED_WORDS_DESCRIPTION.put(STATE_TIME      , "Alarm Time");
		RESERVED_WORDS_DESCRIPTION.put(ARISE_TIME        , "Arise Time");
		RESERVED_WORDS_DESCRIPTION.put(RECOVER_TIME        , "Recover Time");
		RESERVED_WORDS_DESCRIPTION.put(ACK_TIME        , "Ack Time");
		RESERVED_WORDS_DESCRIPTION.put(ALARM_STATE         , "Alarm State");
		RESERVED_WORDS_DESCRIPTION.put(ALARM_KIND          , "Alarm Kind");
		RESERVED_WORDS_DESCRIPTION.put(ALARM_VALUE         , "Alarm Base Value");
		RESERVED_WORDS_DESCRIPTION.put(ALARM_LEVEL         , "Alarm Level");
		RESERVED_WORDS_DESCRIPTION.put(ALARM_GROUP         , "AlarmGroup Name");
		RESERVED_WORDS_DESCRIPTION.put(ALARM_MESSAGE       , "Alarm Message");
	}
	
	/**
	 * One entry per %s of messageFormat, in template order, holding the IDX value of the token
	 * that fills it.
	 */
	private int[]          existTokens;
	private String     messageText;
	private DateFormat timeFormatter;
	/**
	 * Built once by initialize; tokens become %s and literal % signs are doubled.
	 */
	private String messageFormat;
	
	/**
	 * Records every occurrence of every token keyed by its position. The TreeMap orders them by
	 * position, so existTokens follows the order of the text. Example: "Alarm $tid at $at" finds 6
	 * and 14, giving existTokens [0, 3] and the format "Alarm %s at %s". Text between tokens is
	 * copied with each % doubled, so String.format prints a % of the template as it is.
	 */
	private void initialize()
	{
		Map<Integer, Integer> indexTokenMap = new TreeMap<Integer, Integer>();
		if(null != messageText)
		{
			if(!messageText.trim().isEmpty())
			{
				for(int i = 0; i < RESERVED_WORDS.length; i++)
				{
					int foundIndex = messageText.indexOf(RESERVED_WORDS[i]);
					while(foundIndex > -1 )
					{
						indexTokenMap.put(foundIndex, i);

						foundIndex = messageText.indexOf(RESERVED_WORDS[i] , foundIndex + 1);
					}
				}				
			}
		}
		
		existTokens = new int[indexTokenMap.size()];
		
		StringBuffer messageFormatSB = new StringBuffer();
		Integer[] indexes = new Integer[indexTokenMap.size()];
		
		indexTokenMap.keySet().toArray(indexes);
		System.out.println(indexes);
		int tokenLength = 0;
		int messageFormatIndex = 0;
		// Text before the first token; with no tokens it is the whole template, so a null template
		// becomes the text "null".
		messageFormatSB.append((indexes.length > 0 ? messageText.substring(0 , indexes[0]) : String.valueOf(messageText)).replace("%", "%%"));
		for(int i = 0; i < indexes.length; i++)
		{
			existTokens[i] = indexTokenMap.get(indexes[i]);
			tokenLength = RESERVED_WORDS[existTokens[i]].length();

			messageFormatSB.append("%s");
			if(i < (indexes.length - 1))
			{
				// Literal text between this token and the next one.
				messageFormatSB.append(messageText.substring(indexes[i] + tokenLength , indexes[i + 1]).replace("%", "%%"));
			}
			else 
			{
				if(messageText.length() > (tokenLength + i))
				{
					// Literal text after the last token.
					messageFormatSB.append(messageText.substring(indexes[i] + tokenLength).replace("%", "%%"));
				}
			}			
		}
		messageFormat = messageFormatSB.toString();
	}

	/**
	 * The time pattern goes to SimpleDateFormat, which throws on an invalid pattern; the template
	 * is parsed here once, not on each format.
	 */
	public AlarmDataFormatter(String messageText , String timeFormat)
	{
		this.messageText = messageText;
		timeFormatter = new SimpleDateFormat(timeFormat);
		
		initialize();
	}
	
	/**
	 * Produces one string per recorded token, in order, so the values line up with the %s markers
	 * of messageFormat.
	 */
	public String formatString(AlarmData alarmData)
	{
		Object attributeObject = null;
		String[] messageParameters = new String[existTokens.length];
		
		for(int i = 0; i < existTokens.length; i++)
		{
			switch(existTokens[i])
			{
			case IDX_TAG_ID        : messageParameters[i] = alarmData.getTagId()        ; break;
			case IDX_TAG_DESCRIPTION     : 
				messageParameters[i] = alarmData.getTagDescription();
				// String.format would print null as "null", so a missing description becomes empty
				// text.
				if(null == messageParameters[i])
				{
					messageParameters[i] = "";
				}
				break;
				
			case IDX_TAG_VALUE      :
				
				attributeObject = alarmData.getTagValue();
				// The data type selects how the value is cast: integer 12.7 prints "12", real 3
				// prints "3.0"; a value of another class than the type implies throws
				// ClassCastException.
				switch(alarmData.getDataType())
				{
				case ITagConstants.TAG_DATATYPE_DIGITAL: messageParameters[i] = ((Boolean)attributeObject).toString(); break;
				case ITagConstants.TAG_DATATYPE_INTEGER: messageParameters[i] = (((Number)attributeObject).longValue()  + ""); break;
				case ITagConstants.TAG_DATATYPE_REAL: messageParameters[i] = (((Number)attributeObject).floatValue() + ""); break;
				default               : messageParameters[i] = attributeObject.toString(); break;
				}
               
				break;
			// Times are epoch milliseconds turned into Date for the time pattern.
			case IDX_STATE_TIME       : messageParameters[i] = timeFormatter.format(new Date(alarmData.getRecentAlarmTime())); break;
			case IDX_ARISE_TIME       : messageParameters[i] = timeFormatter.format(new Date(alarmData.getAriseTime())); break;
			case IDX_RECOVER_TIME       : 
				// A recover time of zero means not recovered yet and prints empty text; the ack
				// time below is handled the same way.
				messageParameters[i] = (0 == alarmData.getRecoverTime()) ? "" : timeFormatter.format(new Date(alarmData.getRecoverTime())); 
				break;
			case IDX_ACK_TIME       : 
				messageParameters[i] = (0 == alarmData.getAckTime()) ? "" : timeFormatter.format(new Date(alarmData.getAckTime())); 
				break;
			case IDX_ALARM_STATE       : messageParameters[i] = AlarmData.getStateText(alarmData.getAlarmState()); break;
			case IDX_ALARM_KIND      : messageParameters[i] = AlarmData.getAlarmTypeText(alarmData.getAlarmType()); break;
			case IDX_ALARM_VALUE         :
				attributeObject = alarmData.getAlarmValue();
				switch(alarmData.getDataType())
				{
				// Digital alarms have no base value to show, so the token prints empty text.
				case ITagConstants.TAG_DATATYPE_DIGITAL: messageParameters[i] = ""; break;
				case ITagConstants.TAG_DATATYPE_INTEGER: messageParameters[i] = (((Number)attributeObject).longValue()  + ""); break;
				case ITagConstants.TAG_DATATYPE_REAL: messageParameters[i] = (((Number)attributeObject).floatValue() + ""); break;
				default               : messageParameters[i] = attributeObject.toString(); break;
				}
				
				break;
			case IDX_ALARM_LEVEL         : 
				messageParameters[i] = alarmData.getAlarmLevel() + "";
               
				break;
			case IDX_ALARM_GROUP         : 
				messageParameters[i] = alarmData.getAlarmGroup();
				if(null == messageParameters[i])
				{
					messageParameters[i] = "";
				}
				break;
				
			case IDX_ALARM_MESSAGE :
				messageParameters[i] = alarmData.getAlarmMessage();
				if(null == messageParameters[i])
				{
					messageParameters[i] = "";
				}
               
				break;
				
			}
		}
		
		// The cast passes the array as the varargs values rather than as one argument.
		return String.format(messageFormat , (Object[])messageParameters);
	}
}
