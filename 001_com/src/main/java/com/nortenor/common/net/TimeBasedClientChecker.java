package com.nortenor.common.net;

/**
 * <p>
 * Judges for a {@link ClientController} whether the server still answers: by the time since the
 * connection last received a message.
 * </p>
 */
public class TimeBasedClientChecker {

	public TimeBasedClientChecker() {
	}

	/**
	 * @param limit longest silence in ms that is still alive; 0 or less for no limit
	 * @return whether the connection is open and has received within limit
	 */
	boolean isAlive(TcpService service, long limit) {
		if (null == service || service.isTerminate()) {
			return false;
		}
		return limit <= 0 || System.currentTimeMillis() - service.getLastReceiveTime() <= limit;
	}
}
