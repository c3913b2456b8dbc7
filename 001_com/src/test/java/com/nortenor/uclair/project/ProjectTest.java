package com.nortenor.uclair.project;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.common.db.DBConnectionInfo;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.database.HMISchemaSql;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.zip.ZipFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ProjectTest {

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
		AnalogTag level = new AnalogTag(null, "level", ITagConstants.TAG_DATATYPE_REAL);
		level.setMaxValue(new BigDecimal("100"));
		level.setNode("node1");
		pump.add(level);
		dictionary.addCacheTable(pump);
		EventGroupList events = new EventGroupList("node1");
		TagDrivenEvent event = new TagDrivenEvent("highLevel");
		event.setNodeName("node1");
		event.setScriptCode("Sys.print('high')");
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
		assertEquals(0, new BigDecimal("100").compareTo(((AnalogTag) tag).getMaxValue()));
		assertEquals("node1", tag.getNode());
		IHMIEvent event = actual.getEventDictionary().getEventGroupList("node1").getEventGroup(0).getEvent("highLevel");
		assertEquals("Sys.print('high')", event.getScriptCode());
		assertEquals("pump.level", ((TagDrivenEvent) event).getCondition().getConditionSource());
		assertNotNull(actual.getNetworkConfiguration().getNode("node1"));
		assertNotNull(actual.getTagDictionary().getSystemGroup());
	}

	@Test
	public void savedToFolderLoadsBackEqualAlsoFromZip(@TempDir Path dir) throws Throwable {
		Project project = newProject();
		project.save(dir.toUri());
		assertTrue(Files.exists(dir.resolve("project.xml")));
		assertTrue(Files.isDirectory(dir.resolve("images")));

		Project loaded = new Project(dir.toUri());
		assertSameProject(project, loaded);
		assertFalse(loaded.isChanged());
		loaded.dispose();

		File zip = dir.resolveSibling(dir.getFileName() + ".zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (File file : dir.toFile().listFiles()) {
				if (file.isFile()) {
					out.putNextEntry(new ZipEntry(file.getName()));
					Files.copy(file.toPath(), out);
					out.closeEntry();
				}
			}
		}
		Project zipped = new Project(new ZipFile(zip), dir.toUri());
		assertTrue(zipped.isUseZipFile());
		assertSameProject(project, zipped);
		zipped.dispose();
		zip.delete();
	}

	/** An HSQLDB file database in the folder, described as the project describes its databases. */
	public static Database hsqldb(Path dir, String name) {
		DBConnectionInfo info = new DBConnectionInfo();
		info.setDbmsTypeName(DBConnectionInfo.DBMS_HSQLDB);
		info.setDatabaseName(dir.resolve(name).toString());
		info.setID("SA");
		info.setPassword("");
		Database database = new Database();
		database.setName(name);
		database.setConnectionInfo(info);
		return database;
	}

	@Test
	public void databaseModeSavesToAndLoadsFromHsqldb(@TempDir Path dir) throws Throwable {
		Database database = hsqldb(dir, "master");
		database.setMasterDatabase(true);
		try (Connection connection = database.getConnection(); Statement statement = connection.createStatement()) {
			for (String sql : HMISchemaSql.getInstance(HMISchemaSql.DBMS_HSQLDB).getHMIConfigCreateQueryList()) {
				statement.execute(sql);
			}
		}

		Project project = newProject();
		project.getProjectConfiguration().setStoringType((byte) 1);
		project.getProjectConfiguration().setMasterDatabase("master");
		project.getDatabaseConfiguration().addDatabase(database);
		EngineManager.createInstance(false);
		project.enableLinker();
		project.save(dir.toUri());

		try (Connection connection = database.getConnection();
				PreparedStatement statement = connection.prepareStatement("SELECT TAG_NAME FROM HM_TAG_DIC WHERE TAG_ID = ?")) {
			statement.setString(1, "pump.level");
			ResultSet rs = statement.executeQuery();
			assertTrue(rs.next());
			assertEquals("level", rs.getString(1));
		}
		Project loaded = new Project(dir.toUri());
		assertEquals(1, loaded.getProjectConfiguration().getStoringType());
		assertSameProject(project, loaded);
		loaded.isChanged();
		loaded.dispose();
	}
}
