package com.nortenor.uclair.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.common.net.ClientController;
import com.nortenor.common.net.DataConverter;
import com.nortenor.common.net.DefaultClientMessageHandler;
import com.nortenor.common.net.DefaultServiceMessageHandler;
import com.nortenor.common.net.IClientControllerListener;
import com.nortenor.common.net.MessageHandler;
import com.nortenor.common.net.TcpClient;
import com.nortenor.common.net.TcpService;
import com.nortenor.common.net.TimeBasedClientChecker;
import com.nortenor.uclair.net.TagFieldData;
import com.nortenor.uclair.net.TestClientModule;
import com.nortenor.uclair.net.TextData;
import com.nortenor.uclair.net.TransactionCode;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.Project;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * Job: ServiceServer identifies a peer by its address (127.0.0.1 is the local node) or by its
 * information message, gives each a MessageHandler, and drops each on disconnect.
 */
class ServiceServerTest {

	@Test
	void peersAreIdentifiedServedAndDropped() throws Exception {
		Project project = new Project();
		project.getNetworkConfiguration().addNode(node("LOCAL", "127.0.0.1"));
		project.getNetworkConfiguration().addNode(node("REMOTE", "127.0.0.3"));
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		// Binding port 0 lets the system choose the port; the probe socket is closed before
		// returning, so TestServer can bind the same port.
		int port = freePort(loopback);
		TestServer server = new TestServer(project, port);
		ClientController controller = null;
		try {
			TcpClient[] clients = { new TcpClient(loopback, port), null };
			controller = new ClientController(clients, new DefaultClientMessageHandler("local peer"),
					new TimeBasedClientChecker(), 1, 3000, null);
			controller.setDefaultMessage(TestClientModule.makeDefaultMessage());
			controller.start();
			// Peers are registered on the server's own threads, so the test polls for the name
			// instead of checking at once.
			LocalDemonClientTest.waitFor(() -> null != server.getService("LOCAL"));
			assertTrue(server.getService("LOCAL").isIdentified());
			assertNotNull(server.getMessageHandler("LOCAL"));

			// A peer at an address of no node names itself with an information message.
			try (Socket peer = new Socket(loopback, port, InetAddress.getByName("127.0.0.2"), 0)) {
				byte[] text = new TextData("REMOTE").getBytes();
				// The frame is a 25-byte header followed by the text: an int at offset 0, the
				// transaction code at 4 and the text length as an int at 21, with the text
				// starting at 25.
				byte[] frame = new byte[25 + text.length];
				DataConverter.intToBytes(4, frame, 0);
				frame[4] = TransactionCode.TC1_TEXT;
				DataConverter.intToBytes(text.length, frame, 21);
				System.arraycopy(text, 0, frame, 25, text.length);
				OutputStream out = peer.getOutputStream();
				out.write(frame);
				out.flush();
				LocalDemonClientTest.waitFor(() -> null != server.getService("REMOTE"));
				TcpService remote = server.getService("REMOTE");
				assertTrue(remote.isIdentified());
				// The peer is registered under the name it sent, not under its socket address.
				assertNull(server.getService("127.0.0.2"));
				assertNotNull(server.getMessageHandler("REMOTE"));
			}
			// Leaving the try block closes the socket, and that alone must remove the REMOTE
			// service.
			LocalDemonClientTest.waitFor(() -> null == server.getService("REMOTE"));

			controller.terminate();
			LocalDemonClientTest.waitFor(() -> null == server.getService("LOCAL"));
		} finally {
			if (null != controller) {
				controller.terminate();
			}
			// Runs even when an assertion fails, so the server is rebooted before the next test
			// builds its own.
			server.reboot();
		}
	}

	@Test
	void peerNamingNoNodeIsDisconnected() throws Exception {
		Project project = new Project();
		project.getNetworkConfiguration().addNode(node("LOCAL", "127.0.0.1"));
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		int port = freePort(loopback);
		TestServer server = new TestServer(project, port);
		// The listener adds states from the controller's side while the test thread reads them, so
		// a concurrent list is used.
		List<Integer> states = new CopyOnWriteArrayList<Integer>();
		TcpClient[] clients = { new TcpClient(loopback, port), null };
		ClientController controller = new ClientController(clients, new DefaultClientMessageHandler("peer"),
				new TimeBasedClientChecker(), 1, 3000, null);
		// The test client's information message names "Node명", which is no node of the project.
		controller.setInformationMessage(TestClientModule.makeInfoMessage());
		controller.addClientControllerListener(new IClientControllerListener() {
			public void clientStateChanged(String name, int oldState, int newState) {
				states.add(newState);
			}

			public void primaryStateChanged(String name, int oldState, int newState) {
			}

			public void secondaryStateChanged(String name, int oldState, int newState) {
			}
		});
		try {
			controller.start();
			LocalDemonClientTest.waitFor(() -> states.contains(2));
			// State 1 must be reported before the state 2 that the wait looks for, so the drop
			// follows a connection that was made.
			assertEquals(1, states.get(0));
		} finally {
			controller.terminate();
			server.reboot();
		}
	}

	/**
	 * Sets only a name and an address, which is all these tests need from a node.
	 */
	private static HMINode node(String name, String address) {
		HMINode node = new HMINode();
		node.setName(name);
		node.getNetworkInfo().setAddress(address);
		return node;
	}

	private static int freePort(InetAddress address) throws Exception {
		try (ServerSocket free = new ServerSocket(0, 1, address)) {
			return free.getLocalPort();
		}
	}

	/** The smallest concrete server: each peer gets the library's service handler. */
	static class TestServer extends ServiceServer {

		TestServer(Project project, int port) {
			super(project, port, null);
		}

		/**
		 * A new handler is returned on each call, so the handlers of different peers share no
		 * state.
		 */
		@Override
		protected MessageHandler getServiceMessageHandler() {
			return new DefaultServiceMessageHandler("service");
		}

		public byte getProcessId() {
			return PROCESS_APP_SERVER;
		}

		public boolean saveLastStatus() {
			return true;
		}

		/**
		 * The spread and save methods do nothing because these tests send no tag data.
		 */
		public void spread(List<TagFieldData> tagfieldDataList) {
		}

		public void spread(String tagName, int tagFieldID, Object data) {
		}

		public void spreadAccept(List<TagFieldData> tagfieldDataList) {
		}

		public void saveSpreadedData(int counterTarget) {
		}
	}
}
