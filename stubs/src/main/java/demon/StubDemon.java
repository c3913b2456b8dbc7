// Stands in for the suite's Demon (the local process manager that server.LocalDemonClient links to); written from the callers.
package demon;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the Demon, the suite's process manager that each HMI process links to through
 * com.nortenor.uclair.server.LocalDemonClient; written from the callers. It is not part of the
 * repository, so this plain stand-in speaks the same wire protocol as com.nortenor.common.net
 * with its own socket code (this module compiles before the project's):
 * <ul>
 * <li>a message is a 25-byte big-endian header, command(4) TC1(1) sourceID(4) destinationID(4)
 * ackInterval(4) adviceTime(4) dataSize(4), then dataSize bytes of records, each led by its 2-byte
 * total size;</li>
 * <li>it accepts the link on 127.0.0.1, takes the process name from the information message
 * (command 4), answers each poll (command 2, TC1 0) with the tag values set since that process's
 * last poll, and prints what the processes send (command 1: save-last-status acknowledgement,
 * text, tag-field updates);</li>
 * <li>on request it sends each command to every linked process: exit (TC1 20), reboot (TC1 10),
 * save last status (TC1 40) and a tag field change (TC1 6).</li>
 * </ul>
 * Start: {@code java demon.StubDemon [port]} (default 29000), then type commands:
 * {@code tag ID TYPE VALUE} (TYPE 0 bool, 1 long, 2 double, 3 text), {@code field ID FIELD TYPE VALUE}
 * (TYPE 1 bool ... 8 text as in TagFieldData), {@code save}, {@code reboot}, {@code exit}, {@code quit}.
 */
public class StubDemon extends Thread {

	public static final int DEFAULT_PORT = 29000;

	static final int HEADER_SIZE = 25;

	static final byte TC1_TAG = 0, TC1_TEXT = 2, TC1_TAGFIELD = 6, TC1_REBOOT = 10, TC1_TERMINATE = 20,
			TC1_SAVE_LAST_STATUS = 40;

	private final ServerSocket serverSocket;

	private final List<Link> links = new CopyOnWriteArrayList<Link>();

	/** The latest record of each tag, given to a process on its first poll. */
	private final Map<String, byte[]> tags = new LinkedHashMap<String, byte[]>();

	public StubDemon(int port) throws IOException {
		super("StubDemon");
		serverSocket = new ServerSocket();
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Names of the processes that have identified themselves. */
	public List<String> getLinkedNames() {
		List<String> names = new ArrayList<String>();
		for (Link l : links) {
			if (null != l.processName) {
				names.add(l.processName);
			}
		}
		return names;
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Link link = new Link(serverSocket.accept());
				links.add(link);
				link.start();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					System.out.println("accept failed: " + e);
				}
			}
		}
	}

	public void close() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Link l : links) {
			l.close();
		}
	}

	/** Sets a tag value; each linked process gets it with its next poll. */
	public synchronized void setTag(String id, int dataType, String value) {
		byte[] record = tagRecord(id, dataType, value);
		tags.remove(id);
		tags.put(id, record);
		for (Link l : links) {
			l.pending(id, record);
		}
	}

	public void sendExit() {
		sendAll(TC1_TERMINATE, new byte[0]);
	}

	public void sendReboot() {
		sendAll(TC1_REBOOT, new byte[0]);
	}

	public void sendSaveLastStatus() {
		sendAll(TC1_SAVE_LAST_STATUS, new byte[0]);
	}

	public void sendTagField(String id, int field, int valueType, String value) {
		sendAll(TC1_TAGFIELD, tagFieldRecord(id, field, valueType, value));
	}

	private void sendAll(byte tc1, byte[] body) {
		for (Link l : links) {
			l.send(1, tc1, body);
		}
	}

	/** size(2) idLen(2) id dataType(4) value: bool 1 byte, long/double 8, text len(2) + Base64 of UTF-8. */
	static byte[] tagRecord(String id, int dataType, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			writeString(out, id.getBytes());
			out.writeInt(dataType);
			switch (dataType) {
			case 0:
				out.writeByte(Boolean.parseBoolean(value) ? 1 : 0);
				break;
			case 1:
				out.writeLong(Long.parseLong(value));
				break;
			case 2:
				out.writeDouble(Double.parseDouble(value));
				break;
			default:
				writeString(out, Base64.getEncoder().encode(value.getBytes(StandardCharsets.UTF_8)));
			}
			return sized(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * size(2) idLen(2) id field(4) valueType(4) value (1 bool, 2 byte, 3 short, 4 int, 5 long,
	 * 6 float, 7 double, 8 len(2) + text) requestTime(8) changeTime(8) userLen(2) success(1) failLen(2).
	 */
	static byte[] tagFieldRecord(String id, int field, int valueType, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			writeString(out, id.getBytes());
			out.writeInt(field);
			out.writeInt(valueType);
			switch (valueType) {
			case 1:
				out.writeByte(Boolean.parseBoolean(value) ? 1 : 0);
				break;
			case 2:
				out.writeByte(Byte.parseByte(value));
				break;
			case 3:
				out.writeShort(Short.parseShort(value));
				break;
			case 4:
				out.writeInt(Integer.parseInt(value));
				break;
			case 5:
				out.writeLong(Long.parseLong(value));
				break;
			case 6:
				out.writeFloat(Float.parseFloat(value));
				break;
			case 7:
				out.writeDouble(Double.parseDouble(value));
				break;
			case 8:
				writeString(out, value.getBytes());
				break;
			default:
				throw new IllegalArgumentException("value type " + valueType);
			}
			long now = System.currentTimeMillis();
			out.writeLong(now);
			out.writeLong(now);
			writeString(out, "demon".getBytes());
			out.writeByte(1);
			writeString(out, new byte[0]);
			return sized(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void writeString(DataOutputStream out, byte[] b) throws IOException {
		out.writeShort(b.length);
		out.write(b);
	}

	private static byte[] sized(byte[] content) {
		byte[] record = new byte[content.length + 2];
		record[0] = (byte) (record.length >> 8);
		record[1] = (byte) record.length;
		System.arraycopy(content, 0, record, 2, content.length);
		return record;
	}

	/** One linked process. */
	class Link extends Thread {
		private final Socket socket;
		private final OutputStream out;
		private final Map<String, byte[]> pending = new LinkedHashMap<String, byte[]>();
		volatile String processName;
		private int processId = -1;

		Link(Socket socket) throws IOException {
			super("StubDemon link " + socket.getRemoteSocketAddress());
			this.socket = socket;
			this.out = socket.getOutputStream();
			synchronized (StubDemon.this) {
				pending.putAll(tags);
			}
		}

		synchronized void pending(String id, byte[] record) {
			pending.remove(id);
			pending.put(id, record);
		}

		private synchronized byte[] takePending() {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (byte[] r : pending.values()) {
				body.write(r, 0, r.length);
			}
			pending.clear();
			return body.toByteArray();
		}

		void send(int command, byte tc1, byte[] body) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream h = new DataOutputStream(bytes);
				h.writeInt(command);
				h.writeByte(tc1);
				h.writeInt(0);
				h.writeInt(processId);
				h.writeInt(0);
				h.writeInt(0);
				h.writeInt(body.length);
				h.write(body);
				synchronized (out) {
					out.write(bytes.toByteArray());
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int command = in.readInt();
					byte tc1 = in.readByte();
					int source = in.readInt();
					in.readInt();
					in.readInt();
					in.readInt();
					byte[] body = new byte[in.readInt()];
					in.readFully(body);
					received(command, tc1, source, body);
				}
			} catch (IOException e) {
				// the process closed the link
			}
			close();
			System.out.println("link closed: " + processName);
		}

		private void received(int command, byte tc1, int source, byte[] body) {
			if (4 == command) {
				processId = source;
				processName = recordText(body);
				System.out.println("linked: " + processName + " (process id " + source + ")");
			} else if (2 == command && TC1_TAG == tc1) {
				send(2, TC1_TAG, takePending());
			} else if (2 == command) {
				send(2, tc1, new byte[0]);
			} else if (1 == command && TC1_SAVE_LAST_STATUS == tc1) {
				System.out.println(processName + ": last status saved");
			} else if (1 == command && TC1_TEXT == tc1) {
				System.out.println(processName + ": " + recordText(body));
			} else {
				System.out.println(processName + ": command " + command + ", TC1 " + tc1 + ", " + body.length + " bytes");
			}
		}

		private String recordText(byte[] body) {
			if (body.length < 2) {
				return null;
			}
			int size = Math.min(((body[0] & 0xff) << 8) | (body[1] & 0xff), body.length);
			return new String(body, 2, Math.max(0, size - 2)).trim();
		}

		void close() {
			links.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	public static void main(String[] args) throws IOException {
		StubDemon demon = new StubDemon(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		demon.start();
		System.out.println("StubDemon listening on 127.0.0.1:" + demon.getPort());
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (null != (line = console.readLine())) {
			String[] w = line.trim().split("\\s+", 5);
			try {
				switch (w[0]) {
				case "tag":
					w = line.trim().split("\\s+", 4);
					demon.setTag(w[1], Integer.parseInt(w[2]), w.length > 3 ? w[3] : "");
					break;
				case "field":
					demon.sendTagField(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), w.length > 4 ? w[4] : "");
					break;
				case "save":
					demon.sendSaveLastStatus();
					break;
				case "reboot":
					demon.sendReboot();
					break;
				case "exit":
					demon.sendExit();
					break;
				case "quit":
					demon.close();
					return;
				case "":
					break;
				default:
					System.out.println("commands: tag ID TYPE VALUE | field ID FIELD TYPE VALUE | save | reboot | exit | quit");
				}
			} catch (RuntimeException e) {
				System.out.println("bad command: " + e);
			}
		}
		demon.close();
	}
}
