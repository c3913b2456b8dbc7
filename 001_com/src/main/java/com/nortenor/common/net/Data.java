package com.nortenor.common.net;

import java.io.Externalizable;

/**
 * <p>
 * One data record in the body of a {@link Message}. A record starts with its total size in 2
 * bytes (big-endian, the 2 bytes included), so that a receiver can step from record to record.
 * </p>
 *
 * @see DataPool
 * @see DataConverter
 */
public interface Data extends Externalizable {

	/**
	 * @return whether the record holds enough to be sent
	 */
	boolean isValid();

	/**
	 * Clears the record, so that the pool can hand it out again.
	 */
	void free();

	/**
	 * @return the encoded size in bytes, the 2-byte size prefix included
	 */
	short getSize();

	/**
	 * @return the encoded record, or null when the record is not valid
	 */
	byte[] getBytes();

	/**
	 * Writes the record into buf at offset.
	 *
	 * @return the size written, or -1 for a null buffer or an invalid record
	 */
	short getBytes(byte[] buf, int offset);

	/**
	 * Reads one record whose size prefix starts at offset.
	 */
	boolean setBytes(byte[] buf, int offset);

	/**
	 * @return a new empty record of the same type
	 */
	Data newInstance();
}
