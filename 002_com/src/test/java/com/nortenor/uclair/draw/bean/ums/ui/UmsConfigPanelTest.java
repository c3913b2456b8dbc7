/*
 * Tests the UMS config panel and the DBLoader saves against an HSQLDB file database in a temporary
 * folder. The database holds the HMISchemaSql config tables, seeded with one tag alarm, its lookup
 * rows, one user and that user's enabled SMS entry. Each test binds FunctionManager's "Sql"
 * function to this database, and tearDown sets it back to the mockup. Panels are made the way a
 * screen loads them: writeExternal on a panel naming the system database, then readExternal into a
 * new panel. Actions go through actionPerformed with command strings. A save that shows a message
 * is queued with invokeLater, and the test polls the open windows for the message dialog.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.common.db.DBConnectionInfo;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.database.HMISchemaSql;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.bean.ums.DBLoader;
import com.nortenor.uclair.draw.bean.ums.UmsConfig;
import com.nortenor.uclair.draw.bean.ums.UmsUser;
import com.nortenor.uclair.project.DatabaseConfiguration;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.script.functions.impl.SqlFunctionImpl;
import com.nortenor.uclair.script.functions.mockup.SqlFunctionMockup;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The UMS panel finds a tag alarm in the system database (HSQLDB standing in for the UMS
 * Oracle database, tables from the shipped schema), lists its SMS recipients and saves a removal.
 */
public class UmsConfigPanelTest {

	@TempDir
	Path dir;

	private BeanRuntime runtime;
	private Database database;

	@BeforeEach
	public void startDatabase() throws Exception {
		runtime = new BeanRuntime();
		DBConnectionInfo connection = new DBConnectionInfo();
		connection.setDbmsTypeName(DBConnectionInfo.DBMS_HSQLDB);
		connection.setDatabaseName(dir.resolve("system").toString());
		connection.setID("SA");
		connection.setPassword("");
		database = new Database();
		database.setName("system");
		database.setConnectionInfo(connection);
		try (Connection c = database.getConnection(); Statement s = c.createStatement()) {
			for (String sql : HMISchemaSql.getInstance(HMISchemaSql.DBMS_HSQLDB).getHMIConfigCreateQueryList()) {
				s.execute(sql);
			}
			// The group row comes first because the tag alarm below refers to group tanks.
			insert(c, "INSERT INTO HM_ALARM_GROUP (ALARM_GROUP_ID) VALUES (?)", "tanks");
			// Alarm type 64 must match the UMS target row below and the type set in config().
			insert(c, "INSERT INTO HM_TAG_ALARM (TAG_ID, ALARM_TYPE, ALARM_GROUP_ID, ALARM_LEVEL, ALARM_MSG) VALUES (?, ?, ?, ?, ?)",
					"plant.level", 64, "tanks", 1, "level high");
			// Codes A1, D1 and S1 are inserted here so the user row below can refer to them.
			insert(c, "INSERT INTO CM_ATH (ATHCD, NM) VALUES (?, ?)", "A1", "operator");
			insert(c, "INSERT INTO CM_ADDT (ADDTCD, UNTNM) VALUES (?, ?)", "D1", "water");
			insert(c, "INSERT INTO CM_SRVCCL (SRVCCLCD, NM) VALUES (?, ?)", "S1", "on duty");
			insert(c, "INSERT INTO CM_USR (USRID, NM, TELHP, EMAIL, ATHCD, ADDTCD, SRVCCLCD) VALUES (?, ?, ?, ?, ?, ?, ?)",
					"kim", "Kim", "010-1", "kim@example.org", "A1", "D1", "S1");
			// The user's enabled entry, with TRANSFER_YN Y and transfer type 1 as in smsUser. The
			// first test lists this entry and then turns it off.
			insert(c, "INSERT INTO HM_UMS_TARGET_CFG (TAG_ID, ALARM_TYPE, TRANSFER_TYPE, TRANSFER_YN, USR_ID, CHANGED_COUNT) "
					+ "VALUES (?, ?, ?, ?, ?, ?)", "plant.level", 64, 1, "Y", "kim", 1);
		}
		DatabaseConfiguration databases = new DatabaseConfiguration();
		databases.addDatabase(database);
		FunctionManager.getInstance().setBindingFunction("Sql", new SqlFunctionImpl(databases));
	}

	/**
	 * Binds the values in order, starting at parameter 1.
	 */
	private static void insert(Connection c, String sql, Object... values) throws SQLException {
		try (PreparedStatement statement = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
		}
	}

	@AfterEach
	public void stopDatabase() {
		FunctionManager.getInstance().setBindingFunction("Sql", new SqlFunctionMockup());
		runtime.dispose();
	}

	/**
	 * Returns the showing dialog that holds a JOptionPane, or null if none is open.
	 */
	private static JDialog openMessage() {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && window instanceof JDialog && null != BeanRuntime.find((JDialog) window, JOptionPane.class)) {
				return (JDialog) window;
			}
		}
		return null;
	}

	/** A panel's settings as a screen stores them: the system database by name. */
	private static byte[] storedPanel() throws Exception {
		UmsConfigPanel stored = new UmsConfigPanel();
		stored.getUmsDBInfo().setUseSystemDB(true);
		stored.getUmsDBInfo().setDatabaseName("system");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			stored.writeExternal(out);
		}
		return bytes.toByteArray();
	}

	private static UmsConfigPanel readPanel(byte[] bytes) throws Exception {
		UmsConfigPanel panel = new UmsConfigPanel();
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			panel.readExternal(in);
		}
		return panel;
	}

	@Test
	public void listsTheSmsRecipientsOfATagAlarmAndSavesARemoval() throws Exception {
		// The screen loads the panel with its settings: the system database by name.
		UmsConfigPanel panel = readPanel(storedPanel());

		// Keeps the table whose model is UmsConfigTableModel. If there were several, the last one
		// found would be kept.
		JTable alarms = null;
		for (JTable table : BeanRuntime.findAll(panel, JTable.class)) {
			if (table.getModel() instanceof UmsConfigTableModel) {
				alarms = table;
			}
		}
		final JTable alarmTable = alarms;
		SwingUtilities.invokeAndWait(() -> {
			// search fills the alarm table from the database. Selecting row 0 then loads that
			// alarm's recipients, which the assertions below read.
			panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "search"));
			alarmTable.setRowSelectionInterval(0, 0);
		});
		assertEquals(1, alarmTable.getRowCount());
		// The first UmsUserTabPanel is taken as the SMS tab.
		UmsUserTabPanel sms = BeanRuntime.findAll(panel, UmsUserTabPanel.class).get(0);
		List<UmsUser> recipients = sms.getSelectedUserList();
		assertEquals(1, recipients.size());
		assertEquals("kim", recipients.get(0).getUserId());

		// remove.user works on users marked as used, so the one recipient is marked first.
		recipients.get(0).setUsed(true);
		SwingUtilities.invokeAndWait(() -> panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "remove.user")));
		assertTrue(sms.getSelectedUserList().isEmpty());
		// Queued rather than waited on, because the save shows a message dialog and the test must
		// be free to find and close it.
		SwingUtilities.invokeLater(() -> panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "save")));
		assertTrue(BeanRuntime.await(() -> null != openMessage()), "no save message");
		String message = String.valueOf(BeanRuntime.find(openMessage(), JOptionPane.class).getMessage());
		SwingUtilities.invokeAndWait(() -> openMessage().dispose());
		// The text is compared only after the dialog is disposed, so a failed assertion leaves no
		// window open.
		assertEquals("저장에 성공하였습니다.", message);

		try (Connection c = database.getConnection();
				PreparedStatement select = c.prepareStatement("SELECT TRANSFER_YN FROM HM_UMS_TARGET_CFG WHERE USR_ID = ?")) {
			select.setString(1, "kim");
			ResultSet r = select.executeQuery();
			assertTrue(r.next());
			// The removal is stored as TRANSFER_YN N on the existing row; the row itself is not
			// deleted.
			assertEquals("N", r.getString(1));
		}
	}

	private static UmsConfig config(String tagId) {
		UmsConfig config = new UmsConfig();
		config.setTagId(tagId);
		config.setAlarmType(64);
		config.setSmsTargetList("kim");
		return config;
	}

	private static UmsUser smsUser(String userId) {
		UmsUser user = new UmsUser();
		user.setUserId(userId);
		user.setTransferType(1);
		return user;
	}

	/** A save whose first entry is not written as one row reports failure though a later entry is written. */
	@Test
	public void saveReportsAFailedEntryBeforeAWrittenOne() throws Exception {
		try (Connection c = database.getConnection(); Statement s = c.createStatement()) {
			// the UMS database's config columns, and lee's SMS entry held twice
			for (String column : new String[] { "SMS_YN CHAR(1)", "EMAIL_YN CHAR(1)", "SMS_USER VARCHAR(1000)", "EMAIL_USER VARCHAR(1000)" }) {
				// Adds the columns that the config save writes; the HMISchemaSql config schema
				// does not create them.
				s.execute("ALTER TABLE HM_UMS_TARGET_CFG ADD COLUMN " + column);
			}
			// Two identical rows for one user, so the first entry of each list below does not
			// match exactly one row.
			for (int i = 0; i < 2; i++) {
				insert(c, "INSERT INTO HM_UMS_TARGET_CFG (TAG_ID, ALARM_TYPE, TRANSFER_TYPE, TRANSFER_YN, USR_ID, CHANGED_COUNT) "
						+ "VALUES (?, ?, ?, ?, ?, ?)", "plant.level", 64, 1, "N", "lee", 1);
			}
			// In each list the first entry hits the duplicated rows and the second is written, and
			// the result must still be false.
			assertFalse(DBLoader.saveUmsConfig(c, List.of(config("plant.level"), config("plant.flow"))));
			assertFalse(DBLoader.saveUmsUserList(c, List.of(smsUser("lee"), smsUser("park")), null, "plant.level", 64));
		}
	}

	/** The saves close every statement they open on the connection. */
	@Test
	public void savesCloseTheirStatements() throws Exception {
		List<PreparedStatement> opened = new ArrayList<>();
		try (Connection c = database.getConnection()) {
			// The proxy forwards every call to the real connection and records each
			// PreparedStatement it hands out, so the test can check afterwards that all were
			// closed.
			Connection recording = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
					(proxy, method, args) -> {
						Object result = method.invoke(c, args);
						if (result instanceof PreparedStatement) {
							opened.add((PreparedStatement) result);
						}
						return result;
					});
			// kim's SMS transfer is on already and park's is new; then kim is removed
			assertTrue(DBLoader.saveUmsUserList(recording, List.of(smsUser("kim"), smsUser("park")), List.of(smsUser("kim")), "plant.level", 64));
			assertTrue(DBLoader.saveUmsConfig(recording, List.of()));
			// The two saves together prepare seven statements; a different count means they now
			// prepare more or fewer.
			assertEquals(7, opened.size());
			for (PreparedStatement statement : opened) {
				assertTrue(statement.isClosed());
			}
		}
	}

	/** A screen opened again after its UMS panel was closed still finds the tag alarms. */
	@Test
	public void searchesAfterAnEarlierPanelWasClosed() throws Exception {
		byte[] stored = storedPanel();
		// The first panel is disposed before the second is read from the same bytes, as when a
		// screen is opened again.
		readPanel(stored).dispose();
		UmsConfigPanel panel = readPanel(stored);
		JTable alarms = BeanRuntime.findAll(panel, JTable.class).stream()
				.filter(table -> table.getModel() instanceof UmsConfigTableModel).findFirst().get();
		try {
			SwingUtilities.invokeLater(() -> panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "search")));
			// Polls, because the search was only queued and the rows arrive later.
			assertTrue(BeanRuntime.await(() -> 1 == alarms.getRowCount()));
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				// Closes any message dialog left open, so it does not stay showing into later
				// tests.
				if (null != openMessage()) {
					openMessage().dispose();
				}
			});
			panel.dispose();
		}
	}
}
