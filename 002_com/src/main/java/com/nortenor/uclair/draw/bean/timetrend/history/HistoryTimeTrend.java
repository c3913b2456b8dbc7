/*
 * Shows stored trend history for a list of tags as a JFreeChart time-series chart inside a Swing
 * panel, with an optional toolbar, value table, group list and a slider that picks one moment on
 * the time axis. The HistoryTrendInfo model drives everything: updateChart and its helpers push
 * colors, X-axis span and format, Y axes, markers and layout into the chart. Data is loaded by
 * createMinuteTrend, createHourTrend or createDayTrend. Each runs an SQL query in a SwingWorker,
 * pre-fills every tag's TimeSeries with empty slots, writes the returned values into matching
 * slots, then calls updateChart(true). setYAxis rebuilds currentTagList, seriesTable, numberaxis
 * and timeSeriesCollections together, and most methods index them by the same tag position. The
 * query methods do nothing until runBean has fetched the "Sql" binding function.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.ui.NormalProgressWindow;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.database.result.DayTrendResult;
import com.nortenor.uclair.database.result.DayTrendResultRecord;
import com.nortenor.uclair.database.result.HourTrendResult;
import com.nortenor.uclair.database.result.HourTrendResultRecord;
import com.nortenor.uclair.database.result.MinuteTrendResult;
import com.nortenor.uclair.database.result.MinuteTrendResultRecord;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.IStoppableBean;
import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTimeTrendToolBarPanel;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTrendCustomizerDialog;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTrendGroupListPanel;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTrendTablePanel;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTrendTagDialog;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.Messages;
import com.nortenor.uclair.draw.bean.trend.IRealTrendConstants;
import com.nortenor.uclair.draw.object.IHistoricalTrend;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.script.functions.ISqlFunction;
import com.nortenor.uclair.script.functions.object.ISqlObject;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYPointerAnnotation;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * Time Trend Graph Panel Bean 
 */
public class HistoryTimeTrend extends JPanel implements HMIDOMStorableBean,IHistoryTrendOperation,IStoppableBean,IHistoricalTrend,ChangeListener,MouseListener,Printable,ComponentListener,ChartMouseListener {

	private static final long serialVersionUID = 1L;
	/**DOM Info Property*/
	private static final String PROP_INFO = "info";
	/**
	 * Milliseconds in a day, an hour and a minute (86400000 = 24*60*60*1000). Span and slider
	 * arithmetic multiplies by these: getSelectTime on an hour trend with slider value 5 adds
	 * 5*3600000 ms to the axis start.
	 */
	private static final long ONE_DAY = 86400000;
	private static final long ONE_HOUR = 3600000;
	private static final long ONE_MIN = 60000;
	
	/**직렬화 버전 아이디*/
	private long serializedVersion;
	/**Real Time Trend Panel 및 Bean을 구성하  Data Model 정보*/
	private HistoryTrendInfo info = null;
	/**Configuration Dialog*/
	private HistoryTrendCustomizerDialog customizerDialog = null;
	/**Real Time Trend Panel의 기능을 제어하는 Tool bar*/
	private HistoryTimeTrendToolBarPanel toolBarPanel = null;
	/**실시간 트랜드 패널의 상단에서 각 태그의 Value 값을 출력하는  Panel*/
	private HistoryTrendTablePanel tableDataPanel = null;
	/**실시간 트랜드 태그 선택 Dialog*/
	private HistoryTrendTagDialog tagDialog = null;
	/**실시간 트랜드를 그래프로 표시하지 않고 리스트로 표시하는  Panel*/
	private HistoryTrendGroupListPanel groupListPanel = null;
	/**실시간 트랜드를 표시하는  Graph Panel*/
	private ChartPanel chartPanel = null;
	/**실시간 트랜드를 출력하는 JFree Chart*/
	private JFreeChart chart;
	/**Trend Table Model에 출력되는 Value를 관리하는 Data Collection*/
	private TimeSeriesCollection[] timeSeriesCollections;
	/**Script Manager*/
	private EngineManager engineManager;
	/**Bean의 실행 및 Resource Manager*/
	private SystemResourceManager resourceManager;
	/**실시간 트랜드에 선언되는  Y axis 정보*/
	private NumberAxis[] numberaxis = null;
	/**실시간 트랜드에  TAG List*/
	private LinkedList<HistoryTrendDataTagInfo> currentTagList = null;
	/**실시간 트랜드에 관리되는  Series 정보*/
	private Hashtable <String,TimeSeries> seriesTable = null;
	/**동적인 Layout 설정을 위한 Panel*/
	private JPanel innerPanel = null;
	/** chartPanel 을 포함하고 있는 Panel */
	private JPanel chartParentPanel = null;
	/** 최종 트랜드 Layout 을 Display 하는  Panel*/
	private JPanel layOutChartPanel = null;
	/**Slider Ruler*/
	private JSlider rangeSlider = null;
	/**Slider Label*/
	private JLabel rangeLabel = null;
	/**Slider를 출력하는  Panel*/
	private JPanel rangePanel = null;
	/**Slider 이동시 툴팁 생성*/
	private JToolTip tip = null;
	/**Slider 이동시 현재 시간 값을 보여줌*/
	private Popup tipPopup = null;
	/**표시되는  Table Model 의 Layout*/
	private GridBagConstraints tablePanelLayout = null;
	/**표시되는  Slider 의 Layout*/
	private GridBagConstraints rangeLayout = null;
	/**ScrollBar 의 Layout*/
	private GridBagConstraints scrollBarLayout = null;
	/**실시간 트랜드에 표시되는  X 축의 날짜 형식*/
	private SimpleDateFormat formatter = null;
	/**Database 연동을 위한 FunctionManager*/
	private ISqlFunction function = null;
	/**Database 조회 결과*/
	private Result result = null;
	/**Database 연동을 위한   Sqler */
	private ISqlObject sqler = null;
	/**Database 에서 조회하는  SQL 문의 Date 형식*/
	private transient SimpleDateFormat sqlFormatter = new SimpleDateFormat("yyyyMMdd");
	/**Database 에서 조회하는  SQL 문의 Date 형식*/
	private transient SimpleDateFormat sqlDayFormatter = new SimpleDateFormat("yyyyMM");
	/**Slider 이동시 표시되는  Tip 정보*/
	private transient SimpleDateFormat tipFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	/**사용자가 체크한 태그 정보를 Index Type으로 관리하는  Map 정보*/
	private Hashtable <String,Integer> selectTagTable = null;
	/**DB 조회시 진행 상태를 표시하는  ProgressBar*/
	private NormalProgressWindow progressWindow = null;
	/**표시 기간의 시간/일 단위 갯수*/
	private int timeValue = 0;
	/** 현재 변경된 Y-Axis 값*/
	private BigDecimal minSize = BigDecimal.ZERO;
	/**
	 * Y range used by setYAxisTick when one axis with a fixed range is shown. initYAxisRangeSize
	 * resets both from the tag limits. setValueMaxRange, setValueMinRange and the setYAxis*Value
	 * setters overwrite them, and getYAxisMinValue/getYAxisMaxValue report them.
	 */
	private BigDecimal maxSize = BigDecimal.ONE;
	
	/**
	 * 실시간 트랜드 Panel 의 생성자
	 */
	public HistoryTimeTrend() {
		super();
		info = new HistoryTrendInfo();
		currentTagList = new LinkedList <HistoryTrendDataTagInfo>();
		seriesTable = new Hashtable <String,TimeSeries> ();
		
		// initialize ends in updateChart, which reads info.getCommonInfo() at once, so the common
		// info must be attached before initialize runs.
		info.setCommonInfo(new HistoryTrendCommonInfo());
		// Each sub-panel receives this panel. All three must exist before initialize, because
		// updateChart calls into tableDataPanel, toolBarPanel and groupListPanel during
		// construction.
		toolBarPanel  = new HistoryTimeTrendToolBarPanel(this);
		tableDataPanel = new HistoryTrendTablePanel(this);
		groupListPanel = new HistoryTrendGroupListPanel(this);
		
		// refreshLayout uses innerPanel in layout codes 5 and 10 to stack the table and toolbar
		// into a single BorderLayout edge, which holds only one component.
		innerPanel  = new JPanel();
		innerPanel.setLayout(new BorderLayout());
		
		initialize();
	}
	
	/**
	 * 실시간 트랜드에 생성되는  각종 Component 를 초기화 하고 화면에 출력함.
	 */
	private void initialize() {
		// layOutChartPanel holds the slider row in grid row 0 and the chart in row 1.
		// chartParentPanel wraps it with 5-pixel insets, so the grey line border sits inside a
		// white margin.
		layOutChartPanel = new JPanel();
		layOutChartPanel.setLayout(new GridBagLayout());
		layOutChartPanel.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaptionText, 2));
		layOutChartPanel.setBackground(Color.WHITE);
		
		chartParentPanel = new JPanel();
		chartParentPanel.setLayout(new GridBagLayout());
		chartParentPanel.setBackground(Color.WHITE);
		
		// The 0..1000 range is only a starting value. The createDefault*Series methods later set
		// the maximum to the number of time slots minus one, so each step is one slot: a minute,
		// an hour or a day. Key events are swallowed, so the knob moves only with the mouse.
		// mouseReleased is the only handler that moves the crosshair and updates the tag values.
		rangeSlider =  new JSlider(0,1000,0) {
			/**키보드 입력 무시*/
			@Override
			protected void processKeyEvent(KeyEvent e) {
				
			}
		};
		
		rangeSlider.setBackground(Color.WHITE);
		rangeSlider.setPaintTicks(true);
		rangeSlider.setMajorTickSpacing(10);
		// This panel handles both events. stateChanged updates the table time and tooltip on every
		// value change; mouseReleased snaps the crosshair to a data slot.
		rangeSlider.addChangeListener(this);
		rangeSlider.addMouseListener(this);
		// This overrides the setPaintTicks(true) a few lines up, so no tick marks are drawn even
		// though a spacing of 10 is set.
		rangeSlider.setPaintTicks(false);				
		
		// One tooltip component is built here and reused. stateChanged only changes its text and
		// wraps it in a new Popup each time.
		tip = createToolTip();
		tip.setBackground(new Color(255,255,218));
		tip.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		tip.setFont(ITimeTrendContants.DEFAULT_TIPFONT);
		
		GridBagConstraints layOutChartPanelLayout = new GridBagConstraints();
		layOutChartPanelLayout.gridx = 0;
    	layOutChartPanelLayout.weighty = 1;
    	layOutChartPanelLayout.weightx = 1;
    	layOutChartPanelLayout.fill = GridBagConstraints.BOTH;
    	layOutChartPanelLayout.gridy = 0;
		layOutChartPanelLayout.insets = new Insets(5,5,5,5);
		
		// tablePanelLayout places the chart, not the table, in row 1 of layOutChartPanel with full
		// weight in both directions, so the chart takes all spare space. rangeLayout puts the
		// slider row in row 0, filling only horizontally. refreshLayout reuses both when it
		// re-adds these components.
		tablePanelLayout = new GridBagConstraints();
		tablePanelLayout.gridx = 0;
		tablePanelLayout.weighty = 1;
		tablePanelLayout.weightx = 1;
		tablePanelLayout.fill = GridBagConstraints.BOTH;
		tablePanelLayout.gridy = 1;
		tablePanelLayout.insets = new Insets(5,5,5,5);
		
		rangeLayout = new GridBagConstraints();
		rangeLayout.gridx = 0;
		rangeLayout.fill = GridBagConstraints.HORIZONTAL;
		rangeLayout.gridy = 0;
		
		scrollBarLayout = new GridBagConstraints();
		scrollBarLayout.gridx = 0;
		scrollBarLayout.fill = GridBagConstraints.HORIZONTAL;
		scrollBarLayout.gridy = 2;
		
		
		// With a null dataset the chart starts with no series. setYAxis later attaches one dataset
		// per renderer slot.
		createChart(null);
		chartPanel = new ChartPanel(chart);
		// Mouse zooming and the right-click menu are off. The visible span comes only from
		// setXAxisDisplayTime and from zoomIn/zoomOut, which query the database again.
		chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);
		chartPanel.setPopupMenu(null);
		// A ChartPanel larger than its maximum draw size renders at that size and scales the
		// result. Raising both limits to 65535 lets the chart draw at the panel's real size. Below
		// 120 pixels it is drawn at 120 and scaled down.
		chartPanel.setMaximumDrawHeight(65535);
		chartPanel.setMaximumDrawWidth(65535);
		chartPanel.setMinimumDrawWidth(120);
		chartPanel.setMinimumDrawHeight(120);
		chartPanel.addChartMouseListener(this);
		setSize(300,200);
		setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		rangePanel = new JPanel();
		rangePanel.setLayout(new GridBagLayout());
		// rangePanel's resize events reach componentResized, which widens rangeLabel so the slider
		// starts where the plot's data area starts.
		rangePanel.addComponentListener(this);
		rangePanel.setBackground(Color.WHITE);
		
		GridBagConstraints rangePanelGridBagConstraints = new GridBagConstraints();
		rangePanelGridBagConstraints.gridx = 0;
		rangePanelGridBagConstraints.gridy = 0;
		
		GridBagConstraints rangeSliderGridBagConstraints = new GridBagConstraints();
		rangeSliderGridBagConstraints.gridx = 1;
		rangeSliderGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		rangeSliderGridBagConstraints.weightx = 1.0;
		rangeSliderGridBagConstraints.anchor = GridBagConstraints.WEST;
		rangeSliderGridBagConstraints.gridy = 0;
		rangeSliderGridBagConstraints.insets = new Insets(0,8,0,8);
		
		rangeLabel = new JLabel();
		rangeLabel.setBackground(Color.WHITE);
		// rangeLabel carries no text. It is a spacer in column 0 whose preferred width, set in
		// componentResized, matches the space the Y axis takes left of the data area.
		rangePanel.add(rangeLabel,rangePanelGridBagConstraints);
		rangePanel.add(rangeSlider,rangeSliderGridBagConstraints);
		layOutChartPanel.add(rangePanel,rangeLayout);
		
		layOutChartPanel.add(chartPanel,tablePanelLayout);
		chartParentPanel.add(layOutChartPanel,layOutChartPanelLayout);
		
		add(chartParentPanel,BorderLayout.CENTER);
		
		// Applies the default model once so axes, colors and layout exist before any data loads.
		// The panel's own resize listener is added only afterwards, once every component it
		// touches exists.
		updateChart(info);
		
		addComponentListener(this);
	}

	/**
	 * JFree Chart 생성
	 * @param xYDataset 생성할 JFreeChart 의 차트와 관련된 정보를 보관하는 DataSet
	 */
	private void createChart(final XYDataset xYDataset) {
		// The arguments are: no title or axis labels, a legend (removed on the next line),
		// tooltips on, URLs off.
		chart = ChartFactory.createTimeSeriesChart(null, null, null, xYDataset, true, true, false);   
		chart.removeLegend();
		
		XYPlot localXYPlot = (XYPlot)chart.getPlot();
		localXYPlot.setDomainCrosshairStroke(new BasicStroke(2.0F));
		localXYPlot.setBackgroundPaint(Color.WHITE);
		localXYPlot.setDomainCrosshairVisible(false);
		localXYPlot.setRangeCrosshairVisible(false);
		
		DateAxis dateAxis = (DateAxis)localXYPlot.getDomainAxis();
		// With a fixed auto range, the date axis shows a window of that many milliseconds ending
		// at the latest data point. ONE_MIN is replaced by setXAxisDisplayTime as soon as a model
		// is applied.
		dateAxis.setAutoRange(true);
		dateAxis.setFixedAutoRange(ONE_MIN);
		
		ValueAxis valueAxis = localXYPlot.getRangeAxis();
		// This 0..300 range lasts only until setYAxis installs new NumberAxis objects for the
		// tags.
		valueAxis.setRange(0,300.0D);
		valueAxis.setTickLabelsVisible(true);
		
		DateAxis dateaxis = (DateAxis)localXYPlot.getDomainAxis();
		// The first entry of DISPLAY_TIMEPATTERNS formats tick labels until setXAxisDisplayFormat
		// applies the model's format.
		SimpleDateFormat dateformat = new SimpleDateFormat(IRealTrendConstants.DISPLAY_TIMEPATTERNS[0]);
		
		dateaxis.setDateFormatOverride(dateformat);
	}

	/**
	 * Real Time Trend Panel Bean 을 Page 에 Load 할때 Resource 및 각종변수를 초기화 함. 
	 */
	public void runBean() {
		// setTrendModelList returns early unless a customizer dialog exists, so on the first run
		// it only resolves resourceManager.
		setTrendModelList();
		
		// Every create*Trend method checks this function first. A query started before this
		// assignment loads nothing.
		function = (ISqlFunction) FunctionManager.getInstance().getBindingFunction("Sql");
		
		/**Model 정보가 없을때*/
		if(null == info) {
			return;
		}
		
		/**Database 로 부터 데이터 조회*/
		showCreateTrend();
		
		/**태그 Index Map 생성*/
		initSelectTagTable(currentTagList);
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.IStoppableBean#stopBean()
	 */
	public void stopBean() {
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.IStoppableBean#dispose()
	 */	
	public void dispose(){
		
		// Only references are dropped: components stay in the Swing tree and nothing is closed.
		// Any method that later reads one of these fields throws NullPointerException, so this
		// call has to come last.
		info = null;
		engineManager = null;
		resourceManager = null;
		customizerDialog = null;
		toolBarPanel = null;
		tableDataPanel = null;
		tagDialog = null;
		groupListPanel = null;
		chartParentPanel = null;
		layOutChartPanel = null;
		rangeSlider = null;
		rangeLabel = null;
		rangePanel = null;
		tip = null;
		tipPopup = null;
		innerPanel = null;
		function = null;
		result = null;
		sqler = null;
		sqlFormatter = null;
		sqlDayFormatter = null;
		tipFormat = null;
		selectTagTable = null;
		progressWindow = null;
		tablePanelLayout = null;
		rangeLayout = null;
		scrollBarLayout = null;
		formatter = null;
		chartPanel = null;
		chart = null;
		timeSeriesCollections = null;
		numberaxis = null;
		currentTagList = null;
		seriesTable = null;
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.HMIDOMStorableBean#setScriptEngineManager(com.nortenor.uclair.script.EngineManager)
	 */
	public void setScriptEngineManager(EngineManager engineManager) {
		this.engineManager = engineManager;
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.IActiveBeanChild#setSystemResourceManager(com.nortenor.uclair.common.SystemResourceManager)
	 */
	public void setSystemResourceManager(SystemResourceManager resourceManager) {
		this.resourceManager = resourceManager;
		
		/**Design Time 이 아닌 경우 */
		if(!Beans.isDesignTime()) {
			// Outside design time, setting the resource manager is what starts the bean: runBean
			// fetches the SQL function and queries the database. In a visual builder nothing is
			// loaded.
			runBean();
		}
	}
	
	/**
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(final ObjectInput objectinput) throws IOException, ClassNotFoundException {
		// Stream layout: a long format version, a boolean "model present" flag, then the
		// HistoryTrendInfo object. Only version 1 is read. Any other version leaves the current
		// model untouched without reading further.
		serializedVersion = objectinput.readLong();

		if (serializedVersion == 1L) {
			Boolean ishData = Boolean.valueOf(objectinput.readBoolean());

			if (ishData.booleanValue()) {
				info = (HistoryTrendInfo) objectinput.readObject();
				updateChart(info);
			}
		}
	}

	/**
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(final ObjectOutput objectoutput) throws IOException {
		// Mirrors readExternal: version 1, the presence flag, then the model.
		objectoutput.writeLong(1L);

		Boolean ishData = Boolean.valueOf(info != null);
		objectoutput.writeBoolean(ishData.booleanValue());

		if (ishData.booleanValue()) {
			// The group list font lives on the panel at runtime, so it is copied into the model
			// just before writing to be saved with it.
			info.setGroupListFont(groupListPanel.getFont());
			objectoutput.writeObject(info);
		}
	}

	/**
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.HMIDOMStorableBean#read(org.jhotdraw.xml.DOMInput)
	 */
	public void read(final DOMInput domInput) throws IOException {
		// In the DOM form the model sits inside an "info" element. setInfo reapplies it to the
		// chart.
		domInput.openElement(PROP_INFO);
		setInfo((HistoryTrendInfo) domInput.readObject());
		domInput.closeElement();
	}

	/**
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.HMIDOMStorableBean#write(org.jhotdraw.xml.DOMOutput)
	 */
	public void write(final DOMOutput domOutput) throws IOException {
		domOutput.openElement(PROP_INFO);
		domOutput.writeObject(info);
		domOutput.closeElement();
	}
	
	/**
	 * 데이터 모델 반환
	 * @return 데이터 모델
	 */
	public HistoryTrendInfo getInfo() {
		return info;
	}

	/**
	 * 데이터 모델 설정
	 * @param info 데이터 모델
	 */
	public void setInfo(HistoryTrendInfo info) {
		// updateChart reads the field, not its argument, so a null model here fails with
		// NullPointerException on the next line.
		this.info = info;

		/**Model 정보 갱신*/
		updateChart(this.info);
	}

	/**
	 * 설정창 표시
	 * @param info 데이터 모델
	 */
	public void openCustomizer(HistoryTrendInfo info) {
		/**설정창이 생성되지 않은경우*/
		if(null == customizerDialog) {
			// The dialog is created on first use without an owner and then reused. setObject links
			// it to this panel each time it is opened, and nothing happens while it is already
			// visible.
			customizerDialog = new HistoryTrendCustomizerDialog();
		}
		
		/**설정창이 열려 있지 않은경우*/
		if(!customizerDialog.isVisible()) {
			customizerDialog.setObject(this);
			customizerDialog.setVisible(true);
		}
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.timetrend.history.IHistoryTrendOperation#setBarVisible(boolean)
	 */
	public void setBarVisible(boolean isUse) {
		/**Tool Bar 생성*/
		if(null == toolBarPanel) {
			toolBarPanel	= new HistoryTimeTrendToolBarPanel(this);
		}
	}
	
	/**
	 * Model 정보 갱신
	 * @param isReloadData 데이터 재조회 여부
	 */
	private void updateChart(boolean isReloadData) {
		
		/*전체 표시 시간*/
		setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
		
		/**xAxisformat TypeString,grid Count,Type*/
		setXAxisDisplayFormat(info.getCommonInfo().getFormat(),info.getCommonInfo().getGridWidth(),info.getCommonInfo().getDisplayTimeType());
		
		// After a fresh query (true), axes are rebuilt only for per-tag axes or an auto-ranged
		// single axis; a single fixed axis keeps the minSize/maxSize the user may have set. When a
		// tag is shown or hidden (false), a single fixed axis is redrawn from minSize/maxSize, and
		// every other case takes its ranges from the tag limits again.
		if(isReloadData) {
			/**자동설정이 아닌경우*/
			if(!info.getDataInfo().isSingleAxis() || info.getDataInfo().isVariableAxis()) {
				/**Y Axis 범위 설정*/
				setChartRange(currentTagList);
				
				/**Tick 설정*/
				setTick(info.getCommonInfo().getGridHeight());
			}
		} else {
			if(info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis()) {
				/**Y Axis 설정*/
				setYAxisTick();	
			} else {
				/**Y Axis 범위 설정*/
				setChartRange(currentTagList);
				
				/**Tick 설정*/
				setTick(info.getCommonInfo().getGridHeight());
			}
		}
		
		/** 테이블 정보 Update */
		tableDataPanel.setDataInfo(info.getDataInfo());

		/**Component 의 Resize 처리시 Slider가 발생하는 현상을 방지*/
		setResizeComponentSize();
		
		/**트랜드 정보 로드 */
		componentResized(null);
		// Returns the slider to the first slot after each reload or visibility change, so the
		// chosen time never points past the new data. When the value was not already 0, this fires
		// stateChanged, which refreshes the table time and tooltip text.
		rangeSlider.setValue(0);
		
		/**Tip 이 보이는경우 숨김*/
		if(tipPopup != null) {
			tipPopup.hide();
		}
	}
	
	/**
	 * Model 정보 갱신
	 * @param trendModel 데이터 모델
	 */
	public void updateChart(HistoryTrendInfo trendModel) {
		// Applies the whole stored model to the chart: colors, X span and format, Y axes from the
		// chosen group, markers, grid color, layout, fonts and ticks. The trendModel argument is
		// not read; the info field is used throughout.
		if(info.getCommonInfo() instanceof HistoryTrendCommonInfo) {
			setCommonHistoryInfo(info.getCommonInfo());
		}
		
		/*앞 배경 색*/
		setChartColor(info.getCommonInfo().getBackColor());
		
		/**뒷 배경 색*/
		setGraphColor(info.getCommonInfo().getGraphColor());

		/*전체 표시 시간*/
		createTimeValue();
		
		/**xAxisformat TypeString,grid Count,Type*/
		setXAxisDisplayFormat(info.getCommonInfo().getFormat(),info.getCommonInfo().getGridWidth(),info.getCommonInfo().getDisplayTimeType());
		// The format call above and this range call both use timeValue for month and year spans,
		// so createTimeValue must run first. For example, a one-month span starting in a 30-day
		// month gives timeValue 30 and a fixed range of 30*86400000 ms.
		setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
		tableDataPanel.setLabelString("time display");
		tableDataPanel.setDataInfo(info.getDataInfo());
		
		/**태그 리스트 정보로 리스트 생성*/		
		if(info.getDataInfo().getDisplayType() == 0) {
			if(null != info.getDataInfo().getBasicGroupName()) {
				HistoryTrendGroupInfo gl = info.getDataInfo().getGroupList(info.getDataInfo().getBasicGroupName());
				if(null != gl) {
					LinkedList<HistoryTrendDataTagInfo> tagList = gl.getTagList();
					if(tagList.size()<=0) {
						return;
					}
					
					tableDataPanel.setDataTagList(tagList);		
					setYAxis(tagList);
				} else {
					// This fallback needs at least one group in the model; with an empty group
					// list get(0) throws.
					setYAxis(info.getDataInfo().getGroupList().get(0).getTagList());
				}
			}
		} else {
			// In list mode, group 0 must exist and hold at least one tag. Otherwise the method
			// returns before the layout step, so the group list is not shown either.
			if(info.getDataInfo().getGroupList().size()<=0) {
				return;
			}
			
			if(info.getDataInfo().getGroupList().get(0).getTagList().size()<=0) {
				return;
			}
			
			tableDataPanel.setDataTagList(info.getDataInfo().getGroupList().get(0).getTagList());			
			setYAxis(info.getDataInfo().getGroupList().get(0).getTagList());
		}
		
		/**Mark Values*/
		setMarkValues();
		
		/**schedule grid color*/
		setGridColor(info.getCommonInfo().getGridColor());
		
		/**Font 정보 설정*/
		groupListPanel.setFont(info.getGroupListFont());

		/**Panel 정보 설정*/
		if(info.getDataInfo().getDisplayType()==0) {
			// Display type 0 gets the chart layout, 1 the group list. Any other value leaves the
			// panel's current contents.
			setLayoutPanel();
		} else if(info.getDataInfo().getDisplayType()==1) {
			showGroupListPanel();
		}
		
		/**chartLabelFont 설정*/
		setChartLabelFont();
		
		/**Tick 설정*/
		setTick(info.getCommonInfo().getGridHeight());
		
		/**트랜드 타입에 따라 ToolBar 컴포넌트 활성화 설정*/
		if(info.getCommonInfo().getTrendType() == ITimeTrendContants.TREND_DAY_CYCLE) {
			// Day-cycle trends turn toolbar controls off through setComponentEnable(false); minute
			// and hour trends turn them on.
			toolBarPanel.setComponentEnable(false);
		} else {
			toolBarPanel.setComponentEnable(true);
		}
		
		/**Y 축 최소/최대값 초기화*/
		initYAxisRangeSize();
		
		/**트랜드 정보 로드 */
		componentResized(null);
	
		// The size buttons are enabled only for one axis with a fixed range, the only case in
		// which setYAxisTick draws from minSize/maxSize.
		toolBarPanel.setEnableSizeButton(info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis());
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.timetrend.history.IHistoryTrendOperation#setTrendModelList()
	 */
	public void setTrendModelList() {
		/**ResourceManager 가 설정되지 않은경우*/
		if(null == resourceManager) {
			// If no manager was injected, the shared instance is used and kept in the field. With
			// neither, nothing is done.
			resourceManager 	= SystemResourceManager.getInstance();
			if(null == resourceManager ){
				return;
			}
		}
		
		/**config Dialog 가 생성되지 않은경우*/
		if(null == customizerDialog) {
			// The collection map is pushed only into a dialog that already exists.
			// showCusomizerDialog creates the dialog before calling this method.
			return;
		}
		
		Map <String,List<TrendDataCollection>> collectionMap = resourceManager.getTrendCollections();
		if(null != collectionMap) {
			customizerDialog.setTrendModelList(collectionMap);
		}	
	}
	
	/**
	 * 데이터 모델 갱신
	 * @param info 실시간 트랜드 데이터 모델
	 */
	public void updateChartData(HistoryTrendInfo info,boolean isStaticTrend) {
		/**Y Axis 범위 설정*/
		setChartRange(currentTagList);
		
		/**Tick 설정*/
		setTick(this.info.getCommonInfo().getGridHeight());
		
		// Y ranges and ticks above come from the current tag limits. The size buttons follow the
		// single-fixed-axis rule, and initYAxisRangeSize then resets minSize/maxSize to the new
		// limits, discarding earlier manual bounds.
		toolBarPanel.setEnableSizeButton(this.info.getDataInfo().isSingleAxis() && !this.info.getDataInfo().isVariableAxis());
		
		initYAxisRangeSize();
	}
	
	/**
	 * JFreeChart Renderer 와 관련된 정보를 갱신
	 * @param info 실시간 트랜드 데이터 모델
	 */
	public void updateChartCommon(HistoryTrendInfo info,boolean isNewRealTrend) {
		// setChartRenderer installs new renderers, and these start with every series visible.
		// updateTagVisible must therefore run after it in both branches to hide tags missing from
		// selectTagTable.
		if(this.info.getCommonInfo() instanceof HistoryTrendCommonInfo) {
			setCommonHistoryInfo(this.info.getCommonInfo());
		}
		
		/**Renderer 설정*/
		setChartRenderer();
		
		/*앞 배경 색*/
		setChartColor(this.info.getCommonInfo().getBackColor());
		
		/**뒷 배경 색*/
		setGraphColor(this.info.getCommonInfo().getGraphColor());
		
		/**schedule grid color*/
		setGridColor(this.info.getCommonInfo().getGridColor());
		
		// With isNewRealTrend the data is queried again. showCreateTrend waits on the modal
		// progress window, so updateTagVisible runs once that window closes. Otherwise only the X
		// span, visibility, Y axes and tick format are reapplied to the existing data.
		if(isNewRealTrend) {
			/**데이터 재조회*/
			showCreateTrend();
			
			/**Renderer visible 설정*/
			updateTagVisible();
		} else {
			/*전체 표시 시간*/
			setXAxisDisplayTime(this.info.getCommonInfo().getDisplayTime());
			
			/**Renderer visible 설정*/
			updateTagVisible();
			
			if(this.info.getDataInfo().isSingleAxis() && !this.info.getDataInfo().isVariableAxis()) {
				/**Y Axis 설정*/
				setYAxisTick();	
			} else {
				/**Y Axis 범위 설정*/
				setChartRange(currentTagList);
				
				/**Tick 설정*/
				setTick(this.info.getCommonInfo().getGridHeight());	
			}

			/**xAxisformat TypeString,grid Count,Type*/
			setXAxisDisplayFormat(this.info.getCommonInfo().getFormat(),this.info.getCommonInfo().getGridWidth(),this.info.getCommonInfo().getDisplayTimeType());
		}

		/**Component 배치*/
		setLayoutPanel();
		
		/**글자 표시크기 설정*/
		setChartLabelFont();
	}

	/**
	 * Renderer visible 설정
	 */
	private void updateTagVisible() {
		// selectTagTable exists only after initSelectTagTable or setSelectTagItemIndex has run.
		// Before that no visibility is changed.
		if(null == selectTagTable) {
			return;
		}
		
		// A tag in selectTagTable is shown at its stored index; any other tag is hidden at its
		// list position. isChartUpdate is false, so updateChart does not run once per tag.
		for(int i=0; i<currentTagList.size(); i++) {
			String key = currentTagList.get(i).getTag().getKey();
			if(null != selectTagTable.get(key)) {
				setSelectTagItemIndex(key,selectTagTable.get(key),true,false);
			} else {
				setSelectTagItemIndex(key,i,false,false);
			}
		}
	}

	/**
	 * Renderer 설정
	 */
	public void setChartRenderer() {
		XYPlot localXYPlot = (XYPlot)chart.getPlot();
		
		// A single axis uses one renderer whose series index equals the tag position. Per-tag axes
		// use one renderer per slot, each drawing series 0 of its own dataset. The model's type
		// string picks a line, area or step renderer by matching the first three TYPECOMBO_ITEMS.
		if(this.info.getDataInfo().isSingleAxis()) {
			
			AbstractXYItemRenderer abstractxyitemrenderer = null;
			
			/*renderer*/
			if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[0])) {
				abstractxyitemrenderer = new StandardXYItemRenderer();
			} else if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[1])) {
				abstractxyitemrenderer = new XYAreaRenderer();
			} else if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[2])) {
				abstractxyitemrenderer = new XYStepRenderer();
			}
			
			/**기본 컬러*/
			Color [] colors = null;
			
			/**테이블에 설정된 색 사용*/
			if(null != tableDataPanel) {
					// Color priority: colors currently shown in the table panel, then the model's
					// default color array, then each tag's own line color when neither array
					// exists.
					colors = tableDataPanel.getCurrentTableColor();
			}
			
			/**기본 컬러*/
			if(null == colors) {
				colors = this.info.getDataInfo().getColor();
			}
	
			/**색설정*/
			for(int i=0; i<currentTagList.size(); i++) {
				HistoryTrendDataTagInfo tagMode = currentTagList.get(i);
				
				if(null!=tagMode) {
					/**색설정*/
					if(null != colors) {
						// The color array is read at the tag's position, so it needs an entry for
						// every tag. A null entry is drawn black.
						Color color = colors[i];
						
						if(null == color) {
							color = Color.BLACK;
						}
						abstractxyitemrenderer.setSeriesPaint(i,color);
					} else {
						abstractxyitemrenderer.setSeriesPaint(i,tagMode.getTagLineColor());
					}

					/**선설정*/
					abstractxyitemrenderer.setSeriesStroke(i,new BasicStroke(tagMode.getTagLineSize(),BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
				}
			}
			
			localXYPlot.setRenderer(abstractxyitemrenderer);
		} else {
			// Builds a replacement renderer for each tag with the same type, color and stroke
			// rules as the single-axis branch.
			for(int i=0; i<currentTagList.size(); i++) {
				HistoryTrendDataTagInfo tagMode = currentTagList.get(i);
				
				if(null != tagMode) {
					AbstractXYItemRenderer abstractxyitemrenderer = null;
					
					/*renderer*/
					if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[0])) {
						abstractxyitemrenderer = new StandardXYItemRenderer();
					} else if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[1])) {
						abstractxyitemrenderer = new XYAreaRenderer();
					} else if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[2])) {
						abstractxyitemrenderer = new XYStepRenderer();
					}
					
					/**기본 컬러*/
					Color [] colors = tableDataPanel.getCurrentTableColor();
					
					/**기본 컬러*/
					if(null == colors) {
						colors = this.info.getDataInfo().getColor();
					}
					
					/**사용자 지정 색*/
					if(null != colors) {
						Color color = colors[i];
						
						if(null == color) {
							color = Color.BLACK;
						}
						abstractxyitemrenderer.setSeriesPaint(0,color);
					} else {
						abstractxyitemrenderer.setSeriesPaint(0,tagMode.getTagLineColor());
					}
					
					/**선설정*/
					abstractxyitemrenderer.setSeriesStroke(0,new BasicStroke(tagMode.getTagLineSize(),BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
					
					// Only slots that already have a renderer, as set up by setYAxis, are
					// replaced. Slots left empty stay empty.
					if(null != localXYPlot.getRenderer(i)) {
						localXYPlot.setRenderer(i, abstractxyitemrenderer);
					}
				}
			}
		}
	}
	
	/**
	 * 공통 정보 설정 (처리 없음)
	 * @param commonInfo 공통 정보
	 */
	private void setCommonHistoryInfo(HistoryTrendCommonInfo commonInfo) {
		
	}
	
	/**
	 * 실시간 트랜드 XYPlot 의 배경색 설정
	 * @param color 배경색
	 */
	public void setChartColor(Color color)
    {
        // Paints the chart's outer background, around the plot. The plot area itself is colored by
        // setGraphColor. A null color gives white.
        if(color != null)
            chart.setBackgroundPaint(color);
        else
            chart.setBackgroundPaint(Color.WHITE);
    }

	/**
	 * 실시간 트랜드 XYPlot 의 뒷 배경색 설정
	 * @param color 뒷 배경색
	 */
	public void setGraphColor(Color color) {
		XYPlot localXYPlot = (XYPlot)chart.getPlot();
		
		if(localXYPlot != null) {
			if(null != color)  {
				localXYPlot.setBackgroundPaint(color);
			} else {
				localXYPlot.setBackgroundPaint(Color.WHITE);
			}
		}
	}

	/**
	 * 실시간 트랜드 XYPlot 의 X Axis 의 방향 설정
	 * @param i 방향
	 */
	public void setChartDirection(int i) {
		XYPlot localXYPlot = (XYPlot)chart.getPlot();
	
		if(localXYPlot != null) {
			ValueAxis valueaxis = localXYPlot.getDomainAxis();
			
			// Only codes 25 and 26 are handled: 25 inverts the time axis and 26 restores it. Any
			// other code leaves the axis as it is.
			switch(i) {
			/**오른 방향*/
			case 25:
				valueaxis.setInverted(true);
				break;
				/**왼쪽 방향*/
			case 26:
				valueaxis.setInverted(false);
				break;
			}
		}
	}

	/**
	 * X Axis title 의 포멧설정
	 * @param xAxisFormat X axis 설정
	 * @param gridCount 실시간 트랜드 표시 갯수
	 * @param type Type
	 */
	public void setXAxisDisplayFormat(String xAxisFormat,int gridCount,int type) {
		// The tick step is the whole span divided by gridCount, in the next finer unit, using
		// integer division. Seconds 60 with grid 6 gives 10000 ms. Hours 3 with grid 6 gives
		// 3*60/6 = 30 minutes. Days 7 with grid 7 gives 24 hours. A result of 0, when the span has
		// fewer units than grid lines, keeps the previous tick unit.
		XYPlot localXYPlot = (XYPlot)chart.getPlot();
		DateAxis dateaxis = (DateAxis)localXYPlot.getDomainAxis();
		DateTickUnit dateTickUnit = null;
		
		/**SimpleDateFormat 생성*/
		if(null == formatter) {
			// The formatter is created once and then repatterned. applyPattern runs outside the
			// try below, so an invalid pattern throws IllegalArgumentException to the caller.
			formatter = new SimpleDateFormat(xAxisFormat);
		} else {
			formatter.applyPattern(xAxisFormat);
		}
		
		// A gridCount of 0 raises ArithmeticException. The catch prints it, and the tick unit
		// stays unchanged while the new format is still applied below.
		try {
			if(type == ITimeTrendContants.DISPLAY_TIME_SEC) {
				int millisecond =  info.getCommonInfo().getDisplayTime()*1000/gridCount;
				
				if(millisecond !=0 ) {
					dateTickUnit = new DateTickUnit(DateTickUnit.MILLISECOND, millisecond,formatter);
				}
			} else if(type == ITimeTrendContants.DISPLAY_TIME_MIN)  {
				int second =  info.getCommonInfo().getDisplayTime()*60/gridCount;
				
				if(second !=0 ) {
					dateTickUnit = new DateTickUnit(DateTickUnit.SECOND, second,formatter);
				}
			} else if(type == ITimeTrendContants.DISPLAY_TIME_HOUR) {
				int minute =  info.getCommonInfo().getDisplayTime()*60/gridCount;
				
				if(minute != 0 ) {
					dateTickUnit = new DateTickUnit(DateTickUnit.MINUTE, minute,formatter);
				}
			}else if(type == ITimeTrendContants.DISPLAY_TIME_DAY) {
				int hour =  info.getCommonInfo().getDisplayTime()*24/gridCount;
				
				if(hour != 0 ) {
					dateTickUnit = new DateTickUnit(DateTickUnit.HOUR, hour,formatter);
				}
			} else if(type == ITimeTrendContants.DISPLAY_TIME_MONTH || type == ITimeTrendContants.DISPLAY_TIME_YEAR) {

				// Month and year spans divide timeValue by the grid count. timeValue holds the day
				// count from the last createTimeValue, createDefaultHourSeries or
				// createDefaultDaySeries call, but an hour count after createDefaultMinuteSeries.
				// For example, 31 days over 6 lines gives ticks every 5 days.
				int day =  timeValue/gridCount;
				
				/**timeValue 를 gridCount 로 나눈 값이 0이 아닐때*/
				if(day != 0 ) {
					dateTickUnit = new DateTickUnit(DateTickUnit.DAY, day,formatter);
				}
			} 
			
		} catch(Exception e) { 
			e.printStackTrace();
		}

		/**Tick 설정*/
		if(null !=dateTickUnit) {
			dateaxis.setTickUnit(dateTickUnit);
		}
		
		/**DateFormat 설정*/
		dateaxis.setDateFormatOverride(formatter);
	}

	/**
	 * X 축에 표시될 시간 범위 설정
	 * @param displayTime 표시될 시간 간격 예) 1시간 표시 => displayTime ==1
	 */
	public void setXAxisDisplayTime(int displayTime) {
		XYPlot xyplot = chart.getXYPlot();
		
		BigDecimal value = BigDecimal.ZERO;
		
		if(xyplot != null) {
			ValueAxis valueaxis = xyplot.getDomainAxis();
			
			switch(info.getCommonInfo().getDisplayTimeType()) {
				case ITimeTrendContants.DISPLAY_TIME_HOUR:
					// An hour span is one minute short because a minute load makes displayTime*60
					// one-minute slots, and the first and last are displayTime*60-1 minutes apart.
					// For 3 hours: 3*3600000-60000 = 10,740,000 ms. The axis window ending at the
					// last slot then starts exactly on the first slot, which getSelectTime treats
					// as slider value 0.
					value = BigDecimal.valueOf(displayTime*ONE_HOUR-ONE_MIN);
					break;
				case ITimeTrendContants.DISPLAY_TIME_MIN:
					value = BigDecimal.valueOf(displayTime*60*1000);
					break;
				case ITimeTrendContants.DISPLAY_TIME_SEC:
					value = BigDecimal.valueOf(displayTime*1000);
					break;
				case ITimeTrendContants.DISPLAY_TIME_DAY:
					value = BigDecimal.valueOf(displayTime*ONE_DAY);
					break;
				case ITimeTrendContants.DISPLAY_TIME_MONTH:
					// Month and year spans use timeValue days instead of displayTime. A display
					// type not listed leaves the value at 0.
					value = BigDecimal.valueOf(timeValue*ONE_DAY);
					break;
				case ITimeTrendContants.DISPLAY_TIME_YEAR:
					value = BigDecimal.valueOf(timeValue*ONE_DAY);
					break;
			}
			
			valueaxis.setFixedAutoRange(value.doubleValue());
		}
	}

	/**
	 * 축 라벨 Font 및 색 설정
	 */
	public void setChartLabelFont() {
		// Only the primary range axis is styled. In per-tag mode the other axes keep the font
		// setYAxis gave them.
		chart.getXYPlot().getDomainAxis().setTickLabelFont(ITimeTrendContants.DEFAULT_FONT);
		chart.getXYPlot().getDomainAxis().setTickLabelPaint(Color.BLACK);
		
		chart.getXYPlot().getRangeAxis().setTickLabelFont(ITimeTrendContants.DEFAULT_FONT);
		chart.getXYPlot().getRangeAxis().setTickLabelPaint(Color.BLACK);
	}
	
	/**
	 * Grid 의 색을 설정함
	 * @param color 설정할 색
	 *  
	 */
	public void setGridColor(Color color) {
		XYPlot xyPlot = (XYPlot)chart.getPlot();
		
		if(xyPlot != null)
		{
			if(null != color) {
				xyPlot.setRangeGridlinePaint(color);
				xyPlot.setDomainGridlinePaint(color);
			} else {
				xyPlot.setRangeGridlinePaint(Color.BLACK);
				xyPlot.setDomainGridlinePaint(Color.BLACK);
			}
		}
	}
	
	/**
	 * ChartPanel의 Label Color 설정
	 * @param color 설정할 색
	 */
	public void setLabelColor(Color color) {
		XYPlot plot = (XYPlot) chart.getPlot();
		ValueAxis valueaxis = plot.getDomainAxis();
		
		/** X축 선 색 */
		if (color != null) {
			valueaxis.setAxisLinePaint(color);
			valueaxis.setTickMarkPaint(color);
			valueaxis.setTickLabelPaint(color);
		} else {
			valueaxis.setAxisLinePaint(Color.BLACK);
			valueaxis.setTickMarkPaint(Color.BLACK);
			valueaxis.setTickLabelPaint(Color.BLACK);
		}
		
		/**singleAxis 일경우 --> 하나의 Title 만 설정하면 됨*/
		if(info.getDataInfo().isSingleAxis()) {
			// With one axis, only tick labels take the color, and only when it is not null.
			for (int i = 0; i < plot.getRangeAxisCount(); i++) {
				if (color != null) {
					plot.getRangeAxis(i).setTickLabelPaint(color);
				}
			}
		} else {
			// With per-tag axes, each axis takes its own tag's line color, or black when that is
			// null. The argument colors only the domain axis above, except in the fallback branch
			// below.
			for (int i = 0; i < plot.getRangeAxisCount(); i++) {
				if (currentTagList != null && currentTagList.size()>i) {
					color = currentTagList.get(i).getTagLineColor();
					
					if (color != null) {
						plot.getRangeAxis(i).setAxisLinePaint(color);
						plot.getRangeAxis(i).setTickMarkPaint(color);
						plot.getRangeAxis(i).setTickLabelPaint(color);
					} else {
						/** Y축 선 색 */
						plot.getRangeAxis(i).setAxisLinePaint(Color.BLACK);
						plot.getRangeAxis(i).setTickMarkPaint(Color.BLACK);
						plot.getRangeAxis(i).setTickLabelPaint(Color.BLACK);
					}
				} else if (color != null) {
					/** Y축 선 색 */
					plot.getRangeAxis().setTickLabelPaint(color);
					plot.getRangeAxis().setAxisLinePaint(color);
					plot.getRangeAxis().setTickMarkPaint(color);
					return;
				}
			}
		}
	}
	
	/**
	 * TAG Property Dialog 표시
	 */
	public void showTagDialog() {
		
		/**설정창이 생성되지 않은경우*/
		if(tagDialog==null) {
			// The dialog is created once, modal, on a new hidden frame. It blocks the caller while
			// open.
			tagDialog = new HistoryTrendTagDialog(new JFrame(),this);
			tagDialog.setModal(true);
		}
		
		/**Dialog 위치 설정*/
		tagDialog.setLocationRelativeTo(this);
		// The current group list is pushed on every open, so model edits made since the last open
		// show up.
		tagDialog.setDataGroupInfoList(info.getDataInfo().getGroupList());
		
		/**설정창 표시*/
		tagDialog.setVisible(true);
	}
	
	/**
	 * Group 으로 구성된 List 표시
	 */
	public void showGroupListPanel() {
		// setLayoutPanel runs first so layOutChartPanel and the slider row are rebuilt for a later
		// return to the graph view. removeAll then clears this panel and only the group list is
		// added.
		setLayoutPanel();
		
		removeAll();
		groupListPanel.setGroupList(info.getDataInfo().getGroupList());
		add(groupListPanel, BorderLayout.CENTER);
		groupListPanel.setFont(info.getGroupListFont());
		groupListPanel.setVisible(true);
	}
	
	/**
	 * 실시간 트랜드에서 사용되는  dataTagList 를 설정
	 * @param tagList 설정할 tagList
	 * @param isClearChart 기본 색으로 Series 색을 변경할지 여부
	 */
	public void setDataTagList(LinkedList<HistoryTrendDataTagInfo > tagList,boolean isClearChart) { 
		/**데이터 표로 보여지는 TagList Property 변경*/
		tableDataPanel.setDataTagList(tagList);
		
		/**Y 축 설정*/
		setYAxis(tagList);
		
		/**Tick 설정*/
		setTick(info.getCommonInfo().getGridHeight());
		
		/*표시될 수 설정*/
		setXAxisDisplayFormat(info.getCommonInfo().getFormat(),info.getCommonInfo().getGridWidth(),info.getCommonInfo().getDisplayTimeType());
	
		/*schedule grid color*/
		setGridColor(info.getCommonInfo().getGridColor());
		
		/**color table 초기화*/
		if(null != selectTagTable) {
			// Visibility choices are cleared before the reload. initSelectTagTable refills them
			// afterwards, so every tag in the new list starts visible.
			selectTagTable.clear();
		}
		
		/**color setting*/
		if(isClearChart) {
			// Runs after setYAxis so currentTagList already holds the new tags. It resets every
			// series to the model's default colors.
			setChangeRendererColor(currentTagList);
		}
	
		showCreateTrend();	
		
		initSelectTagTable(tagList);
		initYAxisRangeSize();	
	}
	
	/**
	 * tagList 를 설정함
	 * @param info 설정할 그룹 정보
	 */
	public void setDataGroupList(HistoryTrendGroupInfo info) {
		// Only the tag list and the table change here. Axes, datasets and seriesTable stay as the
		// last setYAxis built them.
		currentTagList =new LinkedList<HistoryTrendDataTagInfo>(info.getTagList());
		tableDataPanel.setDataTagList(info.getTagList());
	}

	/**
	 * Y 축의 Tick 값 설정
	 * @param count Y축의 표시될 선의 갯수
	 */
	public void setTick(int count) { 
		// A grid count of 0 is skipped because it would divide by zero. Otherwise each tick step
		// is range/count: an axis from 0 to 100 with 5 lines gets a step of 20. A range of 0 or
		// less leaves the step unchanged.
		if(0 == count) {
			return;
		}
		
		if(null != numberaxis) {
			for(int i=0; i<numberaxis.length; i++) {
				NumberAxis localNumberAxis = numberaxis[i];
					
				if(null != localNumberAxis) {
					BigDecimal min = BigDecimal.ZERO;
					BigDecimal max = BigDecimal.ZERO;
		
					/**하나의 축을 사용하는 경우*/
					if(info.getDataInfo().isSingleAxis()) {
						/**자동범위 설정경우*/
						if(!info.getDataInfo().isVariableAxis()) {
							// A single fixed axis is handled entirely by setYAxisValueAutoRange,
							// and the method returns after the first axis.
							setYAxisValueAutoRange(info.getCommonInfo().getGridHeight());
							return;
						} else {
							// An auto-ranged axis takes its current bounds, which JFreeChart
							// derives from the data, as the range to split.
							min = BigDecimal.valueOf(localNumberAxis.getRange().getLowerBound());
							max = BigDecimal.valueOf(localNumberAxis.getRange().getUpperBound());
						}
						
						double range = 0D;
						
						if(null != min && null != max) {
							range = max.doubleValue() - min.doubleValue();
						}
						
						if(range>0) {
							localNumberAxis.setTickUnit(new NumberTickUnit(range/count));
						}
					} else {
						/**변량 트랜드일 경우*/
						if(info.getDataInfo().isVariableAxis()) {
							min = BigDecimal.valueOf(localNumberAxis.getRange().getLowerBound());
							max = BigDecimal.valueOf(localNumberAxis.getRange().getUpperBound());
						} else {
							// A per-tag fixed axis uses the limits of the tag at the same position
							// in the table panel's list, so that list must be ordered like
							// numberaxis.
							min = tableDataPanel.getDataTagList().get(i).getTagMinValue();
							max = tableDataPanel.getDataTagList().get(i).getTagMaxValue();
						}
						
						double range = 0D;
						
						if(null != min && null != max) {
							range = max.doubleValue() - min.doubleValue();
						}
						
						if(range>0) {
							numberaxis[i].setTickUnit(new NumberTickUnit(range/count));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Y 축 설정
	 * @param tagList 설정할 태그 리스트
	 */
	public void setYAxis(LinkedList<HistoryTrendDataTagInfo> tagList) {
		// Rebuilds the Y side from scratch: old axes, renderers, datasets, the tag list and the
		// key-to-series map are dropped, then rebuilt from tagList with matching indexes.
		XYPlot xyplot = chart.getXYPlot();
		
		/**기존 축 제거*/
		xyplot.clearRangeAxes();
		
		/**tag Model, tag Series 정보를 관리*/
		currentTagList.clear();
		seriesTable.clear();
		
		/**Series Renderer clear*/
		for(int i=0; i<8; i++) {
			// Renderer and dataset slots 0 through 7 are cleared.
			xyplot.setRenderer(i,null);
			
			if(null != xyplot.getDataset(i)) {
				xyplot.setDataset(i,null);
			}
		}
		
		// The old arrays are emptied; new ones sized to tagList replace them below when tagList is
		// not empty.
		if(null != timeSeriesCollections) {
			for(int i=0; i<timeSeriesCollections.length; i++) {
				timeSeriesCollections[i] = null;
			}
		}
		
		if(null != numberaxis) {
			for(int i=0; i<numberaxis.length; i++) {
				numberaxis[i] = null;
			}
		}
		
		// A null or empty tagList leaves the plot with no range axis or datasets, and with
		// currentTagList and seriesTable empty.
		if(null != tagList && tagList.size()>0) {
			timeSeriesCollections = new TimeSeriesCollection[tagList.size()];
			numberaxis = new NumberAxis[tagList.size()];
			
			/**SingleAxis 일 경우*/
			if(info.getDataInfo().isSingleAxis()) {
				// Single-axis mode: one axis, one dataset and one renderer hold every tag, with
				// series i standing for tag i. The other numberaxis entries stay null.
				numberaxis[0] = new NumberAxis(null);
				numberaxis[0].setLabel("");
				numberaxis[0].setAutoRangeIncludesZero(false);
				numberaxis[0].setAutoRange(info.getDataInfo().isVariableAxis());
				numberaxis[0].setTickLabelInsets(new RectangleInsets(5D, 5D, 5D, 13D));
				numberaxis[0].setTickLabelFont(ITimeTrendContants.DEFAULT_GULIMFONT);
				
				/**축의 범위 설정*/
				if(!info.getDataInfo().isVariableAxis()) {
					// A fixed range runs from the smallest tag minimum to the largest tag maximum.
					// The extra 0.0001 keeps the upper bound above the lower when they are equal:
					// tags limited to 0..0 give 0..0.0001.
					numberaxis[0].setRange(getMinValue(tagList).doubleValue(),getMaxValue(tagList).doubleValue()+0.0001);
				}	
				
				/**renderer*/
				AbstractXYItemRenderer abstractxyitemrenderer = null;

				/*renderer*/
				if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[0])) {
					abstractxyitemrenderer = new StandardXYItemRenderer();
				} else if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[1])) {
					abstractxyitemrenderer = new XYAreaRenderer();
				} else if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[2])) {
					abstractxyitemrenderer = new XYStepRenderer();
				}
				
				timeSeriesCollections[0] = new TimeSeriesCollection();
				TimeSeries timeseries_s[] = new TimeSeries[tagList.size()];
				
				/**Series Design*/
				for(int i=0; i<tagList.size(); i++) {
					HistoryTrendDataTagInfo tagModel = tagList.get(i);
					
					timeseries_s[i] = new TimeSeries(tagModel.getTag().getKey(), Millisecond.class);
					
					/**기본 컬러*/
					if( info.getDataInfo().isUseDefaultColor()) {
						/**색설정*/
						if(null != info.getDataInfo().getColor()) {
							// The default color array is read at the tag's position, so it needs
							// at least as many entries as there are tags. A null entry is drawn
							// black.
							Color color = info.getDataInfo().getColor()[i]; 
							
							if(null == color) {
								color = Color.BLACK;
							}
							
							abstractxyitemrenderer.setSeriesPaint(i,color);
						}
					} else {
						abstractxyitemrenderer.setSeriesPaint(i,tagModel.getTagLineColor());
					}
					
					/**선 설정*/
					abstractxyitemrenderer.setSeriesStroke(i,new BasicStroke(tagModel.getTagLineSize(),BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
					
					/**renderer data*/
					timeSeriesCollections[0].addSeries(timeseries_s[i]);

					/**TagId Series Mapping*/
					currentTagList.add(tagModel);
					// Series are found by tag key. With duplicate keys, the later tag's series
					// wins in seriesTable while both stay in the dataset.
					seriesTable.put(tagModel.getTag().getKey(), timeseries_s[i]);
				}

				xyplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
				xyplot.setRenderer(abstractxyitemrenderer);
				xyplot.setRangeAxis(numberaxis[0]);
				xyplot.setDataset(timeSeriesCollections[0]);
				// Binds dataset 0 to axis 0 so every series is scaled by the shared axis.
				xyplot.mapDatasetToRangeAxis(0,0);
			} else {
			/**tag 별로 XYSeriesPlot 이 다르게 표시되는 형태*/
				for(int i=0; i<tagList.size(); i++) {
					// Per-tag mode: tag i gets axis i, renderer i and dataset i, each renderer
					// drawing its dataset's only series, 0. A null entry leaves slot i empty.
					HistoryTrendDataTagInfo tagModel = tagList.get(i);
					
					if(null == tagModel) {
						continue;
					}
					
					numberaxis[i] = new NumberAxis(null);
					numberaxis[i].setLabel("");
					numberaxis[i].setAutoRangeIncludesZero(false);
					numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
					numberaxis[i].setTickLabelInsets(new RectangleInsets(5D, 5D, 5D, 13D));
					numberaxis[i].setTickLabelFont(ITimeTrendContants.DEFAULT_GULIMFONT);
					
					// A fixed axis spans the tag's own limits plus 0.0001. An auto-ranged axis
					// follows its series' data.
					if(!info.getDataInfo().isVariableAxis()) {
						numberaxis[i].setRange(tagModel.getTagMinValue().doubleValue(), tagModel.getTagMaxValue().doubleValue()+0.0001);
					}
					
					/**renderer*/
					AbstractXYItemRenderer abstractxyitemrenderer = null;
					
					/*renderer*/
					if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[0])) {
						abstractxyitemrenderer = new StandardXYItemRenderer();
					} else if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[1])) {
						abstractxyitemrenderer = new XYAreaRenderer();
					} else if(this.info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[2])) {
						abstractxyitemrenderer = new XYStepRenderer();
					}
					
					/**TimeSeriesCollection*/
					timeSeriesCollections[i] = new TimeSeriesCollection();
					
					TimeSeries timeseries =  new TimeSeries(tagModel.getTag().getKey(), Millisecond.class);	
					
					/**기본 컬러*/
					if( info.getDataInfo().isUseDefaultColor()) {
						/**색설정*/
						if(null != info.getDataInfo().getColor()) {
							Color color = info.getDataInfo().getColor()[i]; 
							
							if(null == color) {
								color = Color.BLACK;
							}
							
							abstractxyitemrenderer.setSeriesPaint(0,color);
						}
					} else {
						abstractxyitemrenderer.setSeriesPaint(0,tagModel.getTagLineColor());
					}
					
					/**선설정*/
					abstractxyitemrenderer.setSeriesStroke(0,new BasicStroke(tagModel.getTagLineSize(),BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));	
					
					/**TimeSeriesCollection*/
					timeSeriesCollections[i].addSeries(timeseries);

					/**TagId Series Mapping*/
					currentTagList.add(tagModel);
					seriesTable.put(tagModel.getTag().getKey(), timeseries);
					
					// Every per-tag axis is placed on the left, so several axes stack side by
					// side.
					xyplot.setRangeAxisLocation(i, AxisLocation.BOTTOM_OR_LEFT);
					xyplot.setRenderer(i, abstractxyitemrenderer);
					xyplot.setRangeAxis(i, numberaxis[i]);
					/**하나의 태그가 하나의 축을 사용하는경우*/				
					xyplot.setDataset(i, timeSeriesCollections[i]);
					xyplot.mapDatasetToRangeAxis(i,i);
				}
			}
		}
	}
	
	/**
	 * 사용자 설졍 색으로 Series Color 를 설정
	 * @param tagList 색설정할 태그 리스트
	 */
	public void setChangeRendererColor(LinkedList<HistoryTrendDataTagInfo> tagList) {
		XYPlot xyplot = chart.getXYPlot();
		
		// Resets series colors to the model's default color array; a null array leaves colors
		// alone. In single-axis mode renderer 0 gets one color per tag and the method returns.
		// Otherwise renderer i gets color i until the tags run out.
		for(int i=0; i<xyplot.getRendererCount(); i++) {
			AbstractXYItemRenderer abstractxyitemrenderer = (AbstractXYItemRenderer)xyplot.getRenderer(i);
			
			/**하나의 축을 사용하는 경우*/
			if(info.getDataInfo().isSingleAxis()) {
				for(int j=0; j<tagList.size(); j++) {
					/**기본 컬러*/
					if(null != info.getDataInfo().getColor()) {
						Color color = info.getDataInfo().getColor()[j]; 
						
						if(null == color) {
							color = Color.BLACK;
						}
						
						abstractxyitemrenderer.setSeriesPaint(j,color);
					}
				}
				
				return;
			}
			
			if(tagList.size()<=i) {
				return;
			}
			
			HistoryTrendDataTagInfo tagModel = tagList.get(i);
			
			if(null != tagModel) {
				/**기본 컬러*/
				if(null != info.getDataInfo().getColor()) {
					Color color = info.getDataInfo().getColor()[i]; 
					
					if(null == color) {
						color = Color.BLACK;
					}
					
					abstractxyitemrenderer.setSeriesPaint(0,color);
				}
			}
		}
	}
	
	/**
	 * tag Property Dialog 에서 Color 를 즉시 Update 하기 위한 함수
	 * @param index series index
	 * @param color 설정할 Color
	 */
	public void setChangeSelectSeriesColor(int index,Color color) {
		XYPlot xyplot = chart.getXYPlot();
		
		if(currentTagList.size()>=index) {
			AbstractXYItemRenderer abstractxyitemrenderer = null;
			
			/**하나의 축을 사용하는 경우*/
			if(info.getDataInfo().isSingleAxis()) {
				// In single-axis mode index is a series of renderer 0. Otherwise it is the
				// renderer slot, whose only series is 0. A null color becomes black.
				abstractxyitemrenderer = (AbstractXYItemRenderer)xyplot.getRenderer(0); 
				
				if(null == color) {
					color = Color.BLACK;
				}
				
				if(null != abstractxyitemrenderer) {
					abstractxyitemrenderer.setSeriesPaint(index,color);
				}
			} else {
				abstractxyitemrenderer = (AbstractXYItemRenderer)xyplot.getRenderer(index);
								
				if(null == color) {
					color = Color.BLACK;
				}
				
				if(null != abstractxyitemrenderer) {
					abstractxyitemrenderer.setSeriesPaint(0,color);
				}
			}
		}
	}
	
	/**
	 * 실시간 운전설정 Y Axis Value 설정
	 */
	public void setRuntimeYAxis()
    {
        // Only tags marked visible count. In single-axis auto mode the axis spans their configured
        // limits: visible tags limited to 0..50 and 10..200 give 0..200.0001. Fixed axes are only
        // re-attached to the plot.
        XYPlot xyplot = chart.getXYPlot();
        
        if(null != numberaxis && numberaxis.length>0) {
        	LinkedList<HistoryTrendDataTagInfo> tagList = getSelectTagList();
        	
        	if(info.getDataInfo().isSingleAxis()) {
        		/**변량 설정인 경우만 축설정 가능*/
        		if(info.getDataInfo().isVariableAxis() && null != tagList) {
        			numberaxis[0].setRange(getMinValue(tagList).doubleValue(), getMaxValue(tagList).doubleValue()+0.0001);   
        		}
        		
        		xyplot.setRangeAxis(numberaxis[0]);
        	} else {
        		if(null == tagList) {
        			return;
        		}
        		
        		/**SingleAxis 가 아닌 경우*/
        		for(int i=0; i<tagList.size(); i++) {
        			// Tags are read from the visible-only list, so i counts visible tags.
        			HistoryTrendDataTagInfo tag = tagList.get(i);
        			
        			if(null != tag) {
        				if(info.getDataInfo().isVariableAxis()) {
        					getRunTimeMinValue(tag);
		        			numberaxis[i].setRange(tag.getTagMinValue().doubleValue(),tag.getTagMaxValue().doubleValue()+0.0001);
		        		}
        				
		        		xyplot.setRangeAxis(i, numberaxis[i]);
        			}
        		}
        	}
        }
    }	
	
	/**
	 * 표시할 TAG 정보를 리스트로 가져옴
	 * @return 선택된 태그의 목록
	 */
	private LinkedList<HistoryTrendDataTagInfo> getSelectTagList() {
		// Returns null, not an empty list, when no tags are loaded; callers check for that.
		LinkedList<HistoryTrendDataTagInfo> returnList = null;
		/**보이는 태그만 반환*/
    	if(null != currentTagList && currentTagList.size()>0) {
    		returnList = new LinkedList<HistoryTrendDataTagInfo>();
    		
    		for(HistoryTrendDataTagInfo tag : currentTagList) {
    			if(tag.isVisible()) {
    				returnList.add(tag);
    			} 
    		}
    	}
    	
    	return returnList;
	}	

	/**
	 * tagList 중에서 최소값 반환
	 * @param tagList 태그 리스트
	 * @return 최소값
	 */
	private BigDecimal getMinValue(LinkedList<HistoryTrendDataTagInfo> tagList) {
		// Returns the smallest configured tag minimum, or null for an empty list. For minimums 5,
		// -2 and 10 it returns -2. A tag with a null minimum throws NullPointerException.
		BigDecimal returnValue = null;
		
		for(int i=0; i<tagList.size(); i++) {
			HistoryTrendDataTagInfo tag = tagList.get(i);
			BigDecimal value = tag.getTagMinValue();
		
			if(null == returnValue || returnValue.doubleValue() > value.doubleValue()) {
				returnValue = value;
			} 
		}

		return returnValue;
	}
	
	/**
	 * tagList 에서 실시간 최소값 반환
	 * @param tag 최소값을 반환할 태그
	 * @return 최소값
	 */
	private BigDecimal getRunTimeMinValue(HistoryTrendDataTagInfo tag)
    {
		// Scans the loaded series values instead of configured limits. Empty slots (null) are
		// skipped, so the result is null when the tag has no series or no data.
		BigDecimal returnValue = null;
		TimeSeries timeseries = seriesTable.get(tag.getTag().getKey());
        if(null != timeseries) {
        	for(int i=0; i<timeseries.getItemCount(); i++) {
        		BigDecimal value = (BigDecimal)timeseries.getValue(i);
        		
        		if(null == value) {
        			continue;
        		}
        		
        		if(null == returnValue || returnValue.doubleValue() > value.doubleValue()) {
    				returnValue = value;
    			}
        	}
        }
        
        return returnValue;
    }
	
	/**
	 * tagList 중에서 최대값 반환
	 * @param tagList 태그리스트
	 * @return 최대값
	 */
	private BigDecimal getMaxValue(LinkedList<HistoryTrendDataTagInfo> tagList) {
		// Largest configured tag maximum, by the same rules as getMinValue: null for an empty
		// list, NullPointerException on a null maximum.
		BigDecimal returnValue = null;
		
		for(int i=0; i<tagList.size(); i++) {
			HistoryTrendDataTagInfo tag = tagList.get(i);
			BigDecimal value = tag.getTagMaxValue();
		
			if(null == returnValue || returnValue.doubleValue() < value.doubleValue()) {
				returnValue = value;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * tagKey로 해당 index 에 대한 Series hide 여부를 저장
	 * @param key Series 에 연결된 tag Id
	 * @param index selectTagList index
	 * @param isVisible Series Visible 여부
	 * @param isChartUpdate Chart Update 필요여부
	 */
	public void setSelectTagItemIndex(String key,int index,boolean isVisible,boolean isChartUpdate) {
		// Design time has no loaded chart data, so visibility changes are ignored there.
		if(Beans.isDesignTime()) {
			return;
		}
		
		if(null == selectTagTable) {
			selectTagTable = new Hashtable <String,Integer>();
		}
		
		// A shown tag is recorded before the key check below, so the table entry is stored even
		// when index does not point at that key.
		if(isVisible) {
			selectTagTable.put(key,index);
		}
		
		// index must be the position of this key in currentTagList. A mismatch stops here without
		// touching the chart, and an index past the end throws.
		if(!currentTagList.get(index).getTag().getKey().equals(key)) {
			return;
		}
		
		XYPlot xyplot = (XYPlot)chart.getPlot();
		
		/**하나의 Axis 를 사용할경우*/
		if(info.getDataInfo().isSingleAxis()) {
			// Hiding the last visible series also hides the shared axis and its markers. Showing
			// any series again restores the axis and rebuilds the markers.
			xyplot.getRenderer(0).setSeriesVisible(index,isVisible);
			
			int iSeriesCount = xyplot.getDataset(0).getSeriesCount();
			boolean isAllSelect =true;
			
			/**모든 Series 가 숨겨졌는지 확인*/
			for(int i=0; i<iSeriesCount; i++) {
				isAllSelect &=!xyplot.getRenderer(0).isSeriesVisible(i);
			}
			
			if(isAllSelect) {
				xyplot.getRangeAxis(0).setVisible(false);
				removeRangeMarker(0);
			} else {
				if(!xyplot.getRangeAxis(0).isVisible()) {
					xyplot.getRangeAxis(0).setVisible(true);
					// Markers are rebuilt on axis 0 from the group shown, as setMarkValues picks it.
					setMarkValues();
				}
			}
			
			// After each change the shared axis range is recomputed from the visible tags only. A
			// hidden tag's key then leaves selectTagTable.
			setYAxisValueAutoRange(info.getCommonInfo().getGridHeight());
			
			if(!isVisible) {
				selectTagTable.remove(key);
			} 
		} else {
			// In per-tag mode the tag's renderer and its axis are shown or hidden together.
			xyplot.getRenderer(index).setSeriesVisible(0,isVisible);
			
			if(isVisible) {
				if(!xyplot.getRangeAxis(index).isVisible()) {
					xyplot.getRangeAxis(index).setVisible(true);
				} 
			} else {
				if(xyplot.getRangeAxis(index).isVisible()) {
					xyplot.getRangeAxis(index).setVisible(false);
				}
				
				selectTagTable.remove(key);
			}
		}

		// With isChartUpdate true, updateChart(false) reapplies ranges, ticks and layout, resets
		// the slider and hides the tooltip.
		if(isChartUpdate) {
			updateChart(false);
		}
	}
	
	/**
	 * RangeMarker 제거
	 * @param index 축 Index
	 */
	private boolean removeRangeMarker(int index) {
		XYPlot xyplot = (XYPlot)chart.getPlot();

        Collection<?> rangeMarker = xyplot.getRangeMarkers(index,Layer.FOREGROUND);
        
        if(rangeMarker!=null && rangeMarker.size()!=0) {
            // The markers are copied to an array before removal, so the loop does not change the
            // collection it is reading. Returns true only when at least one marker was removed.
            Object [] array = rangeMarker.toArray();
            
            for(int i=0; i<array.length; i++) {
                xyplot.removeRangeMarker(index, (Marker)array[i], Layer.FOREGROUND);
            }
            return true;
        }
        
        return false;
	}
	
	/**
	 * RangeMarker 설정
	 */
	private void setRangeMarker(int index) {
		XYPlot xYPlot = (XYPlot)chart.getPlot();
		
		// Markers come from the group with the same index as the axis, so the group list needs an
		// entry at that index.
		LinkedList<HistoryTrendDateMarkInfo> markList = info.getDataInfo().getGroupList().get(index).getMarkList();
		
		if(null != markList && markList.size()!=0) {
            
            for(int i=0; i<markList.size(); i++) {
                HistoryTrendDateMarkInfo markInfo = markList.get(i);
                
                ValueMarker valueMaker = new ValueMarker(markInfo.getMarkValue());
                
                if(null != markInfo.getMarkColor()) {
                    valueMaker.setPaint(markInfo.getMarkColor());
                }
                
                BigDecimal bigDecimal = new BigDecimal(markInfo.getMarkSize());
                
                // Float.MIN_VALUE is the smallest positive float, so a mark size of zero or less
                // keeps the marker's default stroke.
                if(Float.MIN_VALUE<=bigDecimal.floatValue() && bigDecimal.floatValue()<=Float.MAX_VALUE) {
                    valueMaker.setStroke(new BasicStroke(markInfo.getMarkSize()));
                }
                
                valueMaker.setLabel(markInfo.getMarkName());
                valueMaker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
                valueMaker.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
                
                xYPlot.addRangeMarker(index,valueMaker,Layer.FOREGROUND);
            }
		}
	}
	
	/**
	 * Mark Value 설정
	 */
	public void setMarkValues() {
		XYPlot xYPlot = (XYPlot)chart.getPlot();
		
		// Markers are cleared before the axis-mode check, so charts with per-tag axes end up with
		// no markers at all.
		xYPlot.clearRangeMarkers();
		
		if(xYPlot==null || !info.getDataInfo().isSingleAxis()) {
			return;
		}
		
		/**
		 *  Graph , Table Type 인 경우 
		 */
		if(info.getDataInfo().getDisplayType() == 0) {
			// In graph mode the marks come from the basic group; a missing name or group leaves no
			// markers. List mode uses group 0, which must exist.
			if(null != info.getDataInfo().getBasicGroupName()) {
				HistoryTrendGroupInfo gl = info.getDataInfo().getGroupList(info.getDataInfo().getBasicGroupName());
				if(null != gl) {
					setMarkValue(gl.getMarkList());
				}
			}
		} else {
			/**Group 화면인 경우*/
			setMarkValue(info.getDataInfo().getGroupList().get(0).getMarkList());
		}
	}
	
	/**
	 * SingleAxis 인 경우 MarkList 설정
	 * @param markList MarkList 정보
	 */
	public void setMarkValue(LinkedList<HistoryTrendDateMarkInfo> markList) {
		XYPlot xYPlot = (XYPlot)chart.getPlot();
		
		// Clears again so only this list's markers remain. Every marker goes on axis 0, the shared
		// axis of single-axis mode.
		xYPlot.clearRangeMarkers();
		
		if(xYPlot==null) {
			return;
		}
		
		if(null == markList) {
			return;
		}
		
		for(int i=0; i<markList.size(); i++) {
			HistoryTrendDateMarkInfo markInfo = markList.get(i);
			
			// Each mark becomes a horizontal line at its value, labelled with its name at the
			// plot's bottom right, in its own color when one is set.
			ValueMarker valueMaker = new ValueMarker(markInfo.getMarkValue());
			
			if(null != markInfo.getMarkColor()) {
				valueMaker.setPaint(markInfo.getMarkColor());
			}
			
			BigDecimal bigDecimal = new BigDecimal(markInfo.getMarkSize());
			
			if(Float.MIN_VALUE<=bigDecimal.floatValue() && bigDecimal.floatValue()<=Float.MAX_VALUE) {
				valueMaker.setStroke(new BasicStroke(markInfo.getMarkSize()));
			}

			valueMaker.setLabel(markInfo.getMarkName());
			valueMaker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
			valueMaker.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
			
			xYPlot.addRangeMarker(0,valueMaker,Layer.FOREGROUND);
		}
	}
	
	/**
	 * Trend Customizer 표시
	 */
	public void showCusomizerDialog() {
		/**설정창이 생성되지 않은경우*/
		if(customizerDialog==null) {
			// The dialog is built once, modal, on a new hidden frame. setTrendModelList runs after
			// creation, so the dialog receives the trend collections.
			customizerDialog = new HistoryTrendCustomizerDialog(new JFrame());
			customizerDialog.setModal(true);
		}
		
		/**Dialog 위치 설정*/
		customizerDialog.setLocationRelativeTo(this);
		
		/**전체 Trend TagList 설정*/
		setTrendModelList();
		
		/**Model 연결*/
		customizerDialog.setObject(this);
		// This entry point hides the dialog's data panel before showing it; setVisible blocks
		// until it is closed.
		customizerDialog.setDataPanelVisible(false);
		
		/**설정창 표시*/
		customizerDialog.setVisible(true);
	}
	
	/**
	 * Layout 설정
	 */
	public void setLayoutPanel() 
	{
		// Builds a bit code: toolbar on top 1, at bottom 2, table on top +4, at bottom +8. Toolbar
		// at bottom with table on top gives 2+4 = 6. With neither option the code is 0, which
		// shows only the chart.
		int layoutCode = 0;
		
		/**Toolbar 를 사용할 경우*/
		if(info.getOptionInfo().isUseBar()) {
			/**ToolBar의 위치가 상단일 경우*/
			if(info.getOptionInfo().getBarPosition()==ITimeTrendContants.DISPLAY_BAR_TOP){
				layoutCode = 1;
			} 
			/**ToolBar의 위치가 하단일 경우*/
			else {	
				layoutCode = 2;
			}
		}
		
		/**테이블를 사용할 경우*/
		if(info.getOptionInfo().isUseTableData()) {
			/**테이블이 상단일경우*/
			if(info.getOptionInfo().getTablePosition()==ITimeTrendContants.DISPLAY_TABLE_TOP){
				layoutCode = layoutCode + 4;
			}
			/**테이블이 하단일경우*/
			else {
				layoutCode = layoutCode + 8;
			}
		}
		
		refreshLayout(layoutCode);
	}	
	
	private void refreshLayout(int layoutCode) {
		// Everything is removed and re-added on each call, so the same component objects can move
		// between border regions.
		removeAll();
		innerPanel.removeAll();
		layOutChartPanel.removeAll();
		
		switch(layoutCode){
			/**ToolBar 사용,상단*/
			case 1:
				// The toolbar is told the trend type whenever it is placed, so its search controls
				// match minute, hour or day data.
				toolBarPanel.setSearchComponent(info.getCommonInfo().getTrendType());
				add(chartParentPanel,BorderLayout.CENTER);
				add(toolBarPanel,BorderLayout.NORTH);
				break;
			/**ToolBar 사용,하단*/	
			case 2:
				toolBarPanel.setSearchComponent(info.getCommonInfo().getTrendType());
				add(chartParentPanel,BorderLayout.CENTER);
				add(toolBarPanel,BorderLayout.SOUTH);
				break;
			
			/**TableData 사용 , 상단*/
			case 4:
				add(tableDataPanel, BorderLayout.NORTH);
				add(chartParentPanel, BorderLayout.CENTER);
				break;

			/**TableData 사용 , 하단*/
			case 8:
				add(chartParentPanel, BorderLayout.CENTER);
				add(tableDataPanel, BorderLayout.SOUTH);
				break;
				
			/**TableData 사용, toolBar 사용 , 상단*/
			case 5:
				// Table and toolbar share the top edge, so they are stacked in innerPanel: table
				// in the center, toolbar beneath.
				toolBarPanel.setSearchComponent(info.getCommonInfo().getTrendType());
				innerPanel.add(tableDataPanel, BorderLayout.CENTER);
				innerPanel.add(toolBarPanel,BorderLayout.SOUTH);
				add(innerPanel, BorderLayout.NORTH);
				add(chartParentPanel, BorderLayout.CENTER);
				break;
				
			/**TableData 상단, toolBar 하단*/	
			case 6:
				toolBarPanel.setSearchComponent(info.getCommonInfo().getTrendType());
				add(tableDataPanel, BorderLayout.NORTH);
				add(chartParentPanel, BorderLayout.CENTER);
				add(toolBarPanel,BorderLayout.SOUTH);
				break;
				
			/**toolBar 상단, TableData 하단*/
			case 9:
				toolBarPanel.setSearchComponent(info.getCommonInfo().getTrendType());
				add(toolBarPanel, BorderLayout.NORTH);
				add(chartParentPanel, BorderLayout.CENTER);
				add(tableDataPanel, BorderLayout.SOUTH);
				break;
			
			/**TableData, Toolbar 사용, 하단*/
			case 10:
				toolBarPanel.setSearchComponent(info.getCommonInfo().getTrendType());
				innerPanel.add(toolBarPanel,BorderLayout.NORTH);
				innerPanel.add(tableDataPanel, BorderLayout.CENTER);
				add(innerPanel,BorderLayout.SOUTH);
				add(chartParentPanel,BorderLayout.CENTER);
				break;	
				
			/**Group List 표시*/
			case 32:
				// Code 32 shows only the group list and returns before the slider and chart are
				// re-added; setLayoutPanel never produces it.
				groupListPanel.setGroupList(info.getDataInfo().getGroupList());
				add(groupListPanel, BorderLayout.CENTER);
				groupListPanel.setFont(info.getGroupListFont());
				return;
			default:
				add(chartParentPanel,BorderLayout.CENTER);
				break;
		}
		
		// The crosshair follows the slider option, and the slider row is placed above the chart
		// only when the slider is used.
		chart.getXYPlot().setDomainCrosshairVisible(info.getOptionInfo().isUseSlider());
		if(info.getOptionInfo().isUseSlider()) {
			layOutChartPanel.add(rangePanel,rangeLayout);
			layOutChartPanel.add(chartPanel,tablePanelLayout);
		} else {
			layOutChartPanel.add(chartPanel,tablePanelLayout);
		}
		
		updateUI();
	}
	
	/**
	 * rangeSlider의 변화에 따라 XYPlot 의 MajorCrossHair 의 위치와 표시를 Update 함
	 */
	public void stateChanged(ChangeEvent changeevent) {
		// Runs on every slider value change. It shows the chosen time in the table and tooltip and
		// hides the crosshair until mouseReleased snaps it to a slot.
		XYPlot localXYPlot = (XYPlot)chart.getPlot();
		
		long selectTime = getSelectTime();
		
		/*테이블에 표시될 정보*/
		tableDataPanel.setDateTimeString(selectTime);
		
		if(localXYPlot.isDomainCrosshairVisible()) {
			localXYPlot.setDomainCrosshairVisible(false);
		}
		
		/**Tip 이 보이는경우 숨김*/
		if(tipPopup != null) {
			tipPopup.hide();
		}
		
		// The tooltip shows the time as year.month.day hour:minute.
		tip.setTipText("" + tipFormat.format(selectTime));

		// The mouse position is null when the pointer is outside the root pane, for example when
		// updateChart sets the value. Then only the text is updated and no popup is shown.
		if (null == getRootPane().getMousePosition()) {
			return;
		}
		
		int i = getRootPane().getMousePosition().x;

		Point p = SwingUtilities.convertPoint(rangePanel, i, 0, rangePanel);

		if (null == p) {
			return;
		}
		
		SwingUtilities.convertPointToScreen(p, rangePanel);
		PopupFactory popupfactory = PopupFactory.getSharedInstance();

		// The popup is placed 70 pixels left of and 26 pixels above the pointer's converted
		// position, offset by this panel's x.
		tipPopup = popupfactory.getPopup(rangePanel, tip, p.x - getX() - 70, p.y - 26);
		tipPopup.show();
	}

	/**
	 * Slider 값 반환
	 * @return 선택된 시간 정보 
	 */
	private long getSelectTime() {
		// The time is the axis start plus the slider value in slot units. On a minute trend whose
		// axis starts at 06:00, value 90 gives 07:30. Trend types other than minute, hour and day
		// return the axis start.
		int value = rangeSlider.getValue();

		double lowerValue = chart.getXYPlot().getDomainAxis().getRange().getLowerBound();
		
		if(null != info) {
			int type = info.getCommonInfo().getTrendType();
			
			if(type == ITimeTrendContants.TREND_MIN_CYCLE) {
				lowerValue = lowerValue + (double)(value*ONE_MIN);
			} else if(type == ITimeTrendContants.TREND_HOUR_CYCLE) {
				lowerValue = lowerValue + (double)(value*ONE_HOUR);
			} else if(type == ITimeTrendContants.TREND_DAY_CYCLE) {
				lowerValue = lowerValue + (double)(value*ONE_DAY);
			}
		}
		
		long time = (long) lowerValue;
		
		return time;
	}

	public void mouseClicked(MouseEvent mouseevent) {
	}

	public void mouseEntered(MouseEvent mouseevent) {
	}

	public void mouseExited(MouseEvent mouseevent) {
	}

	public void mousePressed(MouseEvent mouseevent) {
	}

	/**
	 * rangeSlider의 마우스 버턴 Release 에 따라 XYPlot 의 MajorCrossHair 의 위치와 표시를 Update 함
	 */
	public void mouseReleased(MouseEvent mouseevent) {
		/**chart value update*/
		chartValueUpdate();
	}
	
	/**
	 * Chart Value 교체
	 */
	private void chartValueUpdate() {
		/**실시간 트랜드 테이블에 시간 설정*/
		long selectTime = getSelectTime();
		
		/**chartValue Change*/
		chart.getXYPlot().setDomainCrosshairValue(selectTime, true);
		
		/**update slider*/
		setSliderValue(BigDecimal.valueOf(selectTime).longValue());
	}

	/**
	 * 실시간 트랜드에 표시할 TAG 정보를 리스트로 가져옴
	 * @param graphTagList 선택된 태그의 목록
	 */
	public void setGraphTagList(LinkedList<HistoryTrendDataTagInfo> graphTagList) {
		// An empty group shows a warning dialog and leaves the chart as it was.
		if(graphTagList.size()<=0) {
			JOptionPane.showMessageDialog(this, "선택된 그룹에 태그가 존재하지 않습니다.", "경고",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// Switches back from the group list to the chart, toolbar and table.
		groupListPanel.setVisible(false);
		chartPanel.setVisible(true);
		toolBarPanel.setVisible(true);
		tableDataPanel.setVisible(true);
		
		if(info.getCommonInfo() instanceof HistoryTrendCommonInfo) {
			setCommonHistoryInfo(info.getCommonInfo());
		}
		
		/*앞 배경 색*/
		setChartColor(info.getCommonInfo().getBackColor());
		
		/**뒷 배경 색*/
		setGraphColor(info.getCommonInfo().getGraphColor());
		
		/**그래프를 다시 설정하므로 XAxis 의 값을 새로 설정*/
		setXAxisDisplayFormat(info.getCommonInfo().getFormat(),info.getCommonInfo().getGridWidth(),info.getCommonInfo().getDisplayTimeType());
		// The table gets the new tags before setYAxis, because setTick reads limits from the
		// table's list. Markers, grid color, ticks, layout and fonts are then reapplied to the new
		// axes.
		setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
		
		/**데이터 표로 보여지는 TagList Property 변경*/
		tableDataPanel.setDataTagList(graphTagList);
		
		/**Y 축를 설정*/
		setYAxis(graphTagList);
		
		/**Mark Value 설정*/
		setMarkValues();
		
		/*schedule grid color*/
		setGridColor(info.getCommonInfo().getGridColor());

		/**Tick 설정*/
		setTick(info.getCommonInfo().getGridHeight());
		
		/**Panel 설정 설정*/
		setLayoutPanel();
		
		/**글자 표시크기 설정 설정*/
		setChartLabelFont();
		
		/**color table 초기화*/
		if(null != selectTagTable) {
			// Visibility choices are dropped; after the reload initSelectTagTable marks every new
			// tag visible at its index.
			selectTagTable.clear();
		}
		
		showCreateTrend();	
		
		initSelectTagTable(currentTagList);
		initYAxisRangeSize();
	}
	
	private void showCreateTrend() {
		// Builds the query window from the toolbar's date, rewound to midnight, then calls the
		// loader for the trend type. Trend types other than minute, hour and day load nothing.
		if(null != this.info) {
			int trendType = info.getCommonInfo().getTrendType();
			
			Date date = new Date();
			
			Calendar calendar = toolBarPanel.getDateTime();
			
			/**현재 시간 설정*/
			int hour 			= calendar.get(Calendar.HOUR_OF_DAY);
			int minute 			= calendar.get(Calendar.MINUTE);
			int second			= calendar.get(Calendar.SECOND);
			int millisecond 	= calendar.get(Calendar.MILLISECOND);
			int displayType		= info.getCommonInfo().getDisplayTimeType();
			
			/**시작시간을 0시 0분 0초로 초기화*/
			// Also before 2 o'clock: the minute slots must fall on whole minutes to take the rows.
			calendar.add(Calendar.HOUR_OF_DAY,-hour);
			calendar.add(Calendar.MINUTE,-minute);
			calendar.add(Calendar.SECOND,-second);
			calendar.add(Calendar.MILLISECOND,-millisecond);
			
			/**Minute Trend*/
			if(trendType == ITimeTrendContants.TREND_MIN_CYCLE) {
				// Minute trend: start = midnight + toolbar hour, end = start + displayTime hours,
				// and m is the end's hour of day. Toolbar hour 6 with 3 hours gives 06:00 to 09:00
				// and m = 9.
				int t 		= info.getCommonInfo().getDisplayTime();
				calendar.add(Calendar.HOUR_OF_DAY,toolBarPanel.getHour());
				
				long startTime 		= calendar.getTimeInMillis();
				calendar.add(Calendar.HOUR_OF_DAY,t);
					
				int m 				= calendar.get(Calendar.HOUR_OF_DAY);
				
				createMinuteTrend(startTime,calendar.getTimeInMillis(),toolBarPanel.getHour(),m);
			} 
			/**Hour Trend*/
			else if(trendType == ITimeTrendContants.TREND_HOUR_CYCLE) {
				// Hour trend over days: the start stays at midnight while the end moves
				// displayTime days plus the toolbar hour. Toolbar hour 0 with 7 days gives a 7-day
				// window and an end hour of 23.
				if(displayType == ITimeTrendContants.DISPLAY_TIME_DAY) {
					long startTime 		= calendar.getTimeInMillis();
					calendar.add(Calendar.DAY_OF_MONTH,info.getCommonInfo().getDisplayTime());
					calendar.add(Calendar.HOUR_OF_DAY,toolBarPanel.getHour());
					
					int value = toolBarPanel.getHour();
					int endHour = 0;
					
					// Any toolbar hour above 0 gives an end hour of 0; hour 0 gives 23.
					if(value>0) {
						endHour = 0;
					} else {
						endHour = 23;
					}
					
					createHourTrend(startTime,calendar.getTimeInMillis(),value,endHour);
				} else if(displayType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
					long startTime 		= calendar.getTimeInMillis();
					calendar.add(Calendar.MONTH, info.getCommonInfo().getDisplayTime());
					calendar.add(Calendar.HOUR_OF_DAY,toolBarPanel.getHour());
					
					int value = toolBarPanel.getHour();
					int endHour = 0;
					
					if(value>0) {
						endHour = 0;
					} else {
						endHour = 23;
					}
					
					createHourTrend(startTime,calendar.getTimeInMillis(),value,endHour);
				}
			}
			/**Day Trend*/
			else if(trendType == ITimeTrendContants.TREND_DAY_CYCLE) {
				// The days start at midnight of the chosen day, as in the other day trend calls.
				long startTime 		= calendar.getTimeInMillis();
				// Day trend: the window runs displayTime months or years from midnight. Other
				// display types make the end equal to the start.
				if(displayType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
					calendar.add(Calendar.MONTH, info.getCommonInfo().getDisplayTime());
				} else if(displayType == ITimeTrendContants.DISPLAY_TIME_YEAR){
					calendar.add(Calendar.YEAR, info.getCommonInfo().getDisplayTime());
				}
				
				createDayTrend(startTime,calendar.getTimeInMillis());
			}
		}
	}

	/**
	 * chart return
	 * @return 실시간 트랜드 Graph Panel*/
	public ChartPanel getChart() {
		return chartPanel;
	}

	/**
	 * zoomFit
	 */
	public void zoomFit() {
		
	}

	/**
	 * 모든 Series 의 Data Clear
	 */
	public void clearTimeSeriesData() {
		if(null == seriesTable) {
			return;
		}
		
		if(null == seriesTable.keySet()) {
			return;
		}
		
		// Only the data points go. The series stay in their datasets and in seriesTable, so a
		// reload can fill them again.
		for(String key : seriesTable.keySet()) {
			TimeSeries timeseries = seriesTable.get(key);
			
			if(null != timeseries) {
				timeseries.clear();
			}
		}
	}

	/**
	 * AxisController 에 의해서 Chart 의 Range 를 Update
	 * @param tagList Range 를 Rending 하기 위한 Tag Info Model List
	 */
	public void setChartRange(LinkedList<HistoryTrendDataTagInfo> tagList) 
	{
		// A null list is ignored. numberaxis must be built for at least as many tags as tagList
		// holds. A fixed single axis spans all tags' limits; per-tag fixed axes use each tag's own
		// limits plus 0.0001. Auto-ranged axes follow their data.
		XYPlot xyplot = chart.getXYPlot();
		
		/**TagList 정보가 없는경우*/
		if(null == tagList) {
			return;
		}

		if(info.getDataInfo().isSingleAxis()) {
			numberaxis[0].setAutoRange(info.getDataInfo().isVariableAxis());
			
			if(!info.getDataInfo().isVariableAxis()) {
				numberaxis[0].setRange(getMinValue(tagList).doubleValue(),getMaxValue(tagList).doubleValue()+0.0001);
			}
			
			xyplot.setRangeAxis(numberaxis[0]);
		} else {
			for(int i=0; i<tagList.size(); i++) {
				HistoryTrendDataTagInfo tagModel = tagList.get(i);
				
				if(null != tagModel) {
					numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
					
					if(!info.getDataInfo().isVariableAxis()) {
						numberaxis[i].setRange(tagModel.getTagMinValue().doubleValue(), tagModel.getTagMaxValue().doubleValue()+0.0001);
					}

					xyplot.setRangeAxis(i, numberaxis[i]);
				}
			}
		}
	}
	
	/**
	 * TrendGraphPanel 의 뒷배경색 반환
	 * @return 뒷배경색
	 */
	public java.awt.Color getGraphBackground() {
		return info.getCommonInfo().getGraphColor();
	}
	
	/**
	 * Graph Background 뒷 배경색 설졍
	 * @param color 설정할 색
	 */
	public void setGraphBackground(java.awt.Color color) {
		// The color goes into the model first so that writeExternal and later updateChart calls
		// keep it.
		info.getCommonInfo().setGraphColor(color);
		
		/**setChartColor*/
		setGraphColor(color);
	}
	
	/**
	 * Graph Background 뒷 배경색 설졍
	 * @param r 색 r Tone
	 * @param g 색 g Tone
	 * @param b 색 b Tone
	 */	
	public void setGraphBackground(int r, int g, int b) {
		java.awt.Color color = new java.awt.Color(r,g,b);
		
		info.getCommonInfo().setGraphColor(color);
		
		/**setBackColor*/
		setGraphColor(color);
	}
	
	/**
	 * Graph Background 앞 배경색 설졍
	 * @param r 색 r Tone
	 * @param g 색 g Tone
	 * @param b 색 b Tone
	 */	
	public void setBackground(int r, int g, int b) {
		// Despite the name this sets the chart's back color in the model, not the Swing panel
		// background.
		java.awt.Color color = new java.awt.Color(r,g,b);
		
		info.getCommonInfo().setBackColor(color);
		
		/**redBColor*/
		setChartColor(color);
	}	
	
	/**
	 * Graph 라벨색 변경
	 * @param r 색 r Tone
	 * @param g 색 g Tone
	 * @param b 색 b Tone
	 */
	public void setForeground(int r, int g, int b) {
		// The label color is applied to the axes only; it is not stored in the model, so the next
		// model update does not bring it back.
		java.awt.Color color = new java.awt.Color(r,g,b);
		setLabelColor(color);
	}
	
	/**
	 * transactionTrend 의 인쇄
	 * @param graphics 인쇄를 위한 graphics Object
	 * @return 0	:Page is existing<br>
	 * 		   NOT_0 : Page does not exist
	 */
	public int print(Graphics graphics,PageFormat pageformat,int i) 
	throws PrinterException 
	{
		// The panel prints as one page; any page index above 0 reports NO_SUCH_PAGE.
		if (i != 0) {
			return NO_SUCH_PAGE;
		}
		
		int width = getSize().width;
		int height = getSize().height;

		Rectangle2D pf = new Rectangle2D.Double(pageformat.getImageableX(), pageformat.getImageableY(),pageformat.getImageableWidth(),pageformat.getImageableHeight());
		// The whole panel, toolbar and table included, is painted into an image at its on-screen
		// size and stretched to fill the printable area without keeping the aspect ratio. A panel
		// of zero width or height makes BufferedImage throw IllegalArgumentException.
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

		paint(bi.createGraphics());

		graphics.translate((int) pf.getX(), (int) pf.getY());
		
		graphics.drawImage(bi, 0, 0, (int) pf.getWidth(), (int) pf.getHeight(), this);

		return PAGE_EXISTS;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.Component#setFont(java.awt.Font)
	 */
	public void setFont(Font font) {
		// JPanel's constructor sets a look-and-feel font before the fields are assigned, so
		// groupListPanel can still be null on that first call.
		super.setFont(font);
		
		if(null != groupListPanel) {
			groupListPanel.setFont(font);
		}
	}
	
	/**
	 * slider 의 값 업데이트
	 * @param value 설정할 슬라이더 밸류
	 */
	private void setSliderValue(long value) {
		// Snaps a time to a data slot of the first series in seriesTable, writes each tag's value
		// at that slot into its model, and moves the table time and crosshair there. All series
		// are pre-filled with the same slot times, so one series is enough to find the slot.
		Set <String> keys = seriesTable.keySet();
		RegularTimePeriod regularTimePeriod = null;
		boolean isUpdateSlider = false;
		
		try {
			for(String key : keys) {
				TimeSeries timeseries = seriesTable.get(key);
					
				if(timeseries.getItemCount()<=0) {
					return;
				}
				
				if(null == timeseries || timeseries.getItemCount()<=0) {
					continue;
				}
					
				int itemCount = timeseries.getItemCount();
				
				// First tries an exact match: a slot whose millisecond equals value.
				TimeSeriesDataItem timeseriesdataitem = timeseries.getDataItem(new Millisecond(new java.util.Date(value)));
				
				/**Series 에 값이 존재하는 경우*/
				if(null != timeseriesdataitem) {
					regularTimePeriod = timeseriesdataitem.getPeriod();
					
					isUpdateSlider = true;
				}
				
				// headCount is the middle item. The search below starts from the half of the
				// series on value's side of that item.
				int headCount = itemCount/2;
				
				if(headCount<=0) {
					return;
				}
				
				if(!isUpdateSlider) {
					regularTimePeriod = timeseries.getTimePeriod(headCount);
					
					if(null != regularTimePeriod) {
						// Up to 100 items are scanned linearly for the two slots bracketing value,
						// taking the earlier one unless value equals the later slot. With slots at
						// 10:00 and 10:01, 10:00:40 snaps to 10:00.
						if(itemCount<=100) {
							for(int i=0; i<itemCount-1; i++) {
								if(value >= timeseries.getTimePeriod(i).getMiddleMillisecond() && value <= timeseries.getTimePeriod(i+1).getMiddleMillisecond())
								{
									if(value==timeseries.getTimePeriod(i+1).getMiddleMillisecond()) {
										regularTimePeriod = timeseries.getTimePeriod(i+1);
									} else {
										regularTimePeriod = timeseries.getTimePeriod(i);
									}
									break;
								}
							}
						} else {
							/**head Find*/
							if(value < regularTimePeriod.getMiddleMillisecond()) {
								// value lies before the middle item: the first half is scanned
								// with the same bracketing rule.
								for(int i=0; i<headCount; i++) {
									if(i==itemCount-1) {
										if(value >= timeseries.getTimePeriod(i-1).getMiddleMillisecond() && value <= timeseries.getTimePeriod(i).getMiddleMillisecond())
										{
											regularTimePeriod = timeseries.getTimePeriod(i);
										}
									} else {
										if(value >= timeseries.getTimePeriod(i).getMiddleMillisecond() && value <= timeseries.getTimePeriod(i+1).getMiddleMillisecond())
										{
											if(value==timeseries.getTimePeriod(i+1).getMiddleMillisecond()) {
												regularTimePeriod = timeseries.getTimePeriod(i+1);
											} else {
												regularTimePeriod = timeseries.getTimePeriod(i);
											}
											break;
										}
									}
								}
							} 
							/**tail Find*/
							else {
								// value lies at or after the middle item: the second half is
								// scanned, comparing each slot with the one before it.
								for(int i=headCount; i<itemCount; i++) {
									if(i==itemCount-1) {
										if(value >= timeseries.getTimePeriod(i-1).getMiddleMillisecond() && value <= timeseries.getTimePeriod(i).getMiddleMillisecond())
										{
											regularTimePeriod = timeseries.getTimePeriod(i);
										}
									} else {
										if(value >= timeseries.getTimePeriod(i-1).getMiddleMillisecond() && value <= timeseries.getTimePeriod(i).getMiddleMillisecond())
										{
											if(value==timeseries.getTimePeriod(i-1).getMiddleMillisecond()) {
												regularTimePeriod = timeseries.getTimePeriod(i-1);
												break;
											} else {
												regularTimePeriod = timeseries.getTimePeriod(i);
											}

											break;
										}
									}
								}
							}
						}
					}
				}
				
				if(null == info) {
					continue;
				}
				
				if(null == regularTimePeriod) {
					continue;
				}
				
				/**Model 갱신*/
				for(int i=0; i<currentTagList.size(); i++) {
					HistoryTrendDataTagInfo tag = currentTagList.get(i);
					tag.setCurrentValue((BigDecimal) seriesTable.get(tag.getTag().getKey()).getValue(regularTimePeriod));
				}
				
				// Stops after the first series that produced a slot.
				break;
			}
			
			/**변량 축인 경우 Tick 재설정*/
			if(info.getDataInfo().isVariableAxis()) {
				/**Tick 설정*/
				setTick(info.getCommonInfo().getGridHeight());
			}
			
			// The table, crosshair and visibility are updated to the snapped slot.
			tableDataPanel.setDateTimeString(regularTimePeriod.getMiddleMillisecond());
			rangeSlider.setValueIsAdjusting(true);
			chart.getXYPlot().setDomainCrosshairValue(regularTimePeriod.getMiddleMillisecond());
			rangeSlider.setValueIsAdjusting(false);
			
			/**Crosshair 가 보이지 않는경우 표시*/
			if(!chart.getXYPlot().isDomainCrosshairVisible()) {
				chart.getXYPlot().setDomainCrosshairVisible(true);
			}
			
			// The table model is refreshed so the new current values are drawn.
			tableDataPanel.refreshTableModel();
			
			/**Tip 숨김*/
			tipPopup.hide();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * TableData 값 Set
	 * @param timeperiod 갱신할 시간정보
	 */
	private void setAnotationValue(RegularTimePeriod timeperiod) 
	{
		// Replaces renderer 0's annotations with one arrow per tag at the given slot, pointing at
		// the value with its number as text. -0.7853981633974483 is -π/4 radians, that is -45
		// degrees.
		chart.getXYPlot().getRenderer(0).removeAnnotations();
		
		for(int i=0; i<currentTagList.size(); i++) {
			HistoryTrendDataTagInfo tag = currentTagList.get(i);
			BigDecimal value = (BigDecimal) seriesTable.get(tag.getTag().getKey()).getValue(timeperiod);
			
			/**Model 갱신*/
			tag.setCurrentValue(value);
			
			XYPointerAnnotation annotation = new XYPointerAnnotation("" + value.doubleValue(), timeperiod.getMiddleMillisecond() ,value.doubleValue(), -0.7853981633974483D);
			
			annotation.setTextAnchor(TextAnchor.BOTTOM_LEFT);
			annotation.setPaint(Color.WHITE);
			annotation.setArrowPaint(Color.red);
			chart.getXYPlot().getRenderer(0).addAnnotation( annotation );
		}		
	}
	
	public void setType(int type) {
		switch(type) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				break;
			default:
				System.out.println("선택된 타입이 없습니다.");
		}
	}

	public void displayByGraph(String groupName) {
		// A null name or an unknown group is ignored; otherwise the group's tags replace the
		// chart's tags and data is reloaded.
		if(null != groupName) {
			HistoryTrendGroupInfo groupInfo = info.getDataInfo().getGroupList(groupName);
			
			if(null != groupInfo) {
				setGraphTagList(groupInfo.getTagList());
			}
		}
	}

	/**
	 * groupList Panel 표시
	 */
	public void displayByList() {
		/**그룹을 리스트로 표시*/
		showGroupListPanel();
	}

	/**
	 * 각 축의 Y 축의 값을 자동으로 설정하는 메소드
	 * @param autourange auto range Value
	 */
	public void enableValueAutoRange(boolean autourange) {
		// The flag is stored in the model first, since setYAxisTick, setChartRange and setTick all
		// read it from there.
		info.getDataInfo().setVariableAxis(autourange);
		
		if(info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis()) {
			/**Y Axis 설정*/
			setYAxisTick();	
		} else {
			/**Y Axis 범위 설정*/
			setChartRange(currentTagList);
			
			/**Tick 설정*/
			setTick(info.getCommonInfo().getGridHeight());	
		}
	}

	/**
	 * 그리드 색상을 반환하는 메소드
	 * @return schedule grid Color
	 */
	public Color getGridColor() {
		return info.getCommonInfo().getGridColor();
	}

	/**
	 * X Axis의 Tick 시간 설정
	 * @return 표시될 시간 값
	 */
	public int getTimeRange() {
		// Hour, minute and second spans are converted to milliseconds with int arithmetic: 3 hours
		// gives 10,800,000. Day, month and year spans come back unconverted.
		int value = info.getCommonInfo().getDisplayTime();
		
		switch(info.getCommonInfo().getDisplayTimeType()) {
			case ITimeTrendContants.DISPLAY_TIME_HOUR:
				value = value*3600*1000;
				break;
			case ITimeTrendContants.DISPLAY_TIME_MIN:
				value = value*60*1000;
				break;
			case ITimeTrendContants.DISPLAY_TIME_SEC:
				value = value*1000;
				break;
		}
		
		return value;
	}

	/**
	 * Y Axis 의 Max Value 의 값 반환
	 * @return 최대값
	 */
	public double getValueMaxRange() {
		// When no primary range axis exists, as after setYAxis with no tags, the instanceof test
		// fails and 0.0 is returned.
		if (chart.getXYPlot().getRangeAxis() instanceof ValueAxis) { 
			return chart.getXYPlot().getRangeAxis().getRange().getUpperBound();
		}
		
		return 0.0;
	}

	/**
	 * Y Axis 의 Min Value 의 값 반환
	 * @return 최소값
	 */
	public double getValueMinRange() {
		if (chart.getXYPlot().getRangeAxis() instanceof ValueAxis) {
			return chart.getXYPlot().getRangeAxis().getRange().getLowerBound();
		}
		
		return 0.0;
	}

	/**
	 * 가로 그리드의 갯수를 반환하는 메소드
	 * @return X Grid Count
	 */
	public int getXGridCount() { 
		return info.getCommonInfo().getGridWidth();
	}

	/**
	 * 세로 그리드의 갯수를 반환하는 메소드
	 * @return Y Grid Count
	 */
	public int getYGridCount() {
		return info.getCommonInfo().getGridHeight();
	}

	/**
	 * 다음으로 가는 기능
	 */
	public void next() {
		// Paging is done by the toolbar, which owns the query date; true means forward.
		toolBarPanel.runQuery(true,false);
	}

	/**
	 * 다음으로 가는 기능 <br>
	 * @param step	1 : 1Step forward<br>
	 * 				0 : 0Step forward<br>
	 * 			   -1 : -1Step forward
	 * 				
	 */
	public void next(int step) {
		toolBarPanel.nextPreviousTick(true,step);
	}

	/**
	 * 이전으로 가는 기능 
	 */
	public void previous() {
		toolBarPanel.runQuery(false,false);
	}

	/**
	 * 이전으로 가는 기능 <br>
	 * @param step	1 : 1Step back<br>
	 * 				0 : 0Step back<br>
	 * 			   -1 : -1Step back
	 */
	public void previous(int step) {
		toolBarPanel.nextPreviousTick(false,step);
	}

	/**
	 * 출력하는 기능
	 */
	public void print() {
		PrinterJob printjob 	= PrinterJob.getPrinterJob();
		PageFormat pageformat 	= printjob.defaultPage();
		PageFormat pf 			= printjob.pageDialog(pageformat);
		
		// PrinterJob.pageDialog returns the same object when the dialog is cancelled, so a cancel
		// prints nothing.
		if (pf != pageformat) {
			printjob.setPrintable(this, pf);
			
			if (printjob.printDialog()) {
				try {
					printjob.print();
				} catch (PrinterException printerexception) {
					JOptionPane.showMessageDialog(this, printerexception);
				}
			}
		}
	}

	/**
	 * Chart 인쇄 작업 생성
	 */
	public void printToImage() {
		// JFreeChart's own print job prints only the chart, without the toolbar or table.
		chartPanel.createChartPrintJob();
	}

	/**
	 * 그리드 색상을 설정하는 메소드
	 * @param r 색상에 대한 Red 값
	 * @param g 색상에 대한 Green 값
	 * @param b 색상에 대한 Blue 값
	 */
	public void setGridColor(int r, int g, int b) {
		java.awt.Color color = new java.awt.Color(r,g,b);
		
		// The color is stored in the model so it survives the next updateChart.
		info.getCommonInfo().setGridColor(color);
		
		/**setChartColor*/
		setGridColor(color);
	}

	/**
	 * 표시될 시간 간격을 설정하는 메소드
	 * @param timeRange 시간 값
	 */
	public void setTimeRange(int timeRange) {
		/** X축 범위 */
		info.getCommonInfo().setDisplayTime(timeRange);
		// The span is always stored as hours: 6 gives a range of 6*3600000-60000 ms. Tick spacing
		// is not recomputed here.
		info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_HOUR);
		
		/**xAxistime 설정*/
		setXAxisDisplayTime(timeRange);
	}

	/**
	 * Max Value 의 값을 설정하는 메소드
	 * @param value 최대값
	 */
	public void setValueMaxRange(double value) { 
		// A single fixed axis is redrawn from minSize to the new maxSize by setYAxisTick.
		// Otherwise ranges are reset from the tags, and fixed axes are then reset from the
		// smallest tag minimum to value+0.0001; auto-ranged axes keep following their data.
		maxSize = BigDecimal.valueOf(value);
		
		if(info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis()) {
			/**Y Axis 설정*/
			setYAxisTick();	
		} else {
			/**Max Value 설정*/
			setChartRange(currentTagList);
		
			if(info.getDataInfo().isSingleAxis()) {
				numberaxis[0].setAutoRange(info.getDataInfo().isVariableAxis());
				
				if(!info.getDataInfo().isVariableAxis()) {
					numberaxis[0].setRange(getMinValue(currentTagList).doubleValue(),value+0.0001);
				}
				
				chart.getXYPlot().setRangeAxis(numberaxis[0]);
			} else {
				// Every per-tag axis gets the same bounds here: the smallest minimum among all
				// tags up to value.
				for(int i=0; i<currentTagList.size(); i++) {
					HistoryTrendDataTagInfo tagModel = currentTagList.get(i);
					
					if(null != tagModel) {
						numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
						
						if(!info.getDataInfo().isVariableAxis()) {
							numberaxis[i].setRange(getMinValue(currentTagList).doubleValue(),value+0.0001);
						}

						chart.getXYPlot().setRangeAxis(i, numberaxis[i]);
					}
				}
			}
			
			/**Tick 설정 tick change*/
			setTick(info.getCommonInfo().getGridHeight());
		}
	}

	/**
	 * Min Value 의 값을 설정하는 메소드
	 * @param value 최소값 
	 */
	public void setValueMinRange(double value) {
		minSize = BigDecimal.valueOf(value);
		
		if(this.info.getDataInfo().isSingleAxis() && !this.info.getDataInfo().isVariableAxis()) {
			/**Y Axis 설정*/
			setYAxisTick();	
		} else {
			/**Min Value 설정*/
			setChartRange(currentTagList);
		
			if(info.getDataInfo().isSingleAxis()) {
				numberaxis[0].setAutoRange(info.getDataInfo().isVariableAxis());
				
				if(!info.getDataInfo().isVariableAxis()) {
					numberaxis[0].setRange(value,getMaxValue(currentTagList).doubleValue()+0.0001);
				}
				
				chart.getXYPlot().setRangeAxis(numberaxis[0]);
			} else {
				// Per-tag fixed axes keep their own tag's maximum and take value as their shared
				// lower bound.
				for(int i=0; i<currentTagList.size(); i++) {
					HistoryTrendDataTagInfo tagModel = currentTagList.get(i);
					
					if(null != tagModel) {
						numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
						
						if(!info.getDataInfo().isVariableAxis()) {
							numberaxis[i].setRange(value,tagModel.getTagMaxValue().doubleValue()+0.0001);
						}

						chart.getXYPlot().setRangeAxis(i, numberaxis[i]);
					}
				}
			}
			
			/**Tick 설정 tick change*/
			setTick(info.getCommonInfo().getGridHeight());
		}
	}

	/**
	 * 그리드 가로 선 갯수를 설정하는 메소드
	 * @param value 그리드 선 갯수
	 */
	public void setXGridCount(int value) {
		// Stores the value as the model's grid height, the number of parts setTick splits the Y
		// range into. Nothing is redrawn until the next tick update.
		info.getCommonInfo().setGridHeight(value);
	}

	/**
	 * 그리드 세로 선 갯수를 설정하는 메소드
	 * @param value 그리드 세로 선 개수
	 */
	public void setYGridCount(int value) {
		// Stores the value as the model's grid width, the divisor setXAxisDisplayFormat uses for X
		// ticks, without redrawing.
		info.getCommonInfo().setGridWidth(value);

	}

	/**
	 * Configuration Dialog을 보여주는 메소드
	 */
	public void showConfiguration() {
		showCusomizerDialog();	
	}

	/**
	 * Tag Selection Dialog을 보여주는 메소드
	 */
	public void showTagList() {
		showTagDialog();
	}

	/**
	 * 표시 기간을 절반으로 줄여 다시 조회
	 */
	public void zoomIn() {
		int trendType 		= info.getCommonInfo().getTrendType();
		HistoryTrendCommonInfo commonInfo	= info.getCommonInfo();
		int displayTime		= commonInfo.getDisplayTime();
		int displayTimeType = commonInfo.getDisplayTimeType();
		
		/**표시 기간을 반으로 나눔*/
		int time 			= displayTime/2;
		
		// The span is halved by integer division: 6 gives 3, and 1 gives 0, which triggers the
		// fallbacks below. The window then restarts at midnight of the toolbar date.
		Calendar calendar = toolBarPanel.getDateTime();
		
		/**현재 시간 설정*/
		int hour 			= calendar.get(Calendar.HOUR_OF_DAY);
		int minute 			= calendar.get(Calendar.MINUTE);
		int second			= calendar.get(Calendar.SECOND);
		int millisecond 	= calendar.get(Calendar.MILLISECOND);

		/**시작시간을 0시 0분 0초로 초기화*/
		// Also before 2 o'clock: the minute slots must fall on whole minutes to take the rows.
		calendar.add(Calendar.HOUR_OF_DAY,-hour);
		calendar.add(Calendar.MINUTE,-minute);
		calendar.add(Calendar.SECOND,-second);
		calendar.add(Calendar.MILLISECOND,-millisecond);
		
		/**Minute trend 인 경우*/
		if(trendType == ITimeTrendContants.TREND_MIN_CYCLE) {
			// A minute trend cannot go below one hour. A 6-hour window at toolbar hour 6 becomes
			// 06:00 to 09:00 with end hour 8.
			if(time<1) {
				return;
			}
			
			calendar.add(Calendar.HOUR_OF_DAY,toolBarPanel.getHour());
			
			long startDate 		= calendar.getTimeInMillis();
			calendar.add(Calendar.HOUR_OF_DAY,time);
				
			int endTime = calendar.get(Calendar.HOUR_OF_DAY)-1;
			commonInfo.setDisplayTime(time);
			
			/**border 색 변경*/
			setSelectTypeBorderColor(time);
			createMinuteTrend(startDate,calendar.getTimeInMillis(),toolBarPanel.getHour(),endTime);
		}
		/**Hour trend 인 경우*/
		else if(trendType == ITimeTrendContants.TREND_HOUR_CYCLE) {
			// For hour trends the toolbar hour moves the start as well. A halved span of at least
			// 1 keeps the unit; otherwise only the month unit has a fallback, below.
			int endTime 		= -1;
			int t  = time;
			
			calendar.add(Calendar.HOUR_OF_DAY,toolBarPanel.getHour());
			long startDate 		= calendar.getTimeInMillis();
			if(time>=1) {
				if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_DAY) {
					calendar.add(Calendar.DAY_OF_MONTH,t);
				} else if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH){
					calendar.add(Calendar.MONTH,t);
				}
				
				endTime = calendar.get(Calendar.HOUR_OF_DAY)-1;
				commonInfo.setDisplayTime(time);	
				
				/**border 색 변경*/
				setSelectTypeBorderColor(time);
				createHourTrend(startDate,calendar.getTimeInMillis(),toolBarPanel.getHour(),endTime);
			} else {				
				// One month halves to 0, so the window becomes 15 days and the display type
				// switches to day. A one-day span halving to 0 loads nothing.
				if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
					t = 15;
					calendar.add(Calendar.DAY_OF_MONTH,t);
					endTime = calendar.get(Calendar.HOUR_OF_DAY)-1;
					commonInfo.setDisplayTime(t);
					
					/**border 색 변경*/
					setSelectTypeBorderColor(t);
					
					commonInfo.setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_DAY);
					createHourTrend(startDate,calendar.getTimeInMillis(),toolBarPanel.getHour(),endTime);
				} 			
			}
		} else if(trendType == ITimeTrendContants.TREND_DAY_CYCLE) {
			// Day trends halve months or years. One year halving to 0 becomes 6 months with the
			// month display type; one month halving to 0 loads nothing.
			int t  = time;
			
			long startDate 		= calendar.getTimeInMillis();
			if(time>=1) {
				if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
					calendar.add(Calendar.MONTH,t);
				} else if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_YEAR){
					calendar.add(Calendar.YEAR,t);
				}
				commonInfo.setDisplayTime(time);
				
				/**border 색 변경*/
				setSelectTypeBorderColor(t);
				createDayTrend(startDate,calendar.getTimeInMillis());
			} else {				
				if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_YEAR) {
					t = 6;
					calendar.add(Calendar.MONTH,t);
					commonInfo.setDisplayTime(t);
					commonInfo.setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_MONTH);
					
					/**border 색 변경*/
					setSelectTypeBorderColor(t);
					
					createDayTrend(startDate,calendar.getTimeInMillis());
				} 			
			}
		} 
	}

	/**
	 * 표시 기간을 두배로 늘려 다시 조회
	 * ZoomIn의 반대
	 */
	public void zoomOut() {
		// Doubles the span and reloads, switching to a coarser unit or capping the span where each
		// trend type allows.
		HistoryTrendCommonInfo commonInfo 	= info.getCommonInfo();
		int trendType 		= commonInfo.getTrendType();
		int displayTimeType = commonInfo.getDisplayTimeType();
		int displayTime 	= commonInfo.getDisplayTime();
		
		int unit = 2;
		int time = 0;
		
		Calendar calendar = toolBarPanel.getDateTime();
		
		/**현재 시간 설정*/
		int hour 			= calendar.get(Calendar.HOUR_OF_DAY);
		int minute 			= calendar.get(Calendar.MINUTE);
		int second			= calendar.get(Calendar.SECOND);
		int millisecond 	= calendar.get(Calendar.MILLISECOND);
		
		/**시작시간을 0시 0분 0초로 초기화*/
		// Also before 2 o'clock: the minute slots must fall on whole minutes to take the rows.
		calendar.add(Calendar.HOUR_OF_DAY,-hour);
		calendar.add(Calendar.MINUTE,-minute);
		calendar.add(Calendar.SECOND,-second);
		calendar.add(Calendar.MILLISECOND,-millisecond);
		
		/**최대 24개 까지 가능하도록*/
		if(trendType == ITimeTrendContants.TREND_MIN_CYCLE) {
			// Minute trends stop at 24 hours: 12 becomes 24, 18 becomes 36 and is capped to 24,
			// and 24 returns at once.
			if(displayTime>=24) {
				return;
			}
			
			time = displayTime*unit;
			
			if(time>24) {
				time = 24;
			}

			calendar.add(Calendar.HOUR_OF_DAY,toolBarPanel.getHour());
			long startDate 		= calendar.getTimeInMillis();
			calendar.add(Calendar.HOUR_OF_DAY,time);
			
			int endTime = calendar.get(Calendar.HOUR_OF_DAY)-1;
			commonInfo.setDisplayTime(time);
			
			/**border 색 변경*/
			setSelectTypeBorderColor(time);
			createMinuteTrend(startDate,calendar.getTimeInMillis(),toolBarPanel.getHour(),endTime);
		} else if(trendType == ITimeTrendContants.TREND_HOUR_CYCLE) {
			time = displayTime*unit;
			calendar.add(Calendar.HOUR_OF_DAY,toolBarPanel.getHour());
			
			long startDate 		= calendar.getTimeInMillis();
			
			/**TimeType 이 Day_To_hour인 경우는 Day_To_Day로 변경됨*/
			if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_DAY) {
				// Hour trends over days switch to 2 months once doubling passes 31 days: 20 days
				// becomes 40, so the display becomes 2 months.
				if(time>31) {
					/**Day_to_day 로 변경, 2개월로 초기화*/
					time = 2;
					calendar.add(Calendar.MONTH,time);
					commonInfo.setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_MONTH);
				} else {
					calendar.add(Calendar.DAY_OF_MONTH,time);
				}
			} else if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
				// Month spans are capped at 3: 2 becomes 3, and 3 or more returns without
				// reloading.
				if(time>3) {
					if(displayTime>=3) {
						return;
					} else {
						/**3개월의 기간으로 초기화*/
						time = 3;
					}
				}
				
				calendar.add(Calendar.MONTH,time);
			}
			
			int endTime 		= calendar.get(Calendar.HOUR_OF_DAY)-1;
			commonInfo.setDisplayTime(time);
			
			/**border 색 변경*/
			setSelectTypeBorderColor(time);
			
			createHourTrend(startDate,calendar.getTimeInMillis(),toolBarPanel.getHour(),endTime);
		} else if(trendType == ITimeTrendContants.TREND_DAY_CYCLE) {
			time = displayTime*unit;
			long startDate 		= calendar.getTimeInMillis();
			
			/**TimeType 이 Day_To_Day인 경우는 Day_To_Week로 변경됨*/
			if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
				// Day trends over months switch to one year once doubling passes 12 months: 8
				// months becomes 16, so the display becomes 1 year.
				if(time>12) {
					/**Day_to_week 로 변경, 1년으로 초기화*/
					time = 1;
					calendar.add(Calendar.YEAR,time);
					commonInfo.setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_YEAR);
				} else {
					calendar.add(Calendar.MONTH,time);
				}
			} else if(displayTimeType == ITimeTrendContants.DISPLAY_TIME_YEAR) {
				// Year spans are capped at 3, and 3 or more returns without reloading.
				if(time>3) {
					if(displayTime>=3) {
						return;
					} else {
						/**3년의 기간으로 초기화*/
						time = 3;
					}
				}

				calendar.add(Calendar.YEAR,time);
			}
			
			commonInfo.setDisplayTime(time);
			
			/**border 색 변경*/
			setSelectTypeBorderColor(time);
			
			createDayTrend(startDate,calendar.getTimeInMillis());
		}
	}
	
	/**
	 * 실시간 트랜드에 표시될 모델 가져옴
	 * @return 차트 데이터 콜렉션 정보
	 */
	public Map <String,List<TrendDataCollection>> getTrendCollectionMap() {
		/**ResourceManager 가 설정되지 않은경우*/
		if(null == resourceManager) {
			// Returns null when no resource manager can be found or it has no trend collections.
			resourceManager 	= SystemResourceManager.getInstance();
			if(null == resourceManager ){
				return null;
			}
		}
		
		Map <String,List<TrendDataCollection>> collectionMap = resourceManager.getTrendCollections();
		
		if(null != collectionMap) {
			return collectionMap;
		}
		
		return null;
	}
	
	
	/**
	 * DataBase 연동 종료
	 */
	private void closeConnection() {
		// Used on the error paths of the workers. progressWindow and sqler must both have been
		// created, or this throws NullPointerException.
		if(progressWindow.isVisible()) {
			progressWindow.setVisible(false);
		}
		
		if(sqler.isConnect()) {
			sqler.disconnect();
		}
	}
	
	/**
	 * SQL 문자열 리터럴에 넣을 값의 작은따옴표를 이스케이프
	 * @param value 원본 값
	 * @return 이스케이프된 값
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a tag key stays inside its SQL string literal: AB'C becomes
		// AB''C. A null key stays null and is concatenated as the text "null".
		return null == value ? null : value.replace("'", "''");
	}
	
	/**
	 * Minute Trend Series 기본 설정
	 * @param startDate 시작 시간
	 * @param endDate 종료 시간
	 * @param startTime 시작시간
	 * @param endTime  종료시간
	 */
	private void createDefaultMinuteSeries(long startDate,long endDate,int startTime,int endTime) {
		// Pre-fills each tag's series with one empty slot per minute of the span, so missing rows
		// show as gaps and results can be placed by time. The series must be empty beforehand,
		// since TimeSeries.add rejects a time it already holds.
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(startDate);
		
		long diffTime = new Date(endDate).getTime() - date.getTime();
		int displayTime = info.getCommonInfo().getDisplayTime();
		
		Date date2;
		timeValue = 0;

		if(diffTime != 0)
		{
			// timeValue becomes the whole hours between start and end, at least 1.
			timeValue = new BigDecimal(diffTime/ONE_HOUR).intValue();
		}

		if(timeValue == 0)
		{
			timeValue = 1;
		}
		
		calendar.setTime(new Date(startDate));
		
		/**시작 Hour 설정*/
		calendar.add(Calendar.HOUR_OF_DAY,startTime);
		
		for(int i=0; i<currentTagList.size(); i++) {
			TimeSeries series = seriesTable.get(currentTagList.get(i).getTag().getKey());
			calendar.setTime(new Date(startDate));
				
			if(null != series) {
				// displayTime*60 minute slots from the start: 3 hours gives 180 slots, 06:00 to
				// 08:59.
				for(int j=0; j<displayTime*60; j++) {
					if(j!=0) {  
						calendar.add(Calendar.MINUTE, 1);
					}
					
					date2 = new Date(calendar.getTimeInMillis());
						
					// notify false stops one change event per added slot.
					series.add(new Millisecond(date2), null,false);
				}
			}
		}

		// One slider step per slot: 180 slots give a maximum of 179.
		rangeSlider.setMaximum(displayTime*60-1);
	}
	
	/**
	 * TimeValue Value Setting
	 */
	private void createTimeValue() {
		// Counts whole days between the toolbar date and the same date moved displayTime days or
		// months; 1 month from a day in a 31-day month gives 31. Other display types leave the end
		// equal to the start and timeValue 0.
		Calendar calendar = toolBarPanel.getDateTime();
		
		long startTime = calendar.getTimeInMillis();
		int displayTime = info.getCommonInfo().getDisplayTime();
		
		/**Day_To_Hour */
		if(info.getCommonInfo().getDisplayTimeType() == ITimeTrendContants.DISPLAY_TIME_DAY) {
			calendar.add(Calendar.DATE,displayTime);
		} 
		/**Day_to_Day*/
		else if(info.getCommonInfo().getDisplayTimeType() == ITimeTrendContants.DISPLAY_TIME_MONTH) {
			calendar.add(Calendar.MONTH,displayTime);
		} 
		
		long endTime = calendar.getTimeInMillis();
		long diffTime = endTime-startTime;
		BigDecimal bigdecimal;
		timeValue = 0;
		bigdecimal = BigDecimal.ZERO;

		if(diffTime != 0)
		{
			// Integer division by ONE_DAY drops any part of a day, so a span one hour short of 30
			// days counts as 29.
			bigdecimal = new BigDecimal(diffTime/ONE_DAY);
			timeValue = bigdecimal.intValue();
		}

		if(bigdecimal.intValue()==0) {
			timeValue = 0;
		}
	}	
	
	/**
	 * HourTrend Series 기본 설정
	 * @param startDate 시작 시간
	 * @param endDate 종료 시간
	 * @param startTime 실제 시작시간
	 */
	private void createDefaultHourSeries(long startDate,long endDate,int startTime,int endTime) {
		// Pre-fills each series with hourly empty slots. timeValue becomes the whole days in the
		// window, at least 1, and timeValue*24+1 slots include the end hour: 7 days gives 169
		// slots and a slider maximum of 168.
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(startDate);
		
		long diffTime = new Date(endDate).getTime() - date.getTime();
		
		Date date2;
		timeValue = 0;

		if(diffTime != 0)
		{
			timeValue = new BigDecimal(diffTime/ONE_DAY).intValue();
		}

		if(timeValue == 0)
		{
			timeValue = 1;
		}
		
		calendar.setTime(new Date(startDate));
		
		/**시작 Hour 설정*/
		calendar.add(Calendar.HOUR_OF_DAY,startTime);
		
		for(int i=0; i<currentTagList.size(); i++) {
			TimeSeries series = seriesTable.get(currentTagList.get(i).getTag().getKey());
			calendar.setTime(new Date(startDate));
				
			if(null != series) {
				for(int j=0; j<timeValue*24+1; j++) {
					if(j!=0) {  
						calendar.add(Calendar.HOUR_OF_DAY, 1);
					}
					
					date2 = new Date(calendar.getTimeInMillis());
						
					series.add(new Millisecond(date2), null,false);
				}
			}
		}

		rangeSlider.setMaximum(timeValue*24);
	}
	
	/**
	 * DayTrend Series 기본 설정
	 * @param  startDate 시작 시간
	 * @param  endDate   종료시간
	 */
	private void createDefaultDaySeries(long startDate,long endDate) {
		// Pre-fills each series with one empty slot per day from startDate while before endDate,
		// up to 10000 days. The slot count is taken from the first tag only, and the slider gets
		// one step per day: 90 days gives a maximum of 89.
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTimeInMillis(startDate);
		timeValue = 0;
		Date date;
		
		boolean isCountCallFromFirstStep = false;
		
		for(int i=0; i<currentTagList.size(); i++) {
			TimeSeries series = seriesTable.get(currentTagList.get(i).getTag().getKey());
			calendar.setTime(new Date(startDate));
				
			if(null != series) {
				/**종료 날짜 전까지 하루 단위로 생성*/
				for(int j=0; j<10000; j++) {
					// Every tag restarts at startDate, so all series share the same slot times.
					if(j!=0) {
						calendar.add(Calendar.DATE, 1);
					}
					
					if(calendar.getTimeInMillis()<endDate) {
						date = new Date(calendar.getTimeInMillis());
						
						series.add(new Millisecond(date), null,false);
					} else {
						break;
					}
					
					/**첫번째 Series 에서만 갯수를 셈*/
					if(!isCountCallFromFirstStep) {
						timeValue ++;
					}
				}
			}
			
			// After the first tag, later tags add slots without changing the count.
			isCountCallFromFirstStep = true;
		}
		
		rangeSlider.setMaximum(timeValue-1);
	}	
	
	/**
	 * MiniuteTrend Series Value Setting
	 * @param startDay 시작 날짜
	 * @param endDay 종료날짜
	 * @param startHour 시작 시간
	 * @param endHour  종료시간
	 */
	public void createMinuteTrend(final long startDay,final long endDay,final int startHour,final int endHour) {
		// Loads one-minute history for the current tags between the given start and end and
		// redraws the chart. Database work runs in a SwingWorker while a modal progress window
		// blocks the caller; done() closes that window. Nothing happens until runBean has set
		// function.
		if(null != function) {
			try {
				// The progress window is created once and reused for all three loaders.
				if(null == progressWindow) {
					progressWindow = new NormalProgressWindow(this);
					progressWindow.setIndeterminate(false);
					progressWindow.setModal(true);
				}
				
				progressWindow.setLocationRelativeTo(this);
				progressWindow.setText(Messages.getString("HistoryTimeTrend.msg.init"));
				progressWindow.setProgress(0);	        

				SwingWorker<String, Object> convertTask = new SwingWorker<String, Object>(){
					/**
					 * (non-Javadoc)
					 * @see javax.swing.SwingWorker#doInBackground()
					 */
					protected String doInBackground() throws Exception {
						// connInfo stays null, so the error path prints "null" before the stack
						// trace.
						String connInfo = null;
						
				        try {
				        	// Replaces the shared result holder so this query's rows are parsed as
				        	// minute records.
				        	result 	= new MinuteTrendResult();
				        	sqler 	= function.connect();

				        	if(null == sqler) {
				        		progressWindow.setVisible(false);
									JOptionPane.showMessageDialog(HistoryTimeTrend.this,
											Messages.getString("HistoryTimeTrend.msg.error")
									,Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.Title.Warning"), JOptionPane.WARNING_MESSAGE);
								
								return null;
							}
				        
				        	sqler.setResultObject(result);

				        	/**max Count 3*/
				        	for(int i=0; i<3; i++) {
				        		// Up to three connection attempts are made. After the third
				        		// failure the window is hidden, a warning is shown and nothing is
				        		// loaded.
				        		sqler.connect();

				        		if(sqler.isConnect()) {
				        			break;
				        		} 
				        		
				        		progressWindow.setText(Messages.getString("HistoryTimeTrend.msg.init")+i);
				        		
				        		if(i==2) {
				        			progressWindow.setVisible(false);
										JOptionPane.showMessageDialog(HistoryTimeTrend.this,
												Messages.getString("HistoryTimeTrend.msg.error")
										,Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.Title.Warning"), JOptionPane.WARNING_MESSAGE);
									
									return null;
				        		}
				        	}
				        	
				        	// Old points are removed before the new pre-fill, since adding a slot
				        	// time that already exists would throw.
				        	clearTimeSeriesData();

				        	/*init option*/
				        	info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_HOUR);

				        	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd HH:mm:ss");
				        	
				        	// Builds a query matching any of the current tag keys, escaped with
				        	// escapeSql. Tags A and B give (TAG_ID ='A' or TAG_ID ='B').
				        	String query 	= "SELECT * FROM HM_MINUTE_TREND_HISTORY WHERE (TAG_ID ='";
				        	
				        	for(int i=0; i<currentTagList.size(); i++) {
				        		if(i==currentTagList.size()-1) {
				        			query += escapeSql(currentTagList.get(i).getTag().getKey()) + "')";
				        		} else {
				        			query += escapeSql(currentTagList.get(i).getTag().getKey()) + "' or TAG_ID ='";
				        		}
				        	}
				        	
				        	// On a single day the rows lie on that date between startHour and
				        	// endHour. Across two days they are start-day rows from startHour or
				        	// end-day rows up to endHour. Dates use the yyyyMMdd pattern.
				        	query += " AND ((RECORD_DATE = '" + sqlFormatter.format(startDay) + "' " + "AND RECORD_TIME >= '" + startHour + "')";

				        	if(StringUtils.equals(sqlFormatter.format(startDay), sqlFormatter.format(endDay))) {
				        		query += " AND (RECORD_DATE = '" + sqlFormatter.format(endDay) + "' " + "AND RECORD_TIME <= '" + endHour+"'))";
				        	} else {
				        		query += " OR (RECORD_DATE = '" + sqlFormatter.format(endDay) + "' " + "AND RECORD_TIME <='" + endHour+"'))";
				        	}
				        	
				        	query += " ORDER BY RECORD_DATE, RECORD_TIME";

				        	System.out.println("쿼리접속을 시도합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis())+", 쿼리문 : "+query);
				        	
				        	
				        	sqler.setQuery(query);
				        	result = (MinuteTrendResult)sqler.execute();
				        	
				        	List<?> resultList = result.getResult();

				        	if(null == resultList) {
				        		closeConnection();
				        		
				        		return null;
				        	}
				        	
				        	System.out.println("TimeSeries 를 시간에 맞게 Null 처리를 시작합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        	// The pre-fill runs only after the query succeeds, so an empty result
				        	// keeps the cleared series without gaps.
				        	createDefaultMinuteSeries(startDay,endDay,startHour,endHour);
				        	System.out.println("TimeSeries 를 시간에 맞게 Null 처리를 종료합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        	
				        	System.out.println("TimeSeries 에 실제 Result값을 추가합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));

				        	progressWindow.setMaximValue(resultList.size());
				        	System.out.println("ResultList : " + resultList.size());
				        	
				        	for(int i=0; i<resultList.size(); i++) {
				        		MinuteTrendResultRecord record = (MinuteTrendResultRecord)resultList.get(i);
				        		progressWindow.setText(record.getTagId());
				        		progressWindow.setProgress(progressWindow.getProgress()+1);
				        		
				        		// Rows for tags that are not in seriesTable are skipped.
				        		TimeSeries timeseries = seriesTable.get(record.getTagId());
				        		
				        		if(null != timeseries) {
				        			// Change events stay off while values are written.
				        			if(timeseries.getNotify()) {
				        				timeseries.setNotify(false);
				        			}
				        			
				        			long startTimeMillis = record.getRecordDateToMillis();
				        			
				        			// A row without values adds one empty slot for each of its 60
				        			// minutes that has no slot yet.
				        			if(null == ((MinuteTrendResultRecord)resultList.get(i)).getValues()) {
				        				for(int j=0; j<60; j++) {
				        					Date date = new Date(startTimeMillis+(ONE_MIN*j));
				        					
				        					if(null == timeseries.getDataItem(new Millisecond(date))) {
				        						timeseries.add(new Millisecond(date),null);
				        					}
				        				}
				        			} else {
				        				BigDecimal [] values = record.getValues();
				        				
				        				for(int j=0; j<values.length; j++) {
				        					Date date = null;
				        					
				        					/**첫 값 이후는 분 단위로 시간 증가*/
				        					if(j!=0) {
				        						date = new Date(startTimeMillis+(ONE_MIN*j));
				        					} else {
				        						date = new Date(startTimeMillis);
				        					}

				        					// Value j lands at the row time plus j minutes. It is
				        					// written only into a slot the pre-fill created, so
				        					// values outside the window are dropped.
				        					if(null != values[j]) {
				        						if(timeseries.getDataItem(new Millisecond(date)) != null) {
				        							timeseries.addOrUpdate(new Millisecond(date),values[j]);
				        						}
				        					}
				        				}
				        			}
				        		}
				        	}

				        	// updateChart(true) below runs inside doInBackground, on the worker
				        	// thread.
				        	System.out.println("TimeSeries 모든작업이 종료되었습니다.(쿼리접속 종료) 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        	
				        	/**chart update*/
				        	updateChart(true);
				        	
				        	System.out.println("FreeChart 화면 Update 가 되었습니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));

				        	sqler.disconnect();
							
							System.out.println("접속을 종료합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        } catch(Exception e) {
				        	System.err.println(connInfo);
				        	e.printStackTrace();
			        		
				        	closeConnection();
				        	
				        	return null;
				        } finally {
				        	// The finally block also disconnects after the early returns above.
				        	if(sqler.isConnect()) {
				        		sqler.disconnect();
				        	}
				        }
				        
				        return null;
					}

					/**
					 * Hides the progress window on the event thread once the work is over, so a
					 * fast query cannot hide it before the caller has shown it.
					 */
					protected void done() {
						progressWindow.setVisible(false);
					}
				};
				// The worker starts before the progress window is shown. The window is modal, so
				// setVisible(true) blocks this caller until the worker's done() hides it. Calling
				// setVisible first would keep execute from running until the window closed.
				convertTask.execute();

				// The worker is running by now; this blocks the caller until done() hides the
				// window.
				if(!progressWindow.isVisible()) {
					progressWindow.setVisible(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				closeConnection();
			}
		}
	}
	
	/**
	 * HourTrend Series Value Setting
	 * @param startDay 시작 날짜
	 * @param endDay 종료날짜
	 * @param startHour 시작정보
	 * @param endHour  종료시간
	 */
	public void createHourTrend(final long startDay,final long endDay,final int startHour,final int endHour) {
		// Same flow as createMinuteTrend, with hourly history rows and hourly slots.
		if(null != function) {
			try {
				if(null == progressWindow) {
					progressWindow = new NormalProgressWindow(this);
					progressWindow.setIndeterminate(false);
					progressWindow.setModal(true);
				}
				
				progressWindow.setLocationRelativeTo(this);
				progressWindow.setText(Messages.getString("HistoryTimeTrend.msg.init"));
				progressWindow.setProgress(0);	        

				SwingWorker<String, Object> convertTask = new SwingWorker<String, Object>(){
					/**
					 * (non-Javadoc)
					 * @see javax.swing.SwingWorker#doInBackground()
					 */
					protected String doInBackground() throws Exception {
						String connInfo = null;
						
				        try {
				        	// The shared result holder is replaced so rows are parsed as hour
				        	// records.
				        	result 	= new HourTrendResult();
				        	sqler 	= function.connect();

				        	if(null == sqler) {
				        		progressWindow.setVisible(false);
									JOptionPane.showMessageDialog(HistoryTimeTrend.this,
											Messages.getString("HistoryTimeTrend.msg.error")
									,Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.Title.Warning"), JOptionPane.WARNING_MESSAGE);
								
								return null;
							}
				        
				        	sqler.setResultObject(result);

				        	/**max Count 3*/
				        	for(int i=0; i<3; i++) {
				        		sqler.connect();

				        		if(sqler.isConnect()) {
				        			break;
				        		} 
				        		
				        		progressWindow.setText(Messages.getString("HistoryTimeTrend.msg.init")+i);
				        		
				        		if(i==2) {
				        			progressWindow.setVisible(false);
										JOptionPane.showMessageDialog(HistoryTimeTrend.this,
												Messages.getString("HistoryTimeTrend.msg.error")
										,Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.Title.Warning"), JOptionPane.WARNING_MESSAGE);
									
									return null;
				        		}
				        	}

				        	clearTimeSeriesData();

				        	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd HH:mm:ss");
				        	// Tag matching is the same OR chain as the minute query.
				        	String query = "SELECT * FROM HM_HOUR_TREND_HISTORY WHERE (TAG_ID ='";
				        	
				        	Calendar calendar = Calendar.getInstance();
				        	
				        	for(int i=0; i<currentTagList.size(); i++) {
				        		if(i==currentTagList.size()-1) {
				        			query += escapeSql(currentTagList.get(i).getTag().getKey()) + "')";
				        		} else {
				        			query += escapeSql(currentTagList.get(i).getTag().getKey()) + "' or TAG_ID ='";
				        		}
				        	}
				        	
				        	// Filters by RECORD_DATE only, one day or an inclusive range of
				        	// yyyyMMdd values, so whole days come back and slots outside the
				        	// window drop the extras.
				        	if(StringUtils.equals(sqlFormatter.format(startDay), sqlFormatter.format(endDay))) {
				        		query += " AND RECORD_DATE = '" + sqlFormatter.format(startDay) +"' ORDER BY RECORD_DATE";
				        	} else {
				        		query += " AND RECORD_DATE BETWEEN '" + sqlFormatter.format(startDay) +"'"; 
				        		query += " AND '" + sqlFormatter.format(endDay) +"' ORDER BY RECORD_DATE";
				        	}

				        	System.out.println("쿼리접속을 시도합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis())+", 쿼리문 : "+query);
				        	
				        	sqler.setQuery(query);
				        	result = (HourTrendResult)sqler.execute();
				        	
				        	List<?> resultList = result.getResult();

				        	if(null == resultList) {
				        		closeConnection();
				        		
				        		return null;
				        	}
				        	
				        	System.out.println("TimeSeries 를 시간에 맞게 Null 처리를 시작합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        	// Hourly empty slots for the window are created before any values are
				        	// written.
				        	createDefaultHourSeries(startDay,endDay,startHour,endHour);
				        	System.out.println("TimeSeries 를 시간에 맞게 Null 처리를 종료합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        	
				        	System.out.println("TimeSeries 에 실제 Result값을 추가합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));

				        	for(int i=0; i<resultList.size(); i++) {
				        		HourTrendResultRecord record = (HourTrendResultRecord)resultList.get(i);
				        		progressWindow.setText(record.getTagId());
				        		progressWindow.setMaximValue(resultList.size());
				        		progressWindow.setProgress(progressWindow.getProgress()+1);
				        		
				        		TimeSeries timeseries = seriesTable.get(record.getTagId());
				        		
				        		if(null != timeseries) {
				        			if(timeseries.getNotify()) {
				        				timeseries.setNotify(false);
				        			}
				        			
				        			// Value j goes at the row date plus j hours.
				        			long startTimes = record.getRecordDateToMillis();
				        			calendar.setTime(new Date(startTimes));
				        			BigDecimal [] values = record.getValues();
				        			
				        			for(int j=0; j<values.length; j++) {
				        				/**첫 값 이후는 시간 단위로 증가*/
				        				if(j!=0) {
				        					calendar.add(Calendar.HOUR_OF_DAY,1);
				        				}
				        				
				        				// Null values and times without a pre-filled slot are
				        				// skipped.
				        				if(null != values[j]) {
				        					if(timeseries.getDataItem(new Millisecond(calendar.getTime())) != null) {
				        						timeseries.addOrUpdate(new Millisecond(calendar.getTime()), values[j]);
				        					}
				        				}
				        			}
				        		}
				        	}

				        	System.out.println("TimeSeries 모든작업이 종료되었습니다.(쿼리접속 종료) 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        	
				        	/**chart update*/
				        	updateChart(true);
				        	
				        	System.out.println("FreeChart 화면 Update 가 되었습니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));

				        	sqler.disconnect();
							
							System.out.println("접속을 종료합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        } catch(Exception e) {
				        	System.err.println(connInfo);
				        	e.printStackTrace();
			        		
				        	closeConnection();
				        	
				        	return null;
				        } finally {
				        	if(sqler.isConnect()) {
				        		sqler.disconnect();
				        	}
				        }
				        
				        return null;
					}

					/**
					 * Hides the progress window on the event thread once the work is over, so a
					 * fast query cannot hide it before the caller has shown it.
					 */
					protected void done() {
						progressWindow.setVisible(false);
					}
				};
				convertTask.execute();

				if(!progressWindow.isVisible()) {
					progressWindow.setVisible(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				closeConnection();
			}
		}
	}
	
	/**
	 * DayTrend Series Value Setting
	 * @param startDay 시작 날짜
	 * @param endDay 종료날짜
	 */
	public void createDayTrend(final long startDay,final long endDay) {
		// Same flow as the other loaders, with daily rows and daily slots.
		if(null != function) {
			try {
				if(null == progressWindow) {
					progressWindow = new NormalProgressWindow(this);
					progressWindow.setIndeterminate(false);
					progressWindow.setModal(true);
				}
				
				progressWindow.setLocationRelativeTo(this);
				progressWindow.setText(Messages.getString("HistoryTimeTrend.msg.init"));
				progressWindow.setProgress(0);	        

				SwingWorker<String, Object> convertTask = new SwingWorker<String, Object>(){
					/**
					 * (non-Javadoc)
					 * @see javax.swing.SwingWorker#doInBackground()
					 */
					protected String doInBackground() throws Exception {
						String connInfo = null;
						
				        try {
				        	// The shared result holder is replaced so rows are parsed as day
				        	// records.
				        	result 	= new DayTrendResult();
				        	sqler 	= function.connect();

				        	if(null == sqler) {
				        		progressWindow.setVisible(false);
									JOptionPane.showMessageDialog(HistoryTimeTrend.this,
											Messages.getString("HistoryTimeTrend.msg.error")
									,Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.Title.Warning"), JOptionPane.WARNING_MESSAGE);
								
								return null;
							}
				        
				        	sqler.setResultObject(result);

				        	/**max Count 3*/
				        	for(int i=0; i<3; i++) {
				        		sqler.connect();

				        		if(sqler.isConnect()) {
				        			break;
				        		} 
				        		
				        		progressWindow.setText(Messages.getString("HistoryTimeTrend.msg.init")+i);
				        		
				        		if(i==2) {
				        			progressWindow.setVisible(false);
										JOptionPane.showMessageDialog(HistoryTimeTrend.this,
												Messages.getString("HistoryTimeTrend.msg.error")
										,Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.Title.Warning"), JOptionPane.WARNING_MESSAGE);
									
									return null;
				        		}
				        	}

				        	clearTimeSeriesData();

				        	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd HH:mm:ss");
				        	String query = "SELECT * FROM HM_DAY_TREND_HISTORY WHERE (TAG_ID ='";
				        	
				        	Calendar calendar = Calendar.getInstance();
				        	
				        	for(int i=0; i<currentTagList.size(); i++) {
				        		if(i==currentTagList.size()-1) {
				        			query += escapeSql(currentTagList.get(i).getTag().getKey()) + "')";
				        		} else {
				        			query += escapeSql(currentTagList.get(i).getTag().getKey()) + "' or TAG_ID ='";
				        		}
				        	}

				        	// Days are filtered by yyyyMM, so RECORD_DATE is compared as a month.
				        	// Start and end in the same month give one equality test; otherwise an
				        	// inclusive month range is used.
				        	if(StringUtils.equals(sqlDayFormatter.format(startDay), sqlDayFormatter.format(endDay))) {
				        		query += " AND RECORD_DATE = '" + sqlDayFormatter.format(startDay) +"' ORDER BY RECORD_DATE";
				        	} else {
				        		query += " AND RECORD_DATE BETWEEN '" + sqlDayFormatter.format(startDay) +"'"; 
				        		query += " AND '" + sqlDayFormatter.format(endDay) +"' ORDER BY RECORD_DATE";
				        	}

				        	System.out.println("쿼리접속을 시도합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis())+", 쿼리문 : "+query);
				        	
				        	sqler.setQuery(query);
				        	result = (DayTrendResult)sqler.execute();
				        	
				        	List<?> resultList = result.getResult();

				        	// Unlike the other loaders, the pre-fill happens only when rows were
				        	// found. With no rows the series stay cleared and only the X range is
				        	// reset.
				        	if(null != resultList && resultList.size()>0) {
				        		System.out.println("TimeSeries 를 시간에 맞게 Null 처리를 시작합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        		createDefaultDaySeries(startDay,endDay);
				        		System.out.println("TimeSeries 를 시간에 맞게 Null 처리를 종료합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        		
				        		System.out.println("TimeSeries 에 실제 Result값을 추가합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));

				        		for(int i=0; i<resultList.size(); i++) {
				        			DayTrendResultRecord record = (DayTrendResultRecord)resultList.get(i);
				        			progressWindow.setText(record.getTagId());
				        			progressWindow.setMaximValue(resultList.size());
									progressWindow.setProgress(progressWindow.getProgress()+1);
				        			
				        			TimeSeries timeseries = seriesTable.get(record.getTagId());

				        			if(null != timeseries) {
				        				if(timeseries.getNotify()) {
				    						timeseries.setNotify(false);
				    					}
				        				
				    					long startTimes 		= record.getRecordDateToMillis();
				    					calendar.setTime(new Date(startTimes));
				        				BigDecimal values [] 	= record.getValues();

				    					// i2 is the day of month on which the row starts.
				    					int i2 = calendar.get(Calendar.DAY_OF_MONTH);
	        									
	            						for(int j=0; j<values.length; j++) {
	    	        								/**첫 값 이후는 일 단위로 증가*/
	    	        								if(j!=0) {
	    	        									calendar.add(Calendar.DAY_OF_MONTH,1);
	    	        								}
	    	        								
	    	        								// Values are written only while that start day is
	    	        								// less than the row's value count. A row starting on
	    	        								// day 1 with 31 values passes, and value j goes to
	    	        								// the start day plus j days.
	    	        								if(i2<values.length) {
	    	        									if(null != values[j]) {
	    	        										if(timeseries.getDataItem(new Millisecond(calendar.getTime())) != null) {
	    		        									timeseries.addOrUpdate(new Millisecond(calendar.getTime()), values[j]);
	    	        										}
	    	        									}    	        									
	    	        								}
	            						}
				        			}
				        		}

				        		System.out.println("TimeSeries 모든작업이 종료되었습니다.(쿼리접속 종료) 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        		
				        		/**chart update*/
								updateChart(true);
								
								System.out.println("FreeChart 화면 Update 가 되었습니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        	} else {
			        			// With no rows, the X range is reset from the model's display time
			        			// before returning.
			        			closeConnection();
			        			setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
			        			
			        			return null;
			        		}
				        	
				        	sqler.disconnect();
							
							System.out.println("접속을 종료합니다. 시간 : " + simpleDateFormat.format(System.currentTimeMillis()));
				        } catch(Exception e) {
				        	System.err.println(connInfo);
				        	e.printStackTrace();
			        		
				        	closeConnection();
				        	
				        	return null;
				        } finally {
				        	if(sqler.isConnect()) {
				        		sqler.disconnect();
				        	}
				        }
				        
				        return null;
					}

					/**
					 * Hides the progress window on the event thread once the work is over, so a
					 * fast query cannot hide it before the caller has shown it.
					 */
					protected void done() {
						progressWindow.setVisible(false);
					}
				};
				convertTask.execute();

				if(!progressWindow.isVisible()) {
					progressWindow.setVisible(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				closeConnection();
			}
		}
	}

	/**
	 * 하나의 Y 축을 사용할때 보이는 Series 의 최소/최대값으로 범위와 Tick 설정
	 * @param gridCount 눈금 표시 갯수
	 */
	public void setYAxisValueAutoRange(int gridCount) {
		// Single-axis only: fits the shared axis to the configured limits of the visible tags and
		// splits it into gridCount ticks. Tag limits are read from the table panel's list at each
		// series index, so that list must follow series order.
		if(null == numberaxis) {
			return;
		}

		XYPlot xyplot = (XYPlot)chart.getPlot();
		
		if(info.getDataInfo().isSingleAxis()) {
			if(xyplot.getDatasetCount()<=0) {
				return;
			}
			
			int count = xyplot.getDataset(0).getSeriesCount();
			// min and max start at zero, so zero always falls inside the range. Visible tags
			// limited to 10..50 give about -0.0001..50.0001 and, with 5 lines, ticks of 10.
			BigDecimal value = BigDecimal.ZERO;
			BigDecimal min = BigDecimal.ZERO;
			BigDecimal max = BigDecimal.ZERO;
			
			for(int i=0; i<count; i++) {
				/**Series 가 visible 인 경우만*/
				if(xyplot.getRenderer(0).isSeriesVisible(i)) {
					value = tableDataPanel.getDataTagList().get(i).getTagMinValue();
					
					if(null == min || min.doubleValue() > value.doubleValue()) {
						min = value;
					}

					value = tableDataPanel.getDataTagList().get(i).getTagMaxValue();

					if(null == max || max.doubleValue() < value.doubleValue()) {
						max = value;
					}
				}
			}
			
			double range = max.doubleValue()-min.doubleValue();

			if(range>0) { 
				double size = range/gridCount;
				
				// A range of 0 or less, as when every series is hidden, leaves the axis as it was.
				numberaxis[0].setRange(min.doubleValue()-0.0001,max.doubleValue()+0.0001);
				numberaxis[0].setTickUnit(new NumberTickUnit(size));
			}
		}
	}

	public void componentHidden(ComponentEvent componentevent) {
	}

	public void componentMoved(ComponentEvent componentevent) {
	}

	public void componentShown(ComponentEvent componentevent) {
	}

	/***
	 * Component Resize 처리
	 */
	public void componentResized(ComponentEvent componentevent) {
		// Lines the slider up with the plot's data area. The spacer label's width is the plot area
		// width minus the data area width, less 6 pixels.
		int tempSliderWidth = 0;
		
		// The rendering info has no areas until the chart has been painted once; before that
		// nothing is changed.
		if(null != chartPanel.getChartRenderingInfo().getPlotInfo().getPlotArea() 
			&& null != chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea()) {
			int chartWidth = chartPanel.getChartRenderingInfo().getPlotInfo().getPlotArea().getBounds().width;
			int dataWidth = chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea().getBounds().width;
			
			// For a plot area 600 pixels wide with a 540-pixel data area, the spacer gets 54
			// pixels.
			tempSliderWidth  = chartWidth;
			tempSliderWidth  = tempSliderWidth  - dataWidth ;
		
			rangeLabel.setPreferredSize(new Dimension(tempSliderWidth-6, 22));
			
			/**전체 Layout 구성*/
			rangePanel.doLayout();
		}
	}
	
	/**
	 * UserDefineColor 옵션 설정시 색설정
	 * @param isUse 기본 색사용여부
	 */
	public void setuseDefaultColor(boolean isUse) {
		tableDataPanel.setUseDefaultColor(isUse);
	}
	/**
	 * 차트 클릭시 Domain Line remove
	 */
	public void chartMouseClicked(ChartMouseEvent e) {
		/**Scroll*/
		if(chart.getXYPlot().isDomainCrosshairVisible()) {
			// Clicking the chart hides the crosshair; the next slider release shows it again at
			// the snapped time.
			chart.getXYPlot().setDomainCrosshairVisible(false);
		}
	}

	public void chartMouseMoved(ChartMouseEvent e) {
		
	}
	
	/**
	 * 태그가 선택이 되면 색상 table 에 표시하기 위해서 Map 설정
	 */
	private void initSelectTagTable(LinkedList<HistoryTrendDataTagInfo> tagList) {
		// Maps each tag key to its list position, making every tag visible. With duplicate keys
		// the later position wins; a null list throws.
		if(null ==selectTagTable) {
			selectTagTable = new Hashtable <String,Integer>();
		} else {
			selectTagTable.clear();
		}
		
		for(int i=0; i<tagList.size(); i++) {
			selectTagTable.put(tagList.get(i).getTag().getKey(), i);
		}
	}

	public void initYAxisRangeSize() {
		// Resets minSize and maxSize to the smallest and largest configured tag limits. With no
		// tags both become null, and setYAxisTick then does nothing.
		if(null != currentTagList) {
			minSize = getMinValue(currentTagList);
			maxSize = getMaxValue(currentTagList);
		}
	}
	
	/**
	 * YAxis의 SingleValue 라인으로 설정 및 정보 설정
	 */
	public void setYAxisRangeSize() {
		// Only a single fixed axis is reset; it spans the tag limits plus 0.0001.
		if(info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis()) {
			initYAxisRangeSize();
			
			numberaxis[0].setRange(minSize.doubleValue(),maxSize.doubleValue()+0.0001);
		}
	}
	
	public BigDecimal getYAxisMinValue() {
		return minSize;
	}
	
	public BigDecimal getYAxisMaxValue() {
		return maxSize;
	}
	
	public void setYAxisMinValue(BigDecimal minSize) {
		// A null bound is ignored. Otherwise the shared axis is redrawn at once, even when auto
		// range is on.
		if(null == minSize) {
			return;
		}
		
		this.minSize = minSize;
		
		setYAxisTick();
	}
	
	public void setYAxisMaxValue(BigDecimal maxSize) {
		if(null == maxSize) {
			return;
		}
		
		this.maxSize = maxSize;
		
		setYAxisTick();
	}
	
	/**
	 * Y Axis Tick 설정
	 */
	private void setYAxisTick() {
		/**1. 최소/최대값 확인*/
		if(null == minSize || null == maxSize) {
			return;
		}
		
		/**2. range 설정*/
		numberaxis[0].setRange(minSize.doubleValue(),maxSize.doubleValue()+0.0001);
		
		/**3. set tick */
		double range = (maxSize.doubleValue() - minSize.doubleValue())/info.getCommonInfo().getGridHeight();
		
		// Draws the shared axis from minSize to maxSize+0.0001 and splits it into gridHeight
		// ticks: 0..100 with 4 lines gives 25. numberaxis must already exist. Only a positive step
		// changes the ticks and triggers the resize nudge.
		if(range>0) {
			numberaxis[0].setTickUnit(new NumberTickUnit(range));
			
			/**4. Component 의 Resize 처리시 Slider가 발생하는 현상을 방지*/
			setResizeComponentSize();	
		}		
	}
	
	private void setResizeComponentSize() {
		// Changing the height by one pixel and back posts resize events, so componentResized
		// realigns the slider spacer after the axis width changes.
		setSize(getSize().width,getSize().height+1);
		setSize(getSize().width,getSize().height-1);
	}

	/**
	 * SelectTypePanel의 color 를 설정함.
	 * @param displayTime 표시될 시간
	 */
	private void setSelectTypeBorderColor(int displayTime) {
		int type = -1;
		
		// Picks the toolbar preset to highlight. Hour spans 3/6/12/24 map to 0–3, day spans 1/7/31
		// to 3–5, month spans 1/3/6 to 5–7 and one year to 8: a 7-day span gives 4. Any other pair
		// gives -1.
		switch(info.getCommonInfo().getDisplayTimeType()) {
			case ITimeTrendContants.DISPLAY_TIME_HOUR:
				switch(displayTime) {
					case 3:
						type = 0;
						break;
					case 6:
						type = 1;
						break;
					case 12:
						type = 2;
						break;
					case 24:
						type = 3;
						break;
				}
				break;
			case ITimeTrendContants.DISPLAY_TIME_DAY:
				switch(displayTime) {
					case 1:
						type = 3;
						break;
					case 7:
						type = 4;
						break;
					case 31:
						type = 5;
						break;
				}
				break;
			case ITimeTrendContants.DISPLAY_TIME_MONTH:
				switch(displayTime) {
					case 1:
						type = 5;
						break;
					case 3:
						type = 6;
						break;
					case 6:
						type = 7;
						break;
				}
				break;
			case ITimeTrendContants.DISPLAY_TIME_YEAR:
				switch(displayTime) {
					case 1:
						type = 8;
						break;
				}
				break;
		}
		
		toolBarPanel.setSelectTypePanelColor(type);
	}
	
	/**
	 * 설정한 변량 트랜드 설정
	 * @param value auto range Value
	 */
	private void setVariableAxis(boolean value) {
		// Applies the model's auto-range flag to the shared axis alone in single-axis mode, or to
		// every built axis otherwise. The value parameter is not read.
		if(null == numberaxis) {
			return;
		}

		for(int i=0; i<numberaxis.length; i++) {
			if(null != numberaxis[i]) {
				if(info.getDataInfo().isSingleAxis()) {
					numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
					
					break;
				} else {
					numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
				}
			}
		}
	}
}
