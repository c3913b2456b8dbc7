package com.nortenor.common.net;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * One connected socket: its thread reads the messages that arrive and hands each to the
 * {@link MessageHandler}s added to it; {@link #send(Message)} writes messages out. A
 * {@link TcpServer} makes one for each accepted socket, a {@link ClientController} one for each
 * connection it makes.
 * </p>
 */
public class TcpService extends Thread {

	private final Socket socket;

	private final OutputStream out;

	private String targetNodeName;

	private volatile boolean identified = false;

	private volatile boolean terminate = false;

	private volatile long lastReceiveTime = System.currentTimeMillis();

	private final List<ServiceListener> serviceListeners = new CopyOnWriteArrayList<ServiceListener>();

	private final List<MessageHandler> messageHandlers = new CopyOnWriteArrayList<MessageHandler>();

	TcpService(Socket socket) throws IOException {
		super("TcpService, " + socket.getInetAddress().getHostAddress());
		this.socket = socket;
		this.out = socket.getOutputStream();
		this.targetNodeName = socket.getInetAddress().getHostAddress();
	}

	/**
	 * @return the address of the peer
	 */
	public InetAddress getHostAddress() {
		return socket.getInetAddress();
	}

	public String getTargetNodeName() {
		return targetNodeName;
	}

	public void setTargetNodeName(String targetNodeName) {
		this.targetNodeName = targetNodeName;
	}

	public boolean isIdentified() {
		return identified;
	}

	public void setIdentified(boolean identified) {
		this.identified = identified;
	}

	public void addServiceListener(ServiceListener listener) {
		if (null != listener && !serviceListeners.contains(listener)) {
			serviceListeners.add(listener);
		}
	}

	public void removeServiceListener(ServiceListener listener) {
		serviceListeners.remove(listener);
	}

	/**
	 * Adds a handler for the messages received, and starts it if it has not been started.
	 */
	public void addMessageHandler(MessageHandler handler) {
		if (null != handler && !messageHandlers.contains(handler)) {
			messageHandlers.add(handler);
			handler.startOnce();
		}
	}

	long getLastReceiveTime() {
		return lastReceiveTime;
	}

	/**
	 * Writes one message.
	 *
	 * @return false when the connection has ended or the write failed
	 */
	boolean send(Message message) {
		if (terminate) {
			return false;
		}
		try {
			byte[] buf = message.toBytes();
			synchronized (out) {
				out.write(buf);
				out.flush();
			}
			return true;
		} catch (IOException e) {
			terminate();
			return false;
		}
	}

	@Override
	public void run() {
		String reason = "연결이 종료되었습니다.";
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] headerBytes = new byte[Header.SIZE];
			while (!terminate) {
				in.readFully(headerBytes);
				Header header = new Header();
				header.setBytes(headerBytes, 0);
				int size = header.getDataSize();
				if (size < 0) {
					throw new IOException("잘못된 데이터 크기 : " + size);
				}
				byte[] body = new byte[size];
				in.readFully(body);
				lastReceiveTime = System.currentTimeMillis();
				Message message = Message.fromBytes(header, body);
				for (MessageHandler handler : messageHandlers) {
					handler.received(message);
				}
			}
		} catch (EOFException e) {
			// the peer closed the connection
		} catch (IOException e) {
			if (!terminate) {
				reason = e.toString();
			}
		}
		terminate();
		for (ServiceListener l : serviceListeners) {
			l.message(getName() + ": " + reason);
			l.serviceDestroyed(this);
		}
	}

	/**
	 * Closes the connection; the thread then ends and tells its listeners.
	 */
	public void terminate() {
		terminate = true;
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	public boolean isTerminate() {
		return terminate;
	}
}
