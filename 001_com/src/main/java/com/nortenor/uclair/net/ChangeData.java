/*
 * Records one tag value change and renders it as a CSV row, an SQL INSERT statement or an XML
 * element; getChangeData parses that XML element back into an instance. The setters normalize
 * state: setTagId splits the id into group and tag name, and setChangeTime drops milliseconds.
 * Each output method switches on dataType: digital values are cast to Boolean, integer and real
 * values use toString, and string values are escaped for the target format. Any other type code
 * produces no value columns at all.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p><strong>ChangeData</strong> 클래스는 태그에서 검출된 값 변화를 CSV, XML, SQL 형식으로 표현한다.</p>
 */
public class ChangeData implements IHistoricalData{
	/**
	 * The column order here and in CSV_HEADER matches the order in which getQuery and getCSVText
	 * append values, so all three must change together.
	 */
	public static final String DEFAULT_TABLE = "HM_VAL_CHANGE_HISTORY";
	public static final String INSERT_COLUMNS = "(TAG_ID, TAG_GROUP_NAME, TAG_NAME, CHANGE_TIME, PREVIOUS_TAG_VAL, CURRENT_TAG_VAL)";
	public static final String CSV_HEADER = "TAG_ID,TAG_GROUP_NAME,TAG_NAME,CHANGE_TIME,PREVIOUS_TAG_VAL,CURRENT_TAG_VAL";
	/**
	 * XML 문서에 저장될 XML 명세서의 기본형식이다.
	 */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>";
	/**
	 * getXMLText writes these element and attribute names and getChangeData reads the same names,
	 * so renaming one side breaks parsing of previously written XML.
	 */
	public static final String XML_NAME_TAG = "CHD";
	public static final String XML_TAGID_ATTR = "TAG";
	public static final String XML_DATATYPE_ATTR = "AD";
	public static final String XML_CHANGE_TIME_ATTR = "CT";
	public static final String XML_PREVIOUS_VAL_ATTR = "PV";
	public static final String XML_CURRENT_VAL_ATTR = "CV";
	
	/**
	 * The cutoff is returned as a literal %DELETE% token, so the statement cannot run until that
	 * token is replaced with a time value.
	 */
	public static final String getTableArrangeQuery(){
		return "DELETE FROM " + DEFAULT_TABLE + " WHERE CHANGE_TIME < %DELETE%";
	}
	
	/**
	 * Returns null for a null node or a wrong element name. It also returns null for any exception
	 * caught below, such as a missing attribute (getNamedItem returns null, so getNodeValue
	 * throws), a non-numeric type or a malformed time.
	 */
	public static ChangeData getChangeData(Node node){
		if(null == node){
			System.out.println("DOM Node가 null입니다.");
			return null;
		}
		try{
			String nodeName = node.getNodeName();
			if(null != nodeName && nodeName.equals(XML_NAME_TAG)){
				// This is the same 14-digit pattern every output method uses, read in the JVM
				// default time zone, so writer and reader must share a zone for times to match.
				DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				NamedNodeMap nodeMap = node.getAttributes();
				ChangeData changeData = new ChangeData();
				changeData.setTagId(nodeMap.getNamedItem(XML_TAGID_ATTR).getNodeValue());
				// The data type must be set before the switch below, because the switch reads it
				// back through getDataType.
				changeData.setDataType(Integer.parseInt(nodeMap.getNamedItem(XML_DATATYPE_ATTR).getNodeValue()));
				changeData.setChangeTime(dateFormat.parse(nodeMap.getNamedItem(XML_CHANGE_TIME_ATTR).getNodeValue()).getTime());
				// 데이터 타입 0: Boolean, 1~2: 숫자(BigDecimal), 3: 문자열
				switch(changeData.getDataType()){
				case ITagConstants.TAG_DATATYPE_DIGITAL :
					// Boolean.parseBoolean yields true only for "true", ignoring case, so a
					// CSV-style "1" parses as false. getXMLText writes true and false, so its own
					// output round-trips.
					changeData.setPreviousValue(Boolean.parseBoolean(nodeMap.getNamedItem(XML_PREVIOUS_VAL_ATTR).getNodeValue()));
					changeData.setCurrentValue(Boolean.parseBoolean(nodeMap.getNamedItem(XML_CURRENT_VAL_ATTR).getNodeValue()));
					break;
				case ITagConstants.TAG_DATATYPE_INTEGER :
				case ITagConstants.TAG_DATATYPE_REAL :
					changeData.setPreviousValue(new BigDecimal(nodeMap.getNamedItem(XML_PREVIOUS_VAL_ATTR).getNodeValue()));
					changeData.setCurrentValue(new BigDecimal(nodeMap.getNamedItem(XML_CURRENT_VAL_ATTR).getNodeValue()));
					break;
				case ITagConstants.TAG_DATATYPE_STRING :
					changeData.setPreviousValue(nodeMap.getNamedItem(XML_PREVIOUS_VAL_ATTR).getNodeValue());
					changeData.setCurrentValue(nodeMap.getNamedItem(XML_CURRENT_VAL_ATTR).getNodeValue());
					break;
				// An unknown type code leaves both values null, yet the object is still returned.
				default :
				}
				return changeData;
			}else{
				System.out.println("DOM 태그명이 CHD가 아닙니다. -> " + nodeName);
			}
		}catch(Exception ex){
			System.out.println("DOM 분석 중 문제가 발생하였습니다.");
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * groupName and tagName are only ever derived by setTagId and are never set on their own.
	 */
	private String tagId;
	private String groupName = null;
	private String tagName = null;
	private int dataType;
	private long changeTime;
	private Object previousValue;
	private Object currentValue;
	
	/**
	 * <p>ChangeData 클래스의 인스턴스를 생성한다.</p>
	 */
	public ChangeData(){
	}
	
	/**
	 * <p>ChangeData 클래스의 인스턴스를 생성한다.</p>
	 * @param dataTag	태그 객체
	 * @param changeTime	값의 변동이 검출된 시간
	 */
	public ChangeData(DataTag dataTag, long changeTime){
		// Both values are read from the tag itself, so the tag must still hold its previous value
		// when this runs.
		this.setTagId(dataTag.getKey());
		this.setDataType(dataTag.getDataType());
		this.setChangeTime(changeTime);
		this.setPreviousValue(dataTag.getPreviousValueObject());
		this.setCurrentValue(dataTag.getValueObject());
	}
	
	/**
	 * <p>ChangeData 클래스의 인스턴스를 생성한다.</p>
	 * @param dataTag	태그 객체
	 * @param previousValue		이전에 저장된 값
	 * @param currentValue		새로운 값
	 * @param changeTime	값의 변동이 검출된 시각
	 */
	public ChangeData(DataTag dataTag, Object previousValue, Object currentValue, long changeTime){
		this.setTagId(dataTag.getKey());
		this.setDataType(dataTag.getDataType());
		this.setChangeTime(changeTime);
		this.setPreviousValue(previousValue);
		this.setCurrentValue(currentValue);
	}
	
	/**
	 * <p>현재 태그의 식별자(태그 경로)를 반환한다.</p>
	 */
	public String getTagId(){
		return tagId;
	}
	
	/**
	 * <p>태그의 식별자(태그 경로)를 설정하고 그룹명과 태그명을 분리한다.</p>
	 */
	public void setTagId(String tagId){
		// A null or blank id clears all three fields. For "Line1.Pump.Speed", lastIndexOf finds
		// the dot at index 10, giving group "Line1.Pump" and name "Speed". An id with no dot, or
		// with its only dot at index 0 such as ".Speed", has no group and uses the whole id as its
		// name.
		if(null != tagId && ! tagId.trim().isEmpty()){
			this.tagId = tagId;
			int endOfGroup = this.tagId.lastIndexOf(".");
			if(endOfGroup > 0){
				this.groupName = this.tagId.substring(0, endOfGroup);
				this.tagName = this.tagId.substring(endOfGroup + 1);
			}else{
				this.groupName = null;
				this.tagName = this.tagId;
			}			
		}else{
			this.tagId = null;
			this.groupName = null;
			this.tagName = null;
		}
	}
	
	/**
	 * <p>태그 값의 데이터 타입을 반환한다.</p>
	 */
	public int getDataType(){
		return dataType;
	}
	
	/**
	 * <p>태그 값의 데이터 타입을 설정한다.</p>
	 */
	public void setDataType(int dataType){
		this.dataType = dataType;
	}
	
	/**
	 * <p>현재 값의 변동이 검출된 시각을 반환한다.</p>
	 */
	public long getChangeTime(){
		return changeTime;
	}
	
	/**
	 * <p>현재 값의 변동이 검출된 시각을 초 단위로 잘라 설정한다.</p>
	 */
	public void setChangeTime(long changeTime){
		// Subtracting the remainder drops milliseconds, for example 1234567 becomes 1234000,
		// matching the whole-second precision of the output formats.
		this.changeTime = changeTime - (changeTime % 1000l);
	}
	
	/**
	 * <p>태그의 이전 값을 반환한다.</p>
	 */
	public Object getPreviousValue(){
		return this.previousValue;
	}
	
	/**
	 * <p>태그의 이전 값을 설정한다.</p>
	 */
	public void setPreviousValue(Object previousValue){
		this.previousValue = previousValue;
	}
	
	/**
	 * <p>태그의 현재 값을 반환한다.</p>
	 */
	public Object getCurrentValue(){
		return this.currentValue;
	}
	
	/**
	 * <p>태그의 현재 값을 설정한다.</p>
	 */
	public void setCurrentValue(Object currentValue){
		this.currentValue = currentValue;
	}
	
	/**
	 * A null group yields an empty field, while a null id or name is appended as the text "null".
	 * Digital values become 1 or 0, and string values go through makeCSVToken, with null passed on
	 * when a value is absent.
	 */
	public String getCSVText(){
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer bufferKeeper = new StringBuffer();
		bufferKeeper.append(this.tagId).append(',');
		if(null != groupName){
			bufferKeeper.append(groupName);			
		}
		bufferKeeper.append(',');
		bufferKeeper.append(this.tagName).append(',');
		bufferKeeper.append(dateFormat.format(new Date(this.changeTime))).append(',');
		switch(this.dataType){
		case ITagConstants.TAG_DATATYPE_DIGITAL :
			// The cast requires Boolean values; any other object throws ClassCastException and
			// null throws NullPointerException.
			bufferKeeper.append(((Boolean)this.previousValue).booleanValue() ? 1 : 0);
			bufferKeeper.append(',');
			bufferKeeper.append(((Boolean)this.currentValue).booleanValue() ? 1 : 0);
			break;
		case ITagConstants.TAG_DATATYPE_INTEGER :
		case ITagConstants.TAG_DATATYPE_REAL :
			bufferKeeper.append(this.previousValue.toString());
			bufferKeeper.append(',');
			bufferKeeper.append(this.currentValue.toString());
			break;
		case ITagConstants.TAG_DATATYPE_STRING :
			bufferKeeper.append(CSVFileWriter.makeCSVToken(Objects.toString(this.previousValue, null)));
			bufferKeeper.append(',');
			bufferKeeper.append(CSVFileWriter.makeCSVToken(Objects.toString(this.currentValue, null)));
			break;
		default :
		}
		return bufferKeeper.toString();
	}
	
	/**
	 * Single quotes are doubled inside every quoted literal. String.valueOf turns a null id or
	 * name into the quoted text null, whereas a null group becomes SQL NULL. The time is a quoted
	 * 14-digit string, and numeric values are written unquoted.
	 */
	public String getQuery(){
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer bufferKeeper = new StringBuffer("INSERT INTO ");
		bufferKeeper.append(DEFAULT_TABLE).append(' ').append(INSERT_COLUMNS);
		bufferKeeper.append(" VALUES (");
		bufferKeeper.append('\'').append(String.valueOf(this.tagId).replace("'", "''")).append('\'').append(',');
		if(null != this.groupName){
			bufferKeeper.append('\'').append(this.groupName.replace("'", "''")).append('\'');			
		}else{
			bufferKeeper.append("NULL");
		}
		bufferKeeper.append(',');
		bufferKeeper.append('\'').append(String.valueOf(this.tagName).replace("'", "''")).append('\'').append(',');
		bufferKeeper.append('\'');
		bufferKeeper.append(dateFormat.format(new Date(this.changeTime))).append('\'');
		bufferKeeper.append(',');
		switch(this.dataType){
		case ITagConstants.TAG_DATATYPE_DIGITAL :
			bufferKeeper.append(((Boolean)this.previousValue).booleanValue() ? 1 : 0);
			bufferKeeper.append(',');
			bufferKeeper.append(((Boolean)this.currentValue).booleanValue() ? 1 : 0);
			break;
		case ITagConstants.TAG_DATATYPE_INTEGER :
		case ITagConstants.TAG_DATATYPE_REAL :
			bufferKeeper.append(this.previousValue.toString());
			bufferKeeper.append(',');
			bufferKeeper.append(this.currentValue.toString());
			break;
		case ITagConstants.TAG_DATATYPE_STRING :
			// 문자열 값은 작은따옴표를 이스케이프하여 문자열 리터럴로 넣는다.
			if(null != this.previousValue){
				bufferKeeper.append('\'').append(this.previousValue.toString().replace("'", "''")).append('\'');
			}else{
				bufferKeeper.append("NULL");
			}
			bufferKeeper.append(',');
			if(null != this.currentValue){
				bufferKeeper.append('\'').append(this.currentValue.toString().replace("'", "''")).append('\'');
			}else{
				bufferKeeper.append("NULL");
			}
			break;
		default :
		}
		bufferKeeper.append(")");
		return bufferKeeper.toString();
	}
	
	/**
	 * <p>태그의 변동 상태를 문자열 형식으로 반환한다.</p>
	 */
	public String getText(){
		return getCSVText();
	}
	
	/**
	 * Only string values pass through TagFieldData.escapeXml, with null written as an empty
	 * string, so a null string reads back through getChangeData as "" rather than null.
	 */
	public String getXMLText(){
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer bufferKeeper = new StringBuffer("<");
		bufferKeeper.append(XML_NAME_TAG).append(' ');
		bufferKeeper.append(XML_TAGID_ATTR).append('=').append("\"").append(this.tagId).append("\"").append(' ');
		bufferKeeper.append(XML_DATATYPE_ATTR).append('=').append("\"").append(this.dataType).append("\"").append(' ');
		bufferKeeper.append(XML_CHANGE_TIME_ATTR).append('=').append("\"");
		bufferKeeper.append(dateFormat.format(new Date(this.changeTime))).append("\"").append(' ');
		switch(this.dataType){
		case ITagConstants.TAG_DATATYPE_DIGITAL :
			bufferKeeper.append(XML_PREVIOUS_VAL_ATTR).append('=').append("\"");
			// Booleans are written as true or false here, not as 1 or 0 as in CSV and SQL, so
			// getChangeData can parse them back.
			bufferKeeper.append(((Boolean)this.previousValue).booleanValue()).append("\"").append(' ');
			bufferKeeper.append(XML_CURRENT_VAL_ATTR).append('=').append("\"");
			bufferKeeper.append(((Boolean)this.currentValue).booleanValue()).append("\"").append(' ');
			break;
		case ITagConstants.TAG_DATATYPE_INTEGER :
		case ITagConstants.TAG_DATATYPE_REAL :
			bufferKeeper.append(XML_PREVIOUS_VAL_ATTR).append('=').append("\"");
			bufferKeeper.append(this.previousValue.toString()).append("\"").append(' ');
			bufferKeeper.append(XML_CURRENT_VAL_ATTR).append('=').append("\"");
			bufferKeeper.append(this.currentValue.toString()).append("\"").append(' ');
			break;
		case ITagConstants.TAG_DATATYPE_STRING :
			bufferKeeper.append(XML_PREVIOUS_VAL_ATTR).append('=').append("\"");
			bufferKeeper.append(TagFieldData.escapeXml(Objects.toString(this.previousValue, ""))).append("\"").append(' ');
			bufferKeeper.append(XML_CURRENT_VAL_ATTR).append('=').append("\"");
			bufferKeeper.append(TagFieldData.escapeXml(Objects.toString(this.currentValue, ""))).append("\"").append(' ');
			break;
		default :
		}
		// The output is a single self-closing element, with no XML_HEADER prepended.
		bufferKeeper.append("/>");
		return bufferKeeper.toString();
	}
	
	/**
	 * The returned header lists the same six columns, in the same order, that getCSVText emits.
	 */
	public String getCSVHeader(){
		return CSV_HEADER;
	}	
	
	/**
	 * The log forms return the same text as getCSVText and getXMLText.
	 */
	public String getCSVLog(){
		return getCSVText();
	}
	
	public String getXMLLog(){
		return getXMLText();
	}
}
