/*
 * Stands in for Sun's Java Communications API (javax.comm, which no registry serves); written from
 * the callers in CommSerialModule.
 * A port is named by its device path (for example /dev/ttyS0 or a pty made by socat); one
 * owner at a time may hold it.
 */
package javax.comm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommPortIdentifier {
	private static final Map<String, CommPortIdentifier> PORTS = new HashMap<String, CommPortIdentifier>();

	private final String name;
	private String owner;

	private CommPortIdentifier(String name) {
		this.name = name;
	}

	public static synchronized CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
		if (null == portName || !new File(portName).exists()) {
			throw new NoSuchPortException(portName);
		}
		CommPortIdentifier id = PORTS.get(portName);
		if (null == id) {
			id = new CommPortIdentifier(portName);
			PORTS.put(portName, id);
		}
		return id;
	}

	/**
	 * The timeout is not waited: a port held by another owner fails at once.
	 */
	public synchronized SerialPort open(String appName, int timeout) throws PortInUseException {
		if (null != owner) {
			throw new PortInUseException(owner);
		}
		owner = appName;
		return new SerialPort(this, name);
	}

	synchronized void release() {
		owner = null;
	}
}
