/*
 * Holds one request to change a single field of a tag, and later its result, and converts that
 * record between several forms. getTagFieldData builds it from an XML element; getXMLText writes
 * that element back. getBytes and setBytes use a length-prefixed byte layout whose length comes
 * from getSize. readExternal and writeExternal use object streams. getCSVText, getMessage and
 * getQuery produce a log row, a readable message and an SQL insert or update. Every encoder first
 * checks isValid, which requires a non-null id, a field index inside ITagConstants.FIELD_NAMES and
 * a valueType code that matches the held value.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataConverter;
import com.nortenor.uclair.tag.ITagConstants;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class TagFieldData implements Data, IHistoricalData
{
	/**
	 * Column order matches the order in which getCSVText appends its values.
	 */
	public static final String CSV_HEADER = "TAG_ID,FIELD,VALUE_TYPE,FIELD_VALUE,REQ_TIME,CHANGE_TIME,USER_ID,SUCCESS_YN,FAIL_MESSAGE";

	public static final String XML_NAME_TAG = "TAGFIELD";
	public static final String XML_TAGID_ATTR = "ID";
	public static final String XML_FIELD_ATTR = "FLD";
	public static final String XML_DATATYPE_ATTR = "VAL_TYP";
	public static final String XML_VAL_ATTR = "VAL";
	public static final String XML_REQUEST_TIME_ATTR = "REQ_TIME";
	public static final String XML_CHANGE_TIME_ATTR = "CHANGE_TIME";
	public static final String XML_USER_ATTR = "USER";
	public static final String XML_SUCCESS_ATTR = "SUCCESS";
	public static final String XML_FAILMSG_ATTR = "FAILMSG";

	/**
	 * In Java's Formatter, "%1s" and "%1d" mean a minimum width of 1, not argument 1, so the
	 * placeholders in these formats and in the two queries take their arguments in the order they
	 * appear.
	 */
	public static final String REQUEST_TEXT_FORMAT = "[%1s] 필드(%2s) 값 변경 (%3s) 요청";
	public static final String RESULT_TEXT_FORMAT = "[%1s] 필드 (%2s) 값 변경 (%3s) (변경시각: %4s, %5s)";

	// 이력 추가 : %1 - SEQ(변경 요청 시간), %2 - 사용자 아이디, %3 - 요청 시각, %4 - 메시지
	public static final String INSERT_QUERY 
		= "INSERT INTO CM_SYSWRKHST " + 
		 "(SYSCD, SEQ, USRID, WRKDT, WRKCTS) " + 
		 "\t\tVALUES ('01', %1d, '%2s', to_date('%3s', 'YYYYMMDDHH24MISS'), '%4s')"; 
	// 업데이트 : %1 - 변경 결과, %2 - SEQ(변경 요청 시간)
	public static final String UPDATE_QUERY 
		= "UPDATE CM_SYSWRKHST SET RMK = '%1s' WHERE SYSCD = '01' AND SEQ = %2d";  

	/** DOM 오브젝트로 부터 이 클래스의 오브젝트를 생성.
	 */
	public static TagFieldData getTagFieldData(org.w3c.dom.Node node)
	{
		// On a null node, a wrong element name or any parse failure, this prints a message and
		// returns null. Because missing ID, FLD or VAL_TYP attributes are read without a null
		// check, the resulting exception is caught and also gives null.
		if(null == node){
			System.out.println("DOM Node가 null입니다.");
			return null;
		}
		try{
			String name = node.getNodeName();
			String id = null;		// 태그 아이디
			int field = -1;			// 항목
			int valueType = 0;		// 값 타입
			Object value = null;		// 값
			if(null != name && XML_NAME_TAG.equals(name)){
				DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				org.w3c.dom.NamedNodeMap attrs = node.getAttributes();
				org.w3c.dom.Node id_attr = attrs.getNamedItem(XML_TAGID_ATTR);
				id = id_attr.getNodeValue();
				org.w3c.dom.Node field_attr = attrs.getNamedItem(XML_FIELD_ATTR);
				field = Integer.parseInt(field_attr.getNodeValue());
				org.w3c.dom.Node type_attr = attrs.getNamedItem(XML_DATATYPE_ATTR);
				valueType = Integer.parseInt(type_attr.getNodeValue());
				// Code 0 leaves value null without reading VAL, and any code outside 1 to 8 also
				// leaves it null, so that record will fail isValid.
				if(0 != valueType){
					org.w3c.dom.Node value_attr = attrs.getNamedItem(XML_VAL_ATTR);
					String s_val = value_attr.getNodeValue();
					switch(valueType){
					case 1: 
						value = Boolean.parseBoolean(s_val);		break;
					case 2: 
						value = Byte.parseByte(s_val);		break;
					case 3: 
						value = Short.parseShort(s_val);		break;
					case 4: 
						value = Integer.parseInt(s_val);		break;
					case 5: 
						value = Long.parseLong(s_val);		break;
					case 6: 
						value = Float.parseFloat(s_val);		break;
					case 7: 
						value = Double.parseDouble(s_val);		break;
					case 8: 
						value = s_val;
						break;
					}
				}
				TagFieldData result = new TagFieldData(id, field, valueType, value);
				org.w3c.dom.Node reqTime_attr = attrs.getNamedItem(XML_REQUEST_TIME_ATTR);
				if(null != reqTime_attr)
					result.setRequestTime(formatter.parse(reqTime_attr.getNodeValue()).getTime());
				org.w3c.dom.Node changeTime_attr = attrs.getNamedItem(XML_CHANGE_TIME_ATTR);
				if(null != changeTime_attr)
					result.setChangeTime(formatter.parse(changeTime_attr.getNodeValue()).getTime());
				else result.setChangeTime(0L);
				org.w3c.dom.Node userId_attr = attrs.getNamedItem(XML_USER_ATTR);
				if(null != userId_attr)
					result.setUserId(userId_attr.getNodeValue());
				org.w3c.dom.Node success_attr = attrs.getNamedItem(XML_SUCCESS_ATTR);
				if(null != success_attr)
					result.setChangeSuccess(Boolean.valueOf(success_attr.getNodeValue()));
				org.w3c.dom.Node failMsg_attr = attrs.getNamedItem(XML_FAILMSG_ATTR);
				if(null != failMsg_attr)
					result.setFailMessage(failMsg_attr.getNodeValue());
				
				return result;
			}
			else System.out.println("DOM 태그명이 "+XML_NAME_TAG+"가 아닙니다. -> "+name);
		}catch(Exception ex){
			System.out.println("DOM 분석 중 문제가 발생하였습니다.");
			ex.printStackTrace();
		}
		return null;
	}

	// 0 - 알 수 없음, 1 - boolean, 2 - byte, 3 - short, 4 - int, 5 - long, 6 - float, 7 - double, 8 - 문자열
	protected int checkValueType(Object value)
	{
		// Returns the code used in valueType. For example, new BigDecimal("12") has scale 0 and
		// gives 5 (long), while new BigDecimal("1.5") gives 7 (double). Any other Number subclass
		// gives 4, and a null or unrecognised object gives 0.
		int result = 0;
		if(null != value){
			if(value instanceof Boolean) result = 1;
			else if(value instanceof Number){
				if(value instanceof Byte) result = 2;
				else if(value instanceof Short) result = 3;
				else if(value instanceof Integer) result = 4;
				else if(value instanceof Long) result = 5;
				else if(value instanceof Float) result = 6;
				else if(value instanceof Double) result = 7;
				else if(value instanceof BigDecimal){
					BigDecimal bd = (BigDecimal)value;
					if(0 == bd.scale()) result = 5;
					else result = 7;
				}
				else result = 4;
			}
			else if(value instanceof String) result = 8;
		}
		return result;
	}

	private String id;
	private int field;
	private int valueType;
	private Object value;
	/**
	 * Epoch milliseconds. It also serves as the SEQ key in both SQL queries.
	 */
	private long requestTime;		// 설정 요청 시간(타임스탬프)
	/**
	 * A value of 0 means no result yet, and several methods branch on that.
	 */
	private long changeTime;		// 설정 완료 시간
	private String userId;
	private boolean changeSuccess;
	private String failMessage;
	
	public TagFieldData(){}

	public TagFieldData(String id)
	{
		setId(id);
	}

	public TagFieldData(String id, int field, Object value)
	{
		setId(id);
		setField(field);
		// The type code is derived from the value itself, so a record built this way passes the
		// type part of isValid.
		setValueType(checkValueType(value));
		setValue(value);
	}

	public TagFieldData(String id, int field, int valueType, Object value)
	{
		setId(id);
		setField(field);
		// The given code is stored as is. If it does not match checkValueType(value), isValid
		// returns false and getSize, getBytes, writeExternal and getQuery will refuse to encode
		// the record.
		setValueType(valueType);
		setValue(value);
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public int getField()
	{
		return field;
	}

	public void setField(int field)
	{
		this.field = field;
	}

	public int getValueType()
	{
		return valueType;
	}

	public void setValueType(int valueType)
	{
		this.valueType = valueType;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public long getRequestTime()
	{
		return requestTime;
	}

	public void setRequestTime(long requestTime)
	{
		this.requestTime = requestTime;
	}

	public long getChangeTime()
	{
		return changeTime;
	}

	public void setChangeTime(long changeTime)
	{
		this.changeTime = changeTime;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public boolean isChangeSuccess()
	{
		return changeSuccess;
	}

	public void setChangeSuccess(boolean changeSuccess)
	{
		this.changeSuccess = changeSuccess;
	}

	public String getFailMessage()
	{
		return failMessage;
	}

	public void setFailMessage(String failMessage)
	{
		this.failMessage = failMessage;
	}

	public boolean isValid()
	{
		boolean result = null != getId() && getField() >= 0 && getField() < ITagConstants.FIELD_NAMES.length;
		// Example: a record with valueType 4 and a Long value fails, because checkValueType gives
		// 5.
		return result && (checkValueType(getValue()) == getValueType());
	}

	public void free()
	{
		id = null;
		// A field of -1 keeps a cleared record invalid until it is filled again.
		field = -1;
		valueType = 0;
		value = null;
		requestTime = 0L;
		changeTime = 0L;
		userId = null;
		changeSuccess = false;
		failMessage = null;
	}

	public short getSize()
	{
		// Example: id "AB", valueType 4, no user id and no fail message gives 4+2+4+4, then +4 for
		// the value, +16 for the two times, +2+1+2, for 39 bytes in total. The first 4 bytes cover
		// the 2-byte total size and the 2-byte id length. String lengths are counted with the
		// platform default charset, the same one that getBytes uses.
		if(!isValid()) return 0;
		short result = 0;
		// 2 바이트는 오브젝트 전체 크기용
		result += 4 + getId().getBytes().length + 4 + 4;	// 아이디 길이 + 태그아이디 + 항목 + 자료형
		switch(getValueType()){
		// Boolean falls through to the 1-byte case.
		case 1: ;
		case 2: result += 1;		break;
		case 3: result += 2;		break;
		case 4: ;
		case 6: result += 4;		break;
		case 5: ;
		case 7: result += 8;		break;
		case 8: 
			result += 2;		// 문자열 길이용
			if(null != getValue()) result += ((String)getValue()).getBytes().length;
		}
		result += 8;	// 요청 시간
		result += 8;	// 변경 시간
		result += 2;	// 사용자 아이디 길이용
		if(null != getUserId()) result += getUserId().getBytes().length;
		result += 1;	// 성공여부
		result += 2;	// 실패 메시지 길이용
		if(null != getFailMessage()) result += getFailMessage().getBytes().length;

		return result;
	}

	public byte[] getBytes()
	{
		if(!isValid()) return null;
		// The buffer is sized by getSize, so getSize must count exactly the bytes that the method
		// below writes.
		byte[] result = new byte[getSize()];
		getBytes(result, 0);
		return result;
	}

	/**
	 * Writes the layout starting at offset and returns the total size that is also stored in the
	 * first two bytes. It returns -1 for a null target or an invalid record. The caller must
	 * supply at least getSize() bytes from offset.
	 */
	public short getBytes(byte[] target, int offset)
	{
		if(null == target) return -1;
		if(!isValid()) return -1;
		short result = getSize();
		DataConverter.shortToBytes(result, target, offset);

		offset += 2;
		byte[] temp = getId().getBytes();
		DataConverter.shortToBytes((short)temp.length, target, offset);	// 태그 아이디 길이
		offset += 2;
		System.arraycopy(temp, 0, target, offset, temp.length);		// 태그 아이디
		offset += temp.length;
		DataConverter.intToBytes(getField(), target, offset);			// 항목
		offset += 4;
		DataConverter.intToBytes(getValueType(), target, offset);		// 값 자료형
		offset += 4;
		switch(getValueType()){
		case 1: 
			target[offset] = (byte)(((Boolean)getValue()).booleanValue() ? 1 : 0);
			offset++;
			break;
		case 2: 
			target[offset] = ((Number)getValue()).byteValue();
			offset++;
			break;
		case 3: 
			DataConverter.shortToBytes(((Number)getValue()).shortValue(), target, offset);
			offset += 2;
			break;
		case 4: 
			DataConverter.intToBytes(((Number)getValue()).intValue(), target, offset);
			offset += 4;
			break;
		case 5: 
			DataConverter.longToBytes(((Number)getValue()).longValue(), target, offset);
			offset += 8;
			break;
		case 6: 
			DataConverter.floatToBytes(((Number)getValue()).floatValue(), target, offset);
			offset += 4;
			break;
		case 7: 
			DataConverter.doubleToBytes(((Number)getValue()).doubleValue(), target, offset);
			offset += 8;
			break;
		case 8: 
			// A null string is written with length 0, which setBytes reads back as null.
			if(null == getValue()){
				DataConverter.shortToBytes((short)0, target, offset);
				offset += 2;
			}
			else{
				temp = ((String)getValue()).getBytes();
				DataConverter.shortToBytes((short)temp.length, target, offset);
				offset += 2;
				System.arraycopy(temp, 0, target, offset, temp.length);
				offset += temp.length;
			}
		}

		DataConverter.longToBytes(requestTime, target, offset);		// 요청 시간
		offset += 8;
		DataConverter.longToBytes(changeTime, target, offset);			// 변경 시간
		offset += 8;
		// A null user id or fail message is written as length 0, so on reading it cannot be told
		// apart from an empty string.
		if(null != getUserId()){
			temp = getUserId().getBytes();
			DataConverter.shortToBytes((short)temp.length, target, offset);
			offset += 2;
			System.arraycopy(temp, 0, target, offset, temp.length);
			offset += temp.length;
		}
		else{
			DataConverter.shortToBytes((short)0, target, offset);
			offset += 2;
		}
		target[offset] = (byte)(isChangeSuccess() ? 1 : 0);			// 성공 여부
		offset++;
		if(null != getFailMessage()){
			temp = getFailMessage().getBytes();
			DataConverter.shortToBytes((short)temp.length, target, offset);
			offset += 2;
			System.arraycopy(temp, 0, target, offset, temp.length);
			offset += temp.length;
		}
		else{
			DataConverter.shortToBytes((short)0, target, offset);
			offset += 2;
		}

		return result;
	}

	/**
	 * Reads the layout that getBytes writes, in the same order. The stored total size is skipped
	 * rather than checked. Zero-length strings leave userId and failMessage unchanged instead of
	 * clearing them.
	 */
	public boolean setBytes(byte[] source, int offset)
	{
		if(null == source) return false;
		offset += 2;
		short size = DataConverter.bytesToShort(source, offset);	// 아이디 길이
		offset += 2;
		// The bytes are decoded with the platform default charset, so both ends must use the same
		// charset.
		id = new String(source, offset, size);					// 태그 아이디
		offset += size;
		field = DataConverter.bytesToInt(source, offset);			// 항목
		offset += 4;
		valueType = DataConverter.bytesToInt(source, offset);		// 값 자료형
		offset += 4;
		switch(valueType){
		case 1: 
			value = source[offset] == 1;
			offset++;
			break;
		case 2: 
			// Autoboxing stores a Byte here, so checkValueType gives 2 again.
			value = source[offset];
			offset++;
			break;
		case 3: 
			value = DataConverter.bytesToShort(source, offset);
			offset += 2;
			break;
		case 4: 
			value = DataConverter.bytesToInt(source, offset);
			offset += 4;
			break;
		case 5: 
			value = DataConverter.bytesToLong(source, offset);
			offset += 8;
			break;
		case 6: 
			value = DataConverter.bytesToFloat(source, offset);
			offset += 4;
			break;
		case 7: 
			value = DataConverter.bytesToDouble(source, offset);
			offset += 8;
			break;
		case 8: 
			size = DataConverter.bytesToShort(source, offset);
			offset += 2;
			if(size > 0){
				value = new String(source, offset, size);
				offset += size;
			}
			else value = null;
		}

		requestTime = DataConverter.bytesToLong(source, offset);		// 요청 시간
		offset += 8;
		changeTime = DataConverter.bytesToLong(source, offset);		// 변경 시간
		offset += 8;
		size = DataConverter.bytesToShort(source, offset);			// 사용자 아이디 길이
		offset += 2;
		if(size > 0){
			setUserId(new String(source, offset, size));
			offset += size;
		}
		changeSuccess = source[offset] == 1;		// 변경 성공 여부
		offset++;
		size = DataConverter.bytesToShort(source, offset);			// 실패 메시지 길이
		offset += 2;
		if(size > 0){
			setFailMessage(new String(source, offset, size));			// 실패 메시지
			offset += size;
		}
		
		return true;
	}

	public Data newInstance()
	{
		return new TagFieldData();
	}

	public void readExternal(ObjectInput in)
		throws java.io.IOException, ClassNotFoundException
	{
		// Must read in exactly the order that writeExternal writes. A leading false means an
		// invalid record was written, and this record is cleared.
		if(in.readBoolean()){
			setId(in.readUTF());
			setField(in.readInt());
			setValueType(in.readInt());
			if(in.readBoolean()) setValue(in.readObject());
			requestTime = in.readLong();
			changeTime = in.readLong();
			if(in.readBoolean()) userId = in.readUTF();
			changeSuccess = in.readBoolean();
		}
		else{
			free();
		}
	}

	public void writeExternal(ObjectOutput out)
		throws java.io.IOException
	{
		// failMessage is neither written here nor read in readExternal, so it does not travel
		// through this stream form.
		out.writeBoolean(isValid());
		if(isValid()){
			out.writeUTF(getId());
			out.writeInt(getField());
			out.writeInt(getValueType());
			boolean result = null != value;
			out.writeBoolean(result);
			if(result) out.writeObject(value);
			out.writeLong(requestTime);
			out.writeLong(changeTime);
			result = null != userId;
			out.writeBoolean(result);
			if(result) out.writeUTF(userId);
			out.writeBoolean(changeSuccess);
		}
	}

	@Override
	public String getCSVText()
	{
		// Times of 0 leave their columns empty, while a null value is printed as the text "null".
		DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer sb = new StringBuffer();
		sb.append(id).append(',');
		sb.append(field).append(',');
		sb.append(valueType).append(',');
		sb.append(value).append(',');
		if(requestTime > 0L) sb.append(formatter.format(new Date(requestTime)));
		sb.append(',');
		if(changeTime > 0L) sb.append(formatter.format(new Date(changeTime)));
		sb.append(',');
		if(getUserId() != null) sb.append(getUserId());
		sb.append(',');
		sb.append(changeSuccess);
		sb.append(',');
		if(getFailMessage() != null) sb.append(getFailMessage());
		return sb.toString();
	}

	/**
	 * Builds the request text while changeTime is 0, and the result text once it is set.
	 */
	public String getMessage()
	{
		String _item = null;
		String _value = null;
		try{
			// A field index outside FIELD_NAMES throws here, and because value is read only after
			// that, both _item and _value then stay null.
			_item = ITagConstants.FIELD_NAMES[field];
			_value = (null == getValue() ? null : getValue().toString());
		}catch(Exception ex){ex.printStackTrace();}
		String result = null;
		if(0L == changeTime) 
			result = String.format(REQUEST_TEXT_FORMAT, id, _item, _value);
		else{
			java.text.SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String _time = formatter.format(new Date(changeTime));
			String _result = null;
			if(changeSuccess) _result = "성공";
			else _result = "실패 "+(null == failMessage ? "" : ": " + failMessage);
			result = String.format(RESULT_TEXT_FORMAT, id, _item, _value, _time, _result);
		}
		return result;
	}

	// SQL 문자열 리터럴 안에 넣을 값의 작은따옴표를 이스케이프
	private static String escapeSql(String text)
	{
		// Doubling each quote keeps the text inside a single SQL string literal.
		return null == text ? null : text.replace("'", "''");
	}

	@Override
	public String getQuery()
	{
		if(!isValid()) return null;
		java.text.SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String result = null;
		// A finished change updates the row whose SEQ is requestTime. Otherwise a new row is
		// inserted with requestTime both as SEQ and, formatted, as the work date. For example,
		// requestTime 1000 becomes SEQ 1000 and date text "19700101000001" in UTC.
		if(changeTime > 0){	// 설정 완료 후의 결과 업데이트용
			result = String.format(UPDATE_QUERY, escapeSql(getMessage()), requestTime);
		}
		else{
			String _userId = escapeSql(getUserId() != null ? getUserId() : "not_login");
			String _seq = formatter.format(new Date(requestTime));
			String _msg = escapeSql(getMessage());
			result = String.format(INSERT_QUERY, requestTime, _userId, _seq, _msg);
		}
		return result;
	}

	@Override
	public String getText()
	{
		return getXMLText();
	}

	// XML 속성 값에 넣을 문자열의 특수 문자를 이스케이프
	static String escapeXml(String text)
	{
		if(null == text) return null;
		// Attributes are always written inside double quotes, so those quotes are escaped along
		// with &, < and >. The ampersand is replaced first so that the entities added afterwards
		// are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String getXMLText()
	{
		DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer sb = new StringBuffer("<");
		sb.append(XML_NAME_TAG).append(' ');
		sb.append(XML_TAGID_ATTR).append('=').append("\"");
		sb.append(escapeXml(id)).append("\"").append(' ');
		sb.append(XML_FIELD_ATTR).append('=').append("\"");
		sb.append(field).append("\"").append(' ');
		sb.append(XML_DATATYPE_ATTR).append('=').append("\"");
		sb.append(valueType).append("\"").append(' ');
		sb.append(XML_VAL_ATTR).append('=').append("\"");
		// Only strings are escaped. Other values print through toString, and valueType 0 leaves
		// VAL empty.
		if(valueType != 0){
			if(valueType == 8 && null != value)
				sb.append(escapeXml(value.toString()));
			else sb.append(value);
		}
		sb.append("\"").append(' ');
		if(requestTime > 0L){
			sb.append(XML_REQUEST_TIME_ATTR).append('=').append("\"");
			sb.append(formatter.format(new Date(requestTime))).append("\"").append(' ');
		}
		// SUCCESS is written only together with CHANGE_TIME, so on parsing, a request-only record
		// keeps changeSuccess false.
		if(changeTime > 0L){
			sb.append(XML_CHANGE_TIME_ATTR).append('=').append("\"");
			sb.append(formatter.format(new Date(changeTime))).append("\"").append(' ');
			sb.append(XML_SUCCESS_ATTR).append('=').append("\"");
			sb.append(isChangeSuccess()).append("\"").append(' ');
		}
		if(getUserId() != null){
			sb.append(XML_USER_ATTR).append('=').append("\"");
			sb.append(escapeXml(getUserId())).append("\"").append(' ');
		}
		if(getFailMessage() != null){
			sb.append(XML_FAILMSG_ATTR).append('=').append("\"");
			sb.append(escapeXml(getFailMessage())).append("\"");
		}
		sb.append("/>");
		return sb.toString();
	}

	public String getCSVHeader()
	{
		return CSV_HEADER;
	}

	public String getCSVLog()
	{
		return getCSVText();
	}

	public String getXMLLog()
	{
		return getXMLText();
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = null != obj && obj.getClass() == this.getClass();
		if(result){
			TagFieldData thisTFD = (TagFieldData)obj;
			// Identity is the id, the field and the request time. Value, result and user are
			// ignored, so an updated result still equals its original request.
			result = Objects.equals(id, thisTFD.id) && field == thisTFD.field && requestTime == thisTFD.requestTime;
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// Combines the same three fields that equals compares, keeping the two methods consistent.
		return 31 * (31 * Objects.hashCode(id) + field) + Long.hashCode(requestTime);
	}

	@Override
	public String toString()
	{
		// String concatenation runs from left to right, so id "T1", field 3 and requestTime 100
		// give "T13100". A null id gives "null3100".
		return id + field + requestTime;
	}
        
}
