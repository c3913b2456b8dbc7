package com.nortenor.common.net;

/**
 * <p>
 * Told about the connections a {@link TcpServer} accepts.
 * </p>
 */
public interface ServerListener {

	/**
	 * A socket was accepted. The service is not started; the listener wires and starts it.
	 */
	void serviceAccepted(TcpService service);

	void errorOccurred(Exception e);
}
