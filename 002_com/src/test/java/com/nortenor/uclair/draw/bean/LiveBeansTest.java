/*
 * Tests that chart, table and alarm beans follow the analog tags and the alarm queue of the
 * project built by BeanRuntime. Each test starts from a fresh runtime in which level reads 20. It
 * starts the bean through runtime.start, changes the tag with setRealValue, and reads the value
 * back from the JFreeChart dataset, table cell or grid inside the bean. Gauge, bar and table
 * checks read the new value with no wait, while the trend tests poll their series because a timer
 * plots the points. The alarm test replaces the Sys function on the process-wide FunctionManager,
 * which stopRuntime sets back.
 */
package com.nortenor.uclair.draw.bean;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarm;
import com.nortenor.uclair.draw.bean.bar.Bar;
import com.nortenor.uclair.draw.bean.guage.dial.Guage;
import com.nortenor.uclair.draw.bean.guage.dial.GuageGradient;
import com.nortenor.uclair.draw.bean.guage.meter.Meter;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrend;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendTagTableInfo;
import com.nortenor.uclair.draw.bean.multibar.IMultiBarContants;
import com.nortenor.uclair.draw.bean.multibar.MultiBar;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataTagInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarGroupInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTable;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableCellInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableConstants;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendInfo;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.real.TimeTrendCommonRealInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrend;
import com.nortenor.uclair.draw.bean.trend.RealTrendInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrendTagTableInfo;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.runtime.AlarmDataQueue;
import com.nortenor.uclair.runtime.ControlService;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.script.functions.impl.SystemFunctionImpl;
import com.nortenor.uclair.script.functions.mockup.SystemFunctionMockup;
import com.nortenor.uclair.tag.AnalogTag;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MeterPlot;
import org.jfree.chart.plot.ThermometerPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Live beans at run time follow a tag of the project, as HMIRuntimeDrawingView starts them:
 * setScriptEngineManager, then setSystemResourceManager.
 */
public class LiveBeansTest {

	private BeanRuntime runtime;
	/**
	 * Shortcuts to the runtime's tags: level starts at 20 in group plant, and flow starts at 7
	 * with no group.
	 */
	private AnalogTag level;
	private AnalogTag flow;

	@BeforeEach
	public void startRuntime() {
		runtime = new BeanRuntime();
		level = runtime.level;
		flow = runtime.flow;
	}

	@AfterEach
	public void stopRuntime() {
		// Sys is bound on the FunctionManager singleton, which outlives the runtime. Putting the
		// mock back keeps the alarm test's proxy ControlService out of later tests.
		FunctionManager.getInstance().setBindingFunction("Sys", new SystemFunctionMockup());
		runtime.dispose();
	}

	private void start(HMIBean bean) {
		runtime.start(bean);
	}

	private static <T> T find(Container parent, Class<T> type) {
		return BeanRuntime.find(parent, type);
	}

	@Test
	public void gaugesFollowTheTag() {
		Guage guage = new Guage();
		// The gauge and the bar get the tag key through their data info before start, while the
		// meter gets it through setLinkTag.
		guage.getInfo().getDataInfo().setTagKey(level.getKey());
		Bar bar = new Bar();
		bar.getInfo().getDataInfo().setTagKey(level.getKey());
		Meter meter = new Meter();
		meter.setLinkTag(level.getKey());
		start(guage);
		start(bar);
		start(meter);

		// Each bean holds a ChartPanel, and the cast fixes the plot type; dial, thermometer and
		// meter plots each keep a single-value dataset.
		DialPlot dial = (DialPlot) find(guage, ChartPanel.class).getChart().getPlot();
		ThermometerPlot thermometer = (ThermometerPlot) find(bar, ChartPanel.class).getChart().getPlot();
		MeterPlot meterPlot = (MeterPlot) find(meter, ChartPanel.class).getChart().getPlot();
		assertEquals(20.0, dial.getDataset().getValue().doubleValue(), 1e-9);
		assertEquals(20.0, thermometer.getDataset().getValue().doubleValue(), 1e-9);
		assertEquals(20.0, meterPlot.getDataset().getValue().doubleValue(), 1e-9);
		// The meter's back colour is its dial's, under the needle.
		assertEquals(meter.getInfo().getCommonInfo().getBackColor(), meterPlot.getDialBackgroundPaint());

		// The new value is read back with no wait, so the beans update their datasets on the
		// thread that sets the tag.
		level.setRealValue(55, 0);
		assertEquals(55.0, dial.getDataset().getValue().doubleValue(), 1e-9);
		assertEquals(55.0, thermometer.getDataset().getValue().doubleValue(), 1e-9);
		assertEquals(55.0, meterPlot.getDataset().getValue().doubleValue(), 1e-9);

		// After dispose the meter no longer follows the tag.
		meter.dispose();
		level.setRealValue(60, 0);
		assertEquals(55.0, meterPlot.getDataset().getValue().doubleValue(), 1e-9);
	}

	@Test
	public void guageTextureOverTheWriteUtfLimitIsSavedAndReadBack() throws Exception {
		BufferedImage picture = BeanRuntime.noisyPicture();
		GuageGradient texture = new GuageGradient(GuageGradient.TYPE_TEXTURE, Color.RED);
		texture.setTextureImage(picture);
		// The clone is checked as a save and read back. Random noise keeps the texture's encoded
		// form over writeUTF's 65535-byte limit, and pixel (150, 150) lies well past the start of
		// the picture.
		GuageGradient read = (GuageGradient) CloneMaker.clone(texture);
		assertEquals(picture.getRGB(150, 150), read.getTextureImage().getRGB(150, 150));
	}

	@Test
	public void barLinkedByScriptFollowsTheTagOverItsOwnRange() {
		// The tag's maximum is raised to 1000 and the bar is told to use the tag's range, so 500
		// must show in full.
		level.setMaxValue(BigDecimal.valueOf(1000));
		Bar bar = new Bar();
		bar.getInfo().getDataInfo().setUseTagMinMax(true);
		start(bar);
		// The tag is linked after start, as a script would link it, so the tag's range must also
		// be taken at link time.
		bar.setLinkTag(level.getKey());

		level.setRealValue(500, 0);
		ThermometerPlot thermometer = (ThermometerPlot) find(bar, ChartPanel.class).getChart().getPlot();
		assertEquals(500.0, thermometer.getDataset().getValue().doubleValue(), 1e-9);
	}

	@Test
	public void multiBarShowsOneBarPerTag() {
		MultiBar multiBar = new MultiBar();
		MultiBarInfo info = multiBar.getInfo();
		MultiBarGroupInfo group = new MultiBarGroupInfo();
		group.setGroupName("tanks");
		MultiBarDataTagInfo tagInfo = new MultiBarDataTagInfo();
		tagInfo.setTag(level);
		// The tag's maximum and the common maximum are both 100, and the display mode is real, so
		// the dataset is expected to hold the tag value itself.
		tagInfo.setTagMaxValue(BigDecimal.valueOf(100));
		group.getTagList().add(tagInfo);
		info.getDataInfo().getGroupList().add(group);
		info.getCommonInfo().setMaxValue(BigDecimal.valueOf(100));
		info.getCommonInfo().setDisplayMode(IMultiBarContants.DISPLAY_MODE_REAL);
		multiBar.setInfo(info);
		start(multiBar);

		CategoryPlot plot = (CategoryPlot) find(multiBar, ChartPanel.class).getChart().getPlot();
		// The dataset's row key is the tag key and its column key is the group name.
		assertEquals(20.0, plot.getDataset().getValue(level.getKey(), "tanks").doubleValue(), 1e-9);
		level.setRealValue(70, 0);
		assertEquals(70.0, plot.getDataset().getValue(level.getKey(), "tanks").doubleValue(), 1e-9);

		// Once its window is closed the bar no longer hears the tag.
		multiBar.dispose();
		PrintStream console = System.err;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		// After dispose, System.err is captured around the tag change, and anything printed would
		// fail the empty-string check below. The finally block puts the console back even if
		// setRealValue throws.
		System.setErr(new PrintStream(logged, true));
		try {
			level.setRealValue(75, 0);
		} finally {
			System.setErr(console);
		}
		assertEquals("", logged.toString());
	}

	@Test
	public void dynamicTableCellShowsTheTagValue() {
		DynamicTable table = new DynamicTable();
		DynamicTableInfo info = new DynamicTableInfo();
		DynamicTableCellInfo cell = new DynamicTableCellInfo();
		cell.setType(IDynamicTableConstants.TYPE_TAG);
		cell.setTagKey(level.getKey());
		// Cell keys read as row.column, so "0.1" is row 0, column 1, which getCellValue(0, 1)
		// reads below.
		info.getCellTable().put("0.1", cell);
		DynamicTableCellInfo sum = new DynamicTableCellInfo();
		sum.setType(IDynamicTableConstants.TYPE_SPECIAL);
		sum.setSpecialType(IDynamicTableConstants.SPECIAL_TYPE_SUM);
		sum.setSpecialRowColType(IDynamicTableConstants.SPECIAL_TYPE_ROW);
		sum.setStartIndex(1);
		sum.setEndIndex(2);
		info.getCellTable().put("0.2", sum);
		// A fourth column, without header.
		info.getColWidthList().add(IDynamicTableConstants.DEFAULT_WIDTH);
		table.setDynamicInfo(info);
		start(table);
		assertEquals(4, table.getColumnCount());
		// The current value shows from the start.
		assertEquals(20.0, Double.parseDouble(String.valueOf(table.getCellValue(0, 1))), 1e-9);

		level.setRealValue(42, 0);
		assertEquals(42.0, Double.parseDouble(String.valueOf(table.getCellValue(0, 1))), 1e-9);
		// The sum cell adds cells 1 to 2 of its row.
		assertEquals(42.0, ((Number) table.getCellValue(0, 2)).doubleValue(), 1e-9);
	}

	/** Real-time trend settings with the group "tanks", which holds the level tag. */
	private TimeTrendInfo tanksTrendInfo() {
		TimeTrendInfo info = new TimeTrendInfo();
		info.setCommonInfo(new TimeTrendCommonRealInfo());
		TimeTrendGroupInfo group = new TimeTrendGroupInfo();
		group.setGroupName("tanks");
		TimeTrendDataTagInfo tagInfo = new TimeTrendDataTagInfo();
		tagInfo.setTag(level);
		// The group holds the tag object itself rather than its key.
		group.getTagList().add(tagInfo);
		info.getDataInfo().getGroupList().add(group);
		return info;
	}

	@Test
	public void realTimeTrendPlotsTheTagEachTick() throws Exception {
		RealTimeTrend trend = new RealTimeTrend();
		TimeTrendInfo info = tanksTrendInfo();
		// The basic group name is what ties this trend to tanks; the other real-time test hands
		// the group over directly instead.
		info.getDataInfo().setBasicGroupName("tanks");
		trend.setInfo(info);
		// The trend measures its painted plot on each tick, so it is shown as at run time.
		JFrame frame = new JFrame();
		frame.add(trend);
		frame.setSize(500, 400);
		// Showing the frame on the event thread lays out and paints the trend before its timer
		// needs the plot's size.
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		try {
			awaitTrendOfGroupedTag(trend);
		} finally {
			// The frame is disposed even after a failed wait, so no window outlives the test.
			frame.dispose();
		}
	}

	@Test
	public void realTimeTrendShowingAGroupKeepsTheGroupsTags() {
		RealTimeTrend trend = new RealTimeTrend();
		TimeTrendInfo info = tanksTrendInfo();
		TimeTrendGroupInfo group = info.getDataInfo().getGroupList("tanks");
		trend.setInfo(info);
		trend.setDataGroupList(group);
		trend.setDataTagList(group.getTagList());
		// Handing the group's own tag list back to the trend must neither clear nor duplicate it:
		// one tag stays.
		assertEquals(1, group.getTagList().size());
	}

	/** The trend's first series, once its timer has plotted 20 and then 33 of the grouped tag, on its time axis. */
	private void awaitTrendOfGroupedTag(HMIBean trend) throws Exception {
		// Starting the bean begins the trend's timer. The finally block disposes the trend and
		// sets level back to 20, so a second trend in the same test begins from the same value.
		start(trend);
		try {
			XYPlot plot = find((Container) trend, ChartPanel.class).getChart().getXYPlot();
			TimeSeries series = ((TimeSeriesCollection) plot.getDataset(0)).getSeries(0);
			// 20 is the value BeanRuntime set, so the first wait needs no tag change.
			assertTrue(BeanRuntime.awaitPoint(series, 20));
			level.setRealValue(33, 0);
			assertTrue(BeanRuntime.awaitPoint(series, 33));
			// and the newest point is on the time axis
			assertTrue(plot.getDomainAxis().getRange().contains(series.getTimePeriod(series.getItemCount() - 1).getFirstMillisecond()));
		} finally {
			trend.dispose();
			level.setRealValue(20, 0);
		}
	}

	/** With the time line on the newest point, the trend's value table shows the grouped tag at 33. */
	private void assertValueTableShowsGroupedTag(HMIBean trend) {
		XYPlot plot = find((Container) trend, ChartPanel.class).getChart().getXYPlot();
		TimeSeries series = ((TimeSeriesCollection) plot.getDataset(0)).getSeries(0);
		// The value table follows the time line, so the time line is shown (as the tool options
		// allow the value table only with it).
		plot.setDomainCrosshairVisible(true);
		// Level is set back to 20 only after the trend has been disposed, so the newest point is
		// expected to hold 33.
		plot.setDomainCrosshairValue(series.getTimePeriod(series.getItemCount() - 1).getFirstMillisecond());
		JTable table = find((Container) trend, JTable.class);
		// Column 0 shows the tag key, even when a display name is set, and column 2 shows the
		// value at the time line.
		assertEquals(level.getKey(), table.getValueAt(0, 0));
		assertEquals(33.0, table.getValueAt(0, 2));
	}

	/** A real trend of the grouped tag under the given display name, updated every 0.2 s. */
	private RealTrend realTrendOf(String displayName) {
		RealTrend trend = new RealTrend();
		RealTrendInfo info = trend.getRealInfo();
		RealTrendTagTableInfo tagInfo = new RealTrendTagTableInfo();
		tagInfo.setTagName(level.getKey());
		tagInfo.setDisplayName(displayName);
		// The tag goes into the list of the first y axis; the display name is kept apart from the
		// key.
		info.getYAisInfo().getRealTrendTagInfo(info.getYAisInfo().getAxisList().get(0)).getTagList().add(tagInfo);
		info.getXAisInfo().setUpdateTimeType(31);
		info.getXAisInfo().setUpdateTime(0.2);
		trend.setRealInfo(info);
		return trend;
	}

	/** A history trend of the grouped tag under the given display name, updated every 0.2 s. */
	private HistoryTrend historyTrendOf(String displayName) {
		HistoryTrend history = new HistoryTrend();
		HistoryTrendInfo historyInfo = history.getRealInfo();
		HistoryTrendTagTableInfo historyTag = new HistoryTrendTagTableInfo();
		historyTag.setTagName(level.getKey());
		historyTag.setDisplayName(displayName);
		historyInfo.getYAisInfo().getRealTrendTagInfo(historyInfo.getYAisInfo().getAxisList().get(0)).getTagList().add(historyTag);
		historyInfo.getXAisInfo().setUpdateTimeType(31);
		historyInfo.getXAisInfo().setUpdateTime(0.2);
		history.setRealInfo(historyInfo);
		return history;
	}

	@Test
	public void realAndHistoryTrendsPlotAGroupedTagEachTick() throws Exception {
		RealTrend trend = realTrendOf("Level");
		awaitTrendOfGroupedTag(trend);
		assertValueTableShowsGroupedTag(trend);

		// The history trend gets an empty display name, so both a named and an unnamed tag entry
		// are covered.
		HistoryTrend history = historyTrendOf("");
		awaitTrendOfGroupedTag(history);
		assertValueTableShowsGroupedTag(history);
	}

	@Test
	public void realAndHistoryTrendsShowATagWhoseDisplayNameHasADot() throws Exception {
		// The display name holds a dot, yet the plot and value-table checks are the same as for a
		// plain name.
		RealTrend trend = realTrendOf("Level 1.5 m");
		awaitTrendOfGroupedTag(trend);
		assertValueTableShowsGroupedTag(trend);

		HistoryTrend history = historyTrendOf("Level 1.5 m");
		awaitTrendOfGroupedTag(history);
		assertValueTableShowsGroupedTag(history);
	}

	private static AlarmData alarm(String tagId, String group) {
		AlarmData data = new AlarmData();
		data.setTagId(tagId);
		// 90 is only the reported value; the alarm group decides which table lists the alarm.
		data.setTagValue(BigDecimal.valueOf(90));
		// 64: high limit alarm, raised (state 1)
		data.setAlarmType(64);
		data.setAlarmState(1);
		data.setAlarmLevel(1);
		data.setAriseTime(System.currentTimeMillis());
		data.setAlarmGroup(group);
		data.setAlarmMessage(tagId + " high");
		return data;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void alarmTableListsRaisedAlarmsOfItsGroupsAndAcknowledgesThem() {
		final List<AlarmData> acknowledged = new ArrayList<AlarmData>();
		// The dynamic proxy implements ControlService. ackAlarm records the alarms it is given and
		// returns true, and every other call returns false.
		ControlService control = (ControlService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ControlService.class }, (proxy, method, args) -> {
					if ("ackAlarm".equals(method.getName())) {
						acknowledged.addAll((List<AlarmData>) args[0]);
						return true;
					}
					return false;
				});
		// With this Sys function bound, the table's acknowledge reaches the proxy; stopRuntime
		// sets the mock back.
		FunctionManager.getInstance().setBindingFunction("Sys", new SystemFunctionImpl(null, control, "local"));

		CanvasAlarm table = new CanvasAlarm();
		// Only the group filter is set: the state, type, level and color filters stay unset.
		table.getInfo().setFilterGroupList(new ArrayList<String>(Arrays.asList("tanks")));
		start(table);

		AlarmDataQueue queue = runtime.resources.getAlarmDataQueue();
		// put returns true when the queue takes the alarm. The second alarm is in group pumps,
		// outside the table's filter.
		assertTrue(queue.put(alarm(level.getKey(), "tanks")));
		assertTrue(queue.put(alarm(flow.getKey(), "pumps")));

		JTable grid = find(table, JTable.class);
		// Only the tanks alarm passes the group filter, so the grid has one row.
		assertEquals(1, grid.getRowCount());
		assertTrue(table.ackAllData());
		// Acknowledging all covers only the listed rows, so the flow alarm never reaches the
		// control service.
		assertEquals(1, acknowledged.size());
		assertEquals(level.getKey(), acknowledged.get(0).getTagId());
		// The table is disposed before stopRuntime tears down the runtime and its queue.
		table.dispose();
	}
}
