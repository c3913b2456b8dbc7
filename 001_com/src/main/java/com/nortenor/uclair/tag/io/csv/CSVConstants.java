/*
 * Defines the tag CSV row layout: one header string, zero-based column indices that match the
 * header positions, error message texts, and helpers that convert between CSV tokens and Java
 * values. The column count is derived by splitting the header on commas, so the header and the
 * index constants must stay in step. The parse helpers turn a null or blank token into a default
 * (null, false, 0 or BigDecimal.ZERO) instead of failing.
 */
package com.nortenor.uclair.tag.io.csv;

import java.math.BigDecimal;

public final class CSVConstants {
	public static final  String COMMA = ",";
	public static final String TRUE_STR = "1";
	public static final String FALSE_STR = "0";
	/**
	 * Each IDX_ constant below is the position of a name in this comma list, from TAG_TYPE at 0 to
	 * LL_GROUP at 60; a renamed column must keep its slot, and an added or removed name changes
	 * LINE_TOKEN_COUNT.
	 */
	public static final  String CSV_HEADER = "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP";

	// common
	public static final  int IDX_TAG_TYPE = 0;
	public static final  int IDX_GROUP = 1;
	public static final  int IDX_NAME = 2;
	public static final  int IDX_NODE = 3;
	public static final  int IDX_DESC = 4;
	public static final  int IDX_INDIRECT = 5;
	public static final  int IDX_DATA_TYPE = 6;
	public static final  int IDX_LAST_SAVE = 7;
	public static final  int IDX_DATA_LENGTH = 8;
	public static final  int IDX_DECIMAL_POINT = 9;
	public static final  int IDX_INIT_VAL = 10;
	public static final  int IDX_ON_TEXT = 11;
	public static final  int IDX_OFF_TEXT = 12;
	public static final  int IDX_MIN_VAL = 13;
	public static final  int IDX_MAX_VAL = 14;
	public static final  int IDX_UNIT = 15;
	public static final  int IDX_RUN_TAG = 16;
	public static final  int IDX_CHANGE_TAG = 17;
	public static final  int IDX_TREND_TAG = 18;
	public static final  int IDX_MINUTE_TREND_NAME = 19;
	public static final  int IDX_HOUR_TREND_NAME = 20;
	public static final  int IDX_DAY_TREND_NAME = 21;
	public static final  int IDX_HARDWARE_TAG = 22;
	public static final  int IDX_DEV_NAME = 23;
	public static final  int IDX_DEV_TYPE = 24;
	public static final  int IDX_DEV_DATA_TYPE = 25;
	public static final  int IDX_DEV_AREA = 26;
	public static final  int IDX_DEV_ADDRESS = 27;
	public static final  int IDX_DEV_BIT_POS = 28;
	public static final  int IDX_DEV_ITEM = 29;
	public static final  int IDX_DEADBAND = 30;
	public static final  int IDX_OSCILLATION = 31;
	public static final  int IDX_CONVERSION = 32;
	public static final  int IDX_DEV_MIN = 33;
	public static final  int IDX_DEV_MAX = 34;
	public static final  int IDX_CONVERT_MIN = 35;
	public static final  int IDX_CONVERT_MAX = 36;
	public static final  int IDX_CONVERT_FOMULA = 37;
	public static final  int IDX_ALARM_TAG = 38;
	public static final  int IDX_ALARM_TEXT = 39;
	public static final  int IDX_ALARM_INHIBIT_TAG = 40;
	public static final  int IDX_D_ALARM_CONDITION = 41;
	public static final  int IDX_D_ALARM_LEVEL = 42;
	public static final  int IDX_D_ALARM_GROUP = 43;
	public static final  int IDX_A_ALARM_DEADBAND = 44;
	public static final  int IDX_A_HH = 45;
	public static final  int IDX_A_HH_VAL = 46;
	public static final  int IDX_A_HH_LEVEL = 47;
	public static final  int IDX_A_HH_GROUP = 48;
	public static final  int IDX_A_H = 49;     
	public static final  int IDX_A_H_VAL = 50;
	public static final  int IDX_A_H_LEVEL = 51;
	public static final  int IDX_A_H_GROUP = 52;
	public static final  int IDX_A_L = 53; 
	public static final  int IDX_A_L_VAL = 54;
	public static final  int IDX_A_L_LEVEL = 55;
	public static final  int IDX_A_L_GROUP = 56; 
	public static final  int IDX_A_LL = 57;
	public static final  int IDX_A_LL_VAL = 58;
	public static final  int IDX_A_LL_LEVEL = 59;
	public static final  int IDX_A_LL_GROUP = 60;
	
	/**
	 * Computed once at class load from the header's 61 names, so it is 61 and every valid index
	 * runs 0 to 60.
	 */
	public static final  int LINE_TOKEN_COUNT = CSV_HEADER.split(",").length;
	
	public static final  String ERROR_TOKEN_IS_NULL = "convert target csv token is null.";
	/**
	 * The %s is left for the caller to fill with the actual count, while the required count is
	 * joined in at load time, e.g. "convert target csv token is 59. 61 is required."
	 */
	public static final  String ERROR_TOKEN_COUNT = "convert target csv token is %s. " + LINE_TOKEN_COUNT + " is required.";              
	public static final  String ERROR_TAG_TYPE_TOKEN = "TAG_TYPE must be integer among [1, 2, 4, 16]";
	public static final  String ERROR_TAG_IS_NULL =  "convert target tag is null";
	

	/**
	 * A token that is empty or only whitespace becomes null; any other token comes back as given,
	 * untrimmed, so " A " stays " A ".
	 */
	public static final  String emptyNullify(String src) {
		if(null != src) {
			src = src.trim().isEmpty()? null:src;
		}
		return src;
	}
	
	/**
	 * Blank or null gives false; otherwise only the trimmed, case-sensitive strings "1" and "true"
	 * give true, so "TRUE", "yes" or "2" all read as false.
	 */
	public static final  boolean tokenToBoolean(String src) throws Exception {
		boolean b = false;
		if(null == src || src.trim().isEmpty()) return b;
		src = src.trim();
		b = src.equals(TRUE_STR) || src.equals("true");
		return b;
	}
	
	public static final  String booleanToToken(boolean b) {
		return b?TRUE_STR:FALSE_STR;
	}
	
	/**
	 * Blank or null gives 0; otherwise the trimmed token is parsed, and text such as "1.5" or a
	 * value beyond the int range throws NumberFormatException.
	 */
	public static final  int tokenToInt(String src) throws Exception  {
		int i = 0;
		if(null == src || src.trim().isEmpty()) return i;
		i = Integer.parseInt(src.trim());
		return i;
	}
	
	/**
	 * Blank or null gives BigDecimal.ZERO; any other token goes to the BigDecimal(String)
	 * constructor, which throws NumberFormatException on non-numeric text.
	 */
	public static final  BigDecimal tokenToBigDecimal(String src) throws Exception  {
		BigDecimal d = BigDecimal.ZERO;
		if(null == src || src.trim().isEmpty()) return d;
		d = new BigDecimal(src);
		return d;
	}

}
