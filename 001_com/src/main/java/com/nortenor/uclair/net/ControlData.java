package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataConverter;
import com.nortenor.uclair.util.HmiVMOptions;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 데이터포인트(TAG)에 대한 제어 요청 및 수행 결과 정보를 담는 데이터.
 */
public class ControlData implements Data, IHistoricalData
{
	/** Serialize 시에 필드들의 버전유지를 위한 UID */
	static final long serialVersionUID = 1L;
	
	/** 값 제어 Type */
	public static final int TYPE_VALUE 		= 1;
	/** 펄스 제어 Type */
	public static final int TYPE_PULSE 		= 2;
	/** Pulse On 제어 Type */
	public static final int TYPE_PULSE_ON 	= 3;
	/** Pulse Off 제어 Type */
	public static final int TYPE_PULSE_OFF 	= 4;
	
	/** CSV 포맷의 이력 헤더 */
	public static final String CSV_HEADER 
	= "TAG_ID,CTRL_TYPE,DATA_TYPE,CTRL_VAL,PULSE_INTERVAL,REQ_TIME,CTRL_TIME,USER_ID,SUCCESS_YN,FAIL_MESSAGE"; 

	/** XML데이터로 치환 시의 Tag(Root)의 이름 */
	public static final String XML_NAME_TAG 				= "CTRL";
	/** XML데이터로 치환 시의 Tag의 TagID에 대한 속성명 */
	public static final String XML_TAGID_ATTR 				= "TAG_ID";
	/** XML데이터로 치환 시의 Tag의 제어 Type에 대한 속성명 */
	public static final String XML_CTRLTYPE_ATTR 			= "CTRL_TYPE";
	/** XML데이터로 치환 시의 Tag의 데이터 Type에 대한 속성명 */
	public static final String XML_DATATYPE_ATTR 			= "DATA_TYPE";
	/** XML데이터로 치환 시의 Tag의 제어 값에 대한 속성명 */
	public static final String XML_VAL_ATTR 				= "CTRL_VAL";
	/** XML데이터로 치환 시의 Tag의 Pulse제어시의 제어 간격에 대한 속성명 */
	public static final String XML_PULSE_INTERVAL_ATTR 		= "PULSE_INT";
	/** XML데이터로 치환 시의 Tag의 제어요청시간에 대한 속성명 */
	public static final String XML_REQUEST_TIME_ATTR 		= "REQ_TIME";
	/** XML데이터로 치환 시의 Tag의 제어시간에 대한 속성명 */
	public static final String XML_CTRL_TIME_ATTR 			= "CTRL_TIME";
	/** XML데이터로 치환 시의 Tag의 제어 요청자 정보에 대한 속성명 */
	public static final String XML_USER_ATTR 				= "USER";
	/** XML데이터로 치환 시의 Tag의 제어 성공여부에 대한 속성명 */
	public static final String XML_SUCCESS_ATTR 			= "SUCCESS";
	/** XML데이터로 치환 시의 Tag의 제어 실패로그에 대한 속성명 */
	public static final String XML_FAILMSG_ATTR 			= "FAILMSG";
	
	// *** Control Log
	/** DMS제어 요청시의 로그 포맷 */
	public static final String REQUEST_TEXT_FORMAT = "[%1s] %2s 요청";
	/** DMS제어 수행시의 로그 포맷 */
	public static final String RESULT_TEXT_FORMAT = "[%1s] %2s 수행 (제어시각: %3s, %4s)";
	
	// *** Control Log
	public static final String TEXT_FORMAT = "제어 요청자: %1s, 내용: %2s";
	public static final String INSERT_QUERY = "INSERT INTO CM_SYSWRKHST (SYSCD, SEQ, USRID, WRKDT, WRKCTS) " +
			"\t\tVALUES ('01', %1d, '%2s', to_date('%3s', 'YYYYMMDDHH24MISS'), '%4s')";
	public static final String UPDATE_QUERY = "UPDATE CM_SYSWRKHST SET RMK = '%1s' WHERE SYSCD = '01' AND SEQ = %2d";
	
	/** 데이터포인트(TAG) ID */
	private String id;
	/** 상태제어 Type */
	private int controlType;
	/** 상태 데이터 Type */
	private int dataType;
	/** 제어 값 */
	private Object value;
	/** Pulse제어시의 제어 간격 */
	private int pulseInterval;
	/** 제어 요청 시간 */
	private long requestTime;
	/** 제어 시간 */
	private long controlTime;
	/** 제어요청자 */
	private String userId;
	/** 제어 성공여부 */
	private boolean controlSuccess;
	/** 제어 실패 사유 */
	private String failMessage;
	/**
	 * ControlData 생성자
	 */
	public ControlData() {
		// 1 is TYPE_VALUE.
		setControlType(1);
	}
	
	/**
	 * ControlData 생성자
	 * @param id  데이터포인트 Id
	 * @param dataType  상태 데이터 Type
	 */
	public ControlData(String id, int dataType) {
		setId(id);
		setDataType(dataType);
		// Control type is set last here. Callers must set the value after the data type and
		// control type, because setValue converts based on both.
		setControlType(TYPE_VALUE);
	}
	
	/**
	 * 데이터포인트(TAG) Id를 가져온다.
	 * @return String
	 */
	public String getId() {
		return id;
	}

	/**
	 * 데이터포인트(TAG) Id를 입력한다.
	 * @param id String	
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 제어 Type를 가져온다.
	 * @return int
	 */
	public int getControlType() {
		return controlType;
	}

	/**
	 * 상태제어 Type을 입력한다.
	 * @param controlType int	
	 */
	public void setControlType(int controlType) {
		this.controlType = controlType;
	}

	/**
	 * 상태 데이터의 Type를 가져온다.
	 * @return int
	 */
	public int getDataType() {
		return dataType;
	}

	/**
	 * 상태 데이터의 Type을 입력한다.
	 * @param dataType int	
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	

	/**
	 * 제어값을 가져온다.
	 * @return Object
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * 제어값을 입력한다.
	 * @param value Object
	 */
	public void setValue(Object value) {
		// Conversion happens only for value control. Pulse values are stored as given.
		if( controlType == TYPE_VALUE ) {
			switch( dataType ) {
			case 0 : // Boolean
				if( value instanceof Boolean ) {
					this.value = value;
				}else if( value instanceof Number ) {
					try {
						// A Number becomes true only when its int value is 1. For example, 2
						// becomes false.
						this.value = ((Number)value).intValue() == 1;
					}catch( Exception e ) {
						System.err.println("펄스 제어시에는 true(ON) 또는 false(OFF)값이어야 합니다.");
					}
				}
				break;
			case 1 : // Long
			case 2 : // Double
				if( value instanceof Number ) {
					this.value = value;
				}else if( value instanceof Boolean ) {
					// Boolean true becomes Integer 1 and false becomes 0.
					this.value = ((Boolean)value) ? 1 : 0; 
				}else {
					// An unsupported type leaves the previous value in place. So does a data type
					// outside 0..3, such as the -1 set by free().
					System.err.println("아날로그 제어시에는 숫자값이어야 합니다.");
				}
				break;
			case 3 : // String
				this.value = (null == value) ? null : value.toString();
				break;
			}
		}else {
			this.value  = value;
		}
	}

	/**
	 * Pulse제어시의 제어간격(Millisecond)를 가져온다.
	 * @return int
	 */
	public int getPulseInterval() {
		return pulseInterval;
	}

	/**
	 * Pulse제어시의 제어간격(Millisecond)을 입력한다.
	 * @param pulseInterval int
	 */
	public void setPulseInterval(int pulseInterval) {
		this.pulseInterval = pulseInterval;
	}

	/**
	 * 제어 요청시간 정보를 가져온다.
	 * @return long
	 */
	public long getRequestTime() {
		return requestTime;
	}

	/**
	 * 제어 요청시간을 입력한다.
	 * @param requestTime long	
	 */
	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	/**
	 * 제어 시간 정보를 가져온다.
	 * @return long
	 */
	public long getControlTime() {
		return controlTime;
	}

	/**
	 * 제어 시간를 입력한다.
	 * @param controlTime long	
	 */
	public void setControlTime(long controlTime) {
		this.controlTime = controlTime;
	}
	

	/**
	 * 제어요청자 정보를 가져온다.
	 * @return String
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 제어요청자 정보를 입력한다.
	 * @param userId String 	
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 제어성공 여부를 가져온다.
	 * @return boolean
	 */
	public boolean isControlSuccess() {
		return controlSuccess;
	}

	/**
	 * 제어성공 여부를 입력한다.
	 * @param controlSuccess boolean	
	 */
	public void setControlSuccess(boolean controlSuccess) {
		this.controlSuccess = controlSuccess;
	}

	/**
	 * 제어 실패 사유를 가져온다.
	 * @return String
	 */
	public String getFailMessage() {
		return failMessage;
	}

	/**
	 * 제어 실패 사유를 입력한다.
	 * @param failMessage String	
	 */
	public void setFailMessage(String failMessage) {
		this.failMessage = failMessage;
	}
	
	/**
	 * 제어요청 정보를 초기화한다.
	 */
	public void free() {
		id = null;
		controlType = TYPE_VALUE;
		// -1 matches no data type case, so setValue ignores values until a data type is set again.
		dataType = -1;
		value = null;
		pulseInterval = 0;
		requestTime = 0;
		controlTime = 0;
		userId = null;
		controlSuccess = false;
		failMessage = null;
	}
	
	/**
	 * ControlData 데이터를 Byte배열로 반환한다.
	 * @see com.nortenor.common.net.Data#getBytes()
	 */
	public byte[] getBytes() {
		// Allocates exactly getSize() bytes, so the layout written below must stay in step with
		// getSize() field for field.
		byte[] buf = new byte[ getSize() ];
		getBytes(buf, 0);
		return buf;
	}
	
	/**
	 * ControlData 데이터를 Byte배열의 offset위치로부터 입력받은 Byte배열에 채운다..
	 * @see com.nortenor.common.net.Data#getBytes(byte[], int)
	 */
	public short getBytes( byte[] buf, int offset ) {
		if( null == buf ) {
			return -1;
		}
		// The record starts with its own total length. With ID "T1", a Boolean value and null user
		// and fail message, that is 2+2+2+1+1+1+8+8+2+1+2 = 30 bytes.
		final short size = getSize();
		DataConverter.shortToBytes(size, buf, offset);
		offset += 2;
		// Strings are encoded with the platform default charset, and setBytes decodes with the
		// same default, so both ends must share it. Every length is written as a signed 16-bit
		// value.
		byte[] tmp = getId().getBytes();
		DataConverter.shortToBytes((short)tmp.length, buf, offset);
		offset += 2;
		System.arraycopy(tmp, 0, buf, offset, tmp.length);
		offset += tmp.length;
		buf[offset]  = (byte)getControlType();
		offset += 1;
		buf[offset]  = (byte)getDataType();
		offset += 1;
		// Which value bytes follow depends on the control type and data type just written, and
		// setBytes branches on them in the same order.
		switch( getControlType() ) {
		case ControlData.TYPE_VALUE : 
			switch( getDataType() ) {
			case 0 : // Boolean
				buf[offset]  = (byte)(((Boolean)value).booleanValue() ? 1 : 0);
				offset += 1;
				break;
			case 1 : // Long
				DataConverter.longToBytes(((Number)value).longValue(), buf, offset);
				offset += 8;
				break;
			case 2 : // Double
				DataConverter.doubleToBytes(((Number)value).doubleValue(), buf, offset);
				offset += 8;
				break;
			case 3 : // String
				// A null String value writes length 0, matching the 2 length bytes getSize()
				// counts for it.
				if( null != getValue() ) {
					byte[] str = getValue().toString().getBytes();
					DataConverter.shortToBytes((short)str.length, buf, offset);
					offset += 2;
					System.arraycopy(str, 0, buf, offset, str.length);
					offset += str.length;
				}else {
					DataConverter.shortToBytes((short)0, buf, offset);
					offset += 2;
				}
				break;
			}
			break;
		case ControlData.TYPE_PULSE : 
			DataConverter.intToBytes(getPulseInterval(), buf, offset);
			offset += 4;
			buf[offset]  = (byte)(((Boolean)value).booleanValue() ? 1 : 0);
			offset += 1;
			break;
		case ControlData.TYPE_PULSE_ON : 
		case ControlData.TYPE_PULSE_OFF : 
			DataConverter.intToBytes(getPulseInterval(), buf, offset);
			offset += 4;
			break;
		}
		DataConverter.longToBytes(requestTime, buf, offset);
		offset += 8;
		DataConverter.longToBytes(controlTime, buf, offset);
		offset += 8;
		// A null user ID or fail message is written as length 0, and setBytes then leaves the
		// field unset.
		if( getUserId() != null ) {
			byte[] str = getUserId().getBytes();
			DataConverter.shortToBytes((short)str.length, buf, offset);
			offset += 2;
			System.arraycopy(str, 0, buf, offset, str.length);
			offset += str.length;
		}else {
			DataConverter.shortToBytes((short)0, buf, offset);
			offset += 2;
		}
		buf[offset]  = (byte)(isControlSuccess() ? 1 : 0);
		offset += 1;
		if( getFailMessage() != null ) {
			byte[] str = getFailMessage().getBytes();
			DataConverter.shortToBytes((short)str.length, buf, offset);
			offset += 2;
			System.arraycopy(str, 0, buf, offset, str.length);
			offset += str.length;
		}else {
			DataConverter.shortToBytes((short)0, buf, offset);
			offset += 2;
		}
		return size;
	}
	
	/**
	 * ControlData 데이터를 Byte배열로 반환하는 메소드의 결과 데이터의 크기를 반환한다.
	 * @see com.nortenor.common.net.Data#getSize()
	 */
	public short getSize() {
		// An invalid record reports size 0.
		if( !isValid() ) {
			return 0;
		}
		
		short size = 2 + 2; // Size, ID Len
		size += getId().getBytes().length; 
		size += 1; // Control Type
		size += 1; // DataType
		switch( getControlType() ) {
		case ControlData.TYPE_VALUE : 
			switch( getDataType() ) {
			case 0 : // Boolean
				size += 1; // Value
				break;
			case 1 : // Long
			case 2 : // Double
				size += 8; // Value
				break;
			case 3 : // String
				size += 2; // Value Len
				if( null != getValue() ) {
					size += getValue().toString().getBytes().length; // Value
				}
				break;
			}
			break;
		case ControlData.TYPE_PULSE : 
			size += 4; // PulseInterval
			size += 1; // Value
			break;
		case ControlData.TYPE_PULSE_ON : 
		case ControlData.TYPE_PULSE_OFF : 
			size += 4; // PulseInterval
			break;
		}
		size += 8; // Request time
		size += 8; // Control time
		size += 2; // UserId Len
		if( getUserId() != null ) {
			size += getUserId().getBytes().length;
		}
		size += 1; // Success(yn)
		size += 2; // FailMessage Len
		if( getFailMessage() != null ) {
			size += getFailMessage().getBytes().length;
		}
		return size;
	}
	
	/**
	 * ControlData의 set된 데이터가 유효한 지의 여부를 반환한다.
	 * @see com.nortenor.common.net.Data#isValid()
	 */
	public boolean isValid() {
		// A control type outside the four known types passes as long as the ID is not null.
		boolean ret = (getId() != null);
		if( ret ) {
			switch( getControlType() ) {
				case ControlData.TYPE_VALUE : 
					switch( getDataType() ) {
					case 0 : // Boolean
						ret &= getValue() instanceof Boolean;
						break;
					case 1 : // Long
					case 2 : // Double
						ret &= getValue() instanceof Number;
						break;
					case 3 : // String
						// A String control value may be null.
						ret &= (getValue() == null) || (getValue() instanceof String);
						break;
					}
					break;
				case ControlData.TYPE_PULSE : 
					// Pulse control needs a positive interval and a Boolean ON/OFF value. PULSE_ON
					// and PULSE_OFF need only the interval.
					ret &= (getPulseInterval() > 0) && (getValue() instanceof Boolean);
					break;
				case ControlData.TYPE_PULSE_ON : 
				case ControlData.TYPE_PULSE_OFF : 
					ret &= (getPulseInterval() > 0);
					break;
			}
		}
		return ret;
	}
	
	/**
	 * 새 ControlData 인스턴스를 생성하여 반환한다.
	 * @see com.nortenor.common.net.Data#newInstance()
	 */
	public Data newInstance() {
		return new ControlData();
	}
	
	/**
	 * bytes[]로 부터 ControlData 데이터로 복원한다.
	 * @see com.nortenor.common.net.Data#setBytes(byte[], int)
	 */
	public boolean setBytes( byte[] buf, int offset ) {
		if( null == buf ) {
			return false;
		}
		// Skips the 2-byte total length that getBytes writes first. Every field after it is read
		// in the same order getBytes writes it.
		offset += 2;
		final int len = DataConverter.bytesToShort(buf, offset); 
		offset += 2;
		setId(new String(buf, offset, len));
		offset += len;
		controlType = buf[offset];
		offset += 1;
		dataType = buf[offset];
		offset += 1;
		switch( getControlType() ) {
		case ControlData.TYPE_VALUE : 
			switch( getDataType() ) {
			case 0 : // Boolean
				// Any byte other than 1 decodes as false.
				value = (buf[offset] == 1) ? true : false;
				offset += 1;
				break;
			case 1 : // Long
				value = DataConverter.bytesToLong(buf, offset);
				offset += 8;
				break;
			case 2 : // Double
				value = DataConverter.bytesToDouble(buf, offset);
				offset += 8;
				break;
			case 3 : // String
				final short tmpLen = DataConverter.bytesToShort(buf, offset);
				offset += 2;
				if( tmpLen > 0 ) {
					// This goes through setValue, so the String conversion depends on controlType
					// and dataType, which were read just above.
					setValue(new String(buf, offset, tmpLen));
					offset += tmpLen;
				}
				break;
			}
			break;
		case ControlData.TYPE_PULSE : 
			pulseInterval = DataConverter.bytesToInt(buf, offset);
			offset += 4;
			value = (buf[offset] == 1) ? true : false;
			offset += 1;
			break;
		case ControlData.TYPE_PULSE_ON : 
		case ControlData.TYPE_PULSE_OFF : 
			pulseInterval = DataConverter.bytesToInt(buf, offset);
			offset += 4;
			break;
		}
		requestTime = DataConverter.bytesToLong(buf, offset);
		offset += 8;
		controlTime = DataConverter.bytesToLong(buf, offset);
		offset += 8;
		short tmpLen = DataConverter.bytesToShort(buf, offset);
		offset += 2;
		if( tmpLen > 0 ) {
			setUserId(new String(buf, offset, tmpLen));
			offset += tmpLen;
		}
		controlSuccess = (buf[offset] == 1) ? true : false;
		offset += 1;
		tmpLen = DataConverter.bytesToShort(buf, offset);
		offset += 2;
		if( tmpLen > 0 ) {
			setFailMessage(new String(buf, offset, tmpLen));
			offset += tmpLen;
		}
		return true;
	}
	
	/**
	 * ControlData 를 CSV형태의 한 행의 String문자열로 반환한다.
	 * @return java.lang.String
	 * @see com.nortenor.common.net.Data#getCSVText()
	 */
	public String getCSVText() {
		// Columns follow CSV_HEADER. A null value, user or fail message, or a time that is not
		// positive, leaves its column empty.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer sb = new StringBuffer();
		sb.append(getId()).append(',');
		sb.append(getControlType()).append(',');
		sb.append(getDataType()).append(',');
		if( getValue() != null ) {
			sb.append(getValue());
		}
		sb.append(',');
		sb.append(getPulseInterval()).append(',');
		if( requestTime > 0 ) {
			sb.append(sdf.format(new Date(requestTime)));
		}
		sb.append(',');
		if( controlTime > 0 ) {
			sb.append(sdf.format(new Date(controlTime)));
		}
		sb.append(',');
		if( getUserId() != null ) {
			sb.append(getUserId());
		}
		sb.append(',');
		sb.append(controlSuccess);
		sb.append(',');
		if( getFailMessage() != null ) {
			sb.append(getFailMessage());
		}
		return sb.toString();
	}
	
	/**
	 * SQL 문자열 리터럴에 넣을 값의 작은따옴표를 이스케이프한다.
	 */
	private static String escapeSql(String s) {
		return s.replace("'", "''");
	}
	
	/**
	 * XML 속성값에 넣을 문자열의 특수문자를 이스케이프한다.
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * DataControlData 를 수행하기 위한 DB SQL문장을 생성하여 반환한다.
	 * @return java.lang.String
	 * @see com.nortenor.common.net.Data#getQuery()
	 */
	public String getQuery() {
		// An invalid record yields null instead of SQL.
		if( !isValid() ) {
			return null;
		}
		String sql = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		if( HmiVMOptions.isDebug() ) {
			System.out.println(sdf.format(controlTime));
		}
		// requestTime is the SEQ key of the inserted row, so a record with a control time updates
		// the row its request inserted. A request with no control time inserts a new row.
		if( controlTime > 0 ) {
			sql = String.format(UPDATE_QUERY, escapeSql(getMessage()), requestTime);
		}else {
			// A missing user is recorded as "not_login". The date is requestTime formatted as
			// yyyyMMddHHmmss, for example 20240101093000, to match the to_date mask in
			// INSERT_QUERY.
			final String user = (getUserId() != null) ? getUserId() : "not_login";
			final String date = sdf.format(new Date(requestTime));
			final String content = getMessage();
			sql  = String.format(INSERT_QUERY, requestTime, escapeSql(user), date, escapeSql(content));
		}
		return sql;
	}
	
	/**
	 * DateControlData를 수행하기 위한 로그 문장을 생성하여 반환한다.
	 * @return java.lang.String
	 * @see com.nortenor.common.net.Data#getText()
	 */
	public String getText() {
		return String.format(TEXT_FORMAT, getUserId(), getMessage());
	}
	
	/**
	 * DateControlData의 내용의 메시지에대한 로그 문장을 생성하여 반환한다.
	 * @return java.lang.String
	 */
	public String getMessage() {
		// "제어" is kept only when the control type matches none of the four known types.
		String cmd = "제어";
		switch( getControlType() ) {
		case TYPE_VALUE : // *** 값 제어
			cmd = "변경값 : " + getValue();
			break;
		case TYPE_PULSE : // *** 간격 Interval Pulse 제어
			cmd = getPulseInterval() + "ms 펄스 제어";
			break;
		case TYPE_PULSE_ON : // *** ON Pulse 제어
			cmd = getPulseInterval() + "ms ON펄스 제어";
			break;
		case TYPE_PULSE_OFF : // *** OFF Pulse 제어
			cmd = getPulseInterval() + "ms OFF펄스 제어";
			break;
		}
		// A control time of 0 marks a request that has not been carried out yet, so only the
		// request wording is produced.
		if( 0L == controlTime ) {
			return String.format(REQUEST_TEXT_FORMAT, id, cmd);
		}
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = sdf.format(new Date(controlTime));
		String success = controlSuccess ? "성공" :               
				                           "실패 " + ((null == failMessage) ? "" : ": " + failMessage);
		return String.format(RESULT_TEXT_FORMAT, id, cmd, time, success);
	}
	
	/**
	 * ControlData 를 XML형태의 태그 String문자열로 반환한다.
	 * @return java.lang.String
	 * @see com.nortenor.common.net.Data#getXMLText()
	 */
	public String getXMLText() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer sb = new StringBuffer("<");
		sb.append(XML_NAME_TAG).append(' ');
		
		sb.append(XML_TAGID_ATTR).append('=').append("\"");
		sb.append(getId()).append("\"").append(' ');
		sb.append(XML_CTRLTYPE_ATTR).append('=').append("\"");
		sb.append(getControlType()).append("\"").append(' ');
		sb.append(XML_DATATYPE_ATTR).append('=').append("\"");
		sb.append(getDataType()).append("\"").append(' ');
		if( null != getValue() ) {
			sb.append(XML_VAL_ATTR).append('=').append("\"");
			sb.append(escapeXml(String.valueOf(getValue()))).append("\"").append(' ');
		}
		// Attributes with no data are left out: null value, a pulse interval that is not positive,
		// and times that are not positive. SUCCESS is written only together with CTRL_TIME.
		// getControlData reads these omissions back as defaults.
		if( getPulseInterval() > 0 ) {
			sb.append(XML_PULSE_INTERVAL_ATTR).append('=').append("\"");
			sb.append(getPulseInterval()).append("\"").append(' ');
		}
		if( requestTime > 0 ) {
			sb.append(XML_REQUEST_TIME_ATTR).append('=').append("\"");
			sb.append(sdf.format(new Date(requestTime))).append("\"").append(' ');
		}
		if( controlTime > 0 ) {
			sb.append(XML_CTRL_TIME_ATTR).append('=').append("\"");
			sb.append(sdf.format(new Date(controlTime))).append("\"").append(' ');
			
			sb.append(XML_SUCCESS_ATTR).append('=').append("\"");
			sb.append(isControlSuccess()).append("\"").append(' ');
		}
		if( getUserId() != null ) {
			sb.append(XML_USER_ATTR).append('=').append("\"");
			sb.append(escapeXml(getUserId())).append("\"").append(' ');
		}
		if( getFailMessage() != null ) {
			sb.append(XML_FAILMSG_ATTR).append('=').append("\"");
			sb.append(escapeXml(getFailMessage())).append("\"");
		}
		sb.append("/>");
		return sb.toString();
	}
	
	/**
	 * ControlData 를 CSV형태의 한 행의 String문자열로 반환할 시의 
	 * 헤더를 반환한다.
	 * @return java.lang.String
	 * @see IHistoricalData#getCSVHeader()
	 */
	public String getCSVHeader() {
		return CSV_HEADER;
	}
	
	/**
	 * ControlData 를 로그 여부를 결정하여 반환한다.
	 * @return java.lang.String
	 * @see IHistoricalData#getCSVLog()
	 */
	public String getCSVLog() {
		return getCSVText();
	}
	
	/**
	 * ControlData 를 로그 여부를 결정하여 반환한다.
	 * @return java.lang.String
	 * @see IHistoricalData#getXMLLog()
	 */
	public String getXMLLog() {
		return getXMLText();
	}
	
	
	/**	 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		// Fields are read only when the leading version number is 1. Any other version leaves this
		// instance unchanged.
		if( input.readInt() == 1 ) {
			id = input.readUTF();
			controlType = input.readInt();
			dataType = input.readInt();
			if( input.readBoolean() ) {
				value = input.readObject();
			}
			pulseInterval = input.readInt();
			requestTime = input.readLong();
			controlTime = input.readLong();
			if( input.readBoolean() ) {
				userId = input.readUTF();
			}
			controlSuccess = input.readBoolean();
		}
	}


	/**	 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput output) throws IOException {
		// Version 1 must match the check in readExternal. Fields follow in the exact order
		// readExternal reads them, and failMessage is not part of this form.
		output.writeInt(1);// 버전
		output.writeUTF(id);
		output.writeInt(controlType);
		output.writeInt(dataType);
		// A presence flag comes before each nullable field, so null value and null user ID survive
		// the round trip.
		boolean yn = (null != value);
		output.writeBoolean(yn);
		if( yn ) {
			output.writeObject(value);
		}
		output.writeInt(pulseInterval);
		output.writeLong(requestTime);
		output.writeLong(controlTime);
		yn = (null != userId);
		output.writeBoolean(yn);
		if( yn ) {
			output.writeUTF(userId);
		}
		output.writeBoolean(controlSuccess);		
	}
	
	/**
	 * Object의 값이 현재 ControlData값과 같은 내용인지의 여부를 반환한다.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		// Two records are equal when their class, ID and request time match. This ID must not be
		// null.
		boolean isSame = ((null != o) && o.getClass() == getClass());
		if( isSame ) {
			ControlData d = (ControlData)o;
			isSame &= (id.equals(d.id) && (requestTime == d.requestTime));
		}
		return isSame;
	}
	
	/**
	 * equals()와 같은 ID와 요청시간으로 해시값을 반환한다.
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return 31 * ((null == id) ? 0 : id.hashCode()) + (int)(requestTime ^ (requestTime >>> 32));
	}
	
	/**
	 * ControlData에 대한 정보 문자열을 반환한다.
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Joins ID and request time, the same pair that equals() compares.
		return id + requestTime;
	}

	/**
	 * ControlData 의 값을 가진 ControlData 복제본을 생성하여 반환한다.
	 * @see java.lang.Object#clone()
	 */
	@Override
	public ControlData clone() {
		// Copies fields directly and skips setValue, so the value is kept as is without type
		// conversion. The value object itself is shared with the copy.
		ControlData data = new ControlData();
		data.id = id;
		data.controlType = controlType;
		data.dataType = dataType;
		data.value = value;
		data.pulseInterval = pulseInterval;
		data.requestTime = requestTime;
		data.controlTime = controlTime;
		data.userId = userId;
		data.controlSuccess = controlSuccess;
		data.failMessage = failMessage;
		return data;
	}

	/**
	 * XML에 대한 정보를 담은 DOM {@link Node}를 읽어서, {@link ControlData}를 생성하여 반환한다.
	 * <br>잘못된 XML에 대한 처리는 생략했으므로 잘못된 Node의 처리시 Exception이 발생한다.
	 * @param node {@link Node}
	 * @return
	 */
	public static ControlData getControlData( Node node ) {
		if( null == node ) {
			System.out.println("DOM Node가 null입니다.");
			return null;
		}
		
		try {
			String nodeName = node.getNodeName();
			if( (null != nodeName) && nodeName.equals(XML_NAME_TAG) ) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				NamedNodeMap map = node.getAttributes();
				ControlData ctrlData = new ControlData();
				ctrlData.setId(map.getNamedItem(XML_TAGID_ATTR).getNodeValue());
				ctrlData.setControlType(Integer.parseInt(map.getNamedItem(XML_CTRLTYPE_ATTR).getNodeValue()));
				// The data type is set before any setValue call, because setValue converts
				// according to it.
				ctrlData.dataType = Integer.parseInt(map.getNamedItem(XML_DATATYPE_ATTR).getNodeValue());
				switch( ctrlData.getControlType() ) {
				case ControlData.TYPE_PULSE : 
					// No break: pulse control also reads the CTRL_VAL attribute. With a pulse
					// control type, setValue stores the parsed value without conversion.
					ctrlData.setPulseInterval(Integer.parseInt(map.getNamedItem(XML_PULSE_INTERVAL_ATTR).getNodeValue()));
					// 펄스 제어도 제어 값을 읽는다.
				case ControlData.TYPE_VALUE : 
					Node n = null;
					switch( ctrlData.dataType ) {
					case 0 : // Boolean
						n = map.getNamedItem(XML_VAL_ATTR);
						// A missing CTRL_VAL for Boolean, Long or Double throws, and the catch
						// below turns that into a null result. Only the String type allows the
						// attribute to be absent.
						ctrlData.setValue(Boolean.parseBoolean(n.getNodeValue()));
						break;
					case 1 : // Long
						n = map.getNamedItem(XML_VAL_ATTR);
						ctrlData.setValue(Long.parseLong(n.getNodeValue()));
						break;
					case 2 : // Double
						n = map.getNamedItem(XML_VAL_ATTR);
						ctrlData.setValue(Double.parseDouble(n.getNodeValue()));
						break;
					case 3 : // String
						n = map.getNamedItem(XML_VAL_ATTR);
						if( null != n ) {
							ctrlData.setValue(n.getNodeValue());
						} else {
							ctrlData.setValue(null);
						}
						break;
					}
					break;
				case ControlData.TYPE_PULSE_ON : 
				case ControlData.TYPE_PULSE_OFF : 
					ctrlData.setPulseInterval(Integer.parseInt(map.getNamedItem(XML_PULSE_INTERVAL_ATTR).getNodeValue()));
					break;
				}
				// REQ_TIME is required. If it is missing or does not match yyyyMMddHHmmss, the
				// whole node yields null.
				ctrlData.setRequestTime(
						sdf.parse(map.getNamedItem(XML_REQUEST_TIME_ATTR).getNodeValue()).getTime());
				Node n = map.getNamedItem(XML_CTRL_TIME_ATTR);
				if( null != n ) {
					ctrlData.setControlTime(sdf.parse(n.getNodeValue()).getTime());
				}else {
					// No CTRL_TIME means a pending request, the same state getMessage() and
					// getQuery() test for with 0.
					ctrlData.setControlTime(0);
				}
				n = map.getNamedItem(XML_USER_ATTR);
				if( null != n ) {
					ctrlData.setUserId(n.getNodeValue());
				}
				n = map.getNamedItem(XML_SUCCESS_ATTR);
				if( null != n ) {
					ctrlData.setControlSuccess(Boolean.valueOf(n.getNodeValue()));
				}
				n = map.getNamedItem(XML_FAILMSG_ATTR);
				if( null != n ) {
					// Assigned directly, so setFailMessage is not called here.
					ctrlData.failMessage = n.getNodeValue();
				}
				return ctrlData;
			}else {
				System.out.println("DOM 태그명이 " + ControlData.XML_NAME_TAG +"이 아닙니다. -> " + nodeName);
			}
		} catch (Exception e) {
			System.out.println("DOM 분석 중 문제가 발생하였습니다.");
			e.printStackTrace();
		}
		return null;
	}
	
}
