/*
 * Gives scripts name-based access to tag values, tag fields, indirect links and pulse control.
 * Each public method looks the tag up in the TagDictionary and checks its tag type. It then either
 * reads or writes the tag object directly or, when a ControlService was supplied, sends the write
 * or pulse to that controller under the tag's indirect key. Errors are collected in a local
 * errorMsg and thrown once at the end as an HMISystemException tagged with processId and a
 * location label; an unknown tag name makes every method throw. setField first runs the
 * three-argument availableSet, so its type rules decide whether a field write is attempted.
 */
package com.nortenor.uclair.script.functions.impl;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.exception.HMISystemException;
import com.nortenor.uclair.exception.IndirectException;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.runtime.ControlService;
import com.nortenor.uclair.runtime.VirtualTagPulseControlTimer;
import com.nortenor.uclair.script.functions.ITagFunction;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.util.TagFieldException;
import com.nortenor.uclair.tag.util.TagFields;

import java.math.BigDecimal;

/**
 * 스크립트 태그 함수 클래스를 정의한다.
 *
 */
public class CommonTagFunctionImpl implements ITagFunction {
	/** 스크립트 프로세스 식별자 */
	protected int processId;
	/** 프로젝트 태그 사전 */
	protected TagDictionary dictionary;
	
	/** 태그 이벤트 컨트롤러 */
	protected ControlService tagController;
	
	/**
	 * Builds every thrown message by passing the script process id and a location label such as
	 * "Tag.getIntValue()" to HMISystemException.getFormatMessage, so errors from one script
	 * process can be told apart.
	 */
	protected static String formatErrorMsg(int processId, String location, String msg) {
		return HMISystemException.getFormatMessage(processId, location, msg);
	}
	
	/**
	 * Turns a field code into readable text for error messages: codes from 0 up to
	 * FIELD_NAMES.length - 1 index that array, and any other code, such as -1 or a too-large one,
	 * is printed as its decimal number.
	 */
	private static String fieldName(int fieldCode) {
		return (fieldCode >= 0 && fieldCode < ITagConstants.FIELD_NAMES.length) ? ITagConstants.FIELD_NAMES[fieldCode] : String.valueOf(fieldCode);
	}
	/**
	 * 생성자 
	 * 
	 * @param processId 스크립트 프로세스 식별자
	 * @param dictionary 프로젝트 태그 사전
	 * @param tagController 태그 이벤트 컨트롤러
	 */
	public CommonTagFunctionImpl(int processId, TagDictionary dictionary, ControlService tagController) {
		// dictionary must not be null because every method calls dictionary.get. tagController may
		// be null, which switches writes and pulses to act on the tag object itself instead of
		// going through the controller.
		NaruAssert.isNotNull(dictionary);
		
		this.processId=processId;
		this.dictionary=dictionary;
		this.tagController=tagController;
	}
	
	/**
	 * boolean 타입 값을 반환한다.
	 *  
	 * @param tagName 태그명
	 * @return boolean 값 반환
	 */
	@Override
	public boolean getBooleanValue(String tagName) {
		// Reads bit 0 of a digital or analog tag. Any other type, or a missing tag, sets errorMsg,
		// and the check below throws, so false is only ever returned as a real bit value.
		Tag tag = null;
		boolean bValue = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null != tag) {
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL: // 디지털
				bValue = ((DigitalTag)tag).getBitValue(0);
				break;
			case ITagConstants.ANALOG: // 아날로그
				bValue = ((AnalogTag)tag).getBitValue(0);
				break;
			case ITagConstants.STRING: // 문자열
				errorMsg = String.format("%1s 는 문자열 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "getBooleanValue()");
				break;
			case ITagConstants.GROUP: // 그룹
				errorMsg = String.format("%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "getBooleanValue()");
				break;
			default:
				errorMsg = String.format("%1s의 태그 형식이 이상합니다. -> %2d", tagName, tag.getTagType());
				break;
			}
		}
		else
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		// The single throw point for all the error branches above; without it the method would
		// silently return the default false.
		if(null != errorMsg) {
			String msg = formatErrorMsg(processId, "Tag.getBooleanValue()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return bValue;
	}
	
	/**
	 * 정수형 값을 반환한다.  
	 * 
	 * @param tagName 태그명
	 * @return 정수 값 반환
	 */
	@Override
	public int getIntValue(String tagName) {
		Tag tag = null;
		int iValue = 0;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null != tag) {
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL:
				// The long is narrowed with a plain int cast, so a value outside int range wraps
				// instead of failing, e.g. 4294967297 becomes 1.
				iValue = (int)((DigitalTag)tag).getLongValue(0);
				break;
			case ITagConstants.ANALOG:
				iValue = (int)((AnalogTag)tag).getLongValue(0);
				break;
			case ITagConstants.STRING:
				errorMsg = String.format("%1s 는 문자열 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "getIntValue()");
				break;
			case ITagConstants.GROUP:
				errorMsg = String.format("%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "getIntValue()");
				break;
			default:
				errorMsg = String.format("%1s의 태그 형식이 이상합니다. -> %2d", tagName, tag.getTagType());
				break;
			}
		}
		else
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		if(null != errorMsg) {
			String msg = formatErrorMsg(processId, "Tag.getIntValue()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return iValue;
	}

	/**
	 * 실수형 값을 반환한다.
	 * 
	 * @param tagName 태그명
	 * @return 실수형 값 반환
	 */
	@Override
	public float getRealValue(String tagName) {
		Tag tag = null;
		float rValue = 0;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null != tag) {
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL:
				// The tag's real value is cast to float to match the interface return type.
				rValue = (float)((DigitalTag)tag).getRealValue(0);
				break;
			case ITagConstants.ANALOG:
				rValue = (float)((AnalogTag)tag).getRealValue(0);
				break;
			case ITagConstants.STRING:
				errorMsg = String.format("%1s 는 문자열 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "getRealValue()");
				break;
			case ITagConstants.GROUP:
				errorMsg = String.format("%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "getRealValue()");
				break;
            default:
                errorMsg = String.format("%1s의 태그 형식이 이상합니다. -> %2d", tagName, tag.getTagType());
                break;
			}
		}
		else
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		if(null != errorMsg) {
			String msg = formatErrorMsg(processId, "Tag.getRealValue()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return rValue;
	}

	/**
	 * 객체형 값을 반환한다.
	 * 
	 * @param tagName 태그명
	 * @return 객체형 값 반환
	 */
	@Override
	public Object getValue(String tagName) {
		Tag tag = null;
		// The initial Integer 0 is never returned: data tags overwrite it, and every other path
		// sets errorMsg and throws.
		Object value = 0;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null != tag) {
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL:
			case ITagConstants.ANALOG:
			case ITagConstants.STRING:
				// Digital, analog and string tags all use DataTag.getValueObject, so the runtime
				// type of the result depends on the tag.
				value = ((DataTag)tag).getValueObject();
				break;
			case ITagConstants.GROUP:
				errorMsg = String.format("%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "getValue()");
				break;
			default:
				errorMsg = String.format("%1s의 태그 형식이 이상합니다. -> %2d", tagName, tag.getTagType());
				break;
			}
		}
		else
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.getValue()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return value;
	}

	/**
	 * 객체 값을 설정한다.
	 * 
	 * @param tagName 태그명
	 * @param value 설정할 객체값
	 * @return 설정 결과 반환
	 */
	@Override
	public boolean setValue(String tagName, Object value) {
		Tag tag = null;
		boolean isOk = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null != tag) {
			// Group tags throw here before any conversion, so the switch below never has to handle
			// them.
			if(tag.getTagType() == ITagConstants.GROUP) {
				errorMsg = String.format("%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "setValue()");
				String msg = formatErrorMsg(processId, "Tag.setValue()", errorMsg);
				throw new HMISystemException(msg);
			}
			// bOk starts true, so a tag type that no case below handles passes validation with
			// setValue still null.
			boolean bOk = true;
			String reason = null;
			Object setValue = null;
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL:
				// A null value is rejected. A Boolean is stored as given, and a Number becomes
				// true only when its intValue is exactly 1: 1.7 gives true, while 2 or 0.9 give
				// false.
				bOk = (null != value) ? true : false;
				if(bOk) {
					if(value instanceof java.lang.Boolean) {
						setValue = value;
					}
					else if(value instanceof java.lang.Number) {
						setValue = (((Number)value).intValue() == 1) ? true : false;
					}
					else 
						bOk = false;
				}
				if(!bOk) {
					reason = String.format("%1s 는 디지털 태그이므로 부울값 또는 정수값만 가능합니다.", tagName);
				}
				break;
			case ITagConstants.STRING:
				bOk = true;
				// String tags accept any value, storing its toString() form (12 becomes "12") or
				// null as is.
				setValue = (null == value) ? null : value.toString();
				break;
			case ITagConstants.ANALOG:
				// Analog tags are checked against their BigDecimal min and max, with a Boolean
				// mapped to 1 or 0; the analog data types not listed here skip the check and keep
				// bOk true.
				switch(tag.getDataType()) {
				case ITagConstants.TAG_DATATYPE_INTEGER: // 정수형
					bOk = (null != value) ? true : false;
					if(bOk) {
						BigDecimal minValue = (((AnalogTag)tag).getMinValue());
						BigDecimal maxValue = (((AnalogTag)tag).getMaxValue());
						if(value instanceof java.lang.Boolean) {
							long val = (((Boolean)value).booleanValue()) ? 1l :0l;
							// Compares as long after truncation: with min 0 and max 100, 150 is
							// rejected while 99.9 becomes 99 and is accepted.
							if(!((val < minValue.longValue())||(val > maxValue.longValue())))
								setValue = val;
							else {
								bOk = false;
								reason = String.format("%1s 와(과) %2s 사이의 값만 가능합니다.", minValue, maxValue);
							}
						}
						else if(value instanceof java.lang.Number) {
							long val = ((Number)value).longValue();
							if(!((val < minValue.longValue())||(val > maxValue.longValue())))
								setValue = val;
							else {
								bOk = false;
								reason = String.format("%1s 와(과) %2s 사이의 값만 가능합니다.", minValue, maxValue);
							}
						}
						else {
							bOk = false;
							reason = String.format("%1s 는 아날로그 태그이므로 부울값 또는 실수값만 가능합니다.", tagName);
						}
					}
					else {
						// A null value for an integer analog tag is rejected here, and bOk is
						// already false from the null check.
						reason = String.format("%1s 는 아날로그 태그이므로 부울값 또는 실수값만 가능합니다.", tagName);
					}
					break;
				case ITagConstants.TAG_DATATYPE_REAL: // 실수형
					bOk = (null != value) ? true : false;
					if(bOk) {						
						BigDecimal minValue = (((AnalogTag)tag).getMinValue());
						BigDecimal maxValue = (((AnalogTag)tag).getMaxValue());
						if(value instanceof java.lang.Boolean) {
							float val = (((Boolean)value).booleanValue()) ? 1.0f :0.0f;
							// Compares in float precision; true becomes 1.0f, so a range of 0 to
							// 0.5 rejects true.
							if(!((val < minValue.floatValue())||(val > maxValue.floatValue())))
								setValue = val;
							else {
								bOk = false;
								reason = String.format("%1s 와(과) %2s 사이의 값만 가능합니다.", minValue, maxValue);
							}
						}
						else if(value instanceof java.lang.Number) {
							float val = ((Number)value).floatValue();
							if(!((val < minValue.floatValue())||(val > maxValue.floatValue())))
								setValue = val;
							else {
								bOk = false;
								reason = String.format("%1s 와(과) %2s 사이의 값만 가능합니다.", minValue, maxValue);
							}
						}
						else {
							bOk = false;
							reason = String.format("%1s 는 아날로그 태그이므로 부울값 또는 실수값만 가능합니다.", tagName);
						}
					}
					else {
						reason = String.format("%1s 는 아날로그 태그이므로 부울값 또는 실수값만 가능합니다.", tagName);
					}
					break;
				default:
				}
			}
			
			// Failed validation is printed to standard output and reported as false, while a
			// missing or group tag throws instead.
			if(!bOk) {
				System.out.println(String.format("setValue()를 수행할 수 없습니다. [원인: %1s]", reason));
				isOk = false;
			}
			else {
				// Without a controller the converted value is written into the tag. With one, it
				// is sent under the tag's indirect key, and the controller's result becomes the
				// return value.
				if(null == tagController) {
					isOk = ((DataTag)tag).setValueObject(setValue);
				}
				else {
					String indirectKey = tag.getIndirectTagKey();
					isOk = tagController.control(indirectKey, setValue);
				}
			}
		}
		else
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.setValue()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return isOk;
	}
	
	/**
	 * 태그를 링크한다.
	 * 
	 * @param srcTagName  원태그명
	 * @param destTagName 대상태그명
	 * @return 링크 성공 여부
	 */
	@Override
	public boolean link(String srcTagName, String destTagName) {
		Tag srcTag = null;
		Tag destTag = null;
		boolean ret = false;
		Object value = null;
		String errorMsg = null;
		
		// Both names must resolve to tags, and the source must be indirect. Otherwise an
		// HMISystemException is thrown instead of returning false.
		srcTag= dictionary.get(srcTagName);
		if(null == srcTag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", srcTagName);
			String msg = formatErrorMsg(processId, "Tag.link()", errorMsg);
			throw new HMISystemException(msg);
		}

		destTag= dictionary.get(destTagName);
		if(null == destTag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", destTagName);
			String msg = formatErrorMsg(processId, "Tag.link()", errorMsg);
			throw new HMISystemException(msg);
		}				
		
		if(srcTag.isIndirect()) {
			try {
				// The result of binding the destination to the indirect source is returned; an
				// IndirectException is rethrown as HMISystemException, keeping its message and
				// cause.
				ret = (srcTag.setIndirectTag(destTag));
			} catch (IndirectException e) {
				throw new HMISystemException(e.getMessage(), e);
			}
		}
		else {
			errorMsg = String.format("%1s : 간접 태그가 아닙니다.", srcTagName);
			String msg = formatErrorMsg(processId, "Tag.link()", errorMsg);
			throw new HMISystemException(msg);			
		}
		
		return ret;
	}
	
	/**
	 * 태그를 연결 해제한다.
	 * 
	 * @param srcTagName  원태그명
	 */
	@Override
	public void unlink(String srcTagName) {
		Tag srcTag = null;
		String errorMsg = null;
		
		srcTag= dictionary.get(srcTagName);
		if(null == srcTag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", srcTagName);
			String msg = formatErrorMsg(processId, "Tag.unlink()", errorMsg);
			throw new HMISystemException(msg);
		}

		// Only indirect tags can be released; unlinking any other existing tag throws rather than
		// doing nothing.
		if(srcTag.isIndirect()) {
			srcTag.releaseIndirectTag();
		}
		else {
			errorMsg = String.format("%1s : 간접 태그가 아닙니다.", srcTagName);
			String msg = formatErrorMsg(processId, "Tag.unlink()", errorMsg);
			throw new HMISystemException(msg);			
		}
	}

	/**
	 * 펄스 제어를 수행한다.
	 * 
	 * @param tagName 태그명
	 * @param pulseWidth 펄스 너비
	 * @return 제어 성공 여부
	 */
	@Override
	public boolean pulse(String tagName, int pulseWidth) {
		Tag tag = null;
		boolean isOk = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null == tag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		}
		else {
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL:
			case ITagConstants.ANALOG:
				// Only digital and analog tags can be pulsed; string, group and unknown types
				// throw.
				if(null == tagController) { // 가상태그
					// The pulse starts from the inverse of the tag's current bit 0 state. pulseOn() and
					// pulseOff() pass a fixed true or false instead.
					Object curValue = ((DataTag)tag).getBitValue(0);
					VirtualTagPulseControlTimer.getInstance().addPulse((DataTag)tag, !((Boolean)curValue).booleanValue(), pulseWidth);
					// Reports success as soon as the pulse is queued on the shared
					// VirtualTagPulseControlTimer instance.
					isOk = true;
				}
				else {
					// Controlled tags are pulsed through the controller under the indirect key,
					// and its result is returned.
					String indirectKey = tag.getIndirectTagKey();
					isOk = tagController.pulseControl(indirectKey, pulseWidth);
				}
				break;
			case ITagConstants.STRING:
				errorMsg = String.format("%1s 는 문자열 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "pulse()");
				break;
			case ITagConstants.GROUP:
				errorMsg = String.format("%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "pulse()");
				break;
			default:
				errorMsg = String.format("%1s의 태그 형식이 이상합니다. -> %2d", tagName, tag.getTagType());
				break;
			}
		}
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.pulse()", errorMsg);
			throw new HMISystemException(msg);
		}
		return isOk;
	}

	/**
	 * Off 펄스 제어를 수행한다.
	 * 
	 * @param tagName 태그명
	 * @param pulseWidth 펄스 너비
	 * @return 제어 성공 여부
	 */
	@Override
	public boolean pulseOff(String tagName, int pulseWidth) {
		Tag tag = null;
		boolean isOk = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null == tag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		}
		else {
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL:
			case ITagConstants.ANALOG:
				if(null == tagController) { // 가상태그
					// Same flow as pulse(), but the virtual pulse state is always false and the
					// controller receives pulseOffControl.
					VirtualTagPulseControlTimer.getInstance().addPulse((DataTag)tag, false, pulseWidth);
					isOk = true;
				}
				else {
					String indirectKey = tag.getIndirectTagKey();
					isOk = tagController.pulseOffControl(indirectKey, pulseWidth);
				}
				break;
			case ITagConstants.STRING:
				errorMsg = String.format("%1s 는 문자열 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "pulseOff()");
				break;
			case ITagConstants.GROUP:
				errorMsg = String.format("%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "pulseOff()");
				break;
			default:
				errorMsg = String.format("%1s의 태그 형식이 이상합니다. -> %2d", tagName, tag.getTagType());
				break;
			}
		}
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.pulseOff()", errorMsg);
			throw new HMISystemException(msg);
		}
		return isOk;
	}	

	/**
	 * On 펄스 제어를 수행한다.
	 * 
	 * @param tagName 태그명
	 * @param pulseWidth 펄스 너비
	 * @return 제어 성공 여부
	 */
	@Override
	public boolean pulseOn(String tagName, int pulseWidth) {
		Tag tag = null;
		boolean isOk = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null == tag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		}
		else {
			switch(tag.getTagType()) {
			case ITagConstants.DIGITAL:
			case ITagConstants.ANALOG:
				if(null == tagController) { // 가상태그
					// Same flow as pulse(), but the virtual pulse state is always true and the
					// controller receives pulseOnControl.
					VirtualTagPulseControlTimer.getInstance().addPulse((DataTag)tag, true, pulseWidth);
					isOk = true;
				}
				else {
					String indirectKey = tag.getIndirectTagKey();
					isOk = tagController.pulseOnControl(indirectKey, pulseWidth);
				}
				break;
			case ITagConstants.STRING:
				errorMsg = String.format("%1s 는 문자열 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "pulseOn()");
				break;
			case ITagConstants.GROUP:
				errorMsg = String.format("%1s 는 그룹 태그이므로 %2s 함수를 사용할 수 없습니다.", tagName, "pulseOn()");
				break;
			default:
				errorMsg = String.format("%1s의 태그 형식이 이상합니다. -> %2d", tagName, tag.getTagType());
				break;
			}
		}
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.pulseOn()", errorMsg);
			throw new HMISystemException(msg);
		}
		return isOk;
	}

	/**
	 * 태그의 필드 값을 반환한다.
	 * 
	 * @param tagName 태그명
	 * @param fieldCode 필드 식별자
	 * @return 필드 값 반환
	 */
	@Override
	public Object getField(String tagName, int fieldCode) {
		Tag tag = null;
		Object value = null;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null == tag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		}
		else {
			// TagFields.isAvailableGetField decides whether the field exists for this tag. An
			// unavailable field throws here, whereas availableGet only returns false.
			if(TagFields.isAvailableGetField(tag, fieldCode))
				value = tag.getField(fieldCode);
			else {
				// A fieldCode outside ITagConstants.FIELD_NAMES is shown as its number.
				errorMsg = String.format("%1s 태그에는 %2s 필드가 존재하지 않습니다.", tagName, fieldName(fieldCode));
			}
		}
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.getField()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return value;
	}

	/**
	 * 필드 값을 설정한다.
	 * 
	 * @param tagName 태그명
	 * @param fieldCode 필드 식별자
	 * @param value 저장할 필드 값
	 * @return 설정 성공 여부
	 */
	@Override
	public boolean setField(String tagName, int fieldCode, Object value) {
		Tag tag = null;
		boolean isOk = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null == tag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		}
		else {
			// Runs the value-aware availableSet, which looks the tag up again and checks the
			// value's type against the field's data type.
			boolean bOk = availableSet(tagName, fieldCode, value);
			if(bOk) {
				if(null == tagController) {
					// Compares by reference, so the write is skipped only when the very same
					// object is already stored; an equal value in a different object is still
					// written. A skipped write leaves isOk false.
					if(value != tag.getField(fieldCode)) {
						try {
							isOk = tag.setField(fieldCode, value);
						} catch (TagFieldException e) {
							throw new HMISystemException(e.getMessage(), e);
						}
					}
				}
				else {
					// Same reference check; the controller gets the tag name itself, unlike
					// setValue and the pulse methods, which pass the indirect key.
					if(value != tag.getField(fieldCode)) {
						isOk = tagController.changeTagField(tagName, fieldCode, value);
					}
				}
			}
			else {
				// The same naming rule applies here, because a field that cannot be set also
				// reaches this message.
				errorMsg = String.format("%1s 태그의 %2s 필드는 값을 변경할 수 없습니다.(존재하지 않거나 런타임 설정이 불가능합니다.)", tagName, fieldName(fieldCode));
			}
		}
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.setField()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return isOk;
	}
	
	/**
	 * 태그의 필드값을 가져오는 것이 가능한지 확인한다.
	 * 
	 * @param tagName 태그명
	 * @param fieldCode 필드 식별자
	 * @return 가능 여부
	 */
	@Override
	public boolean availableGet(String tagName, int fieldCode) {		
		// Unlike getField, an unavailable field is reported as false; only a missing tag throws.
		Tag tag = null;
		boolean isAvailable = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null == tag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		}
		else {
			isAvailable = TagFields.isAvailableGetField(tag, fieldCode);
		}
		
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.availableGet()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return isAvailable;
	}
	
	/**
	 * 태그의 필드값을 설정하는 것이 가능한지 확인한다.
	 *  
	 * @param tagName 태그명
	 * @param fieldCode 필드 식별자
	 * @return 가능 여부
	 */
	@Override
	public boolean availableSet(String tagName, int fieldCode) {		
		Tag tag = null;
		boolean isAvailable = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null == tag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		}
		else {
			// Checks only whether the field may be set at runtime, without looking at any value.
			isAvailable = TagFields.isAvailableSetField(tag, fieldCode);
		}
		
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.availableSet()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return isAvailable;
	}
	
	/**
	 * 태그의 필드값을 설정하는 것이 가능한지 확인한다.
	 * 대상 객체값이 해당 필드값의 타입이 일치해야한다.
	 *  
	 * @param tagName 태그명
	 * @param fieldCode 필드 식별자
	 * @param value 설정시의 값 
	 * @return 가능 여부
	 */
	@Override
	public boolean availableSet(String tagName, int fieldCode, Object value) {		
		Tag tag = null;
		boolean isAvailable = false;
		String errorMsg = null;
		
		tag = dictionary.get(tagName);
		if(null == tag) {
			errorMsg = String.format("%1s : 존재하지 않는 태그입니다.", tagName);
		}
		else {
			// Starts from the runtime-settable check. The switch below can only narrow that result
			// by field data type, never widen it.
			isAvailable = TagFields.isAvailableSetField(tag, fieldCode);
			if(isAvailable) {
					int fieldType = TagFields.getFieldDataType(tag, fieldCode);
					
					switch(fieldType) {
					// Digital fields need a non-null Boolean or Number.
					case ITagConstants.TAG_DATATYPE_DIGITAL:
						if (null == value) {
							isAvailable = false;
						} else {
							if (value instanceof Boolean || value instanceof Number) {
								isAvailable = true;
							} else {
								isAvailable = false;
							}
						}
						break;
					case ITagConstants.TAG_DATATYPE_STRING:
						// String fields accept null, Boolean, Number or String. Any other object
						// also passes, because isAvailable keeps the true from the check above.
						if(null == value) {
							isAvailable = true;
						} else if (value instanceof Boolean || value instanceof Number || value instanceof String) {
							isAvailable = true;
						}
						break;
					// Real and integer fields accept any non-null Number; range and fraction are
					// not checked here, so 2.5 passes for an integer field.
					case ITagConstants.TAG_DATATYPE_REAL:
						if(null == value) {
							isAvailable = false;
						}
						else {
							isAvailable = (value instanceof Number) ? true : false;
						}
						break;
					case ITagConstants.TAG_DATATYPE_INTEGER:
						if(null == value) {
							isAvailable = false;
						}
						else {
							isAvailable = (value instanceof Number) ? true : false;
						}
						break;
					// Fields of the null data type are never settable.
					case ITagConstants.TAG_DATATYPE_NULL:
						isAvailable = false;
						break;
					// An unlisted field data type keeps the result of isAvailableSetField.
					default:
						break;
					}
			}
		}
		
		// Only a missing tag reaches this throw; a known tag always returns a boolean answer.
		if(null != errorMsg) {			
			String msg = formatErrorMsg(processId, "Tag.availableSet()", errorMsg);
			throw new HMISystemException(msg);
		}
		
		return isAvailable;
	}
	
}
