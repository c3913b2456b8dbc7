/*
 * Collects string constants for XML text: a content type, two character-set names and six element
 * names. Each element name is paired with an opening and a closing tag built from it by
 * concatenation, so renaming an element changes both of its tags.
 */
package com.nortenor.uclair.xml;

public interface IXmlConstants {
	
	/** content 타입 */
	public static final String CONTENT_TYPE = "text/xml";
	/** euc-kr 문자셋 */
	public static final String EUC_KR_CHARACTER_SET = "EUC-KR";
	/** utf-8 문자셋 */
	public static final String UTF_8_CHARACTER_SET = "UTF-8";
	
	/** xml 문서 루트의 문서 타입 */
	public static final String DOC_TYPE = null;
	
	/** LIST/ITEM 의 자식들 */
	public static final String ALARM_ELEMENT = "ALARMS";
	/**
	 * These evaluate to "<ALARMS>" and "</ALARMS>"; every other element below follows the same
	 * pattern.
	 */
	public static final String ALARM_ELEMENT_PREFIX = "<" + ALARM_ELEMENT + ">";
	public static final String ALARM_ELEMENT_POSTFIX = "</" + ALARM_ELEMENT + ">";
	
	/** LIST/ITEM 의 자식들 */
	public static final String TAG_ELEMENT = "TAGS";
	public static final String TAG_ELEMENT_PREFIX = "<" + TAG_ELEMENT + ">";
	public static final String TAG_ELEMENT_POSTFIX = "</" + TAG_ELEMENT + ">";
	
	/** LIST/ITEM 의 자식들 */
	public static final String CONTROL_ELEMENT = "CONTROLS";
	public static final String CONTROL_ELEMENT_PREFIX = "<" + CONTROL_ELEMENT + ">";
	public static final String CONTROL_ELEMENT_POSTFIX = "</" + CONTROL_ELEMENT + ">";
	
	/** LIST/ITEM 의 자식들 */
	public static final String FIELDSET_ELEMENT = "FIELDSETS";
	public static final String FIELDSET_ELEMENT_PREFIX = "<" + FIELDSET_ELEMENT + ">";
	public static final String FIELDSET_ELEMENT_POSTFIX = "</" + FIELDSET_ELEMENT + ">";
	
	/** LIST/ITEM 의 자식들 */
	public static final String COMPOSITE_ELEMENT = "COMPOSITE";
	public static final String COMPOSITE_ELEMENT_PREFIX = "<" + COMPOSITE_ELEMENT + ">";
	public static final String COMPOSITE_ELEMENT_POSTFIX = "</" + COMPOSITE_ELEMENT + ">";
	
	/** error 의 자식들 */
	public static final String ERROR_ELEMENT = "ERRORS";
	public static final String ERROR_ELEMENT_PREFIX = "<" + ERROR_ELEMENT + ">";
	public static final String ERROR_ELEMENT_POSTFIX = "</" + ERROR_ELEMENT + ">";
	
	/**
	 * Generic tag pieces: "<" opens an element and "/>" closes it as self-closing, so "<" + name +
	 * "/>" gives "<name/>".
	 */
	public static final String PREFIX = "<";
	public static final String POSTFIX = "/>";
	/**
	 * A single double-quote character.
	 */
	public static final String QUATO = "\"";
}
