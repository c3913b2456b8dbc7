package com.nortenor.common.net;

/**
 * <p>
 * Header of a {@link Message}. On the wire it takes {@value #SIZE} bytes, big-endian:
 * </p>
 * <pre>
 * command(4) TC1(1) sourceID(4) destinationID(4) ackInterval(4) adviceTime(4) dataSize(4)
 * </pre>
 * <p>
 * dataSize is the length in bytes of the body that follows: the data records, each led by its
 * 2-byte size. Commands: 1 set (one way), 2 request and its response (a client's polling message
 * is resent every adviceTime ms), 4 information (the body is one text record naming the sender).
 * </p>
 */
public class Header {

	/**
	 * Size of the encoded header in bytes.
	 */
	static final int SIZE = 25;

	private int command;

	private byte tc1;

	private int sourceID;

	private int destinationID;

	private int ackInterval;

	private int adviceTime;

	private int dataSize;

	public Header() {
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getCommandIndex() {
		return command;
	}

	public void setTC1(byte tc1) {
		this.tc1 = tc1;
	}

	public byte getTC1() {
		return tc1;
	}

	public void setSourceID(int sourceID) {
		this.sourceID = sourceID;
	}

	public int getSourceID() {
		return sourceID;
	}

	public void setDestinationID(int destinationID) {
		this.destinationID = destinationID;
	}

	public void setAckInterval(int ackInterval) {
		this.ackInterval = ackInterval;
	}

	public void setAdviceTime(int adviceTime) {
		this.adviceTime = adviceTime;
	}

	int getAdviceTime() {
		return adviceTime;
	}

	/**
	 * @return the length in bytes of the body that follows the header
	 */
	public int getDataSize() {
		return dataSize;
	}

	void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	void getBytes(byte[] buf, int offset) {
		DataConverter.intToBytes(command, buf, offset);
		buf[offset + 4] = tc1;
		DataConverter.intToBytes(sourceID, buf, offset + 5);
		DataConverter.intToBytes(destinationID, buf, offset + 9);
		DataConverter.intToBytes(ackInterval, buf, offset + 13);
		DataConverter.intToBytes(adviceTime, buf, offset + 17);
		DataConverter.intToBytes(dataSize, buf, offset + 21);
	}

	void setBytes(byte[] buf, int offset) {
		command = DataConverter.bytesToInt(buf, offset);
		tc1 = buf[offset + 4];
		sourceID = DataConverter.bytesToInt(buf, offset + 5);
		destinationID = DataConverter.bytesToInt(buf, offset + 9);
		ackInterval = DataConverter.bytesToInt(buf, offset + 13);
		adviceTime = DataConverter.bytesToInt(buf, offset + 17);
		dataSize = DataConverter.bytesToInt(buf, offset + 21);
	}
}
