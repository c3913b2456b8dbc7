/*
 * TCP or UDP endpoint settings: address, port and socket timeout. getPort formats the address and
 * port, and isPropertyChanged compares all three values.
 */
package com.nortenor.uclair.device.info.connection;

public class TcpUdpConnectionInfo extends DeviceConnectionInfo {

	private String tcpAddress;
	private int tcpPort;
	/**
	 * The timeout is included in the change comparison but not in the port label.
	 */
	private int tcpSocketTimeout;

	public String getTcpAddress() {
		return tcpAddress;
	}

	public void setTcpAddress(String tcpAddress) {
		this.tcpAddress = tcpAddress;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}

	public int getTcpSocketTimeout() {
		return tcpSocketTimeout;
	}

	public void setTcpSocketTimeout(int tcpSocketTimeout) {
		this.tcpSocketTimeout = tcpSocketTimeout;
	}

	@Override
	public String getPort() {
		// Address "plc1" with port 5000 gives "plc1(5000)". An unset address prints as "null(0)".
		return getTcpAddress() + "(" + getTcpPort() + ")";
	}

	@Override
	public boolean isPropertyChanged(DeviceConnectionInfo portInfo) {
		// Checks address, port and timeout in that order. A null argument or any other subclass is
		// reported as changed.
		if (portInfo instanceof TcpUdpConnectionInfo) {
			if (!tcpAddress.equals(((TcpUdpConnectionInfo) portInfo).getTcpAddress())) {
				return true;
			}
			if (tcpPort != ((TcpUdpConnectionInfo) portInfo).getTcpPort()) {
				return true;
			}
			if (tcpSocketTimeout != ((TcpUdpConnectionInfo) portInfo).getTcpSocketTimeout()) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}
}
