/*
 * Carries an error id and message and converts them to and from a DOM ERROR element, a byte
 * layout, an object stream, CSV and XML. An id below zero marks the record invalid: free resets it
 * to that state, and the binary writers then give size 0 or no bytes. The byte layout is a 2-byte
 * total size, a 4-byte id, a 2-byte message length and the message bytes in the platform default
 * charset.
 */
package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataConverter;
import com.nortenor.common.util.CSVFileWriter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ErrorData implements Data, IHistoricalData
{
	public static final String CSV_HEADER = "ERROR_ID, ERROR_MSG";
	public static final String XML_NAME_TAG = "ERROR";
	public static final String XML_ID_ATTR = "ID";
	public static final String XML_MSG_ATTR = "MSG";
	
	/**
	 * Needs an element named ERROR with a numeric ID and an MSG attribute. A missing attribute or
	 * a bad number throws inside the try, and the method returns null.
	 */
	public static ErrorData getErrorData(Node node) 
	{
		if (null == node) {
			System.out.println("DOM Node가 null 입니다.");
			return null;
		}
		try {
			String tagName = node.getNodeName();
			if (null == tagName || tagName.equals(XML_NAME_TAG) == false) {
				System.out.println("DOM 태그명이 ERROR가 아닙니다. -> " + tagName);
				return null;
			}
			NamedNodeMap attributeMap = node.getAttributes();
			ErrorData errorData = new ErrorData();
			errorData.setId(Integer.parseInt(attributeMap.getNamedItem(XML_ID_ATTR).getNodeValue()));
			errorData.setMessage(attributeMap.getNamedItem(XML_MSG_ATTR).getNodeValue());
			return errorData;
		} catch(Exception e) {
			System.err.println("DOM 분석 중 문제가 발생하였습니다.");
			e.printStackTrace();
		}
		return null;
	}
	
	private int id;
	private String message;
	
	
	public ErrorData() 
	{
		id = -1;
		message = null;
	}
	
	public ErrorData(int id, String message) 
	{
		setId(id);
		setMessage(message);
	}
	
	public int getId() 
	{
		return id;
	}
	
	public void setId(int id) 
	{
		this.id = id;
	}		

	public String getMessage() 
	{
		return message;
	}
	
	public void setMessage(String message) 
	{		
		this.message = message;
	}
	
	public boolean isValid() 
	{
		return id >= 0;
	}
	
	public void free() 
	{
		id = -1;
		message = null;
	}
	
	/**
	 * The fixed 2 + 4 + 2 covers the size field, the id and the message length, so the message
	 * "abc" gives 11.
	 */
	public short getSize() 
	{
		if (false == isValid())
			return 0;
		short orderSize = 2 + 4 + 2;
		if (null != message)
			orderSize += message.getBytes().length;
		return orderSize;
	}
	
	public byte[] getBytes()
	{
		if (false == isValid()) 
			return null;
		byte[] buffer = new byte[getSize()];
		getBytes(buffer, 0);
		return buffer;
	}
	
	/**
	 * Writes the layout at offset and returns its byte count, or -1 for a null buffer or an
	 * invalid record. The buffer needs getSize() bytes free from offset.
	 */
	public short getBytes(byte[] buffer, int offset) 
	{
		if (null == buffer) 
			return -1;
		if (false == isValid()) 
			return -1;

		short orderSize = getSize();
		DataConverter.shortToBytes(orderSize, buffer, offset);
		offset += 2;

		DataConverter.intToBytes(id, buffer, offset);
		offset += 4;
		
		byte[] messageBytes = (null == message) ? null : message.getBytes();
		if (null == messageBytes) 
			DataConverter.shortToBytes((short) 0, buffer, offset);
		else {
			DataConverter.shortToBytes((short)(messageBytes.length), buffer, offset);
			offset += 2;
			System.arraycopy(messageBytes, 0, buffer, offset, messageBytes.length);
		}
		return orderSize;
	}
	
	public Data newInstance() 
	{
		return new ErrorData();
	}

	/**
	 * Skips the size at offset, reads the id, then a length-prefixed message; a length of 0 or less
	 * leaves the current message unchanged.
	 */
	public boolean setBytes(byte[] buffer, int offset) 
	{
		if (null == buffer)
			return false;
		try {
			offset += 2;
			id = DataConverter.bytesToInt(buffer, offset);
			offset += 4;

			short length = DataConverter.bytesToShort(buffer, offset);
			offset += 2;

			if (length > 0)
				message = new String(buffer, offset, length);
			return true;
		}
		catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException 
	{
		if (input.readBoolean()) {
			setId(input.readInt());
			if (input.readBoolean()) 
				setMessage(input.readUTF());
		}
		else 
			free();
	}
	
	/**
	 * Writes a validity flag, then, for a valid record, the id and a flag that says whether a UTF
	 * message follows. readExternal reads in the same order and frees the record when the first
	 * flag is false.
	 */
	public void writeExternal(ObjectOutput output) throws IOException 
	{
		output.writeBoolean(isValid());
		if (isValid()) {
			output.writeInt(getId());
			if (null != getMessage()) {
				output.writeBoolean(true);
				output.writeUTF(getMessage());
			} else
				output.writeBoolean(false);
		}
	}
	
	@Override
	public String getCSVText() 
	{
		// A null message leaves the line ending in the comma after the id.
		StringBuffer buffer = new StringBuffer();
		buffer.append(id).append(',');
		if(null != message)
			buffer.append(CSVFileWriter.makeCSVToken(message));
		return buffer.toString();
	}
	
	@Override
	public String getQuery() 
	{
		return null;
	}
	
	@Override
	public String getText() 
	{
		return getXMLText();
	}
	
	@Override
	public String getXMLText() 
	{
		// Example: id 3 with message a<b gives <ERROR ID="3" MSG="a&lt;b"/>, and without a message
		// the MSG attribute is left out.
		StringBuffer buffer = new StringBuffer("<");
		buffer.append(XML_NAME_TAG).append(' ');
		buffer.append(XML_ID_ATTR).append('=').append("\"").append(id).append("\"").append(' ');
		if(null != message)
			buffer.append(XML_MSG_ATTR).append('=').append("\"").append(escapeXML(message)).append("\"");
		buffer.append("/>");
		return buffer.toString();
	}

	/**
	 * Works one character at a time, so an & produced by an earlier replacement is never escaped
	 * twice. Newlines and tabs become character references because an XML parser turns literal
	 * ones into spaces when it normalizes attribute values.
	 */
	private static String escapeXML(String text)
	{
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '"': escaped.append("&quot;"); break;
			case '\n': escaped.append("&#10;"); break;
			case '\r': escaped.append("&#13;"); break;
			case '\t': escaped.append("&#9;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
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
}
