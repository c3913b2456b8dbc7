/*
 * Reads, writes and persists single tag properties chosen by an integer field number. The public
 * get and set first handle the fields shared by every tag, then dispatch on the tag type to
 * private overloads for digital, analog, string and array tags, which pass device fields to
 * getDevice/setDevice and boundary alarm fields to getAlarm/setAlarm. The setters change the live
 * tag, adapter and alarm objects in memory and return whether the stored value now equals the
 * requested one. getFieldUpdateQuery then turns the tag's current value for one field into an SQL
 * UPDATE for the matching table and column, using the same field number as an index into
 * TABLE_COLUMN_NAMES. isAvailableGetField, isAvailableSetField and getFieldDataType let a caller
 * check, before get or set, whether a field applies to a tag and what kind of value it takes.
 */
package com.nortenor.uclair.tag.util;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryTagAlarm;
import com.nortenor.uclair.alarm.DigitalTagAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.alarm.TagAlarm;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

import java.math.BigDecimal;

/** 태그의 속성명과 값에 대한 관리 클래스
  * 태그와 관련된 속성들에 대한 조회 및 수정여부를 가지고 있다.
  * 속성의 조회/설정시에 속성이 값을 가져오거나 설정에 사용될 자료형 및 순서에 대한 결정은
  * 필드명에 대한 정수값(순번)에 의해서 결정된다.
  */

public class TagFields {
	
	/** 테이블명 및 필드 순번별 컬럼명
	 */
	public static final String MASTER_TABLE = "HM_TAG_DIC";
	/**
	 * Alarm fields are written to this table; boundary alarm rows of one tag share TAG_ID and are
	 * told apart by ALARM_TYPE, which is why UPDATE_ALARM_QUERY adds that condition.
	 */
	public static final String ALARM_TABLE = "HM_TAG_ALARM";
	/**
	 * getFieldUpdateQuery picks this table or ITEM_DEVICE_TABLE for device fields from the
	 * adapter's type; an adapter of any other type leaves the table unset, and no query is built.
	 */
	public static final String MAP_DEVICE_TABLE = "HM_TAG_MAP_DEVICE";
	public static final String ITEM_DEVICE_TABLE = "HM_TAG_ITEM_DEVICE";
	
	/**
	 * Indexed by the field number itself (getFieldUpdateQuery reads TABLE_COLUMN_NAMES[field]), so
	 * the entry order must match the field constants. A null entry (15, 17, 31) has no column, and
	 * the method returns null for it. Entry 9 gets the tag type name prepended, giving
	 * DIGITAL_INIT_VAL, ANALOG_INIT_VAL or STRING_INIT_VAL. The HH, H, L and LL groups repeat the
	 * same column names because each boundary level is its own row in the alarm table.
	 */
	public static final String[] TABLE_COLUMN_NAMES = {
		"TAG_TYPE",				// 0
		"GROUP_NAME",			// 1
		"TAG_NAME",				// 2
		"NODE_ID",				// 3
		"TAG_DESCRIPTION",		// 4
		"INDIRECT_TAG_TN",		// 5
		"DATA_TYPE",			// 6
		"LAST_STATUS_STORE_YN",	// 7
		"DATA_LENGTH",			// 8 : 숫자형
		"_INIT_VAL",			// 9 : 태그 유형명이 앞에 붙음
		"DIGITAL_ON_STRING",	// 10 : 디지털
		"DIGITAL_OFF_STRING",	// 11 : 디지털
		"ANALOG_MIN_VAL",		// 12 : 아날로그
		"ANALOG_MAX_VAL",		// 13 : 아날로그
		"ANALOG_UNIT",			// 14 : 아날로그
		null,					// 15 : 실태그 구분
		"DEVICE_ID",			// 16 : 실태그
		null,					// 17 : 실태그 - 어댑터 유형
		"DEVICE_DATA_TYPE",		// 18 : 실태그
		"MEMORY_BLOCK",			// 19 : 실태그 - 맵장치일 때
		"ADDRESS",				// 20 : 실태그 - 맵장치일 때
		"BIT_POSITION",			// 21 : 실태그 - 맵장치일 때
		"ITEM_NAME",			// 22 : 실태그 - 아이템장치일 때
		"DEADBAND",				// 23 : 실태그
		"OSCILLATION_TIME",		// 24 : 실태그
		"CONVERSION_TYPE",		// 25 : 실태그
		"SCALE_RAW_MIN_VAL",	// 26 : 실태그 - 최소최대값 변환 시
		"SCALE_RAW_MAX_VAL",	// 27 : 실태그 - 최소최대값 변환 시
		"SCALE_MIN_VAL",		// 28 : 실태그 - 최소최대값, 비율 변환 시
		"SCALE_MAX_VAL",		// 29 : 실태그 - 최소최대값, 비율 변환 시
		"CONVERSION_FOMULA",	// 30 : 실태그 - 수식 변환 시
		null,					// 31 : 알람사용여부
		"ALARM_MSG",			// 32 : 경보
		"INHIBIT_TAG_ID",		// 33 : 경보
		"ALARM_TYPE",			// 34 : 디지털 알람
		"ALARM_LEVEL",			// 35 : 디지털 알람
		"ALARM_GROUP_ID",		// 36 : 디지털 알람
		"ALARM_DEADBAND_VAL",	// 37 : 아날로그 알람
		"ALARM_TYPE",			// 38 : HH 알람
		"ALARM_LEVEL",			// 39 : HH 알람
		"ALARM_GROUP_ID",		// 40 : HH 알람
		"BOUNDARY_VAL",			// 41 : HH 알람
		"ALARM_TYPE",			// 42 : H 알람
		"ALARM_LEVEL",			// 43 : H 알람
		"ALARM_GROUP_ID",		// 44 : H 알람
		"BOUNDARY_VAL",			// 45 : H 알람
		"ALARM_TYPE",			// 46 : L 알람
		"ALARM_LEVEL",			// 47 : L 알람
		"ALARM_GROUP_ID",		// 48 : L 알람
		"BOUNDARY_VAL",			// 49 : L 알람
		"ALARM_TYPE",			// 50 : LL 알람
		"ALARM_LEVEL",			// 51 : LL 알람
		"ALARM_GROUP_ID",		// 52 : LL 알람
		"BOUNDARY_VAL",			// 53 : LL 알람
		"SCALE_MAX_VAL",		// 54 : 실태그 - 비율 변환 시
		"SCALE_MIN_VAL"			// 55 : 실태그 - 비율 변환 시
	};
	
	/** 쿼리문 정보
	 */	
	protected static final String UPDATE_QUERY = "UPDATE %1s SET %2s = %3s WHERE TAG_ID = '%4s'";
	/**
	 * The placeholders are filled in argument order: table, column, value, tag key and, for the
	 * alarm form, the alarm type code. The value is pasted in as it is, so a string value must
	 * already be quoted by getDbFormatString while numbers go in bare. The key gets its quotes
	 * from the template, after getFieldUpdateQuery doubles any single quote inside it.
	 */
	protected static final String UPDATE_ALARM_QUERY = "UPDATE %1s SET %2s = %3s WHERE TAG_ID = '%4s' AND ALARM_TYPE = %5d";
	
	/** 실 태그 정보의 속성 필드명별 값 반환
	 */
	private static final Object getDevice(
			DeviceAdapter adapter,
			int field) {
		
		// Stays null when there is no adapter, when the field number has no case, or when the
		// field does not apply to this adapter; for example, the item name of a map adapter is
		// returned as null.
		Object value = null;
		
		// A missing adapter is not an error when reading, unlike setDevice, which throws for it.
		if(null == adapter) { return value; }
		
		// Both codes are read once up front. They decide the map-only, item-only and
		// conversion-specific cases below, and the device-type and conversion-type fields return
		// them directly as boxed Integers.
		int adptType = adapter.getDeviceAdapterType();
		int convType = adapter.getConversionType();
		
		switch(field) {
		case ITagConstants.FIELD_DEVICE_NAME : // 장치명
			value = adapter.getDeviceName();
			break;
		case ITagConstants.FIELD_DEVICE_TYPE : // 실태그 유형
			value = adptType;
			break;
		case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 데이터 타입
			value = adapter.getDeviceDataType();
			break;
		case ITagConstants.FIELD_DEVICE_AREA : // 메모리블럭
			// The cast to MapDeviceAdapter is reached only after the type check, so asking an item
			// adapter for a memory block, address or bit position returns null instead of failing
			// the cast.
			if(adptType == DeviceAdapter.ADAPTER_TYPE_MAP) { // 맵 장치
				value = ((MapDeviceAdapter)adapter).getArea();
			}
			break;
		case ITagConstants.FIELD_DEVICE_ADDRESS : // 주소
			if(adptType == DeviceAdapter.ADAPTER_TYPE_MAP) { // 맵 장치
				value = ((MapDeviceAdapter)adapter).getAddress();
			}
			break;
		case ITagConstants.FIELD_DEVICE_BIT_POSITION : // 비트위치
			if(adptType == DeviceAdapter.ADAPTER_TYPE_MAP) { // 맵 장치
				value = ((MapDeviceAdapter)adapter).getBitPosition();
			}
			break;
		case ITagConstants.FIELD_DEVICE_ITEM : // 아이템명
			// Only an item adapter has an item name; a map adapter falls through with null.
			if(adptType == DeviceAdapter.ADAPTER_TYPE_ITEM) { // 아이템 장치
				value = ((ItemDeviceAdapter)adapter).getItemName();
			}
			break;
		case ITagConstants.FIELD_DEADBAND : // 데드밴드
			value = adapter.getDeadband();
			break;
		case ITagConstants.FIELD_OSCILLATION : // 진동필터시간
			value = adapter.getOscillationTime();
			break;
		case ITagConstants.FIELD_CONVERSION_TYPE : // 변환형식
			value = convType;
			break;
		case ITagConstants.FIELD_DEVICE_MIN : // 스케일 장치 최소
			// Raw device limits exist only under CONVERSION_MINMAX. Under any other conversion
			// type these two fields read as null even if the adapter still holds old values.
			if(convType == ITagConstants.CONVERSION_MINMAX) { // 최소최대값 변환
				value = adapter.getScaleRawMin();
			}
			break;
		case ITagConstants.FIELD_DEVICE_MAX : // 스케일 장치 최대
			if(convType == ITagConstants.CONVERSION_MINMAX) { // 최소최대값 변환
				value = adapter.getScaleRawMax();
			}
			break;
		// Both field numbers read the one stored scaleMin. It is returned under CONVERSION_MINMAX
		// and under CONVERSION_SCALE_OFFSET alike; the maximum pair below shares scaleMax in the
		// same way.
		case ITagConstants.FIELD_CONVERT_MIN : // 스케일 최소
		case ITagConstants.FIELD_OFFSET_VAL : // 비율 최소
			if(convType == ITagConstants.CONVERSION_MINMAX || convType == ITagConstants.CONVERSION_SCALE_OFFSET) { // 최소최대값 또는 비율 변환
				value = adapter.getScaleMin();
			}
			break;
		case ITagConstants.FIELD_CONVERT_MAX : // 스케일 최대
		case ITagConstants.FIELD_SCALE_VAL : // 비율 최대
			if(convType == ITagConstants.CONVERSION_MINMAX || convType == ITagConstants.CONVERSION_SCALE_OFFSET) { // 최소최대값 또는 비율 변환
				value = adapter.getScaleMax();
			}
			break;
		case ITagConstants.FIELD_FOMULA : // 변환 수식
			// The formula is returned only while the conversion type is CONVERSION_FOMULA; under
			// any other type it reads as null.
			if(convType == ITagConstants.CONVERSION_FOMULA) { // 수식 변환
				value = adapter.getConversionFomula();
			}
			break;
		}

		// Every field number without a case, including all tag and alarm fields, reaches here with
		// null.
		return value;
	}
	
	/** 실 태그 정보의 속성 필드명별 값 설정
	 */
	private static final boolean setDevice(
			DeviceAdapter adapter,
			int field,
			Object newValue) throws TagFieldException {
		
		// Remains false for a field number no case handles, so such a call reports failure without
		// throwing.
		boolean retValue = false;
		
		// Unlike getDevice, a missing adapter is an error here, and each type-specific set passes
		// the tag's adapter straight in; a tag without one cannot have any device field set.
		if(null == adapter) {
			throw new TagFieldException("현재 태그에는 실태그 속성이 없습니다.");
		}
		
		try {
			
			switch(field) {
			case ITagConstants.FIELD_DEVICE_NAME : // 장치명
			case ITagConstants.FIELD_DEVICE_TYPE : // 실태그 유형
			case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 데이터 타입
			case ITagConstants.FIELD_DEVICE_AREA : // 메모리블럭
			case ITagConstants.FIELD_DEVICE_ADDRESS : // 주소
			case ITagConstants.FIELD_DEVICE_BIT_POSITION : // 비트위치
			case ITagConstants.FIELD_DEVICE_ITEM : // 아이템명
				// Identity and addressing fields of the device are fixed at runtime; this agrees
				// with isAvailableSetField, which reports all of them as not settable.
				throw new TagFieldException("디바이스 속성은 런타임시 변경할 수 없습니다.");
			case ITagConstants.FIELD_DEADBAND : // 데드밴드
				{
					// newValue must be a Number. A String, Boolean or null fails the cast or
					// unboxing, and the general catch at the end rethrows that as a
					// TagFieldException carrying the original exception as its cause.
					double newData = ((Number)newValue).doubleValue();
					// A null deadband counts as 0, so asking for 0 on an adapter without a
					// deadband returns true without storing anything, and the deadband stays null.
					double oldData = null == adapter.getDeadband() ? 0 : adapter.getDeadband().doubleValue();
					if(newData == oldData) {
						retValue = true;
					} else {
						// BigDecimal.valueOf(double) goes through Double.toString, so 2.5 is
						// stored as 2.5 and 0.1 as 0.1 rather than the long binary expansion; the
						// doubleValue read back then equals newData, and the method reports
						// success.
						adapter.setDeadband(BigDecimal.valueOf(newData));
						retValue = newData == adapter.getDeadband().doubleValue();
					}
				}
				break;
			case ITagConstants.FIELD_OSCILLATION : // 진동필터시간
				{
					// intValue truncates toward zero, so 1.9 sets an oscillation time of 1 and
					// -0.5 sets 0.
					int newData = ((Number)newValue).intValue();
					if(adapter.getOscillationTime() == newData) {
						retValue = true;
					} else {
						adapter.setOscillationTime(newData);
						retValue = adapter.getOscillationTime() == newData;
					}
				}
				break;
			case ITagConstants.FIELD_CONVERSION_TYPE : // 변환형식
				{
					int newData = ((Number)newValue).intValue();
					if(adapter.getConversionType() == newData) {
						retValue = true;
					} else {
						// The conversion cases below read the conversion type again on every call,
						// so after this change they accept or reject their fields according to the
						// new type.
						adapter.setConversionType(newData);
						retValue = adapter.getConversionType() == newData;
					}
				}
				break;
			case ITagConstants.FIELD_DEVICE_MIN : // 스케일 장치 최소
				// The conversion type is checked on each call: raw minimum and maximum can be set
				// only while it is CONVERSION_MINMAX, and any other type gets a TagFieldException
				// naming the rule.
				if(adapter.getConversionType() == ITagConstants.CONVERSION_MINMAX) {
					double newData = ((Number)newValue).doubleValue();
					// As with the deadband, a null raw minimum counts as 0, so a request for 0
					// succeeds without storing a value.
					double oldData = null == adapter.getScaleRawMin() ? 0 : adapter.getScaleRawMin().doubleValue();
					if(newData == oldData) {
						retValue = true;
					} else {
						adapter.setScaleRawMin(BigDecimal.valueOf(newData));
						retValue = newData == adapter.getScaleRawMin().doubleValue();
					}
				} else {
					throw new TagFieldException("변환 형식이 최소최대값 일 경우에만 디바이스 최소값 설정이 가능합니다.");
				}
				break;
			case ITagConstants.FIELD_DEVICE_MAX : // 스케일 장치 최대
				if(adapter.getConversionType() == ITagConstants.CONVERSION_MINMAX) {
					double newData = ((Number)newValue).doubleValue();
					double oldData = null == adapter.getScaleRawMax() ? 0 : adapter.getScaleRawMax().doubleValue();
					if(newData == oldData) {
						retValue = true;
					} else {
						adapter.setScaleRawMax(BigDecimal.valueOf(newData));
						retValue = newData == adapter.getScaleRawMax().doubleValue();
					}
				} else {
					throw new TagFieldException("변환 형식이 최소최대값 일 경우에만 디바이스 최대값 설정이 가능합니다.");
				}
				break;
			case ITagConstants.FIELD_CONVERT_MIN : // 스케일 최소
			case ITagConstants.FIELD_OFFSET_VAL : // 비율 최소
				// Scale minimum and ratio minimum are the same stored scaleMin, so this case
				// accepts either field number under CONVERSION_MINMAX or CONVERSION_SCALE_OFFSET;
				// the maximum case below mirrors it with scaleMax.
				if(adapter.getConversionType() == ITagConstants.CONVERSION_MINMAX
						|| adapter.getConversionType() == ITagConstants.CONVERSION_SCALE_OFFSET) {
					double newData = ((Number)newValue).doubleValue();
					double oldData = null == adapter.getScaleMin() ? 0 : adapter.getScaleMin().doubleValue();
					if(newData == oldData) {
						retValue = true;
					} else {
						adapter.setScaleMin(BigDecimal.valueOf(newData));
						retValue = newData == adapter.getScaleMin().doubleValue();
					}
				} else {
					throw new TagFieldException("변환 형식이 비율 또는 최소최대값이 아닙니다.");
				}
				break;
			case ITagConstants.FIELD_CONVERT_MAX : // 스케일 최대
			case ITagConstants.FIELD_SCALE_VAL : // 비율 최대
				if(adapter.getConversionType() == ITagConstants.CONVERSION_MINMAX
						|| adapter.getConversionType() == ITagConstants.CONVERSION_SCALE_OFFSET) {
					double newData = ((Number)newValue).doubleValue();
					double oldData = null == adapter.getScaleMax() ? 0 : adapter.getScaleMax().doubleValue();
					if(newData == oldData) {
						retValue = true;
					} else {
						adapter.setScaleMax(BigDecimal.valueOf(newData));
						retValue = newData == adapter.getScaleMax().doubleValue();
					}
				} else {
					throw new TagFieldException("변환 형식이 비율 또는 최소최대값이 아닙니다.");
				}
				break;
			case ITagConstants.FIELD_FOMULA : // 변환 수식
				if(adapter.getConversionType() == ITagConstants.CONVERSION_FOMULA) {
					// toString accepts any non-null object, so a number such as 3 becomes the
					// formula text "3"; a null newValue fails here and is rethrown as the generic
					// TagFieldException.
					String newData = newValue.toString();
					if(StringUtils.equals(newData, adapter.getConversionFomula())) {
						retValue = true;
					} else {
						adapter.setConversionFomula(newData);
						retValue = StringUtils.equals(newData, adapter.getConversionFomula());
					}
				} else {
					throw new TagFieldException("변환 형식이 수식이 아닙니다.");
				}
				break;
			}
			// Reached for every handled case that did not throw; the value is true if the setting
			// was already equal or the read-back matched.
			return retValue;
				
		} catch(TagFieldException tfe) {
			// TagFieldExceptions thrown above are passed on unchanged so their specific message
			// survives; only other exceptions, such as a failed cast, get the generic message.
			throw tfe;
		} catch(Exception e) {
			throw new TagFieldException("입력한 속성 값에 오류가 있습니다.", e);
		}
	}
	
	
	/** 알람 정보의 속성 필드명별 값 반환
	 */
	private static final Object getAlarm(
			BoundaryGroupAlarm alarm,
			int field) {
		
		// Remains null for a missing boundary group, for a missing level alarm (except the use
		// flags) and for field numbers without a case.
		Object value = null;
		
		if(null == alarm) { return value; }
		
		// All four level alarms are fetched before the switch; any of them may be null when that
		// level is not configured on the group, and each case below checks its own.
		BoundaryTagAlarm alarmHH = alarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
		BoundaryTagAlarm alarmH = alarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
		BoundaryTagAlarm alarmL = alarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
		BoundaryTagAlarm alarmLL = alarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
		
		switch(field) {
		case ITagConstants.FIELD_ALARM_TEXT : // 알람 발생 시 메시지
			value = alarm.getMessage();
			break;
		case ITagConstants.FIELD_ALARM_INHIBIT_TAG : // 경보 보류 디지털태그
			value = alarm.getInhibitTagName();
			break;
		case ITagConstants.FIELD_ALARM_DEADBAND : // 아날로그 그룹알람 데드밴드
			value = alarm.getDeadband();
			break;
		case ITagConstants.FIELD_HH_ALARM :
			// A use flag reads as Boolean false, not null, when its level alarm is missing, so
			// callers always get a boolean for these four fields; level, group and boundary value
			// of a missing level stay null.
			value = null == alarmHH ? false : alarmHH.isUse();
			break;
		case ITagConstants.FIELD_HH_LEVEL :
			if(null != alarmHH) { value = alarmHH.getImportanceLevel(); }
			break;
		case ITagConstants.FIELD_HH_GROUP :
			if(null != alarmHH) { value = alarmHH.getGroup(); }
			break;
		case ITagConstants.FIELD_HH_VAL :
			if(null != alarmHH) { value = alarmHH.getBoundaryValue(); }
			break;
		case ITagConstants.FIELD_H_ALARM :
			value = null == alarmH ? false : alarmH.isUse();
			break;
		case ITagConstants.FIELD_H_LEVEL :
			if(null != alarmH) { value = alarmH.getImportanceLevel(); }
			break;
		case ITagConstants.FIELD_H_GROUP :
			if(null != alarmH) { value = alarmH.getGroup(); }
			break;
		case ITagConstants.FIELD_H_VAL :
			if(null != alarmH) { value = alarmH.getBoundaryValue(); }
			break;
		case ITagConstants.FIELD_L_ALARM :
			value = null == alarmL ? false : alarmL.isUse();
			break;
		case ITagConstants.FIELD_L_LEVEL :
			if(null != alarmL) { value = alarmL.getImportanceLevel(); }
			break;
		case ITagConstants.FIELD_L_GROUP :
			if(null != alarmL) { value = alarmL.getGroup(); }
			break;
		case ITagConstants.FIELD_L_VAL :
			if(null != alarmL) { value = alarmL.getBoundaryValue(); }
			break;
		case ITagConstants.FIELD_LL_ALARM :
			value = null == alarmLL ? false : alarmLL.isUse();
			break;
		case ITagConstants.FIELD_LL_LEVEL :
			if(null != alarmLL) { value = alarmLL.getImportanceLevel(); }
			break;
		case ITagConstants.FIELD_LL_GROUP :
			if(null != alarmLL) { value = alarmLL.getGroup(); }
			break;
		case ITagConstants.FIELD_LL_VAL :
			if(null != alarmLL) { value = alarmLL.getBoundaryValue(); }
			break;
		}
		
		return value;
	}
	
	/** 경보 정보의 속성 필드명별 값 설정
	 */
	private static final boolean setAlarm(
			BoundaryGroupAlarm alarm,
			int field,
			Object newValue) throws TagFieldException {
		
		// Stays false when the targeted level alarm is missing or an alarm group name is not
		// registered; neither case throws.
		boolean retValue = false;
		
		// The analog set passes a null boundary group when the tag has no AnalogGroupAlarm or that
		// alarm has no boundary part, so every analog alarm field set on such a tag fails here.
		if(null == alarm) {
			throw new TagFieldException("현재 태그에는 아날로그 경보 속성이 없습니다.");
		}
		
		BoundaryTagAlarm alarmHH = alarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
		BoundaryTagAlarm alarmH = alarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
		BoundaryTagAlarm alarmL = alarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
		BoundaryTagAlarm alarmLL = alarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
		
		// Set only when a change to message, level, group or boundary value has been stored and
		// read back; alarm.reset() then runs once after the switch, and never after an exception
		// or an unchanged value.
		boolean isAlarmReset = false;
		BoundaryTagAlarm alarmObj = null;
		try {
			
			switch(field) {
			case ITagConstants.FIELD_ALARM_TEXT : // 알람 발생 시 메시지
				// alarm was checked for null at the top, so this test always passes here.
				if(null != alarm) {
					// The cast accepts null, which is then passed to StringUtils.equals and
					// possibly stored as the new message.
					String newData = (String)newValue;
					if(StringUtils.equals(newData, alarm.getMessage())) {
						retValue = true;
					} else {
						alarm.setMessage(newData);
						retValue = StringUtils.equals(newData, alarm.getMessage());
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_ALARM_INHIBIT_TAG : // 경보 보류 디지털태그
				throw new TagFieldException("런타임시에는 경보 보류 태그를 변경할 수 없습니다.");
			// The group deadband is changed without setting isAlarmReset, so this change alone
			// does not reset the alarm.
			case ITagConstants.FIELD_ALARM_DEADBAND : // 아날로그 그룹알람 데드밴드
				{
					double newData = ((Number)newValue).doubleValue();
					double oldData = null == alarm.getDeadband() ? 0 : alarm.getDeadband().doubleValue();
					if(newData == oldData) {
						retValue = true;
					} else {
						alarm.setDeadband(BigDecimal.valueOf(newData));
						retValue = newData == alarm.getDeadband().doubleValue();
					}
				}
				break;
			case ITagConstants.FIELD_HH_ALARM :
				// The use flags of the four levels are fixed at runtime: adding or removing a
				// level throws rather than returning false.
				throw new TagFieldException("런타임시에서는 경보를 추가하거나 삭제할 수 없습니다.");
			case ITagConstants.FIELD_HH_LEVEL :
				// alarmObj names the level being edited; when the HH level is not configured the
				// case does nothing and returns false.
				alarmObj = alarmHH;
				if(null != alarmObj) {
					// intValue truncates, so a level given as 2.7 is stored as 2.
					int newData = ((Number)newValue).intValue();
					if(newData == alarmObj.getImportanceLevel()) {
						retValue = true;
					} else {
						alarmObj.setImportanceLevel(newData);
						retValue = newData == alarmObj.getImportanceLevel();
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_HH_GROUP :
				alarmObj = alarmHH;
				if(null != alarmObj) {
					String newData = (String)newValue;
					// The call is made on newData, so a null group name throws here and comes back
					// as the generic TagFieldException.
					if(newData.equals(alarmObj.getGroup())) {
						retValue = true;
					} else if(SystemResourceManager.getInstance().isExistAlarmGroup(newData)) {
						alarmObj.setGroup(newData);
						retValue = newData.equals(alarmObj.getGroup());
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_HH_VAL :
				alarmObj = alarmHH;
				if(null != alarmObj) {
					double newData = ((Number)newValue).doubleValue();
					// The boundary is compared as a double, so a request of 80 against a stored
					// 80.0 counts as unchanged and returns true without a reset.
					if(newData == alarmObj.getBoundaryValue().doubleValue()) {
						retValue = true;
					} else {
						// Stored through BigDecimal.valueOf like the other decimals, so a value
						// such as 80.5 reads back exactly and sets isAlarmReset.
						alarmObj.setBoundaryValue(BigDecimal.valueOf(newData));
						retValue = newData == alarmObj.getBoundaryValue().doubleValue();
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_H_ALARM :
				throw new TagFieldException("런타임시에서는 경보를 추가하거나 삭제할 수 없습니다.");
			case ITagConstants.FIELD_H_LEVEL :
				alarmObj = alarmH;
				if(null != alarmObj) {
					int newData = ((Number)newValue).intValue();
					if(newData == alarmObj.getImportanceLevel()) {
						retValue = true;
					} else {
						alarmObj.setImportanceLevel(newData);
						retValue = newData == alarmObj.getImportanceLevel();
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_H_GROUP :
				alarmObj = alarmH;
				if(null != alarmObj) {
					String newData = (String)newValue;
					if(newData.equals(alarmObj.getGroup())) {
						retValue = true;
					} else if(SystemResourceManager.getInstance().isExistAlarmGroup(newData)) {
						alarmObj.setGroup(newData);
						retValue = newData.equals(alarmObj.getGroup());
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_H_VAL :
				alarmObj = alarmH;
				if(null != alarmObj) {
					double newData = ((Number)newValue).doubleValue();
					if(newData == alarmObj.getBoundaryValue().doubleValue()) {
						retValue = true;
					} else {
						alarmObj.setBoundaryValue(BigDecimal.valueOf(newData));
						retValue = newData == alarmObj.getBoundaryValue().doubleValue();
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_L_ALARM :
				throw new TagFieldException("런타임시에서는 경보를 추가하거나 삭제할 수 없습니다.");
			case ITagConstants.FIELD_L_LEVEL :
				alarmObj = alarmL;
				if(null != alarmObj) {
					int newData = ((Number)newValue).intValue();
					if(newData == alarmObj.getImportanceLevel()) {
						retValue = true;
					} else {
						alarmObj.setImportanceLevel(newData);
						retValue = newData == alarmObj.getImportanceLevel();
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_L_GROUP :
				alarmObj = alarmL;
				if(null != alarmObj) {
					String newData = (String)newValue;
					if(newData.equals(alarmObj.getGroup())) {
						retValue = true;
					} else if(SystemResourceManager.getInstance().isExistAlarmGroup(newData)) {
						alarmObj.setGroup(newData);
						retValue = newData.equals(alarmObj.getGroup());
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_L_VAL :
				alarmObj = alarmL;
				if(null != alarmObj) {
					double newData = ((Number)newValue).doubleValue();
					if(newData == alarmObj.getBoundaryValue().doubleValue()) {
						retValue = true;
					} else {
						alarmObj.setBoundaryValue(BigDecimal.valueOf(newData));
						retValue = newData == alarmObj.getBoundaryValue().doubleValue();
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_LL_ALARM :
				throw new TagFieldException("런타임시에서는 경보를 추가하거나 삭제할 수 없습니다.");
			case ITagConstants.FIELD_LL_LEVEL :
				alarmObj = alarmLL;
				if(null != alarmObj) {
					int newData = ((Number)newValue).intValue();
					if(newData == alarmObj.getImportanceLevel()) {
						retValue = true;
					} else {
						alarmObj.setImportanceLevel(newData);
						retValue = newData == alarmObj.getImportanceLevel();
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_LL_GROUP :
				alarmObj = alarmLL;
				if(null != alarmObj) {
					String newData = (String)newValue;
					if(newData.equals(alarmObj.getGroup())) {
						retValue = true;
					} else if(SystemResourceManager.getInstance().isExistAlarmGroup(newData)) {
						alarmObj.setGroup(newData);
						retValue = newData.equals(alarmObj.getGroup());
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_LL_VAL :
				alarmObj = alarmLL;
				if(null != alarmObj) {
					double newData = ((Number)newValue).doubleValue();
					if(newData == alarmObj.getBoundaryValue().doubleValue()) {
						retValue = true;
					} else {
						alarmObj.setBoundaryValue(BigDecimal.valueOf(newData));
						retValue = newData == alarmObj.getBoundaryValue().doubleValue();
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			}

		} catch(TagFieldException tfe) {
			throw tfe;
		} catch(Exception e) {
			throw new TagFieldException("입력한 속성 값에 오류가 있습니다.", e);
		}
		
		// The reset runs outside the try, after the new value is in place, so the alarm is rebuilt
		// from the updated settings.
		if(isAlarmReset) { alarm.reset(); }
		
		return retValue;
	}
	
	
	/** 디지털 태그의 속성 필드명에 대한 값 반환
	 */
	private static final Object get(
			DigitalTag tag,
			int field) {
		
		// Remains null for analog-only fields, boundary alarm fields, unknown numbers and alarm
		// fields when the tag has no alarm.
		Object value = null;
		
		DeviceAdapter adapter = tag.getDeviceAdapter();
		// A digital tag's alarm is cast to DigitalTagAlarm; a tag without an alarm gives null, and
		// the alarm cases below then return null.
		DigitalTagAlarm alarm = (DigitalTagAlarm)tag.getAlarm();
		
		switch(field) {
		case ITagConstants.FIELD_LAST_STATUS_SAVE : // 마지막 상태값 저장유무
			value = tag.isSaveLastStatus();
			break;
		case ITagConstants.FIELD_DATA_LENGTH : // 데이터 길이
			value = tag.getDataLength();
			break;
		case ITagConstants.FIELD_INIT_VAL : // 초기값
			value = tag.getInitValue();
			break;
		case ITagConstants.FIELD_ON_TEXT : // ON 문자열
			value = tag.getOnText();
			break;
		case ITagConstants.FIELD_OFF_TEXT : // OFF 문자열
			value = tag.getOffText();
			break;
		case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부
			value = tag.isHardwareTag();
			break;
		case ITagConstants.FIELD_DEVICE_NAME : // 장치명
		case ITagConstants.FIELD_DEVICE_TYPE : // 실태그 유형
		case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 데이터 타입
		case ITagConstants.FIELD_DEVICE_AREA : // 메모리블럭
		case ITagConstants.FIELD_DEVICE_ADDRESS : // 주소
		case ITagConstants.FIELD_DEVICE_BIT_POSITION : // 비트위치
		case ITagConstants.FIELD_DEVICE_ITEM : // 아이템명
		case ITagConstants.FIELD_DEADBAND : // 데드밴드
		case ITagConstants.FIELD_OSCILLATION : // 진동필터시간
		case ITagConstants.FIELD_CONVERSION_TYPE : // 변환형식
		case ITagConstants.FIELD_DEVICE_MIN : // 스케일 장치 최소
		case ITagConstants.FIELD_DEVICE_MAX : // 스케일 장치 최대
		case ITagConstants.FIELD_CONVERT_MIN : // 스케일 최소
		case ITagConstants.FIELD_OFFSET_VAL : // 비율 최소
		case ITagConstants.FIELD_CONVERT_MAX : // 스케일 최대
		case ITagConstants.FIELD_SCALE_VAL : // 비율 최대
		case ITagConstants.FIELD_FOMULA : // 변환 수식
			// Device properties are all read through getDevice, which returns null when this tag
			// has no adapter.
			value = getDevice(adapter, field);
			break;
		case ITagConstants.FIELD_ALARM_TAG :  // 알람 사용 유무
			// Whether the tag is an alarm tag comes from the tag itself, so it has a value even
			// when there is no alarm object.
			value = tag.isAlarmTag();
			break;
		case ITagConstants.FIELD_ALARM_TEXT : // 알람 발생 시 메시지
			if(null != alarm) { value = alarm.getMessage(); }
			break;
		case ITagConstants.FIELD_ALARM_INHIBIT_TAG : // 경보 보류 디지털태그
			if(null != alarm) { value = alarm.getInhibitTagName(); }
			break;
		case ITagConstants.FIELD_DIGITAL_CONDITION : // 알람 발생 유형
			if(null != alarm) { value = alarm.getType(); }
			break;
		case ITagConstants.FIELD_DIGITAL_LEVEL : // 경보 중요도
			if(null != alarm) { value = alarm.getImportanceLevel(); }
			break;
		case ITagConstants.FIELD_DIGITAL_ALARM_GROUP : // 알람 그룹ID
			if(null != alarm) { value = alarm.getGroup(); }
			break;
		}
		
		return value;
	}
	
	/** 디지털 태그의 속성 필드명에 대한 값 설정
	 */
	private static final boolean set(
			DigitalTag tag,
			int field,
			Object newValue) throws TagFieldException {
		
		// Stays false for alarm fields when the tag has no alarm, and for any field number without
		// a case.
		boolean retValue = false;
		
		DeviceAdapter adapter = tag.getDeviceAdapter();
		DigitalTagAlarm alarm = (DigitalTagAlarm)tag.getAlarm();

		// Same rule as in setAlarm: a reset is requested only after a changed alarm setting is
		// confirmed, and it runs after the switch.
		boolean isAlarmReset = false;
		try {
			switch(field) {
			case ITagConstants.FIELD_LAST_STATUS_SAVE : // 마지막 상태값 저장유무
				{
					// Only a Boolean is accepted; a Number here fails the cast and comes back as
					// the generic TagFieldException, unlike the initial value below.
					boolean newData = ((Boolean)newValue).booleanValue();
					if(newData == tag.isSaveLastStatus()) {
						retValue = true;
					} else {
						tag.setSaveLastStatus(newData);
						retValue = tag.isSaveLastStatus() == newData;
					}
				}
				break;
			case ITagConstants.FIELD_DATA_LENGTH : // 데이터 길이
				throw new TagFieldException("디지털 태그는 데이터 길이를 변경할 수 없습니다.");
			case ITagConstants.FIELD_INIT_VAL : // 초기값
				{
					// A Boolean is taken as it is; a Number means true only when its intValue is
					// exactly 1. So 1 and 1.9 give true, while 0, 2 and -1 give false.
					boolean newData = newValue instanceof Boolean ? ((Boolean)newValue).booleanValue():((Number)newValue).intValue() == 1;
					if(newData == tag.getInitValue()) {
						retValue = true;
					} else {
						tag.setInitValue(newData);
						retValue = tag.getInitValue() == newData;
					}
				}
				break;
			case ITagConstants.FIELD_ON_TEXT : // ON 문자열
				{
					// The cast lets null through, so ON text can be set to null;
					// StringUtils.equals decides whether that counts as a change.
					String newData = (String)newValue;
					if(StringUtils.equals(newData, tag.getOnText())) {
						retValue = true;
					} else {
						tag.setOnText(newData);
						retValue = StringUtils.equals(newData, tag.getOnText());
					}
				}
				break;
			case ITagConstants.FIELD_OFF_TEXT : // OFF 문자열
				{
					String newData = (String)newValue;
					if(StringUtils.equals(newData, tag.getOffText())) {
						retValue = true;
					} else {
						tag.setOffText(newData);
						retValue = StringUtils.equals(newData, tag.getOffText());
					}
				}
				break;
			case ITagConstants.FIELD_MIN_VAL : // 최저값(아날로그)
				// Analog-only properties are rejected with a message per property, so a caller
				// learns which field was wrong.
				throw new TagFieldException("디지털 태그에는 최소값 속성이 없습니다.");
			case ITagConstants.FIELD_MAX_VAL : // 최대값(아날로그)
				throw new TagFieldException("디지털 태그에는 최대값 속성이 없습니다.");
			case ITagConstants.FIELD_UNIT : // 단위기호(아날로그)
				throw new TagFieldException("디지털 태그에는 단위기호 속성이 없습니다.");
			case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부
				throw new TagFieldException("런타임에서는 실태그 설정을 변경할 수 없습니다.");
			case ITagConstants.FIELD_DEVICE_NAME : // 장치명
			case ITagConstants.FIELD_DEVICE_TYPE : // 실태그 유형
			case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 데이터 타입
			case ITagConstants.FIELD_DEVICE_AREA : // 메모리블럭
			case ITagConstants.FIELD_DEVICE_ADDRESS : // 주소
			case ITagConstants.FIELD_DEVICE_BIT_POSITION : // 비트위치
			case ITagConstants.FIELD_DEVICE_ITEM : // 아이템명
			case ITagConstants.FIELD_DEADBAND : // 데드밴드
			case ITagConstants.FIELD_OSCILLATION : // 진동필터시간
			case ITagConstants.FIELD_CONVERSION_TYPE : // 변환형식
			case ITagConstants.FIELD_DEVICE_MIN : // 스케일 장치 최소
			case ITagConstants.FIELD_DEVICE_MAX : // 스케일 장치 최대
			case ITagConstants.FIELD_CONVERT_MIN : // 스케일 최소
			case ITagConstants.FIELD_OFFSET_VAL : // 비율 최소
			case ITagConstants.FIELD_CONVERT_MAX : // 스케일 최대
			case ITagConstants.FIELD_SCALE_VAL : // 비율 최대
			case ITagConstants.FIELD_FOMULA : // 변환 수식
				// Device changes go through setDevice; its TagFieldExceptions, such as a missing
				// adapter or a wrong conversion type, pass the first catch below unchanged.
				retValue = setDevice(adapter, field, newValue);
				break;
			case ITagConstants.FIELD_ALARM_TAG :  // 알람 사용 유무
				// Adding or removing the alarm is not allowed at runtime, while the settings of an
				// existing alarm can be changed.
				throw new TagFieldException("런타임시에서는 경보를 추가하거나 삭제할 수 없습니다.");
			case ITagConstants.FIELD_ALARM_TEXT : // 알람 발생 시 메시지
				// Without an alarm object these alarm cases do nothing, and the method returns
				// false rather than throwing.
				if(null != alarm) {
					String newData = (String)newValue;
					if(StringUtils.equals(newData, alarm.getMessage())) {
						retValue = true;
					} else {
						alarm.setMessage(newData);
						retValue = StringUtils.equals(newData, alarm.getMessage());
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_ALARM_INHIBIT_TAG : // 경보 보류 디지털태그
				throw new TagFieldException("런타임시에는 경보 보류 태그를 변경할 수 없습니다.");
			case ITagConstants.FIELD_DIGITAL_CONDITION : // 알람 발생 유형
				if(null != alarm) {
					// The condition type is truncated to an int, so 1.0 and 1.5 both set type 1;
					// after a change the reset applies the new condition.
					int newData = ((Number)newValue).intValue();
					if(newData == alarm.getType()) {
						retValue = true;
					} else {
						alarm.setType(newData);
						retValue = alarm.getType() == newData;
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_DIGITAL_LEVEL : // 경보 중요도
				if(null != alarm) {
					int newData = ((Number)newValue).intValue();
					if(newData == alarm.getImportanceLevel()) {
						retValue = true;
					} else {
						alarm.setImportanceLevel(newData);
						retValue = alarm.getImportanceLevel() == newData;
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_DIGITAL_ALARM_GROUP : // 알람 그룹ID
				if(null != alarm) {
					String newData = (String)newValue;
					// Unlike the boundary alarm groups, a digital alarm group is not looked up in
					// SystemResourceManager first, so any non-null name is stored.
					if(newData.equals(alarm.getGroup())) {
						retValue = true;
					} else {
						alarm.setGroup(newData);
						retValue = newData.equals(alarm.getGroup());
						if(retValue) { isAlarmReset = true; }
					}
				}
				break;
			case ITagConstants.FIELD_ALARM_DEADBAND : // 아날로그 그룹알람 데드밴드
			case ITagConstants.FIELD_HH_ALARM :
			case ITagConstants.FIELD_HH_LEVEL :
			case ITagConstants.FIELD_HH_GROUP :
			case ITagConstants.FIELD_HH_VAL :
			case ITagConstants.FIELD_H_ALARM :
			case ITagConstants.FIELD_H_LEVEL :
			case ITagConstants.FIELD_H_GROUP :
			case ITagConstants.FIELD_H_VAL :
			case ITagConstants.FIELD_L_ALARM :
			case ITagConstants.FIELD_L_LEVEL :
			case ITagConstants.FIELD_L_GROUP :
			case ITagConstants.FIELD_L_VAL :
			case ITagConstants.FIELD_LL_ALARM :
			case ITagConstants.FIELD_LL_LEVEL :
			case ITagConstants.FIELD_LL_GROUP :
			case ITagConstants.FIELD_LL_VAL :
				// All analog group and boundary fields are refused for a digital tag with one
				// shared message.
				throw new TagFieldException("디지털 태그에 없는 속성을 설정했습니다.");
			}
	
		} catch(TagFieldException tfe) {
			throw tfe;
		} catch(Exception e) {
			throw new TagFieldException("입력한 속성 값에 오류가 있습니다.", e);			
		}
		
		// alarm is non-null whenever isAlarmReset is true, because the flag is only set inside the
		// null-checked alarm cases.
		if(isAlarmReset) { alarm.reset(); }
		
		return retValue;
	}
	
	
	/** 아날로그 태그의 속성 필드명에 대한 값 반환
	 */
	private static final Object get(
			AnalogTag tag,
			int field) {
		
		// Remains null for digital-only fields, the ON/OFF texts and unknown field numbers.
		Object value = null;
		
		DeviceAdapter adapter = tag.getDeviceAdapter();
		AnalogGroupAlarm alarm = (AnalogGroupAlarm)tag.getAlarm();
		// Analog alarm properties live in the boundary part of the AnalogGroupAlarm. It stays null
		// when the tag has no alarm, and getAlarm then returns null for every alarm field.
		BoundaryGroupAlarm boundaryAlarm = null;
		
		if(null != alarm) {
			boundaryAlarm = (BoundaryGroupAlarm)alarm.getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
		}
		
		switch(field) {
		case ITagConstants.FIELD_LAST_STATUS_SAVE : // 마지막 상태값 저장유무
			value = tag.isSaveLastStatus();
			break;
		case ITagConstants.FIELD_DATA_LENGTH : // 데이터 길이
			value = tag.getDataLength();
			break;
		case ITagConstants.FIELD_INIT_VAL : // 초기값
			value = tag.getInitValue();
			break;
		case ITagConstants.FIELD_MIN_VAL : // 최저값(아날로그)
			value = tag.getMinValue();
			break;
		case ITagConstants.FIELD_MAX_VAL : // 최대값(아날로그)
			value = tag.getMaxValue();
			break;
		case ITagConstants.FIELD_UNIT : // 단위기호(아날로그)
			value = tag.getUnit();
			break;
		case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부
			value = tag.isHardwareTag();
			break;
		case ITagConstants.FIELD_DEVICE_NAME : // 장치명
		case ITagConstants.FIELD_DEVICE_TYPE : // 실태그 유형
		case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 데이터 타입
		case ITagConstants.FIELD_DEVICE_AREA : // 메모리블럭
		case ITagConstants.FIELD_DEVICE_ADDRESS : // 주소
		case ITagConstants.FIELD_DEVICE_BIT_POSITION : // 비트위치
		case ITagConstants.FIELD_DEVICE_ITEM : // 아이템명
		case ITagConstants.FIELD_DEADBAND : // 데드밴드
		case ITagConstants.FIELD_OSCILLATION : // 진동필터시간
		case ITagConstants.FIELD_CONVERSION_TYPE : // 변환형식
		case ITagConstants.FIELD_DEVICE_MIN : // 스케일 장치 최소
		case ITagConstants.FIELD_DEVICE_MAX : // 스케일 장치 최대
		case ITagConstants.FIELD_CONVERT_MIN : // 스케일 최소
		case ITagConstants.FIELD_OFFSET_VAL : // 비율 최소
		case ITagConstants.FIELD_CONVERT_MAX : // 스케일 최대
		case ITagConstants.FIELD_SCALE_VAL : // 비율 최대
		case ITagConstants.FIELD_FOMULA : // 변환 수식
			value = getDevice(adapter, field);
			break;
		case ITagConstants.FIELD_ALARM_TAG :  // 알람 사용 유무
			value = tag.isAlarmTag();
			break;
		case ITagConstants.FIELD_ALARM_TEXT : // 알람 발생 시 메시지
		case ITagConstants.FIELD_ALARM_INHIBIT_TAG : // 경보 보류 디지털태그
		case ITagConstants.FIELD_ALARM_DEADBAND : // 아날로그 그룹알람 데드밴드
		case ITagConstants.FIELD_HH_ALARM :
		case ITagConstants.FIELD_HH_LEVEL :
		case ITagConstants.FIELD_HH_GROUP :
		case ITagConstants.FIELD_HH_VAL :
		case ITagConstants.FIELD_H_ALARM :
		case ITagConstants.FIELD_H_LEVEL :
		case ITagConstants.FIELD_H_GROUP :
		case ITagConstants.FIELD_H_VAL :
		case ITagConstants.FIELD_L_ALARM :
		case ITagConstants.FIELD_L_LEVEL :
		case ITagConstants.FIELD_L_GROUP :
		case ITagConstants.FIELD_L_VAL :
		case ITagConstants.FIELD_LL_ALARM :
		case ITagConstants.FIELD_LL_LEVEL :
		case ITagConstants.FIELD_LL_GROUP :
		case ITagConstants.FIELD_LL_VAL :
			// Even the message and the inhibit tag are read from the boundary group, not from the
			// outer AnalogGroupAlarm.
			value = getAlarm(boundaryAlarm, field);
			break;
		}
		
		return value;	
	}
	
	/** 아날로그 태그의 속성 필드명에 대한 값 설정
	 */
	private static final boolean set(
			AnalogTag tag,
			int field,
			Object newValue) throws TagFieldException {
		
		// Stays false for unknown field numbers; alarm fields report through setAlarm.
		boolean retValue = false;
		
		DeviceAdapter adapter = tag.getDeviceAdapter();
		AnalogGroupAlarm alarm = (AnalogGroupAlarm)tag.getAlarm();
		// Looked up the same way as in the analog get; when it stays null, setAlarm throws for
		// every analog alarm field.
		BoundaryGroupAlarm boundaryAlarm = null;
		
		if(null != alarm) {
			boundaryAlarm = (BoundaryGroupAlarm)alarm.getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
		}
		
		try {
			switch(field) {
			case ITagConstants.FIELD_LAST_STATUS_SAVE : // 마지막 상태값 저장유무
				{
					boolean newData = ((Boolean)newValue).booleanValue();
					if(newData == tag.isSaveLastStatus()) {
						retValue = true;
					} else {
						tag.setSaveLastStatus(newData);
						retValue = tag.isSaveLastStatus() == newData;
					}
				}
				break;
			case ITagConstants.FIELD_DATA_LENGTH : // 데이터 길이
				throw new TagFieldException("아날로그 태그는 데이터 길이를 변경할 수 없습니다.");
			case ITagConstants.FIELD_INIT_VAL : // 초기값
				{
					// Initial, minimum and maximum values are compared as doubles and stored as
					// BigDecimal.valueOf(newData), so 12 replacing a stored 12.0 counts as
					// unchanged.
					double newData = ((Number)newValue).doubleValue();
					if(newData == tag.getInitValue().doubleValue()) {
						retValue = true;
					} else {
						tag.setInitValue(BigDecimal.valueOf(newData));
						retValue = newData == tag.getInitValue().doubleValue();
					}
				}
				break;
			case ITagConstants.FIELD_ON_TEXT : // ON 문자열
				throw new TagFieldException("아날로그 태그는ON 문자열 속성이  없습니다.");
			case ITagConstants.FIELD_OFF_TEXT : // OFF 문자열
				throw new TagFieldException("아날로그 태그는OFF 문자열 속성이  없습니다.");
			case ITagConstants.FIELD_MIN_VAL : // 최저값(아날로그)
				{
					double newData = ((Number)newValue).doubleValue();
					if(newData == tag.getMinValue().doubleValue()) {
						retValue = true;
					} else {
						tag.setMinValue(BigDecimal.valueOf(newData));
						retValue = newData == tag.getMinValue().doubleValue();
					}
				}
				break;
			case ITagConstants.FIELD_MAX_VAL : // 최대값(아날로그)
				{
					double newData = ((Number)newValue).doubleValue();
					if(newData == tag.getMaxValue().doubleValue()) {
						retValue = true;
					} else {
						tag.setMaxValue(BigDecimal.valueOf(newData));
						retValue = newData == tag.getMaxValue().doubleValue();
					}
				}
				break;
			case ITagConstants.FIELD_UNIT : // 단위기호(아날로그)
				{
					// The unit may be set to null because the cast accepts it; StringUtils.equals
					// decides whether that is a change.
					String newData = (String)newValue;
					if(StringUtils.equals(newData, tag.getUnit())) {
						retValue = true;
					} else {
						tag.setUnit(newData);
						retValue = StringUtils.equals(newData, tag.getUnit());
					}
				}
				break;
			case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부
				throw new TagFieldException("런타임에서는 실태그 설정을 변경할 수 없습니다.");
			case ITagConstants.FIELD_DEVICE_NAME : // 장치명
			case ITagConstants.FIELD_DEVICE_TYPE : // 실태그 유형
			case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 데이터 타입
			case ITagConstants.FIELD_DEVICE_AREA : // 메모리블럭
			case ITagConstants.FIELD_DEVICE_ADDRESS : // 주소
			case ITagConstants.FIELD_DEVICE_BIT_POSITION : // 비트위치
			case ITagConstants.FIELD_DEVICE_ITEM : // 아이템명
			case ITagConstants.FIELD_DEADBAND : // 데드밴드
			case ITagConstants.FIELD_OSCILLATION : // 진동필터시간
			case ITagConstants.FIELD_CONVERSION_TYPE : // 변환형식
			case ITagConstants.FIELD_DEVICE_MIN : // 스케일 장치 최소
			case ITagConstants.FIELD_DEVICE_MAX : // 스케일 장치 최대
			case ITagConstants.FIELD_CONVERT_MIN : // 스케일 최소
			case ITagConstants.FIELD_OFFSET_VAL : // 비율 최소
			case ITagConstants.FIELD_CONVERT_MAX : // 스케일 최대
			case ITagConstants.FIELD_SCALE_VAL : // 비율 최대
			case ITagConstants.FIELD_FOMULA : // 변환 수식
				retValue = setDevice(adapter, field, newValue);
				break;
			case ITagConstants.FIELD_ALARM_TAG :  // 알람 사용 유무
				throw new TagFieldException("런타임시에서는 경보를 추가하거나 삭제할 수 없습니다.");
			case ITagConstants.FIELD_ALARM_TEXT : // 알람 발생 시 메시지
			case ITagConstants.FIELD_ALARM_INHIBIT_TAG : // 경보 보류 디지털태그
			case ITagConstants.FIELD_ALARM_DEADBAND : // 아날로그 그룹알람 데드밴드
			case ITagConstants.FIELD_HH_ALARM :
			case ITagConstants.FIELD_HH_LEVEL :
			case ITagConstants.FIELD_HH_GROUP :
			case ITagConstants.FIELD_HH_VAL :
			case ITagConstants.FIELD_H_ALARM :
			case ITagConstants.FIELD_H_LEVEL :
			case ITagConstants.FIELD_H_GROUP :
			case ITagConstants.FIELD_H_VAL :
			case ITagConstants.FIELD_L_ALARM :
			case ITagConstants.FIELD_L_LEVEL :
			case ITagConstants.FIELD_L_GROUP :
			case ITagConstants.FIELD_L_VAL :
			case ITagConstants.FIELD_LL_ALARM :
			case ITagConstants.FIELD_LL_LEVEL :
			case ITagConstants.FIELD_LL_GROUP :
			case ITagConstants.FIELD_LL_VAL :
				// setAlarm resets the boundary group itself after a successful change, so this
				// method has no reset step of its own.
				retValue = setAlarm(boundaryAlarm, field, newValue);
				break;
			case ITagConstants.FIELD_DIGITAL_CONDITION : // 알람 발생 유형
				// The three digital alarm fields are refused with one message, as a digital alarm
				// cannot exist on an analog tag.
				throw new TagFieldException("아날로그 태그에서 디지털 경보 속성을 지정할 수 없습니다.");
			case ITagConstants.FIELD_DIGITAL_LEVEL : // 경보 중요도
				throw new TagFieldException("아날로그 태그에서 디지털 경보 속성을 지정할 수 없습니다.");
			case ITagConstants.FIELD_DIGITAL_ALARM_GROUP : // 알람 그룹ID
				throw new TagFieldException("아날로그 태그에서 디지털 경보 속성을 지정할 수 없습니다.");
			}
	
		} catch(TagFieldException tfe) {
			throw tfe;
		} catch(Exception e) {
			throw new TagFieldException("입력한 속성 값에 오류가 있습니다.", e);			
		}
		
		return retValue;
	}
	
	
	/** 문자열 태그의 속성 필드명에 대한 값 반환
	 */
	private static final Object get(
			StringTag tag,
			int field) {
		
		// A string tag has no alarm, so alarm fields, like the digital and analog properties,
		// return null.
		Object value = null;
		
		DeviceAdapter adapter = tag.getDeviceAdapter();
		
		switch(field) {
		case ITagConstants.FIELD_LAST_STATUS_SAVE : // 마지막 상태값 저장유무
			value = tag.isSaveLastStatus();
			break;
		case ITagConstants.FIELD_DATA_LENGTH : // 데이터 길이
			value = tag.getDataLength();
			break;
		case ITagConstants.FIELD_INIT_VAL : // 초기값
			value = tag.getInitValue();
			break;
		case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부
			value = tag.isHardwareTag();
			break;
		case ITagConstants.FIELD_DEVICE_NAME : // 장치명
		case ITagConstants.FIELD_DEVICE_TYPE : // 실태그 유형
		case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 데이터 타입
		case ITagConstants.FIELD_DEVICE_AREA : // 메모리블럭
		case ITagConstants.FIELD_DEVICE_ADDRESS : // 주소
		case ITagConstants.FIELD_DEVICE_BIT_POSITION : // 비트위치
		case ITagConstants.FIELD_DEVICE_ITEM : // 아이템명
		case ITagConstants.FIELD_DEADBAND : // 데드밴드
		case ITagConstants.FIELD_OSCILLATION : // 진동필터시간
		case ITagConstants.FIELD_CONVERSION_TYPE : // 변환형식
		case ITagConstants.FIELD_DEVICE_MIN : // 스케일 장치 최소
		case ITagConstants.FIELD_DEVICE_MAX : // 스케일 장치 최대
		case ITagConstants.FIELD_CONVERT_MIN : // 스케일 최소
		case ITagConstants.FIELD_OFFSET_VAL : // 비율 최소
		case ITagConstants.FIELD_CONVERT_MAX : // 스케일 최대
		case ITagConstants.FIELD_SCALE_VAL : // 비율 최대
		case ITagConstants.FIELD_FOMULA : // 변환 수식
			value = getDevice(adapter, field);
			break;
		}
		
		return value;
	}
	
	/** 문자열 태그의 속성 필드명에 대한 값 설정
	 */
	private static final boolean set(
			StringTag tag,
			int field,
			Object newValue) throws TagFieldException {
		
		// Stays false only for field numbers without a case; every alarm field throws.
		boolean retValue = false;
		
		DeviceAdapter adapter = tag.getDeviceAdapter();
		
		try {
			switch(field) {
			case ITagConstants.FIELD_LAST_STATUS_SAVE : // 마지막 상태값 저장유무
				{
					boolean newData = ((Boolean)newValue).booleanValue();
					if(newData == tag.isSaveLastStatus()) {
						retValue = true;
					} else {
						tag.setSaveLastStatus(newData);
						retValue = tag.isSaveLastStatus() == newData;
					}
				}
				break;
			case ITagConstants.FIELD_DATA_LENGTH : // 데이터 길이
				{
					// Data length is settable only on string tags; digital and analog setters
					// throw for it. A value such as 20.7 is truncated to 20.
					int newData = ((Number)newValue).intValue();
					if(tag.getDataLength() == newData) {
						retValue = true;
					} else {
						tag.setDataLength(newData);
						retValue = tag.getDataLength() == newData;
					}
				}
				break;
			case ITagConstants.FIELD_INIT_VAL : // 초기값
				{
					// The initial value must be a String or null; a Number fails the cast and
					// comes back as the generic TagFieldException.
					String newData = (String)newValue;
					if(StringUtils.equals(newData, tag.getInitValue())) {
						retValue = true;
					} else {
						tag.setInitValue(newData);
						retValue = StringUtils.equals(newData, tag.getInitValue());
					}
				}
				break;
			case ITagConstants.FIELD_ON_TEXT : // ON 문자열
				throw new TagFieldException("문자열 태그는ON 문자열 속성이  없습니다.");
			case ITagConstants.FIELD_OFF_TEXT : // OFF 문자열
				throw new TagFieldException("문자열 태그는OFF 문자열 속성이  없습니다.");
			case ITagConstants.FIELD_MIN_VAL : // 최저값(아날로그)
				throw new TagFieldException("문자열 태그는최소값 속성이  없습니다.");
			case ITagConstants.FIELD_MAX_VAL : // 최대값(아날로그)
				throw new TagFieldException("문자열 태그는최대값 속성이  없습니다.");
			case ITagConstants.FIELD_UNIT : // 단위기호(아날로그)
				throw new TagFieldException("문자열 태그는단위기호 속성이  없습니다.");
			case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부
				throw new TagFieldException("런타임에서는 실태그 설정을 변경할 수 없습니다.");
			case ITagConstants.FIELD_DEVICE_NAME : // 장치명
			case ITagConstants.FIELD_DEVICE_TYPE : // 실태그 유형
			case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 데이터 타입
			case ITagConstants.FIELD_DEVICE_AREA : // 메모리블럭
			case ITagConstants.FIELD_DEVICE_ADDRESS : // 주소
			case ITagConstants.FIELD_DEVICE_BIT_POSITION : // 비트위치
			case ITagConstants.FIELD_DEVICE_ITEM : // 아이템명
			case ITagConstants.FIELD_DEADBAND : // 데드밴드
			case ITagConstants.FIELD_OSCILLATION : // 진동필터시간
			case ITagConstants.FIELD_CONVERSION_TYPE : // 변환형식
			case ITagConstants.FIELD_DEVICE_MIN : // 스케일 장치 최소
			case ITagConstants.FIELD_DEVICE_MAX : // 스케일 장치 최대
			case ITagConstants.FIELD_CONVERT_MIN : // 스케일 최소
			case ITagConstants.FIELD_OFFSET_VAL : // 비율 최소
			case ITagConstants.FIELD_CONVERT_MAX : // 스케일 최대
			case ITagConstants.FIELD_SCALE_VAL : // 비율 최대
			case ITagConstants.FIELD_FOMULA : // 변환 수식
				retValue = setDevice(adapter, field, newValue);
				break;
			case ITagConstants.FIELD_ALARM_TAG :  // 알람 사용 유무
			case ITagConstants.FIELD_ALARM_TEXT : // 알람 발생 시 메시지
			case ITagConstants.FIELD_ALARM_INHIBIT_TAG : // 경보 보류 디지털태그
			case ITagConstants.FIELD_DIGITAL_CONDITION : // 알람 발생 유형
			case ITagConstants.FIELD_DIGITAL_LEVEL : // 경보 중요도
			case ITagConstants.FIELD_DIGITAL_ALARM_GROUP : // 알람 그룹ID
			case ITagConstants.FIELD_ALARM_DEADBAND : // 아날로그 그룹알람 데드밴드
			case ITagConstants.FIELD_HH_ALARM :
			case ITagConstants.FIELD_HH_LEVEL :
			case ITagConstants.FIELD_HH_GROUP :
			case ITagConstants.FIELD_HH_VAL :
			case ITagConstants.FIELD_H_ALARM :
			case ITagConstants.FIELD_H_LEVEL :
			case ITagConstants.FIELD_H_GROUP :
			case ITagConstants.FIELD_H_VAL :
			case ITagConstants.FIELD_L_ALARM :
			case ITagConstants.FIELD_L_LEVEL :
			case ITagConstants.FIELD_L_GROUP :
			case ITagConstants.FIELD_L_VAL :
			case ITagConstants.FIELD_LL_ALARM :
			case ITagConstants.FIELD_LL_LEVEL :
			case ITagConstants.FIELD_LL_GROUP :
			case ITagConstants.FIELD_LL_VAL :
				// A string tag has no alarm, so every alarm field, digital or analog, is refused
				// with one message.
				throw new TagFieldException("문자열 태그에는 경보 속성이 존재하지 않습니다.");
			}
	
		} catch(TagFieldException tfe) {
			throw tfe;
		} catch(Exception e) {
			throw new TagFieldException("입력한 속성 값에 오류가 있습니다.", e);			
		}
		
		return retValue;
	}
	

	
	/** 배열 태그의 속성 필드명에 대한 값 반환
	 */
	private static final Object get(
			ArrayTag tag,
			int field) {
		
		// Array tags expose no type-specific fields here, so every such field reads as null.
		Object value = null;
		
		return value;
	}
	
	
	/** 배열 태그의 속성 필드명에 대한 값 설정
	 */
	private static final boolean set(
			ArrayTag tag,
			int field,
			Object newValue) throws TagFieldException {
		
		// No array-specific field can be set; the call reports false without throwing.
		boolean retValue = false;
		return retValue;
	}
	
	/** 속성 필드명에 의한 값 반환
	 */	
	public static final Object get(Tag tag, int field) {
		
		Object value = null;
		
		// A field number outside FIELD_NAMES returns null before the tag is used, so for example
		// -1 or a number past the last name never reaches the type dispatch.
		if(field < 0 || field >= ITagConstants.FIELD_NAMES.length) {
			return value;
		}
		
		// Marks the fields common to every tag, which are answered here without looking at the tag
		// type.
		boolean isCommon = false;
		switch(field) {
		case ITagConstants.FIELD_TYPE : // 태그 유형(0)
			value = tag.getTagType();
			isCommon = true;
			break;
		case ITagConstants.FIELD_GROUP : // 그룹명(1)
			value = tag.getGroup();
			isCommon = true;
			break;
		case ITagConstants.FIELD_NAME : // 태그명(2)
			value = tag.getName();
			isCommon = true;
			break;
		case ITagConstants.FIELD_NODE : // 노드ID(3)
			value = tag.getNode();
			isCommon = true;
			break;
		case ITagConstants.FIELD_DESCRIPTION : // 설명(4)
			value = tag.getDescription();
			isCommon = true;
			break;
		case ITagConstants.FIELD_INDIRECT : // 간접태그 여부(5)
			value = tag.isIndirect();
			isCommon = true;
			break;
		case ITagConstants.FIELD_DATA_TYPE : // 태그 데이터 타입(6)
			value = tag.getDataType();
			isCommon = true;
			break;
		case ITagConstants.FIELD_ID : // 태그키값(56)
			value = tag.getKey();
			isCommon = true;
			break;
		case ITagConstants.FIELD_BAD_STATE : // 태그데이터 상태값(57)
			// A group tag is not a DataTag, so its bad state is left null instead of casting; it
			// still counts as common, so the type dispatch is skipped.
			if(tag.getTagType() != ITagConstants.GROUP) {
				value = ((DataTag)tag).isBad();
			}
			isCommon = true;
			break;
		}
		if(isCommon) { return value; }

		// Only the four data tag types are dispatched; a group tag asking for a non-common field
		// gets null.
		switch(tag.getTagType()) {
		case ITagConstants.DIGITAL : // 디지털
			value = get((DigitalTag)tag, field);
			break;
		case ITagConstants.ANALOG : // 아날로그
			value = get((AnalogTag)tag, field);
			break;
		case ITagConstants.STRING : // 문자열
			value = get((StringTag)tag, field);
			break;
		case ITagConstants.ARRAY : // 배열
			value = get((ArrayTag)tag, field);
			break;
		}
		return value;
	}

	/** 속성 필드명에 의한 값 설정
	 */
	public static final boolean set(Tag tag, int field, Object newValue) throws TagFieldException {

		boolean retValue = false;
		
		// An out-of-range field number reports false without throwing, so callers cannot tell it
		// from a refused value.
		if(field < 0 || field >= ITagConstants.FIELD_NAMES.length) {
			return retValue;
		}
		
		boolean isCommon = false;
		switch(field) {
		case ITagConstants.FIELD_TYPE : // 태그 유형(0)
			isCommon = true;
			break;
		case ITagConstants.FIELD_GROUP : // 그룹명(1)
			isCommon = true;
			break;
		case ITagConstants.FIELD_NAME : // 태그명(2)
			isCommon = true;
			break;
		case ITagConstants.FIELD_NODE : // 노드ID(3)
			isCommon = true;
			break;
		case ITagConstants.FIELD_DESCRIPTION : // 설명(4)
			// The description is the only common field changed here; null clears it, and the
			// result checks that it now reads as null.
			if(null == newValue) {
				tag.setDescription(null);
				retValue = tag.getDescription() == null;
			} else if(newValue instanceof String) {
				tag.setDescription((String)newValue);
				retValue = newValue.equals(tag.getDescription());
			}
			isCommon = true;
			break;
		case ITagConstants.FIELD_INDIRECT : // 간접태그 여부(5)
			isCommon = true;
			break;
		case ITagConstants.FIELD_DATA_TYPE : // 태그 데이터 타입(6)
			isCommon = true;
			break;
		case ITagConstants.FIELD_ID : // 태그키값(56)
			isCommon = true;
			break;
		case ITagConstants.FIELD_BAD_STATE : // 태그데이터 상태값(57)
			isCommon = true;
			break;
		}
		// Type, group, name, node, indirect flag, data type, key and bad state are fixed, so they
		// return false here before any type-specific setter sees them.
		if(isCommon) { return retValue; }

		// A group tag reaching here with a non-common field gets false, as no case matches its
		// type.
		switch(tag.getTagType()) {
		case ITagConstants.DIGITAL : // 디지털
			retValue = set((DigitalTag)tag, field, newValue);
			break;
		case ITagConstants.ANALOG : // 아날로그
			retValue = set((AnalogTag)tag, field, newValue);
			break;
		case ITagConstants.STRING : // 문자열
			retValue = set((StringTag)tag, field, newValue);
			break;
		case ITagConstants.ARRAY : // 배열
			retValue = set((ArrayTag)tag, field, newValue);
			break;
		}
		
		return retValue;
	}
	
    /** 태그 정보의 지정한 속성에 대한 업데이트 쿼리 생성
     */
    public static final String getFieldUpdateQuery(Tag tag, int field) {

        // Built in three passes that must stay in this order: the first switch picks the device
        // table, the second picks the alarm table, the alarm objects and alarmType, and the third
        // reads the value from those objects and may clear the table. A query comes back only when
        // table, column and key are all set; otherwise the result is null.
        String query = null;
        
        String table = null;
        String column = null;
        String value = null;
        String keyValue = null;

        // 태그키
        keyValue = tag.getKey();

        // 지정한 필드에 대한 업데이트 가능 여부 확인
		TagFieldException tke = TagFieldException.getFieldUpdateException(tag, field);
		// A field that TagFieldException.getFieldUpdateException rejects is reported only on
		// standard error; the caller just receives null.
		if(null != tke) {
			System.err.println(tke.getMessage());
			return null;
		}
        
		// Taken straight from the field number, so the null entries 15, 17 and 31 leave column
		// null and end with no query.
		column = TABLE_COLUMN_NAMES[field];
		
		DeviceAdapter device = null;
		DigitalTagAlarm dAlarm = null;
		BoundaryGroupAlarm aAlarm = null;
		BoundaryTagAlarm bHH = null;
		BoundaryTagAlarm bH = null;
		BoundaryTagAlarm bL = null;
		BoundaryTagAlarm bLL = null;
		// Stays -1 unless an alarm field is reached, and it is used only for rows filtered by
		// ALARM_TYPE.
		int alarmType = -1;
		// Set by the third switch for fields stored once per tag, so the alarm update drops the
		// ALARM_TYPE condition.
		boolean noHavingAlarmType = false;
		
		switch(field) {
		case ITagConstants.FIELD_DEADBAND: // 데드밴드
		case ITagConstants.FIELD_OSCILLATION: // 진동필터시간
		case ITagConstants.FIELD_CONVERSION_TYPE: // 변환형식
		case ITagConstants.FIELD_DEVICE_MIN: // 스케일 장치 최소
		case ITagConstants.FIELD_DEVICE_MAX: // 스케일 장치 최대
		case ITagConstants.FIELD_CONVERT_MIN: // 스케일 최소
		case ITagConstants.FIELD_CONVERT_MAX: // 스케일 최대
		case ITagConstants.FIELD_FOMULA: // 변환 수식
		case ITagConstants.FIELD_SCALE_VAL: // 비율 최대
		case ITagConstants.FIELD_OFFSET_VAL: // 비율 최소
			// These device fields read the adapter here because the third switch needs it for
			// their values; a device field that isn't listed here (16 to 22) never gets a table.
			device = ((DataTag)tag).getDeviceAdapter();
			// Adapter types other than map and item leave table null, so no query is built for
			// them.
			switch(device.getDeviceAdapterType()) {
			case DeviceAdapter.ADAPTER_TYPE_MAP: // 맵 장치
				table = MAP_DEVICE_TABLE;
				break;
			case DeviceAdapter.ADAPTER_TYPE_ITEM: // 아이템 장치
				table = ITEM_DEVICE_TABLE;
				break;
			}
			break;
		}
		
		switch(field) {
		case ITagConstants.FIELD_ALARM_TEXT:
		case ITagConstants.FIELD_ALARM_INHIBIT_TAG:
		case ITagConstants.FIELD_DIGITAL_CONDITION:
		case ITagConstants.FIELD_DIGITAL_LEVEL:
		case ITagConstants.FIELD_DIGITAL_ALARM_GROUP:
		case ITagConstants.FIELD_ALARM_DEADBAND:
		case ITagConstants.FIELD_HH_LEVEL:
		case ITagConstants.FIELD_HH_GROUP:
		case ITagConstants.FIELD_HH_VAL:
		case ITagConstants.FIELD_H_LEVEL:
		case ITagConstants.FIELD_H_GROUP:
		case ITagConstants.FIELD_H_VAL:
		case ITagConstants.FIELD_L_LEVEL:
		case ITagConstants.FIELD_L_GROUP:
		case ITagConstants.FIELD_L_VAL:
		case ITagConstants.FIELD_LL_LEVEL:
		case ITagConstants.FIELD_LL_GROUP:
		case ITagConstants.FIELD_LL_VAL:
			// Set for all alarm fields before the tag type is checked; fields the third switch
			// cannot serve clear it again.
			table = ALARM_TABLE;
			TagAlarm obj = ((DataTag)tag).getAlarm();
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL: // 디지털
				dAlarm = (DigitalTagAlarm)obj;
				// The digital row is selected by the alarm's current type, which the type field
				// itself may just have changed, hence the TAG_ID-only update for that field.
				alarmType = dAlarm.getType();
				break;
			case ITagConstants.ANALOG: // 아날로그
				aAlarm = (BoundaryGroupAlarm)((AnalogGroupAlarm)obj).getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
				bHH = aAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
				bH = aAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
				bL = aAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
				bLL = aAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
				// Works because the field numbers ascend level by level: HH up to FIELD_HH_VAL,
				// then H up to FIELD_H_VAL, then L up to FIELD_L_VAL, LL after. With the numbering
				// in getFieldDataType, FIELD_H_GROUP (44) is above 41 and not above 45, so it gets
				// TYPE_HI. The group fields 32, 33 and 37 also get TYPE_HIHI, but
				// noHavingAlarmType keeps it out of their query.
				alarmType = field <= ITagConstants.FIELD_HH_VAL ? IAlarmConstants.TYPE_HIHI : field <= ITagConstants.FIELD_H_VAL ? IAlarmConstants.TYPE_HI : field <= ITagConstants.FIELD_L_VAL ? IAlarmConstants.TYPE_LO : IAlarmConstants.TYPE_LOLO;
				break;
			}
			break;
		}
        
        switch(field) {
        // None of these fields receives a table in any switch, so the method returns null for
        // them.
        case ITagConstants.FIELD_TYPE : // 태그유형
        case ITagConstants.FIELD_GROUP : // 그룹명
        case ITagConstants.FIELD_NAME : // 태그명
        case ITagConstants.FIELD_NODE : // 노드ID
        case ITagConstants.FIELD_INDIRECT : // 간접태그 여부
        case ITagConstants.FIELD_DATA_TYPE : // 태그데이터 유형
        case ITagConstants.FIELD_HH_ALARM : // HH 경보 사용유무
        case ITagConstants.FIELD_H_ALARM : // H 경보 사용유무
        case ITagConstants.FIELD_L_ALARM : // L 경보 사용유무
        case ITagConstants.FIELD_LL_ALARM : // LL 경보 사용유무
        	// 변경 안됨
            break;
        case ITagConstants.FIELD_DESCRIPTION: // 태그 설명
            table = MASTER_TABLE;
            value = tag.getDescription();
            // Strings are quoted here because the template pastes value in as it is; a null
            // description stays null and the query sets the column to NULL.
            if(null != value) { value = getDbFormatString(value); }
            break;
        case ITagConstants.FIELD_LAST_STATUS_SAVE: // 마지막 상태값 저장유무
        	// A group tag has no stored last status, so table stays null. Data tags write 'Y' or
        	// 'N' through getDbYnFormatBoolean.
        	if(ITagConstants.GROUP != tag.getTagType()) {
                table = MASTER_TABLE;
                value = getDbYnFormatBoolean(((DataTag)tag).isSaveLastStatus());
        	}
            break;
        case ITagConstants.FIELD_DATA_LENGTH: // 데이터 길이
            // Only string tags store a data length; for digital and analog tags table stays null
            // and no query is built.
            if(ITagConstants.STRING == tag.getTagType()) {
                table = MASTER_TABLE;
                value = Integer.toString(((DataTag)tag).getDataLength());
            }
            break;
        case ITagConstants.FIELD_INIT_VAL: // 초기값
            table = MASTER_TABLE;
            switch(tag.getTagType()) {
            case ITagConstants.DIGITAL: // 디지털
                // Prefixing turns "_INIT_VAL" into DIGITAL_INIT_VAL; a true initial value is
                // written as 1 and false as 0.
                column = "DIGITAL" + column;
                value = Integer.toString(((DigitalTag)tag).getInitValue() ? 1:0);
                break;
            case ITagConstants.ANALOG: // 아날로그
                column = "ANALOG" + column;
                // The analog initial value is a BigDecimal written by its toString as a bare
                // number, for example 12.5.
                value = ((AnalogTag)tag).getInitValue().toString();
                break;
            case ITagConstants.STRING: // 문자열
                column = "STRING" + column;
                value = ((StringTag)tag).getInitValue();
                if(null != value) { value = getDbFormatString(value); }
                break;
            }
            break;
        case ITagConstants.FIELD_ON_TEXT: // ON 문자열
            table = MASTER_TABLE;
            value = ((DigitalTag)tag).getOnText();
            if(null != value) { value = getDbFormatString(value); }
            break;
        case ITagConstants.FIELD_OFF_TEXT: // OFF 문자열
            table = MASTER_TABLE;
            value = ((DigitalTag)tag).getOffText();
            if(null != value) { value = getDbFormatString(value); }
            break;
        case ITagConstants.FIELD_MIN_VAL: // 최저값(아날로그)
            table = MASTER_TABLE;
            value = ((AnalogTag)tag).getMinValue().toString();
            break;
        case ITagConstants.FIELD_MAX_VAL: // 최대값(아날로그)
            table = MASTER_TABLE;
            value = ((AnalogTag)tag).getMaxValue().toString();
            break;
        case ITagConstants.FIELD_UNIT: // 단위 기호(아날로그)
            table = MASTER_TABLE;
            value = ((AnalogTag)tag).getUnit();
            if(null != value) { value = getDbFormatString(value); }
            break;
        case ITagConstants.FIELD_DEVICE_TAG: // 실태그 여부
        	// The device tag flag and the device identity fields are never written at runtime, so
        	// they end with table null and no query.
        	table = null;
        	break;
        case ITagConstants.FIELD_DEVICE_NAME: // 장치 ID
        	table = null;
        	break;
        case ITagConstants.FIELD_DEVICE_TYPE: // 디바이스 어댑터 유형
        	table = null;
        	break;
        case ITagConstants.FIELD_DEVICE_DATA_TYPE: // 디바이스 데이터 유형
        	table = null;
        	break;
        case ITagConstants.FIELD_DEVICE_AREA: // Memory Block
            table = null;
        	break;
        case ITagConstants.FIELD_DEVICE_ADDRESS: // Address
            table = null;
        	break;
        case ITagConstants.FIELD_DEVICE_BIT_POSITION: // Bit Position
            table = null;
        	break;
        case ITagConstants.FIELD_DEVICE_ITEM: // 아이템 명
            table = null;
        	break;
        case ITagConstants.FIELD_DEADBAND: // 데드밴드
            // The device table was already chosen by the first switch. A null deadband leaves
            // value null, which the format call prints as null, so the column is set to NULL.
            if(null == device.getDeadband()) {
            	value = null;
            } else {
                value = device.getDeadband().toString();
            }
            break;
        case ITagConstants.FIELD_OSCILLATION: // 진동필터시간
            value = Integer.toString(device.getOscillationTime());
            break;
        case ITagConstants.FIELD_CONVERSION_TYPE: // 변환형식
            value = Integer.toString(device.getConversionType());
            break;
        case ITagConstants.FIELD_DEVICE_MIN: // 스케일 장치 최소
            // Outside CONVERSION_MINMAX value stays null while the table and column stay set, so
            // the generated query writes NULL into the raw minimum column.
            if(device.getConversionType() == ITagConstants.CONVERSION_MINMAX) {
                value = device.getScaleRawMin().toString();
            }
            break;
        case ITagConstants.FIELD_DEVICE_MAX: // 스케일 장치 최대
            if(device.getConversionType() == ITagConstants.CONVERSION_MINMAX) {
                value = device.getScaleRawMax().toString();
            }
            break;
        case ITagConstants.FIELD_CONVERT_MIN: // 최소값
        case ITagConstants.FIELD_OFFSET_VAL: // 비율 최소값
            // Scale minimum and ratio minimum share scaleMin, so both field numbers write the same
            // value, each to its own column from TABLE_COLUMN_NAMES.
            if((device.getConversionType() == ITagConstants.CONVERSION_MINMAX)
                || (device.getConversionType() == ITagConstants.CONVERSION_SCALE_OFFSET)) {
                value = device.getScaleMin().toString();
            }
            break;
        case ITagConstants.FIELD_CONVERT_MAX: // 스케일 최대
        case ITagConstants.FIELD_SCALE_VAL: // 비율 최대값
            if((device.getConversionType() == ITagConstants.CONVERSION_MINMAX)
                    || (device.getConversionType() == ITagConstants.CONVERSION_SCALE_OFFSET)) {
                value = device.getScaleMax().toString();
            }
            break;
        case ITagConstants.FIELD_FOMULA: // 변환 수식
            if(device.getConversionType() == ITagConstants.CONVERSION_FOMULA) {
                value = device.getConversionFomula();
                if(null != value) { value = getDbFormatString(value); }
            }
            break;
        // Whether an alarm exists is not written from here; table null means no query.
        case ITagConstants.FIELD_ALARM_TAG: // 알람 사용유무
            table = null;
            break;
        case ITagConstants.FIELD_ALARM_TEXT: // 경보 발생 시 메시지
            switch(tag.getTagType()) {
            case ITagConstants.DIGITAL: // 디지털
                value = dAlarm.getMessage();
                break;
            case ITagConstants.ANALOG: // 아날로그
            	// An analog tag keeps its message and inhibit tag once per tag, so the row is
            	// matched by TAG_ID alone; a digital tag's row is matched by its alarm type.
            	noHavingAlarmType = true;
                value = aAlarm.getMessage();
                break;
            }
            if(null != value) { value = getDbFormatString(value); }
            break;
        case ITagConstants.FIELD_ALARM_INHIBIT_TAG: // 경보 보류 디지털태그
            switch(tag.getTagType()) {
            case ITagConstants.DIGITAL: // 디지털
                value = dAlarm.getInhibitTagName();
                break;
            case ITagConstants.ANALOG: // 아날로그
            	noHavingAlarmType = true;
                value = aAlarm.getInhibitTagName();
                break;
            }
            if(null != value) { value = getDbFormatString(value); }
            break;
        case ITagConstants.FIELD_DIGITAL_CONDITION: // 경보 발생 유형
            // The row still holds the old type, so it is found by TAG_ID alone; a digital tag
            // has one alarm row.
            noHavingAlarmType = true;
            value = Integer.toString(dAlarm.getType());
            break;
        case ITagConstants.FIELD_DIGITAL_LEVEL: // 경보 중요도
            // Level and group of a digital alarm use the alarm-type filter, with alarmType taken
            // from the current alarm in the second switch.
            value = Integer.toString(dAlarm.getImportanceLevel());
            break;
        case ITagConstants.FIELD_DIGITAL_ALARM_GROUP: // 알람 그룹ID
            value = dAlarm.getGroup();
            if(null != value) { value = getDbFormatString(value); }
            break;
        case ITagConstants.FIELD_ALARM_DEADBAND: // 아날로그 그룹 알람 데드밴드
    		noHavingAlarmType = true;
    		// Stored once per tag, so the TAG_ID-only form is used; a null deadband becomes NULL
    		// in the column.
    		if(aAlarm.getDeadband() == null) {
            	value = null;
            } else {
                value = aAlarm.getDeadband().toString();
            }
            break;
        case ITagConstants.FIELD_HH_LEVEL: // HH 경보 중요도
            // A level that is not configured clears the table, so no query tries to update a row
            // that may not exist.
            if(null != bHH) {
                value = Integer.toString(bHH.getImportanceLevel());
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_HH_GROUP: // HH 알람 그룹ID
            if(null != bHH) {
                value = bHH.getGroup();
                if(null != value) { value = getDbFormatString(value); }
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_HH_VAL: // HH 경보 발생 경계값
            if(null != bHH) {
                value = bHH.getBoundaryValue().toString();
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_H_LEVEL: // H 경보 중요도
            if(null != bH) {
                value = Integer.toString(bH.getImportanceLevel());
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_H_GROUP: // H 알람 그룹ID
            if(null != bH) {
                value = bH.getGroup();
                if(null != value) { value = getDbFormatString(value); }
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_H_VAL: // H 경보 발생 경계값
            if(null != bH) {
                value = bH.getBoundaryValue().toString();
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_L_LEVEL: // L 경보 중요도
            if(null != bL) {
                value = Integer.toString(bL.getImportanceLevel());
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_L_GROUP: // L 알람 그룹ID
            if(null != bL) {
                value = bL.getGroup();
                if(null != value) { value = getDbFormatString(value); }
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_L_VAL: // L 경보 발생 경계값
            if(null != bL) {
                value = bL.getBoundaryValue().toString();
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_LL_LEVEL: // LL 경보 중요도
            if(null != bLL) {
                value = Integer.toString(bLL.getImportanceLevel());
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_LL_GROUP: // LL 알람 그룹ID
            if(null != bLL) {
                value = bLL.getGroup();
                if(null != value) { value = getDbFormatString(value); }
            } else {
                table = null;
            }
            break;
        case ITagConstants.FIELD_LL_VAL: // LL 경보 발생 경계값
            if(null != bLL) {
                value = bLL.getBoundaryValue().toString();
            } else {
                table = null;
            }
            break;
        default:
            // Any field number not listed, such as the key or bad state, clears the table, so no
            // query is built.
            table = null;
            break;
        }
        
        // The key is checked because the template needs it; a null key gives null even when table
        // and column are known.
        if(null != table && null != column && null != keyValue) {
            if(table.equals(ALARM_TABLE)) {
            	// Analog group fields (32, 33 and 37 on an analog tag) and the digital alarm type
            	// (34) are keyed by TAG_ID alone. Every other alarm row is also filtered by
            	// alarmType, which is taken from the digital alarm or the boundary row code in the
            	// second switch.
            	if(noHavingAlarmType) { // 아날로그 그룹알람 필드, 디지털 경보 발생 유형
                    query = String.format(
                            UPDATE_QUERY,
                            table, column, value, keyValue.replace("'", "''"));
            	} else { // 디지털 알람 필드
                    query = String.format(
                            UPDATE_ALARM_QUERY,
                            table, column, value, keyValue.replace("'", "''"), alarmType);
            	}
            } else { // 일반 필드
                // For example, key TAG001 and description it's give UPDATE HM_TAG_DIC SET
                // TAG_DESCRIPTION = 'it''s' WHERE TAG_ID = 'TAG001'.
                query = String.format(
                        UPDATE_QUERY,
                        table, column, value, keyValue.replace("'", "''"));
            }
        }
        return query;
    }


    /** DB 쿼리문에 사용할 스트링 포맷
     */
    public static final String getDbFormatString(String orgStr) {
        // 작은따옴표는 SQL 문자열 리터럴 규칙에 따라 두 번 써서 이스케이프
        return "\'" + String.valueOf(orgStr).replace("'", "''") + "\'";
    }

    /** DB 쿼리문에 사용할 Y/N 포맷
     */
    public static final String getDbYnFormatBoolean(boolean value) {
        // The quotes are part of the result, so it can be placed straight into the value slot of
        // an UPDATE as an SQL string literal, for example 'Y' for true.
        return value ? "\'Y\'" : "\'N\'";
    }
    
    /** 속성 필드명에 의한 자료형 반환
     */
    public static final int getFieldDataType(Tag tag, int field) {
    	
		// Any field number without a case, such as the key-free bad state, keeps
		// TAG_DATATYPE_NULL, which the three-argument isAvailableSetField treats as not settable.
		int dataType = ITagConstants.TAG_DATATYPE_NULL;
		// 0:bool, 1:int, 2:double, 3:String
		
		switch(field) {
		case ITagConstants.FIELD_TYPE : //태그 유형 0
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_GROUP : // 그룹명 1
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_NAME : // 태그명 2
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_NODE : // 노드ID 3
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_DESCRIPTION : // 설명 4
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_INDIRECT : // 간접태그 여부 5
			dataType = ITagConstants.TAG_DATATYPE_DIGITAL;
			break;
		case ITagConstants.FIELD_DATA_TYPE : //태그 데이터 타입 6
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_LAST_STATUS_SAVE : //마지막 상태값 저장유무 7
			dataType = ITagConstants.TAG_DATATYPE_DIGITAL;
			break;
		case ITagConstants.FIELD_DATA_LENGTH : //문자열 길이 8
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_INIT_VAL : // 초기값 9
			// The initial value takes the tag's own data type, so it matches the tag: boolean for
			// digital, numeric for analog, string for string. An array tag or a null tag leaves
			// TAG_DATATYPE_NULL.
			if(null != tag) {
				switch(tag.getTagType()) {
				case ITagConstants.DIGITAL:
				case ITagConstants.ANALOG:
				case ITagConstants.STRING:
					dataType = tag.getDataType();
					break;
				case ITagConstants.ARRAY:
					break;
				}
			}
			break;
		case ITagConstants.FIELD_ON_TEXT : // ON 문자열 10
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_OFF_TEXT : // OFF 문자열 11
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_MIN_VAL : // 최저값(아날로그) 12
			// Minimum and maximum have a type only on analog tags, following the tag's data type;
			// every other tag type leaves TAG_DATATYPE_NULL.
			if(null != tag) {
				switch(tag.getTagType()) {
				case ITagConstants.ANALOG:
					dataType = tag.getDataType();
					break;
				case ITagConstants.DIGITAL:
				case ITagConstants.STRING:
				case ITagConstants.ARRAY:
					break;
				}
			}
			break;
		case ITagConstants.FIELD_MAX_VAL : // 최대값(아날로그) 13
			if(null != tag) {
				switch(tag.getTagType()) {
				case ITagConstants.ANALOG:
					dataType = tag.getDataType();
					break;
				case ITagConstants.DIGITAL:
				case ITagConstants.STRING:
				case ITagConstants.ARRAY:
					break;
				}
			}
			break;
		case ITagConstants.FIELD_UNIT : // 단위기호(아날로그) 14
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부 15
			dataType = ITagConstants.TAG_DATATYPE_DIGITAL;
			break;
		case ITagConstants.FIELD_DEVICE_NAME : // 장치 ID 16
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_DEVICE_TYPE : // 디바이스 어댑터 유형 17
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 디바이스 데이터 유형 18
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_DEVICE_AREA : // Memory Block 19
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_DEVICE_ADDRESS : // Address 20
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_DEVICE_BIT_POSITION : // Bit Position 21
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_DEVICE_ITEM : // 아이템 명 22
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_DEADBAND: // 데드밴드 23
		case ITagConstants.FIELD_OSCILLATION: // 진동필터시간 24
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_CONVERSION_TYPE: // 변환형식 25
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		// The conversion limits and all boundary values are reported as REAL, matching the Number
		// check and double conversion used when they are set.
		case ITagConstants.FIELD_DEVICE_MIN: // 스케일 장치 최소 26
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_DEVICE_MAX: // 스케일 장치 최대 27
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_CONVERT_MIN: // 최소값 28
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_CONVERT_MAX: // 최대값 29
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_FOMULA: // 변환 수식 30
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_ALARM_TAG: // 알람 사용유무 31
			dataType = ITagConstants.TAG_DATATYPE_DIGITAL;
			break;
		case ITagConstants.FIELD_ALARM_TEXT: // 경보 발생 시 메시지 32
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_ALARM_INHIBIT_TAG: // 경보 보류 디지털태그 33
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_DIGITAL_CONDITION: // 경보 발생 유형 34
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_DIGITAL_LEVEL: // 경보 중요도 35
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_DIGITAL_ALARM_GROUP: // 알람 그룹ID 36
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_ALARM_DEADBAND: // 아날로그 그룹알람 데드밴드 37
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_HH_ALARM: // HH 경보 사용유무 38
			dataType = ITagConstants.TAG_DATATYPE_DIGITAL;
			break;
		case ITagConstants.FIELD_HH_LEVEL: // HH 경보 중요도 39
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_HH_GROUP: // HH 경보 그룹ID 40
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_HH_VAL: // HH 경보 발생 경계값 41
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_H_ALARM: // H 경보 사용유무 42
			dataType = ITagConstants.TAG_DATATYPE_DIGITAL;
			break;
		case ITagConstants.FIELD_H_LEVEL: // H 경보 중요도 43
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_H_GROUP: // H 경보 그룹ID 44
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_H_VAL: // H 경보 발생 경계값 45
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_L_ALARM: // L 경보 사용유무 46
			dataType = ITagConstants.TAG_DATATYPE_DIGITAL;
			break;
		case ITagConstants.FIELD_L_LEVEL: // L 경보 중요도 47
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_L_GROUP: // L 경보 그룹ID 48
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_L_VAL: // L 경보 발생 경계값 49
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_LL_ALARM: // LL 경보 사용유무 50
			dataType = ITagConstants.TAG_DATATYPE_DIGITAL;
			break;
		case ITagConstants.FIELD_LL_LEVEL: // LL 경보 중요도 51
			dataType = ITagConstants.TAG_DATATYPE_INTEGER;
			break;
		case ITagConstants.FIELD_LL_GROUP: // LL 경보 그룹ID 52
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		case ITagConstants.FIELD_LL_VAL: // LL 경보 발생 경계값 53
			dataType = ITagConstants.TAG_DATATYPE_REAL;
			break;
		case ITagConstants.FIELD_ID: // 태그키값 56
			dataType = ITagConstants.TAG_DATATYPE_STRING;
			break;
		}
		
		return dataType;
	}


	/** 속성 필드명에 대한 가져오기 가능 여부 확인
	 */
	public static final boolean isAvailableGetField(Tag tag, int field) {
		
		// A null tag is never readable, whatever the field number.
		if(null == tag) { return false; }
		
		// Starts true, so any field number without a case, such as the bad state, is reported as
		// readable.
		boolean isGetField = true;
		
		int tagType = tag.getTagType();
		
		// Group tags are not DataTags; they are given neither adapter nor alarm instead of being
		// cast.
		DeviceAdapter device = ITagConstants.GROUP == tagType ?
				null:((DataTag)tag).getDeviceAdapter();
		TagAlarm alarm = ITagConstants.GROUP == tagType ?
				null:((DataTag)tag).getAlarm();
		
		boolean isHavingDeviceAdapter = null != device;
		boolean isHavingAlarm = null != alarm;
		
		// 0 is only a filler; every check below that reads conversionType also requires
		// isHavingDeviceAdapter.
		int conversionType = isHavingDeviceAdapter ?
				device.getConversionType() : 0;
		
		BoundaryGroupAlarm analogAlarm = null;
		
		if(isHavingAlarm) {
			switch(tagType) {
			case ITagConstants.DIGITAL:
				break;
			case ITagConstants.ANALOG:
				try {
					// An analog tag counts as having an alarm only when its boundary group exists
					// and is in use. A failed cast or lookup is printed and treated as no alarm,
					// so the check itself never throws.
					analogAlarm = (BoundaryGroupAlarm)
							((AnalogGroupAlarm)alarm).getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
					if(null == analogAlarm || !analogAlarm.isUse()) {
						isHavingAlarm = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isHavingAlarm = false;
				}
				break;
			case ITagConstants.STRING:
				break;
			case ITagConstants.ARRAY:
				break;
			}
		}
		
		switch(field) {
		case ITagConstants.FIELD_TYPE : // 태그유형 필드
		case ITagConstants.FIELD_GROUP : // 그룹명 필드
		case ITagConstants.FIELD_NAME : // 태그명 필드
		case ITagConstants.FIELD_NODE : // 노드ID 필드
		case ITagConstants.FIELD_DESCRIPTION : // 태그 설명 필드
		case ITagConstants.FIELD_INDIRECT : // 간접태그 여부 필드
		case ITagConstants.FIELD_DATA_TYPE : // 태그 데이터 타입 필드
		case ITagConstants.FIELD_LAST_STATUS_SAVE : // 마지막 상태값 저장유무
		case ITagConstants.FIELD_ID : // 태그키값 56
			isGetField = true;
			break;
		case ITagConstants.FIELD_DATA_LENGTH : // 데이터 길이 필드
			// Only string tags report a data length, matching getFieldUpdateQuery, which writes it
			// only for them.
			isGetField = ITagConstants.STRING == tagType; // 문자열 태그인 경우
			break;
		case ITagConstants.FIELD_INIT_VAL : // 초기값 필드
			isGetField = ITagConstants.GROUP != tagType;
			break;
		case ITagConstants.FIELD_ON_TEXT : // ON 문자열 필드
		case ITagConstants.FIELD_OFF_TEXT : // OFF 문자열 필드
			isGetField = ITagConstants.DIGITAL == tagType; // 디지털 태그인 경우
			break;
		case ITagConstants.FIELD_MIN_VAL : // 최소값(아날로그) 필드
		case ITagConstants.FIELD_MAX_VAL : // 최대값(아날로그) 필드
		case ITagConstants.FIELD_UNIT : // 단위기호(아날로그) 필드
			isGetField = ITagConstants.ANALOG == tagType; // 아날로그 태그인 경우
			break;
		case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부 필드
			isGetField = ITagConstants.GROUP != tagType;
			break;
		case ITagConstants.FIELD_DEVICE_NAME : // 장치 ID 필드
		case ITagConstants.FIELD_DEVICE_TYPE : // 디바이스 어댑터 유형 필드
		case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 디바이스 데이터 유형 필드
			isGetField = isHavingDeviceAdapter;
			break;
		case ITagConstants.FIELD_DEVICE_AREA : // Memory Block 필드
		case ITagConstants.FIELD_DEVICE_ADDRESS : // Address 필드
		case ITagConstants.FIELD_DEVICE_BIT_POSITION : // Bit Position 필드
			isGetField = isHavingDeviceAdapter &&
				device.getDeviceAdapterType() == DeviceAdapter.ADAPTER_TYPE_MAP;
			break;
		case ITagConstants.FIELD_DEVICE_ITEM : // 아이템 명 필드
			isGetField = isHavingDeviceAdapter && 
				device.getDeviceAdapterType() == DeviceAdapter.ADAPTER_TYPE_ITEM;
			break;
		case ITagConstants.FIELD_DEADBAND: // 데드밴드 필드
			// A deadband is readable only when it has a value; a null deadband on an existing
			// adapter is reported as not readable.
			isGetField = isHavingDeviceAdapter && null != device.getDeadband();
			break;
		case ITagConstants.FIELD_OSCILLATION: // 진동필터시간 필드
			isGetField = isHavingDeviceAdapter;
			break;
		case ITagConstants.FIELD_CONVERSION_TYPE: // 변환형식 필드
			isGetField = isHavingDeviceAdapter;
			break;
		case ITagConstants.FIELD_DEVICE_MIN: // 스케일 장치 최소 필드
			isGetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_MINMAX;
			break;
		case ITagConstants.FIELD_DEVICE_MAX: // 스케일 장치 최대필드
			isGetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_MINMAX;
			break;
		case ITagConstants.FIELD_CONVERT_MIN: // 최소값 필드
			isGetField = isHavingDeviceAdapter &&
				(conversionType == ITagConstants.CONVERSION_MINMAX
				|| conversionType == ITagConstants.CONVERSION_SCALE_OFFSET);
			break;
		case ITagConstants.FIELD_CONVERT_MAX: // 최대값 필드
			isGetField = isHavingDeviceAdapter &&
				(conversionType == ITagConstants.CONVERSION_MINMAX
				|| conversionType == ITagConstants.CONVERSION_SCALE_OFFSET);
			break;
		case ITagConstants.FIELD_FOMULA: // 변환 수식
			isGetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_FOMULA;
			break;
		case ITagConstants.FIELD_ALARM_TAG:  // 알람 사용유무
			isGetField = isHavingAlarm;
			break;
		case ITagConstants.FIELD_ALARM_TEXT: // 경보 발생 시 메시지
		case ITagConstants.FIELD_ALARM_INHIBIT_TAG: // 경보 보류 디지털태그
			isGetField = isHavingAlarm;
			break;
		case ITagConstants.FIELD_DIGITAL_CONDITION: // 경보 발생 유형
		case ITagConstants.FIELD_DIGITAL_LEVEL: // 경보 중요도
		case ITagConstants.FIELD_DIGITAL_ALARM_GROUP: // 알람 그룹ID
			isGetField = isHavingAlarm && tagType == ITagConstants.DIGITAL;
			break;
		case ITagConstants.FIELD_ALARM_DEADBAND: // 아날로그 그룹 알람 데드밴드
			isGetField = isHavingAlarm && tagType == ITagConstants.ANALOG;
			break;
		case ITagConstants.FIELD_HH_ALARM: // HH 경보 사용유무
			// The use flags need an in-use boundary group, while level, group and value below only
			// need the boundary group and that level to exist; analogAlarm is kept even when the
			// group is not in use.
			isGetField = isHavingAlarm && null != analogAlarm;
			break;
		case ITagConstants.FIELD_HH_LEVEL: // HH 경보 중요도
			isGetField = null != analogAlarm &&
				null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
			break;
		case ITagConstants.FIELD_HH_GROUP: // HH 경보 그룹ID
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
			break;
		case ITagConstants.FIELD_HH_VAL: // HH 경보 발생 경계값
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
			break;
		case ITagConstants.FIELD_H_ALARM: // H 경보 사용유무
			isGetField = isHavingAlarm && null != analogAlarm;
			break;
		case ITagConstants.FIELD_H_LEVEL: // H 경보 중요도
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
			break;
		case ITagConstants.FIELD_H_GROUP: // H 경보 그룹ID
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
			break;
		case ITagConstants.FIELD_H_VAL: // H 경보 발생 경계값
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
			break;
		case ITagConstants.FIELD_L_ALARM: // L 경보 사용유무
			isGetField = isHavingAlarm && null != analogAlarm;
			break;
		case ITagConstants.FIELD_L_LEVEL: // L 경보 중요도
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
			break;
		case ITagConstants.FIELD_L_GROUP: // L 경보 그룹ID
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
			break;
		case ITagConstants.FIELD_L_VAL: // L 경보 발생 경계값
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
			break;
		case ITagConstants.FIELD_LL_ALARM: // LL 경보 사용유무
			isGetField = isHavingAlarm && null != analogAlarm;
			break;
		case ITagConstants.FIELD_LL_LEVEL: // LL 경보 중요도
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
			break;
		case ITagConstants.FIELD_LL_GROUP: // LL 경보 그룹ID
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
			break;
		case ITagConstants.FIELD_LL_VAL: // LL 경보 발생 경계값
			isGetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
			break;
		case ITagConstants.FIELD_SCALE_VAL: // 비율 최대값 필드
			// The ratio fields are readable only under CONVERSION_SCALE_OFFSET, while the scale
			// minimum and maximum above also accept CONVERSION_MINMAX although both pairs read the
			// same stored values.
			isGetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_SCALE_OFFSET;
			break;
		case ITagConstants.FIELD_OFFSET_VAL: // 비율 최소값 필드
			isGetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_SCALE_OFFSET;
			break;
		}
		
		return isGetField;
	}


	/** 속성 필드명에 대한 설정 가능 여부 확인
	 */
	public static final boolean isAvailableSetField(Tag tag, int field) {
		
		if(null == tag) { return false; }
		
		// Starts false, so any field number without a case, such as the bad state, is reported as
		// not settable.
		boolean isSetField = false;
		
		int tagType = tag.getTagType();
		
		DeviceAdapter device = ITagConstants.GROUP == tagType ?
				null:((DataTag)tag).getDeviceAdapter();
		TagAlarm alarm = ITagConstants.GROUP == tagType ?
				null:((DataTag)tag).getAlarm();
		
		boolean isHavingDeviceAdapter = null != device;
		boolean isHavingAlarm = null != alarm;
		
		int conversionType = isHavingDeviceAdapter ?
				device.getConversionType() : 0;
		
		BoundaryGroupAlarm analogAlarm = null;
		
		if(isHavingAlarm) {
			switch(tagType) {
			case ITagConstants.DIGITAL:
				break;
			case ITagConstants.ANALOG:
				try {
					// Same derivation as in isAvailableGetField: the alarm counts only if the
					// boundary group exists and is in use, and failures are printed and treated as
					// no alarm.
					analogAlarm = (BoundaryGroupAlarm)
							((AnalogGroupAlarm)alarm).getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
					if(null == analogAlarm || !analogAlarm.isUse()) {
						isHavingAlarm = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isHavingAlarm = false;
				}
				break;
			case ITagConstants.STRING:
				break;
			case ITagConstants.ARRAY:
				break;
			}
		}
		
		switch(field) {
		case ITagConstants.FIELD_TYPE : // 태그유형 필드
		case ITagConstants.FIELD_GROUP : // 그룹명 필드
		case ITagConstants.FIELD_NAME : // 태그명 필드
		case ITagConstants.FIELD_NODE : // 노드ID 필드
		case ITagConstants.FIELD_ID : // 태그키값 56
			// Identity fields are fixed; set returns false for them without error.
			isSetField = false;
			break;
		case ITagConstants.FIELD_DESCRIPTION : // 태그 설명 필드
			isSetField = true;
			break;
		case ITagConstants.FIELD_INDIRECT : // 간접태그 여부 필드
		case ITagConstants.FIELD_DATA_TYPE : // 태그 데이터 타입 필드
			isSetField = false;
			break;
		case ITagConstants.FIELD_LAST_STATUS_SAVE : // 마지막 상태값 저장유무
			// Every data tag type may change its last-status flag; only group tags are excluded.
			isSetField = ITagConstants.GROUP != tagType;
			break;
		case ITagConstants.FIELD_DATA_LENGTH : // 데이터 길이 필드
			isSetField = ITagConstants.STRING == tagType; // 문자열 태그인 경우
			break;
		case ITagConstants.FIELD_INIT_VAL : // 초기값 필드
			isSetField = ITagConstants.GROUP != tagType;
			break;
		case ITagConstants.FIELD_ON_TEXT : // ON 문자열 필드
		case ITagConstants.FIELD_OFF_TEXT : // OFF 문자열 필드
			isSetField = ITagConstants.DIGITAL == tagType; // 디지털 태그인 경우
			break;
		case ITagConstants.FIELD_MIN_VAL : // 최소값(아날로그) 필드
		case ITagConstants.FIELD_MAX_VAL : // 최대값(아날로그) 필드
		case ITagConstants.FIELD_UNIT : // 단위기호(아날로그) 필드
			isSetField = ITagConstants.ANALOG == tagType; // 아날로그 태그인 경우
			break;
		case ITagConstants.FIELD_DEVICE_TAG : // 실태그 여부 필드
		case ITagConstants.FIELD_DEVICE_NAME : // 장치 ID 필드
		case ITagConstants.FIELD_DEVICE_TYPE : // 디바이스 어댑터 유형 필드
		case ITagConstants.FIELD_DEVICE_DATA_TYPE : // 디바이스 데이터 유형 필드
		case ITagConstants.FIELD_DEVICE_AREA : // Memory Block 필드
		case ITagConstants.FIELD_DEVICE_ADDRESS : // Address 필드
		case ITagConstants.FIELD_DEVICE_BIT_POSITION : // Bit Position 필드
		case ITagConstants.FIELD_DEVICE_ITEM : // 아이템 명 필드
			// Device identity is fixed at runtime, matching the TagFieldException the setters
			// throw for these fields.
			isSetField = false;
			break;
		case ITagConstants.FIELD_DEADBAND: // 데드밴드 필드
			// Deadband and oscillation time need only an adapter; unlike the read check, a null
			// deadband may still be set.
			isSetField = isHavingDeviceAdapter;
			break;
		case ITagConstants.FIELD_OSCILLATION: // 진동필터시간 필드
			isSetField = isHavingDeviceAdapter;
			break;
		case ITagConstants.FIELD_CONVERSION_TYPE: // 변환형식 필드
			isSetField = false;
			break;
		case ITagConstants.FIELD_DEVICE_MIN: // 스케일 장치 최소 필드
			isSetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_MINMAX;
			break;
		case ITagConstants.FIELD_DEVICE_MAX: // 스케일 장치 최대필드
			isSetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_MINMAX;
			break;
		case ITagConstants.FIELD_CONVERT_MIN: // 최소값 설정 필드
			isSetField = isHavingDeviceAdapter &&
				(conversionType == ITagConstants.CONVERSION_MINMAX
				|| conversionType == ITagConstants.CONVERSION_SCALE_OFFSET);
			break;
		case ITagConstants.FIELD_CONVERT_MAX: // 최대값 설정 필드
			isSetField = isHavingDeviceAdapter &&
				(conversionType == ITagConstants.CONVERSION_MINMAX
				|| conversionType == ITagConstants.CONVERSION_SCALE_OFFSET);
			break;
		case ITagConstants.FIELD_FOMULA: // 변환 수식
			isSetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_FOMULA;
			break;
		case ITagConstants.FIELD_ALARM_TAG:  // 알람 사용유무
			isSetField = false;
			break;
		case ITagConstants.FIELD_ALARM_TEXT: // 경보 발생 시 메시지
			// Alarm text is settable for a digital tag with an alarm or an analog tag whose
			// boundary group is in use; the inhibit tag below is never settable.
			isSetField = isHavingAlarm;
			break;
		case ITagConstants.FIELD_ALARM_INHIBIT_TAG: // 경보 보류 디지털태그
			isSetField = false;
			break;
		case ITagConstants.FIELD_DIGITAL_CONDITION: // 경보 발생 유형
		case ITagConstants.FIELD_DIGITAL_LEVEL: // 경보 중요도
		case ITagConstants.FIELD_DIGITAL_ALARM_GROUP: // 알람 그룹ID
			isSetField = isHavingAlarm && tagType == ITagConstants.DIGITAL;
			break;
		case ITagConstants.FIELD_ALARM_DEADBAND: // 아날로그 그룹 알람 데드밴드
			isSetField = isHavingAlarm && tagType == ITagConstants.ANALOG;
			break;
		case ITagConstants.FIELD_HH_ALARM: // HH 경보 사용유무
			isSetField = false;
			break;
		case ITagConstants.FIELD_HH_LEVEL: // HH 경보 중요도
			// Each level field is settable only when the boundary group and that level exist; the
			// use flags above are never settable, as levels cannot be added or removed.
			isSetField = null != analogAlarm &&
				null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
			break;
		case ITagConstants.FIELD_HH_GROUP: // HH 경보 그룹ID
			isSetField = null != analogAlarm &&
				null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
			break;
		case ITagConstants.FIELD_HH_VAL: // HH 경보 발생 경계값
			isSetField = null != analogAlarm &&
				null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
			break;
		case ITagConstants.FIELD_H_ALARM: // H 경보 사용유무
			isSetField = false;
			break;
		case ITagConstants.FIELD_H_LEVEL: // H 경보 중요도
			isSetField = null != analogAlarm &&
					null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
			break;
		case ITagConstants.FIELD_H_GROUP: // H 경보 그룹ID
			isSetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
			break;
		case ITagConstants.FIELD_H_VAL: // H 경보 발생 경계값
			isSetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI);
			break;
		case ITagConstants.FIELD_L_ALARM: // L 경보 사용유무
			isSetField = false;
			break;
		case ITagConstants.FIELD_L_LEVEL: // L 경보 중요도
			isSetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
			break;
		case ITagConstants.FIELD_L_GROUP: // L 경보 그룹ID
			isSetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
			break;
		case ITagConstants.FIELD_L_VAL: // L 경보 발생 경계값
			isSetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO);
			break;
		case ITagConstants.FIELD_LL_ALARM: // LL 경보 사용유무
			isSetField = false;
			break;
		case ITagConstants.FIELD_LL_LEVEL: // LL 경보 중요도
			isSetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
			break;
		case ITagConstants.FIELD_LL_GROUP: // LL 경보 그룹ID
			isSetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
			break;
		case ITagConstants.FIELD_LL_VAL: // LL 경보 발생 경계값
			isSetField = null != analogAlarm &&
			null != analogAlarm.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO);
			break;
		case ITagConstants.FIELD_SCALE_VAL: // 비율 최대값 필드
			isSetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_SCALE_OFFSET;
			break;
		case ITagConstants.FIELD_OFFSET_VAL: // 비율 최소값 필드
			isSetField = isHavingDeviceAdapter &&
				conversionType == ITagConstants.CONVERSION_SCALE_OFFSET;
			break;
		}
		
		return isSetField;
	}

	/** 속성 필드명 및 설정할 값에 대해서 설정이 가능한 지의 유무 확인
	 */
	public static final boolean isAvailableSetField(
			Tag tag, int field, Object newValue) {
		
		// Combines the field check with a value check: a field must be settable and newValue must
		// fit the kind getFieldDataType reports.
		boolean availSet = true;
		
		if(null == tag) {
			availSet = false;
		} else {
			availSet = isAvailableSetField(tag, field);
			if(availSet) {
				// A field typed TAG_DATATYPE_NULL is refused even when the two-argument check
				// allowed it.
				int dataType = getFieldDataType(tag, field);
				switch(dataType) {
				case ITagConstants.TAG_DATATYPE_NULL:
					availSet = false;
					break;
				case ITagConstants.TAG_DATATYPE_DIGITAL:
					// Boolean flags also accept any Number, matching the digital initial value,
					// which treats an intValue of 1 as true.
					if(null == newValue) {
						availSet = false;
					} else if(newValue instanceof Boolean || newValue instanceof Number) {
						availSet = true;
					} else {
						availSet = false;
					}
					break;
				case ITagConstants.TAG_DATATYPE_INTEGER:
					if(null == newValue) {
						availSet = false;
					} else {
						// Integer and real fields both need a Number; the setters then truncate or
						// convert it, so 2.9 passes here and is set as 2 on an integer field.
						availSet = newValue instanceof Number;
					}
					break;
				case ITagConstants.TAG_DATATYPE_REAL:
					if(null == newValue) {
						availSet = false;
					} else {
						availSet = newValue instanceof Number;
					}
					break;
				case ITagConstants.TAG_DATATYPE_STRING:
					// Every branch for string fields yields true, so null and values of any type
					// pass this check.
					if(null == newValue) {
						availSet = true;
					} else if(newValue instanceof Boolean || newValue instanceof Number
							|| newValue instanceof String) {
						availSet = true;
					} else {
						availSet = true;
					}
					break;
				}
			}
		}
		
		return availSet;
	}
}
