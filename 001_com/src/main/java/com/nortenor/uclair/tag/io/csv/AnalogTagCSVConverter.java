/*
 * Converts between one CSV row of string cells and an AnalogTag, including its optional trend
 * groups, device adapter and boundary alarms, in both directions. Reading walks fixed CSVConstants
 * column indexes and validates the tag name first. It turns cell text into booleans, ints and
 * BigDecimals, and keeps the index of the column being read so a failure can be reported against
 * that column's header name. Writing fills an array of the full row width and leaves the cells of
 * unused sections null. Both directions use the same flag columns (trend, hardware, alarm and each
 * alarm level) to decide which dependent columns carry data.
 */
package com.nortenor.uclair.tag.io.csv;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryTagAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.MapDeviceAdapter;

public class AnalogTagCSVConverter {
	
	/**
	 * Builds an AnalogTag from one split row, always reading a flag column before the columns it
	 * governs. The row must hold a cell at every index that is read; a shorter row ends in the
	 * catch below.
	 */
	public static AnalogTag convert(int lineNo, String[] tokens) throws CSVTokenException {
		String token = null;
		// Holds the index of the column being read. Each step sets it before touching tokens, so
		// the catch can name the column that failed.
		int no = 1;
		Object value = null;
		try {			
			// The name is checked before any object is built, so a blank, overlong or badly formed
			// name fails the row at once.
			no=CSVConstants.IDX_NAME;
			token = tokens[no];
			syntaxCheck(token);
			AnalogTag refTag = new AnalogTag();
			
			no=CSVConstants.IDX_GROUP;
			// Optional text cells pass through emptyNullify, so an empty cell is stored as null;
			// the trend checks below depend on that null.
			refTag.setGroup(CSVConstants.emptyNullify(tokens[no]));
			
			no=CSVConstants.IDX_NAME;
			refTag.setName(tokens[no]);
			
			no=CSVConstants.IDX_NODE;
			refTag.setNode(CSVConstants.emptyNullify(tokens[no]));

			no=CSVConstants.IDX_DESC;
			refTag.setDescription(CSVConstants.emptyNullify(tokens[no]));
			
			no=CSVConstants.IDX_INDIRECT;
			refTag.setIndirect(CSVConstants.tokenToBoolean(tokens[no]));
			
			no=CSVConstants.IDX_DATA_TYPE;
			refTag.setDataType(CSVConstants.tokenToInt(tokens[no]));
			
			no=CSVConstants.IDX_LAST_SAVE;
			refTag.setSaveLastStatus(CSVConstants.tokenToBoolean(tokens[no]));
			
			no=CSVConstants.IDX_DECIMAL_POINT;
			refTag.setNumberOfDecimalPoint(CSVConstants.tokenToInt(tokens[no]));
			
			no=CSVConstants.IDX_INIT_VAL;
			refTag.setInitValue(CSVConstants.tokenToBigDecimal(tokens[no]));
					
			no=CSVConstants.IDX_MIN_VAL;
			refTag.setMinValue(CSVConstants.tokenToBigDecimal(tokens[no]));
			
			no=CSVConstants.IDX_MAX_VAL;
			refTag.setMaxValue(CSVConstants.tokenToBigDecimal(tokens[no]));
			
			no=CSVConstants.IDX_UNIT;
			refTag.setUnit(CSVConstants.emptyNullify(tokens[no]));
			
			// the run tag column is ignored on import
			no=CSVConstants.IDX_RUN_TAG;
			refTag.setRunTag(false);
			
			no=CSVConstants.IDX_CHANGE_TAG;
			refTag.setValChangeTag(CSVConstants.tokenToBoolean(tokens[no]));
			
			no=CSVConstants.IDX_TREND_TAG;
			refTag.setTrendTag(CSVConstants.tokenToBoolean(tokens[no]));
			
			// Trend group names are read only when the trend flag cell is true; otherwise the new
			// tag's groups are left untouched.
			if (refTag.isTrendTag()) {
				boolean minuteGroupExist = false;
				boolean hourGroupExist = false;
				boolean dayGroupExist = false;
				String trendGroup = null;
				
				no=CSVConstants.IDX_MINUTE_TREND_NAME;
				trendGroup = CSVConstants.emptyNullify(tokens[no]);
				// For example, minute "M1" with empty hour and day cells leaves the tag a trend
				// tag with only a minute group.
				minuteGroupExist = (null != trendGroup) ? true : false;
				refTag.setMinuteTrendGroup(trendGroup);
				
				no=CSVConstants.IDX_HOUR_TREND_NAME;
				trendGroup = CSVConstants.emptyNullify(tokens[no]);
				hourGroupExist = (null != trendGroup) ? true : false;
				refTag.setHourTrendGroup(trendGroup);
				
				no=CSVConstants.IDX_DAY_TREND_NAME;
				trendGroup = CSVConstants.emptyNullify(tokens[no]);
				dayGroupExist = (null != trendGroup) ? true : false;
				refTag.setDayTrendGroup(trendGroup);
	
				// a trend tag without any trend group is not a trend tag
				if (!minuteGroupExist && !hourGroupExist && !dayGroupExist) {
					refTag.setTrendTag(false);
				}
			}		
			
			// Device columns are read only when the hardware flag is true; a false flag leaves the
			// tag without any adapter set.
			no=CSVConstants.IDX_HARDWARE_TAG;
			if (CSVConstants.tokenToBoolean(tokens[no])) {
				DeviceAdapter deviceAdapter = null;
				no=CSVConstants.IDX_DEV_TYPE;
				// The device type cell picks the adapter class: the map type reads area and
				// address, and the item type reads an item name.
				switch(CSVConstants.tokenToInt(tokens[no])) {
				case DeviceAdapter.ADAPTER_TYPE_MAP: // map adapter
					deviceAdapter = new MapDeviceAdapter();
					no=CSVConstants.IDX_DEV_AREA;
					String area = CSVConstants.emptyNullify(tokens[no]);
					((MapDeviceAdapter)deviceAdapter).setArea(area);
					
					no=CSVConstants.IDX_DEV_ADDRESS;
					((MapDeviceAdapter)deviceAdapter).setAddress(CSVConstants.tokenToInt(tokens[no]));
					break;
				case DeviceAdapter.ADAPTER_TYPE_ITEM: // item adapter
					deviceAdapter = new ItemDeviceAdapter();
					no=CSVConstants.IDX_DEV_ITEM;
					String item = CSVConstants.emptyNullify(tokens[no]);
					((ItemDeviceAdapter)deviceAdapter).setItemName(item);
					break;
				// Any other device type leaves deviceAdapter null, so the shared device columns
				// are skipped and null is set as the tag's adapter below.
				default:				
				}
				if (null != deviceAdapter) {
					no=CSVConstants.IDX_DEV_NAME;
					deviceAdapter.setDeviceName(CSVConstants.emptyNullify(tokens[no]));
					
					no=CSVConstants.IDX_DEV_DATA_TYPE;
					deviceAdapter.setDeviceDataType(CSVConstants.tokenToInt(tokens[no]));			
					
					no=CSVConstants.IDX_DEADBAND;
					// An empty deadband field stands for an unset deadband, as it is written.
					deviceAdapter.setDeadband(null == CSVConstants.emptyNullify(tokens[no]) ? null : CSVConstants.tokenToBigDecimal(tokens[no]));			
					
					no=CSVConstants.IDX_OSCILLATION;
					deviceAdapter.setOscillationTime(CSVConstants.tokenToInt(tokens[no]));						
						
					no=CSVConstants.IDX_CONVERSION;
					deviceAdapter.setConversionType(CSVConstants.tokenToInt(tokens[no]));
					// Conversion type 2 reads the raw and converted ranges, 3 reads the formula
					// text, and any other value reads no further conversion columns.
					switch(deviceAdapter.getConversionType()) {
					case 2: // scaling
						no=CSVConstants.IDX_DEV_MIN;
						deviceAdapter.setScaleRawMin(CSVConstants.tokenToBigDecimal(tokens[no]));
							
						no=CSVConstants.IDX_DEV_MAX;
						deviceAdapter.setScaleRawMax(CSVConstants.tokenToBigDecimal(tokens[no]));
						
						no=CSVConstants.IDX_CONVERT_MIN;
						deviceAdapter.setScaleMin(CSVConstants.tokenToBigDecimal(tokens[no]));
	
						no=CSVConstants.IDX_CONVERT_MAX;
						deviceAdapter.setScaleMax(CSVConstants.tokenToBigDecimal(tokens[no]));
						break;
					case 3: // formula
						no=CSVConstants.IDX_CONVERT_FOMULA;
						deviceAdapter.setConversionFomula(CSVConstants.emptyNullify(tokens[no]));						
						break;
					default:
						break;
					}
				}
				refTag.setDeviceAdapter(deviceAdapter);					
			}
			
			// With the alarm flag set, one BoundaryGroupAlarm is wrapped in an AnalogGroupAlarm.
			// It is attached and enabled even when none of the four level flags is set.
			no=CSVConstants.IDX_ALARM_TAG;
			if (CSVConstants.tokenToBoolean(tokens[no])) {
				AnalogGroupAlarm groupAlarm = new AnalogGroupAlarm();
				BoundaryGroupAlarm boundaryGroupAlarm = new BoundaryGroupAlarm();
				groupAlarm.addAnalogAlarm(boundaryGroupAlarm);
				no=CSVConstants.IDX_ALARM_TEXT;
				boundaryGroupAlarm.setMessage(CSVConstants.emptyNullify(tokens[no]));
				
				no=CSVConstants.IDX_ALARM_INHIBIT_TAG;
				boundaryGroupAlarm.setInhibitTagName(CSVConstants.emptyNullify(tokens[no]));
				
				no=CSVConstants.IDX_A_ALARM_DEADBAND;
				// As with the device deadband, an empty alarm deadband cell becomes null instead
				// of being parsed.
				boundaryGroupAlarm.setDeadband(null == CSVConstants.emptyNullify(tokens[no]) ? null : CSVConstants.tokenToBigDecimal(tokens[no]));
				
				// HH alarm
				no=CSVConstants.IDX_A_HH;
				// Each of the four levels follows the same pattern. Its flag cell decides whether
				// a BoundaryTagAlarm of that type is created, filled with boundary value,
				// importance level and group, enabled, and added to the boundary group.
				if (CSVConstants.tokenToBoolean(tokens[no])) {
					BoundaryTagAlarm alarm = new BoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
					
					no=CSVConstants.IDX_A_HH_VAL;
					alarm.setBoundaryValue(CSVConstants.tokenToBigDecimal(tokens[no]));
					
					no=CSVConstants.IDX_A_HH_LEVEL;
					alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[no]));
					
					no=CSVConstants.IDX_A_HH_GROUP;
					alarm.setGroup(CSVConstants.emptyNullify(tokens[no]));
					alarm.setUse(true);					
					boundaryGroupAlarm.addBoundaryTagAlarm(alarm);
				}
				
				// H alarm
				no=CSVConstants.IDX_A_H;
				// Same steps as HH, using the HI type and the H columns.
				if (CSVConstants.tokenToBoolean(tokens[no])) {
					BoundaryTagAlarm alarm = new BoundaryTagAlarm(IAlarmConstants.TYPE_HI);
					
					no=CSVConstants.IDX_A_H_VAL;
					alarm.setBoundaryValue(CSVConstants.tokenToBigDecimal(tokens[no]));
					
					no=CSVConstants.IDX_A_H_LEVEL;
					alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[no]));
					
					no=CSVConstants.IDX_A_H_GROUP;
					alarm.setGroup(CSVConstants.emptyNullify(tokens[no]));
					alarm.setUse(true);					
					boundaryGroupAlarm.addBoundaryTagAlarm(alarm);
				}
				
				// L alarm
				no=CSVConstants.IDX_A_L;
				if (CSVConstants.tokenToBoolean(tokens[no])) {
					BoundaryTagAlarm alarm = new BoundaryTagAlarm(IAlarmConstants.TYPE_LO);
					
					no=CSVConstants.IDX_A_L_VAL;
					alarm.setBoundaryValue(CSVConstants.tokenToBigDecimal(tokens[no]));
				
					no=CSVConstants.IDX_A_L_LEVEL;
					alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[no]));
					
					no=CSVConstants.IDX_A_L_GROUP;
					alarm.setGroup(CSVConstants.emptyNullify(tokens[no]));
					alarm.setUse(true);					
					boundaryGroupAlarm.addBoundaryTagAlarm(alarm);
				}
				
				// LL alarm
				no=CSVConstants.IDX_A_LL;
				if (CSVConstants.tokenToBoolean(tokens[no])) {
					BoundaryTagAlarm alarm = new BoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
					
					no=CSVConstants.IDX_A_LL_VAL;
					alarm.setBoundaryValue(CSVConstants.tokenToBigDecimal(tokens[no]));
					
					no=CSVConstants.IDX_A_LL_LEVEL;
					alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[no]));
					
					no=CSVConstants.IDX_A_LL_GROUP;
					alarm.setGroup(CSVConstants.emptyNullify(tokens[no]));
					alarm.setUse(true);					
					boundaryGroupAlarm.addBoundaryTagAlarm(alarm);					
				}
				// The boundary group and its wrapper are enabled only after every level has been
				// added, and the tag receives the alarm last.
				boundaryGroupAlarm.setUse(true);
				groupAlarm.setUse(true);
				refTag.setAlarm(groupAlarm);				
			}
			return refTag;
		}catch(Exception ex) {
			throw new CSVTokenException(no,"태그명 : "+tokens[CSVConstants.IDX_NAME] +", 컬럼명 : "
					+ "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP"
					.split("[,]")[no], ex.getMessage());
		}
	}
	
	/**
	 * Builds a row from a tag, the reverse of the reader above, using the same column indexes and
	 * the same flag-then-details layout.
	 */
	public static String[] convert(AnalogTag tag) {
		// Sized to the full row width; every cell not assigned below stays null.
		String[] tokens = new String[CSVConstants.LINE_TOKEN_COUNT];
		// The tag type cell is written here, but the reader above never reads it.
		tokens[CSVConstants.IDX_TAG_TYPE] = Integer.toString(tag.getTagType());
		tokens[CSVConstants.IDX_GROUP] = tag.getGroup();
		tokens[CSVConstants.IDX_NAME] = tag.getName();
		tokens[CSVConstants.IDX_NODE] = tag.getNode();
		// The description, unit, formula and alarm text go through makeCSVToken, and other text
		// cells are stored as they are.
		tokens[CSVConstants.IDX_DESC] = CSVFileWriter.makeCSVToken(tag.getDescription());
		tokens[CSVConstants.IDX_INDIRECT] = CSVConstants.booleanToToken(tag.isIndirect());
		tokens[CSVConstants.IDX_DATA_TYPE] = Integer.toString(tag.getDataType());
		tokens[CSVConstants.IDX_LAST_SAVE] = CSVConstants.booleanToToken(tag.isSaveLastStatus());
		tokens[CSVConstants.IDX_DECIMAL_POINT] = Integer.toString(tag.getNumberOfDecimalPoint());
		// Init, min and max use toPlainString, so a BigDecimal such as 1E+3 is written as 1000
		// rather than in exponent form.
		tokens[CSVConstants.IDX_INIT_VAL] = tag.getInitValue().toPlainString();
		tokens[CSVConstants.IDX_MIN_VAL] = tag.getMinValue().toPlainString();
		tokens[CSVConstants.IDX_MAX_VAL] = tag.getMaxValue().toPlainString();
		tokens[CSVConstants.IDX_UNIT] = CSVFileWriter.makeCSVToken(tag.getUnit());
		// Always written false, matching the reader, which ignores this column.
		tokens[CSVConstants.IDX_RUN_TAG] = CSVConstants.booleanToToken(false);
		tokens[CSVConstants.IDX_CHANGE_TAG] = CSVConstants.booleanToToken(tag.isValChangeTag());
		tokens[CSVConstants.IDX_TREND_TAG] = CSVConstants.booleanToToken(tag.isTrendTag());
		// Trend group cells are filled only for trend tags, so a non-trend row leaves them null.
		if (tag.isTrendTag()) {
			tokens[CSVConstants.IDX_MINUTE_TREND_NAME] = tag.getMinuteTrendGroup();
			tokens[CSVConstants.IDX_HOUR_TREND_NAME] = tag.getHourTrendGroup();
			tokens[CSVConstants.IDX_DAY_TREND_NAME] = tag.getDayTrendGroup();			
		}
		// A hardware tag that has no adapter is written with the hardware flag false and no device
		// cells.
		boolean hasDevice = tag.isHardwareTag() && null != tag.getDeviceAdapter();  
		tokens[CSVConstants.IDX_HARDWARE_TAG] = CSVConstants.booleanToToken(hasDevice);
		if (hasDevice) {
			DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
			tokens[CSVConstants.IDX_DEV_NAME] = deviceAdapter.getDeviceName();
			tokens[CSVConstants.IDX_DEV_TYPE] = Integer.toString(deviceAdapter.getDeviceAdapterType());
			tokens[CSVConstants.IDX_DEV_DATA_TYPE] = Integer.toString(deviceAdapter.getDeviceDataType());
			
			// The type-specific cells mirror the reader's switch; an adapter of any other type
			// writes only the shared device cells.
			switch(deviceAdapter.getDeviceAdapterType()) {
			case DeviceAdapter.ADAPTER_TYPE_MAP: // map adapter
				tokens[CSVConstants.IDX_DEV_AREA] = ((MapDeviceAdapter)deviceAdapter).getArea();
				tokens[CSVConstants.IDX_DEV_ADDRESS] = Integer.toString(((MapDeviceAdapter)deviceAdapter).getAddress());
				break;
			case DeviceAdapter.ADAPTER_TYPE_ITEM: // item adapter
				tokens[CSVConstants.IDX_DEV_ITEM] = ((ItemDeviceAdapter)deviceAdapter).getItemName();
				break;
			default:
				break;
			}
			// An unset deadband is written as an empty field.
			tokens[CSVConstants.IDX_DEADBAND] = null != deviceAdapter.getDeadband() ? deviceAdapter.getDeadband().toPlainString() : null;
			tokens[CSVConstants.IDX_OSCILLATION] = Integer.toString(deviceAdapter.getOscillationTime());
			tokens[CSVConstants.IDX_CONVERSION] = Integer.toString(deviceAdapter.getConversionType());
			// Conversion cells mirror the reader: type 2 writes four range values, type 3 writes
			// the formula, and other types write nothing more.
			switch(deviceAdapter.getConversionType()) {
			case 2: // scaling
				tokens[CSVConstants.IDX_DEV_MIN] = deviceAdapter.getScaleRawMin().toPlainString();
				tokens[CSVConstants.IDX_DEV_MAX] = deviceAdapter.getScaleRawMax().toPlainString();
				tokens[CSVConstants.IDX_CONVERT_MIN] = deviceAdapter.getScaleMin().toPlainString();
				tokens[CSVConstants.IDX_CONVERT_MAX] = deviceAdapter.getScaleMax().toPlainString();
				break;
			case 3: // formula
				tokens[CSVConstants.IDX_CONVERT_FOMULA] = CSVFileWriter.makeCSVToken(deviceAdapter.getConversionFomula());
				break;
			default:
				break;
			}
		}
		boolean hasAlarm = tag.isAlarmTag() && tag.getAlarm() != null;
		tokens[CSVConstants.IDX_ALARM_TAG] = CSVConstants.booleanToToken(hasAlarm);
		if (hasAlarm) {
			// The alarm is cast to AnalogGroupAlarm and its boundary member is looked up by
			// TYPE_BOUNDARY. If there is none, the alarm flag is still written true but every
			// alarm detail cell stays null.
			BoundaryGroupAlarm boundaryGroupAlarm = (BoundaryGroupAlarm)((AnalogGroupAlarm)tag.getAlarm()).getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
			if (null != boundaryGroupAlarm) {
				tokens[CSVConstants.IDX_ALARM_TEXT] = CSVFileWriter.makeCSVToken(boundaryGroupAlarm.getMessage());
				tokens[CSVConstants.IDX_ALARM_INHIBIT_TAG] = boundaryGroupAlarm.getInhibitTagName();
				// An unset alarm deadband is written as an empty cell, the same rule the device
				// deadband follows.
				tokens[CSVConstants.IDX_A_ALARM_DEADBAND] = null != boundaryGroupAlarm.getDeadband() ? boundaryGroupAlarm.getDeadband().toPlainString() : null;
				// For each level, the flag cell records whether that alarm exists, and its value,
				// level and group cells are written only when it does.
				BoundaryTagAlarm alarmHH = boundaryGroupAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
				boolean isAlarm = null != alarmHH;
				tokens[CSVConstants.IDX_A_HH] = CSVConstants.booleanToToken(isAlarm);				
				if (isAlarm) {
					tokens[CSVConstants.IDX_A_HH_VAL] = alarmHH.getBoundaryValue().toPlainString();
					tokens[CSVConstants.IDX_A_HH_LEVEL] = Integer.toString(alarmHH.getImportanceLevel());
					tokens[CSVConstants.IDX_A_HH_GROUP] = alarmHH.getGroup();
				}
				BoundaryTagAlarm alarmH = boundaryGroupAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
				isAlarm = null != alarmH;
				tokens[CSVConstants.IDX_A_H] = CSVConstants.booleanToToken(isAlarm);				
				if (isAlarm) {
					tokens[CSVConstants.IDX_A_H_VAL] = alarmH.getBoundaryValue().toPlainString();
					tokens[CSVConstants.IDX_A_H_LEVEL] = Integer.toString(alarmH.getImportanceLevel());
					tokens[CSVConstants.IDX_A_H_GROUP] = alarmH.getGroup();
				}
				BoundaryTagAlarm alarmL = boundaryGroupAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
				isAlarm = null != alarmL;
				tokens[CSVConstants.IDX_A_L] = CSVConstants.booleanToToken(isAlarm);				
				if (isAlarm) {
					tokens[CSVConstants.IDX_A_L_VAL] = alarmL.getBoundaryValue().toPlainString();
					tokens[CSVConstants.IDX_A_L_LEVEL] = Integer.toString(alarmL.getImportanceLevel());
					tokens[CSVConstants.IDX_A_L_GROUP] = alarmL.getGroup();
				}
				BoundaryTagAlarm alarmLL = boundaryGroupAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
				isAlarm = null != alarmLL;
				tokens[CSVConstants.IDX_A_LL] = CSVConstants.booleanToToken(isAlarm);				

				if (isAlarm) {
					tokens[CSVConstants.IDX_A_LL_VAL] = alarmLL.getBoundaryValue().toPlainString();
					tokens[CSVConstants.IDX_A_LL_LEVEL] = Integer.toString(alarmLL.getImportanceLevel());
					tokens[CSVConstants.IDX_A_LL_GROUP] = alarmLL.getGroup();
				}
			}
		}
		return tokens;
	}
	
	/**
	 * Validates a tag name and throws CSVTokenException for column 2, the NAME header, with a
	 * short reason text. The checks run in order: missing or blank, then byte length, then each
	 * character.
	 */
	public static void syntaxCheck(String tagName) throws CSVTokenException {
		// A name made only of whitespace counts as blank because of trim.
		if (null == tagName || tagName.trim().length() == 0) {
			throw new CSVTokenException(2, "태그명 : " +tagName+", 컬럼명 : "
					+ "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP"
					.split("[,]")[2] , "태그명(없음)");
		}
		
		// The limit counts bytes in the platform default charset, not characters. Under UTF-8 each
		// Hangul syllable takes three bytes, so 86 of them (258 bytes) are rejected while 255
		// ASCII characters pass.
		if (tagName.getBytes().length > 255) {
			throw new CSVTokenException(2, "태그명 : " +tagName+", 컬럼명 : "
					+ "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP"
					.split("[,]")[2] , "태그명 길이");
		}
		
		// punctuation and symbols (except '_') and spaces are not allowed
		for (char character:tagName.toCharArray() ) {
			// The type range from DASH_PUNCTUATION to FINAL_QUOTE_PUNCTUATION covers the
			// punctuation and symbol categories, including math, currency and quote marks. '_' is
			// connector punctuation, which lies inside that range, hence the exemption. For
			// example, "PUMP-1" fails on '-', while "PUMP_1" passes.
			int type = Character.getType(character);
			if(((character != '_') && (type >= Character.DASH_PUNCTUATION && type <= Character.FINAL_QUOTE_PUNCTUATION)) || type == Character.SPACE_SEPARATOR){
				throw new CSVTokenException(2, "태그명 : " +tagName+", 컬럼명 : "
						+ "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP"
						.split("[,]")[2] , "태그명(잘못된 문자)");
			}
		}
	}
}
