/*
 * Runs three transport modules against local peers. CommUdpClientModule exchanges loopback UDP
 * datagrams, CommSerialModule opens a plain temp file as its port, and CommTcpServerModule answers
 * a Modbus function 16 frame and writes the registers into the station's device map. The static
 * helpers settings, freeTcpPort and bytes are shared with DevicePollingManagerTest. Before open,
 * the TCP server test wires in a device, its MapFactory map, a system group tree and a map change
 * index table. It then runs the server on a daemon thread and talks to it through a plain Socket.
 */
package com.nortenor.uclair.device.module;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.SerialConnectionInfo;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;
import com.nortenor.uclair.device.map.DeviceMap;
import com.nortenor.uclair.device.map.MapFactory;
import com.nortenor.uclair.device.protocol.ModbusSerialModeProtocol;
import com.nortenor.uclair.device.protocol.ProtocolFrameTest;
import com.nortenor.uclair.project.DriverDictionary;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.GroupTag;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The UDP client transport and the TCP server driver exchange frames with a peer on 127.0.0.1
 * (the TCP client is polled through DevicePollingManagerTest); the serial port check on a file
 * through the javax.comm stand-in.
 */
@Timeout(30)
public class CommTransportTest {

	private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	/**
	 * Gives loopback client settings with a 2 s socket timeout. A test lowers the timeout when it
	 * needs a quicker failure.
	 */
	static TcpUdpConnectionInfo settings(int port) {
		TcpUdpConnectionInfo info = new TcpUdpConnectionInfo();
		info.setTcpAddress("127.0.0.1");
		info.setTcpPort(port);
		info.setTcpSocketTimeout(2000);
		return info;
	}

	/**
	 * Returns a port the operating system found free. The ServerSocket closes before the method
	 * returns, so the caller can bind that port.
	 */
	static int freeTcpPort() throws Exception {
		try (ServerSocket s = new ServerSocket(0, 1, LOOPBACK)) {
			return s.getLocalPort();
		}
	}

	private static int freeUdpPort() throws Exception {
		try (DatagramSocket probe = new DatagramSocket(0, LOOPBACK)) {
			return probe.getLocalPort();
		}
	}

	/**
	 * Keeps only the low 8 bits of each int, so values above 127 such as 0xE1 can be written
	 * without casts.
	 */
	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	@Test
	public void udpClientSendsToItsPortAndReceivesFromAPeer() throws Exception {
		int port = freeUdpPort();
		CommUdpClientModule module = new CommUdpClientModule(settings(port));
		assertEquals(0, module.open("PLC1"));
		try (DatagramSocket device = new DatagramSocket(new InetSocketAddress(LOOPBACK, 0))) {
			// the module uses one port number for both ends, so on a single host its request comes
			// back to its own socket
			module.send(bytes(1, 2, 3));
			// Only 3 bytes were sent, but the result is 4 bytes long with the fourth byte 0.
			assertArrayEquals(bytes(1, 2, 3, 0), module.receive(0, 4, 0));

			// A datagram sent from another socket to the module's port is received as well.
			device.send(new DatagramPacket(bytes(9, 8, 7), 3, LOOPBACK, port));
			// Only the first 3 bytes are compared, because the returned buffer is longer than the
			// datagram.
			assertArrayEquals(bytes(9, 8, 7), Arrays.copyOf(module.receive(0, 16, 0), 3));
		} finally {
			module.close();
		}
	}

	@Test
	public void udpClientReceiveEndsAfterTheSocketTimeoutWhenNothingArrives() throws Exception {
		TcpUdpConnectionInfo info = settings(freeUdpPort());
		// With a 300 ms timeout and no sender, receive has to return well inside the 5 s
		// preemptive limit below.
		info.setTcpSocketTimeout(300);
		CommUdpClientModule module = new CommUdpClientModule(info);
		assertEquals(0, module.open("PLC1"));
		try {
			// The timeout comes back as the single byte -8 rather than as an exception.
			assertArrayEquals(bytes(-8), assertTimeoutPreemptively(Duration.ofSeconds(5), () -> module.receive(0, 4, 0)));
		} finally {
			module.close();
		}
	}

	@Test
	public void serialPortCheckedFreeOpensUnderTheDriversName(@TempDir Path dir) throws Exception {
		SerialConnectionInfo info = new SerialConnectionInfo();
		// An empty temp file is used as the port path, so no serial hardware is needed.
		info.setComport(Files.createFile(dir.resolve("line")).toString());
		info.setBandrate(9600);
		CommSerialModule module = new CommSerialModule(info);
		// Before open the port reads as free (0). Once this module holds it, isPortUse reports
		// ERROR_PORT_INUSE.
		assertEquals(0, module.isPortUse());
		try {
			assertEquals(0, module.open("PLC1"));
			assertEquals(IDeviceDriverConstants.ERROR_PORT_INUSE, module.isPortUse());
		} finally {
			module.close();
		}
	}

	@Test
	public void tcpServerAnswersAModbusWriteAndUpdatesTheStationMap() throws Exception {
		DriverDictionary drivers = new DriverDictionary();
		DeviceInfo device = new DeviceInfo();
		device.setDeviceID("SRV1");
		device.setDriverEquipName("Modbus");
		device.setDriverEquipType("Modbus");
		device.setDeviceMapInfo(drivers.getDeviceDriver("Modbus", "Modbus"));
		device.setLogEnable(false);
		device.setScantime(10);
		DeviceStationInfo station = new DeviceStationInfo();
		station.setStationName("ST1");
		station.setStationNumber(1);
		station.setStationEnable(true);
		device.addStationInfo(station);

		// The station map is created in the MapFactory singleton. The listener is attached before
		// any frame is sent, so no change is missed.
		MapFactory.getInstance().createMap(device, device.getDeviceMapInfo());
		DeviceMap map = MapFactory.getInstance().getDeviceMap("SRV1", "ST1");
		BlockingQueue<byte[]> changes = new ArrayBlockingQueue<byte[]>(4);
		map.addMapChangeListener((group, driver, area, data, start, size, readType) -> {
			if ("4xxxx(R/W)".equals(area)) {
				// Keeps only the changed bytes. start counts words, so start * 2 is the byte
				// offset and size is the byte count; the write to registers 100 and 101 gives 4
				// bytes.
				changes.add(Arrays.copyOfRange(data, start * 2, start * 2 + size));
			}
		}, 0);

		// the system tag groups of the node and device, as the device configuration linker makes them
		TagDictionary tags = new TagDictionary();
		GroupTag node = new GroupTag();
		node.setName("NODE1");
		tags.getSystemGroup().add(node);
		GroupTag deviceGroup = new GroupTag();
		deviceGroup.setName("SRV1");
		node.add(deviceGroup);
		device.setNodeId("NODE1");

		int port = freeTcpPort();
		CommTcpServerModule server = new CommTcpServerModule(port, "127.0.0.1", 2000);
		server.setDriverMode(IDeviceDriverConstants.DRIVER_MASTER_MODE);
		server.setProtocol(new ModbusSerialModeProtocol());
		server.setDeviceInfo(device);
		server.setSystemGroupTag(tags.getSystemGroup());
		server.setEquipName("Modbus");
		server.setEquipType("Modbus");
		// Maps station name ST1 to group index 0, the index the listener above was registered
		// under.
		Hashtable<String, Integer> groups = new Hashtable<String, Integer>();
		groups.put("ST1", 0);
		server.setMapChangeIndexTable(groups);
		server.setTagdictionary(tags);
		// open binds the listening socket, and the server's run loop then serves clients on its
		// own thread. The thread is a daemon so it cannot keep the JVM alive.
		assertEquals(0, server.open(""));
		Thread selector = new Thread(server);
		selector.setDaemon(true);
		selector.start();
		try (Socket field = new Socket(LOOPBACK, port)) {
			field.setSoTimeout(5000);
			// station 1 writes registers 100 and 101 (function 16) in an RTU frame
			OutputStream out = field.getOutputStream();
			// The frame holds station 1, function 0x10, start address 100, count 2 and 4 data
			// bytes, followed by the CRC that withCrc appends.
			out.write(ProtocolFrameTest.withCrc(bytes(1, 0x10, 0, 100, 0, 2, 4, 0x12, 0x34, 0x56, 0x78)));

			byte[] answer = new byte[8];
			InputStream in = field.getInputStream();
			new DataInputStream(in).readFully(answer);
			// The 8-byte answer echoes station, function, start and count, with a new CRC.
			assertArrayEquals(ProtocolFrameTest.withCrc(bytes(1, 0x10, 0, 100, 0, 2)), answer);
			// The map stores each register low byte first, so 0x1234 and 0x5678 arrive as 34 12 78
			// 56.
			assertArrayEquals(bytes(0x34, 0x12, 0x78, 0x56), changes.poll(5, TimeUnit.SECONDS));
		} finally {
			server.close();
		}
	}
}
