/*
 * Carries one tag reading: an id, a numeric type code, and a value whose Java type the code fixes
 * (0 Boolean, 1 Long, 2 any Number sent as a double, 3 String). setValue enforces that mapping,
 * and isValid decides whether the record is serialized at all. getSize, getBytes and setBytes
 * share a length-prefixed binary layout in which strings travel as Base64 of UTF-8. The reading is
 * also written as XML and CSV text, rebuilt from a TAG DOM element, and externalized behind a
 * validity flag.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataConverter;
import com.nortenor.common.util.Base64;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class TagData implements Data, IHistoricalData {

	public static final String CSV_HEADER = "TAG_ID,DATA_TYPE,VALUE";
	
	public static final String XML_NAME_TAG 	= "TAG";
	public static final String XML_TAGID_ATTR 	= "ID";
	public static final String XML_DATATYPE_ATTR = "TYP";
	public static final String XML_VAL_ATTR 	= "VAL";
	
	/**
	 * Needs an element named TAG with ID and TYP attributes. A missing attribute, an unparsable
	 * number or a bad Base64 value ends in the catch and returns null, and an unknown type code
	 * leaves value null.
	 */
	public static TagData getTagData(Node node){
		if(null == node){
			System.out.println("DOM Node가 null입니다.");
			return null;
		}
		
		try{
			String tagName = node.getNodeName();
			if(null != tagName && tagName.equals(XML_NAME_TAG)){
				NamedNodeMap param = node.getAttributes();
				TagData td = new TagData();
				td.setId(param.getNamedItem(XML_TAGID_ATTR).getNodeValue());            			            		
				td.setDataType(Integer.parseInt(param.getNamedItem(XML_DATATYPE_ATTR).getNodeValue()));
        		Node valNode = param.getNamedItem(XML_VAL_ATTR);
        		
        		switch(td.dataType){
                    			
	        		case 0:
						td.value =  Boolean.parseBoolean(valNode.getNodeValue());
						break; 
						
	        		case 1:
	        			td.value = Long.parseLong(valNode.getNodeValue());	
	        			break;	        					
						
	        		case 2:
						td.value = Double.parseDouble(valNode.getNodeValue());	
	        			break;
						
	        		case 3:
						String str = valNode.getNodeValue();
						if(null != str){
							// Decoded bytes become text with the platform default charset, the
							// same one getXMLText encodes with.
							td.value = new String(Base64.decode(str));
						}else{
							td.value = str;
						}
	        			break;
        		}
        		
        		return td;
			}else{
				System.out.println("DOM 태그명이 TAG가 아닙니다. -> " + tagName);
			}
		}catch(Exception ex){
			System.out.println("DOM 분석 중 문제가 발생하였습니다.");
			ex.printStackTrace();
		}
		
		return null;
	}
	
	//< Net TagData>
	private String id;
	/**
	 * -1 marks an unset type, which isValid rejects.
	 */
	private int dataType = -1;
	private Object value;
	
	public TagData(){
		
	}
	
	public TagData(String tagId, int dataType){
		setId(tagId);
		setDataType(dataType);
	}
	
	public TagData(String tagId, int dataType, Object value){
		setId(tagId);
		setDataType(dataType);
		setValue(value);
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		if(null == id || id.trim().isEmpty()){
			this.id = null;
		}else{
			this.id = id;
		}
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * A value whose class does not fit dataType is ignored and the old value stays, so setDataType
	 * must be called before setValue. Type 1 stores any Number as a Long, so 3.9 becomes 3;
	 * unknown type codes accept nothing.
	 */
	public void setValue(Object value) {
		
		switch(dataType){						
    			
		case 0:
			if(value instanceof Boolean){
				this.value = value;
			}
			break; 
			
		case 1:	
			if(value instanceof Number){
				this.value = ((Number)value).longValue();
			}
			break;	        					
			
		case 2:
			if(value instanceof Number){
				this.value = value;
			}
			break;
			
		case 3:
			if(value instanceof String){
				this.value = value;
			}
			break;	        				
	}
	}

	@Override
	public boolean isValid() {
		// Types 0 to 2 need a value, while a string type or an unknown code is valid even with a
		// null value.
		boolean valid = (null != getId()) && (-1 != getDataType());
		if(valid){
			switch(getDataType()){
				case 0:
				case 1:
				case 2:				
					valid = null != getValue();
					break;
				case 3:
					valid = true;
					break;
				default:
					valid = true;
					break;
			}
		}
		
		return valid;
	}

	@Override
	public void free() {
		
		setId(null);
		setDataType(-1);
		this.value = null;
	}

	@Override
	public short getSize() {
		if(!isValid()){
			return 0;
		}
		
		short size = (short)((short)(4 + getId().getBytes().length) + 4);//전체크기(2) + ID크기(2) + Id + DataType(4) + Value(N)
		
		switch(getDataType()){
			case 0:
				size += 1;			
				break;
			case 2:
			case 1:
				size += 8;
				break;
			case 3:				
				size += 2;			
				
				if(null != getValue()){					
					try {
						size += Base64.encodeBytes(((String)value).getBytes("UTF-8"), Base64.DONT_BREAK_LINES).getBytes().length;
					} catch (Exception e) {
						
					}
				}
			
				break;
		}					
		
		return size;	
	}

	@Override
	public byte[] getBytes() {
		// Returns null rather than an empty array for an invalid record.
		if(!isValid()){
			return null;
		}
		
		byte[] b = new byte[getSize()];
		this.getBytes(b, 0);
		return b;
	}

	@Override
	public short getBytes(byte[] b, int offset) {
		if(null == b){
			return -1;
		}
		
		if(!isValid()){
			return -1;
		}	
		
		short pos = 0;
		byte[] buff;
		short size = getSize();
		
		DataConverter.shortToBytes(size, b, offset);
		pos += 2;	
		
		buff = getId().getBytes();		
		DataConverter.shortToBytes((short)buff.length, b, offset + pos);
		pos += 2;	
		System.arraycopy(buff, 0, b, offset + pos, buff.length);	
		pos += buff.length;
		
		DataConverter.intToBytes(getDataType(), b, offset + pos);
		pos += 4;	
		
		switch(getDataType()){
			case 0:
				b[offset + pos] = (byte)(((Boolean)getValue()).booleanValue() ? 0x01 : 0x00);
				pos += 1;
				break;
			case 1:
				DataConverter.longToBytes(((Number)getValue()).longValue(), b, offset + pos);
				pos += 8;
				break;
			case 2:
				DataConverter.doubleToBytes(((Number)getValue()).doubleValue(), b, offset + pos);
				pos += 8;
				break;
			case 3:
				// A null string is sent as length 0, which setBytes reads back as null.
				if(null == getValue()){
					DataConverter.shortToBytes((short)0, b, offset + pos);
					pos += 2;									
					break;
				}			
				
				try {
					buff = Base64.encodeBytes(((String)value).getBytes("UTF-8"), Base64.DONT_BREAK_LINES).getBytes();
					DataConverter.shortToBytes((short)buff.length, b, offset + pos);
					pos += 2;									
				
					System.arraycopy(buff, 0, b, offset + pos, buff.length);
				} catch (Exception e) {
					e.printStackTrace();
				}				
				
				break;		
		}
		
		return size;
	}

	@Override
	public boolean setBytes(byte[] b, int offset) {
		if(null == b){
			return false;
		}

		int pos = 0;
		
		pos = offset + 2; //skip all size
		
		short len = DataConverter.bytesToShort(b, pos);
		pos += 2;		
		this.id = new String(b, pos, len);			
		pos += len;
		
		this.dataType = DataConverter.bytesToInt(b, pos);
		pos +=4;
		
		switch(getDataType()){
			case 0:
				this.value = (b[pos] == 1 ? true : false);
				pos += 1;
				break;
			case 1:
				this.value = DataConverter.bytesToLong(b, pos);
				pos += 8;
				break;
			case 2:
				this.value = DataConverter.bytesToDouble(b, pos);
				pos += 8;
				break;
			case 3:
				short textLen = DataConverter.bytesToShort(b, pos);
				pos += 2;
				if(textLen > 0){
					System.out.println(this.id + " -->  textSize : " + textLen + ", data : " + new String(b, pos, textLen));
						try {
							// Reverses getBytes: the Base64 text is decoded and read as UTF-8. A
							// decoding failure prints the trace and leaves value unchanged.
							this.value = new String(Base64.decode(b, pos, textLen), "UTF-8");						
							System.out.println("Convert : " + this.value);
						} catch (Exception e) {
							e.printStackTrace();
						}	
				}else{
					this.value = null;
				}
				
				break;		
		}			
	
		return true;
	}
	
	//</ Net TagData>
	
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		// A false flag means the writer held an invalid record, so this one is reset with free;
		// otherwise setValue's type checks apply to the object read.
		if(oi.readBoolean()){
			setId(oi.readUTF());
			setDataType(oi.readInt());
			setValue(oi.readObject());
		}else{
			free();
		}
	}

	public void writeExternal(ObjectOutput oo) throws IOException {
		// The validity flag tells readExternal whether any fields follow.
		oo.writeBoolean(isValid());
		
		if(isValid()){			
			oo.writeUTF(getId());
			oo.writeInt(getDataType());
			oo.writeObject(getValue());
		}
	}
	
	public String toString(){
		return getText();
	}

	@Override
	public Data newInstance() {
		return new TagData();
	}
	
	/*
	 * @see com.nortenor.uclair.net.IHistoricalData#getQuery()
	 */
	public String getQuery(){
		// Always null, since a tag reading has no SQL form here.
		return null;
	}

	public String getXMLText(){
		//<TAG ID="" TYP="" VAL=""/>
		StringBuffer data = new StringBuffer("<");
		data.append(XML_NAME_TAG).append(' ');
		data.append(XML_TAGID_ATTR).append('=');
		data.append("\"").append(this.id).append("\"").append(' ');
		
		data.append(XML_DATATYPE_ATTR).append('=');
		data.append("\"").append(this.dataType).append("\"").append(' ');
		
		data.append(XML_VAL_ATTR).append('=');
		data.append("\"");
		// Only strings are Base64-encoded, using the platform default charset that getTagData
		// decodes with. Other values use their toString, and a null value prints as null.
		if(this.dataType == 3 && null != this.value){
			data.append(Base64.encodeBytes(((String)this.value).getBytes()));
		}else{
			data.append(this.value);
		}
		data.append("\"");
		
		data.append("/>");
				
		return data.toString();
	}
	
	public String getText(){
		return getXMLText();
	}
	
	public String getXMLLog(){
		return getXMLText();
	}
	
	public String getCSVHeader(){
		return CSV_HEADER;
	}
	
	public String getCSVText(){
		//TAG_ID,DATA_TYPE,VALUE
		StringBuffer data = new StringBuffer();
		// Fields are appended with no quoting, so a null id or value appears as the text "null".
		data.append(this.id).append(',');
		data.append(this.dataType).append(',');
		data.append(this.value);
		
		return data.toString();
	}
	
	public String getCSVLog(){
		
		return getCSVText();
	}
}
