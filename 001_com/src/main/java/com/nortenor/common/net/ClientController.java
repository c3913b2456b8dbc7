package com.nortenor.common.net;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * Keeps a client connected to its server: connects to the primary server (slot 0), after
 * retryCount more failed attempts to the secondary (slot 1, may be null) and back, each attempt
 * ackTimeout ms apart. On each connection it sends the information message, then resends the
 * default (polling) message every adviceTime ms of its header. A connection that has received
 * nothing for adviceTime + retryCount * ackTimeout ms while polling is judged dead by the
 * checker, closed and made again. The messages received go to the message handler, which also
 * sends through the current connection.
 * </p>
 */
public class ClientController extends Thread {

	private static final int STATE_CONNECTED = 1;

	private static final int STATE_DISCONNECTED = 2;

	private final TcpClient[] clients;

	private final MessageHandler messageHandler;

	private final TimeBasedClientChecker checker;

	private final int retryCount;

	private final int ackTimeout;

	private final List<IClientControllerListener> listeners = new CopyOnWriteArrayList<IClientControllerListener>();

	private Message informationMessage;

	private Message defaultMessage;

	private volatile TcpService service;

	private volatile boolean terminate = false;

	private int state = 0;

	private final int[] clientStates = new int[2];

	public ClientController(TcpClient[] clients, MessageHandler messageHandler,
			TimeBasedClientChecker checker, int retryCount, int ackTimeout,
			IClientControllerListener listener) {
		super("ClientController, " + messageHandler.getName());
		this.clients = clients;
		this.messageHandler = messageHandler;
		this.checker = (null == checker) ? new TimeBasedClientChecker() : checker;
		this.retryCount = Math.max(0, retryCount);
		this.ackTimeout = Math.max(1, ackTimeout);
		addClientControllerListener(listener);
	}

	public void setInformationMessage(Message informationMessage) {
		this.informationMessage = informationMessage;
	}

	public void setDefaultMessage(Message defaultMessage) {
		this.defaultMessage = defaultMessage;
	}

	public void addClientControllerListener(IClientControllerListener listener) {
		if (null != listener && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public MessageHandler getMessageHandler() {
		return messageHandler;
	}

	public boolean isConnected() {
		TcpService s = service;
		return null != s && !s.isTerminate();
	}

	@Override
	public void run() {
		messageHandler.startOnce();
		int active = 0;
		int failures = 0;
		long lastPoll = 0;
		while (!terminate) {
			try {
				TcpService s = service;
				if (null == s) {
					TcpClient client = clients[active];
					if (null != client) {
						try {
							s = client.connect(ackTimeout);
						} catch (IOException e) {
							s = null;
						}
					}
					if (null == s) {
						if (null != client) {
							setClientState(active, STATE_DISCONNECTED);
						}
						setState(STATE_DISCONNECTED);
						int other = 1 - active;
						if (++failures > retryCount && clients.length > other && null != clients[other]) {
							active = other;
							failures = 0;
						}
						sleep(ackTimeout);
						continue;
					}
					failures = 0;
					s.addMessageHandler(messageHandler);
					messageHandler.setSender(s);
					service = s;
					s.start();
					if (terminate) {
						s.terminate();
						continue;
					}
					if (null != informationMessage) {
						messageHandler.addSendQueue(informationMessage);
					}
					lastPoll = 0;
					setClientState(active, STATE_CONNECTED);
					setState(STATE_CONNECTED);
				}

				int adviceTime = (null == defaultMessage) ? 0 : defaultMessage.getHeader().getAdviceTime();
				long limit = (adviceTime > 0) ? adviceTime + (long) retryCount * ackTimeout : 0;
				if (!checker.isAlive(s, limit)) {
					s.terminate();
					service = null;
					setClientState(active, STATE_DISCONNECTED);
					setState(STATE_DISCONNECTED);
					continue;
				}
				long now = System.currentTimeMillis();
				if (adviceTime > 0 && now - lastPoll >= adviceTime) {
					messageHandler.addSendQueue(defaultMessage);
					lastPoll = now;
				}
				sleep(100);
			} catch (InterruptedException e) {
				// terminate() interrupts the wait
			}
		}
	}

	public void terminate() {
		terminate = true;
		interrupt();
		TcpService s = service;
		if (null != s) {
			s.terminate();
		}
		messageHandler.terminate();
	}

	private String getClientName(int index) {
		return (null == clients[index]) ? null : clients[index].getName();
	}

	private void setState(int newState) {
		int oldState = state;
		state = newState;
		if (oldState != newState) {
			for (IClientControllerListener l : listeners) {
				l.clientStateChanged(getName(), oldState, newState);
			}
		}
	}

	private void setClientState(int index, int newState) {
		int oldState = clientStates[index];
		clientStates[index] = newState;
		if (oldState != newState) {
			for (IClientControllerListener l : listeners) {
				if (0 == index) {
					l.primaryStateChanged(getClientName(index), oldState, newState);
				} else {
					l.secondaryStateChanged(getClientName(index), oldState, newState);
				}
			}
		}
	}
}
