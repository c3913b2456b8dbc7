package com.nortenor.common.net;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * A {@link Header} and the data records of its TC1 type.
 * </p>
 */
public class Message {

	private Header header;

	private List<Data> data = new ArrayList<Data>();

	/**
	 * Body as received, kept for the text of an information message.
	 */
	private byte[] body;

	public Message() {
		this(new Header());
	}

	public Message(Header header) {
		this.header = header;
	}

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = (null == data) ? new ArrayList<Data>() : data;
	}

	public void addData(Data d) {
		data.add(d);
	}

	/**
	 * Encodes header and valid records; the header's dataSize is set to the body length.
	 */
	byte[] toBytes() {
		int size = 0;
		for (Data d : data) {
			if (null != d && d.isValid()) {
				size += d.getSize();
			}
		}
		byte[] buf = new byte[Header.SIZE + size];
		int offset = Header.SIZE;
		for (Data d : data) {
			if (null != d && d.isValid()) {
				int written = d.getBytes(buf, offset);
				offset += (written > 0) ? written : 0;
			}
		}
		header.setDataSize(offset - Header.SIZE);
		header.getBytes(buf, 0);
		return (offset == buf.length) ? buf : Arrays.copyOf(buf, offset);
	}

	/**
	 * Builds a message from a received header and body. The records are made through the
	 * {@link DataPool}; a body of an unregistered TC1 type gives no records.
	 */
	static Message fromBytes(Header header, byte[] body) {
		Message message = new Message(header);
		message.body = body;
		DataPool pool = DataPool.getInstance();
		int offset = 0;
		while (offset + 2 <= body.length) {
			int size = DataConverter.bytesToShort(body, offset) & 0xffff;
			if (size < 2 || offset + size > body.length) {
				break;
			}
			Data d = pool.getData(header.getTC1());
			if (null == d) {
				break;
			}
			if (d.setBytes(body, offset)) {
				message.addData(d);
			}
			offset += size;
		}
		return message;
	}

	/**
	 * @return the text of the first record of a received body (after its size), or null
	 */
	String getBodyText() {
		if (null == body || body.length < 2) {
			return null;
		}
		int size = Math.min(DataConverter.bytesToShort(body, 0) & 0xffff, body.length);
		return new String(body, 2, Math.max(0, size - 2));
	}
}
