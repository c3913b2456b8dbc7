// Stands in for a Modbus device (TCP, and RTU over TCP or a serial device): starts the stand-in modbus_slave.py beside it (Debian's python3-pymodbus) on 127.0.0.1; written from the callers (the device polling tests).
package modbusslave;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for a Modbus TCP device, the host that the device drivers poll; written from the
 * callers. It runs the stand-in script modbusslave/modbus_slave.py under Debian's python3 with
 * python3-pymodbus, on a port of 127.0.0.1, and sets and reads its holding registers and coils
 * with plain Modbus TCP requests (functions 6 and 3, 5 and 1, unit 1). freeze() stops the process,
 * so its socket stays open and nothing answers, until resume().
 */
public class ModbusSlave {
	public static final String PYTHON = "/usr/bin/python3";

	private final Process process;
	private final int port;

	private ModbusSlave(Process process, int port) {
		this.process = process;
		this.port = port;
	}

	/** Whether python3 here can import pymodbus. */
	public static boolean isAvailable() {
		try {
			Process check = new ProcessBuilder(PYTHON, "-c", "import pymodbus").start();
			return check.waitFor(30, TimeUnit.SECONDS) && 0 == check.exitValue();
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	/**
	 * Starts the device on a free port of 127.0.0.1 and waits until it accepts connections. With
	 * rtu (a TCP port of 127.0.0.1 or a serial device path) it also answers Modbus RTU frames there.
	 */
	public static ModbusSlave start(String... rtu) throws IOException, InterruptedException {
		int port;
		try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = probe.getLocalPort();
		}
		String script;
		try (InputStream in = ModbusSlave.class.getResourceAsStream("/modbusslave/modbus_slave.py")) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String> command = new ArrayList<String>(Arrays.asList(PYTHON, "-c", script, String.valueOf(port)));
		command.addAll(Arrays.asList(rtu));
		ModbusSlave slave = new ModbusSlave(new ProcessBuilder(command).inheritIO().start(), port);
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			if (!slave.process.isAlive() || System.currentTimeMillis() > end) {
				slave.stop();
				throw new IOException("the stand-in device did not start; it needs Debian's python3-pymodbus");
			}
			try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
				return slave;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
	}

	public int getPort() {
		return port;
	}

	/** Holding register address = value (function 6). */
	public void writeRegister(int address, int value) throws IOException {
		request(new byte[] { 0, 1, 0, 0, 0, 6, 1, 6, (byte) (address >> 8), (byte) address, (byte) (value >> 8), (byte) value }, 12);
	}

	/** Holding register address (function 3), unsigned. */
	public int readRegister(int address) throws IOException {
		byte[] reply = request(new byte[] { 0, 2, 0, 0, 0, 6, 1, 3, (byte) (address >> 8), (byte) address, 0, 1 }, 11);
		return ((reply[9] & 0xff) << 8) | (reply[10] & 0xff);
	}

	/** Coil address = on (function 5). */
	public void writeCoil(int address, boolean on) throws IOException {
		request(new byte[] { 0, 3, 0, 0, 0, 6, 1, 5, (byte) (address >> 8), (byte) address, (byte) (on ? 0xff : 0), 0 }, 12);
	}

	/** Coil address (function 1). */
	public boolean readCoil(int address) throws IOException {
		return 1 == request(new byte[] { 0, 4, 0, 0, 0, 6, 1, 1, (byte) (address >> 8), (byte) address, 0, 1 }, 10)[9];
	}

	private byte[] request(byte[] request, int replyLength) throws IOException {
		try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
			s.setSoTimeout(3000);
			s.getOutputStream().write(request);
			byte[] reply = new byte[replyLength];
			new DataInputStream(s.getInputStream()).readFully(reply);
			return reply;
		}
	}

	/** The process stops answering; its socket stays open. */
	public void freeze() throws IOException, InterruptedException {
		signal("-STOP");
	}

	public void resume() throws IOException, InterruptedException {
		signal("-CONT");
	}

	private void signal(String signal) throws IOException, InterruptedException {
		new ProcessBuilder("kill", signal, String.valueOf(process.pid())).start().waitFor();
	}

	public void stop() throws InterruptedException {
		process.destroyForcibly().waitFor();
	}
}
