package com.nortenor.common.net;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>
 * Hands out {@link Data} records by their TC1 code. A type is registered with a prototype whose
 * {@link Data#newInstance()} makes new records; records given back with freeData are kept for
 * reuse when the type was registered with pooling.
 * </p>
 * <p>
 * The receiving side of a connection builds the records of a message through this pool, so each
 * TC1 type that a process receives must be registered there.
 * </p>
 */
public class DataPool {

	private static final DataPool instance = new DataPool();

	private final Map<Byte, Data> prototypes = new ConcurrentHashMap<Byte, Data>();

	private final Map<Byte, Queue<Data>> pools = new ConcurrentHashMap<Byte, Queue<Data>>();

	private DataPool() {
	}

	public static DataPool getInstance() {
		return instance;
	}

	/**
	 * Registers (or replaces) the type of a TC1 code.
	 *
	 * @param tc1 TC1 code of the type
	 * @param prototype record whose newInstance() makes the records of the type
	 * @param pooling true to keep freed records for reuse
	 */
	public void addDataType(byte tc1, Data prototype, boolean pooling) {
		if (null == prototype) {
			return;
		}
		prototypes.put(tc1, prototype);
		if (pooling) {
			pools.putIfAbsent(tc1, new ConcurrentLinkedQueue<Data>());
		} else {
			pools.remove(tc1);
		}
	}

	/**
	 * @return a free record of the type, or null when the TC1 code is not registered
	 */
	public Data getData(byte tc1) {
		Data prototype = prototypes.get(tc1);
		if (null == prototype) {
			return null;
		}
		Queue<Data> pool = pools.get(tc1);
		Data data = (null == pool) ? null : pool.poll();
		return (null == data) ? prototype.newInstance() : data;
	}

	/**
	 * Clears a record and gives it back to the pool of its TC1 code. A record of a type registered
	 * without pooling is left as it is, as its holders may still read it.
	 */
	public void freeData(byte tc1, Data data) {
		Queue<Data> pool = pools.get(tc1);
		if (null == data || null == pool) {
			return;
		}
		data.free();
		pool.offer(data);
	}

	/**
	 * Clears a record and gives it back to the pool of the type registered with its class. A record
	 * of a type that is not registered is left as it is, as its holders may still read it.
	 */
	public void freeData(Data data) {
		if (null == data) {
			return;
		}
		for (Map.Entry<Byte, Data> entry : prototypes.entrySet()) {
			if (entry.getValue().getClass() == data.getClass()) {
				freeData(entry.getKey(), data);
				return;
			}
		}
	}
}
