package com.nortenor.common.net;

/**
 * <p>
 * Told about the life of a {@link TcpService}.
 * </p>
 */
public interface ServiceListener {

	/**
	 * The connection of the service has ended.
	 */
	void serviceDestroyed(TcpService service);

	/**
	 * A note from the service, such as the reason its connection ended.
	 */
	void message(String msg);
}
