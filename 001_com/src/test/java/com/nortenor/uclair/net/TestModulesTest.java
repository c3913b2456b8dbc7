/*
 * Runs a TcpServer on a free loopback port with TestServerModule as a listener. A second listener
 * adds a recording handler to each accepted service. A ClientController with one client, carrying
 * the info and default messages from TestClientModule, connects to it, while a MessageGenerator
 * feeds the client's message handler. The test polls the recorder's queue until a TC1_TAG message
 * with data arrives or five seconds pass. It then stops the controller, server and recorder in a
 * finally block and checks that the controller reports itself disconnected.
 */
package com.nortenor.uclair.net;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.common.net.ClientController;
import com.nortenor.common.net.DataPool;
import com.nortenor.common.net.DefaultClientMessageHandler;
import com.nortenor.common.net.Message;
import com.nortenor.common.net.MessageHandler;
import com.nortenor.common.net.ServerListener;
import com.nortenor.common.net.TcpClient;
import com.nortenor.common.net.TcpServer;
import com.nortenor.common.net.TcpService;
import com.nortenor.common.net.TimeBasedClientChecker;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Job: TestClientModule's controller and MessageGenerator send TagData to TestServerModule's
 * server, joined as their mains join them, on a free port of 127.0.0.1.
 */
class TestModulesTest {

	@Test
	void generatedTagDataReachesTheServer() throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		int port;
		// Binding port 0 lets the system pick a free port. The socket is closed at once so that
		// TcpServer can bind the same port.
		try (ServerSocket free = new ServerSocket(0, 1, loopback)) {
			port = free.getLocalPort();
		}
		// Registers TagData under TC1_TAG in the shared DataPool, so that received TC1_TAG
		// messages can carry TagData objects, as the assertion below expects.
		DataPool.getInstance().addDataType(TransactionCode.TC1_TAG, new TagData(), true);
		TcpServer server = new TcpServer(port);
		server.addServerListener(new TestServerModule());
		BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
		// A second handler on each accepted service sees what the server module's handler sees.
		MessageHandler recorder = new MessageHandler("recorder") {
			protected void processMessage(Message message) {
				received.offer(message);
			}

			// Logging from the recorder is dropped.
			protected void logging(String message) {
			}
		};
		server.addServerListener(new ServerListener() {
			public void serviceAccepted(TcpService service) {
				service.addMessageHandler(recorder);
			}

			public void errorOccurred(Exception e) {
			}
		});
		server.start();

		TcpClient[] clients = { new TcpClient(loopback, port), null };
		DefaultClientMessageHandler handler = new DefaultClientMessageHandler("test");
		ClientController controller = new ClientController(clients, handler, new TimeBasedClientChecker(), 1, 3000, null);
		controller.setInformationMessage(TestClientModule.makeInfoMessage());
		controller.setDefaultMessage(TestClientModule.makeDefaultMessage());
		controller.start();
		MessageGenerator generator = new MessageGenerator(handler, 200);
		// The generator is never stopped in this test. As a daemon thread it does not keep the JVM
		// alive.
		generator.setDaemon(true);
		generator.start();
		try {
			Message tagMessage = null;
			// A single 5 s deadline: each poll waits only for the time that is left, so several
			// non-matching messages cannot stretch the wait.
			long end = System.currentTimeMillis() + 5000;
			while (null == tagMessage && System.currentTimeMillis() < end) {
				Message m = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
				// Messages with another transaction code, and TC1_TAG messages with no data, are
				// skipped.
				if (null != m && TransactionCode.TC1_TAG == m.getHeader().getTC1() && !m.getData().isEmpty()) {
					tagMessage = m;
				}
			}
			assertNotNull(tagMessage, "no TagData reached the server");
			assertTrue(tagMessage.getData().get(0) instanceof TagData);
			assertTrue(controller.isConnected());
		} finally {
			// These run even when an assertion fails, so no connection or thread outlives the
			// test.
			controller.terminate();
			server.terminate();
			recorder.terminate();
		}
		// After terminate, the controller must no longer report a connection.
		assertFalse(controller.isConnected());
	}
}
