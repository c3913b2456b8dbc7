/*
 * Checks project deployment from a builder folder to a node over RMI and a FileServer, and checks
 * the unpacking of the received archive into a runtime system root. It also covers a deploy
 * command that carries no contents, an archive with directory entries, and a chunked file upload.
 * Sender and receiver share one SystemResourceManager singleton, which each test re-creates or
 * repoints. They also share one receive folder, which setUpRmi fixes when FileServer first loads,
 * so setUpRmi has to run before any test touches FileServer.
 */
package com.nortenor.uclair.project.deploy;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.ftp.FileServer;
import com.nortenor.uclair.ftp.TestFileClient;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.IProjectConstants;
import com.nortenor.uclair.project.Project;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.server.RMISocketFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sender and receiver run in this JVM; RMI listens on 127.0.0.1 only, under the shipped deploy.policy. */
public class ProjectDeployerTest {

	/**
	 * Static so that it exists before setUpRmi runs. Every test shares it, because FileServer
	 * takes its receive folder from it once per JVM.
	 */
	@TempDir
	static Path updates;

	@BeforeAll
	public static void setUpRmi() throws Exception {
		// getResource gives a URL, so toString passes the policy location in URL form.
		System.setProperty("java.security.policy", ProjectDeployerTest.class.getResource("/resources/deploy.policy").toString());
		// Makes exported RMI stubs advertise the loopback address instead of a resolved host name.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		// Client sockets stay plain. Server sockets get a backlog of 50 and bind to the loopback
		// interface only.
		RMISocketFactory.setSocketFactory(new RMISocketFactory() {
			public Socket createSocket(String host, int port) throws IOException {
				return new Socket(host, port);
			}

			public ServerSocket createServerSocket(int port) throws IOException {
				return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			}
		});
		// FileServer receives into user.dir/updates, fixed when the class loads.
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", updates.toString());
		// Reading UPDATE_FOLDER here triggers FileServer class initialization while user.dir
		// points at the temp folder. If another test had loaded FileServer earlier, the folder
		// would sit elsewhere and this assertion would fail.
		assertEquals(updates.resolve("updates").toFile(), FileServer.UPDATE_FOLDER);
		// Restores user.dir, because only FileServer's class initialization needs the changed
		// value.
		System.setProperty("user.dir", userDir);
	}

	/**
	 * Port 0 lets the OS pick a free loopback port. The socket closes before the port is returned,
	 * so the port is only likely to still be free when it is reused.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void projectIsDeployedOverRmiAndUnpacked(@TempDir Path dir) throws Exception {
		Path source = Files.createDirectory(dir.resolve("builder"));
		Path runtime = Files.createDirectory(dir.resolve("runtime"));
		Project project = new Project();
		project.getProjectConfiguration().setName("demo");
		HMINode node = new HMINode();
		node.setName("node1");
		node.getNetworkInfo().setAddress("127.0.0.1");
		project.getNetworkConfiguration().addNode(node);
		int port = freePort();
		// The project stores only the demon port. The deployer has to reach the FileServer opened
		// below on port, which is two above the value set here.
		project.getProjectConfiguration().getPortInformation().setDemonPort(port - 2);
		// Writes project.xml and network.xml into source, which the assertions later compare byte
		// for byte.
		project.save(source.toUri());
		Files.createDirectories(source.resolve("windows/main"));
		Files.writeString(source.resolve("windows/main/plant.win"), "win");
		// Gives the deploying side the project. The same singleton is repointed at runtime in the
		// listener, because both sides run in this JVM.
		SystemResourceManager.createInstance(false).setProject(project);

		FileServer server = new FileServer(port);
		// One-element array so the lambda can store the file received before the deploy command
		// arrives.
		File[] received = new File[1];
		CountDownLatch unpacked = new CountDownLatch(1);
		server.addPropertyChangeListener((PropertyChangeEvent event) -> {
			if (FileServer.PROP_FILE_RECEIVED.equals(event.getPropertyName())) {
				received[0] = (File) event.getNewValue();
			} else if (FileServer.PROP_DEPLOY_COMMAND.equals(event.getPropertyName())) {
				// the receiving node unpacks into its own system root
				SystemResourceManager.getInstance().setSystemRoot(runtime.toUri());
				// The event's new value is the Integer of content flags that the deployer sent,
				// here the OR of three IDX constants.
				ProjectDeployUnpacker unpacker = new ProjectDeployUnpacker((Integer) event.getNewValue(), received[0]);
				// The restart-required event marks the end of unpacking, so it releases the latch
				// the test waits on.
				unpacker.addPropertyChangeListener(restart -> {
					if (ProjectDeployUnpacker.PROP_RESTART_REQUIRED.equals(restart.getPropertyName())) {
						unpacked.countDown();
					}
				});
				// Runs on its own thread so the FileServer listener returns at once.
				unpacker.start();
			}
		});

		// project.xml, network.xml and the resource folders
		ProjectDeployer deployer = new ProjectDeployer(project, List.of("node1"), IProjectConstants.IDX_PROJECT_CONFIG | IProjectConstants.IDX_NETWORK_CONFIG | IProjectConstants.IDX_WINDOWS);
		deployer.start();
		// The join result is not checked. The latch wait on the next line decides whether the
		// deployment succeeded.
		deployer.join(20000);
		assertTrue(unpacked.await(20, TimeUnit.SECONDS));
		assertEquals(Files.readString(source.resolve("project.xml")), Files.readString(runtime.resolve("project.xml")));
		assertEquals(Files.readString(source.resolve("network.xml")), Files.readString(runtime.resolve("network.xml")));
		assertEquals("win", Files.readString(runtime.resolve("windows/main/plant.win")));
		// No flag for the tag dictionary was sent, so nothing writes tagdictionary.ser.
		assertFalse(Files.exists(runtime.resolve("tagdictionary.ser")));
		// The received archive is deleted once it has been unpacked.
		assertFalse(received[0].exists());
		// Releases the listening port.
		server.terminate();
	}

	@Test
	public void deployCommandWithNoContentsReachesTheListener() throws Exception {
		FileServer server = new FileServer(freePort());
		List<Object> flags = new ArrayList<>();
		server.addPropertyChangeListener(event -> {
			if (FileServer.PROP_DEPLOY_COMMAND.equals(event.getPropertyName())) {
				flags.add(event.getNewValue());
			}
		});
		// Calls deploy directly with no file sent first. The listener must still get the flag 0
		// exactly once.
		assertTrue(server.deploy(0));
		assertEquals(List.of(0), flags);
		server.terminate();
	}

	@Test
	public void archiveWithFolderEntriesIsUnpacked(@TempDir Path dir) throws Exception {
		Path runtime = Files.createDirectory(dir.resolve("runtime"));
		File zip = dir.resolve("update.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Explicit directory entries: the unpacker has to create them as folders, not write
			// them as files, before the file entry inside them.
			out.putNextEntry(new ZipEntry("windows/"));
			out.closeEntry();
			out.putNextEntry(new ZipEntry("windows/main/"));
			out.closeEntry();
			out.putNextEntry(new ZipEntry("windows/main/plant.win"));
			out.write("win".getBytes());
			out.closeEntry();
		}
		// A fresh singleton whose system root is the unpacking target.
		SystemResourceManager.createInstance(false).setSystemRoot(runtime.toUri());
		ProjectDeployUnpacker unpacker = new ProjectDeployUnpacker(IProjectConstants.IDX_WINDOWS, zip);
		List<Object> errors = new ArrayList<>();
		unpacker.addPropertyChangeListener(event -> {
			if (ProjectDeployUnpacker.PROP_UPDATE_ERROR.equals(event.getPropertyName())) {
				errors.add(event.getNewValue());
			}
		});
		// run, not start, so unpacking completes on this thread before the checks.
		unpacker.run();
		// No PROP_UPDATE_ERROR event may be raised.
		assertEquals(List.of(), errors);
		assertEquals("win", Files.readString(runtime.resolve("windows/main/plant.win")));
	}

	@Test
	public void testFileClientSendsAFileInTokens(@TempDir Path dir) throws Exception {
		int port = freePort();
		FileServer server = new FileServer(port);
		Path file = dir.resolve("payload.bin");
		byte[] content = new byte[1500000];
		for (int i = 0; i < content.length; i++) {
			// The cast wraps, so bytes cycle 0..127, -128..-1 every 256. A dropped or repeated
			// chunk whose size is not a multiple of 256 shifts the pattern and fails the array
			// comparison.
			content[i] = (byte) i;
		}
		Files.write(file, content);

		// The file is read right after main returns, so this relies on main finishing the whole
		// transfer before it returns.
		TestFileClient.main(new String[] { "127.0.0.1", String.valueOf(port), file.toString() });

		// The file lands under its own name in the receive folder set in setUpRmi.
		assertArrayEquals(content, Files.readAllBytes(FileServer.UPDATE_FOLDER.toPath().resolve("payload.bin")));
		server.terminate();
	}
}
