package com.nortenor.uclair.device.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.device.info.DeviceGroupList;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.linker.DeviceConfigurationLinker;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.MapDeviceAdapter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import modbusslave.ModbusSlave;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A Modbus TCP device polled in master mode: the stand-in device is Debian's pymodbus server
 * (python3-pymodbus) on 127.0.0.1, started from the stubs' modbus_slave.py.
 */
@Timeout(60)
public class DevicePollingManagerTest {

	private ModbusSlave slave;
	private Project project;
	private AnalogTag tag;
	private DevicePollingManager manager;

	@BeforeEach
	public void startDeviceAndPolling() throws Exception {
		slave = ModbusSlave.start();
		startPolling(connection(slave.getPort()), null);
	}

	/**
	 * A project with one Modbus device PLC1 (station ST1) of node NODE1 and a tag on its holding
	 * register 10, polled every 50 ms.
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

		MapDeviceAdapter adapter = new MapDeviceAdapter();
		adapter.setDeviceName("PLC1.ST1");
		adapter.setArea("4xxxx(R/W)");
		adapter.setAddress(10);
		adapter.setDeviceDataType(4);
		tag = new AnalogTag("LEVEL", "LEVEL", 1);
		tag.setDeviceAdapter(adapter);
		project.getTagDictionary().addCacheTable(tag);

		manager = new DevicePollingManager(project.getDeviceConfiguration(), project.getTagDictionary());
		manager.prepare();
		assertTrue(manager.start());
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
		waitFor(() -> {
			try {
				return 4321 == slave.readRegister(10);
			} catch (Exception e) {
				return false;
			}
		});
		// and is read back into the tag
		waitFor(() -> 4321 == ((Number) tag.getValueObject()).intValue());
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

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}
}
