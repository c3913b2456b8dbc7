package com.nortenor.common.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * <p>
 * The server a {@link ClientController} connects to: its address and port, and the name and id of
 * the process there.
 * </p>
 */
public class TcpClient {

	private final InetAddress host;

	private final int port;

	private String name;

	private String targetNodeName;

	private byte targetId;

	public TcpClient(InetAddress host, int port) {
		this.host = host;
		this.port = port;
		this.name = host.getHostAddress() + ":" + port;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTargetNodeName(String targetNodeName) {
		this.targetNodeName = targetNodeName;
	}

	public void setTargetId(byte targetId) {
		this.targetId = targetId;
	}

	/**
	 * Connects and returns the connection, not yet started.
	 */
	TcpService connect(int timeout) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), timeout);
			socket.setTcpNoDelay(true);
			TcpService service = new TcpService(socket);
			service.setName(name);
			if (null != targetNodeName) {
				service.setTargetNodeName(targetNodeName);
			}
			return service;
		} catch (IOException e) {
			socket.close();
			throw e;
		}
	}
}
