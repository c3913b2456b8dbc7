/*
 * Builds a small project with newProject: node node1, group pump holding the REAL tag level with
 * maximum 100, and a data-change event on pump.level. assertSameProject then checks that this
 * project survives a save to a folder, to a zip file, and to an HSQLDB database. Other tests cover
 * the database loaders, master-database bookkeeping, an alarm update query and the workspace list.
 * The database tests start from databaseModeProject, which marks the Database as master, runs the
 * schema statements and sets the project to STORING_DB. The tests that save then create an
 * EngineManager and call enableLinker before save. Most tests use an HSQLDB file database in the
 * JUnit folder; one starts an HSQLDB server.
 */
package com.nortenor.uclair.project;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.common.db.DBConnectionInfo;
import com.nortenor.uclair.alarm.DigitalTagAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.database.HMISchemaSql;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.connection.ConnectionInfo;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.loader.HM_DEVICE_CFG_Loader;
import com.nortenor.uclair.project.loader.HM_EVENT_LIST_Loader;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.util.TagFields;
import com.nortenor.uclair.workspace.HMIWorkspace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.apache.tools.zip.ZipFile;
import org.hsqldb.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ProjectTest {

	/**
	 * The names chosen here are the ones assertSameProject looks up: the tag key "pump.level"
	 * joins the group and tag names with a dot, and the event sits in node1's event group list.
	 */
	static Project newProject() {
		Project project = new Project();
		project.getProjectConfiguration().setName("demo");
		project.getProjectConfiguration().setDescription("round trip");
		HMINode node = new HMINode();
		node.setName("node1");
		project.getNetworkConfiguration().addNode(node);
		TagDictionary dictionary = project.getTagDictionary();
		GroupTag pump = new GroupTag();
		pump.setName("pump");
		dictionary.getRootGroup().add(pump);
		// The tag gets its group only when it is added to pump two lines below.
		AnalogTag level = new AnalogTag(null, "level", ITagConstants.TAG_DATATYPE_REAL);
		level.setMaxValue(new BigDecimal("100"));
		level.setNode("node1");
		pump.add(level);
		dictionary.addCacheTable(pump);
		EventGroupList events = new EventGroupList("node1");
		TagDrivenEvent event = new TagDrivenEvent("highLevel");
		event.setNodeName("node1");
		event.setScriptCode("Sys.print('high')");
		// The condition names its source by the tag key string, not by the tag object.
		event.setCondition(new TagValueCondition("pump.level", ICondition.COMPARATOR_GREATER, 90f));
		events.addEvent(event);
		project.getEventDictionary().addEventGroupList(events);
		return project;
	}

	static void assertSameProject(Project expected, Project actual) {
		assertEquals(expected.getProjectConfiguration().getName(), actual.getProjectConfiguration().getName());
		assertEquals(expected.getProjectConfiguration().getDescription(), actual.getProjectConfiguration().getDescription());
		Tag tag = actual.getTagDictionary().get("pump.level");
		assertNotNull(tag);
		assertEquals(ITagConstants.TAG_DATATYPE_REAL, tag.getDataType());
		// compareTo is used because BigDecimal.equals also compares scale, so 100 and 100.0 would
		// differ.
		assertEquals(0, new BigDecimal("100").compareTo(((AnalogTag) tag).getMaxValue()));
		assertEquals("node1", tag.getNode());
		IHMIEvent event = actual.getEventDictionary().getEventGroupList("node1").getEventGroup(IHMIEvent.TYPE_DATACHANGE).getEvent("highLevel");
		assertEquals("Sys.print('high')", event.getScriptCode());
		assertEquals("pump.level", ((TagDrivenEvent) event).getCondition().getConditionSource());
		assertNotNull(actual.getNetworkConfiguration().getNode("node1"));
		// newProject never adds a system group, so a loaded project must supply one.
		assertNotNull(actual.getTagDictionary().getSystemGroup());
	}

	@Test
	public void savedToFolderLoadsBackEqualAlsoFromZip(@TempDir Path dir) throws Throwable {
		Project project = newProject();
		// The save to a folder that does not exist is not checked. After it, a partial save of the
		// project configuration by index must report false.
		project.save(dir.resolve("missing").toUri());
		assertFalse(project.save(IProjectConstants.IDX_PROJECT_CONFIG));
		project.save(dir.toUri());
		// A full save writes project.xml and an images folder.
		assertTrue(Files.exists(dir.resolve("project.xml")));
		assertTrue(Files.isDirectory(dir.resolve("images")));

		Project loaded = new Project(dir.toUri());
		assertSameProject(project, loaded);
		// A freshly loaded project must start with no unsaved changes.
		assertFalse(loaded.isChanged());
		loaded.dispose();

		// The zip goes beside the temporary folder, not inside it, so JUnit will not remove it.
		// That is why it is deleted at the end.
		File zip = dir.resolveSibling(dir.getFileName() + ".zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Only top-level files are zipped. Folders such as images are skipped.
			for (File file : dir.toFile().listFiles()) {
				if (file.isFile()) {
					out.putNextEntry(new ZipEntry(file.getName()));
					Files.copy(file.toPath(), out);
					out.closeEntry();
				}
			}
			out.putNextEntry(new ZipEntry("sounds/beep.wav"));
			// 800 frames of 8-bit signed mono at 8000 Hz: a tenth of a second of silence. The
			// frame count is what getAudio is checked against below.
			AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), format, 800), AudioFileFormat.Type.WAVE, out);
			out.closeEntry();
		}
		// The project is read from the zip, with the folder URI passed alongside it.
		Project zipped = new Project(new ZipFile(zip), dir.toUri());
		assertTrue(zipped.isUseZipFile());
		assertSameProject(project, zipped);
		// getAudio finds "beep.wav" from the zip's sounds entry, so the resource manager must read
		// through the zipped project.
		SystemResourceManager.createInstance(false).setProject(zipped);
		assertEquals(800, SystemResourceManager.getInstance().getAudio("beep.wav").getFrameLength());
		// The resource manager is disposed so that later tests do not see this project.
		SystemResourceManager.disposeResources();
		zipped.dispose();
		zip.delete();
	}

	/** An HSQLDB file database in the folder, described as the project describes its databases. */
	public static Database hsqldb(Path dir, String name) {
		DBConnectionInfo info = new DBConnectionInfo();
		info.setDbmsTypeName(DBConnectionInfo.DBMS_HSQLDB);
		info.setDatabaseName(dir.resolve(name).toString());
		// SA with an empty password is HSQLDB's default administrator login.
		info.setID("SA");
		info.setPassword("");
		Database database = new Database();
		database.setName(name);
		database.setConnectionInfo(info);
		return database;
	}

	@Test
	public void databaseModeSavesToAndLoadsFromHsqldbServerFailingOver(@TempDir Path dir) throws Throwable {
		// The server port is found the same way as in the network tests: bind port 0, read the
		// port, close the socket.
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = socket.getLocalPort();
		}
		Server server = new Server();
		// The server's logging and console output are turned off.
		server.setLogWriter(null);
		server.setSilent(true);
		server.setAddress("127.0.0.1");
		server.setPort(port);
		// The server publishes the file database under the alias master. The client connects to
		// that alias, not to the file path.
		server.setDatabaseName(0, "master");
		server.setDatabasePath(0, dir.resolve("master").toString());
		server.start();
		try {
			// nothing listens on the primary address, so every connection fails over
			Database database = hsqldb(dir, "master");
			DBConnectionInfo info = database.getConnectionInfo();
			info.setDatabaseName("master");
			info.setAddress("127.0.0.2");
			// The server listens only on the secondary address, so a connection can succeed only
			// after failing over to it.
			info.setSecondaryAddress("127.0.0.1");
			info.setServicePort(port);
			Project project = databaseModeProject(database);
			// a user with the default SMS number, stored as "010--"
			project.getSecurityConfiguration().addUserGroup("node1");
			User user = new User("op");
			user.setNode("node1");
			project.getSecurityConfiguration().getUserGroup("node1").add(user);
			// An EngineManager must exist before enableLinker, in the same order as the other
			// saving tests.
			EngineManager.createInstance(false);
			project.enableLinker();
			project.save(dir.toUri());

			// The tag row is checked with plain SQL: TAG_NAME holds the tag's own name, level,
			// without its group.
			try (Connection connection = database.getConnection();
					PreparedStatement statement = connection.prepareStatement("SELECT TAG_NAME FROM HM_TAG_DIC WHERE TAG_ID = ?")) {
				statement.setString(1, "pump.level");
				ResultSet rs = statement.executeQuery();
				assertTrue(rs.next());
				assertEquals("level", rs.getString(1));
			}
			Project loaded = new Project(dir.toUri());
			assertEquals(IProjectConstants.STORING_DB, loaded.getProjectConfiguration().getStoringType());
			assertSameProject(project, loaded);
			// The stored default number comes back as service number 010.
			assertEquals("010", loaded.getSecurityConfiguration().getUserGroup("node1").getUser("op").getUmsProperty().getServiceNumber());
			loaded.isChanged();
			loaded.dispose();

			// removed and saved with a partial save, as the designer's tag import does
			project.getTagDictionary().remove(project.getTagDictionary().get("pump.level"));
			// In database mode, a partial save of only the tag dictionary must succeed and drop
			// the removed tag's row.
			assertTrue(project.save(IProjectConstants.IDX_TAG_DICTIONARY));
			loaded = new Project(dir.toUri());
			assertNull(loaded.getTagDictionary().get("pump.level"));
			loaded.dispose();
		} finally {
			// The server stops even when an assertion above fails.
			server.stop();
		}
	}

	/**
	 * The master flag is set and every schema statement from HMISchemaSql is run, one at a time,
	 * before the project is built and pointed at the master database.
	 */
	private static Project databaseModeProject(Database database) throws Exception {
		database.setMasterDatabase(true);
		try (Connection connection = database.getConnection(); Statement statement = connection.createStatement()) {
			for (String sql : HMISchemaSql.getInstance(HMISchemaSql.DBMS_HSQLDB).getHMIConfigCreateQueryList()) {
				statement.execute(sql);
			}
		}
		Project project = newProject();
		project.getProjectConfiguration().setStoringType(IProjectConstants.STORING_DB);
		project.getProjectConfiguration().setMasterDatabase("master");
		project.getDatabaseConfiguration().addDatabase(database);
		return project;
	}

	@Test
	public void databaseModeSavesArrayTagWithoutTheAnalogValuesOfTheTagBefore(@TempDir Path dir) throws Throwable {
		Database database = hsqldb(dir, "master");
		Project project = databaseModeProject(database);
		// The group created by newProject is found again by its key, pump.
		GroupTag pump = (GroupTag) project.getTagDictionary().get("pump");
		ArrayTag levels = new ArrayTag(null, "levels", ITagConstants.TAG_DATATYPE_REAL);
		levels.setNode("node1");
		pump.add(levels);
		project.getTagDictionary().addCacheTable(levels);
		EngineManager.createInstance(false);
		project.enableLinker();
		project.save(dir.toUri());

		try (Connection connection = database.getConnection();
				PreparedStatement statement = connection.prepareStatement("SELECT TAG_TYPE, ANALOG_MAX_VAL FROM HM_TAG_DIC WHERE TAG_ID = ?")) {
			statement.setString(1, "pump.levels");
			ResultSet rs = statement.executeQuery();
			assertTrue(rs.next());
			// The array tag, added after the analog tag with maximum 100, must be stored as ARRAY
			// with no analog maximum.
			assertEquals(ITagConstants.ARRAY, rs.getInt(1));
			assertNull(rs.getBigDecimal(2));
		}
	}

	@Test
	public void digitalAlarmTypeUpdateQueryFindsTheRowStillHoldingTheOldType(@TempDir Path dir) throws Throwable {
		Database database = hsqldb(dir, "master");
		databaseModeProject(database);
		DigitalTag tag = new DigitalTag(null, "pump");
		DigitalTagAlarm alarm = new DigitalTagAlarm(IAlarmConstants.TYPE_ON);
		alarm.setUse(true);
		tag.setAlarm(alarm);
		try (Connection connection = database.getConnection(); Statement statement = connection.createStatement()) {
			// The alarm row is inserted before the field changes. The generated update must still
			// find it, and 1 affected row shows that it matched exactly that row.
			statement.executeUpdate("INSERT INTO HM_TAG_ALARM (TAG_ID, ALARM_TYPE) VALUES ('pump', 1)");
			assertTrue(TagFields.set(tag, ITagConstants.FIELD_DIGITAL_CONDITION, IAlarmConstants.TYPE_OFF));
			assertEquals(1, statement.executeUpdate(TagFields.getFieldUpdateQuery(tag, ITagConstants.FIELD_DIGITAL_CONDITION)));
		}
	}

	@Test
	public void databaseModeSavesNetworkWithoutNodes(@TempDir Path dir) throws Throwable {
		Database database = hsqldb(dir, "master");
		Project project = databaseModeProject(database);
		// The only node is removed before the full save, so the network is saved with no nodes.
		project.getNetworkConfiguration().removeNode("node1");
		EngineManager.createInstance(false);
		project.enableLinker();
		project.save(dir.toUri());

		// The partial network save must succeed. Afterwards no tag row keeps a NODE_ID, while the
		// pump group row is still there.
		assertTrue(project.save(IProjectConstants.IDX_NETWORK_CONFIG));
		try (Connection connection = database.getConnection(); Statement statement = connection.createStatement()) {
			ResultSet rs = statement.executeQuery("SELECT TAG_ID FROM HM_TAG_DIC WHERE NODE_ID IS NOT NULL");
			assertFalse(rs.next());
			rs = statement.executeQuery("SELECT TAG_ID FROM HM_TAG_DIC WHERE TAG_ID = 'pump'");
			assertTrue(rs.next());
		}
	}

	@Test
	public void eventListLoadClosesItsStatementAlsoWhenARowFails(@TempDir Path dir) throws Throwable {
		Database database = hsqldb(dir, "master");
		Project project = databaseModeProject(database);
		try (Connection connection = database.getConnection()) {
			HM_EVENT_LIST_Loader.save(project.getEventDictionary(), connection);
			List<Statement> statements = new ArrayList<>();
			// A dynamic proxy forwards every Connection call to the real connection and records
			// each Statement it returns, so their closed state can be checked afterwards.
			Connection recording = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
					(proxy, method, args) -> {
						Object result = method.invoke(connection, args);
						if (result instanceof Statement) {
							statements.add((Statement) result);
						}
						return result;
					});
			// The first load runs on intact rows and must succeed.
			HM_EVENT_LIST_Loader.load(project.getEventDictionary(), recording);
			// a row without its cyclic flag fails the load
			connection.createStatement().executeUpdate("UPDATE HM_EVENT_LIST SET CYCLIC_EXECUTE_YN = NULL");
			// With the flag cleared, the second load throws NullPointerException.
			assertThrows(NullPointerException.class, () -> HM_EVENT_LIST_Loader.load(project.getEventDictionary(), recording));
			// One statement per load, two in all. Both must be closed, the one from the failing
			// load included.
			assertEquals(2, statements.size());
			for (Statement statement : statements) {
				assertTrue(statement.isClosed());
			}
		}
	}

	@Test
	public void deviceConfigLoadAddsNewDevicesToTheGroupOfTheirNode(@TempDir Path dir) throws Throwable {
		Database database = hsqldb(dir, "master");
		databaseModeProject(database);
		DeviceConfiguration devices = new DeviceConfiguration();
		try (Connection connection = database.getConnection(); Statement statement = connection.createStatement()) {
			// The inserted row puts node1 in IP_ADDRESS. The load must place PLC1 in the device
			// group named after its node id.
			statement.executeUpdate("INSERT INTO HM_DEVICE_CFG (DEVICE_ID, IP_ADDRESS) VALUES ('PLC1', 'node1')");
			HM_DEVICE_CFG_Loader.load(devices, connection);
		}
		assertEquals("node1", devices.getDeviceGroup("node1").getDevice("PLC1").getNodeId());
	}

	@Test
	public void autoBlockListOfAnUnknownProtocolIsEmpty() {
		ConnectionInfo connection = new ConnectionInfo();
		connection.setProtocolID("NoSuchProtocol");
		// A protocol ID the driver dictionary does not know yields an empty block list, not an
		// error.
		assertTrue(new DriverDictionary().getMakeAutoBlockList(new DeviceInfo(), connection, new TagDictionary()).isEmpty());
	}

	@Test
	public void renamedMasterDatabaseLosesItsFlagWhenAnotherBecomesMaster() {
		DatabaseConfiguration config = new DatabaseConfiguration();
		Database first = new Database();
		first.setName("first");
		Database second = new Database();
		second.setName("second");
		config.addDatabase(first);
		config.addDatabase(second);
		config.setMasterDatabase("first");
		// The master flag follows the database object, not its old name, so the renamed database
		// is still master.
		first.setName("renamed");
		assertTrue(config.isMasterDatabase("renamed"));
		// Making another database master clears the flag on the renamed one.
		config.setMasterDatabase("second");
		assertFalse(first.isMasterDatabase());
		assertTrue(second.isMasterDatabase());
	}

	@Test
	public void workspaceListSurvivesRestart(@TempDir Path dir) throws Throwable {
		// user.home is pointed at the temporary folder and restored in the finally block, so the
		// workspace file is not written to the real home folder.
		String home = System.getProperty("user.home");
		System.setProperty("user.home", dir.toString());
		try {
			// The workspace home must follow the redirected user.home, or the save below would
			// land outside the temporary folder.
			assertEquals(dir.toString(), HMIWorkspace.HOME_DIR);
			Project project = newProject();
			project.save(dir.toUri());
			HMIWorkspace workspace = new HMIWorkspace();
			workspace.addProject(project);
			assertTrue(workspace.save());

			// A new workspace instance must find the saved project when it loads, as after a
			// restart.
			HMIWorkspace restarted = new HMIWorkspace();
			restarted.load();
			assertTrue(restarted.isExist(project));
			assertEquals("demo", restarted.getAllProjects().next().getProjectName());
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
