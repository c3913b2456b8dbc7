/*
 * Defines the checked exception used when a tag field cannot be changed, together with a static
 * check that decides, before a runtime update, whether a given field number may be written on a
 * given tag. The check returns an exception object describing the reason the update is refused, or
 * null when the update is allowed; it does not throw. Messages are built by String.format from the
 * Korean templates declared as constants. They are filled with the tag key, the tag type name from
 * ITagConstants.TAG_TYPE_LIST and the field name from ITagConstants.FIELD_NAMES.
 */
package com.nortenor.uclair.tag.util;

import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.alarm.TagAlarm;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

/**
 * Callers receive instances from getFieldUpdateException and choose whether to throw them.
 */
public class TagFieldException extends Exception {
	/** 	시리얼 ID		*/
	static final long serialVersionUID = 1L;
	/**	태그 없음 (null)	*/
	public static final String TAG_IS_NULL = "변경을 요청할 태그가 존재하지 않습니다.";
	/**	존재하지 않는 필드 */
	public static final String FIELD_IS_NULL = "필드번호 [%1d]는 존재하지 않습니다.";
	/**	태그 타입에 없는 필드 */
	public static final String NO_EXIST_FIELD = "%1s 태그[%2s]에는 %3s 필드가 없습니다.";
	/**	태그에 설정되지 않은 필드 */
	public static final String NOT_DEFINED_FIELD = "%1s 태그에는 %2s 필드가 설정되어 있지 않습니다.";
	/**	Runtime중에 변경할 수 없는 필드 */
	public static final String CANNOT_MODIFY_FIELD = "%1s 필드는 런타임에서 업데이트 할 수 없습니다.";
	/**	 정의할 수 없는 필드 */
	public static final String CANNOT_DEFINE_FIELD = "%1s 필드는 정의할 수 없습니다.";
	/**	디바이스 태그가 아님 */
	public static final String NOT_DEVICE_TAG = "%1s 태그는 디바이스 태그가 아닙니다.";
	/**	경보 태그가 아님 */
	public static final String NOT_ALARM_TAG = "%1s 태그는 경보 태그가 아닙니다.";

	/**
	 * 입력된 태그의 필드값을 업데이트 하기 위해서는 체크해야할 예외가 있어 그 가능성 여부를 판단한다.
	 *
	 * @param	tag		:	업데이트 수행할 태그
	 * @param	index	:	업데이트 하려는 필드 번호
	 * @return	TagFieldException :	태그의 필드값을 업데이트 하기 위해 발생하는 예외의 객체, <br>업데이트 하기 위해 사용할 수 있는 정보가 있으면 null를 응답.
	 */
	public static TagFieldException getFieldUpdateException(Tag tag, int index) {
		// Stays null unless a case below rejects the field, so any index present in FIELD_NAMES
		// but not handled by the switch is allowed.
		TagFieldException exception = null;
		if (null == tag) {
			return new TagFieldException(TAG_IS_NULL);
		}
		String name = null;
		// An index outside FIELD_NAMES, whether negative or too large, is reported with
		// FIELD_IS_NULL instead of letting the array exception propagate.
		try {
			name= ITagConstants.FIELD_NAMES[index];
		} catch (ArrayIndexOutOfBoundsException e) {
			return new TagFieldException(String.format(FIELD_IS_NULL, index));
		}
		String key = tag.getKey();
		int type = tag.getTagType();
		boolean isGroupTag = (ITagConstants.GROUP == type)? true : false;
		boolean isDigitalTag = (ITagConstants.DIGITAL == type)? true : false;
		boolean isAnalogTag = (ITagConstants.ANALOG == type)? true : false;
		boolean isStringTag = (ITagConstants.STRING == type)? true : false;

		boolean isDeviceTag = tag.isHardwareTag();
		// These casts assume hardware and alarm tags are DataTag instances. adapter and alarm are
		// read only in branches that have first confirmed the matching flag.
		DeviceAdapter adapter = (isDeviceTag)? ((DataTag) tag).getDeviceAdapter() : null;

		boolean isAlarmTag = tag.isAlarmTag();
		TagAlarm alarm = (isAlarmTag)? ((DataTag) tag).getAlarm() : null;

		// Types other than the five listed leave typeName null, which String.format renders as the
		// text null in NO_EXIST_FIELD messages.
		String typeName = null;
		switch (type) {
		case ITagConstants.DIGITAL:
			typeName = ITagConstants.TAG_TYPE_LIST[0];
			break;
		case ITagConstants.ANALOG:
			typeName = ITagConstants.TAG_TYPE_LIST[1];
			break;
		case ITagConstants.STRING:
			typeName = ITagConstants.TAG_TYPE_LIST[2];
			break;
		case ITagConstants.ARRAY:
			typeName = ITagConstants.TAG_TYPE_LIST[3];
			break;
		case ITagConstants.GROUP:
			typeName = ITagConstants.TAG_TYPE_LIST[4];
			break;
		}
		switch (index) {
		// Runtime에 업데이트를 할 수 없는 필드에 대한 예외 처리
		case ITagConstants.FIELD_TYPE:
		case ITagConstants.FIELD_GROUP:
		case ITagConstants.FIELD_NAME:
		case ITagConstants.FIELD_NODE:
		case ITagConstants.FIELD_INDIRECT:
		case ITagConstants.FIELD_DATA_TYPE:
		case ITagConstants.FIELD_ID:
		case ITagConstants.FIELD_BAD_STATE:
			exception = new TagFieldException(String.format(CANNOT_MODIFY_FIELD, name));
			break;
		// 데이터 길이는 문자열 태그만 지정 가능
		case ITagConstants.FIELD_DATA_LENGTH:
			if (!isStringTag) {
				exception = new TagFieldException("데이터 길이는 문자열 태그만 지정할 수 있습니다.");
			}
			break;
		// The initial value exists on every tag type except GROUP.
		case ITagConstants.FIELD_INIT_VAL:
			if (isGroupTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			}
			break;
		case ITagConstants.FIELD_ON_TEXT:
		case ITagConstants.FIELD_OFF_TEXT:
			if (!isDigitalTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			}
			break;
		case ITagConstants.FIELD_MIN_VAL:
		case ITagConstants.FIELD_MAX_VAL:
		case ITagConstants.FIELD_UNIT:
			if (!isAnalogTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			}
			break;
		// 태그에서 사용하지 않도록 설정된 필드
		case ITagConstants.FIELD_DEVICE_TAG:
		case ITagConstants.FIELD_ALARM_TAG:
		case ITagConstants.FIELD_HH_ALARM:
		case ITagConstants.FIELD_H_ALARM:
		case ITagConstants.FIELD_L_ALARM:
		case ITagConstants.FIELD_LL_ALARM:
			exception = new TagFieldException(String.format(CANNOT_DEFINE_FIELD, name));
			break;
		// 디바이스 태그의 특수 필드 
		case ITagConstants.FIELD_DEVICE_NAME:
		case ITagConstants.FIELD_DEVICE_TYPE:
		case ITagConstants.FIELD_DEVICE_DATA_TYPE:
		case ITagConstants.FIELD_DEVICE_AREA:
		case ITagConstants.FIELD_DEVICE_ADDRESS:
		case ITagConstants.FIELD_DEVICE_BIT_POSITION:
		case ITagConstants.FIELD_DEVICE_ITEM:
		case ITagConstants.FIELD_CONVERSION_TYPE:
			if (isGroupTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			} else if (!isDeviceTag) {
				exception = new TagFieldException(String.format(NOT_DEVICE_TAG, key));
			} else {
				exception = new TagFieldException(String.format(CANNOT_MODIFY_FIELD, name));
			}
			break;
		// 아날로그 디바이스 태그의 필드, 변환 방식에 따라 사용 여부가 달라진다.
		case ITagConstants.FIELD_DEADBAND:
		case ITagConstants.FIELD_OSCILLATION:
		case ITagConstants.FIELD_DEVICE_MIN:
		case ITagConstants.FIELD_DEVICE_MAX:
		case ITagConstants.FIELD_CONVERT_MIN:
		case ITagConstants.FIELD_CONVERT_MAX:
		case ITagConstants.FIELD_FOMULA:
		case ITagConstants.FIELD_SCALE_VAL:
		case ITagConstants.FIELD_OFFSET_VAL:
			if (!isAnalogTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			} else if (!isDeviceTag) {
				exception = new TagFieldException(String.format(NOT_DEVICE_TAG, key));
			} else if ((ITagConstants.FIELD_DEADBAND != index) && (ITagConstants.FIELD_OSCILLATION != index)) {
				boolean cannotUse = true;
				switch (adapter.getConversionType()) {
				case ITagConstants.CONVERSION_NONE:
					break;
				case ITagConstants.CONVERSION_MINMAX:
					cannotUse = (ITagConstants.FIELD_FOMULA == index)? true : false;
					break;
				case ITagConstants.CONVERSION_FOMULA:
					cannotUse = (ITagConstants.FIELD_FOMULA == index)? false : true;
					break;
				case ITagConstants.CONVERSION_SCALE_OFFSET:
					cannotUse = ((ITagConstants.FIELD_FOMULA != index)
							 && (ITagConstants.FIELD_DEVICE_MAX != index)
							 && (ITagConstants.FIELD_DEVICE_MIN != index))? false : true;
					break;
				}
				if (cannotUse) {
					exception = new TagFieldException(
							String.format(NOT_DEFINED_FIELD, key, name));
				}
			}
			break;
		// Alarm text and inhibit tag only require the tag to be an alarm tag, whatever its type.
		case ITagConstants.FIELD_ALARM_TEXT:
		case ITagConstants.FIELD_ALARM_INHIBIT_TAG:
			if (!isAlarmTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			}
			break;
		// 디지털 경보 태그의 필드
		case ITagConstants.FIELD_DIGITAL_CONDITION:
		case ITagConstants.FIELD_DIGITAL_LEVEL:
		case ITagConstants.FIELD_DIGITAL_ALARM_GROUP:
			if (!isDigitalTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			} else if (!isAlarmTag) {
				exception = new TagFieldException(String.format(NOT_DEFINED_FIELD, key, name));
			}
			break;
		// 아날로그 경보 태그의 경계 경보 필드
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
			if (!isAnalogTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			} else if (!isAlarmTag) {
				exception = new TagFieldException(String.format(NOT_DEFINED_FIELD, key, name));
			} else {
				// The alarm of an analog alarm tag is assumed to be an AnalogGroupAlarm. A missing
				// boundary group means none of these fields is defined.
				BoundaryGroupAlarm group = (BoundaryGroupAlarm)((AnalogGroupAlarm)alarm).getAnalogAlarm(IAlarmConstants.TYPE_BOUNDARY);
				if (null == group) {
					exception = new TagFieldException(String.format(NOT_DEFINED_FIELD, key, name));
				} else {
					boolean non = false;
					// FIELD_ALARM_DEADBAND matches no case here, so it is allowed once the
					// boundary group exists. Each level's fields require that level's boundary
					// alarm; for example, FIELD_H_VAL is refused when no TYPE_HI alarm is present.
					switch (index) {
					case ITagConstants.FIELD_HH_LEVEL:
					case ITagConstants.FIELD_HH_GROUP:
					case ITagConstants.FIELD_HH_VAL:
						non = (null == group.getBoundaryTagAlarm(IAlarmConstants.TYPE_HIHI));
						break;
					case ITagConstants.FIELD_H_LEVEL:
					case ITagConstants.FIELD_H_GROUP:
					case ITagConstants.FIELD_H_VAL:
						non = (null == group.getBoundaryTagAlarm(IAlarmConstants.TYPE_HI));
						break;
					case ITagConstants.FIELD_L_LEVEL:
					case ITagConstants.FIELD_L_GROUP:
					case ITagConstants.FIELD_L_VAL:
						non = (null == group.getBoundaryTagAlarm(IAlarmConstants.TYPE_LO));
						break;
					case ITagConstants.FIELD_LL_LEVEL:
					case ITagConstants.FIELD_LL_GROUP:
					case ITagConstants.FIELD_LL_VAL:
						non = (null == group.getBoundaryTagAlarm(IAlarmConstants.TYPE_LOLO));
						break;
					}
					if (non) {
						exception = new TagFieldException(String.format(NOT_DEFINED_FIELD, key, name));
					}
				}
			}
			break;
		}
		// Only one reason is reported even when several apply, because each case tests its
		// conditions in order and stops at the first failure. For example, a digital non-device
		// tag asking for FIELD_DEVICE_MIN gets NO_EXIST_FIELD rather than NOT_DEVICE_TAG.
		return exception;
	}

	public TagFieldException(String msg) {
		super(msg);
	}

	public TagFieldException(Throwable throwable) {
		super(throwable);
	}

	public TagFieldException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

}
