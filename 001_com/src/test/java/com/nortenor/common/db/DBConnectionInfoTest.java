package com.nortenor.common.db;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.database.Database;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Statement;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBConnectionInfoTest {

	@TempDir
	File dir;

	/**
	 * A project database definition written to XML and read back opens the HSQLDB database it names.
	 */
	@Test
	void databaseReadFromXmlConnectsToHsqldb() throws Exception {
		DBConnectionInfo info = new DBConnectionInfo();
		info.setDbmsTypeName("HSQLDB");
		info.setDatabaseName(new File(dir, "project").getPath());
		info.setID("SA");
		info.setPassword("");
		Database database = new Database();
		database.setName("PRJDB");
		database.setConnectionInfo(info);

		JAXBContext context = JAXBContext.newInstance(Database.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(database, xml);
		Database loaded = (Database) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));

		Connection con = loaded.getConnection();
		assertNotNull(con);
		try {
			assertTrue(Database.isValidConnetion(con, "VALUES 1"));
		} finally {
			Statement st = con.createStatement();
			st.execute("SHUTDOWN");
			con.close();
		}
		assertTrue(new File(dir, "project.script").exists());
	}
}
