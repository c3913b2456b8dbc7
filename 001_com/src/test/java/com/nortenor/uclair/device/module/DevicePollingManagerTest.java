/*
 * Runs DevicePollingManager end to end against live peers. A ModbusSlave process is polled over
 * Modbus TCP, over RTU on TCP, and over a socat pty pair as a serial line. A field socket plays
 * the device for TCP server mode, snmpd serves SNMP, and an unreachable host is used for OPC. Each
 * test begins with startDeviceAndPolling, which starts the slave and polls it over Modbus(Tcp).
 * Tests that need another setup dispose the manager first and call startPolling again. Results are
 * checked by repeatedly reading tag values or slave registers through waitFor.
 */
package com.nortenor.uclair.device.module;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.device.info.DeviceGroupList;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.info.connection.DeviceConnectionInfo;
import com.nortenor.uclair.device.info.connection.OpcConnectionInfo;
import com.nortenor.uclair.device.info.connection.SerialConnectionInfo;
import com.nortenor.uclair.device.info.connection.SnmpConnectionInfo;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;
import com.nortenor.uclair.device.protocol.ProtocolFrameTest;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.linker.DeviceConfigurationLinker;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.StringTag;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import modbusslave.ModbusSlave;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A Modbus device polled in master mode: the stand-in device is Debian's pymodbus server
 * (python3-pymodbus) on 127.0.0.1, started from the stubs' modbus_slave.py. Then the TCP server,
 * SNMP (Debian's snmpd) and OPC devices.
 */
@Timeout(60)
public class DevicePollingManagerTest {

	/**
	 * Tests that restart the slave on another port or line replace this field, and AfterEach stops
	 * whichever slave is current.
	 */
	private ModbusSlave slave;
	private Project project;
	private AnalogTag tag;
	private DigitalTag coil;
	private AnalogTag flow;
	private DevicePollingManager manager;

	/**
	 * Sets up the default every test starts from: a Modbus TCP device carrying the LEVEL, PUMP and
	 * FLOW tags.
	 */
	@BeforeEach
	public void startDeviceAndPolling() throws Exception {
		slave = ModbusSlave.start();
		startPolling(connection(slave.getPort()), null);
	}

	/**
	 * A project with one Modbus device PLC1 (station ST1) of node NODE1, a tag on its holding
	 * register 10, one on its coil 3 and a float on its holding registers 20 and 21, polled every
	 * 50 ms.
	 */
	private void startPolling(ConnectionInfo master, ConnectionInfo slave) throws Exception {
		tag = new AnalogTag("LEVEL", "LEVEL", 1);
		tag.setDeviceAdapter(adapter("4xxxx(R/W)", 10, ITagConstants.UINT16_DATA));
		coil = new DigitalTag("PUMP", "PUMP");
		coil.setDeviceAdapter(adapter("0xxxx(R/W)", 3, ITagConstants.BIT_DATA));
		flow = new AnalogTag("FLOW", "FLOW", 2);
		// The values 3.25 and -0.75 used below need no more than these two decimal places.
		flow.setNumberOfDecimalPoint(2);
		flow.setDeviceAdapter(adapter("4xxxx(R/W)", 20, ITagConstants.FLOAT_DATA));
		startPolling("Modbus", master, slave, tag, coil, flow);
	}

	/**
	 * Enables redundancy only when a slave connection is given. The linker runs after the device
	 * is placed in the configuration, so the NODE1, PLC1 and ST1 system groups exist for the
	 * status checks.
	 */
	private void startPolling(String equip, ConnectionInfo master, ConnectionInfo slave, DataTag... tags) throws Exception {
		project = new Project();
		DeviceInfo device = new DeviceInfo();
		device.setDeviceID("PLC1");
		device.setDriverEquipName(equip);
		device.setDriverEquipType(equip);
		device.setDeviceEnable(true);
		device.setRedundancyEnable(null != slave);
		device.setLogEnable(false);
		device.setScantime(50);
		DeviceStationInfo station = new DeviceStationInfo();
		station.setStationName("ST1");
		station.setStationNumber(1);
		station.setStationEnable(true);
		device.addStationInfo(station);
		device.setMasterConnectionInfo(master);
		device.setSlaveConnectionInfo(slave);
		DeviceGroupList node = new DeviceGroupList();
		node.setName("NODE1");
		node.add(device);
		project.getDeviceConfiguration().addDeviceGroupList(node);
		// the device's system tags, as the designer makes them
		new DeviceConfigurationLinker(project);
		for (DataTag each : tags) {
			project.getTagDictionary().addCacheTable(each);
		}

		// Every setup calls prepare before start, and start must report true, meaning polling has
		// begun.
		manager = new DevicePollingManager(project.getDeviceConfiguration(), project.getTagDictionary());
		manager.prepare();
		assertTrue(manager.start());
	}

	/**
	 * The device.station form of the name ties the tag to station ST1 of PLC1.
	 */
	private static MapDeviceAdapter adapter(String area, int address, int deviceDataType) {
		MapDeviceAdapter adapter = new MapDeviceAdapter();
		adapter.setDeviceName("PLC1.ST1");
		adapter.setArea(area);
		adapter.setAddress(address);
		adapter.setDeviceDataType(deviceDataType);
		return adapter;
	}

	private static ConnectionInfo connection(int port) {
		TcpUdpConnectionInfo address = new TcpUdpConnectionInfo();
		address.setTcpAddress("127.0.0.1");
		address.setTcpPort(port);
		address.setTcpSocketTimeout(1000);
		return connection(IDeviceDriverConstants.TCP_CLIENT, "Modbus(Tcp)", address);
	}

	/**
	 * A 300 ms response delay and a 100 ms retry delay keep timeouts and retries short next to
	 * waitFor's 15 s limit.
	 */
	private static ConnectionInfo connection(int portType, String protocol, DeviceConnectionInfo address) {
		ConnectionInfo connection = new ConnectionInfo();
		connection.setPortType(portType);
		connection.setProtocolID(protocol);
		connection.setDriverEnable(true);
		connection.setResponseDelayTime(300);
		connection.setRetryDelayTime(100);
		connection.setDeviceConnectionInfo(address);
		return connection;
	}

	@AfterEach
	public void stopPollingAndDevice() throws Exception {
		// Polling is disposed before the slave stops, so the manager is not left talking to a
		// device that is gone.
		manager.dispose();
		slave.stop();
	}

	@Test
	public void aRegisterChangedOnTheDeviceChangesTheTag() throws Exception {
		slave.writeRegister(10, 0x1234);
		// The tag changes only on a later scan, so its value is polled rather than read once.
		waitFor(() -> 0x1234 == ((Number) tag.getValueObject()).intValue());
	}

	@Test
	public void aControlOnTheTagWritesTheRegister() throws Exception {
		// control returns true when the write is accepted, and the register is then checked on the
		// slave itself.
		assertTrue(manager.control(tag.getKey(), 4321));
		waitForRegister(10, 4321);
		// and is read back into the tag
		waitFor(() -> 4321 == ((Number) tag.getValueObject()).intValue());
	}

	@Test
	public void aCoilSetOnTheDeviceShowsOnItsTagAndAControlSetsIt() throws Exception {
		// A coil set on the slave is expected to read as Boolean TRUE on the DigitalTag.
		slave.writeCoil(3, true);
		waitFor(() -> Boolean.TRUE.equals(coil.getValueObject()));
		assertTrue(manager.control(coil.getKey(), false));
		waitFor(() -> {
			try {
				return !slave.readCoil(3);
			} catch (Exception e) {
				// An exception from the slave counts as "not yet", and waitFor keeps trying.
				return false;
			}
		});
	}

	@Test
	public void aFloatWrittenByAControlReadsBackTheSame() throws Exception {
		assertTrue(manager.control(flow.getKey(), 3.25));
		// Comparing doubles exactly is sound here, because 3.25 and -0.75 have exact binary forms.
		waitFor(() -> 3.25 == ((Number) flow.getValueObject()).doubleValue());
		// the low word first: 3.25 is 0x40500000
		assertEquals(0, slave.readRegister(20));
		assertEquals(0x4050, slave.readRegister(21));
		// and set on the device in that order, -0.75 (0xBF400000)
		slave.writeRegister(21, 0xBF40);
		waitFor(() -> -0.75 == ((Number) flow.getValueObject()).doubleValue());
	}

	@Test
	public void aDeviceThatStopsAnsweringIsCountedAndMarked() throws Exception {
		// System tags are nested as NODE1, then PLC1, then ST1. The device group holds Error and
		// RetryCount, and the station group holds TimeOutError and Error.
		GroupTag deviceTags = (GroupTag) ((GroupTag) project.getTagDictionary().getSystemGroup().get("NODE1")).get("PLC1");
		GroupTag stationTags = (GroupTag) deviceTags.get("ST1");
		// Waits first for a good poll, so that any TRUE marks seen later come from the freeze.
		waitFor(() -> Boolean.FALSE.equals(value(stationTags, "TimeOutError")));
		assertEquals(Boolean.FALSE, value(deviceTags, "Error"));

		// the device process is frozen: its socket stays open but nothing answers
		slave.freeze();
		// All four conditions must hold at the same moment.
		waitFor(() -> ((Number) value(deviceTags, "RetryCount")).intValue() > 0
				&& Boolean.TRUE.equals(value(stationTags, "TimeOutError"))
				&& Boolean.TRUE.equals(value(stationTags, "Error"))
				&& Boolean.TRUE.equals(value(deviceTags, "Error")));

		// answering again clears the marks
		slave.resume();
		waitFor(() -> Boolean.FALSE.equals(value(stationTags, "TimeOutError"))
				&& Boolean.FALSE.equals(value(stationTags, "Error"))
				&& Boolean.FALSE.equals(value(deviceTags, "Error")));
	}

	private static Object value(GroupTag group, String name) {
		return ((DataTag) group.get(name)).getValueObject();
	}

	@Test
	public void theSlaveConnectionTakesOverFromAMasterThatCannotConnect() throws Exception {
		// Stops the default polling before starting a new project, so only one manager polls the
		// slave.
		manager.dispose();
		int deadPort;
		// The probe takes a free port and closes it again, so nothing listens there and the master
		// connection cannot connect.
		try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			deadPort = probe.getLocalPort();
		}
		startPolling(connection(deadPort), connection(slave.getPort()));
		slave.writeRegister(10, 0x1234);
		GroupTag deviceTags = (GroupTag) ((GroupTag) project.getTagDictionary().getSystemGroup().get("NODE1")).get("PLC1");
		// the device's Error mark is set at the end of each scan, after the block's tags
		waitFor(() -> 0x1234 == ((Number) tag.getValueObject()).intValue()
				&& Boolean.FALSE.equals(value(deviceTags, "Error")));
		// MasterError is expected to stay set while data flows through the slave connection.
		assertEquals(Boolean.TRUE, value(deviceTags, "MasterError"));
	}

	@Test
	public void aModbusRtuDeviceOverTcpIsRead() throws Exception {
		manager.dispose();
		slave.stop();
		int rtuPort;
		try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			rtuPort = probe.getLocalPort();
		}
		// Restarts the slave on the probed port, passed as text. The connection differs from the
		// TCP setup only in its protocol ID.
		slave = ModbusSlave.start(String.valueOf(rtuPort));
		ConnectionInfo rtu = connection(rtuPort);
		rtu.setProtocolID("Modbus(RTU)");
		startPolling(rtu, null);
		slave.writeRegister(10, 0x1234);
		waitFor(() -> 0x1234 == ((Number) tag.getValueObject()).intValue());
	}

	@Test
	public void aStringControlOverModbusRtuWritesTheNewText() throws Exception {
		manager.dispose();
		slave.stop();
		int rtuPort = CommTransportTest.freeTcpPort();
		slave = ModbusSlave.start(String.valueOf(rtuPort));
		ConnectionInfo rtu = connection(rtuPort);
		rtu.setProtocolID("Modbus(RTU)");
		StringTag text = new StringTag("TEXT", "TEXT");
		text.setDeviceAdapter(adapter("4xxxx(R/W)", 30, ITagConstants.UINT16_DATA));
		startPolling("Modbus", rtu, null, text);
		assertTrue(manager.control(text.getKey(), "AB"));
		// "AB" fills one register, with 'A' (0x41) in the high byte and 'B' (0x42) in the low
		// byte.
		waitForRegister(30, 0x4142);
	}

	/**
	 * A Modbus RTU device on one end of a socat pty pair (Debian's socat), with stray bytes waiting
	 * on the line before the first request.
	 */
	@Test
	public void aSerialDeviceWithStrayBytesOnTheLineIsReadAndWritten(@TempDir Path dir) throws Exception {
		manager.dispose();
		slave.stop();
		Path line = dir.resolve("line");
		Path device = dir.resolve("device");
		// socat joins two raw ptys, without echo, at the paths line and device. The driver opens
		// line, and the slave opens device.
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + line, "pty,raw,echo=0,link=" + device).start();
		try {
			// socat creates the links after it starts, so the test waits for them.
			waitFor(() -> Files.exists(line) && Files.exists(device));
			slave = ModbusSlave.start(device.toString());
			// Writing to the device end before polling starts leaves these bytes waiting on line
			// ahead of the first answer.
			try (OutputStream stray = new FileOutputStream(device.toFile())) {
				stray.write("noise".getBytes());
			}
			SerialConnectionInfo serial = new SerialConnectionInfo();
			serial.setComport(line.toString());
			serial.setBandrate(9600);
			// connection(0) supplies only the enable flag and the timing settings; the port type,
			// protocol and address are replaced for serial.
			ConnectionInfo connection = connection(0);
			connection.setPortType(IDeviceDriverConstants.SERIAL);
			connection.setProtocolID("Modbus(Serial)");
			connection.setDeviceConnectionInfo(serial);
			startPolling(connection, null);
			slave.writeRegister(10, 0x1234);
			waitFor(() -> 0x1234 == ((Number) tag.getValueObject()).intValue());
			assertTrue(manager.control(tag.getKey(), 999));
			waitForRegister(10, 999);
		} finally {
			// Ends socat and with it the pty pair, even when the test fails.
			socat.destroy();
		}
	}

	private void waitForRegister(int address, int value) throws InterruptedException {
		waitFor(() -> {
			try {
				return value == slave.readRegister(address);
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void aDeviceConnectingToATcpServerDeviceIsAnsweredSetsItsTagAndGetsItsControl() throws Exception {
		manager.dispose();
		int port = CommTransportTest.freeTcpPort();
		// In TCP server mode the manager listens on port, and the test plays the field device that
		// connects to it.
		startPolling(connection(IDeviceDriverConstants.TCP_SERVER, "Modbus(Serial)", CommTransportTest.settings(port)), null);
		Socket field = null;
		// Retries every 50 ms until the manager's server socket accepts the connection.
		while (null == field) {
			try {
				field = new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (ConnectException e) {
				Thread.sleep(50);
			}
		}
		try (Socket device = field) {
			device.setSoTimeout(10000);
			DataInputStream in = new DataInputStream(device.getInputStream());
			// station 1 writes its register 10 (function 16) in an RTU frame, and is answered
			byte[] write = ProtocolFrameTest.withCrc(CommTransportTest.bytes(1, 0x10, 0, 10, 0, 1, 2, 0x12, 0x34));
			device.getOutputStream().write(write);
			byte[] frame = new byte[8];
			in.readFully(frame);
			// The 8-byte answer echoes station 1, function 16, register 10 and count 1, with a
			// CRC.
			assertArrayEquals(ProtocolFrameTest.withCrc(CommTransportTest.bytes(1, 0x10, 0, 10, 0, 1)), frame);
			waitFor(() -> 0x1234 == ((Number) tag.getValueObject()).intValue());

			// the control goes to the station's socket after its next frame (function 6)
			assertTrue(manager.control(tag.getKey(), 0x10E1));
			// The control goes out only in reply to a frame from the station, so the same write is
			// sent again.
			device.getOutputStream().write(write);
			byte[] control = ProtocolFrameTest.withCrc(CommTransportTest.bytes(1, 0x06, 0, 10, 0x10, 0xE1));
			// An ordinary answer may arrive first, so 8-byte frames are read until one equals the
			// function 6 frame writing 0x10E1 to register 10. The 10 s socket timeout and the
			// class timeout bound the loop.
			do {
				in.readFully(frame);
			} while (!Arrays.equals(control, frame));
		}
	}

	@Test
	public void anSnmpDeviceFillsItsItemTagsWithTheWholeTexts(@TempDir Path dir) throws Exception {
		SnmpConnectionInfo agent = new SnmpConnectionInfo();
		// Both objects hold text with spaces, brackets and punctuation, so the check shows each
		// value arrives whole.
		Process snmpd = CommSnmp4jModuleTest.startAgent(dir, agent,
				"sysContact ops=night-shift@plant.example\nsysDescr Tank controller [rev B] v2.3\n");
		try {
			manager.dispose();
			StringTag contact = new StringTag("CONTACT", "CONTACT");
			contact.setDeviceAdapter(item("1.3.6.1.2.1.1.4.0"));
			StringTag description = new StringTag("DESCR", "DESCR");
			description.setDeviceAdapter(item("1.3.6.1.2.1.1.1.0"));
			// startAgent has already filled agent with host, port, version and community, so it
			// serves directly as the SNMP connection info.
			startPolling("SNMP", connection(IDeviceDriverConstants.SNMP, "SNMP", agent), null, contact, description);
			waitFor(() -> "ops=night-shift@plant.example".equals(contact.getValueObject())
					&& "Tank controller [rev B] v2.3".equals(description.getValueObject()));
		} finally {
			snmpd.destroy();
			snmpd.waitFor(5, TimeUnit.SECONDS);
		}
	}

	/**
	 * Item adapters name only the device, without a station, and address the value by item name.
	 */
	private static ItemDeviceAdapter item(String name) {
		ItemDeviceAdapter adapter = new ItemDeviceAdapter();
		adapter.setDeviceName("PLC1");
		adapter.setItemName(name);
		return adapter;
	}

	/**
	 * No OPC server runs on this host: the module is not open, and the device is marked.
	 */
	@Test
	public void anOpcDeviceWhoseServerCannotBeReachedIsMarked() throws Exception {
		OpcConnectionInfo server = new OpcConnectionInfo();
		server.setOpcServerHostName("127.0.0.1");
		server.setClsID("F8582CF2-88FB-11D0-B850-00C0F0104305");
		CommOpenScadaOpcClientModule module = new CommOpenScadaOpcClientModule(server);
		// open returns 0 even though no server answers; isOpen is what shows the failure.
		assertEquals(0, module.open("OPC1"));
		assertFalse(module.isOpen());
		module.close();

		manager.dispose();
		AnalogTag value = new AnalogTag("VALUE", "VALUE", 1);
		value.setDeviceAdapter(item("Random.Int4"));
		startPolling("OPC", connection(IDeviceDriverConstants.OPC_CLIENT, "OPC", server), null, value);
		GroupTag deviceTags = (GroupTag) ((GroupTag) project.getTagDictionary().getSystemGroup().get("NODE1")).get("PLC1");
		// The device's Error mark is expected to be set once polling fails to reach the server.
		waitFor(() -> Boolean.TRUE.equals(value(deviceTags, "Error")));
	}

	/**
	 * A protocol ID that the protocol table does not hold: the device gets no blocks and no
	 * protocol, and is marked.
	 */
	@Test
	public void aDeviceOfAnUnknownProtocolIsMarked() throws Exception {
		manager.dispose();
		// Reuses the slave's TCP address under a protocol ID that is not in the table, so only the
		// protocol lookup fails.
		startPolling("Modbus", connection(IDeviceDriverConstants.TCP_CLIENT, "NoSuchProtocol", connection(slave.getPort()).getDeviceConnectionInfo()), null, tag);
		GroupTag deviceTags = (GroupTag) ((GroupTag) project.getTagDictionary().getSystemGroup().get("NODE1")).get("PLC1");
		waitFor(() -> Boolean.TRUE.equals(value(deviceTags, "Error")));
	}

	/**
	 * Checks every 50 ms for up to 15 s and fails with "timed out". The class-level 60 s timeout
	 * also bounds the whole test.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}
}
