package com.nortenor.uclair.device.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.connection.SnmpConnectionInfo;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * SNMP GET through CommSnmp4jModule against Debian's snmpd (package snmpd), started here on a free
 * 127.0.0.1 port with its own configuration.
 */
@Timeout(30)
public class CommSnmp4jModuleTest {

	private static final File SNMPD = new File("/usr/sbin/snmpd");

	@Test
	public void getsAnObjectFromTheLocalAgent(@TempDir Path dir) throws Exception {
		assumeTrue(SNMPD.canExecute(), "snmpd is not installed (Debian package snmpd)");
		int port;
		try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			port = probe.getLocalPort();
		}
		Path conf = dir.resolve("snmpd.conf");
		Path log = dir.resolve("snmpd.log");
		Files.write(conf, ("agentAddress udp:127.0.0.1:" + port + "\n"
				+ "rocommunity unittest 127.0.0.1\n"
				+ "sysName unit-test-agent\n").getBytes(StandardCharsets.US_ASCII));
		ProcessBuilder builder = new ProcessBuilder(SNMPD.getPath(), "-f", "-C", "-c", conf.toString(),
				"-Lf", log.toString(), "-p", dir.resolve("snmpd.pid").toString());
		builder.environment().put("SNMP_PERSISTENT_DIR", dir.toString());
		builder.redirectErrorStream(true).redirectOutput(dir.resolve("snmpd.out").toFile());
		Process agent = builder.start();
		try {
			long end = System.currentTimeMillis() + 10000;
			while (!(Files.exists(log) && new String(Files.readAllBytes(log), StandardCharsets.US_ASCII).contains("NET-SNMP version"))) {
				assertTrue(agent.isAlive() && System.currentTimeMillis() < end, "snmpd did not start");
				Thread.sleep(100);
			}

			SnmpConnectionInfo info = new SnmpConnectionInfo();
			info.setVersion(1);
			// snmp4j's address form host/port names the agent's port
			info.setHost("127.0.0.1/" + port);
			info.setCommunity("unittest");
			CommSnmp4jModule module = new CommSnmp4jModule(info);
			DeviceInfo device = new DeviceInfo();
			device.setLogEnable(false);
			module.setDeviceInfo(device);

			assertNull(module.readItem("1.3.6.1.2.1.1.5.0"), "not open yet");
			assertEquals(0, module.open("SNMP1"));
			assertEquals("unit-test-agent", module.readItem("1.3.6.1.2.1.1.5.0"));
			assertEquals(0, module.close());
		} finally {
			agent.destroy();
			agent.waitFor(5, TimeUnit.SECONDS);
		}
	}
}
