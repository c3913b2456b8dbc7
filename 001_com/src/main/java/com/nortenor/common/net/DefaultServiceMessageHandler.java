package com.nortenor.common.net;

/**
 * <p>
 * Server-side handler that does what {@link DefaultClientMessageHandler} does and answers each
 * request (command 2) with a response of the same TC1 and no records, which keeps the polling
 * client's connection judged alive.
 * </p>
 */
public class DefaultServiceMessageHandler extends DefaultClientMessageHandler {

	public DefaultServiceMessageHandler(String name) {
		super(name);
	}

	@Override
	protected void processMessage(Message message) {
		super.processMessage(message);
		Header header = message.getHeader();
		if (2 == header.getCommandIndex()) {
			Header response = new Header();
			response.setCommand(2);
			response.setTC1(header.getTC1());
			response.setDestinationID(header.getSourceID());
			addSendQueue(new Message(response));
		}
	}
}
