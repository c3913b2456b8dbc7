/*
 * Converts a DigitalTag to and from one row of the tag CSV layout. Parsing validates the name
 * first, then fills the tag column by column, adding a device adapter only when the hardware
 * column reads true and an alarm only when the alarm column reads true. Writing emits the same
 * columns from the tag's getters and leaves the unused ones null. During parsing a running column
 * index tracks the column being read, so a failure can be reported with that column's header name
 * and raw value.
 */
package com.nortenor.uclair.tag.io.csv;

import static com.nortenor.uclair.tag.io.csv.CSVConstants.*;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.alarm.DigitalTagAlarm;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.MapDeviceAdapter;

public class DigitalTagCSVConverter {
	
	public static DigitalTag convert(int line,  String[] tokens) throws CSVTokenException {
		DigitalTag tag = null;
		// Starts at the name column so that a failure while reading or checking the name is
		// reported against NAME.
		int index = IDX_NAME;
		try {
	    	String name = tokens[IDX_NAME];
			
	    	// The name is validated before any tag is built, so a row with a bad name yields an
	    	// exception, never a partly filled tag.
	    	syntaxCheck(name);
	    	
	    	tag = new DigitalTag();
	    	
	    	index = IDX_GROUP;
	    	tag.setGroup(CSVConstants.emptyNullify(tokens[IDX_GROUP]));
			index = IDX_NAME;	    		
	    	tag.setName(tokens[IDX_NAME]);
			index = IDX_NODE;			
	    	tag.setNode(CSVConstants.emptyNullify(tokens[IDX_NODE]));
			index = IDX_DESC;			
			tag.setDescription(CSVConstants.emptyNullify(tokens[IDX_DESC]));
			index = IDX_INDIRECT;			
			// Blank flag columns read as false through tokenToBoolean, so an all-blank row gives a
			// tag with every flag off.
			tag.setIndirect(CSVConstants.tokenToBoolean(tokens[IDX_INDIRECT]));
			index = IDX_LAST_SAVE;			
			tag.setSaveLastStatus(CSVConstants.tokenToBoolean(tokens[IDX_LAST_SAVE]));
			index = IDX_INIT_VAL;			
			tag.setInitValue(CSVConstants.tokenToBoolean(tokens[IDX_INIT_VAL]));
			index = IDX_ON_TEXT;			
			tag.setOnText(CSVConstants.emptyNullify(tokens[IDX_ON_TEXT]));
			index = IDX_OFF_TEXT;			
			tag.setOffText(CSVConstants.emptyNullify(tokens[IDX_OFF_TEXT]));
			index = IDX_RUN_TAG;			
			tag.setRunTag(CSVConstants.tokenToBoolean(tokens[IDX_RUN_TAG]));
			index = IDX_CHANGE_TAG;			
			tag.setValChangeTag(CSVConstants.tokenToBoolean(tokens[IDX_CHANGE_TAG]));
			index = IDX_TREND_TAG;			
			tag.setTrendTag(CSVConstants.tokenToBoolean(tokens[IDX_TREND_TAG]));
	    	
	    	// a trend tag without any trend group is not a trend tag
	    	if(tag.isTrendTag()) {
	    		boolean minuteGroupExist = false,hourGroupExist= false,dayGroupExist= false;
	    			index = IDX_MINUTE_TREND_NAME;	    			
	    			String trendName = CSVConstants.emptyNullify(tokens[IDX_MINUTE_TREND_NAME]);
	    			minuteGroupExist = (null != trendName);
					tag.setMinuteTrendGroup(trendName);
	    			index = IDX_HOUR_TREND_NAME;				    			
	    			trendName = CSVConstants.emptyNullify(tokens[IDX_HOUR_TREND_NAME]);
	    			hourGroupExist = (null != trendName);
					tag.setHourTrendGroup(trendName);
					index = IDX_DAY_TREND_NAME;				    			
					trendName = CSVConstants.emptyNullify(tokens[IDX_DAY_TREND_NAME]);
					dayGroupExist = (null != trendName);
					tag.setDayTrendGroup(trendName);
					if(!(minuteGroupExist || hourGroupExist || dayGroupExist)) tag.setTrendTag(false);
					
	    	}
	    	DeviceAdapter adapter = null;
	    		index =  IDX_HARDWARE_TAG;	    			
	    		// A blank or false hardware column skips the whole device block, so
	    		// setDeviceAdapter is not called at all.
	    		if(CSVConstants.tokenToBoolean(CSVConstants.emptyNullify(tokens[IDX_HARDWARE_TAG]))) {
					index =  IDX_DEV_TYPE;					    			
	    			// Type 1 builds a map adapter and type 2 an item adapter. Any other value,
	    			// including a blank column (read as 0), leaves adapter null, and the null is
	    			// still passed to setDeviceAdapter below.
	    			switch( CSVConstants.tokenToInt(tokens[IDX_DEV_TYPE])) {
	    			case 1: // map (address based) adapter
	    				MapDeviceAdapter mapAdapter = new MapDeviceAdapter();
	    				index = IDX_DEV_AREA;
	    				String area = CSVConstants.emptyNullify(tokens[IDX_DEV_AREA]);
	    				mapAdapter.setArea(area);
	    				index = IDX_DEV_ADDRESS;
	    				String addr = CSVConstants.emptyNullify(tokens[IDX_DEV_ADDRESS]);
	    				// A blank address or bit position becomes 0 through tokenToInt rather than
	    				// being rejected.
	    				mapAdapter.setAddress(CSVConstants.tokenToInt(addr));
	    				index = IDX_DEV_BIT_POS;
	    				addr = CSVConstants.emptyNullify(tokens[IDX_DEV_BIT_POS]);
	    				mapAdapter.setBitPosition(CSVConstants.tokenToInt(addr));
	    				adapter = mapAdapter;
	    				break;
	    			case 2: // item (item name based) adapter
	    				ItemDeviceAdapter itemAdapter = new ItemDeviceAdapter();
	    				index = IDX_DEV_ITEM;
	    				String item = CSVConstants.emptyNullify(tokens[IDX_DEV_ITEM]);
	    				itemAdapter.setItemName(item);
	    				adapter = itemAdapter;
	    				break;
	    			}
	    			
	    			if(null != adapter) {
						index = IDX_DEV_NAME;			
	    				adapter.setDeviceName(CSVConstants.emptyNullify(tokens[IDX_DEV_NAME]));
						// The DEV_DATA_TYPE column is not read here; a digital tag's adapter is
						// always given BIT_DATA, which matches what the writer emits.
						adapter.setDeviceDataType(ITagConstants.BIT_DATA);
						index = IDX_OSCILLATION;					    			
	    				adapter.setOscillationTime(CSVConstants.tokenToInt(tokens[IDX_OSCILLATION]));
						index = IDX_CONVERSION;						    			
	    				adapter.setConversionType(CSVConstants.tokenToInt(tokens[IDX_CONVERSION]));
	    			}
	    			tag.setDeviceAdapter(adapter);
	    		}
	    	

	    	
	    	DigitalTagAlarm alarm;
			index = IDX_ALARM_TAG;							    			
	    	// The alarm is built and marked as in use only when the ALARM_TAG column reads true;
	    	// otherwise the alarm columns are ignored.
	    	if(CSVConstants.tokenToBoolean(tokens[IDX_ALARM_TAG])) {
	    		alarm = new DigitalTagAlarm();
				index = IDX_ALARM_TEXT;								    			
	    		alarm.setMessage(CSVConstants.emptyNullify(tokens[IDX_ALARM_TEXT]));
				index = IDX_ALARM_INHIBIT_TAG;								    			
	    		alarm.setInhibitTagName(CSVConstants.emptyNullify(tokens[IDX_ALARM_INHIBIT_TAG]));
				index = IDX_D_ALARM_CONDITION;								    			
	    		alarm.setType(CSVConstants.tokenToInt(tokens[IDX_D_ALARM_CONDITION]));     			
				index = IDX_D_ALARM_LEVEL;								    			
	    		alarm.setImportanceLevel(CSVConstants.tokenToInt(tokens[IDX_D_ALARM_LEVEL]));
				index = IDX_D_ALARM_GROUP;								    			
	    		alarm.setGroup(CSVConstants.emptyNullify(tokens[IDX_D_ALARM_GROUP]));
	    		alarm.setUse(true);
 	    		tag.setAlarm(alarm);
	    		
	    	}			    	
		}catch (Exception e) {
			// Wraps any failure with the column index still set from the last step. The message
			// carries the tag name, the header name at that index (e.g. index 24 gives DEV_TYPE)
			// and the raw token. The "[,]" pattern is a regex class that matches just the comma.
			throw new CSVTokenException(index, "태그명:" + tokens[IDX_NAME] +
					", CSV 컬럼 값 : " +  CSVConstants.CSV_HEADER.split("[,]")[index] + 
					" [" + tokens[index] + "]", e.getMessage());
		}			
		// Reached only after every column step succeeds, so the returned tag is non-null.
		return tag;
	}

	/**
	 * Writes a tag as a row of LINE_TOKEN_COUNT entries. Columns not set here stay null, so the
	 * writer must accept null entries. The description, ON/OFF texts and alarm text pass through
	 * CSVFileWriter.makeCSVToken; the other text columns are stored as the tag returns them.
	 */
	public static String[] convert(DigitalTag tag) {
		
		// Sized from the header so that the row width always equals the header width.
		String[] tokens = new String[CSVConstants.LINE_TOKEN_COUNT]; 
		
		// common
		tokens[IDX_TAG_TYPE] = Integer.toString(tag.getTagType());
		tokens[IDX_GROUP] = tag.getGroup();
		tokens[IDX_NAME] = tag.getName();
		tokens[IDX_NODE] = tag.getNode();
		tokens[IDX_DESC] = CSVFileWriter.makeCSVToken(tag.getDescription());
		tokens[IDX_INDIRECT] = CSVConstants.booleanToToken(tag.isIndirect());
		tokens[IDX_DATA_TYPE] = Integer.toString(tag.getDataType());
		tokens[IDX_LAST_SAVE] = CSVConstants.booleanToToken(tag.isSaveLastStatus());
		tokens[IDX_INIT_VAL] = CSVConstants.booleanToToken(tag.getInitValue());
		tokens[IDX_ON_TEXT] = CSVFileWriter.makeCSVToken(tag.getOnText());
		tokens[IDX_OFF_TEXT] = CSVFileWriter.makeCSVToken(tag.getOffText());
		tokens[IDX_RUN_TAG] = CSVConstants.booleanToToken(tag.isRunTag());
		tokens[IDX_CHANGE_TAG] = CSVConstants.booleanToToken(tag.isValChangeTag());
		tokens[IDX_TREND_TAG] = CSVConstants.booleanToToken(tag.isTrendTag());
		// The trend group columns are filled only when the trend flag is set; otherwise they stay
		// null.
		if(tag.isTrendTag()) {
			tokens[IDX_MINUTE_TREND_NAME] = tag.getMinuteTrendGroup();
			tokens[IDX_HOUR_TREND_NAME] = tag.getHourTrendGroup();
			tokens[IDX_DAY_TREND_NAME] = tag.getDayTrendGroup();
		}

		// device
		boolean flag = (tag.isHardwareTag() && null != tag.getDeviceAdapter());
		tokens[IDX_HARDWARE_TAG] = CSVConstants.booleanToToken(flag);		
		if(flag) {
			DeviceAdapter deviceAdapter = tag.getDeviceAdapter();
			tokens[IDX_DEV_NAME] = deviceAdapter.getDeviceName();
			tokens[IDX_DEV_TYPE] = Integer.toString(deviceAdapter.getDeviceAdapterType());
			// 어댑터가 사용하게 될 디바이스 데이터형
			tokens[IDX_DEV_DATA_TYPE] = Integer.toString(ITagConstants.BIT_DATA);
			
			// Mirrors the parser's switch: type 1 is cast to MapDeviceAdapter and type 2 to
			// ItemDeviceAdapter. Other types fill only the shared device columns.
			switch (deviceAdapter.getDeviceAdapterType()) {
			case 1: // map (address based) adapter
				tokens[IDX_DEV_AREA] = ((MapDeviceAdapter)deviceAdapter).getArea();
				tokens[IDX_DEV_ADDRESS] = Integer.toString(((MapDeviceAdapter)deviceAdapter).getAddress());
				tokens[IDX_DEV_BIT_POS] = Integer.toString(((MapDeviceAdapter)deviceAdapter).getBitPosition());
				break;
			case 2: // item (item name based) adapter
				tokens[IDX_DEV_ITEM] = ((ItemDeviceAdapter)deviceAdapter).getItemName();
				break;
			}
			
			tokens[IDX_OSCILLATION] = Integer.toString(deviceAdapter.getOscillationTime());
			tokens[IDX_CONVERSION] = Integer.toString(deviceAdapter.getConversionType());
		}
		
		// alarm
		flag = (tag.isAlarmTag() && null != tag.getAlarm());
		tokens[IDX_ALARM_TAG] = CSVConstants.booleanToToken(flag);
		if(!flag) return tokens;
		DigitalTagAlarm alarm = (DigitalTagAlarm)tag.getAlarm();
		tokens[IDX_ALARM_TEXT] = CSVFileWriter.makeCSVToken(alarm.getMessage());
		tokens[IDX_ALARM_INHIBIT_TAG] = alarm.getInhibitTagName();
		tokens[IDX_D_ALARM_CONDITION] = Integer.toString(alarm.getType());
		tokens[IDX_D_ALARM_LEVEL] = Integer.toString(alarm.getImportanceLevel());
		tokens[IDX_D_ALARM_GROUP] = alarm.getGroup();
		
		return tokens;
	}
	
	/**
	 * Rejects a tag name that is null or blank, longer than 255 bytes, or that contains a space or
	 * a punctuation or symbol character other than the underscore. Each case throws
	 * CSVTokenException on the NAME column with a distinct reason text.
	 */
	public static void syntaxCheck(String column_name) throws CSVTokenException {
		if(null == column_name || column_name.trim().length() == 0) {
			throw new CSVTokenException(IDX_NAME, "태그명 : " + column_name + ", 컬럼명 : " + CSVConstants.CSV_HEADER.split("[,]")[IDX_NAME], "태그명(없음)");
		}

		// The length is counted in bytes of the platform default charset, not in characters, so
		// under UTF-8, for example, 86 Korean characters at 3 bytes each make 258 bytes and fail.
		if(column_name.getBytes().length > 255) {				
			throw new CSVTokenException(IDX_NAME, "태그명 : " + column_name + ", 컬럼명 : " + CSVConstants.CSV_HEADER.split("[,]")[IDX_NAME], "태그명 길이");
		}
		
		char chArray[] = column_name.toCharArray();
		int chType = 0;
		// The Character category range from DASH_PUNCTUATION to FINAL_QUOTE_PUNCTUATION covers the
		// punctuation, math, currency, modifier and other symbol categories, with '_' exempt. So
		// "PUMP_01" passes while "PUMP-01", "A+B" and "A B" are rejected; a tab falls in the
		// control category and is not caught here.
		for(char ch : chArray) {
			chType = Character.getType(ch);
			if((ch != '_' && (chType >= Character.DASH_PUNCTUATION &&  chType <= Character.FINAL_QUOTE_PUNCTUATION)) 
				|| chType == Character.SPACE_SEPARATOR) {
				throw new CSVTokenException(IDX_NAME, "태그명 : " + column_name + ", 컬럼명 : " + CSVConstants.CSV_HEADER.split("[,]")[IDX_NAME], "태그명(잘못된 문자)");
			}
		}
	}

}
