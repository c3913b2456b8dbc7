package com.nortenor.uclair.tag.util;

import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.TagAlarm;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

/**
 * Checks whether a field, picked by its index in ITagConstants.FIELD_NAMES, may be updated on a
 * given tag at runtime, and carries the reason when it may not.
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
		// Stays null when the update is allowed. Indexes with no case below, such as 4 or 7, are
		// always allowed.
		TagFieldException exception = null;
		if (null == tag) {
			return new TagFieldException(TAG_IS_NULL);
		}
		String name = null;
		try {
			// Negative indexes also land in the catch and report FIELD_IS_NULL.
			name= ITagConstants.FIELD_NAMES[index];
		} catch (ArrayIndexOutOfBoundsException e) {
			// In these formats "%1s" and "%1d" set a minimum width of one, not an argument
			// position, so arguments must be passed in placeholder order.
			return new TagFieldException(String.format(FIELD_IS_NULL, index));
		}
		String key = tag.getKey();
		int type = tag.getTagType();
		boolean isVirtualTag = (16 == type)? true : false;
		boolean isDigitalTag = (1 == type)? true : false;
		boolean isAnalogTag = (2 == type)? true : false;
		boolean isStringTag = (4 == type)? true : false;

		boolean isDeviceTag = tag.isHardwareTag();
		// The adapter and the alarm are read only when the tag reports itself as a hardware or
		// alarm tag. The cast assumes such tags are DataTag.
		DeviceAdapter adapter = (isDeviceTag)? ((DataTag) tag).getDeviceAdapter() : null;

		boolean isAlarmTag = tag.isAlarmTag();
		TagAlarm alarm = (isAlarmTag)? ((DataTag) tag).getAlarm() : null;

		// Type codes 1, 2, 4, 8 and 16 map to entries 0 to 4 of TAG_TYPE_LIST. Any other code
		// leaves typeName null, which String.format prints as "null".
		String typeName = null;
		switch (type) {
		case 1:
			typeName = ITagConstants.TAG_TYPE_LIST[0];
			break;
		case 2:
			typeName = ITagConstants.TAG_TYPE_LIST[1];
			break;
		case 4:
			typeName = ITagConstants.TAG_TYPE_LIST[2];
			break;
		case 8:
			typeName = ITagConstants.TAG_TYPE_LIST[3];
			break;
		case 16:
			typeName = ITagConstants.TAG_TYPE_LIST[4];
			break;
		}
		switch (index) {
		// Runtime에 업데이트를 할 수 없는 필드에 대한 예외 처리
		case 0:
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 56:
		case 57:
			exception = new TagFieldException(String.format(CANNOT_MODIFY_FIELD, name));
			break;
		// 데이터 길이는 문자열 태그만 지정 가능
		case 8:
			if (!isStringTag) {
				exception = new TagFieldException("데이터 길이는 문자열 태그만 지정할 수 있습니다.");
			}
			break;
		case 9:
			if (isVirtualTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			}
			break;
		case 10:
		case 11:
			if (!isDigitalTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			}
			break;
		case 12:
		case 13:
		case 14:
			if (!isAnalogTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			}
			break;
		// 태그에서 사용하지 않도록 설정된 필드
		case 15:
		case 31:
		case 38:
		case 42:
		case 46:
		case 50:
			exception = new TagFieldException(String.format(CANNOT_DEFINE_FIELD, name));
			break;
		// 디바이스 태그의 특수 필드 
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 25:
			// These fields are always rejected; the branches only choose the message.
			if (isVirtualTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			} else if (!isDeviceTag) {
				exception = new TagFieldException(String.format(NOT_DEVICE_TAG, key));
			} else {
				exception = new TagFieldException(String.format(CANNOT_MODIFY_FIELD, name));
			}
			break;
		// 아날로그 디바이스 태그의 필드, 변환 방식에 따라 사용 여부가 달라진다.
		case 23:
		case 24:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 54:
		case 55:
			if (!isAnalogTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			} else if (!isDeviceTag) {
				exception = new TagFieldException(String.format(NOT_DEVICE_TAG, key));
			} else if ((23 != index) && (24 != index)) {
				boolean cannotUse = true;
				switch (adapter.getConversionType()) {
				case 0:
					break;
				case 2:
					cannotUse = (30 == index)? true : false;
					break;
				case 3:
					cannotUse = (30 == index)? false : true;
					break;
				case 4:
					cannotUse = ((30 != index)
							 && (27 != index)
							 && (26 != index))? false : true;
					break;
				}
				if (cannotUse) {
					exception = new TagFieldException(
							String.format(NOT_DEFINED_FIELD, key, name));
				}
			}
			break;
		case 32:
		case 33:
			// 32 and 33 apply to any alarm tag, whatever its data type.
			if (!isAlarmTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			}
			break;
		// 디지털 경보 태그의 필드
		case 34:
		case 35:
		case 36:
			if (!isDigitalTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			} else if (!isAlarmTag) {
				exception = new TagFieldException(String.format(NOT_DEFINED_FIELD, key, name));
			}
			break;
		// 아날로그 경보 태그의 경계 경보 필드
		case 37:
		case 39:
		case 40:
		case 41:
		case 43:
		case 44:
		case 45:
		case 47:
		case 48:
		case 49:
		case 51:
		case 52:
		case 53:
			if (!isAnalogTag) {
				exception = new TagFieldException(String.format(NO_EXIST_FIELD, key, typeName, name));
			} else if (!isAlarmTag) {
				exception = new TagFieldException(String.format(NOT_DEFINED_FIELD, key, name));
			} else {
				// The alarm of an analog alarm tag is cast to AnalogGroupAlarm, so any other alarm
				// class throws ClassCastException here.
				BoundaryGroupAlarm group = (BoundaryGroupAlarm)((AnalogGroupAlarm)alarm).getAnalogAlarm(480);
				if (null == group) {
					exception = new TagFieldException(String.format(NOT_DEFINED_FIELD, key, name));
				} else {
					// Field 37 needs only the boundary group, while each following triple needs
					// its own boundary alarm. Indexes 38, 42, 46 and 50 never get here because
					// they are rejected as undefinable above.
					boolean non = false;
					switch (index) {
					case 39:
					case 40:
					case 41:
						non = (null == group.getBoundaryTagAlarm(256));
						break;
					case 43:
					case 44:
					case 45:
						non = (null == group.getBoundaryTagAlarm(64));
						break;
					case 47:
					case 48:
					case 49:
						non = (null == group.getBoundaryTagAlarm(32));
						break;
					case 51:
					case 52:
					case 53:
						non = (null == group.getBoundaryTagAlarm(128));
						break;
					}
					if (non) {
						exception = new TagFieldException(String.format(NOT_DEFINED_FIELD, key, name));
					}
				}
			}
			break;
		}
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
