/*
 * Starts a real snmpd on a loopback UDP port with a generated configuration and reads one object
 * through CommSnmp4jModule. startAgent writes the configuration, runs the agent in the foreground
 * and waits for its log to show the startup line. Only then does it fill the SnmpConnectionInfo
 * with version, host/port and community. DevicePollingManagerTest also calls startAgent. The test
 * checks that readItem gives null before open and the configured value after it, and that open and
 * close both return 0.
 */
package com.nortenor.uclair.device.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.fail;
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

	/**
	 * When this file is not executable, assumeTrue skips the tests instead of failing them.
	 */
	private static final File SNMPD = new File("/usr/sbin/snmpd");

	/**
	 * Starts snmpd on a free 127.0.0.1 port, with the community "unittest" and the objects of
	 * sysLines; the settings reach it (snmp4j's address form host/port names the agent's port).
	 */
	static Process startAgent(Path dir, SnmpConnectionInfo info, String sysLines) throws Exception {
		assumeTrue(SNMPD.canExecute(), "snmpd is not installed (Debian package snmpd)");
		int port;
		// Binding port 0 lets the operating system choose a free UDP port. The probe is closed at
		// the end of the try block so snmpd can bind the same number.
		try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			port = probe.getLocalPort();
		}
		Path conf = dir.resolve("snmpd.conf");
		Path log = dir.resolve("snmpd.log");
		// The read-only community accepts only loopback requests. sysLines is appended as it is,
		// so each of its lines must end in a newline.
		Files.write(conf, ("agentAddress udp:127.0.0.1:" + port + "\n"
				+ "rocommunity unittest 127.0.0.1\n" + sysLines).getBytes(StandardCharsets.US_ASCII));
		// -f keeps snmpd in the foreground, so the Process handle is the agent itself. -C skips
		// other configuration files, -Lf logs to the given file, and -p puts the pid file in the
		// temp directory.
		ProcessBuilder builder = new ProcessBuilder(SNMPD.getPath(), "-f", "-C", "-c", conf.toString(),
				"-Lf", log.toString(), "-p", dir.resolve("snmpd.pid").toString());
		// Points snmpd's persistent state at the temp directory, so the run leaves nothing behind
		// outside it.
		builder.environment().put("SNMP_PERSISTENT_DIR", dir.toString());
		builder.redirectErrorStream(true).redirectOutput(dir.resolve("snmpd.out").toFile());
		Process agent = builder.start();
		// Polls every 100 ms, for up to 10 seconds, until the log shows the version banner. If the
		// process dies or time runs out, the process is destroyed and the test fails.
		long end = System.currentTimeMillis() + 10000;
		while (!(Files.exists(log) && new String(Files.readAllBytes(log), StandardCharsets.US_ASCII).contains("NET-SNMP version"))) {
			if (!agent.isAlive() || System.currentTimeMillis() > end) {
				agent.destroy();
				fail("snmpd did not start");
			}
			Thread.sleep(100);
		}
		// These settings are filled in only after the agent is up, so a skipped or failed start
		// leaves info unchanged.
		info.setVersion(1);
		info.setHost("127.0.0.1/" + port);
		info.setCommunity("unittest");
		return agent;
	}

	@Test
	public void getsAnObjectFromTheLocalAgent(@TempDir Path dir) throws Exception {
		SnmpConnectionInfo info = new SnmpConnectionInfo();
		Process agent = startAgent(dir, info, "sysName unit-test-agent\n");
		try {
			CommSnmp4jModule module = new CommSnmp4jModule(info);
			DeviceInfo device = new DeviceInfo();
			device.setLogEnable(false);
			module.setDeviceInfo(device);

			// Reading before open returns null rather than throwing.
			assertNull(module.readItem("1.3.6.1.2.1.1.5.0"), "not open yet");
			assertEquals(0, module.open("SNMP1"));
			assertEquals("unit-test-agent", module.readItem("1.3.6.1.2.1.1.5.0"));
			assertEquals(0, module.close());
		} finally {
			// destroy followed by a bounded waitFor keeps the agent from outliving the test, even
			// when an assertion fails.
			agent.destroy();
			agent.waitFor(5, TimeUnit.SECONDS);
		}
	}
}
