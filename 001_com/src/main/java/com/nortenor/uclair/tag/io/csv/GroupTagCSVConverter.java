/*
 * Converts one CSV row into a GroupTag and back, for group tags that use only the common columns.
 * Parsing first validates the name with syntaxCheck. It then fills group, name, node, description
 * and the indirect flag from their CSVConstants indexes. Writing fills those same slots of a
 * LINE_TOKEN_COUNT array. A parse failure is re-thrown as a CSVTokenException that names the
 * failing column from CSV_COLUMN_HEADER.
 */
package com.nortenor.uclair.tag.io.csv;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.tag.GroupTag;

public class GroupTagCSVConverter {

	// CSV 컬럼 헤더 (컬럼 인덱스 순서)
	private static final String CSV_COLUMN_HEADER = "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP";

	/**
	 * GROUP CSV 컬럼 파싱
	 * 
	 * @param lineNumber
	 * @param tokenList
	 * @return GroupTag
	 */
	public static GroupTag convert(int lineNumber, String[] tokenList)
			throws CSVTokenException {

		Character currentCsvColumn = null;
		// index always holds the column about to be read, so when any step throws, the catch below
		// can report that column.
		int index = 1;
		String tagName = null;
		try {
			index = CSVConstants.IDX_NAME;
			GroupTagCSVConverter.syntaxCheck(tokenList[index]);

			GroupTag groupTag = new GroupTag();
			index = CSVConstants.IDX_GROUP;
			groupTag.setGroup(CSVConstants.emptyNullify(tokenList[index]));

			index = CSVConstants.IDX_NAME;
			groupTag.setName(tokenList[index]);

			index = CSVConstants.IDX_NODE;
			groupTag.setNode(CSVConstants.emptyNullify(tokenList[index]));
			
			index = CSVConstants.IDX_DESC;
			groupTag.setDescription(CSVConstants.emptyNullify(tokenList[index]));

			index = CSVConstants.IDX_INDIRECT;
			groupTag.setIndirect(CSVConstants.tokenToBoolean(tokenList[index]));

			return groupTag;
		} catch (Exception e) {
			StringBuilder builder = new StringBuilder();
			builder.append("태그명:").append(tokenList[CSVConstants.IDX_NAME]);
			builder.append(", CSV 컬럼 값 : ");
			// Splitting the header yields column names by position, for example index 2 gives
			// NAME, so the reported name is right only while the header order matches the
			// CSVConstants indexes.
			builder.append(CSV_COLUMN_HEADER.split("[,]")[index]);
			builder.append(" [").append(tokenList[index]).append("]");
			throw new CSVTokenException(index, builder.toString(),
					e.getMessage());
		}
	}

	public static String[] convert(GroupTag tag) {

		// Slots not set here stay null, so a group row carries no data, device or alarm values.
		String[] tokenList = new String[CSVConstants.LINE_TOKEN_COUNT];
		tokenList[CSVConstants.IDX_TAG_TYPE] = Integer
				.toString(tag.getTagType());
		tokenList[CSVConstants.IDX_GROUP] = tag.getGroup();
		tokenList[CSVConstants.IDX_NAME] = tag.getName();
		tokenList[CSVConstants.IDX_NODE] = tag.getNode();
		tokenList[CSVConstants.IDX_DESC] = CSVFileWriter.makeCSVToken(tag.getDescription());
		tokenList[CSVConstants.IDX_INDIRECT] = CSVConstants
				.booleanToToken(tag.isIndirect());
		return tokenList;
	}

	public static void syntaxCheck(String tagName) throws CSVTokenException {
		StringBuilder builder = new StringBuilder();
		builder.append("태그명 : ").append(tagName);
		builder.append(", 컬럼명 : ");
		builder.append(CSV_COLUMN_HEADER.split("[,]")[2]);
		String msg = builder.toString();
		if (null == tagName || tagName.trim().length() == 0) {
			throw new CSVTokenException(2, msg, "태그명(없음)");
		} else if (tagName.getBytes().length > 255) {
			throw new CSVTokenException(2, msg, "태그명 길이");
		} else {
			String otherMsg = "태그명(잘못된 문자)";
			char[] charList = tagName.toCharArray();
			for (char chr : charList) {
				// The rejected range from DASH_PUNCTUATION to FINAL_QUOTE_PUNCTUATION covers the
				// punctuation and symbol categories. Because && binds before ||, '_' is exempt
				// only from the range test. PUMP_01 passes, PUMP-01 fails on '-', and a tab passes
				// because it is a control character, not a SPACE_SEPARATOR.
				int type = Character.getType(chr);
				// '_' 외의 구두점/기호 및 공백 문자는 허용하지 않음
				if (chr != '_' && type >= Character.DASH_PUNCTUATION
						&& type <= Character.FINAL_QUOTE_PUNCTUATION
						|| type == Character.SPACE_SEPARATOR) {
					throw new CSVTokenException(2, msg, otherMsg);
				}
			}
		}
	}
}
