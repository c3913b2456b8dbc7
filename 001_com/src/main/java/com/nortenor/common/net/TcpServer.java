package com.nortenor.common.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * Listens on a TCP port and makes a {@link TcpService} of each accepted socket for its
 * {@link ServerListener}s.
 * </p>
 * <p>
 * It listens on the address of the system property {@value #PROP_SERVER_ADDRESS}, 127.0.0.1 when
 * that is not set (0.0.0.0 serves every interface).
 * </p>
 */
public class TcpServer extends Thread {

	public static final String PROP_SERVER_ADDRESS = "hmi.net.server.address";

	private final ServerSocket serverSocket;

	private volatile boolean terminate = false;

	private final List<ServerListener> serverListeners = new CopyOnWriteArrayList<ServerListener>();

	/**
	 * @throws IOException when the port cannot be bound
	 */
	public TcpServer(int port) throws IOException {
		super("TcpServer, " + port);
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(
				InetAddress.getByName(System.getProperty(PROP_SERVER_ADDRESS, "127.0.0.1")), port));
	}

	public void addServerListener(ServerListener listener) {
		if (null != listener && !serverListeners.contains(listener)) {
			serverListeners.add(listener);
		}
	}

	public void removeServerListener(ServerListener listener) {
		serverListeners.remove(listener);
	}

	@Override
	public void run() {
		while (!terminate) {
			try {
				Socket socket = serverSocket.accept();
				TcpService service = new TcpService(socket);
				for (ServerListener l : serverListeners) {
					l.serviceAccepted(service);
				}
			} catch (Exception e) {
				if (serverSocket.isClosed()) {
					break;
				}
				if (!terminate) {
					for (ServerListener l : serverListeners) {
						l.errorOccurred(e);
					}
				}
			}
		}
	}

	public void terminate() {
		terminate = true;
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
	}
}
