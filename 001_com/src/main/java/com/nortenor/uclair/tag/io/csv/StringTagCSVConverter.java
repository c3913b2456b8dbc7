/*
 * Converts one CSV row into a StringTag and back, including an optional device binding. Parsing
 * validates the name, then reads the common columns plus data type, last-state saving, data length
 * and initial value. Only when the hardware-tag column is true does it build a MapDeviceAdapter or
 * ItemDeviceAdapter from the device-type column. Writing mirrors this into a LINE_TOKEN_COUNT
 * array and fills device columns only for a hardware tag that has an adapter.
 */
package com.nortenor.uclair.tag.io.csv;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;

public class StringTagCSVConverter {

	// CSV 컬럼 헤더 (컬럼 인덱스 순서)
	private static final String CSV_COLUMN_HEADER = "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP";

	public static StringTag convert(int lineNumber, String[] tokenList)
			throws CSVTokenException {

		Character currentCsvColumn = null;
		// index always names the column currently being read, so the catch below can report which
		// one failed.
		int index = 1;
		String tagName =null;
		try {
			index = CSVConstants.IDX_NAME;
			syntaxCheck(tokenList[index]);

			StringTag stringTag = new StringTag();
			index = CSVConstants.IDX_GROUP;
			stringTag.setGroup(CSVConstants
					.emptyNullify(tokenList[index]));

			index = CSVConstants.IDX_NAME;
			stringTag.setName(tokenList[index]);

			index = CSVConstants.IDX_NODE;
			stringTag.setNode(CSVConstants
					.emptyNullify(tokenList[index]));

			index = CSVConstants.IDX_DESC;
			stringTag.setDescription(CSVConstants
					.emptyNullify(tokenList[index]));

			index = CSVConstants.IDX_INDIRECT;
			stringTag
					.setIndirect(CSVConstants.tokenToBoolean(tokenList[index]));

			index = CSVConstants.IDX_DATA_TYPE;
			stringTag.setDataType(CSVConstants.tokenToInt(tokenList[index]));

			index = CSVConstants.IDX_LAST_SAVE;
			stringTag.setSaveLastStatus(CSVConstants
					.tokenToBoolean(tokenList[index]));

			index = CSVConstants.IDX_DATA_LENGTH;
			stringTag.setDataLength(CSVConstants.tokenToInt(tokenList[index]));

			index = CSVConstants.IDX_INIT_VAL;
			stringTag.setInitValue(CSVConstants
					.emptyNullify(tokenList[index]));

			// Device columns are read only when this flag is true; otherwise they are ignored and
			// no adapter is set.
			index = CSVConstants.IDX_HARDWARE_TAG;
			boolean isDevice = CSVConstants.tokenToBoolean(tokenList[index]);
			if (isDevice) {
				DeviceAdapter deviceAdapter = null;

				index = CSVConstants.IDX_DEV_TYPE;
				// Only the MAP and ITEM adapter types build an adapter. Any other value leaves
				// deviceAdapter null, which skips the shared device fields, and null is still
				// stored on the tag.
				switch (CSVConstants.tokenToInt(tokenList[index])) {
				case DeviceAdapter.ADAPTER_TYPE_MAP: // map adapter
					deviceAdapter = new MapDeviceAdapter();

					index = CSVConstants.IDX_DEV_AREA;
					((MapDeviceAdapter) deviceAdapter)
							.setArea(CSVConstants
									.emptyNullify(tokenList[index]));

					index = CSVConstants.IDX_DEV_ADDRESS;
					((MapDeviceAdapter) deviceAdapter)
							.setAddress(CSVConstants
									.tokenToInt(CSVConstants
											.emptyNullify(tokenList[index])));
					break;
				case DeviceAdapter.ADAPTER_TYPE_ITEM: // item adapter
					deviceAdapter = new ItemDeviceAdapter();

					index = CSVConstants.IDX_DEV_ITEM;
					((ItemDeviceAdapter) deviceAdapter)
							.setItemName(CSVConstants
									.emptyNullify(tokenList[index]));
					break;
				default:
					break;
				}
				if(null!=deviceAdapter){
					index = CSVConstants.IDX_DEV_NAME;
					deviceAdapter.setDeviceName(CSVConstants
							.emptyNullify(tokenList[index]));

					// The IDX_DEV_DATA_TYPE column is never read here; every parsed adapter gets
					// TEXT_ASCII_DATA whatever the row holds.
					deviceAdapter.setDeviceDataType(ITagConstants.TEXT_ASCII_DATA);

					index = CSVConstants.IDX_OSCILLATION;
					deviceAdapter
							.setOscillationTime(CSVConstants
									.tokenToInt(tokenList[index]));
				}

				stringTag
						.setDeviceAdapter(deviceAdapter);
			}
			return stringTag;

		} catch (Exception e) {
			StringBuilder builder = new StringBuilder();
			builder.append("태그명:").append(tokenList[CSVConstants.IDX_NAME]);
			builder.append(", CSV 컬럼 값 : ");
			// The header names columns by position, so this lookup reports the right column only
			// while the header order matches the CSVConstants indexes.
			builder.append(CSV_COLUMN_HEADER.split("[,]")[index]);
			builder.append(" [").append(tokenList[index]).append("]");
			throw new CSVTokenException(index, builder.toString(),
					e.getMessage());
		}
	}

	public static String[] convert(StringTag tag) {

		// Unset slots stay null, so the columns a string tag does not use, such as the alarm and
		// trend columns, carry no value.
		String[] tokenList = new String[CSVConstants.LINE_TOKEN_COUNT];

		tokenList[CSVConstants.IDX_TAG_TYPE] = Integer.toString(tag
				.getTagType());
		tokenList[CSVConstants.IDX_GROUP] = tag.getGroup();
		tokenList[CSVConstants.IDX_NAME] = tag.getName();
		tokenList[CSVConstants.IDX_NODE] = tag.getNode();
		tokenList[CSVConstants.IDX_DESC] = CSVFileWriter.makeCSVToken(tag.getDescription());

		tokenList[CSVConstants.IDX_INDIRECT] = CSVConstants
				.booleanToToken(tag.isIndirect());
		tokenList[CSVConstants.IDX_DATA_TYPE] = Integer.toString(tag
				.getDataType());
		tokenList[CSVConstants.IDX_LAST_SAVE] = CSVConstants
				.booleanToToken(tag.isSaveLastStatus());
		tokenList[CSVConstants.IDX_DATA_LENGTH] = Integer
				.toString(tag.getDataLength());
		tokenList[CSVConstants.IDX_INIT_VAL] = CSVFileWriter.makeCSVToken(tag.getInitValue());

		// A tag that is flagged as hardware but has no adapter is written with the hardware-tag
		// column false and no device columns. For example, a row parsed with an unknown device
		// type gets a null adapter, so writing it back produces a non-hardware row.
		boolean isDevice = tag.isHardwareTag()
				&& null != tag.getDeviceAdapter();
		tokenList[CSVConstants.IDX_HARDWARE_TAG] = CSVConstants
				.booleanToToken(isDevice);

		if (isDevice) {
			DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
			tokenList[CSVConstants.IDX_DEV_NAME] = deviceAdapter
					.getDeviceName();

			tokenList[CSVConstants.IDX_DEV_TYPE] = Integer
					.toString(deviceAdapter.getDeviceAdapterType());
			// Adapter type 21 writes HEX_STRING_DATA and every other type writes TEXT_ASCII_DATA,
			// while the parser above ignores this column.
			if (deviceAdapter.getDeviceAdapterType() == 21) {
				tokenList[CSVConstants.IDX_DEV_DATA_TYPE] = Integer
						.toString(ITagConstants.HEX_STRING_DATA);
			} else {
				tokenList[CSVConstants.IDX_DEV_DATA_TYPE] = Integer
						.toString(ITagConstants.TEXT_ASCII_DATA);
			}

			// Adapter types other than MAP and ITEM write only the name, type, data type and
			// oscillation columns.
			switch (deviceAdapter.getDeviceAdapterType()) {
			case DeviceAdapter.ADAPTER_TYPE_MAP: // map adapter
				tokenList[CSVConstants.IDX_DEV_AREA] = ((MapDeviceAdapter) deviceAdapter)
						.getArea();

				tokenList[CSVConstants.IDX_DEV_ADDRESS] = Integer
						.toString(((MapDeviceAdapter) deviceAdapter)
								.getAddress());
				break;
			case DeviceAdapter.ADAPTER_TYPE_ITEM: // item adapter
				tokenList[CSVConstants.IDX_DEV_ITEM] = ((ItemDeviceAdapter) deviceAdapter)
						.getItemName();
				
				break;
			default:
				break;
			}

			tokenList[CSVConstants.IDX_OSCILLATION] = Integer
					.toString(deviceAdapter.getOscillationTime());
		}
		return tokenList;
	}

	/**
	 * Rejects a name that is null or blank, longer than 255 bytes in the platform default charset,
	 * or that contains punctuation, symbols other than '_', or space separators. Each failure is
	 * reported against column 2, NAME.
	 */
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
				// Because && binds before ||, '_' is exempt only from the punctuation-range test.
				// TANK_A passes, TANK.A fails on '.', and a tab passes because it is a control
				// character.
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
