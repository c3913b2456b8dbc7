package com.nortenor.common.net;

/**
 * <p>
 * Server-side handler that logs each message it receives, gives its records back to the
 * {@link DataPool} and answers each request (command 2) with a response of the same TC1 and no
 * records, which keeps the polling client's connection judged alive.
 * </p>
 */
public class DefaultServiceMessageHandler extends MessageHandler {

	public DefaultServiceMessageHandler(String name) {
		super(name);
	}

	@Override
	protected void processMessage(Message message) {
		Header header = message.getHeader();
		logging(getName() + " : 명령 " + header.getCommandIndex() + ", TC1 " + header.getTC1()
				+ ", 데이터 " + message.getData().size() + "개 수신");
		for (Data d : message.getData()) {
			DataPool.getInstance().freeData(header.getTC1(), d);
		}
		if (2 == header.getCommandIndex()) {
			Header response = new Header();
			response.setCommand(2);
			response.setTC1(header.getTC1());
			response.setDestinationID(header.getSourceID());
			addSendQueue(new Message(response));
		}
	}

	@Override
	protected void logging(String message) {
		System.out.println(message);
	}
}
