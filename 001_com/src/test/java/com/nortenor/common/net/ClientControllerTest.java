/*
 * Starts a loopback server that accepts connections but never reads or writes, then runs a
 * ClientController against it and records each client state change through a listener. The test
 * waits up to five seconds for at least three state changes and two accepted connections. It then
 * checks that the first three states are 1, 2, 1 and that the server saw a second connection.
 */
package com.nortenor.common.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * A server that accepts the link but never answers the polls is judged dead, and the controller
 * connects again.
 */
class ClientControllerTest {

	@Test
	void silentServerIsDroppedAndReconnected() throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		List<Integer> states = new CopyOnWriteArrayList<Integer>();
		List<Socket> accepted = new CopyOnWriteArrayList<Socket>();
		// Port 0 lets the operating system choose a free port; the server listens on the loopback
		// address only.
		try (ServerSocket silent = new ServerSocket(0, 5, loopback)) {
			// Every accepted socket is kept open and never read, so the client meets silence
			// rather than a closed link. The loop ends when the server socket closes, and the
			// exception is swallowed.
			Thread acceptor = new Thread(() -> {
				try {
					while (true) {
						accepted.add(silent.accept());
					}
				} catch (Exception e) {
				}
			});
			acceptor.setDaemon(true);
			acceptor.start();

			Header poll = new Header();
			poll.setCommand(2);
			poll.setAdviceTime(100);
			// The second slot of the client array is left null, so only one client is given.
			TcpClient[] clients = { new TcpClient(loopback, silent.getLocalPort()), null };
			ClientController controller = new ClientController(clients, new DefaultClientMessageHandler("client"),
					new TimeBasedClientChecker(), 1, 200, null);
			controller.setDefaultMessage(new Message(poll));
			controller.addClientControllerListener(new IClientControllerListener() {
				public void clientStateChanged(String name, int oldState, int newState) {
					states.add(newState);
				}

				public void primaryStateChanged(String name, int oldState, int newState) {
				}

				public void secondaryStateChanged(String name, int oldState, int newState) {
				}
			});
			controller.start();
			try {
				long end = System.currentTimeMillis() + 5000;
				// Polls every 20 ms until both counts are reached or the deadline passes; the
				// assertion message then shows the states collected.
				while ((states.size() < 3 || accepted.size() < 2) && System.currentTimeMillis() < end) {
					Thread.sleep(20);
				}
				assertTrue(states.size() >= 3, "states: " + states);
				assertEquals(List.of(1, 2, 1), states.subList(0, 3));
				assertTrue(accepted.size() >= 2);
			} finally {
				// Runs in finally so the controller stops and every accepted socket closes even
				// when an assertion fails.
				controller.terminate();
				for (Socket s : accepted) {
					s.close();
				}
			}
		}
	}
}
