/*
 * Runs history time trends against an HSQLDB file database in a temporary folder. setUp creates
 * the history tables from HMISchemaSql, marks the database as master, and binds a SqlFunctionImpl
 * over it as the "Sql" function. Tests insert rows straight into the minute, hour and day history
 * tables, build a one-tag trend with show, and wait with BeanRuntime.awaitPoint until the value
 * appears in the chart's first time series. The binding is held by the FunctionManager instance
 * for the whole process. tearDown must therefore put the mockup back before disposing the
 * BeanRuntime, or later tests would still query this database.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import static org.junit.jupiter.api.Assertions.*;

import com.jidesoft.combobox.DateComboBox;
import com.nortenor.common.db.DBConnectionInfo;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.database.HMISchemaSql;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTimeTrendToolBarPanel;
import com.nortenor.uclair.project.DatabaseConfiguration;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.script.functions.impl.SqlFunctionImpl;
import com.nortenor.uclair.script.functions.mockup.SqlFunctionMockup;
import com.nortenor.uclair.tag.Tag;

import java.awt.Color;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The history trend reads the trend history tables of the project's master database (HSQLDB,
 * tables from the shipped schema) and plots the rows of its tags.
 */
public class HistoryTimeTrendTest {

	/**
	 * JUnit gives each test a new folder, so every test starts with empty tables.
	 */
	@TempDir
	Path dir;

	private BeanRuntime runtime;
	private Database database;

	@BeforeEach
	public void startRuntime() throws Exception {
		// runtime.level is the tag whose rows the tests store and then plot.
		runtime = new BeanRuntime();
		DBConnectionInfo connection = new DBConnectionInfo();
		connection.setDbmsTypeName(DBConnectionInfo.DBMS_HSQLDB);
		connection.setDatabaseName(dir.resolve("history").toString());
		// SA with an empty password is the HSQLDB default account for a new database.
		connection.setID("SA");
		connection.setPassword("");
		database = new Database();
		database.setName("history");
		database.setConnectionInfo(connection);
		database.setMasterDatabase(true);
		try (Connection c = database.getConnection(); Statement s = c.createStatement()) {
			// Creates the minute, hour and day history tables that the trend queries read.
			for (String sql : HMISchemaSql.getInstance(HMISchemaSql.DBMS_HSQLDB).getHMIHistoryCreateQueryList()) {
				s.execute(sql);
			}
		}
		DatabaseConfiguration databases = new DatabaseConfiguration();
		databases.addDatabase(database);
		// The master is named the same as the database added above.
		databases.setMasterDatabase("history");
		FunctionManager.getInstance().setBindingFunction("Sql", new SqlFunctionImpl(databases));
	}

	@AfterEach
	public void stopRuntime() {
		FunctionManager.getInstance().setBindingFunction("Sql", new SqlFunctionMockup());
		runtime.dispose();
	}

	/**
	 * Stores rows of the tag: one row per key, every value column (from firstColumn, count
	 * columns "Tnn") holding the value.
	 */
	private void insertRows(String table, Tag tag, Object[][] keys, String keyColumns, int firstColumn, int count,
			BigDecimal value) throws Exception {
		// Example: keyColumns "RECORD_DATE, RECORD_TIME" with firstColumn 0 and count 60 names
		// columns T00 to T59. That gives 3 + 2 + 60 = 65 placeholders.
		StringBuilder columns = new StringBuilder("TAG_ID, TAG_GROUP_NAME, TAG_NAME, " + keyColumns);
		StringBuilder marks = new StringBuilder("?, ?, ?");
		// One placeholder per key value. The count is taken from the first key row, so every key
		// row must have the same length.
		for (int k = 0; k < keys[0].length; k++) {
			marks.append(", ?");
		}
		for (int t = firstColumn; t < firstColumn + count; t++) {
			// %02d pads to two digits: T00 to T59 for minutes, T00 to T23 for hours, T01 to T31
			// for days.
			columns.append(String.format(", T%02d", t));
			marks.append(", ?");
		}
		try (Connection c = database.getConnection(); PreparedStatement insert = c.prepareStatement(
				"INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")")) {
			for (Object[] key : keys) {
				insert.setString(1, tag.getKey());
				insert.setString(2, tag.getGroup());
				insert.setString(3, tag.getName());
				for (int k = 0; k < key.length; k++) {
					// Key values start at parameter 4, after the three tag columns.
					insert.setObject(4 + k, key[k]);
				}
				for (int t = 0; t < count; t++) {
					// Values follow the keys. With two keys the first value is parameter 6 and the
					// last of 60 is parameter 65.
					insert.setBigDecimal(4 + key.length + t, value);
				}
				insert.executeUpdate();
			}
		}
	}

	/** Shows a trend of the tag with the trend type and display unit in the frame, and starts it. */
	private HistoryTimeTrend show(Tag tag, int trendType, int displayTimeType, JFrame frame) throws Exception {
		HistoryTimeTrend trend = new HistoryTimeTrend();
		HistoryTrendInfo info = new HistoryTrendInfo();
		info.setCommonInfo(new HistoryTrendCommonInfo());
		info.getCommonInfo().setTrendType(trendType);
		info.getCommonInfo().setDisplayTimeType(displayTimeType);
		info.getOptionInfo().setUseBar(true);
		HistoryTrendGroupInfo group = new HistoryTrendGroupInfo();
		group.setGroupName("tanks");
		HistoryTrendDataTagInfo tagInfo = new HistoryTrendDataTagInfo();
		tagInfo.setTag(tag);
		group.getTagList().add(tagInfo);
		info.getDataInfo().getGroupList().add(group);
		info.getDataInfo().setBasicGroupName("tanks");
		trend.setInfo(info);
		frame.add(trend);
		frame.setSize(600, 400);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		// The screen starts its beans on the event thread; the query's progress window is modal
		// there.
		SwingUtilities.invokeAndWait(() -> runtime.start(trend));
		return trend;
	}

	private static TimeSeries series(HistoryTimeTrend trend) {
		// The trend shows one tag, so series 0 of the plot's dataset is that tag's series.
		return ((TimeSeriesCollection) trend.getChart().getChart().getXYPlot().getDataset()).getSeries(0);
	}

	/** Shows a trend as above and tells whether the value was plotted. */
	private boolean plots(Tag tag, int trendType, int displayTimeType, double value) throws Exception {
		JFrame frame = new JFrame();
		try {
			// The frame is disposed whether or not the point arrives.
			return BeanRuntime.awaitPoint(series(show(tag, trendType, displayTimeType, frame)), value);
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void minuteHourAndDayTrendsPlotTheStoredRows() throws Exception {
		Date now = new Date();
		// yyyyMMdd is the RECORD_DATE form used for the minute and hour tables; the day table is
		// keyed by yyyyMM below.
		String today = new SimpleDateFormat("yyyyMMdd").format(now);
		Object[][] hours = new Object[24][];
		for (int hour = 0; hour < 24; hour++) {
			// One minute row for each hour of today, with RECORD_TIME 0 to 23 and every column T00
			// to T59 filled.
			hours[hour] = new Object[] { today, hour };
		}
		insertRows("HM_MINUTE_TREND_HISTORY", runtime.level, hours, "RECORD_DATE, RECORD_TIME", 0, 60, new BigDecimal("12.5"));
		// The hour table gets one row for today with T00 to T23.
		insertRows("HM_HOUR_TREND_HISTORY", runtime.level, new Object[][] { { today } }, "RECORD_DATE", 0, 24, new BigDecimal("13.5"));
		// The day table gets one row for this month, T01 to T31, because days are counted from 1.
		insertRows("HM_DAY_TREND_HISTORY", runtime.level, new Object[][] { { new SimpleDateFormat("yyyyMM").format(now) } },
				"RECORD_DATE", 1, 31, new BigDecimal("14.5"));

		// 12: minute trend over hours; 10: hour trend over days (3); 5: day trend over months (4)
		assertTrue(plots(runtime.level, 12, 1, 12.5), "minute rows");
		assertTrue(plots(runtime.level, 10, 3, 13.5), "hour rows");
		assertTrue(plots(runtime.level, 5, 4, 14.5), "day rows");
	}

	@Test
	public void hourPickedInTheToolBarShowsThatHourOfThePickedDay() throws Exception {
		Calendar hourOne = Calendar.getInstance();
		// Yesterday at 01:30:00.000. The minute row keyed to hour 1 of that day holds 1.5 in every
		// minute column.
		hourOne.add(Calendar.DATE, -1);
		hourOne.set(Calendar.HOUR_OF_DAY, 1);
		hourOne.set(Calendar.MINUTE, 30);
		hourOne.set(Calendar.SECOND, 0);
		hourOne.set(Calendar.MILLISECOND, 0);
		insertRows("HM_MINUTE_TREND_HISTORY", runtime.level, new Object[][] { { new SimpleDateFormat("yyyyMMdd").format(hourOne.getTime()), 1 } },
				"RECORD_DATE, RECORD_TIME", 0, 60, new BigDecimal("1.5"));
		JFrame frame = new JFrame();
		try {
			HistoryTimeTrend trend = show(runtime.level, 12, 1, frame);
			JComboBox<?> hour = BeanRuntime.find(BeanRuntime.find(trend, HistoryTimeTrendToolBarPanel.class), JComboBox.class);
			DateComboBox day = BeanRuntime.find(hour.getParent(), DateComboBox.class);
			SwingUtilities.invokeAndWait(() -> {
				// A day picked in the calendar keeps the time of day of the date shown.
				Calendar picked = day.getCalendar();
				picked.add(Calendar.DATE, -1);
				day.setDate(picked.getTime());
				// Together with the day moved back by one, picking hour index 1 should bring up
				// the row stored for hour 1 of yesterday.
				hour.setSelectedIndex(1);
			});
			assertTrue(BeanRuntime.awaitPoint(series(trend), 1.5));
			// Checks that the point lies exactly at 01:30 yesterday, not only that 1.5 was plotted
			// somewhere.
			assertEquals(1.5, series(trend).getValue(new Millisecond(hourOne.getTime())).doubleValue(), 1e-9);
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void gridColorSetByAScriptIsStoredAsTheGridColor() {
		HistoryTimeTrend trend = new HistoryTimeTrend();
		HistoryTrendInfo info = new HistoryTrendInfo();
		info.setCommonInfo(new HistoryTrendCommonInfo());
		info.getCommonInfo().setGraphColor(Color.WHITE);
		trend.setInfo(info);
		// Only the grid colour may change; the graph colour set earlier must stay white.
		trend.setGridColor(10, 20, 30);
		assertEquals(new Color(10, 20, 30), info.getCommonInfo().getGridColor());
		assertEquals(Color.WHITE, info.getCommonInfo().getGraphColor());
	}
}
