/*
 * Represents one alarm event on a tag and converts it between the program's forms: database rows,
 * XML elements, CSV lines, a length-prefixed byte layout, and ObjectOutput/ObjectInput streams.
 * Rows come in through getAlarmData(ResultSet), and getQuery or getForceInsertQuery build INSERT
 * or UPDATE text going out. XML is read by getAlarmData(Node) and written by getXMLText. The alarm
 * state is a bit set tested with the IAlarmConstants ARISE, RECOVER and ACK flags, and several
 * outputs include the recover or ack time only when the matching bit is on. isValid gates getSize
 * and both query builders, and getSize, getBytes and setBytes must stay in step field by field,
 * because the byte buffer is sized from getSize.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataConverter;
import com.nortenor.uclair.alarm.Alarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.DeviationTagAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.alarm.RateOfChangeTagAlarm;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Sorting uses the most recent event time (compareTo), while equality uses tag id, arise time and
 * type family. Two records can therefore compare as 0 and still not be equal.
 */
public class AlarmData implements Data, IHistoricalData, Comparable<AlarmData> {
	static final long serialVersionUID = 1L;
	/**
	 * Table name used by every statement this class builds, including the cleanup query.
	 */
	public static final String DEFAULT_TABLE = "HM_ALARM_HISTORY";
	/**
	 * Same columns as INSERT_COLUMNS plus ACK_TIME. The order must match the value order written
	 * by getForceInsertQuery.
	 */
	protected static final String FORCE_INSERT_COLUMNS = 
			"(TAG_ID, TAG_GROUP_NAME, TAG_NAME, TAG_DESCRIPTION, ARISE_TIME, ACK_TIME, ALARM_TYPE, ALARM_STATUS, TAG_VAL, ALARM_VAL, ALARM_LEVEL, ALARM_GROUP_ID, ALARM_MSG)";
	/**
	 * Order must match the VALUES order built in the insert branch of getQuery. RECOVER_TIME and
	 * ACK_TIME are filled later by that method's UPDATE branch.
	 */
	public static final String INSERT_COLUMNS = 
			"(TAG_ID, TAG_GROUP_NAME, TAG_NAME, TAG_DESCRIPTION, ARISE_TIME, ALARM_TYPE, ALARM_STATUS, TAG_VAL, ALARM_VAL, ALARM_LEVEL, ALARM_GROUP_ID, ALARM_MSG)";
	/**
	 * Column order must match the field order getCSVText writes, which puts RECOVER_TIME and
	 * ACK_TIME after TAG_VAL.
	 */
	public static final String CSV_HEADER = 
			"TAG_ID," +
			"TAG_GROUP_NAME," +
			"TAG_NAME," +
			"TAG_DESCRIPTION," +
			"ARISE_TIME," +
			"ALARM_TYPE,"+
			"ALARM_STATUS," +
			"TAG_VAL," +
			"RECOVER_TIME," +
			"ACK_TIME," +
			"ALARM_VAL," +
			"ALARM_LEVEL," +
			"ALARM_GROUP_ID," +
			"ALARM_MSG";

	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>";
	/**
	 * getAlarmData(Node) rejects any element with a different name. The short attribute names
	 * below are shared by getXMLText and getAlarmData(Node), so a rename must be made on both
	 * sides.
	 */
	public static final String XML_NAME_TAG = "ALM";
	public static final String XML_TAGID_ATTR = "TI";
	public static final String XML_DATATYPE_ATTR = "DT";
	public static final String XML_TAG_DESCRIPTION_ATTR = "TD";
	public static final String XML_NODE_ATTR = "AN";
	public static final String XML_TYPE_ATTR = "AT";
	public static final String XML_ARISE_TIME_ATTR = "ART";
	public static final String XML_STATUS_ATTR = "AS";
	public static final String XML_TAG_VAL_ATTR = "TV";
	public static final String XML_RECOVER_TIME_ATTR = "RT";
	public static final String XML_ACK_TIME_ATTR = "ACT";
	public static final String XML_ALARM_VAL_ATTR = "AV";
	public static final String XML_LEVEL_ATTR = "AL";
	public static final String XML_GROUP_ATTR = "AG";
	public static final String XML_MSG_ATTR = "AM";
	
	private String tagId;
	private String tagGroup = null;
	private String tagName = null;
	private String tagDescription = null;
	private int dataType;// Tag Data Type : Boolean = 0, Integer = 1, Real = 2, String = 3
	/**
	 * Holds a Boolean for digital tags, a Number for integer and real tags and a String for string
	 * tags. The Number class depends on the source: BigDecimal from the database and setBytes,
	 * Long or Double from XML.
	 */
	private Object tagValue;
	/**
	 * Optional node name. It is carried in XML, bytes and streams but never in SQL or CSV output.
	 */
	private String alarmOwnerNode;
	private int alarmType;
	private int alarmState;
	/**
	 * Filled by setAlarm: the limit value for boundary alarms, the rate for deviation alarms and
	 * the change rate for rate-of-change alarms. It stays null otherwise.
	 */
	private Object alarmValue;
	/**
	 * Epoch milliseconds. The setters cut these three times to whole seconds, matching the second
	 * precision of the yyyyMMddHHmmss text used in SQL, CSV and XML; the query builders treat zero
	 * or less as not set.
	 */
	private long ariseTime;
	private long recoverTime;
	private long ackTime;
	private String alarmMessage;
	private int alarmLevel;
	private String alarmGroup;
	private boolean userMarking;
	
	/**
	 * Transient and left out of getBytes, writeExternal and every text form. Only setLocal,
	 * copyFrom, copyTo and free change it, so it never survives a trip through any of those forms.
	 */
	private transient boolean isLocal;

	/**
	 * Returns DELETE text with the literal token %DELETE% where the cutoff belongs. A caller must
	 * replace that token before running the statement; rows whose ARISE_TIME is earlier than the
	 * cutoff are removed.
	 */
	public static final String getTableArrangeQuery() {
		StringBuffer query = new StringBuffer();
		query.append("DELETE FROM ").append(AlarmData.DEFAULT_TABLE);
		query.append(" WHERE ").append("ARISE_TIME").append(" < ").append("%DELETE%");
		return query.toString();
	}

	/**
	 * Maps a whole state code to a localized label through I18nConverter. Only the five listed
	 * codes have labels; any other code returns null, which getCSVText then writes as the text
	 * null.
	 */
	public static final String getStateText(int state) {
		switch (state) {
		case 0x0:
			return I18nConverter.getString("AlarmData.state.none");
		case 0x1:
			return I18nConverter.getString("AlarmData.state.arise.noack");
		case 0x2:
			return I18nConverter.getString("AlarmData.state.recover.noack");
		case 0x5:
			return I18nConverter.getString("AlarmData.state.arise.ack");
		case 0x6:
			return I18nConverter.getString("AlarmData.state.recover.ack");
		default:
			return null;
		}
	}
	
	/**
	 * Fixed English labels used in CSV output. Any type not listed, such as TYPE_BOUNDARY or
	 * TYPE_DIGITAL, returns null.
	 */
	public static final String getAlarmTypeText(int type) {
		switch(type) {
		case IAlarmConstants.TYPE_ON:	return "On";
		case IAlarmConstants.TYPE_OFF:	return "Off";
		case IAlarmConstants.TYPE_TRIGGER_OFF:	return "On->Off";
		case IAlarmConstants.TYPE_TRIGGER_ON:	return "Off->On";
		case IAlarmConstants.TYPE_TOGGLE:	return "Toggle";

		case IAlarmConstants.TYPE_LO:	return "Lo";
		case IAlarmConstants.TYPE_HI:	return "Hi";
		case IAlarmConstants.TYPE_LOLO:	return "LoLo";
		case IAlarmConstants.TYPE_HIHI:	return "HiHi";

		case IAlarmConstants.TYPE_DEVIATION:	return "Deviation";
		case IAlarmConstants.TYPE_RATEOFCHANGE:	return "Rate Of Change";

		default:				return null;
		}
	}

	/**
	 * Builds a record from the current row without moving the cursor. The tag dictionary supplies
	 * the data type, so a tag id it does not know yields null. Any failure, such as a bad time
	 * string, a missing column or a null dictionary, is printed and also yields null.
	 */
	public static AlarmData getAlarmData(ResultSet set, TagDictionary tags) {
		if(null == set) {
			return null;
		}
		
		AlarmData data = null;
		try {
			String tagId = set.getString("TAG_ID");
			Tag tag = tags.get(tagId);
			if(null == tag) {
				System.err.println(tagId + "는 현재 시스템에 존재하지 않습니다.");
				return null;
			}
			
			// A new formatter is made on each call because SimpleDateFormat keeps internal state.
			// It parses in the default time zone.
			DateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			int tagDataType, alarmType;
			long ariseTime;
			String owner;

			tagDataType = tag.getDataType();
			// ARISE_TIME is required: a null value makes parse throw, and the whole row is
			// rejected.
			ariseTime = timeFormat.parse(set.getString("ARISE_TIME")).getTime();
			alarmType = set.getInt("ALARM_TYPE");
			owner = set.getString("ALARM_GROUP_ID");
			
			data = new AlarmData();

			data.setTagId(tagId);
			data.setAlarmType(alarmType);
			data.setDataType(tagDataType);
			data.setAriseTime(ariseTime);
			data.setAlarmGroup(owner);

			data.setTagDescription(set.getString("TAG_DESCRIPTION"));

			// String tags get no tag value here, so their records fail isValid and later produce
			// no bytes or SQL. Digital values stored as numbers count as true only when exactly 1;
			// for example 2 reads as false.
			BigDecimal tval = set.getBigDecimal("TAG_VAL");
			if(null != tval) {
				switch(tagDataType) {
				case ITagConstants.TAG_DATATYPE_DIGITAL :
					data.setTagValue(tval.intValue() == 1? true: false); break;
				case ITagConstants.TAG_DATATYPE_INTEGER :
				case ITagConstants.TAG_DATATYPE_REAL :
					data.setTagValue(tval);break;
				}
			}
			
			// ACK_TIME and RECOVER_TIME are optional columns. When either is null the field keeps
			// its default of zero, which the query builders read as not set.
			String ackTime = set.getString("ACK_TIME");
			if(null != ackTime) {
				data.setAckTime(timeFormat.parse(ackTime).getTime());
			}
			
			String recoverTime = set.getString("RECOVER_TIME");
			if(null != recoverTime) {
				data.setRecoverTime(timeFormat.parse(recoverTime).getTime());
			}
			
			// ALARM_VAL is read only for integer and real tags, so digital alarms keep a null
			// alarm value.
			switch(tagDataType) {
			case ITagConstants.TAG_DATATYPE_INTEGER :
			case ITagConstants.TAG_DATATYPE_REAL :
				data.setAlarmValue(set.getBigDecimal("ALARM_VAL"));break;
			}
			
			// The state is stored whole, so any combination of bits in the column is kept as read.
			data.setAlarmState(set.getInt("ALARM_STATUS"));

			data.setAlarmLevel(set.getInt("ALARM_LEVEL"));
			data.setAlarmMessage(set.getString("ALARM_MSG"));
		} catch(Exception ex) {
			ex.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * Parses one ALM element as written by getXMLText. TI, DT, AT, ART, AS, AL and AG must be
	 * present: a missing one makes getNamedItem return null, and the resulting exception turns the
	 * result into null. TD, AN, AM, RT, ACT and AV are optional.
	 */
	public static AlarmData getAlarmData(Node dom) {
		if(null == dom) {
			System.out.println(I18nConverter.getString("AlarmData.errormsg.dom.is.null"));
			return null;
		}
		AlarmData data = null;
		NamedNodeMap attrMap;
		try {
			Node node, dnd;
			DateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String str = dom.getNodeName();
			if(null == str || !str.equals(XML_NAME_TAG)) {
				System.out.println(I18nConverter.getString("AlarmData.errormsg.dom.tag.not.alm") + str);
				return null;
			}
			
			attrMap = dom.getAttributes();
			data = new AlarmData();

			// Tag Id
			node = attrMap.getNamedItem(XML_TAGID_ATTR);
			data.setTagId(node.getNodeValue());

			// DataType
			node = attrMap.getNamedItem(XML_DATATYPE_ATTR);
			// The data type is read before TV because it chooses the parser used for the tag value
			// below.
			data.dataType = Integer.parseInt(node.getNodeValue());

			// Tag Description
			node = attrMap.getNamedItem(XML_TAG_DESCRIPTION_ATTR);
			if(null != node) {
				data.tagDescription = node.getNodeValue();
			}
			
			// Alarm Node
			node = attrMap.getNamedItem(XML_NODE_ATTR);
			if(null != node) {
				data.alarmOwnerNode = node.getNodeValue();
			}

			// AlarmType
			node = attrMap.getNamedItem(XML_TYPE_ATTR);
			data.alarmType = Integer.parseInt(node.getNodeValue());

			// AriseTime
			node = attrMap.getNamedItem(XML_ARISE_TIME_ATTR);
			data.ariseTime = timeFormat.parse(node.getNodeValue()).getTime();

			// AlarmState
			node = attrMap.getNamedItem(XML_STATUS_ATTR);
			data.alarmState = Integer.parseInt(node.getNodeValue());

			// TagValue
			dnd = attrMap.getNamedItem(XML_TAG_VAL_ATTR);
			// TV is required for the four known data types; for any other type it is not read and
			// the tag value stays null. Integer values become Long and real values Double here,
			// not BigDecimal as from the database.
			switch(data.dataType) {
			case ITagConstants.TAG_DATATYPE_DIGITAL :
				data.tagValue = Boolean.parseBoolean(dnd.getNodeValue());
				break;
			case ITagConstants.TAG_DATATYPE_INTEGER :
				data.tagValue = Long.parseLong(dnd.getNodeValue());
				break;
			case ITagConstants.TAG_DATATYPE_REAL :
				data.tagValue = Double.parseDouble(dnd.getNodeValue());
				break;
			case ITagConstants.TAG_DATATYPE_STRING :
				data.tagValue = dnd.getNodeValue();
				break;
			}

			// Alarm Level
			node = attrMap.getNamedItem(XML_LEVEL_ATTR);
			data.alarmLevel = Integer.parseInt(node.getNodeValue());

			// Alarm Group
			node = attrMap.getNamedItem(XML_GROUP_ATTR);
			data.alarmGroup = node.getNodeValue();

			// Alarm Message
			node = attrMap.getNamedItem(XML_MSG_ATTR);
			if(null != node) {
				data.alarmMessage = node.getNodeValue();
			}
			
			// Recover and ack times are used only when the state carries the matching bit, so an
			// RT attribute on an unrecovered alarm is ignored.
			if((data.alarmState & IAlarmConstants.STATE_RECOVER) != 0) {
				// RecoverTime
				node = attrMap.getNamedItem(XML_RECOVER_TIME_ATTR);
				if(null != node) {
					data.recoverTime = timeFormat.parse(node.getNodeValue()).getTime();
				}
			}

			if((data.alarmState & IAlarmConstants.STATE_ACK) != 0) {
				// AckTime
				node = attrMap.getNamedItem(XML_ACK_TIME_ATTR);
				if(null != node) {
					data.ackTime = timeFormat.parse(node.getNodeValue()).getTime();
				}
			}

			// AV is optional and read only for integer and real tags. Deviation and rate-of-change
			// values therefore come back as Long or Double according to the tag type, not as
			// Integer.
			node = attrMap.getNamedItem(XML_ALARM_VAL_ATTR);
			if(null != node) {
				switch(data.dataType) {
				case ITagConstants.TAG_DATATYPE_INTEGER :
					data.alarmValue = Long.parseLong(node.getNodeValue());break;
				case ITagConstants.TAG_DATATYPE_REAL :
					data.alarmValue = Double.parseDouble(node.getNodeValue());break;
				}
			}
		} catch(Exception ex) {
			System.out.println(I18nConverter.getString("AlarmData.errormsg.dom.translate"));
			ex.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * Builds the marker record that isNodeAlarmRemoveRequest recognises. The node name fills tag
	 * id, tag value and group, the data type is string and the type is TYPE_DIGITAL. Null or blank
	 * names yield null, and the arise time is now, cut to whole seconds by setAriseTime.
	 */
	public static final AlarmData getNodeAlarmRemoveRequestData(String node) {
		AlarmData data = null;
		if(null == node || node.trim().isEmpty()) {
			return data;
		}
		
		data = new AlarmData();
		data.setTagId(node);
		data.setDataType(ITagConstants.TAG_DATATYPE_STRING);
		data.setTagValue(node);
		data.setAlarmGroup(node);
		data.setAriseTime(System.currentTimeMillis());
		data.setAlarmState(IAlarmConstants.STATE_ARISE);
		data.setAlarmType(IAlarmConstants.TYPE_DIGITAL);
		
		return data;
	}
	
	/**
	 * True only for a valid, string-typed TYPE_DIGITAL record whose tag value equals its tag id,
	 * the shape getNodeAlarmRemoveRequestData builds. A name containing a dot still matches,
	 * because setTagId keeps the full id while splitting group and name.
	 */
	public static final boolean isNodeAlarmRemoveRequest(AlarmData alarm) {
		boolean isRequest = false;
		if(null != alarm && alarm.isValid() && alarm.getAlarmType() == IAlarmConstants.TYPE_DIGITAL &&
				alarm.getDataType() == ITagConstants.TAG_DATATYPE_STRING) {
			isRequest = alarm.tagId.equals(alarm.tagValue);
		}
		
		return isRequest;
	}
	
	public AlarmData() {}
	/**
	 * A null alarm leaves every field at its default, giving a record that fails isValid.
	 */
	public AlarmData(Alarm alarm) {
		if(null != alarm) {
			setAlarm(alarm);
		}
	}
	
	/**
	 * The three tests check separate bits, so a record can be arised and acked at the same time.
	 */
	public boolean isArised() {
		return (this.alarmState & IAlarmConstants.STATE_ARISE) != 0;
	}

	public boolean isRecovered() {
		return (this.alarmState & IAlarmConstants.STATE_RECOVER) != 0;
	}

	public boolean isAcked() {
		return (this.alarmState & IAlarmConstants.STATE_ACK) != 0;
	}
	
	public boolean isLocal() {
		return isLocal;
	}
	
	public void setLocal() {
		this.isLocal = true;
	}

	public String getTagId() {
		return tagId;
	}

	/**
	 * Splits the id at its last dot into group and name: PLANT.AREA.T1 gives group PLANT.AREA and
	 * name T1. A dot only at position 0, as in .T1, gives no group and the whole id as name. Null
	 * or blank ids clear all three fields, which makes isValid false.
	 */
	public void setTagId(String tagId) {
		if(null == tagId || tagId.trim().isEmpty()) {
			this.tagId = null;
			this.tagGroup = null;
			this.tagName = null;
			return;
		}
		
		this.tagId = tagId;
		int pos = this.tagId.lastIndexOf(".");
		if(pos > 0) {
			this.tagGroup = this.tagId.substring(0, pos);
			this.tagName = this.tagId.substring(pos + 1);
		} else {
			this.tagGroup = null;
			this.tagName = this.tagId;
		}
	}

	public String getTagDescription() {
		return tagDescription;
	}

	public void setTagDescription(String tagDescription) {
		this.tagDescription = tagDescription;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public Object getTagValue() {
		return tagValue;
	}

	public void setTagValue(Object tagValue) {
		this.tagValue = tagValue;
	}

	public String getAlarmOwnerNode() {
		return alarmOwnerNode;
	}

	public void setAlarmOwnerNode(String alarmOwnerNode) {
		this.alarmOwnerNode = alarmOwnerNode;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public int getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(int alarmState) {
		this.alarmState = alarmState;
	}

	public Object getAlarmValue() {
		return alarmValue;
	}

	public void setAlarmValue(Object alarmValue) {
		this.alarmValue = alarmValue;
	}

	public long getAriseTime() {
		return ariseTime;
	}

	/**
	 * Drops the millisecond part: 1234567 becomes 1234000, and for negative input -1500 becomes
	 * -1000. equals and the UPDATE WHERE clause both match on the arise time, so whole seconds
	 * keep them consistent with the stored text.
	 */
	public void setAriseTime(long ariseTime) {
		this.ariseTime = (ariseTime - (ariseTime % 1000));
	}

	public long getRecoverTime() {
		return recoverTime;
	}

	public void setRecoverTime(long recoverTime) {
		this.recoverTime = (recoverTime - (recoverTime % 1000));
	}

	public long getAckTime() {
		return ackTime;
	}

	public void setAckTime(long ackTime) {
		this.ackTime = (ackTime - (ackTime % 1000));
	}

	public String getAlarmMessage() {
		return alarmMessage;
	}

	public void setAlarmMessage(String alarmMessage) {
		this.alarmMessage = alarmMessage;
	}

	public int getAlarmLevel() {
		return alarmLevel;
	}

	public void setAlarmLevel(int alarmLevel) {
		this.alarmLevel = alarmLevel;
	}

	public String getAlarmGroup() {
		return alarmGroup;
	}

	public void setAlarmGroup(String alarmGroup) {
		this.alarmGroup = alarmGroup;
	}
	
	
	
	/**
	 * The user marking flag is carried by getBytes and writeExternal but by no CSV, XML or SQL
	 * output.
	 */
	public boolean isUserMarking() {
		return userMarking;
	}

	public void setUserMarking(boolean userMarking) {
		this.userMarking = userMarking;
	}

	/**
	 * Copies type, state, times, message, level and group from a live alarm; tag id, data type and
	 * tag value are not set here. The recover time is copied only when the recover bit is set. The
	 * cast chosen by type means a LO, HI, LOLO or HIHI alarm must be a BoundaryGroupAlarm,
	 * deviation a DeviationTagAlarm and rate-of-change a RateOfChangeTagAlarm, or a
	 * ClassCastException follows.
	 */
	public void setAlarm(Alarm alarm) {
		setAlarmType(alarm.getType());
		setAlarmState(alarm.getState());
		setAriseTime(alarm.getAriseTime());
		if((alarm.getState() & IAlarmConstants.STATE_RECOVER) != 0) {
			setRecoverTime(alarm.getRecoverTime());
		}
		
		setAlarmMessage(alarm.getMessage());
		setAlarmLevel(alarm.getImportanceLevel());
		setAlarmGroup(alarm.getGroup());
		
		switch(alarm.getType()) {
		case IAlarmConstants.TYPE_LO :
		case IAlarmConstants.TYPE_HI :
		case IAlarmConstants.TYPE_LOLO :
		case IAlarmConstants.TYPE_HIHI :
			// The group alarm holds one boundary per type, and the limit recorded is the one for
			// this alarm's own type.
			setAlarmValue(((BoundaryGroupAlarm)alarm).getBoundaryTagAlarm(alarm.getType()).getBoundaryValue());break;
		case IAlarmConstants.TYPE_DEVIATION :
			setAlarmValue(((DeviationTagAlarm)alarm).getDeviationRate());break;
		case IAlarmConstants.TYPE_RATEOFCHANGE :
			setAlarmValue(((RateOfChangeTagAlarm)alarm).getChangeRate());break;
		}
	}
	
	/**
	 * Resets every field, including the transient isLocal, to the empty state so the instance can
	 * be refilled, for example before setBytes.
	 */
	public void free() {
		this.tagId = null;
		this.tagGroup = null;
		this.tagName = null;
		this.tagDescription = null;
		this.dataType = ITagConstants.TAG_DATATYPE_NULL;
		this.tagValue = null;
		this.alarmType = 0;
		this.alarmState = IAlarmConstants.STATE_NONE;
		this.alarmValue = null;
		this.ariseTime = 0L;
		this.recoverTime = 0L;
		this.ackTime = 0L;
		this.alarmMessage = null;
		this.alarmLevel = 0;
		this.alarmGroup = null;
		this.alarmOwnerNode = null;
		this.userMarking = false;
		this.isLocal = false;
	}
	
	/**
	 * Shallow field-by-field copy: tag and alarm value objects are shared with the source. Group
	 * and name are copied directly rather than recomputed from the id, and a null source changes
	 * nothing.
	 */
	public void copyFrom(AlarmData alarm) {
		if(null == alarm) {
			return;
		}
		
		this.tagId = alarm.tagId;
		this.tagGroup = alarm.tagGroup;
		this.tagName = alarm.tagName;
		this.tagDescription = alarm.tagDescription;
		this.dataType = alarm.dataType;
		this.tagValue = alarm.tagValue;
		this.alarmOwnerNode = alarm.alarmOwnerNode;
		this.alarmType = alarm.alarmType;
		this.alarmState = alarm.alarmState;
		this.alarmValue = alarm.alarmValue;
		this.ariseTime = alarm.ariseTime;
		this.recoverTime = alarm.recoverTime;
		this.ackTime = alarm.ackTime;
		this.alarmLevel = alarm.alarmLevel;
		this.alarmMessage = alarm.alarmMessage;
		this.alarmGroup = alarm.alarmGroup;
		this.userMarking = alarm.userMarking;
		this.isLocal = alarm.isLocal;
	}

	/**
	 * Mirror of copyFrom that writes into the target. Keep both lists in step when a field is
	 * added.
	 */
	public void copyTo(AlarmData alarm) {
		if(null == alarm) {
			return;
		}

		alarm.tagId = this.tagId;
		alarm.tagGroup = this.tagGroup;
		alarm.tagName = this.tagName;
		alarm.tagDescription = this.tagDescription;
		alarm.dataType = this.dataType;
		alarm.tagValue = this.tagValue;
		alarm.alarmOwnerNode = this.alarmOwnerNode;
		alarm.alarmType = this.alarmType;
		alarm.alarmState = this.alarmState;
		alarm.alarmValue = this.alarmValue;
		alarm.ariseTime = this.ariseTime;
		alarm.recoverTime = this.recoverTime;
		alarm.ackTime = this.ackTime;
		alarm.alarmLevel = this.alarmLevel;
		alarm.alarmMessage = this.alarmMessage;
		alarm.alarmGroup = this.alarmGroup;
		alarm.userMarking = this.userMarking;
		alarm.isLocal = this.isLocal;
	}

	/**
	 * Allocates exactly getSize bytes. An invalid record has size 0, and writing into that empty
	 * array throws, so callers should check isValid first.
	 */
	public byte[] getBytes() {
		byte[] buffer = new byte[this.getSize()];
		this.getBytes(buffer, 0);
		return buffer;
	}

	/**
	 * Writes in this order: total size; length-prefixed tag id; data type byte; tag value; alarm
	 * type int; state byte; optional alarm value; arise, recover and ack longs; level byte;
	 * length-prefixed group; marking byte. Then come message, owner node and description, each
	 * with a 0 length when null. Returns the size, or -1 for a null buffer, and the buffer must
	 * hold getSize bytes from position.
	 */
	public short getBytes(byte[] buffer, int position) {
		if(null == buffer) {
			return -1;
		}

		short shval;
		short size = this.getSize();
		// The leading size lets a reader step over a whole record without decoding it; setBytes
		// only skips it.
		DataConverter.shortToBytes(size, buffer, position);
		position += 2;
		
		// String lengths are byte counts in the platform default charset. setBytes decodes with
		// the same default, so writer and reader must share it.
		byte[] bytes = this.getTagId().getBytes();
		DataConverter.shortToBytes((short)bytes.length, buffer, position);
		position += 2;
		System.arraycopy(bytes, 0, buffer, position, bytes.length);
		position += bytes.length;
		
		// Data type, state and level each take one signed byte, so they must lie in -128..127. A
		// level of 200, for example, is stored and read back as -56.
		buffer[position] = (byte)this.getDataType();
		++position;
		
		switch(this.getDataType()) {
		case ITagConstants.TAG_DATATYPE_DIGITAL:
			// The cast requires a Boolean for digital tags and a Number for integer or real tags;
			// any other object throws.
			buffer[position] = (byte)(((Boolean)this.getTagValue())? 1: 0);
			++position;
			break;
		case ITagConstants.TAG_DATATYPE_INTEGER :
			DataConverter.longToBytes(((Number)this.getTagValue()).longValue(), buffer, position);
			position += 8;
			break;
		case ITagConstants.TAG_DATATYPE_REAL :
			DataConverter.doubleToBytes(((Number)this.getTagValue()).doubleValue(), buffer, position);
			position += 8;
			break;
		case ITagConstants.TAG_DATATYPE_STRING :
			if(null == this.getTagValue()) {
				shval = 0;
				DataConverter.shortToBytes(shval, buffer, position);
				position += 2;
			} else {
				bytes = ((String)this.getTagValue()).getBytes();
				DataConverter.shortToBytes((short)bytes.length, buffer, position);
				position += 2;
				System.arraycopy(bytes, 0, buffer, position, bytes.length);
				position += bytes.length;
			}
			
			break;
		}
		
		DataConverter.intToBytes(this.getAlarmType(), buffer, position);
		position += 4;
		
		buffer[position] = (byte)this.getAlarmState();
		++position;
		
		// An alarm value is written only in two cases. Boundary types on integer or real tags take
		// 8 bytes; deviation and rate-of-change take 4 bytes as an int, so a rate of 2.7 is sent
		// as 2.
		switch(this.getAlarmType()) {
		case IAlarmConstants.TYPE_LO :
		case IAlarmConstants.TYPE_HI :
		case IAlarmConstants.TYPE_LOLO :
		case IAlarmConstants.TYPE_HIHI :
		case IAlarmConstants.TYPE_BOUNDARY :
			switch(this.getDataType()) {
			case ITagConstants.TAG_DATATYPE_INTEGER :
				DataConverter.longToBytes(((Number)this.getAlarmValue()).longValue(), buffer, position);
				position += 8;
				break;
			case ITagConstants.TAG_DATATYPE_REAL :
				DataConverter.doubleToBytes(((Number)this.getAlarmValue()).doubleValue(), buffer, position);
				position += 8;
				break;
			}
			break;
		case IAlarmConstants.TYPE_DEVIATION:
		case IAlarmConstants.TYPE_RATEOFCHANGE:
			DataConverter.intToBytes(((Number)this.getAlarmValue()).intValue(), buffer, position);
			position += 4;
			break;
		}
		
		DataConverter.longToBytes(this.getAriseTime(), buffer, position);
		position += 8;
		
		DataConverter.longToBytes(this.getRecoverTime(), buffer, position);
		position += 8;
		
		DataConverter.longToBytes(this.getAckTime(), buffer, position);
		position += 8;
		
		buffer[position] = (byte)this.getAlarmLevel();
		++position;
		
		// The group has no null marker because isValid requires it. The three strings after it use
		// a 0 length for null.
		bytes = this.getAlarmGroup().getBytes();
		DataConverter.shortToBytes((short)bytes.length, buffer, position);
		position += 2;
		System.arraycopy(bytes, 0, buffer, position, bytes.length);
		position += bytes.length;
		
		buffer[position] = (byte)(this.isUserMarking()? 1: 0);
		++position;
		
		if(null != this.getAlarmMessage()) {
			bytes = this.getAlarmMessage().getBytes();
			DataConverter.shortToBytes((short)bytes.length, buffer, position);
			position += 2;
			System.arraycopy(bytes, 0, buffer, position, bytes.length);
			position += bytes.length;
		} else {
			DataConverter.shortToBytes((short)0, buffer, position);
			position += 2;
		}
		
		if(null != this.getAlarmOwnerNode()) {
			bytes = this.getAlarmOwnerNode().getBytes();
			DataConverter.shortToBytes((short)bytes.length, buffer, position);
			position += 2;
			System.arraycopy(bytes, 0, buffer, position, bytes.length);
			position += bytes.length;
		} else {
			DataConverter.shortToBytes((short)0, buffer, position);
			position += 2;
		}
		
		if(null != this.getTagDescription()) {
			bytes = this.getTagDescription().getBytes();
			DataConverter.shortToBytes((short)bytes.length, buffer, position);
			position += 2;
			System.arraycopy(bytes, 0, buffer, position, bytes.length);
			position += bytes.length;
		} else {
			DataConverter.shortToBytes((short)0, buffer, position);
			position += 2;
		}
		
		return size;
	}

	/**
	 * Mirrors the cases of getBytes to count its bytes, or returns 0 for an invalid record. Take
	 * tag id A.B on a digital tag, a type outside the boundary, deviation and rate-of-change
	 * cases, group G, and no message, node or description. That gives 2+5+1+1+4+1+24+1+3+1+2+2+2 =
	 * 49.
	 */
	public short getSize() {
		if(!this.isValid()) {
			return 0;
		}

		short len;
		byte[] bytes;

		// The total is held in a short, so a record in this format is limited to 32767 bytes.
		len = (short)2; // TotalSize
		bytes = this.getTagId().getBytes();
		len += (short)(bytes.length + 2);

		len += (short)1; // DataType
		switch(this.getDataType()) {
		case ITagConstants.TAG_DATATYPE_DIGITAL:
			len += 1;
			break;
		case ITagConstants.TAG_DATATYPE_INTEGER :
		case ITagConstants.TAG_DATATYPE_REAL :
			len += 8;
			break;
		case ITagConstants.TAG_DATATYPE_STRING :
			len += 2;
			
			if(null != this.getTagValue()) {
				bytes = ((String)this.getTagValue()).getBytes();
				len += bytes.length;
			}
			break;
		}

		len += (short)4; // AlarmType
		len += (short)1; // AlarmState
		
		switch(this.getAlarmType()) {
		case IAlarmConstants.TYPE_LO :
		case IAlarmConstants.TYPE_HI :
		case IAlarmConstants.TYPE_LOLO :
		case IAlarmConstants.TYPE_HIHI :
		case IAlarmConstants.TYPE_BOUNDARY :
			switch(this.getDataType()) {
			case ITagConstants.TAG_DATATYPE_INTEGER :
			case ITagConstants.TAG_DATATYPE_REAL :
				len += 8;
				break;
			}
			break;
		case IAlarmConstants.TYPE_DEVIATION:
		case IAlarmConstants.TYPE_RATEOFCHANGE:
			len += 4;
			break;
		}

		// The three time fields, arise, recover and ack, take 8 bytes each.
		len += 24;  // Time
		len += 1; // Level
		len += 2; // Owner length
		bytes = this.getAlarmGroup().getBytes();
		len += bytes.length;
		
		len += 1; // userMarking
		len += 2; // messageLength
		if(null != this.getAlarmMessage()) {
			bytes = this.getAlarmMessage().getBytes();
			len += bytes.length;
		}
		
		len += 2; // nodeLength
		if(null != this.getAlarmOwnerNode()) {
			bytes = this.getAlarmOwnerNode().getBytes();
			len += bytes.length;
		}

		len += 2; // descriptionLength
		if(null != this.getTagDescription()) {
			bytes = this.getTagDescription().getBytes();
			len += bytes.length;
		}
		
		return len;
	}
	
	/**
	 * Requires the five fields every output path needs: id, tag value, a non-zero type, a non-zero
	 * arise time and a group. Message, node and description may be null.
	 */
	public boolean isValid() {
		return this.getTagId() != null &&
				this.getTagValue() != null &&
				this.getAlarmType() != 0 &&
				this.getAriseTime() != 0 &&
				this.getAlarmGroup() != null;
	}

	/**
	 * Reads one record written by getBytes from position, in the same field order. Integer and
	 * real values come back as BigDecimal, and deviation or rate-of-change values as Integer.
	 * Times are assigned directly, without the setters' truncation, and any non-null buffer
	 * returns true.
	 */
	public boolean setBytes(byte[] buffer, int position) {
		if(null == buffer) {
			return false;
		}

		short shval;
		
		// TotalSize is skipped
		position += 2;
		
		shval = DataConverter.bytesToShort(buffer, position);
		position += 2;
		
		this.setTagId(new String(buffer, position, shval));
		position += shval;

		this.dataType = (int)buffer[position];
		++position;
		
		switch(this.dataType) {
		case ITagConstants.TAG_DATATYPE_DIGITAL :
			// Only exactly 1 reads as true, matching the 1 or 0 that getBytes writes.
			this.tagValue = (buffer[position] == 1)? Boolean.TRUE: Boolean.FALSE;
			++position;
			break;
		case ITagConstants.TAG_DATATYPE_INTEGER :
			this.tagValue = BigDecimal.valueOf(DataConverter.bytesToLong(buffer, position));
			position += 8;
			break;
		case ITagConstants.TAG_DATATYPE_REAL :
			this.tagValue = BigDecimal.valueOf(DataConverter.bytesToDouble(buffer, position));
			position += 8;
			break;
		case ITagConstants.TAG_DATATYPE_STRING :
			shval = DataConverter.bytesToShort(buffer, position);
			position += 2;
			
			// A zero length restores null, so a null and an empty string value both come back as
			// null.
			if(shval > 0) {
				this.tagValue = new String(buffer, position, shval);
			} else {
				this.tagValue = null;
			}
			
			position += shval;
			break;
		}
		
		this.alarmType = DataConverter.bytesToInt(buffer, position);
		position += 4;
		
		this.alarmState = (int)buffer[position];
		++position;
		
		switch(this.getAlarmType()) {
		case IAlarmConstants.TYPE_LO :
		case IAlarmConstants.TYPE_HI :
		case IAlarmConstants.TYPE_LOLO :
		case IAlarmConstants.TYPE_HIHI :
		case IAlarmConstants.TYPE_BOUNDARY :
			switch(this.getDataType()) {
			case ITagConstants.TAG_DATATYPE_INTEGER :
				this.alarmValue = BigDecimal.valueOf(DataConverter.bytesToLong(buffer, position));
				position += 8;
				break;
			case ITagConstants.TAG_DATATYPE_REAL :
				this.alarmValue = BigDecimal.valueOf(DataConverter.bytesToDouble(buffer, position));
				position += 8;
				break;
			}
			break;
		case IAlarmConstants.TYPE_DEVIATION:
		case IAlarmConstants.TYPE_RATEOFCHANGE:
			this.alarmValue = DataConverter.bytesToInt(buffer, position);
			position += 4;
			break;
		}
		
		this.ariseTime = DataConverter.bytesToLong(buffer, position);
		position += 8;
		
		this.recoverTime = DataConverter.bytesToLong(buffer, position);
		position += 8;
		
		this.ackTime = DataConverter.bytesToLong(buffer, position);
		position += 8;
		
		this.alarmLevel = (int)buffer[position];
		++position;
		
		shval = DataConverter.bytesToShort(buffer, position);
		position += 2;
		
		this.alarmGroup = new String(buffer, position, shval);
		position += shval;
		
		this.userMarking = (buffer[position] == 1)? true: false;
		++position;
		
		shval = DataConverter.bytesToShort(buffer, position);
		position += 2;

		// When a length is 0 the field is left as it was rather than set to null. An instance
		// being reused should therefore be cleared with free first.
		if(shval > 0) {
			this.alarmMessage = new String(buffer, position, shval);
			
			position += shval;
		}
		
		shval = DataConverter.bytesToShort(buffer, position);
		position += 2;

		if(shval > 0) {
			this.alarmOwnerNode = new String(buffer, position, shval);
			
			position += shval;
		}
		
		shval = DataConverter.bytesToShort(buffer, position);
		position += 2;

		if(shval > 0) {
			this.tagDescription = new String(buffer, position, shval);
			
			position += shval;
		}
		
		return true;
	}

	public String getCSVHeader() {
		return CSV_HEADER;
	}
	
	/**
	 * Writes one line in CSV_HEADER order, with no quoting of the values. Recover and ack columns
	 * are empty unless the matching state bit is set, and the alarm value column follows the same
	 * type cases as getBytes. Null labels, a null name and a null message appear as the text null.
	 */
	@Override
	public String getCSVText() {
		StringBuffer buffer;
		DateFormat dateFormat;
		
		buffer = new StringBuffer();
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		
		buffer.append(tagId).append(',');
		if(null != this.tagGroup) {
			buffer.append(tagGroup);
		}
		buffer.append(',');
		buffer.append(tagName).append(',');
		if(null != this.tagDescription) {
			buffer.append(tagDescription);
		}
		buffer.append(',');
		buffer.append(dateFormat.format(new Date(this.ariseTime))).append(',');
		buffer.append(AlarmData.getAlarmTypeText(this.alarmType)).append(',');
		buffer.append(AlarmData.getStateText(this.alarmState)).append(',');
		
		switch(dataType) {
		case ITagConstants.TAG_DATATYPE_DIGITAL :
			buffer.append((((Boolean)this.tagValue)? 1: 0));break;
		case ITagConstants.TAG_DATATYPE_INTEGER :
			buffer.append(((Number)this.tagValue).longValue());break;
		case ITagConstants.TAG_DATATYPE_REAL :
			buffer.append(((Number)this.tagValue).doubleValue());break;
		case ITagConstants.TAG_DATATYPE_STRING :
			buffer.append(this.tagValue);break;
		}
		buffer.append(',');
		
		// RecoverTime
		if((this.alarmState & IAlarmConstants.STATE_RECOVER) != 0) {
			buffer.append(dateFormat.format(new Date(recoverTime)));
		}
		buffer.append(',');
		
		// AckTime
		if((this.alarmState & IAlarmConstants.STATE_ACK) != 0) {
			buffer.append(dateFormat.format(new Date(ackTime)));
		}
		buffer.append(',');
		
		if(null != this.alarmValue) {
			switch(this.alarmType) {
			case IAlarmConstants.TYPE_LO :
			case IAlarmConstants.TYPE_HI :
			case IAlarmConstants.TYPE_LOLO :
			case IAlarmConstants.TYPE_HIHI :
			case IAlarmConstants.TYPE_BOUNDARY :
				switch(dataType) {
				case ITagConstants.TAG_DATATYPE_INTEGER :
					buffer.append(((Number)this.alarmValue).longValue());break;
				case ITagConstants.TAG_DATATYPE_REAL :
					buffer.append(((Number)this.alarmValue).doubleValue());break;
				}
				break;
			case IAlarmConstants.TYPE_DEVIATION:
			case IAlarmConstants.TYPE_RATEOFCHANGE:
				buffer.append(((Number)this.alarmValue).intValue());break;
			}
		}
		
		buffer.append(',');
		
		// Level-Group-Message
		buffer.append(alarmLevel).append(',');
		buffer.append(alarmGroup).append(',');
		buffer.append(alarmMessage);

		return buffer.toString();
	}
	
	/**
	 * Builds one self-closing ALM element whose attributes getAlarmData(Node) can read back. Times
	 * are yyyyMMddHHmmss in the default time zone, and the tag and alarm values use their
	 * toString. A Boolean therefore gives true or false, which Boolean.parseBoolean accepts.
	 */
	@Override
	public String getXMLText() {
		StringBuffer buffer;
		DateFormat dateFormat;
		
		buffer = new StringBuffer("<");
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		
		buffer.append(XML_NAME_TAG).append(' ');

		// TagId
		buffer.append(XML_TAGID_ATTR).append('=')
			.append("\"").append(this.tagId).append("\"").append(' ');

		// DataType
		buffer.append(XML_DATATYPE_ATTR).append('=')
			.append("\"").append(this.dataType).append("\"").append(' ');
		
		// Tag Description
		if(null != this.tagDescription) {
			// Description, group and message pass through TagFieldData.escapeXml. The tag id,
			// node, values and numbers are written as they are.
			buffer.append(XML_TAG_DESCRIPTION_ATTR).append('=')
				.append("\"").append(TagFieldData.escapeXml(this.tagDescription)).append("\"").append(' ');
		}
		
		// Alarm Node
		if(null != this.alarmOwnerNode) {
			buffer.append(XML_NODE_ATTR).append('=')
				.append("\"").append(this.alarmOwnerNode).append("\"").append(' ');
		}
		
		// AlarmType
		buffer.append(XML_TYPE_ATTR).append('=')
			.append("\"").append(this.alarmType).append("\"").append(' ');
		
		// AriseTime
		buffer.append(XML_ARISE_TIME_ATTR).append('=').append("\"");
		buffer.append(dateFormat.format(new Date(this.ariseTime))).append("\"").append(' ');

		// Status
		buffer.append(XML_STATUS_ATTR).append('=')
			.append("\"").append(this.alarmState).append("\"").append(' ');

		// Tag Value
		buffer.append(XML_TAG_VAL_ATTR).append('=')
			.append("\"").append(this.tagValue).append("\"").append(' ');
		
		// RecoverTime
		if((this.alarmState & IAlarmConstants.STATE_RECOVER) != 0) {
			buffer.append(XML_RECOVER_TIME_ATTR).append('=').append("\"");
			buffer.append(dateFormat.format(new Date(this.recoverTime))).append("\"").append(' ');
		}
		
		// AckTime
		if((this.alarmState & IAlarmConstants.STATE_ACK) != 0) {
			buffer.append(XML_ACK_TIME_ATTR).append('=').append("\"");
			buffer.append(dateFormat.format(new Date(this.ackTime))).append("\"").append(' ');
		}

		// AlarmValue
		if(null != this.alarmValue) {
			buffer.append(XML_ALARM_VAL_ATTR).append('=')
				.append("\"").append(this.alarmValue).append("\"").append(' ');
		}
		
		// AlarmLevel
		buffer.append(XML_LEVEL_ATTR).append('=')
			.append("\"").append(this.alarmLevel).append("\"").append(' ');

		// AlarmGroup
		buffer.append(XML_GROUP_ATTR).append('=')
			.append("\"").append(TagFieldData.escapeXml(this.alarmGroup)).append("\"").append(' ');

		// Alarm Message
		if(null == this.alarmMessage) {
			// The message attribute is always written, empty when there is no message, so parsing
			// it back gives an empty value rather than null.
			buffer.append(XML_MSG_ATTR).append('=')
				.append("\"").append("\"").append(' ');	
		} else {
			buffer.append(XML_MSG_ATTR).append('=')
				.append("\"").append(TagFieldData.escapeXml(this.alarmMessage)).append("\"").append(' ');
		}
		
		buffer.append("/>");

		return buffer.toString();
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuote(String value) {
		// A value such as it's becomes it''s. Callers never pass an absent optional value here;
		// they write NULL in its place.
		return null == value ? null : value.replace("'", "''");
	}

	/**
	 * Builds a full INSERT that also fills ACK_TIME, with values in FORCE_INSERT_COLUMNS order.
	 * Returns null for invalid records and for any state with the recover bit set, so only
	 * unrecovered alarms are inserted this way.
	 */
	public String getForceInsertQuery() {
		if(!this.isValid()) {
			return null;
		}
		
		if((this.getAlarmState() & IAlarmConstants.STATE_RECOVER) != 0) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		buffer.append("INSERT INTO ").append(DEFAULT_TABLE);
		buffer.append(' ').append(FORCE_INSERT_COLUMNS);
		
		buffer.append(" VALUES (").append('\'').append(escapeQuote(this.tagId)).append('\'');
		buffer.append(',');
		if(null != this.tagGroup) {
			buffer.append('\'').append(escapeQuote(this.tagGroup)).append('\'');
		} else {
			buffer.append("NULL");
		}
		buffer.append(',').append('\'').append(escapeQuote(this.tagName)).append('\'');
		buffer.append(',');
		if(null != this.tagDescription) {
			buffer.append('\'').append(escapeQuote(this.tagDescription)).append('\'');
		} else {
			buffer.append("NULL");
		}
		buffer.append(',');
		buffer.append('\'').append(dateFormat.format(new Date(this.ariseTime))).append('\'');
		buffer.append(',');
		// An ack time of zero or less means not acknowledged and is stored as NULL.
		if(this.ackTime > 0) {
			buffer.append('\'').append(dateFormat.format(new Date(this.ackTime))).append('\'');
		} else {
			buffer.append("NULL");
		}
		buffer.append(',').append(this.alarmType);
		buffer.append(',').append(this.alarmState);
		buffer.append(',');
		
		switch(dataType) {
		case ITagConstants.TAG_DATATYPE_DIGITAL :
			buffer.append((((Boolean)this.tagValue)? 1: 0));break;
		case ITagConstants.TAG_DATATYPE_INTEGER :
			buffer.append(((Number)this.tagValue).longValue());break;
		case ITagConstants.TAG_DATATYPE_REAL :
			buffer.append(((Number)this.tagValue).doubleValue());break;
		}
		buffer.append(',');
		
		if(null != this.alarmValue) {
			switch(dataType) {
			case ITagConstants.TAG_DATATYPE_INTEGER :
				buffer.append(((Number)this.alarmValue).longValue());break;
			case ITagConstants.TAG_DATATYPE_REAL :
				buffer.append(((Number)this.alarmValue).doubleValue());break;
			}
		} else {
			buffer.append("NULL");
		}
		
		buffer.append(',').append(this.alarmLevel);
		buffer.append(',').append('\'').append(escapeQuote(this.alarmGroup)).append('\'');
		buffer.append(',');
		if(null != this.alarmMessage) {
			buffer.append('\'').append(escapeQuote(this.alarmMessage)).append('\'');
		} else {
			buffer.append("NULL");
		}
		buffer.append(")");

		return buffer.toString();
	}
	
	/**
	 * Chooses the statement from the state. Exactly STATE_ARISE gives an INSERT of a new history
	 * row. Any other state gives an UPDATE of the row found by tag id, arise time and alarm type,
	 * so the arise time must format to the same text as at insert. Returns null for invalid
	 * records.
	 */
	@Override
	public String getQuery() {
		if(!this.isValid()) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		if(this.getAlarmState() == IAlarmConstants.STATE_ARISE) {
			buffer.append("INSERT INTO ").append(DEFAULT_TABLE);
			buffer.append(' ').append(INSERT_COLUMNS);
			
			buffer.append(" VALUES (").append('\'').append(escapeQuote(this.tagId)).append('\'');
			buffer.append(',');
			if(null != this.tagGroup) {
				buffer.append('\'').append(escapeQuote(this.tagGroup)).append('\'');
			} else {
				buffer.append("NULL");
			}
			buffer.append(',').append('\'').append(escapeQuote(this.tagName)).append('\'');
			buffer.append(',');
			if(null != this.tagDescription) {
				buffer.append('\'').append(escapeQuote(this.tagDescription)).append('\'');
			} else {
				buffer.append("NULL");
			}
			buffer.append(',');
			buffer.append('\'').append(dateFormat.format(new Date(this.ariseTime))).append('\'');
			buffer.append(',').append(this.alarmType);
			buffer.append(',').append(this.alarmState);
			buffer.append(',');
			
			switch(dataType) {
			case ITagConstants.TAG_DATATYPE_DIGITAL :
				buffer.append((((Boolean)this.tagValue)? 1: 0));break;
			case ITagConstants.TAG_DATATYPE_INTEGER :
				buffer.append(((Number)this.tagValue).longValue());break;
			case ITagConstants.TAG_DATATYPE_REAL :
				buffer.append(((Number)this.tagValue).doubleValue());break;
			// String tag values are stored as NULL in TAG_VAL.
			case ITagConstants.TAG_DATATYPE_STRING :
				buffer.append("NULL");break;
			}
			buffer.append(',');
			
			if(null != this.alarmValue) {
				switch(dataType) {
				case ITagConstants.TAG_DATATYPE_INTEGER :
					buffer.append(((Number)this.alarmValue).longValue());break;
				case ITagConstants.TAG_DATATYPE_REAL :
					buffer.append(((Number)this.alarmValue).doubleValue());break;
				}
			} else {
				buffer.append("NULL");
			}
			
			buffer.append(',').append(this.alarmLevel);
			buffer.append(',').append('\'').append(escapeQuote(this.alarmGroup)).append('\'');
			buffer.append(',');
			if(null != this.alarmMessage) {
				buffer.append('\'').append(escapeQuote(this.alarmMessage)).append('\'');
			} else {
				buffer.append("NULL");
			}
			buffer.append(")");
		} else {
			buffer.append("UPDATE ").append(DEFAULT_TABLE);
			buffer.append(" SET ");
			// Only times greater than zero are set, and ALARM_STATUS always comes last, so each
			// trailing comma is followed by a column. With a recover time and no ack the text
			// reads SET RECOVER_TIME = '…', ALARM_STATUS = n WHERE ….
			if(this.recoverTime > 0L) {
				buffer.append("RECOVER_TIME").append(" = ").append('\'');
				buffer.append(dateFormat.format(new Date(this.recoverTime))).append('\'');
				buffer.append(',').append(' ');
			}
			
			if(this.ackTime > 0L) {
				buffer.append(" ACK_TIME").append(" = ").append('\'');
				buffer.append(dateFormat.format(new Date(this.ackTime))).append('\'');
				buffer.append(',').append(' ');
			}
			
			buffer.append("ALARM_STATUS").append(" = ").append(this.alarmState).append(' ');

			buffer.append("WHERE ").append("TAG_ID").append(" = ").append('\'').append(escapeQuote(this.tagId)).append('\'');
			buffer.append(" AND ").append("ARISE_TIME").append(" = ").append('\'');
			buffer.append(dateFormat.format(new Date(this.ariseTime))).append('\'');
			buffer.append(" AND ").append("ALARM_TYPE").append(" = ").append(this.alarmType);
		}
		
		return buffer.toString();
	}

	@Override
	public String getText() {
		// Plain text and logs use the CSV form.
		return this.getCSVText();
	}

	public String getCSVLog() {
		return this.getCSVText();
	}

	public String getXMLLog() {
		return this.getXMLText();
	}

	/**
	 * Reads the version-1 layout written by writeExternal, in the same order. For any other
	 * version only the version int is consumed. Optional fields whose flag is false keep their
	 * current value, which is null on a fresh instance, and setTagId recomputes group and name
	 * from the id.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int ver = in.readInt();
		if(ver == 1) {
			this.setTagId(in.readUTF());
			this.dataType = in.readInt();
			this.tagValue = in.readObject();
			boolean has;
			has = in.readBoolean();
			if(has) {
				this.alarmOwnerNode = in.readUTF();
			}
			this.alarmType = in.readInt();
			this.alarmState = in.readInt();
			has = in.readBoolean();
			if(has) {
				this.alarmValue = in.readObject();
			}
			this.ariseTime = in.readLong();
			this.recoverTime = in.readLong();
			this.ackTime = in.readLong();
			this.alarmLevel = in.readInt();
			this.userMarking = in.readBoolean();
			this.alarmGroup = in.readUTF();
			
			has = in.readBoolean();
			if(has) {
				this.alarmMessage = in.readUTF();
			}

			has = in.readBoolean();
			if(has) {
				this.tagDescription = in.readUTF();
			}
		}
	}

	/**
	 * Writes a version int, then the fields. Tag id and group go through writeUTF with no presence
	 * flag, so both must be non-null, and each string is limited to 65535 bytes of modified UTF-8.
	 * Node, alarm value, message and description are preceded by a boolean saying whether they
	 * follow, and isLocal is not written.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		int ver = 1;
		out.writeInt(ver);
		
		if(ver == 1) {
			out.writeUTF(this.tagId);
			out.writeInt(this.dataType);
			out.writeObject(this.tagValue);

			boolean has;
			has = (null != this.alarmOwnerNode);
			out.writeBoolean(has);
			if(has) {
				out.writeUTF(this.alarmOwnerNode);
			}
			
			out.writeInt(this.alarmType);
			out.writeInt(this.alarmState);
			
			has = (null != this.alarmValue);
			out.writeBoolean(has);
			if(has) {
				out.writeObject(this.alarmValue);
			}

			out.writeLong(this.ariseTime);
			out.writeLong(this.recoverTime);
			out.writeLong(this.ackTime);
			out.writeInt(this.alarmLevel);
			out.writeBoolean(this.userMarking);
			out.writeUTF(this.alarmGroup);

			has = (null != this.alarmMessage);
			out.writeBoolean(has);
			if(has) {
				out.writeUTF(this.alarmMessage);
			}
			
			has = (null != this.tagDescription);
			out.writeBoolean(has);
			if(has) {
				out.writeUTF(this.tagDescription);
			}
		}
	}

	@Override
	public int compareTo(AlarmData alarm) {
		long recent1, recent2;
		
		recent1 = this.getRecentAlarmTime();
		recent2 = alarm.getRecentAlarmTime();
		return ((recent1 > recent2)? 1: (recent1 < recent2)? -1: 0);
	}
	
	@Override
	public boolean equals(Object other) {
		boolean exist = (null != other && other.getClass() == this.getClass());
		if(exist) {
			AlarmData alarm = (AlarmData)other;
			exist = (this.tagId.equals(alarm.tagId) &&
					this.ariseTime == alarm.getAriseTime());
			if(exist) {
				exist = this.isSameType(this.getAlarmType(), alarm.getAlarmType());
			}
		}
		return exist;
	}

	@Override
	public String toString() {
		return this.getText();
	}

	public Data newInstance() {
		return new AlarmData();
	}
	
	/**
	 * Reduces the state bits to the latest event. Without the ack bit the raw state is returned,
	 * and with both ack and arise bits it is STATE_ACK. With ack but no arise it compares times:
	 * recovered at 5000 ms and acked at 7000 ms gives STATE_ACK, while acked at 3000 ms, or at
	 * exactly 5000 ms, gives STATE_RECOVER.
	 */
	public int getRecentState() {
		int state = this.alarmState;
		
		if((this.alarmState & IAlarmConstants.STATE_ACK) != 0) {
			if((this.alarmState & IAlarmConstants.STATE_ARISE) != 0) {
				state = IAlarmConstants.STATE_ACK;
			} else {
				if(this.recoverTime < this.ackTime) {
					state = IAlarmConstants.STATE_ACK;
				} else {
					state = IAlarmConstants.STATE_RECOVER;
				}
			}
		}
		
		return state;
	}
	
	/**
	 * Returns the latest relevant time. Arise 1000, recover 5000 and ack 3000 give 5000. With no
	 * recovery (recover 0) and ack 3000 the result is 3000, and a recover time not after the arise
	 * time is ignored.
	 */
	public long getRecentAlarmTime() {
		long recent;
		
		if(this.ariseTime < this.recoverTime) {
			recent = (this.recoverTime > this.ackTime)? this.recoverTime: this.ackTime;
		} else {
			recent = (this.ackTime > this.ariseTime)? this.ackTime: this.ariseTime;
		}
		return recent;
	}
	
	/**
	 * Types count as the same when equal, when both carry the TYPE_DIGITAL bit, or when both carry
	 * the TYPE_BOUNDARY bit. The type constants are thus tested as bit flags that group types into
	 * families.
	 */
	public boolean isSameType(int type1, int type2) {
		return (type1 == type2) ||
				((type1 & IAlarmConstants.TYPE_DIGITAL) != 0 && (type2 & IAlarmConstants.TYPE_DIGITAL) != 0) ||
				((type1 & IAlarmConstants.TYPE_BOUNDARY) != 0 && (type2 & IAlarmConstants.TYPE_BOUNDARY) != 0);
	}
}
