/*
 * Runs the viewer against a Modbus slave on a local port to test device reads, writes, runtime
 * rescaling and timeout marking. Setup copies the example project, sets device PLC1's TCP port to
 * the slave's port, saves the device configuration and starts the viewer. Teardown disposes the
 * viewer, stops the slave and restores user.dir; each step is guarded because an assumption can
 * end setup before either exists. Device values reach tags and screens on the runtime's own
 * threads, so the tests poll with HMIViewerTest.await.
 */
package com.nortenor.uclair.viewer;

import static com.nortenor.uclair.viewer.HMIViewerTest.await;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.nortenor.common.logging.LoggerManager;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.GroupTag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import modbusslave.ModbusSlave;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The device jobs of the viewer started on the example project: its Modbus TCP device PLC1 is the
 * stand-in device (Debian's python3-pymodbus) on a free port of 127.0.0.1, set in a copy of the
 * example through the project's device settings.
 */
@Timeout(60)
public class HMIViewerDeviceTest {
	@TempDir
	Path dir;

	private ModbusSlave slave;
	private HMIViewer viewer;

	/**
	 * This is read when the test instance is built, before start moves user.dir, so stop can put
	 * the original back.
	 */
	private final String userDir = System.getProperty("user.dir");

	@BeforeEach
	public void startDeviceAndExample() throws Throwable {
		// assumeTrue makes the tests count as skipped rather than failed when the slave cannot
		// run; viewer and slave then stay null, which stop checks.
		assumeTrue(ModbusSlave.isAvailable(), "the stand-in device needs Debian's python3-pymodbus");
		slave = ModbusSlave.start();
		HMIViewerTest.copyExample(dir);
		Project example = new Project(dir.toUri());
		TcpUdpConnectionInfo address = (TcpUdpConnectionInfo) example.getDeviceConfiguration().getDeviceInfo("node1", "PLC1")
				.getMasterConnectionInfo().getDeviceConnectionInfo();
		// The example already addresses the loopback host, so only the port has to change, and it
		// comes from the slave on each run.
		assertEquals("127.0.0.1", address.getTcpAddress());
		address.setTcpPort(slave.getPort());
		// 0x8: the device configuration alone
		assertTrue(example.save(0x8));
		viewer = HMIViewerTest.start(dir);
	}

	@AfterEach
	public void stop() throws Exception {
		if (null != viewer) {
			viewer.dispose();
		}
		if (null != slave) {
			slave.stop();
		}
		System.setProperty("user.dir", userDir);
	}

	private DataTag tag(String name) {
		return (DataTag) viewer.getProject().getTagDictionary().get(name);
	}

	@Test
	public void aRegisterChangedOnTheDeviceChangesTheTagAndTheScreen() throws Exception {
		Figure inflowText = (Figure) viewer.getDrawObject("main", "inflowText");
		slave.writeRegister(0, 37);
		// First the poll must bring the raw 37 from register 0 into plant.inflow, then the screen
		// must show it as the text of inflowText.
		await(() -> 37 == ((Number) tag("plant.inflow").getValueObject()).intValue(), "register read into the tag");
		await(() -> "37".equals(AttributeKeys.TEXT.get(inflowText)), "tag shown");
	}

	@Test
	public void aConversionFieldChangedAtRunTimeRescalesTheDeviceValueAtOnce() throws Throwable {
		Project example = new Project(dir.toUri());
		DeviceAdapter inflow = ((DataTag) example.getTagDictionary().get("plant.inflow")).getDeviceAdapter();
		// scaled: raw 0..100 to 0..100
		inflow.setConversionType(2);
		inflow.setScaleRawMin(BigDecimal.ZERO);
		inflow.setScaleRawMax(BigDecimal.valueOf(100));
		inflow.setScaleMin(BigDecimal.ZERO);
		inflow.setScaleMax(BigDecimal.valueOf(100));
		assertTrue(example.save(0x4));
		// The scaling is saved through the project's own save code, and reboot makes the runtime
		// load it.
		viewer.reboot();
		slave.writeRegister(0, 37);
		await(() -> 37 == ((Number) tag("plant.inflow").getValueObject()).intValue(), "register read into the tag");
		// a script doubles the scale maximum; the register keeps 37
		assertEquals(Boolean.TRUE, EngineManager.getInstance().syncEval("Tag.setField('plant.inflow', 29, 200)"));
		// Worked through: raw 37 over raw 0..100 with scale 0..100 reads 37. With the scale
		// maximum at 200 the same raw 37 gives 37 × 200 / 100 = 74. This is asserted without
		// waiting, so the rescale must take effect as soon as the field changes.
		assertEquals(74, ((Number) tag("plant.inflow").getValueObject()).intValue());
	}

	@Test
	public void aControlOnADeviceTagWritesTheRegister() throws Exception {
		// Register 2 holds 555 beforehand, so the check below shows that writing plant.valve
		// leaves the neighbouring register alone.
		slave.writeRegister(2, 555);
		// the control log (log/Control.N.log) gets a line of the control
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		Handler log = new StreamHandler(logged, new SimpleFormatter());
		// The handler on the named control logger captures log lines in memory; StreamHandler
		// buffers, so it is flushed inside the await before each check.
		Logger.getLogger(LoggerManager.class.getName() + ".log.Control").addHandler(log);
		assertTrue(viewer.control("plant.valve", 60));
		await(() -> {
			try {
				// An IO failure on the read counts as not written yet, so await keeps polling
				// rather than failing at once.
				return 60 == slave.readRegister(1);
			} catch (IOException e) {
				return false;
			}
		}, "register written");
		await(() -> 60 == ((Number) tag("plant.valve").getValueObject()).intValue(), "register read back into the tag");
		// and the 16-bit tag's register alone
		assertEquals(555, slave.readRegister(2));
		await(() -> {
			log.flush();
			return logged.toString().contains("plant.valve");
		}, "control logged");
		Logger.getLogger(LoggerManager.class.getName() + ".log.Control").removeHandler(log);
	}

	@Test
	public void aDeviceThatStopsAnsweringIsCountedAndMarked() throws Exception {
		// The device's diagnostic tags sit in the system group under node1, then PLC1, with
		// station ST1 below it.
		GroupTag deviceTags = (GroupTag) ((GroupTag) viewer.getProject().getTagDictionary().getSystemGroup().get("node1")).get("PLC1");
		GroupTag stationTags = (GroupTag) deviceTags.get("ST1");
		await(() -> Boolean.FALSE.equals(value(stationTags, "TimeOutError")), "device answering");
		// Once the slave stops answering, the retry count must rise and both the station's timeout
		// flag and the device error flag must turn true.
		slave.freeze();
		await(() -> ((Number) value(deviceTags, "RetryCount")).intValue() > 0
				&& Boolean.TRUE.equals(value(stationTags, "TimeOutError"))
				&& Boolean.TRUE.equals(value(deviceTags, "Error")), "timeouts counted and marked");
		slave.resume();
	}

	private static Object value(GroupTag group, String name) {
		// Reads a child data tag's current value by name; the cast fails if the name resolves to a
		// group.
		return ((DataTag) group.get(name)).getValueObject();
	}
}
