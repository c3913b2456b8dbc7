package com.nortenor.common.net;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * Processes the messages of one connection in its own thread: the messages received through the
 * connection ({@link #processMessage(Message)}) and the messages queued for sending
 * ({@link #addSendQueue(Message)}), one at a time in the order they came.
 * </p>
 * <p>
 * The connection that receives for it ({@link TcpService#addMessageHandler(MessageHandler)}, or a
 * {@link ClientController}) starts the thread.
 * </p>
 */
public abstract class MessageHandler extends Thread {

	/**
	 * Command of an information message.
	 */
	static final int COMMAND_INFO = 4;

	private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

	private final List<InfoMessageListener> infoMessageListeners = new CopyOnWriteArrayList<InfoMessageListener>();

	private volatile TcpService sender;

	private volatile boolean terminate = false;

	protected MessageHandler(String name) {
		super(name);
	}

	/**
	 * Processes one received message.
	 */
	protected abstract void processMessage(Message message);

	protected abstract void logging(String message);

	public void setSender(TcpService sender) {
		this.sender = sender;
	}

	public void addInfoMessageListener(InfoMessageListener listener) {
		if (null != listener && !infoMessageListeners.contains(listener)) {
			infoMessageListeners.add(listener);
		}
	}

	/**
	 * Queues a message to be sent through the connection.
	 *
	 * @return false when there is no open connection to send through or the handler has ended
	 */
	public boolean addSendQueue(final Message message) {
		final TcpService s = sender;
		if (null == message || terminate || null == s || s.isTerminate()) {
			return false;
		}
		return workQueue.offer(new Runnable() {
			public void run() {
				if (!s.send(message)) {
					logging(getName() + ": 메시지 전송 실패");
				}
			}
		});
	}

	/**
	 * Queues a received message for processing.
	 */
	void received(final Message message) {
		workQueue.offer(new Runnable() {
			public void run() {
				if (COMMAND_INFO == message.getHeader().getCommandIndex()) {
					String name = message.getBodyText();
					for (InfoMessageListener l : infoMessageListeners) {
						l.infoReceived(MessageHandler.this, message.getHeader(), name);
					}
				}
				processMessage(message);
			}
		});
	}

	/**
	 * Starts the thread unless it has been started already.
	 */
	synchronized void startOnce() {
		if (State.NEW == getState()) {
			start();
		}
	}

	@Override
	public void run() {
		while (!terminate) {
			try {
				workQueue.take().run();
			} catch (InterruptedException e) {
				// terminate() interrupts the wait
			} catch (Exception e) {
				logging(getName() + ": " + e);
			}
		}
		workQueue.clear();
	}

	public void terminate() {
		terminate = true;
		interrupt();
	}
}
