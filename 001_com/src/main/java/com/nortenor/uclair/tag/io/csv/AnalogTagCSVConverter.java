package com.nortenor.uclair.tag.io.csv;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryTagAlarm;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.MapDeviceAdapter;

/**
 * Maps one analog tag to and from a row of CSV tokens. Both directions use the same fixed column
 * indexes, which are named in the header list used by error messages.
 */
public class AnalogTagCSVConverter {
	
	/**
	 * Builds an AnalogTag from one parsed row. Columns are read by index, and a column whose
	 * section flag is off is never read, so its cell may hold anything.
	 */
	public static AnalogTag convert(int lineNo, String[] tokens) throws CSVTokenException {
		String token = null;
		// Holds the index of the column being read so the catch can name it. Set it before every
		// read, or a failure is blamed on the previous column.
		int no = 1;
		Object value = null;
		try {			
			// The name in column 2 is checked before any other column is parsed.
			no=2;
			token = tokens[no];
			syntaxCheck(token);
			AnalogTag refTag = new AnalogTag();
			
			no=1;
			refTag.setGroup(CSVConstants.emptyNullify(tokens[no]));
			
			no=2;
			refTag.setName(tokens[no]);
			
			no=3;
			refTag.setNode(CSVConstants.emptyNullify(tokens[no]));

			no=4;
			refTag.setDescription(CSVConstants.emptyNullify(tokens[no]));
			
			no=5;
			refTag.setIndirect(CSVConstants.tokenToBoolean(tokens[no]));
			
			no=6;
			refTag.setDataType(CSVConstants.tokenToInt(tokens[no]));
			
			no=7;
			refTag.setSaveLastStatus(CSVConstants.tokenToBoolean(tokens[no]));
			
			// Column 8 (DATA_LENGTH) is not read for analog tags.
			no=9;
			refTag.setNumberOfDecimalPoint(CSVConstants.tokenToInt(tokens[no]));
			
			no=10;
			refTag.setInitValue(CSVConstants.tokenToBigDecimal(tokens[no]));
					
			// Columns 11 and 12 (ON_TEXT, OFF_TEXT) are skipped.
			no=13;
			refTag.setMinValue(CSVConstants.tokenToBigDecimal(tokens[no]));
			
			no=14;
			refTag.setMaxValue(CSVConstants.tokenToBigDecimal(tokens[no]));
			
			no=15;
			refTag.setUnit(CSVConstants.emptyNullify(tokens[no]));
			
			// the run tag column is ignored on import
			no=16;
			// Always false whatever column 16 holds, and export always writes false too.
			refTag.setRunTag(false);
			
			no=17;
			refTag.setValChangeTag(CSVConstants.tokenToBoolean(tokens[no]));
			
			no=18;
			refTag.setTrendTag(CSVConstants.tokenToBoolean(tokens[no]));
			
			// Trend group columns 19-21 are read only when the trend flag is set, and empty cells
			// become null.
			if (refTag.isTrendTag()) {
				boolean minuteGroupExist = false;
				boolean hourGroupExist = false;
				boolean dayGroupExist = false;
				String trendGroup = null;
				
				no=19;
				trendGroup = CSVConstants.emptyNullify(tokens[no]);
				minuteGroupExist = (null != trendGroup) ? true : false;
				refTag.setMinuteTrendGroup(trendGroup);
				
				no=20;
				trendGroup = CSVConstants.emptyNullify(tokens[no]);
				hourGroupExist = (null != trendGroup) ? true : false;
				refTag.setHourTrendGroup(trendGroup);
				
				no=21;
				trendGroup = CSVConstants.emptyNullify(tokens[no]);
				dayGroupExist = (null != trendGroup) ? true : false;
				refTag.setDayTrendGroup(trendGroup);
	
				// a trend tag without any trend group is not a trend tag
				if (!minuteGroupExist && !hourGroupExist && !dayGroupExist) {
					refTag.setTrendTag(false);
				}
			}		
			
			// Device columns 23-37 are read only when column 22 is true, and column 28 is never
			// read.
			no=22;
			if (CSVConstants.tokenToBoolean(tokens[no])) {
				DeviceAdapter deviceAdapter = null;
				no=24;
				// Only adapter types 1 and 2 build an adapter. Any other type skips the shared
				// device columns and stores a null adapter on the tag.
				switch(CSVConstants.tokenToInt(tokens[no])) {
				case 1: // map adapter
					deviceAdapter = new MapDeviceAdapter();
					no=26;
					String area = CSVConstants.emptyNullify(tokens[no]);
					((MapDeviceAdapter)deviceAdapter).setArea(area);
					
					no=27;
					((MapDeviceAdapter)deviceAdapter).setAddress(CSVConstants.tokenToInt(tokens[no]));
					break;
				case 2: // item adapter
					deviceAdapter = new ItemDeviceAdapter();
					no=29;
					String item = CSVConstants.emptyNullify(tokens[no]);
					((ItemDeviceAdapter)deviceAdapter).setItemName(item);
					break;
				default:				
				}
				if (null != deviceAdapter) {
					no=23;
					deviceAdapter.setDeviceName(CSVConstants.emptyNullify(tokens[no]));
					
					no=25;
					deviceAdapter.setDeviceDataType(CSVConstants.tokenToInt(tokens[no]));			
					
					no=30;
					// An empty deadband field stands for an unset deadband, as it is written.
					deviceAdapter.setDeadband(null == CSVConstants.emptyNullify(tokens[no]) ? null : CSVConstants.tokenToBigDecimal(tokens[no]));			
					
					no=31;
					deviceAdapter.setOscillationTime(CSVConstants.tokenToInt(tokens[no]));						
						
					no=32;
					deviceAdapter.setConversionType(CSVConstants.tokenToInt(tokens[no]));
					// Scaling reads columns 33-36 and formula reads column 37. Other conversion
					// types read neither.
					switch(deviceAdapter.getConversionType()) {
					case 2: // scaling
						no=33;
						deviceAdapter.setScaleRawMin(CSVConstants.tokenToBigDecimal(tokens[no]));
							
						no=34;
						deviceAdapter.setScaleRawMax(CSVConstants.tokenToBigDecimal(tokens[no]));
						
						no=35;
						deviceAdapter.setScaleMin(CSVConstants.tokenToBigDecimal(tokens[no]));
	
						no=36;
						deviceAdapter.setScaleMax(CSVConstants.tokenToBigDecimal(tokens[no]));
						break;
					case 3: // formula
						no=37;
						deviceAdapter.setConversionFomula(CSVConstants.emptyNullify(tokens[no]));						
						break;
					default:
						break;
					}
				}
				refTag.setDeviceAdapter(deviceAdapter);					
			}
			
			no=38;
			// Alarm columns 39-60 are read only when column 38 is true, and columns 41-43 are
			// skipped.
			if (CSVConstants.tokenToBoolean(tokens[no])) {
				AnalogGroupAlarm groupAlarm = new AnalogGroupAlarm();
				BoundaryGroupAlarm boundaryGroupAlarm = new BoundaryGroupAlarm();
				groupAlarm.addAnalogAlarm(boundaryGroupAlarm);
				no=39;
				boundaryGroupAlarm.setMessage(CSVConstants.emptyNullify(tokens[no]));
				
				no=40;
				boundaryGroupAlarm.setInhibitTagName(CSVConstants.emptyNullify(tokens[no]));
				
				no=44;
				boundaryGroupAlarm.setDeadband(null == CSVConstants.emptyNullify(tokens[no]) ? null : CSVConstants.tokenToBigDecimal(tokens[no]));
				
				// HH alarm
				no=45;
				if (CSVConstants.tokenToBoolean(tokens[no])) {
					// The codes 256, 64, 32 and 128 stand for the HH, H, L and LL levels. Export
					// looks up each level by the same code.
					BoundaryTagAlarm alarm = new BoundaryTagAlarm(256);
					
					no=46;
					alarm.setBoundaryValue(CSVConstants.tokenToBigDecimal(tokens[no]));
					
					no=47;
					alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[no]));
					
					no=48;
					alarm.setGroup(CSVConstants.emptyNullify(tokens[no]));
					alarm.setUse(true);					
					boundaryGroupAlarm.addBoundaryTagAlarm(alarm);
				}
				
				// H alarm
				no=49;
				if (CSVConstants.tokenToBoolean(tokens[no])) {
					BoundaryTagAlarm alarm = new BoundaryTagAlarm(64);
					
					no=50;
					alarm.setBoundaryValue(CSVConstants.tokenToBigDecimal(tokens[no]));
					
					no=51;
					alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[no]));
					
					no=52;
					alarm.setGroup(CSVConstants.emptyNullify(tokens[no]));
					alarm.setUse(true);					
					boundaryGroupAlarm.addBoundaryTagAlarm(alarm);
				}
				
				// L alarm
				no=53;
				if (CSVConstants.tokenToBoolean(tokens[no])) {
					BoundaryTagAlarm alarm = new BoundaryTagAlarm(32);
					
					no=54;
					alarm.setBoundaryValue(CSVConstants.tokenToBigDecimal(tokens[no]));
				
					no=55;
					alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[no]));
					
					no=56;
					alarm.setGroup(CSVConstants.emptyNullify(tokens[no]));
					alarm.setUse(true);					
					boundaryGroupAlarm.addBoundaryTagAlarm(alarm);
				}
				
				// LL alarm
				no=57;
				if (CSVConstants.tokenToBoolean(tokens[no])) {
					BoundaryTagAlarm alarm = new BoundaryTagAlarm(128);
					
					no=58;
					alarm.setBoundaryValue(CSVConstants.tokenToBigDecimal(tokens[no]));
					
					no=59;
					alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[no]));
					
					no=60;
					alarm.setGroup(CSVConstants.emptyNullify(tokens[no]));
					alarm.setUse(true);					
					boundaryGroupAlarm.addBoundaryTagAlarm(alarm);					
				}
				// The boundary group and the group alarm are enabled even when no level flag is
				// set.
				boundaryGroupAlarm.setUse(true);
				groupAlarm.setUse(true);
				refTag.setAlarm(groupAlarm);				
			}
			return refTag;
		}catch(Exception ex) {
			// Rewraps any failure with the column name at index no of this list, for example no=13
			// gives MIN_VAL. The original message is kept as detail.
			throw new CSVTokenException(no,"태그명 : "+tokens[2] +", 컬럼명 : "
					+ "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP"
					.split("[,]")[no], ex.getMessage());
		}
	}
	
	/**
	 * Writes an AnalogTag into LINE_TOKEN_COUNT tokens, using the same column layout the import
	 * reads.
	 */
	public static String[] convert(AnalogTag tag) {
		// Cells that are never assigned stay null, including columns 8, 11 and 12 and any section
		// whose flag is off.
		String[] tokens = new String[CSVConstants.LINE_TOKEN_COUNT];
		tokens[0] = Integer.toString(tag.getTagType());
		tokens[1] = tag.getGroup();
		tokens[2] = tag.getName();
		tokens[3] = tag.getNode();
		// The description, unit, formula and alarm text go through makeCSVToken, and other text
		// cells are stored as they are.
		tokens[4] = CSVFileWriter.makeCSVToken(tag.getDescription());
		tokens[5] = CSVConstants.booleanToToken(tag.isIndirect());
		tokens[6] = Integer.toString(tag.getDataType());
		tokens[7] = CSVConstants.booleanToToken(tag.isSaveLastStatus());
		tokens[9] = Integer.toString(tag.getNumberOfDecimalPoint());
		// toPlainString avoids exponent form, so a value of 1E+3 is written as 1000.
		tokens[10] = tag.getInitValue().toPlainString();
		tokens[13] = tag.getMinValue().toPlainString();
		tokens[14] = tag.getMaxValue().toPlainString();
		tokens[15] = CSVFileWriter.makeCSVToken(tag.getUnit());
		tokens[16] = CSVConstants.booleanToToken(false);
		tokens[17] = CSVConstants.booleanToToken(tag.isValChangeTag());
		tokens[18] = CSVConstants.booleanToToken(tag.isTrendTag());
		if (tag.isTrendTag()) {
			tokens[19] = tag.getMinuteTrendGroup();
			tokens[20] = tag.getHourTrendGroup();
			tokens[21] = tag.getDayTrendGroup();			
		}
		// Device columns need both the hardware flag and an adapter, otherwise column 22 is
		// written false.
		boolean hasDevice = tag.isHardwareTag() && null != tag.getDeviceAdapter();  
		tokens[22] = CSVConstants.booleanToToken(hasDevice);
		if (hasDevice) {
			DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
			tokens[23] = deviceAdapter.getDeviceName();
			tokens[24] = Integer.toString(deviceAdapter.getDeviceAdapterType());
			tokens[25] = Integer.toString(deviceAdapter.getDeviceDataType());
			
			switch(deviceAdapter.getDeviceAdapterType()) {
			case 1: // map adapter
				tokens[26] = ((MapDeviceAdapter)deviceAdapter).getArea();
				tokens[27] = Integer.toString(((MapDeviceAdapter)deviceAdapter).getAddress());
				break;
			case 2: // item adapter
				tokens[29] = ((ItemDeviceAdapter)deviceAdapter).getItemName();
				break;
			default:
				break;
			}
			// An unset deadband is written as an empty field.
			tokens[30] = null != deviceAdapter.getDeadband() ? deviceAdapter.getDeadband().toPlainString() : null;
			tokens[31] = Integer.toString(deviceAdapter.getOscillationTime());
			tokens[32] = Integer.toString(deviceAdapter.getConversionType());
			switch(deviceAdapter.getConversionType()) {
			case 2: // scaling
				tokens[33] = deviceAdapter.getScaleRawMin().toPlainString();
				tokens[34] = deviceAdapter.getScaleRawMax().toPlainString();
				tokens[35] = deviceAdapter.getScaleMin().toPlainString();
				tokens[36] = deviceAdapter.getScaleMax().toPlainString();
				break;
			case 3: // formula
				tokens[37] = CSVFileWriter.makeCSVToken(deviceAdapter.getConversionFomula());
				break;
			default:
				break;
			}
		}
		boolean hasAlarm = tag.isAlarmTag() && tag.getAlarm() != null;
		tokens[38] = CSVConstants.booleanToToken(hasAlarm);
		if (hasAlarm) {
			// 480 equals 256+128+64+32, the sum of the four level codes. A ClassCastException is
			// thrown unless the alarm is an AnalogGroupAlarm holding a BoundaryGroupAlarm under
			// that key.
			BoundaryGroupAlarm boundaryGroupAlarm = (BoundaryGroupAlarm)((AnalogGroupAlarm)tag.getAlarm()).getAnalogAlarm(480);
			// When nothing is found, column 38 stays true while columns 39-60 stay null.
			if (null != boundaryGroupAlarm) {
				tokens[39] = CSVFileWriter.makeCSVToken(boundaryGroupAlarm.getMessage());
				tokens[40] = boundaryGroupAlarm.getInhibitTagName();
				tokens[44] = null != boundaryGroupAlarm.getDeadband() ? boundaryGroupAlarm.getDeadband().toPlainString() : null;
				BoundaryTagAlarm alarmHH = boundaryGroupAlarm.getBoundaryTagAlarm(256);
				// A level flag is written true only when that level exists, and its value, level
				// and group follow it.
				boolean isAlarm = null != alarmHH;
				tokens[45] = CSVConstants.booleanToToken(isAlarm);				
				if (isAlarm) {
					tokens[46] = alarmHH.getBoundaryValue().toPlainString();
					tokens[47] = Integer.toString(alarmHH.getImportanceLevel());
					tokens[48] = alarmHH.getGroup();
				}
				BoundaryTagAlarm alarmH = boundaryGroupAlarm.getBoundaryTagAlarm(64);
				isAlarm = null != alarmH;
				tokens[49] = CSVConstants.booleanToToken(isAlarm);				
				if (isAlarm) {
					tokens[50] = alarmH.getBoundaryValue().toPlainString();
					tokens[51] = Integer.toString(alarmH.getImportanceLevel());
					tokens[52] = alarmH.getGroup();
				}
				BoundaryTagAlarm alarmL = boundaryGroupAlarm.getBoundaryTagAlarm(32);
				isAlarm = null != alarmL;
				tokens[53] = CSVConstants.booleanToToken(isAlarm);				
				if (isAlarm) {
					tokens[54] = alarmL.getBoundaryValue().toPlainString();
					tokens[55] = Integer.toString(alarmL.getImportanceLevel());
					tokens[56] = alarmL.getGroup();
				}
				BoundaryTagAlarm alarmLL = boundaryGroupAlarm.getBoundaryTagAlarm(128);
				isAlarm = null != alarmLL;
				tokens[57] = CSVConstants.booleanToToken(isAlarm);				

				if (isAlarm) {
					tokens[58] = alarmLL.getBoundaryValue().toPlainString();
					tokens[59] = Integer.toString(alarmLL.getImportanceLevel());
					tokens[60] = alarmLL.getGroup();
				}
			}
		}
		return tokens;
	}
	
	/**
	 * Rejects a null or blank name, one over 255 bytes, or one holding punctuation, symbols or
	 * spaces. Every failure reports column 2 (NAME).
	 */
	public static void syntaxCheck(String tagName) throws CSVTokenException {
		if (null == tagName || tagName.trim().length() == 0) {
			throw new CSVTokenException(2, "태그명 : " +tagName+", 컬럼명 : "
					+ "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP"
					.split("[,]")[2] , "태그명(없음)");
		}
		
		// Counts bytes in the platform default charset, not characters. Under UTF-8 a Hangul
		// syllable takes 3 bytes, so 86 of them (258 bytes) fail.
		if (tagName.getBytes().length > 255) {
			throw new CSVTokenException(2, "태그명 : " +tagName+", 컬럼명 : "
					+ "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP"
					.split("[,]")[2] , "태그명 길이");
		}
		
		// punctuation and symbols (except '_') and spaces are not allowed
		for (char character:tagName.toCharArray() ) {
			int type = Character.getType(character);
			// The types DASH_PUNCTUATION through FINAL_QUOTE_PUNCTUATION cover punctuation, math,
			// currency, modifier and other symbols, and quote marks. '_' is connector punctuation,
			// so it is exempted by hand.
			if(((character != '_') && (type >= Character.DASH_PUNCTUATION && type <= Character.FINAL_QUOTE_PUNCTUATION)) || type == Character.SPACE_SEPARATOR){
				throw new CSVTokenException(2, "태그명 : " +tagName+", 컬럼명 : "
						+ "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP"
						.split("[,]")[2] , "태그명(잘못된 문자)");
			}
		}
	}
}
