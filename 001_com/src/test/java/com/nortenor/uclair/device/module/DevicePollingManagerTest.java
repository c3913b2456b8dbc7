package com.nortenor.uclair.device.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.device.info.DeviceGroupList;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.info.connection.SerialConnectionInfo;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.linker.DeviceConfigurationLinker;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.MapDeviceAdapter;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import modbusslave.ModbusSlave;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A Modbus device polled in master mode: the stand-in device is Debian's pymodbus server
 * (python3-pymodbus) on 127.0.0.1, started from the stubs' modbus_slave.py.
 */
@Timeout(60)
public class DevicePollingManagerTest {

	private ModbusSlave slave;
	private Project project;
	private AnalogTag tag;
	private DigitalTag coil;
	private AnalogTag flow;
	private DevicePollingManager manager;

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
		project = new Project();
		DeviceInfo device = new DeviceInfo();
		device.setDeviceID("PLC1");
		device.setDriverEquipName("Modbus");
		device.setDriverEquipType("Modbus");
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

		tag = new AnalogTag("LEVEL", "LEVEL", 1);
		tag.setDeviceAdapter(adapter("4xxxx(R/W)", 10, 4));
		coil = new DigitalTag("PUMP", "PUMP");
		coil.setDeviceAdapter(adapter("0xxxx(R/W)", 3, 0));
		flow = new AnalogTag("FLOW", "FLOW", 2);
		flow.setNumberOfDecimalPoint(2);
		flow.setDeviceAdapter(adapter("4xxxx(R/W)", 20, 11));
		for (DataTag hardwareTag : new DataTag[] { tag, coil, flow }) {
			project.getTagDictionary().addCacheTable(hardwareTag);
		}

		manager = new DevicePollingManager(project.getDeviceConfiguration(), project.getTagDictionary());
		manager.prepare();
		assertTrue(manager.start());
	}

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
		ConnectionInfo connection = new ConnectionInfo();
		connection.setPortType(IDeviceDriverConstants.TCP_CLIENT);
		connection.setProtocolID("Modbus(Tcp)");
		connection.setDriverEnable(true);
		connection.setResponseDelayTime(300);
		connection.setRetryDelayTime(100);
		connection.setDeviceConnectionInfo(address);
		return connection;
	}

	@AfterEach
	public void stopPollingAndDevice() throws Exception {
		manager.dispose();
		slave.stop();
	}

	@Test
	public void aRegisterChangedOnTheDeviceChangesTheTag() throws Exception {
		slave.writeRegister(10, 0x1234);
		waitFor(() -> 0x1234 == ((Number) tag.getValueObject()).intValue());
	}

	@Test
	public void aControlOnTheTagWritesTheRegister() throws Exception {
		assertTrue(manager.control(tag.getKey(), 4321));
		waitForRegister(10, 4321);
		// and is read back into the tag
		waitFor(() -> 4321 == ((Number) tag.getValueObject()).intValue());
	}

	@Test
	public void aCoilSetOnTheDeviceShowsOnItsTagAndAControlSetsIt() throws Exception {
		slave.writeCoil(3, true);
		waitFor(() -> Boolean.TRUE.equals(coil.getValueObject()));
		assertTrue(manager.control(coil.getKey(), false));
		waitFor(() -> {
			try {
				return !slave.readCoil(3);
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void aFloatWrittenByAControlReadsBackTheSame() throws Exception {
		assertTrue(manager.control(flow.getKey(), 3.25));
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
		GroupTag deviceTags = (GroupTag) ((GroupTag) project.getTagDictionary().getSystemGroup().get("NODE1")).get("PLC1");
		GroupTag stationTags = (GroupTag) deviceTags.get("ST1");
		waitFor(() -> Boolean.FALSE.equals(value(stationTags, "TimeOutError")));
		assertEquals(Boolean.FALSE, value(deviceTags, "Error"));

		// the device process is frozen: its socket stays open but nothing answers
		slave.freeze();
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
		manager.dispose();
		int deadPort;
		try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			deadPort = probe.getLocalPort();
		}
		startPolling(connection(deadPort), connection(slave.getPort()));
		slave.writeRegister(10, 0x1234);
		waitFor(() -> 0x1234 == ((Number) tag.getValueObject()).intValue());
		GroupTag deviceTags = (GroupTag) ((GroupTag) project.getTagDictionary().getSystemGroup().get("NODE1")).get("PLC1");
		assertEquals(Boolean.TRUE, value(deviceTags, "MasterError"));
		assertEquals(Boolean.FALSE, value(deviceTags, "Error"));
	}

	@Test
	public void aModbusRtuDeviceOverTcpIsRead() throws Exception {
		manager.dispose();
		slave.stop();
		int rtuPort;
		try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			rtuPort = probe.getLocalPort();
		}
		slave = ModbusSlave.start(String.valueOf(rtuPort));
		ConnectionInfo rtu = connection(rtuPort);
		rtu.setProtocolID("Modbus(RTU)");
		startPolling(rtu, null);
		slave.writeRegister(10, 0x1234);
		waitFor(() -> 0x1234 == ((Number) tag.getValueObject()).intValue());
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
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + line, "pty,raw,echo=0,link=" + device).start();
		try {
			waitFor(() -> Files.exists(line) && Files.exists(device));
			slave = ModbusSlave.start(device.toString());
			try (OutputStream stray = new FileOutputStream(device.toFile())) {
				stray.write("noise".getBytes());
			}
			SerialConnectionInfo serial = new SerialConnectionInfo();
			serial.setComport(line.toString());
			serial.setBandrate(9600);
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

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}
}
