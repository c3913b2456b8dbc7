/*
 * Records one on/off run of a digital tag: setOnTime opens a run and setOffTime closes it,
 * dropping milliseconds from both instants and storing the run length in whole seconds. The same
 * record becomes SQL for HM_RUN_HISTORY (INSERT while open, UPDATE once closed), CSV and XML text,
 * a length-prefixed byte form, and Java externalization. Static factories rebuild it from a
 * ResultSet row or an OPD DOM element. getSize fills the byte caches that getBytes then writes.
 * The yyyyMMddHHmmss strings of the two times are refreshed wherever those times are set.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataConverter;
import com.nortenor.uclair.tag.DigitalTag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Equality and hashing use tagId alone, while natural ordering uses onTime alone, so sorting
 * arranges runs chronologically whatever their tag.
 */
public class OperationData implements Data, IHistoricalData, Comparable<OperationData> {
	static final long serialVersionUID = 6744232036028018912L;
	
	public static final String DEFAULT_TABLE = "HM_RUN_HISTORY";
	public static final String INSERT_COLUMNS = "(TAG_ID, TAG_GROUP_NAME, TAG_NAME, ON_TIME)";
	public static final String CSV_HEADER = "TAG_ID,TAG_GROUP_NAME,TAG_NAME,ON_TIME,OFF_TIME,RUN_TIME";
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>";
	
	public static final boolean STATE_ON	= true;
	public static final boolean STATE_OFF	= false;
	// XML constants
	public static final String XML_NAME_TAG 		= "OPD";
	public static final String XML_TAGID_ATTR 		= "TAG";
	public static final String XML_ON_TIME_ATTR 	= "ON";
	public static final String XML_OFF_TIME_ATTR	= "OFF";
	public static final String XML_RUN_TIME_ATTR	= "RUN";
	
	/**
	 * Builds a purge statement for rows older than a cutoff; the cutoff is left as the literal
	 * token %DELETE%, so the text cannot run until that token is replaced.
	 */
	public static final String getTableArrangeQuery(){
		StringBuffer query = new StringBuffer();
		
		query.append("DELETE FROM ").append(DEFAULT_TABLE);
		query.append(" WHERE ON_TIME < %DELETE%");
		
		return query.toString();
	}
	
	/**
	 * Builds an open run from the current row, reading only TAG_ID and ON_TIME (parsed as
	 * yyyyMMddHHmmss); any SQL or parse failure prints the stack trace and yields null instead of
	 * throwing.
	 */
	public static OperationData getOperationData(ResultSet rs){
		if(null == rs){
			return null;
		}
		
		OperationData od = null;
		try{
			DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String tagId = rs.getString("TAG_ID");
			long onTime = formatter.parse(rs.getString("ON_TIME")).getTime();
			od = new OperationData();
			od.setTagId(tagId);
			od.setOnTime(onTime);
		}catch(Exception ex){
			ex.printStackTrace();
			od = null;
		}
		
		return od;
	}
	
	/**
	 * Accepts only an element named OPD. TAG and ON are required, because a missing one throws
	 * inside the try and the method returns null; OFF and RUN are optional.
	 */
	public static OperationData getOperationData(Node node){
		if(null == node){
			System.out.println("DOM Node가 null입니다.");
			return null;
		}
		
		try{
			DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String tagName = node.getNodeName();
			if(null != tagName && tagName.equals(XML_NAME_TAG)){
				NamedNodeMap list = node.getAttributes();
				OperationData od = new OperationData();
				od.setTagId(list.getNamedItem(XML_TAGID_ATTR).getNodeValue());
				// setOnTime must come first: it clears offTime, and setOffTime ignores calls while
				// onTime is 0.
				od.setOnTime(formatter.parse(list.getNamedItem(XML_ON_TIME_ATTR).getNodeValue()).getTime());
				Node itemNode = list.getNamedItem(XML_OFF_TIME_ATTR);
				if(null != itemNode){
					od.setOffTime(formatter.parse(itemNode.getNodeValue()).getTime());
				}
				itemNode = list.getNamedItem(XML_RUN_TIME_ATTR);
				if(null != itemNode){
					// A RUN attribute overrides the run length that setOffTime just computed from
					// the two times.
					od.operationTime = Integer.parseInt(itemNode.getNodeValue());
				}
				
				return od;
			}else{
				System.out.println("DOM 태그명이 OPD가 아닙니다. -> " + tagName);
			}
		}catch(Exception ex){
			System.out.println("DOM 분석 중 문제가 발생하였습니다.");
			ex.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * SQL 문자열 리터럴에 들어갈 값의 작은따옴표를 이스케이프한다.
	 */
	private static String escapeSql(String value){
		return null == value ? null : value.replace("'", "''");
	}
	
	private String tagId;
	private String node;
	private String groupName;
	private String tagName;
	private String description;
	private long onTime;
	private long offTime;
	/**
	 * Run length in whole seconds, set when the run closes; it stays 0 while the run is open.
	 */
	private int operationTime;
	private boolean state;

	/**
	 * Caches of encoded strings for the byte form. getSize rebuilds keyBytes on every call and
	 * fills the other two only when empty; setNode and setDescription drop their cache so it is
	 * rebuilt.
	 */
	private transient byte[] keyBytes = null;
	private transient byte[] nodeBytes = null;	
	private transient byte[] descriptionBytes = null;		
	/**
	 * Times rendered as yyyyMMddHHmmss, used verbatim in SQL, CSV and XML output.
	 */
	private transient String onTimeText = null;
	private transient String offTimeText = null;
	
	/**
	 * OperationData에 포함되는 정보를 초기화 한다.
	 */
	protected void initialize() {
		this.tagId = null;
		this.node = null;
		this.groupName = null;
		this.tagName = null;
		this.description = null;		
		this.onTime = 0L;
		this.offTime = 0L;
		this.onTimeText = null;
		this.offTimeText = null;
		this.operationTime = 0;
		this.keyBytes = null;
		this.nodeBytes = null;
		this.descriptionBytes = null;		
		this.state = STATE_OFF;
	}
	
	/**
	 * DefaultConstructor
	 */
	public OperationData() {
		initialize();
	}

	/**
	 * OperationData생성자
	 * @param dt		정보를 가져올 DigitalTag
	 */
	public OperationData(DigitalTag dt) {
		initialize();
		setOperationTag(dt);
	}
	
	/**
	 * OperationTag를 설정한다.
	 * 
	 * @param dt	설정할 OperationTag
	 */
	public void setOperationTag(DigitalTag dt) {
		if (null != dt) {
			this.tagId = dt.getKey();
			this.node = dt.getNode();
			this.groupName = dt.getGroup();
			this.tagName = dt.getName();
			this.description = dt.getDescription();
		}
	}
	
	/**
	 * Tag의 설명을 반환한다.
	 * 
	 * @return Tag description
	 */
	public String getDescription(){
		return this.description;
	}
	
	public void setDescription(String description){
		this.description = description;
		this.descriptionBytes = null;
	}
	
	/**
	 * 노드명이 주어진 문자열과 같은 객체인지 여부를 반환한다.
	 * 
	 * @param groupName	비교할 문자열
	 * @return 노드명이 비교대상과 같은 객체라면 true, 다르다면 false를 반환한다.
	 */
	public boolean isEqualGroup(String groupName) {
		// Compares references with ==, not string contents, so two equal strings held as separate
		// objects give false.
		return this.node == groupName;
	}
	
	/**
	 * Tag가 속한 노드명을 반환한다.
	 * 
	 * @return Tag노드명
	 */
	public String getNode() {
		return this.node;
	}

	/**
	 * Tag가 속한 노드명을 설정한다.
	 * 
	 * @param node 설정할 Tag노드명
	 */
	public void setNode(String node) {
		this.node = node;
		this.nodeBytes = null;
	}
	
	public String getTagId(){
		return this.tagId;
	}
	
	public void setTagId(String tagId){
		// A null or blank id clears the id along with both derived names.
		if(null == tagId || tagId.trim().isEmpty()){
			this.tagId = null;
			this.groupName = null;
			this.tagName = null;
		}else{
			this.tagId = tagId;
			// Splits at the last dot: "PLANT.AREA.PUMP1" gives group "PLANT.AREA" and name
			// "PUMP1". With no dot, or a dot only at index 0, the whole id becomes the name and
			// groupName keeps whatever it held before.
			int dotIndex = this.tagId.lastIndexOf(".");		
			
			if(dotIndex > 0){
				this.groupName = this.tagId.substring(0, dotIndex);
				this.tagName = this.tagId.substring(dotIndex+1);		
			}else{
				this.tagName = this.tagId;
			}	
		}
	}
	
	public long getOffTime(){
		return this.offTime;
	}
	
	public void setOffTime(long offTime){
		// Closing a run that was never opened is ignored.
		if(0L == this.onTime){
			return;
		}
		
		DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			
		// Only the first close is recorded; a later call leaves the stored values alone and just
		// prints a message.
		if(0L == this.offTime){
			setState(STATE_OFF);
			// Milliseconds are dropped before subtracting: on at 10:00:00.500 and off at
			// 10:05:30.250 become 10:00:00 and 10:05:30, giving operationTime 330.
			this.offTime = offTime - (offTime%1000);
			this.operationTime = (int)(this.offTime / 1000) - (int)(this.onTime / 1000);
			this.offTimeText = formatter.format(new Date(this.offTime));
		}else{
			System.out.println("들어와서는 안되는 루틴 : offTime > " + formatter.format(this.offTime));
		}		
	}
	
	public long getOnTime(){
		return this.onTime;	
	}

	public void setOnTime(long onTime){
		DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			
		// Starting a run resets the close time and run length, so the record reads as open until
		// setOffTime. Milliseconds are dropped so onTimeText matches the stored value exactly.
		setState(STATE_ON);
		this.onTime = onTime - (onTime%1000);	
		this.offTime = 0L;
		this.operationTime = 0;	
		this.onTimeText = formatter.format(new Date(this.onTime));
	}
	
	public boolean getState(){
		return this.state;
	}
	
	public void setState(boolean state){
		if(this.state != state){
			this.state = state;
		}
	}
	
	public int getOperationTime(){
		return this.operationTime;
	}
	
	/**
	 * Builds an interim RUN_TIME update for a run still in progress, using the whole seconds
	 * elapsed from onTime to runTime. For example, runTime 125,000 ms after onTime gives 125; with
	 * limitTime 60 that yields SQL, while anything under 60 returns null.
	 */
	public String getOperationTimeUpdateQuery(long runTime, int limitTime){
		int gabTime = (int)((runTime - this.onTime) / 1000);
		if(gabTime >= limitTime){
			StringBuffer query = new StringBuffer();
			query.append("UPDATE ").append(DEFAULT_TABLE);	
			query.append(" SET RUN_TIME = ").append(gabTime);
			query.append(" WHERE TAG_ID = ").append('\'').append(escapeSql(this.tagId)).append('\'');
			query.append(" AND ON_TIME = ").append('\'').append(this.onTimeText).append('\'');
			return query.toString();
		}else{
			return null;
		}
	}
	
	/**
     * SQL을 반환한다.
     * 
     * @return 실시간 운전 History정보를 DB에 저장하는QUERY
     */
	public String getQuery(){
		// Without a tag id no statement is built.
		if(null == this.tagId){
			return null;
		}
		
		StringBuffer query = new StringBuffer();
		// offTime 0 means the run is still open, so a new row is inserted with NULL for a missing
		// group. Once closed, the row matching the tag and its ON_TIME text gets OFF_TIME and
		// RUN_TIME.
		if(this.offTime == 0){
			query.append("INSERT INTO ").append(DEFAULT_TABLE);
			query.append(' ').append(INSERT_COLUMNS);
			query.append(" VALUES (").append('\'').append(escapeSql(this.tagId)).append('\'').append(',');
			
			if(null != this.groupName){
				query.append('\'').append(escapeSql(this.groupName)).append('\'');
			}else{
				query.append("NULL");
			}
			query.append(',').append('\'').append(escapeSql(this.tagName)).append('\'');
			query.append(',').append('\'').append(this.onTimeText).append('\'');
			query.append(')');
		}
		else{
			query.append("UPDATE ").append(DEFAULT_TABLE);	
			query.append(" SET OFF_TIME = ").append('\'').append(this.offTimeText).append('\'').append(',');
			query.append(" RUN_TIME = ").append(this.operationTime);
			query.append(" WHERE TAG_ID = ").append('\'').append(escapeSql(this.tagId)).append('\'');
			query.append(" AND ON_TIME = ").append('\'').append(this.onTimeText).append('\'');
		}
		
		return query.toString();
	}
	
	/**
     * 실시간 운전 History정보를 파일에 저장하는 Format으로 반환한다.
     * 
     * @return 실시간 운전 History정보
     */
	public String getText(){
		return getCSVText();
	}
	
	public void free() {
		initialize();
	}
	
	public byte[] getBytes() {
		// The buffer is sized by getSize, and the two-argument getBytes calls getSize again before
		// writing, which refreshes keyBytes and the other caches it copies from.
		byte[] b = new byte[getSize()];
		this.getBytes(b, 0);
		return b;
	}

	/**
	 * Writes the layout counted by getSize starting at offset and returns that total; b needs room
	 * for getSize() bytes past offset. Key, node and description lengths are each stored in one
	 * byte.
	 */
	public short getBytes(byte[] b, int offset) {
		if (null == b) {
			return -1;
		}

		int pos = 0;
		short len = getSize();

		// All Data size
		pos = offset + 2;
		// The first two bytes hold the total record length.
		DataConverter.shortToBytes(len, b, offset);

		// Key size
		b[pos] = (byte) keyBytes.length;
		pos++;
		System.arraycopy(keyBytes, 0, b, pos, keyBytes.length);
		pos += keyBytes.length;
		
		// New OnTime Value
		System.arraycopy(DataConverter.longToBytes(this.onTime), 0, b, pos, 8);
		pos += 8;							
		
		// New OffTime Value
		System.arraycopy(DataConverter.longToBytes(this.offTime), 0, b, pos, 8);
		pos += 8;							
				
		// Operation Time Value
		System.arraycopy(DataConverter.intToBytes(this.operationTime), 0, b, pos, 4);
		pos += 4;							

		// State Value
		b[pos] = (byte)(STATE_ON == this.state ? 1 : 0);
		pos += 1;			
				
		// Node
		if(nodeBytes != null){
			b[pos] = (byte)nodeBytes.length;
			pos++;
			System.arraycopy(nodeBytes, 0, b, pos, nodeBytes.length);
			pos += nodeBytes.length;
		}else{
			b[pos] = 0;
			pos++;
		}			
		
		// Description
		if(descriptionBytes != null){
			b[pos] = (byte)descriptionBytes.length;
			pos++;
			System.arraycopy(descriptionBytes, 0, b, pos, descriptionBytes.length);
			pos += descriptionBytes.length;
		}else{
			b[pos] = 0;
			pos++;
		}					

		return len;
	}
	
	/**
	 * Counts the bytes getBytes will write and needs a non-null tagId. For example, tag "G.T" with
	 * no node or description gives 2+1+3+8+8+4+1+1+1 = 29. Strings use the platform default
	 * charset, which setBytes also decodes with.
	 */
	public short getSize() {
		short size = 0;

		keyBytes = this.tagId.getBytes();			
		//전체길이(2)
		//키길이(1) + 키
		//OnTime(8)
		//OffTime(8)
		//RunTime(4)
		//State(1)
		//노드길이(1)
		size = (short) (2 + 1 + keyBytes.length + 8 + 8 + 4 + 1 + 1);
		
		if(null != this.node){
			if(null == this.nodeBytes){
				this.nodeBytes = this.node.getBytes();
			}
			size += this.nodeBytes.length;
		}
		size+=1;//Description 길이
		
		if(null != this.description){
			if(null == this.descriptionBytes){
				this.descriptionBytes = this.description.getBytes();
			}
			size+= this.description.getBytes().length;
		}
		
		return size;
	}
	
	public boolean isValid() {
		// A record counts as valid only once it has a tag id and an opened run.
		if (null != this.tagId && 0L != this.onTime) {
			return true;
		}

		return false;
	}

	/**
	 * Reads the getBytes layout back, skipping the leading total and reading each length byte as a
	 * signed value. setTagId rederives group and tag names, and both time strings are rebuilt,
	 * with offTimeText left null for an open run. Node and description are replaced only when
	 * their length is above zero.
	 */
	public boolean setBytes(byte[] b, int offset) {
		if (null == b) {
			return false;
		}

		int pos = 0;

		// ALL Data size
		pos = offset; //skip all size
		pos += 2;

		// Tag Key size Value
		pos += 1;
		setTagId(new String(b, pos, b[offset + 2]));
		pos += b[offset + 2];
		
		// OnTime Data
		this.onTime = DataConverter.bytesToLong(b, pos);
		pos += 8;		
		
		// OffTime Data
		this.offTime = DataConverter.bytesToLong(b, pos);
		DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		this.onTimeText = formatter.format(new Date(this.onTime));
		this.offTimeText = 0L == this.offTime ? null : formatter.format(new Date(this.offTime));
		pos += 8;
		
		// Operation Time Data
		this.operationTime = DataConverter.bytesToInt(b, pos);
		pos += 4;		
				
		// State Data
		this.state = (b[pos] == 1 ? STATE_ON : STATE_OFF);
		pos += 1;		
		
		// Node Value
		int size = b[pos];
		pos += 1;
		if(size > 0){
			this.node = new String(b, pos, size);		
			pos += size;			
		}
		
		// Description Value
		size = b[pos];		
		pos += 1;
		if(size > 0){
			this.description = new String(b, pos, size);		
			pos += size;
		}
						
		return true;
	}
	
	public boolean equals(Object obj){
		if(null == obj || !(obj instanceof OperationData)){
			return false;
		}
	
		// Equality depends on tagId only; the object it is called on must have a non-null id.
		return this.tagId.equals(((OperationData)obj).getTagId());
	}
	
	public int hashCode() {
		return this.tagId.hashCode();
	}
	
	public int compareTo(OperationData d) {
		// A null argument sorts before this object.
		if(d == null){
			return 1;
		}
		
		return Long.compare(this.onTime, d.onTime);
	}
	
	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		setTagId(oi.readUTF());

		if(oi.readBoolean()){
			setNode(oi.readUTF());			
		}		
		
		if(oi.readBoolean()){
			setDescription(oi.readUTF());			
		}

		setOnTime(oi.readLong());
		if(oi.readBoolean()){
			setOffTime(oi.readLong());
		}	
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {	
		// tagId is written without a presence flag, so it must be set before writing.
		oo.writeUTF(tagId);

		boolean isNull = null != this.node;
		oo.writeBoolean(isNull);
		if(isNull){
			oo.writeUTF(this.node);
		}		
		
		isNull = null != this.description;
		oo.writeBoolean(isNull);
		if(isNull){
			oo.writeUTF(this.description);
		}

		oo.writeLong(onTime);
		// A close time is sent only for a stopped run whose offTime is after onTime; otherwise the
		// reader rebuilds an open run.
		isNull = (STATE_OFF == this.state && this.offTime > this.onTime);
		oo.writeBoolean(isNull);
		if(isNull){
			oo.writeLong(offTime);
		}	
	}

	@Override
	public Data newInstance() {
		return new OperationData();
	}
	
	public String getCSVHeader(){		
		return CSV_HEADER;
	}	
	
	/*
	 * @see com.nortenor.uclair.net.IHistoricalData#getCSVText()
	 */
	public String getCSVText(){
		// Columns follow CSV_HEADER. A missing group, a zero close time or a zero run length
		// leaves that field empty, so an open run of "A.B" gives "A.B,A,B,<on>,," where <on> is
		// onTimeText.
		StringBuffer data = new StringBuffer();
		data.append(this.tagId).append(',');
		if(null != this.groupName){
			data.append(this.groupName);
		}
		data.append(',').append(this.tagName).append(',');
		data.append(this.onTimeText).append(',');
		if(this.offTime > 0){
			data.append(this.offTimeText);
		}
		data.append(',');
		if(this.operationTime > 0){
			data.append(this.operationTime);
		}	
		
		return data.toString();
	}
	
	/**
	 * Emits one self-closing OPD element whose attributes match what getOperationData(Node)
	 * parses; as in the CSV form, OFF and RUN are left out while zero.
	 */
	public String getXMLText(){
		//<OPD TAG="" ON="" OFF="" RUN="" />
		
		StringBuffer data = new StringBuffer("<");
		data.append(XML_NAME_TAG).append(' ');
		data.append(XML_TAGID_ATTR).append('=');
		data.append("\"").append(this.tagId).append("\"").append(' ');
		
		data.append(XML_ON_TIME_ATTR).append('=');
		data.append("\"").append(this.onTimeText).append("\"").append(' ');
		
		if(this.offTime > 0){
			data.append(XML_OFF_TIME_ATTR).append('=');
			data.append("\"").append(this.offTimeText).append("\"").append(' ');
		}
		
		if(this.operationTime > 0){
			data.append(XML_RUN_TIME_ATTR).append('=');
			data.append("\"").append(this.operationTime).append("\"").append(' ');
		}	
		
		data.append("/>");
				
		return data.toString();
	}
	
	public String getCSVLog(){
		
		return getCSVText();
	}
	
	public String getXMLLog(){
		
		return getXMLText();
	}
}
