package com.nortenor.common.net;

/**
 * <p>
 * Told when a {@link MessageHandler} receives an information message (command 4), whose body
 * names the sending process or node.
 * </p>
 */
public interface InfoMessageListener {

	void infoReceived(MessageHandler messageHandler, Header header, String name);
}
