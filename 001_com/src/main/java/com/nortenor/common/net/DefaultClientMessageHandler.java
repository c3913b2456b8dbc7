package com.nortenor.common.net;

/**
 * <p>
 * Client-side handler that logs each message it receives and gives its records back to the
 * {@link DataPool}.
 * </p>
 */
public class DefaultClientMessageHandler extends MessageHandler {

	public DefaultClientMessageHandler(String name) {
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
	}

	@Override
	protected void logging(String message) {
		System.out.println(message);
	}
}
