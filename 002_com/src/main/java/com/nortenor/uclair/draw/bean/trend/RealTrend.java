package com.nortenor.uclair.draw.bean.trend;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.IStoppableBean;
import com.nortenor.uclair.draw.object.ITimeTrend;
import com.nortenor.uclair.script.EngineManager;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.Timer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeEventType;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.event.TitleChangeEvent;
import org.jfree.chart.event.TitleChangeListener;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class RealTrend extends JPanel implements HMIDOMStorableBean,
		IStoppableBean, ChartProgressListener, ChartChangeListener,
		TitleChangeListener, ITimeTrend {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** plug-in에서 지정한 real trend bean 속성 정보 저장자 */
	private RealTrendInfo info = null;
	/** plug-in 사용자 정보 write/read 버전 */
	private long serializedVersion;

	/** 실시간 추세 chart 구현에 사용 되는 JFreeChart객체 */
	private JFreeChart chart;
	/** 실시간 추세 faceplate **/
	private ChartPanel chartPanel = null;
	/** 업데이트 데이타의 시리즈 데이타 */
	private TimeSeries series;
	/** 실시간 추세 chart 구현에 사용 되는 데이타 집합 객체 */
	private TimeSeriesCollection timeSeriesCollection;
	private TimeSeriesCollection[] timeSeriesCollections;

	/** 사용자 tag 데이커 */
	private EngineManager engineManager;
	/** system resource 구현에 사용되는 객체 */
	private SystemResourceManager resourceManager;
	/** 데이터 refresh를 위핸 Timer */
	private Timer timer;

	/** plugin 이름 지정에 사용 */
	private TextTitle textTitle = null;
	/** legend 이름 지정에 사용 */
	private LegendTitle legendTitle = null;

	private static final String PROP_INFO = "realInfo";

	private Hashtable<String, TimeSeries[]> table = new Hashtable<String, TimeSeries[]>();
	/** Y축 구현에 사용 되는 객체 */
	private NumberAxis[] numberaxis = null;
	private int martSize = 0;
	private Hashtable<String, TimeSeries> table2 = new Hashtable<String, TimeSeries>();
	private LinkedList<String> tagNameList = new LinkedList<String>();
	private Hashtable<String, Integer> yAxisNameTable = new Hashtable<String, Integer>();

	/** GENERAL 변경 이후 데이타 갱신 시 하단 테이블 갱신 여부 */
	private boolean flag = false;

	/** 트랜들 차트가 들어가는 중앙 패널 */
	private JSplitPane jSplitPane = null;
	/** Xaxis 선택 시 하단에 출력 되는 테이블 */
	private JTable axisTable = null;
	/** 테이블 내용 채우는 객체 */
	private RealTrendTableModel axisTableModel = null;
	/** 하단 table이 들어가는 패널 */
	private JScrollPane tableScrollPane;

	private RealTrendTagListPanel tagListPanel = null;

	/**
	* This is the default constructor
	*/
	public RealTrend() {
		// Starts with no layout. initialize then installs a BorderLayout with the chart in the
		// centre and the value table at the south.
		super((LayoutManager)null);
		initialize();
	}
	
	
	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setLayout(new BorderLayout());
		
		info = new RealTrendInfo();
		
		createChart(createDataset());
		chartPanel = new ChartPanel(chart);
		chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);
		chartPanel.setPopupMenu(null);
		
		tagListPanel = new RealTrendTagListPanel(this);
		tagListPanel.setPreferredSize(new Dimension(100,100));
		
		jSplitPane = new JSplitPane();
		jSplitPane.setLeftComponent(null);
		jSplitPane.setRightComponent(chartPanel);
		
		tableScrollPane = new JScrollPane();
		tableScrollPane.setPreferredSize(new Dimension(10, 100));
		axisTableModel = new RealTrendTableModel();
		axisTable = new JTable(axisTableModel);
		tableScrollPane.setViewportView(axisTable);

		
		this.add(jSplitPane, BorderLayout.CENTER);
		this.add(tableScrollPane, BorderLayout.SOUTH);
		// The value table starts hidden until setVisibleTagTable shows it.
		tableScrollPane.setVisible(false);
	}
	
	/**
	 * Creates a sample dataset.
	 * 
	 * @return A sample dataset.
	 */
	private XYDataset createDataset() {
		
		this.series = new TimeSeries("Analog", Millisecond.class);

		timeSeriesCollection = new TimeSeriesCollection();
		timeSeriesCollection.addSeries(this.series);

		return timeSeriesCollection;
	}

	/**
	 * Creates a chart.
	 * 
	 * @param dataset
	 *            a dataset.
	 */
	private void createChart(final XYDataset dataset) {

		chart = ChartFactory.createTimeSeriesChart("캔버스 실시간 트랜드차트 테스트", 
			null, null, dataset, true, true, false);

		textTitle = new TextTitle("캔버스 실시간 트랜드차트 테스트");
		textTitle.setFont(IRealTrendConstants.DEFAULT_FONT);
		textTitle.addChangeListener(this);
		chart.setTitle(textTitle);

		chart.addProgressListener(this);
		chart.addChangeListener(this);

		// Built with the default font and bottom position, but it is not added to the chart here.
		// The chart's own legend comes from ChartFactory.
		legendTitle = new LegendTitle(chart.getPlot());
		legendTitle.setItemFont(IRealTrendConstants.DEFAULT_FONT);
		legendTitle.setPosition(RectangleEdge.BOTTOM);

		final XYPlot plot = chart.getXYPlot();
		plot.setBackgroundPaint(Color.WHITE);
		plot.setDomainCrosshairVisible(false);
		plot.setRangeCrosshairVisible(false);

		ValueAxis axis = plot.getDomainAxis();
		axis.setAutoRange(true);
		// The domain axis shows the last 60000 ms while auto-ranging.
		axis.setFixedAutoRange(60000.0);  // 60 seconds

		axis = plot.getRangeAxis();
		// Initial range until setYAxisListTagValues replaces the range axes.
		axis.setRange(0.0, 300.0);
		
		axis.setTickLabelsVisible(true);
		
		((DateAxis) plot.getDomainAxis()).setDateFormatOverride(new SimpleDateFormat(
			IRealTrendConstants.DISPLAY_TIMEPATTERNS[0]));
	}

	public RealTrendInfo getRealInfo() {
		return info;
	}

	public void setRealInfo(RealTrendInfo info) {
		this.info = info;
		
		updateChart();
	}
	
	
	/**
	 * this method was call when removed from the container.
	 */
	public void dispose() {
		// The refresh timer would keep polling tags for a bean that is gone.
		if (null != timer) {
			timer.stop();
		}
	}
	
	/**
	 * @param engineManager
	 */
	public void setScriptEngineManager(EngineManager engineManager) {
		this.engineManager = engineManager;
	}

	/**
	 * @param resourceManager
	 */
	public void setSystemResourceManager(SystemResourceManager resourceManager) {
		this.resourceManager = resourceManager;
		// The refresh timer starts only at run time. engineManager should be set before this,
		// because the timer listener dereferences it on every tick.
		if (Beans.isDesignTime() == false) {
			runBean();
		}
	}
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.serializedVersion = in.readLong();
		// Only version 1 is understood. For any other version nothing more is read and info keeps
		// its current value.
		if (this.serializedVersion == 1) {
			if (in.readBoolean()) {
				info = (RealTrendInfo)in.readObject();

				updateChart();
			}
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {

		// The layout is version, presence flag, then the info object. readExternal reads in
		// exactly this order.
		out.writeLong(1);

		boolean savePlugInfo = null != info;
		out.writeBoolean(savePlugInfo);
		if (savePlugInfo) {
			out.writeObject(info);
		}
	}

	public void updateChart() {
		//차트 컬러
		setChartColor(info.getAllColor());
		//그래프 색상
		setGraphColor(info.getGraphColor());
		//그래프 방향 설정
		setChartDirection(info.getFlowChart());
		
		//타이틀 설정
		setTitleVisible(info.isUseTitle());
		if(info.isUseTitle()) {
			setTitleForeColor(info.getTitleInfo().getTitleColor());
			setTitleName(info.getTitleInfo().getTitleName());
			setTitleFont(info.getTitleInfo().getTitleFont());
			setTitlePosition(info.getTitleInfo().getTitlePosition());
		} else {
			setTitleName("");
		}
		
		//범례 설정
		setLegendVisible(info.isUseLegend());
		if(info.isUseLegend()) {
			setLegendColor(info.getLegendInfo().getLegendColor());
			setLegendFont(info.getLegendInfo().getLegendFont());
			setLegendPosition(info.getLegendInfo().getPosition());
		}
		// Runs whether or not the legend is used. The setters skip when setLegendVisible has
		// removed the legend.
		setLegendColor(info.getLegendInfo().getLegendColor());
        setLegendFont(info.getLegendInfo().getLegendFont());
        setLegendPosition(info.getLegendInfo().getPosition());
                
		
		//X축 설정
		setXAxisDisplayFormat(info.getXAisInfo().getDisplayFormat());
		// Rebuilds the range axes, tag list and axis-name table. The Y colour and font setters,
		// setRefreshTagList and setMarkValues below all depend on that result, so this call must
		// stay before them.
		setYAxisListTagValues(info.getYAisInfo().getAxisList(), info.getYAisInfo().getTagInfoTable());
		setXAxisMajorColor(info.getXAisInfo().getMajorColor());
		setXAxisLabelFont(info.getXAisInfo().getLabelFont());
		setYAxisMajorColor(info.getYAisInfo().getMajorColor());
		setXAxisLabelColor(info.getXAisInfo().getLabelColor());
		setYAxisLabelColor(info.getYAisInfo().getLabelColor());
		setYAxisLabelFont(info.getYAisInfo().getLabelFont());
		setRefreshTagList();
		setVisibleTagList(info.getToolInfo().isShowTagList());
		setVisibleTimeLine(info.getToolInfo().isShowTimeLine());
		setMarkValues(info.getToolInfo().getMarkList());
		setXAxisDisplayTime(info.getXAisInfo().getDisplayTime());
		setVisibleTagTable(info.getToolInfo().isShowTagValueTable());
		setXAxisLabelInclination(info.getXAisInfo().getLabelInclination());
		double crosshairValue = chart.getXYPlot().getDomainCrosshairValue();
		// Refreshes the value table for the current crosshair time after the tag list has been
		// rebuilt.
		axisTableModel.setTableData(tagNameList, table2, crosshairValue, (long)crosshairValue);
	}
	

	public void read(DOMInput in) throws IOException {
		in.openElement(PROP_INFO);
		// setRealInfo redraws the whole chart from the object read, so that object must not be
		// null.
		setRealInfo((RealTrendInfo)in.readObject());
		in.closeElement();
	}
	
	/**
	 * Tag 표시 list 셋팅 함수.
	 */
	public void setRefreshTagList() {
		tagListPanel.setTagList(tagNameList);
	}
	
	public void write(DOMOutput out) throws IOException {
		out.openElement(PROP_INFO);
		out.writeObject(info);
		out.closeElement();
	}


	/**
	 * 갱신 Timer 컨트롤 (설계화면에서는 Timer가 동작하지 않는다.)
	 * 갱신속도는 타이머 delay setting으로 이루어진다.
	 */
	public void runBean() {
			
		this.timer = new Timer(100, this.dataRateTimerListener);
		// Must come after the Timer is constructed, because setXAxisUpdateTime calls
		// timer.setDelay. Until then the 100 ms delay above applies.
		setXAxisUpdateTime(info.getXAisInfo().getUpdateTime());
		this.timer.start();
	}


	public void stopBean() {
	}
	
	/**
	 * 타이머가 호출 할 때마다 실행되는 메소드.
	 * 표시 설정된 태그들의 값을 실버처에서 가져와 그래프에 업데이트 하게 된다.
	 */
	private ActionListener dataRateTimerListener = new ActionListener() {
		
		public void actionPerformed(ActionEvent arg0) {
			// Ticks do nothing while info is null.
			if(info == null)
				return;

			for(int i=0; i<tagNameList.size(); i++) {
				String tagName = tagNameList.get(i);
				// The tag name lies between field 1 and the display name; it holds dots when the
				// tag is in a group. It is both the engine lookup and the table2 key.
				String[] fields = tagName.split("[.]");
				String displayName = timeSeriesCollections[Integer.parseInt(fields[0])].getSeries(Integer.parseInt(fields[1])).getKey().toString();
				tagName = tagName.substring(tagName.indexOf('.', tagName.indexOf('.') + 1) + 1, tagName.length() - displayName.length() - 1);
				Object value = engineManager.getTagFunction().getValue(tagName);
				if(value != null) {
					// Only BigDecimal values are plotted, narrowed to float. Null, Boolean and any
					// other type add nothing for this tick.
					if(value instanceof BigDecimal) {
						BigDecimal tempValue = (BigDecimal)value;
						TimeSeries timeSeries = table2.get(tagName);
						// Each point is stamped with the current time at millisecond resolution,
						// so all tags polled in one tick share nearly the same x position.
						timeSeries.add(new Millisecond(), tempValue.floatValue());
					}
					else if(value instanceof Boolean) {
						//boolean 유형은 표시 하지 않음.
					}
				}
			}

		}
	};

	/*
	 * 일반적인 값 셋팅 메소드.
	 */
	/**
	 * 유틸리티 메소드
	 * @param className
	 * @return
	 */
	static Class millisecondClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an unchecked error, so callers need no throws
			// clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * 트랜들차트색상 설정 (전체적인 배경색상) 
	 * @param c
	 */
	public void setChartColor(Color c) {
		if (c != null) {
			// Horizontal gradient from white at x = 0 to c at x = 1000. Null gives plain white.
			GradientPaint gp = new GradientPaint(0.0F, 0.0F, Color.white, 1000.0F, 0.0F, c);
			chart.setBackgroundPaint(gp);
		} else {
			chart.setBackgroundPaint(Color.WHITE);
		}

	}

	/**
	 * 트랜들차트색상 설정 (그래프 배경색상) 
	 * @param c
	 */
	public void setGraphColor(Color c) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			if (c != null) {
				xy.setBackgroundPaint(c);
			} else
				xy.setBackgroundPaint(Color.WHITE);
		}
	}

	public void setChartFormat(int f) { // default stylebean때 사용할 수 있다고해서 만든 메소드
		
	}

	/**
	 * 트랜들차트 그래프 방향 설정
	 * @param dir
	 */
	public void setChartDirection(int dir) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			ValueAxis value = xy.getDomainAxis();
			// Only codes 21 and 22 change the direction. Any other value leaves the axis as it
			// was.
			switch (dir) {
				case 21 :
					value.setInverted(true);
					break;
				case 22 :
					value.setInverted(false);
					break;
			}
		}
	}

	/**
	 * 실시간 트랜드 (전체) 타이틀  visible 설정
	 * @param show
	 */
	public void setTitleVisible(boolean show) {
		// Hiding is done by clearing the title text. Showing again relies on setTitleName.
		if (show == false)
			textTitle.setText("");
	}

	/**
	 * 실시간 트랜드 범례 visible 설정
	 * @param show
	 */
	public void setLegendVisible(boolean show) {
		if (show) {
			if (chart.getLegend() == null) {
				LegendTitle legend = new LegendTitle(chart.getPlot());
				chart.addLegend(legend);
			}
		} else {
			if (chart.getLegend() != null)
				chart.removeLegend();
		}
	}

	/**
	 * 실시간 타이틀 설정 
	 * @param title
	 */
	public void setTitleName(String title) {
		textTitle.setText(title);
	}

	/**
	 * 트렌드차트 타이틀 배경색 설정 
	 * @param c
	 */
	public void setTitleBackColor(Color c) {

		if (c != null)
			textTitle.setBackgroundPaint(c);
		else
			textTitle.setBackgroundPaint(null);
	}

	/**
	 * 트렌드차트 타이틀 글씨 색상 설정 
	 * @param c
	 */
	public void setTitleForeColor(Color c) {

		if (c != null)
			textTitle.setPaint(c);
		else
			textTitle.setPaint(Color.BLACK);
	}

	/**
	 * 트렌드차트 타이틀 폰트 설정 
	 * @param f
	 */
	public void setTitleFont(Font f) {

		if (f != null)
			chart.getTitle().setFont(f);
		else
			chart.getTitle().setFont(IRealTrendConstants.DEFAULT_FONT);
	}

	/**
	 * 트렌드차트 타이틀 위치
	 * @param pos
	 */
	public void setTitlePosition(int pos) {
		// Codes 10 to 13 select an edge. Any other value leaves the position unchanged.
		switch (pos) {
			case IRealTrendConstants.POSITION_TOP :
				chart.getTitle().setPosition(RectangleEdge.TOP);
				break;
			case IRealTrendConstants.POSITION_BOTTOM :
				chart.getTitle().setPosition(RectangleEdge.BOTTOM);
				break;
			case IRealTrendConstants.POSITION_LEFT :
				chart.getTitle().setPosition(RectangleEdge.LEFT);
				break;
			case IRealTrendConstants.POSITION_RIGHT :
				chart.getTitle().setPosition(RectangleEdge.RIGHT);
				break;
		}
	}

	/**
	 * 범례 폰트 설정 
	 * @param font
	 */
	public void setLegendFont(Font font) {
		if (chart.getLegend() != null) {
			if (font != null)
				chart.getLegend().setItemFont(font);
			else
				chart.getLegend().setItemFont(IRealTrendConstants.DEFAULT_FONT);
		}
	}

	/**
	 * 범례 배경 색 설정 
	 * @param c
	 */
	public void setLegendColor(Color c) {
		if (chart.getLegend() != null) {
			if (c != null) {
				chart.getLegend().setBackgroundPaint(c);
			} else {
				chart.getLegend().setBackgroundPaint(Color.WHITE);
			}
		}
	}

	/**
	 * 범례 위치 설정 
	 * @param pos
	 */
	public void setLegendPosition(int pos) {
		if (chart.getLegend() != null) {
			switch (pos) {
				case IRealTrendConstants.POSITION_TOP :
					chart.getLegend().setPosition(RectangleEdge.TOP);
					break;
				case IRealTrendConstants.POSITION_BOTTOM :
					chart.getLegend().setPosition(RectangleEdge.BOTTOM);
					break;
				case IRealTrendConstants.POSITION_LEFT :
					chart.getLegend().setPosition(RectangleEdge.LEFT);
					break;
				case IRealTrendConstants.POSITION_RIGHT :
					chart.getLegend().setPosition(RectangleEdge.RIGHT);
					break;
			}
		}
	}

	/**
	 * X Axis format 설정
	 * @param index
	 */
	public void setXAxisDisplayFormat(int index) {
		XYPlot xy = (XYPlot) chart.getPlot();
		((DateAxis) xy.getDomainAxis()).setDateFormatOverride(new SimpleDateFormat(
			IRealTrendConstants.DISPLAY_TIMEPATTERNS[index]));
	}

	/**
	 * X Axis format 설정
	 * @param pattern
	 */
	public void setXAxisDisplayFormat(String pattern) {
		XYPlot xy = (XYPlot) chart.getPlot();
		((DateAxis) xy.getDomainAxis()).setDateFormatOverride(new SimpleDateFormat(pattern));
	}

	/**
	 * X Axis 표시 기간 설정 (5분,10분...)
	 * @param v
	 */
	public void setXAxisDisplayTime(int v) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			ValueAxis value = xy.getDomainAxis();
			switch (info.getXAisInfo().getDisplayTimeType()) {
				case IRealTrendConstants.TIME_SEC :
					// Converts v to milliseconds for setFixedAutoRange. For example, 5 with type
					// 32 gives 5 × 60 × 1000 = 300000 ms. Any other type passes v through
					// unchanged, as milliseconds.
					v = v * 1000;
					break;
				case IRealTrendConstants.TIME_MIN :
					v = v * 60 * 1000;
					break;
				case IRealTrendConstants.TIME_HOUR :
					v = v * 60 * 60 * 1000;
					break;
				case IRealTrendConstants.TIME_DAY :
					// This is int arithmetic, so it stays in range only for v up to 24 (24 ×
					// 86,400,000 = 2,073,600,000).
					v = v * 60 * 60 * 24 * 1000;
					break;
			}
			value.setFixedAutoRange(v);
		}
	}

	/**
	 * X Axis 표시 기간 (millisecond, second ...)
	 * @param i
	 */
	public void setXAxisDisplayTimeType(int i) {
		switch (i) {
			default :
				break;
		}
	}

	/**
	 * X Axis 업데이트 속도 설정 (millisecond, second ...)
	 * @param time
	 */
	public void setXAxisUpdateTime(double time) {
		// The delay is built from the decimal text of the value. For example, 1.5 with type 31
		// splits into "1" and "5", giving 1000 + 0.5 × 1000 = 1500 ms. With type 32 the value 2.0
		// gives 2000 ms and the fraction is ignored. Any other type leaves the delay at 0.
		String []splitstring = String.valueOf(time).split("[.]");
		int delay = 0;
		
		if(info.getXAisInfo().getUpdateTimeType() == IRealTrendConstants.TIME_SEC) {
			delay = Integer.valueOf(splitstring[0]).intValue() * 1000 ;
			if(splitstring.length == 2) {
				delay = delay + (int) Math.round(Double.parseDouble("0." + splitstring[1]) * 1000) ;
			}
		}else if(info.getXAisInfo().getUpdateTimeType() == IRealTrendConstants.TIME_MIN) {
			
			delay = Integer.valueOf(splitstring[0]).intValue() * 1000 ;
		}
		// The timer must already exist, which is why runBean creates it before calling this
		// method.
		timer.setDelay(delay);
	}

	/**
	 * X Axis 업데이트 속도단위(멀리세컨드 , 초)
	 * @param i
	 */
	public void setXAxisUpdateTimeType(int i) {
	}

	/**
	 * X Axis major 분할 선 갯수
	 * @param i
	 */
	public void setXAxisMajorNumber(int i) {
	}

	/**
	 * X Axis major 분활 선 색상
	 * @param c
	 */
	public void setXAxisMajorColor(Color c) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			ValueAxis value = xy.getDomainAxis();
			if (c != null) {
				value.setAxisLinePaint(c); //축선과 tick색상
				value.setTickMarkPaint(c); //테이블 썻을때x축 dash선 색상.
			} else {
				value.setAxisLinePaint(new Color(192, 192, 192)); //축선선
				value.setTickMarkPaint(new Color(192, 192, 192)); //테이블 썻을때x축 선색상
			}
		}
	}

	/**
	 * x Axis minor 분할 선 갯수
	 * @param i
	 */
	public void setXAxisMinorNumber(int i) {
	}

	/**
	 * x Axis minor 분할 선 색상
	 * @param c
	 */
	public void setXAxisMinorColor(Color c) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			ValueAxis value = xy.getDomainAxis();
			if (c != null) {
				value.setAxisLinePaint(c); //축선과 tick색상
				value.setTickMarkPaint(c); //테이블 썻을때x축 dash선 색상.
			} else {
				value.setAxisLinePaint(new Color(192, 192, 192)); //축선선
				value.setTickMarkPaint(new Color(192, 192, 192)); //테이블 썻을때x축 선색상
			}
		}
	}

	/**
	 * x axis label 갯수
	 * @param i
	 */
	public void setXAxisLabelNumber(int i) {
	}

	/**
	 * x axis label 색상
	 * 축선과 색상은 일치하게
	 * @param c
	 */
	public void setXAxisLabelColor(Color c) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			ValueAxis value = xy.getDomainAxis();
			if (value != null) {
				if (c != null)
				value.setTickLabelPaint(c);
			}
		}
	}

	/**
	 * xAxis label font 지정
	 * @param f
	 */
	public void setXAxisLabelFont(Font f) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			ValueAxis value = xy.getDomainAxis();
			if (f != null)
				value.setTickLabelFont(f);
		}
	}

	/**
	 * top, bottom position setting
	 * @param pos
	 */
	public void setXAxisLabelTopPosition(int pos) {
		XYPlot xy = (XYPlot) chart.getPlot();
		switch (pos) {
			case IRealTrendConstants.POSITION_TOP :
				xy.setOrientation(PlotOrientation.HORIZONTAL);
				break;
			case IRealTrendConstants.POSITION_BOTTOM :
				xy.setOrientation(PlotOrientation.VERTICAL);
				break;
		}
	}

	/**
	 * 
	 * tick,subtick 의 각도 설정.
	 * @param inclination
	 */
	public void setXAxisLabelInclination(int inclination) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			ValueAxis value = xy.getDomainAxis();
			// Only exactly 90 gives vertical tick labels. Every other angle gives horizontal
			// labels.
			if (inclination == Integer.valueOf(90).intValue()) { // labelinclination이 90일때.
				value.setVerticalTickLabels(true);
			} else
				value.setVerticalTickLabels(false);
		}
	}

	/**
	 * y axis name set function.
	 * @param yAxisName
	 */
	public void setYAxisNameValues(LinkedList<String> yAxisName) {
	}

	/**
	 * y axis range 자동 설정.
	 * @param fixed
	 */
	public void setYAxisFixed(boolean fixed) {
		changeYaxisRange();
	}

	/**
	 * Range 수동 설정 과 자동설정을 구분하는 메소드
	 */
	private void changeYaxisRange() {
		XYPlot xyPlot = (XYPlot) this.chart.getPlot();
		for (int i = 0; i < xyPlot.getRangeAxisCount(); i++) {
			ValueAxis range = xyPlot.getRangeAxis(i);
			if (range != null) {
				// Axis i is matched to entry i of the axis list, so that list must have at least
				// as many entries as the plot has axes.
				String key = this.info.getYAisInfo().getAxisList().get(i);
				if (key != null) {
					RealTrendTagInfo realTrendTagInfo = this.info.getYAisInfo()
						.getRealTrendTagInfo(key);
					if (realTrendTagInfo != null) {
						range.setAutoRange(realTrendTagInfo.isRange());
					}
				}
			}
		}
	}

	/**
	 * y axis range manual setting
	 * @param min
	 * @param max
	 */
	public void setYAxisRange(double min, double max) {
		XYPlot xy = (XYPlot) chart.getPlot();
		ValueAxis value = xy.getRangeAxis();
		value.setRange(min, max);
	}

	/**
	 * y axis range manual setting
	 * @param min
	 * @param max
	 */
	public void setYAxisRange(int min, int max) {
		XYPlot xy = (XYPlot) chart.getPlot();
		ValueAxis value = xy.getRangeAxis();
		value.setRange(min, max);
	}

	/**
	 * y axis 값에 따른 range 자동 범위 
	 * @param f
	 */
	public void setYAxisNotFixed(boolean f) {
		XYPlot xy = (XYPlot) chart.getPlot();
		ValueAxis range = xy.getRangeAxis();
		range.setAutoRange(f);
	}

	/**
	 * y axis 위치 left 
	 * @param left
	 */
	public void setYAxisLeftPostion(boolean left) {
		XYPlot xy = (XYPlot) chart.getPlot();
		xy.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);
	}

	/**
	 * y axis 위치 right.
	 * @param right
	 */
	public void setYAxisRightPosition(boolean right) {
	}

	/**
	 * y axis 태그 값 설정(색상, 넓이(DEPTH),이름)
	 * @param Name
	 * @param Info
	 */

	public void setYAxisListTagValues(LinkedList<String> Name, Hashtable<String, RealTrendTagInfo> Info) {
		
		
		XYPlot subplot = (XYPlot) chart.getPlot();
		
		timeSeriesCollections = new TimeSeriesCollection[Name.size()];
		// The list and map are rebuilt from scratch, so the timer and the table only ever see the
		// tags of the current configuration.
		tagNameList.clear();
		table2.clear();
		yAxisNameTable.clear();
		
		for (int i = Name.size(); i < subplot.getDatasetCount(); i++) {
			subplot.setDataset(i, null);
			subplot.setRenderer(i, null);
		}
		subplot.clearRangeAxes();
		
		numberaxis = new NumberAxis[Name.size()];
		for (int i = 0; i < Name.size(); i++) {

			String s = Name.get(i);
			// Every name in Name needs an entry in Info. A missing entry makes ti null at the next
			// use.
			RealTrendTagInfo ti = Info.get(Name.get(i));
			
			yAxisNameTable.put(s, i);
			
			numberaxis[i] = new NumberAxis(s);
			numberaxis[i].setLabel("");
			numberaxis[i].setAutoRangeIncludesZero(false);
			numberaxis[i].setAutoRange(ti.isRange());
			if(ti.isRange()) {
				numberaxis[i].setRange(ti.getMinValue(), ti.getMaxValue());
			}
			
			if (ti.isPosition()) {
				//왼쪽
				subplot.setRangeAxisLocation(i, AxisLocation.BOTTOM_OR_LEFT);
			} else {
				//오른쪽
				subplot.setRangeAxisLocation(i, AxisLocation.BOTTOM_OR_RIGHT);
			}
			
			LinkedList<RealTrendTagTableInfo> tagList = ti.getTagList();
			LinkedList<TimeSeries> defaultTimeSeries = new LinkedList<TimeSeries>();
			TimeSeries timeSeriesList[] = new TimeSeries[tagList.size()];
			
			StandardXYItemRenderer renderer1 = new StandardXYItemRenderer();
			
			timeSeriesCollections[i] = new TimeSeriesCollection();
			
			Hashtable<String, TimeSeries> tagNameHistoryInfoTable = new Hashtable<String, TimeSeries>();
			for (int k = 0; k < tagList.size(); k++) {
				RealTrendTagTableInfo r = tagList.get(k);
				timeSeriesList[k] = new TimeSeries(r.getDisplayName(), Millisecond.class);
				renderer1.setSeriesPaint(k, r.getTagColor());
				renderer1.setSeriesStroke(k, new BasicStroke(r.getTagDepth(), BasicStroke.JOIN_ROUND, BasicStroke.CAP_ROUND));
				
				timeSeriesCollections[i].addSeries(timeSeriesList[k]);
				defaultTimeSeries.add(timeSeriesList[k]);
			
				tagNameHistoryInfoTable.put(r.getTagName(), timeSeriesList[k]);
				// Each entry is "axisIndex.seriesIndex.tagName.displayName". setSelectTagItemIndex
				// reads fields 0 and 1 back as the renderer and series indexes, and the timer
				// reads field 2 as the tag name.
				tagNameList.add(String.valueOf(i) + '.' + String.valueOf(k) + '.' + r.getTagName() + '.' +r.getDisplayName());
				// Keyed by tag name alone. If the same tag appears under two axes, the later
				// series replaces the earlier one here, so the timer feeds only that later series.
				table2.put(r.getTagName(), timeSeriesList[k]);
			}
			subplot.setRenderer(i, renderer1);
			subplot.setRangeAxis(i, numberaxis[i]);
			
			// Dataset, renderer and range axis all share index i, and series k in the dataset
			// matches renderer series k. This is what lets colours, strokes and visibility line up
			// per tag.
			subplot.setDataset(i, timeSeriesCollections[i]);
			subplot.mapDatasetToRangeAxis(i, i);
			
			RealTrendTagInfo r = this.info.getYAisInfo().getRealTrendTagInfo(s);
			if(r != null)
				subplot.getRangeAxis(i).setAutoRange(!r.isRange());
			
			
		}
		
	}

	/**
	 * y axis major 분할 선 갯수 
	 * @param i
	 */
	public void setYAxisMajorNumber(int i) {
	}

	/**
	 * y axis major 분활 선 색상 
	 * @param c
	 */
	public void setYAxisMajorColor(Color c) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			// Acts on range axis 0 only. Further axes keep their own paint.
			ValueAxis value = xy.getRangeAxis();
			if (c != null) {
				xy.setRangeGridlinePaint(c);
				value.setAxisLinePaint(c); //축선과 색상.
				value.setTickMarkPaint(c); //테이블 썻을때x축의 dash선 색상.
			} else {
				xy.setRangeGridlinePaint(new Color(192, 192, 192));
				value.setAxisLinePaint(new Color(192, 192, 192));
				value.setTickMarkPaint(new Color(192, 192, 192));
			}
		}

	}

	/**
	 * y axis minor 분활 선 갯수 
	 * @param i
	 */
	public void setYAxisMinorNumber(int i) {
	}

	/**
	 * y axis minor 분활 선 색상 
	 * @param c
	 */
	public void setYAxisMinorColor(Color c) {
	}

	/**
	 *y axis label 갯수 
	 * @param i
	 */
	public void setYAxisLabelNumber(int i) {

	}
	/**
	 * y axis label 색상
	 * 축선과 색상은 일치하게 
	 */
	public void setYAxisLabelColor(Color c) {
		// Applies to every range axis. A null colour leaves the axes unchanged.
		XYPlot subplot = (XYPlot) chart.getPlot();
		if (subplot != null) {
			for (int i = 0; i < subplot.getRangeAxisCount(); i++) {
				if (c != null) {
					subplot.getRangeAxis(i).setTickLabelPaint(c);
				}
			}
		}

	}
	/**
	 * y axis label font 지정
	 * 
	 */
	public void setYAxisLabelFont(Font f) {
		XYPlot subplot = (XYPlot) chart.getPlot();
		if (subplot != null) {
			for (int i = 0; i < subplot.getRangeAxisCount(); i++) {
				subplot.getRangeAxis(i).setTickLabelFont(f);

			}
		}
	}

	/**
	 * markbeans setting 
	 * @param mark
	 */
	public void setMarkValues(LinkedList<RealTrendMarkTableInfo> mark) {
		XYPlot xy = (XYPlot) chart.getPlot();
		// Clears earlier range markers so repeated updates do not stack copies.
		xy.clearRangeMarkers();
		if (xy != null) {
			for (RealTrendMarkTableInfo v : mark) {
				ValueMarker marker = new ValueMarker(v.getMarkPosition());
				if (v.getMarkColor() != null)
					marker.setPaint(v.getMarkColor());
				BigDecimal mb = new BigDecimal(v.getMarkDepth());
				// Float.MIN_VALUE is the smallest positive float, so a zero or negative depth
				// keeps the marker's default stroke.
				if ((Float.MIN_VALUE <= mb.floatValue())&& (mb.floatValue()<= Float.MAX_VALUE)) 
					marker.setStroke(new BasicStroke((float) v.getMarkDepth()));
				marker.setLabel(v.getMarkName());
				marker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
				marker.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
				// Marks whose axis name is not a current Y axis are skipped.
				if (yAxisNameTable.containsKey(v.getMarkYAxisName())) {
					xy.addRangeMarker(
						yAxisNameTable.get(v.getMarkYAxisName()).intValue(),
						marker,
						Layer.FOREGROUND);
				}
			}
		}
		// Records how many marks are configured, including marks skipped for unknown axes.
		martSize = info.getToolInfo().getMarkList().size();

	}

	/**
	 * mark position이 tag index 에서 몇번째인지 알려준다.
	 * @param tagName
	 * @return
	 */
	private int getMarkIndex(String tagName) {
		// Compares the whole "axis.series.tag.display" entry and returns -1 when there is no
		// match.
		for (int i = 0; i < tagNameList.size(); i++) {
			if (tagNameList.get(i).equals(tagName))
				return i;
		}

		return -1;
	}

	/**
	 * Tag List Panel visible  시키기
	 * @param visible
	 */
	public void setVisibleTagList(boolean visible) {
		if (visible) {
			
			jSplitPane.setLeftComponent(tagListPanel);
			// A 130 px divider when the list is shown, and 0 when it is removed.
			jSplitPane.setDividerLocation(130);
		} else {
			jSplitPane.setLeftComponent(null);
			jSplitPane.setDividerLocation(0);
		}
	}

	/**
	 * TimeLine visible  기능 setting
	 * @param visible
	 */
	public void setVisibleTimeLine(boolean visible) {
		XYPlot xy = (XYPlot) chart.getPlot();
		if (xy != null) {
			xy.setDomainCrosshairVisible(visible);
		}
	}

	/**
	 * tag table visible 표시 
	 * @param visible
	 */
	public void setVisibleTagTable(boolean visible) {
		if (visible) {
			if (!tableScrollPane.isVisible()) {
				tableScrollPane.setVisible(true);
			}
		} else {
			tableScrollPane.setVisible(false);
		}
	}

	/**
	 * 특정 index값에 대해 표시/미표시 처리
	 * @param index
	 * @param visible
	 */
	public void setSelectTagItemIndex(int index, boolean visible) {
		if (Beans.isDesignTime())
			return;

		String tagName = tagNameList.get(index);
		if (tagName != null) {
			int yAxisIndex = Integer.parseInt(tagName.split("[.]")[0]);
			int timeSeriesIndex = Integer.parseInt(tagName.split("[.]")[1]);
			XYPlot xy = (XYPlot) chart.getPlot();
			xy.getRenderer(yAxisIndex).setSeriesVisible(timeSeriesIndex, visible);
			//모두다 미표시 되었을 때는 Range는 미표시하기 위함.
			int length = xy.getDataset(yAxisIndex).getSeriesCount();
			// Starts at 1 and is ANDed with 1 for each hidden series. It stays 1 only when every
			// series on this axis is hidden.
			int selectCount = 1;
			for (int i = 0; i < length; i++) {
				selectCount = selectCount
					& (!xy.getRenderer(yAxisIndex).isSeriesVisible(i) ? 1 : 0);
			}
			// With all series hidden, the axis and its markers are hidden together.
			if (selectCount == 1) {
				xy.getRangeAxis(yAxisIndex).setVisible(false);
				//markbean도 제거
				removeRangeMarker(yAxisIndex);
			} else {
				// Markers are re-added only when the axis was hidden. This keeps repeated "show"
				// calls from stacking duplicate markers.
				if (!xy.getRangeAxis(yAxisIndex).isVisible()) {
					xy.getRangeAxis(yAxisIndex).setVisible(true);
					//markbean도 표시
					setRangeMarker(yAxisIndex);
				}
			}
		}

	}

	/**
	 *  yAxis index에 해당하는 foreground range marker(markbean)를 모두 삭제한다.
	 * @param yAxisIndex
	 */
	private boolean removeRangeMarker(int yAxisIndex) {
		XYPlot xy = (XYPlot) chart.getPlot();
		Collection rangeMark = xy.getRangeMarkers(yAxisIndex, Layer.FOREGROUND);
		if (rangeMark != null && rangeMark.size() != 0) {
			// Copies the markers to an array first so removal does not change the collection while
			// it is being walked. Returns true only if at least one marker was removed.
			Object object[] = rangeMark.toArray();
			for (int i = 0; i < object.length; i++) {
				xy.removeRangeMarker(yAxisIndex, (Marker) object[i], Layer.FOREGROUND);
			}
			return true;
		} else
			return false;
	}

	/**
	 *  markbean재 등록
	 * @param yAxisIndex
	 */
	private void setRangeMarker(int yAxisIndex) {
		XYPlot xy = (XYPlot) chart.getPlot();
		LinkedList<RealTrendMarkTableInfo> mark = info.getToolInfo().getMarkList();
		if (mark != null && mark.size() != 0) {
			for (int i = 0; i < mark.size(); i++) {
				RealTrendMarkTableInfo v = mark.get(i);
				Integer yAxisMarkIndex = yAxisNameTable.get(v.getMarkYAxisName());
				// Rebuilds only the marks that belong to this axis, using the same styling rules
				// as setMarkValues.
				if (yAxisMarkIndex != null && yAxisMarkIndex.intValue() == yAxisIndex) {
					ValueMarker marker = new ValueMarker(v.getMarkPosition());
					if (v.getMarkColor() != null)
						marker.setPaint(v.getMarkColor());
					BigDecimal mb = new BigDecimal(v.getMarkDepth());
					if ((Float.MIN_VALUE <= mb.floatValue()) && (mb.floatValue() <= Float.MAX_VALUE))
						marker.setStroke(new BasicStroke((float) v.getMarkDepth()));
					marker.setLabel(v.getMarkName());
					marker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
					marker.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
					if (yAxisNameTable.containsKey(v.getMarkYAxisName())) {
						xy.addRangeMarker(yAxisIndex, marker, Layer.FOREGROUND);
					}
				}
			}
		}

	}

	public void chartProgress(ChartProgressEvent arg0) {
		if (Beans.isDesignTime())
			return ;
	}

	/**
	 * 티이블의 T 시간에 따라 하단 테이블 업데이트
	 */
	public void chartChanged(ChartChangeEvent event) {
		if (Beans.isDesignTime())
			return ;
		XYPlot xy = (XYPlot) chart.getPlot();
		double position = xy.getDomainCrosshairValue();
		// On the date axis the crosshair value is milliseconds since the epoch. The table receives
		// it both as a double and truncated to a long.
		long secondPos = (long)position;
		// A GENERAL change refreshes the table at the crosshair time and arms the flag. The next
		// DATASET_UPDATED refreshes it once more and disarms it.
		if (event.getType() == ChartChangeEventType.GENERAL) {
			if (axisTableModel != null) {
				axisTableModel.setTableData(tagNameList, table2, position, secondPos);
			}
			flag = true;
		}
		if (flag) {
			//갱신시 테이블 
			if (event.getType() == ChartChangeEventType.DATASET_UPDATED) {
				if (axisTableModel != null) {
					axisTableModel.setTableData(tagNameList, table2, position, secondPos);
				}
				flag = false;
			}
		}

	}

	

	public void titleChanged(TitleChangeEvent event) {
		TextTitle textTitle = (TextTitle) event.getTitle();
		if (textTitle != null)
			;
	}

	public boolean isDisplayLegend() {
		return false;
	}

	public boolean isDisplayTitle() {
		return false;
	}

	public void setDisplayLegend(boolean displayOnOff) {
		
	}

	public void setDisplayTitle(boolean displayOnOff) {
		
	}

	public void setTitle(String title) {
		
	}

	public void setBackground(int red, int green, int blue) {
		
	}

	public void setForeground(int red, int green, int blue) {
		
	}

	
	
}
