package com.nortenor.common.net;

/**
 * <p>
 * Joins an accepted {@link TcpService} to a {@link MessageHandler}: the handler receives the
 * service's messages and sends through it, the service is started, and the handler ends when
 * the connection does.
 * </p>
 */
public class DefaultServiceListener implements ServiceListener {

	private final MessageHandler messageHandler;

	public DefaultServiceListener(TcpService service, MessageHandler messageHandler) {
		this.messageHandler = messageHandler;
		service.addServiceListener(this);
		service.addMessageHandler(messageHandler);
		messageHandler.setSender(service);
		service.start();
	}

	@Override
	public void serviceDestroyed(TcpService service) {
		messageHandler.terminate();
	}

	@Override
	public void message(String msg) {
		System.out.println(msg);
	}
}
