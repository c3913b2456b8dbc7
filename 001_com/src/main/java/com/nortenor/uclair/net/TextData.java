package com.nortenor.uclair.net;

import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataConverter;
import com.nortenor.common.util.CSVFileWriter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p>
 * 일반 문자열 데이터를 다루기 위한 TC1에 할당된 객체.
 * </p>
 */
public class TextData implements Data, IHistoricalData {
	/**
	 * <p>
	 * CSV 로그 구성시 필요한 텍스트 데이터를 나타내는 Header
	 * </p>
	 */
	public static final String CSV_HEADER = "MESSAGE";
	/**
	 * <p>
	 * XML 로그 구성시 필요한 Tag 이름 
	 * </p>
	 */
	public static final String XML_NAME_TAG = "MESSAGE";
	/**
	 * <p>
	 * XML 로그 구성시 필요한 Content 이름 
	 * </p>
	 */
	public static final String XML_MSG_ATTR = "CONTENT";

	/**
	 * <p>
	 * XML 구성중인 Document Node로부터 TextData를 생성한다.
	 * </p>
	 */
	public static TextData getTextData(Node node) {
		if(null == node) {
			System.out.println("DOM Node가 null입니다.");
			return null;
		}
		
		try {
			String name = node.getNodeName();
			// Only an element named MESSAGE is accepted; any other name yields null.
			if(null == name || !name.equals(XML_NAME_TAG)) {
				System.out.println("DOM 태그명이 MESSAGE가 아닙니다. -> " +name);
				return null;
			}
			
			NamedNodeMap attributes = node.getAttributes();
			
			TextData tagData = new TextData();
			// If CONTENT is missing, getNamedItem returns null. The resulting exception is caught
			// and null is returned.
			tagData.setText(attributes.getNamedItem(XML_MSG_ATTR).getNodeValue());
			
			return tagData;
			
		} catch (Exception e) {
			System.out.println("DOM 분석 중 문제가 발생하였습니다.");
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 문자열 데이터
	 */
	private String text;

	/**
	 * <p>
	 * TextData 개체의 생성자이다.
	 * </p>
	 */
	public TextData() {

	}

	/**
	 * <p>
	 * TextData 개체의 생성자이다. 문자열 데이터 설정을 위하여 사용된다.
	 * </p>
	 * 
	 * @param text
	 *            문자열 데이터를 전달한다.
	 */
	public TextData(String text) {
		setText(text);
	}

    /**
     * 문자열 데이터를 반환한다.
     * 
     * @return text 문자열 데이터
     */
	@Override
	public String getText() {
		return text;
	}

    /**
     * 문자열 데이터를 설정한다
     * 
     * @param text
     *           문자열 데이터
     */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * <p>
	 * 현재 개체의 크기를 반환한다.
	 * </p>
	 * 
	 * @see Data#getSize()
	 */
	public short getSize() {
		// -1 marks an object without text; getBytes checks isValid first, so it never sizes an
		// array from this.
		if (null == text) {
			return -1;
		}

		// Two bytes for the length prefix plus the body in the platform default charset, e.g.
		// "123" gives 2 + 3 = 5.
		return (short) (2 + text.getBytes().length);
	}

	/**
	 * <p>
	 * 현재 상태가 유효한지 여부를 검사한다.
	 * </p>
	 * 
	 * @return 유효한 상태이면 true 반환, 아니면 false를 반환한다.
	 * @see Data#isValid()
	 */
	public boolean isValid() {
		return null != text;
	}

	/**
	 * <p>
	 * 자신이 사용중인 자원을 반환한다.
	 * </p>
	 * 
	 * @see Data#free()
	 */
	public void free() {
		// After free, the object is invalid until setText or setBytes gives it text again.
		text = null;
	}

	/**
	 * <p>
	 * 유효한 상태일 경우 현재 객체를 바이트 배열로 변환하여 반환한다. 내부적으로 getBytes(byte[],
	 * int)를 사용한다.
	 * </p>
	 * <p>
	 * 유효하지 않은 상태일 경우에는 null을 반환한다.
	 * </p>
	 * 
	 * @return 바이트 배열로 구성된 객체의 바이트 배열을 반환한다.
	 * @see Data#getBytes()
	 */
	public byte[] getBytes() {
		if (!isValid()) {
			return null;
		}

		byte[] out = new byte[getSize()];
		getBytes(out, 0);
		return out;
	}

	/**
	 * <p>
	 * 객체를 바이트 배열로 변환시킨다. 
	 * </p>
	 * <p><code>[00,05][31,32,33]과 같이<br>
	 * [전체 크기:2Byte][데이터 Body:N Byte] 형태로 데이터가 구성된다.</code>
	 * </p>
	 * 
	 * @param out
	 *            결과를 반환시킬 바이트 배열을 입력한다.
	 * @param offset
	 *            바이트 배열의 쓰기 시작 위치
	 * @see Data#getBytes(byte[], int)
	 * @see DataConverter
	 * @see #getBytes()
	 */
	public short getBytes(byte[] out, int offset) {
		if (null == out) {
			return -1;
		}
		if (!isValid()) {
			return -1;
		}

		short size = getSize();
		// The prefix stores the full size, including its own 2 bytes. out needs getSize() bytes
		// free from offset.
		DataConverter.shortToBytes(size, out, offset);
		offset += 2;

		// Same default charset as getSize, so the copied length matches the size written above.
		byte[] textBytes = text.getBytes();
		System.arraycopy(textBytes, 0, out, offset, textBytes.length);

		return size;
	}

	/**
	 * <p>입력된 바이트 배열로 자신을 구성한다. 
	 * </p>
	 * @see Data#setBytes(byte[],int)
	 * @see DataConverter
	 */
	public boolean setBytes(byte[] in, int offset) {
		if (null == in) {
			return false;
		}

		// Decoding uses the default charset, matching getBytes. A prefix of 5 reads 3 body bytes,
		// and a prefix below 2 gives an empty string.
		short textLength = DataConverter.bytesToShort(in, offset);
		offset += 2;
		// 저장된 크기는 2바이트 크기 필드를 포함한다.
		text = new String(in, offset, Math.max(0, textLength - 2));

		return true;
	}

	public void readExternal(ObjectInput oi) throws IOException,
			ClassNotFoundException {
		// A flag precedes the text so that a null text round-trips. When the flag is false, text
		// keeps its current value.
		boolean isValid = oi.readBoolean();

		if (isValid) {
			text = oi.readUTF();
		}
	}

	public void writeExternal(ObjectOutput oo) throws IOException {
		boolean isValid = isValid();

		oo.writeBoolean(isValid());

		if (isValid) {
			// writeUTF fails for text whose encoded form exceeds 65535 bytes.
			oo.writeUTF(text);
		}
	}

	/**
	 * <p>
	 * 현재 개체와 같은 새로운 개체를 생성하여 반환한다.
	 * </p>
	 */
	public Data newInstance() {
		// Returns an empty instance, not a copy of this one.
		return new TextData();
	}

	@Override
	public String getCSVText() {
		// A text with a comma, quote or line break is quoted so the row keeps its one column.
		return null == text ? null : CSVFileWriter.makeCSVToken(text);
	}

	@Override
	public String getQuery() {
		return null;
	}

	@Override
	public String getXMLText() {
		StringBuffer xmlBuffer = new StringBuffer("<");
		xmlBuffer.append(XML_NAME_TAG).append(' ');
		xmlBuffer.append(XML_MSG_ATTR).append('=').append("\"");
		// getTextData reads this CONTENT attribute back.
		xmlBuffer.append(TagFieldData.escapeXml(text)).append("\"");
		
		xmlBuffer.append("/>");
		return xmlBuffer.toString();
	}

	public String getCSVHeader() {
		return CSV_HEADER;
	}

	public String getCSVLog() {
		return getCSVText();
	}

	public String getXMLLog() {
		return getXMLText();
	}

}
