/*
 * Shows live tag values as a scrolling JFreeChart time-series trend in a Swing panel, with an
 * optional tool bar, value table, crosshair slider, scroll bar and a separate group-list view. A
 * Swing Timer started by runBean polls each tag in currentTagList through the engine manager,
 * turns BigDecimal or Boolean values into numbers and appends them to the TimeSeries that
 * seriesTable holds under the tag key. setYAxis rebuilds the axes, datasets, renderers,
 * currentTagList and seriesTable from a tag list, while updateChart, setGraphTagList and the
 * public setters reapply settings from the TimeTrendInfo model kept in info. While paused, each
 * tick's values go into two index-aligned buffer lists that play() replays into the series before
 * resuming. The model is saved and loaded through Externalizable streams and a DOM element, and
 * dispose stops the timer and nulls the component and model references.
 */
package com.nortenor.uclair.draw.bean.timetrend.real;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.IStoppableBean;
import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;
import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendOperation;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDateMarkInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendInfo;
import com.nortenor.uclair.draw.bean.timetrend.real.customizer.RealTimeTrendToolBarPanel;
import com.nortenor.uclair.draw.bean.timetrend.real.customizer.TimeTrendCustomizerDialog;
import com.nortenor.uclair.draw.bean.timetrend.real.customizer.TimeTrendGroupListPanel;
import com.nortenor.uclair.draw.bean.timetrend.real.customizer.TimeTrendTablePanel;
import com.nortenor.uclair.draw.bean.timetrend.real.customizer.TimeTrendTagDialog;
import com.nortenor.uclair.draw.bean.trend.IRealTrendConstants;
import com.nortenor.uclair.draw.object.IRealTrend;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Adjustable;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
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
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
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
import org.jfree.data.Range;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * The panel is its own listener for the range slider (ChangeListener, MouseListener), for chart
 * clicks (ChartMouseListener) and for resizes of the slider and scroll rows (ComponentListener),
 * and it prints itself as a single page through Printable.
 */
public class RealTimeTrend extends JPanel implements HMIDOMStorableBean, ITimeTrendOperation,
		IStoppableBean, IRealTrend, ChangeListener, MouseListener, ChartMouseListener, Printable,
		ComponentListener {
	private static final long serialVersionUID = 1L;

	/***** Property Name *****/
	private static final String PROP_INFO = "info";

	/**
	 * Holds the version number last read by readExternal; only a payload tagged 1 is loaded into
	 * the model.
	 */
	private long serializedVersion;

	/**
     * 모델 정보
     */
    private TimeTrendInfo info = null;
    
    /**
     * 커스터마이저 다이얼 로그
     */
    private TimeTrendCustomizerDialog customizerDialog = null;
    
    /**
     * 실시간 트랜드의 Tool Bar 패널
     */
    private RealTimeTrendToolBarPanel toolBarPanel = null;
    
    /**
     * 테이블 데이터 패널
     */
    private TimeTrendTablePanel tableDataPanel = null;
    
    /**
     * 트랜드 데이터 다이얼 로그
     */
    private TimeTrendTagDialog tagDialog = null;
       
    /**
     * 그룹 리스트 패널
     */
    private TimeTrendGroupListPanel groupListPanel = null;
  
    /**
     * 차트 패널
     */
    private ChartPanel chartPanel = null;
    
    /**
     * The single chart that every drawing method edits; chartPanel and chartScrollBar are both
     * bound to this instance when initialize and createChart run, so replacing it would leave them
     * on the old chart.
     */
    private JFreeChart chart;
    /**
     * One collection per axis slot. In single-axis mode only slot 0 is filled and holds every
     * tag's series; in multi-axis mode slot i holds the one series of tag i. setMaxCount walks
     * this array to cap series lengths.
     */
    private TimeSeriesCollection timeseriescollection[];
    
    /**
     * Source of live tag values through getTagFunction().getValue(key); it has to be set before
     * the first timer tick, otherwise the tick's exception is caught and printed and no point is
     * added.
     */
    private EngineManager engineManager;
    
    /**
     * Kept for the bean contract; assigning it through setSystemResourceManager is what starts the
     * timer at run time.
     */
    private SystemResourceManager resourceManager;

    /**
     * Timer
     */
    private Timer timer;
    
    /**
     * 축
     */
    private NumberAxis numberaxis[] = null;
	
    // 현재 트랜드에 있는 태그의 정보를 가지고 있는 리스트 
    private LinkedList<TimeTrendDataTagInfo> currentTagList = null;
    
    // 현재 트렌드에 있는 태그 명으로 태그의 정보를 가지고 있는 해쉬 테이블
    private Hashtable<String, TimeSeries> seriesTable = null;
    
    // 실시간 트랜드에서 Tool Br같이 사용되는 패널
    private JPanel innerPanel = null;
    
    // 차트 패널을 담고 있는 패널
    private JPanel chartParentPanel = null;
    
    // 차트패널과 스케일 값을 담고 있는 패널
    private JPanel layOutChartPanel = null;
    
    // 날짜 선택시 표시되는 슬라이드 바
    private JSlider rangeSlider = null;
    
    // 툴팁 표시시 사용되는 패널
    private JToolTip tip = null;
    
    // 날짜 선택시 표시되는 팝업 창
    private Popup tipPopup = null;
    
    // 차트 패널의 스케일 값 표시를 위한 패널
    private JPanel rangePanel = null;
    
    // 차트 패널의 스케일 값 표시를 위한 라벨
    private JLabel rangeLabel = null;
    
    // Chart 패널을 담고 있는 GridBad
    private GridBagConstraints tablePanelLayout = null;
    
    // rangePanel를 차트 패널위로 배치하기 위함
    private GridBagConstraints rangeLayout = null;
    
    // ScrollBar를 적용하기 위한 GridBag
    private GridBagConstraints scrollBarLayout = null;
    
    // 날짜 포맷 
    private SimpleDateFormat formatter = null;
    
    // 스크롤 차트 관련 Scroll Bar, 스크롤시 스크롤 변동에 대한 이벤트가 처리됨.
    private ChartScrollBar chartScrollBar = null;
    
    // Chart Scroll 사용 여부에 따라 Scroll에 대한 정보를 담고 있는 패널
    private JPanel scrollPanel = null;
    
    // Chart 패널의 스케일 값 표시를 위한 라벨
    private JLabel scrollLabel = null;
    
    // 그래프 방식이면 true, 리스트 방식이면 false
    private boolean isGraphMode = false;
    
    // 갱신 주기에 따라 채울 수 있는 Buffer Size
    private transient int bufferSize = 0;
    
    // 일시정지 여부
    private transient boolean isPause = false;
    
    // 일시정지 중 갱신 시간을 버퍼에 담음
    private transient List<Long> bufferTimeList = null;
    
    /**
     * Index-aligned with bufferTimeList: entry k holds the tag names and values captured on the
     * paused tick whose time is entry k there. addBufferList reads both lists with the same index,
     * and both are trimmed and cleared together.
     */
    private transient List<RealTimeBufferInfo> bufferInfoList = null;
    
    /**
     * Formats the crosshair time shown in the slider tooltip, for example 2024-style
     * year.month.day hour:minute:second with dots between date parts.
     */
    private transient SimpleDateFormat tipFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    
    /****** 유틸리티 전용 변수선언 ******/
    
    // 차트의 플롯 영역과 데이터 영역의 폭 차이
    private transient int sliderSize = 0;
    
	/**
	 * Timer을 위한 Action Listener
	 */
    private ActionListener dataRateTimerListener = new ActionListener(){
		// Runs on the Swing event thread each time the timer fires, so it never interleaves with
		// pause, play or the slider handlers, which also run there.
		public void actionPerformed( ActionEvent actionEvent ){
			// 차트 모델을 가져 온다.
			if(null == chart)
				return;
			
			// Fetched once per tick because the last tag's add moves the crosshair on this plot.
			XYPlot xyPlot = chart.getXYPlot();
			
			// Holds the numeric value read for the tag currently being processed in the loop
			// below.
			BigDecimal current = null;
             
            // Any exception in a tick is caught at the end and printed, so one bad tag value or a
            // missing manager does not stop the timer.
            try{
            	if( null != info ){
               		// 주기적으로 전달하려는 시간
                	long timeInMillis = System.currentTimeMillis();
                	// The cast requires the model's common info to be a TimeTrendCommonRealInfo;
                	// the constructor installs one, and the other methods cast the same way.
                	boolean isUseScrollMode = ((TimeTrendCommonRealInfo)info.getCommonInfo()).isUseScrollMode();
                	// 일시정지 중이면 시간을 버퍼에 담아둔다.
                	if( isPause ){
                		// The time is stored before any tag is read, and a matching record is
                		// appended at the end of the tick even when no tag produced a value, so
                		// both buffers grow by one entry per paused tick.
                		bufferTimeList.add(timeInMillis);
                	}
                	
                	// Collects the names and values of every tag read during one paused tick; it
                	// is discarded when the chart is running.
                	RealTimeBufferInfo realTimeBufferInfo = new RealTimeBufferInfo();
                	// 태그별 이벤트 처리
                	for( int i = 0; i < currentTagList.size(); i++ ){
               			TimeTrendDataTagInfo dataTag = currentTagList.get(i);

               			// Values that are null or neither BigDecimal nor Boolean are skipped for
               			// this tick, so that tag gets no point and keeps its previous current
               			// value.
               			Object v = engineManager.getTagFunction().getValue( dataTag.getTag().getKey() );
		            	
		            	// 태그 값이 BigDecimal 일 경우
		            	if( null != v && v instanceof BigDecimal ){
		            		// A BigDecimal is used directly as the plotted value.
		            		current = (BigDecimal)v;
		                	// The series is looked up by the same tag key setYAxis used when it
		                	// registered the series.
		                	TimeSeries timeseries = seriesTable.get(dataTag.getTag().getKey());
		        			// Running: the point goes straight into the series. Paused: the value
		        			// is only recorded in realTimeBufferInfo for later replay.
		        			if(!isPause){
		        				// The current value is what the table panel shows after
		        				// refreshTableModel below.
		        				dataTag.setCurrentValue(current);
		        				
		        				// All tags in one tick share the same timestamp, taken before the
		        				// loop.
		        				Date date = new Date(timeInMillis);
		        				// Only the last tag's add passes notify true, so the chart gets
		        				// one change event per tick after every series has its point. With
		        				// three tags, the first two adds are silent and the third triggers
		        				// the redraw.
		        				if(i == currentTagList.size()-1){
		        					timeseries.add(new Millisecond(date), current, true);
		        					// Moves the crosshair to the newest time; only the BigDecimal
		        					// branch does this, the Boolean branch leaves it where it was.
		        					xyPlot.setDomainCrosshairValue(date.getTime());
		        					
		        					if( isUseScrollMode ){
		        						// In scroll mode the scroll bar is resynchronised with the
		        						// chart after the newest point has been added.
		        						chartScrollBar.axisUpdate();
		        					}
		        				}else{
		        					timeseries.add(new Millisecond(date), current, false);
		        				}
		        				
		        				// Clears the per-tag temporaries before the next iteration.
		        				date = null;
		        				v = null;
		        			}else{
		        				// The tag key is recorded next to the value so replay can find the
		        				// series by name even if tag order changes during the pause.
		        				realTimeBufferInfo.addTagNameList(dataTag.getTag().getKey());
		        				realTimeBufferInfo.addTagValue(current);
		        			}
		            	}
		            	// 태그 값이 Boolean 일 경우
		            	else if( null != v && v instanceof Boolean ){
		            		// A Boolean is plotted as 1 for true and 0 for false, so a digital tag
		            		// shows as a step between those two levels.
		            		boolean isFlag = (Boolean)v;
		            		BigDecimal trueValue = BigDecimal.ZERO;
		            		if(isFlag){
		            			trueValue = BigDecimal.ONE;
		            		}
		            		
		                	// Same key lookup as the numeric branch.
		                	TimeSeries timeseries = seriesTable.get(dataTag.getTag().getKey());
		        			if(!isPause){
		        				// The 0 or 1 value also becomes the tag's current value shown in
		        				// the table.
		        				dataTag.setCurrentValue(trueValue);
		        				
		        				// Same last-tag notify rule as the numeric branch.
		        				if(i == currentTagList.size()-1){
		        					timeseries.add(new Millisecond(new Date(timeInMillis)), trueValue, true);
		        					
		        					if( isUseScrollMode ){
		        						// The scroll bar is resynchronised just as in the numeric
		        						// branch.
		        						chartScrollBar.axisUpdate();
		        					}
		        				}else{
		        					// Earlier tags are added without a change event, as in the
		        					// numeric branch.
		        					timeseries.add(new Millisecond(new Date(timeInMillis)), trueValue, false);
		        				}
		        			}else{
		        				// Paused: the 0 or 1 value is recorded for replay by play().
		        				realTimeBufferInfo.addTagNameList(dataTag.getTag().getKey());
		        				realTimeBufferInfo.addTagValue(trueValue);
		        			}
		            		
		            	}
                	}
                	
                	// The pause flag is read again here, after the loop, to pick between
                	// refreshing the views and storing the buffer record.
                	if( !isPause ){
                		// 가변 축을 사용 하는 경우에 한해서만 수행
                		if( info.getDataInfo().isVariableAxis() ){
                			// With a variable axis the range follows the data, so the tick spacing
                			// is recomputed from the new range on every tick.
                			setTick(info.getCommonInfo().getGridHeight());
                		}
                		
                		// Shows the tick's time in the table header.
                		tableDataPanel.setDateTimeString(timeInMillis);
                		
                		// Graph mode refreshes the value table; list mode refreshes the group list
                		// instead.
                		if(isGraphMode){
                			// The plot area minus the data area gives the width taken by the Y
                			// axis and its labels; the slider label is sized to this so the slider
                			// starts where the data area starts.
                			int sliderBetWeen = chartPanel.getChartRenderingInfo().getPlotInfo().getPlotArea().getBounds().width - chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea().getBounds().width;
                			// 플롯 영역과 데이터 영역의 폭 차이가 바뀌었으면 슬라이더 라벨 크기를 다시 맞춘다.
                			if( sliderBetWeen != sliderSize ) {
                				// componentResized ignores its event argument, so passing null
                				// just recomputes sliderSize and the label widths.
                				componentResized(null);
                			}
                			
                			// Pushes the current values set above into the table.
                			tableDataPanel.refreshTableModel();
                		}else{
                			// List mode: the group list shows the current values instead of the
                			// chart table.
                			groupListPanel.refreshTableModel();	
                		}
            		}else{
            			// When the buffer is larger than bufferSize, the oldest record is dropped
            			// from both lists before adding, so it holds at most bufferSize + 1
            			// records. With bufferSize 70 and 71 records stored, each new tick removes
            			// one and adds one, staying at 71; with bufferSize 0 only the latest tick
            			// is kept.
            			if( bufferInfoList.size() > bufferSize ){
                    		bufferInfoList.remove(0);
                    		bufferTimeList.remove(0);
                    	}
            			// The record is added even when empty, keeping this list aligned with
            			// bufferTimeList.
            			bufferInfoList.add(realTimeBufferInfo);
            		}
            	}
             }catch(Exception exception){
            	 // Prints the error and lets the tick end; the timer keeps firing.
            	 exception.printStackTrace();
             }
			}
         };
	
	/**
	 * 빈(Bean)의 디폴트 생성자
	 */
	public RealTimeTrend()
	{
		// 데이터 초기화를 실행한다.
		info 				= new TimeTrendInfo();
		// Tag order in this list defines series indexes and the order the timer reads tags.
		currentTagList 		= new LinkedList();
		// Maps a tag key to its series; a second tag with the same key replaces the first entry.
		seriesTable 		= new Hashtable();
		// Both buffers start empty and only fill while paused.
		bufferTimeList 		= new ArrayList<Long>();
		bufferInfoList 		= new ArrayList<RealTimeBufferInfo>();
		// Many methods cast the common info to TimeTrendCommonRealInfo, so a real-time common info
		// is installed before anything reads it.
		info.setCommonInfo(new TimeTrendCommonRealInfo());
		
		// 멤버 변수를 초기화 한다.
		toolBarPanel 	= new RealTimeTrendToolBarPanel(this);
		// The panels are created before initialize because initialize ends in updateChart, which
		// calls into tableDataPanel, groupListPanel and toolBarPanel.
		tableDataPanel 	= new TimeTrendTablePanel(this);
		// The group list is built up front even in graph mode, so switching to list mode only
		// changes the layout.
		groupListPanel 	= new TimeTrendGroupListPanel(this);

		// innerPanel stacks the table and the tool bar together when refreshLayout puts both on
		// the same side (layout codes 5 and 10).
		innerPanel = new JPanel();
		innerPanel.setLayout(new BorderLayout());

		// 화면을 구성한다.
		initialize();
	}
	
	/**
	 * 설명 : 버퍼에 넣은 데이터들을 초기화 한다.
	 */
	private void clearBufferData(){
		// Both lists are cleared together so their indexes stay aligned.
		bufferTimeList.clear();
		bufferInfoList.clear();
	}
	
	/**
	 * 설명 : 트렌드 화면을 구성하는 메소드
	 */
	private void initialize()
	{
		// Chart, 스케일 값을 담고 있는 패널을 초기화 한다.
		layOutChartPanel = new JPanel();
		// layOutChartPanel uses grid rows: row 0 the slider panel, row 1 the chart, row 2 the
		// scroll panel; refreshLayout refills these rows.
		layOutChartPanel.setLayout(new GridBagLayout());
		// The 2-pixel border frames the chart, slider and scroll rows as one block.
		layOutChartPanel.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaptionText, 2));
		layOutChartPanel.setBackground(Color.WHITE);

		// Chart 패널을 포함하는 패널을 초기화 한다.
		chartParentPanel = new JPanel();
		// chartParentPanel only wraps layOutChartPanel with insets, and is what refreshLayout
		// places in the center.
		chartParentPanel.setLayout(new GridBagLayout());
		chartParentPanel.setBackground(Color.WHITE);
		
		// Range 값을 위한 패널을 초기화 한다.
		rangePanel = new JPanel();
		rangePanel.setLayout(new GridBagLayout());
		// Resizing the slider row calls componentResized, which keeps the label width equal to the
		// Y axis width.
		rangePanel.addComponentListener(this);
		rangePanel.setBackground(Color.WHITE);

		// 패널에 들어갈 레이블 컴포넌트를 위한 조건설정 변수
		GridBagConstraints gridBagcondition1 = new GridBagConstraints();
		// Column 0 holds the label that pads the slider by the Y axis width.
		gridBagcondition1.gridx = 0;
		gridBagcondition1.gridy= 0;
		
		// 패널에 들어갈 슬라이드 바 컴포넌트를 위한 조건설정 변수
		GridBagConstraints gridBagcondition2 = new GridBagConstraints();
		// Column 1 holds the slider, which takes all remaining width.
		gridBagcondition2.gridx = 1;
		gridBagcondition2.fill = GridBagConstraints.HORIZONTAL;
		gridBagcondition2.weightx = 1.0;
		gridBagcondition2.anchor = GridBagConstraints.WEST;
		gridBagcondition2.gridy = 0;
		// Left and right insets of 7 pixels around the slider.
		gridBagcondition2.insets = new java.awt.Insets(0, 7, 0, 7);
		
		// Slider from 0 to 100 starting at 100, the right edge; processKeyEvent is emptied so the
		// keyboard cannot move it and only mouse drags change the crosshair.
		rangeSlider = new JSlider(0, 100, 100){
			@Override
			protected void processKeyEvent(KeyEvent e) {
			}
		};
		// Matches the white background of the surrounding panels.
		rangeSlider.setBackground(Color.WHITE);
		rangeSlider.setPaintTicks(true);
		rangeSlider.setMajorTickSpacing(10);
		rangeSlider.addChangeListener(this);
		rangeSlider.addMouseListener(this);
		// Ticks are switched off again after the spacing is set, so none are painted.
		rangeSlider.setPaintTicks(false);
		
		// One tooltip is created here and reused by stateChanged, which only changes its text and
		// wraps it in a new Popup.
		tip = createToolTip();
		tip.setBackground(new Color(255, 255, 218));
		tip.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		// Font for the time shown above the slider while dragging.
		tip.setFont(ITimeTrendContants.DEFAULT_TIPFONT);
		
		// 조건설정
		GridBagConstraints chartLayout1 = new GridBagConstraints();
		// chartLayout1 makes layOutChartPanel fill chartParentPanel with a 5-pixel margin.
		chartLayout1.gridx = 0;
		chartLayout1.weighty = 1.0;
		chartLayout1.weightx = 1.0;
		chartLayout1.fill = GridBagConstraints.BOTH;
		chartLayout1.gridy = 0;
		chartLayout1.insets = new java.awt.Insets(5, 5, 5, 5);

		// Despite its name, this constraint places chartPanel in row 1 and lets it take all spare
		// space.
		tablePanelLayout = new GridBagConstraints();
		tablePanelLayout.gridx = 0;
		tablePanelLayout.weighty = 1.0;
		tablePanelLayout.weightx = 1.0;
		tablePanelLayout.fill = GridBagConstraints.BOTH;
		tablePanelLayout.gridy = 1;
		tablePanelLayout.insets = new java.awt.Insets(5, 5, 5, 5);
		
		// Row 0, stretched horizontally, for the slider panel.
		rangeLayout = new GridBagConstraints();
		rangeLayout.gridx = 0;
		rangeLayout.fill = GridBagConstraints.HORIZONTAL;
		rangeLayout.gridy = 0;
		
		// Row 2, stretched horizontally, for the scroll panel used in scroll mode.
		scrollBarLayout = new GridBagConstraints();
		scrollBarLayout.gridx = 0;
		scrollBarLayout.fill = GridBagConstraints.HORIZONTAL;
		scrollBarLayout.gridy = 2;
		
		// 차트를 생성하고 설정한다.
		createChart(null);
		
		// The chart panel wraps the chart built by createChart, so createChart has to run first.
		chartPanel = new ChartPanel(chart);
		
	    // Mouse zoom is turned off on both axes; the X range comes from the fixed auto range and
	    // the zoom methods instead.
	    chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);
		
        // No right-click menu is shown on the chart.
        chartPanel.setPopupMenu(null);
        
        // 스케일 최소 최대값 설정
        chartPanel.setMaximumDrawHeight(65535);
        // With large maximum draw sizes, JFreeChart draws at the real panel size instead of
        // drawing smaller and scaling the image up.
        chartPanel.setMaximumDrawWidth(65535);
		// Below 120 by 120 pixels the chart is drawn at that minimum and scaled down.
		chartPanel.setMinimumDrawWidth(120);
		chartPanel.setMinimumDrawHeight(120);
        
        // 마우스 리스너를 설정한다.
		chartPanel.addChartMouseListener(this);
		
		// 컴포넌트 사이즈 설정
		setSize( 300, 200 );
		
		// 레이아웃 설정
		setLayout(new BorderLayout());
		
		// 패널 배경색 설정
		setBackground(Color.WHITE);
		
		rangeLabel = new JLabel();
		rangeLabel.setBackground(Color.WHITE);
		// The label sits left of the slider and is resized in componentResized.
		rangePanel.add(rangeLabel, gridBagcondition1);
		rangePanel.add(rangeSlider, gridBagcondition2);
		
		// The slider row is present at first; refreshLayout drops it when the slider option is
		// off.
		layOutChartPanel.add(rangePanel, rangeLayout);
		
		// The chart goes in row 1 below the slider row.
		layOutChartPanel.add(chartPanel, tablePanelLayout);
		
		// 패널에 설정한 조건값과 컴포넌트를 연결설정한다.
		//패널에 설정된 조건값을 저장한다.
		chartParentPanel.add(layOutChartPanel, chartLayout1);

		// The chart column fills the center until refreshLayout rearranges the panel.
		add(chartParentPanel, BorderLayout.CENTER);
		
		// Applies the default model to the freshly built chart; the model installed in the
		// constructor has to be complete enough for updateChart to read it.
		updateChart(info);
	}
	
	/**
     * 설명 : 타임 시리즈 차트를 생성하는 메소드
     * @param : XYDataset		
     */
    private void createChart( XYDataset dataset ){
    	// 타임 시리즈 차트를 생성하고 범례를 포함한다.
    	chart = ChartFactory.createTimeSeriesChart(
   			null,
   			null, 
   			null, 
   			dataset,
   			true,		// include Legend
   			true,		// tooltips
   			false		// url
		);
    	
    	// 차트에서 벙례를 제거하고 그래프 영역의 크기를 키운다.
    	chart.removeLegend();
     
    	// 차트의 X, Y축을 설정한다.
        XYPlot xyPlot = chart.getXYPlot();
        // The crosshair is drawn 2 pixels wide but starts hidden; refreshLayout shows it when the
        // slider option is on.
        xyPlot.setDomainCrosshairStroke(new BasicStroke(2.0F));
        xyPlot.setBackgroundPaint(Color.WHITE);
        xyPlot.setDomainCrosshairVisible(false);
        xyPlot.setRangeCrosshairVisible(false);

        ValueAxis valueaxis = xyPlot.getDomainAxis();
        // The domain axis follows the data and shows a fixed window ending at the newest point.
        valueaxis.setAutoRange(true);	// 자동재조정
        // 60000 ms gives a 60-second window until setXAxisDisplayTime installs the configured one.
        valueaxis.setFixedAutoRange(60000.0);

        valueaxis = xyPlot.getRangeAxis();
        // The Y range starts at 0 to 300; setYAxis replaces the range axis once tags are known.
        valueaxis.setRange(0,300);			// 범위
        valueaxis.setTickLabelsVisible(true);	// Y축 값 표시
        valueaxis.setTickLabelFont(ITimeTrendContants.DEFAULT_GULIMFONT);

        ((DateAxis) xyPlot.getDomainAxis()).setDateFormatOverride(new SimpleDateFormat(IRealTrendConstants.DISPLAY_TIMEPATTERNS[0]));

        // The scroll panel is built here but only added to the layout by refreshLayout in scroll
        // mode.
        scrollPanel = new JPanel();
        scrollPanel.setLayout(new GridBagLayout());
        scrollPanel.addComponentListener(this);
        scrollPanel.setBackground(Color.WHITE);
        
        // Column 0 holds the label that pads the scroll bar by the Y axis width, as in the slider
        // row.
        GridBagConstraints gridBagcondition3 = new GridBagConstraints();
        gridBagcondition3.gridx = 0;
        gridBagcondition3.gridy= 0;
		
		// 패널에 들어갈 스크롤 바 컴포넌트를 위한 조건설정 변수
		GridBagConstraints gridBagcondition4 = new GridBagConstraints();
		gridBagcondition4.gridx = 1;
		gridBagcondition4.fill = GridBagConstraints.HORIZONTAL;
		gridBagcondition4.weightx = 1.0;
		gridBagcondition4.anchor = GridBagConstraints.WEST;
		gridBagcondition4.gridy = 0;
		// Insets of 13 and 16 pixels on the left and right of the scroll bar.
		gridBagcondition4.insets = new java.awt.Insets(0, 13, 0, 16);
		
		// The scroll bar is tied to the chart created just above, so it has to be built after the
		// chart.
		chartScrollBar = new ChartScrollBar(Adjustable.HORIZONTAL, chart);
		// The scroll bar is its own adjustment listener, so its own handler reacts to each scroll
		// change.
		chartScrollBar.addAdjustmentListener(chartScrollBar);
	    // Pressing the scroll bar pauses the trend through mousePressed.
	    chartScrollBar.addMouseListener(this);
	    // Preferred height of 20 pixels; width comes from the grid cell.
	    chartScrollBar.setPreferredSize(new Dimension(100, 20));
		
		// Sized by componentResized to the Y axis width, like rangeLabel.
		scrollLabel = new JLabel();
		scrollLabel.setBackground(Color.WHITE);
		scrollPanel.add(scrollLabel, gridBagcondition3);
		scrollPanel.add(chartScrollBar, gridBagcondition4);
	}
    
    /**
	 * 타이머를 생성하여 실행하는 메소드
	 */
	public void runBean() {
		// Only a real-time common info starts the timer. The Timer is created at 1000 ms, and its
		// delay is then replaced by the configured update time before start: update time 5 with
		// type 2 gives 5000 ms, and type 1 gives minutes. Any other type leaves a delay of 0.
		if( info.getCommonInfo() instanceof TimeTrendCommonRealInfo ){
			timer = new Timer(1000, dataRateTimerListener );
			setXAxisUpdateTime(((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime());
	        // From here the timer drives dataRateTimerListener on the event thread.
	        timer.start();
		}
	}

	/**
	 * Interface에서 선언되어 정의된 메소드
	 */
	public void stopBean() {	
	}
		
	/**
	 * 설명 : 할당한 모든 데이터를 소멸시시는 메소드
	 */
	public void dispose() {
		// The timer is stopped first, so no tick runs on the fields nulled below.
		if (null != timer) {
			timer.stop();
		}
		// After dispose, info, chart and the panels are null, so any later call that reads them
		// throws; the bean is not meant to be used again.
		info 			= null;
		engineManager 	= null;
		resourceManager = null;
		currentTagList 	= null;
		seriesTable    	= null;
		bufferTimeList	= null;
		bufferInfoList	= null;
		
		customizerDialog 	= null;
		toolBarPanel 		= null;
		tableDataPanel		= null;
		tagDialog			= null;
		groupListPanel 		= null;
		chartPanel 			= null;
		timer				= null;
		innerPanel			= null;
		chartParentPanel 	= null;
		layOutChartPanel	= null;
		rangeSlider			= null;
		tip					= null;
		tipPopup			= null;
		rangePanel			= null;
		rangeLabel			= null;
		tablePanelLayout	= null;
		rangeLayout			= null;
		scrollBarLayout		= null;
		formatter			= null;
		chartScrollBar		= null;
		scrollPanel			= null;
		scrollLabel			= null;	
		tipFormat			= null;
		
		chart				= null;
		timeseriescollection= null;
		numberaxis 			= null;
	}
	
	/**
	 * 설명 : 스크립트 엔진 매니저를 설정하는 메소드
	 */
	public void setScriptEngineManager( EngineManager engineManager ){
		// Must be set before the first tick, since each tick reads tag values through this
		// manager.
		this.engineManager = engineManager;
	}
	
	/**
	 * 설명 : 리소스 매니저를 설정하는 메소드
	 */
	public void setSystemResourceManager(SystemResourceManager resourceManager){
		this.resourceManager = resourceManager;	
		
		// Outside design time this call starts the trend through runBean, so it is expected after
		// setScriptEngineManager.
		if( !Beans.isDesignTime() ){
			runBean();
		}
	}
	
	/**
	 * 설명 : 외부화된 정보를 읽는 메소드
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput ois) throws IOException,ClassNotFoundException{
		// The stream layout is a long version, a boolean presence flag, then the model object,
		// matching writeExternal.
		serializedVersion = ois.readLong();
		// For any other version nothing further is read and the current model stays in place.
		if(serializedVersion == 1l){
			if (ois.readBoolean()) {
				info = (TimeTrendInfo)ois.readObject();
				// Rebuilds the chart from the loaded model, the same as setInfo.
				updateChart(info);
			}
		}		
	}
	
	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput oos) throws IOException	{
		// Writes version 1, the only version readExternal loads.
		oos.writeLong(1l);
		
		boolean exist = null != info;
		// The presence flag lets a null model be written and read back without the object.
		oos.writeBoolean(exist);
		if(exist){
			// The group list's current font is copied into the model so it comes back with it and
			// is reapplied by updateChart.
			info.setGroupListFont(groupListPanel.getFont());
			oos.writeObject(info);
		}
	}

	/**
	 * DOM에서 정보를 읽는다.
	 */
	public void read(DOMInput in) throws IOException {
		// The model is wrapped in an element named info; setInfo then rebuilds the chart from what
		// was read.
		in.openElement(PROP_INFO);
		setInfo( (TimeTrendInfo)in.readObject() );
		in.closeElement();
	}

	/**
	 * DOM에 정보를 쓴다.
	 */
	public void write(DOMOutput out) throws IOException{

		// Mirrors read: the same element name wraps the model object.
		out.openElement(PROP_INFO);
		out.writeObject(info);
		out.closeElement();
	
	}
	
	/**
	 * Public getter, setter
	 */
	
	public TimeTrendInfo getInfo() {
		return info;
	}

	public void setInfo(TimeTrendInfo info) {
		// updateChart reads the info field, not its argument, so the field has to be assigned
		// before the call.
		this.info = info;
		updateChart(this.info);
	}

	/**
	 * 커스마이징 대화 상자를 화면에 띄우는 메소드
	 */
	public void openCustomizer(TimeTrendInfo info) {
		
		// The dialog is created once and reused; it is shared with showCusomizerDialog, so
		// whichever runs first decides how it is constructed.
		if( null == customizerDialog )
			customizerDialog = new TimeTrendCustomizerDialog();
		
		// A dialog already on screen is left as it is rather than reopened.
		if( !customizerDialog.isVisible() ){
			customizerDialog.setObject(this);
			customizerDialog.setVisible(true);
		}
	}

	/**
	 * 설명 : Bar 패널이 없으면 생성하는 메소드
	 */
	public void setBarVisible(boolean isUse) {
		// Only creates the tool bar when it is missing; placement is left to setLayoutPanel.
		if( null == toolBarPanel )
			toolBarPanel = new RealTimeTrendToolBarPanel(this);
	}
	
	/**
	 * 차트 정보를 업데이트 하는 메소드
	 */
	public void updateChart( TimeTrendInfo modelChart ){
		
		// Every step reads the info field. Flow direction, colours, X format and X window go
		// first, then the tag list, axes and layout.
		if( info.getCommonInfo() instanceof TimeTrendCommonRealInfo ){
			setCommonRealInfo((TimeTrendCommonRealInfo)info.getCommonInfo());
		}
		setChartColor( info.getCommonInfo().getBackColor());
		setGraphColor( info.getCommonInfo().getGraphColor() );
		setXAxisDisplayFormat( info.getCommonInfo().getFormat(), info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
		setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
		// Sets the table's label text and hands it the data settings before its tag list is
		// assigned.
		tableDataPanel.setLabelString("time display");
		tableDataPanel.setDataInfo(info.getDataInfo());
		
		// Display type 0 is graph mode and plots the basic group. If that group has no tags the
		// method returns here, skipping markers, layout, timer delay and the later steps.
		if( info.getDataInfo().getDisplayType() == 0 ){	// 그래프 방식
			
			if( null != info.getDataInfo().getBasicGroupName() ){
				LinkedList<TimeTrendDataTagInfo> tagList = info.getDataInfo().getGroupList(info.getDataInfo().getBasicGroupName()).getTagList();
				if( tagList.size() <= 0 )
					return;
				// The table is given the group's tag list itself, while setYAxis copies its
				// entries into currentTagList.
				tableDataPanel.setDataTagList(tagList);
				setYAxis(tagList); // 기본 그룹을 Y축으로...
			}
		}else{
			// Any other display type plots the first group, returning early when there is no group
			// or it has no tags.
			if( info.getDataInfo().getGroupList().size() <= 0 )
				return;
			
			if( info.getDataInfo().getGroupList().get(0).getTagList().size() <= 0 )
				return;
			tableDataPanel.setDataTagList(info.getDataInfo().getGroupList().get(0).getTagList());
			setYAxis(info.getDataInfo().getGroupList().get(0).getTagList());
		}
		
		// Markers are only drawn for a single axis; see setMarkValues.
		setMarkValues(); // Marker 설정
		setGridColor( info.getCommonInfo().getGridColor() );
		// Tick spacing uses the grid height as the number of Y divisions.
		setTick(info.getCommonInfo().getGridHeight());
		groupListPanel.setFont(info.getGroupListFont());
		
		// 디스플레이 타입에 따른 레이아웃 설정
		if( info.getDataInfo().getDisplayType() == 0 ){
			setLayoutPanel();
			isGraphMode = true;
		}else if( info.getDataInfo().getDisplayType() == 1 ){
			showGroupListPanel();
			isGraphMode = false;
		}
		
		// 업데이트 타임 설정
		if( null != timer ){
			int duration = 0;
			if( info.getCommonInfo() instanceof TimeTrendCommonRealInfo ){
				if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTimeType() == 2 ){	// 초
					// Type 2 counts seconds: an update time of 5 gives 5000 ms.
					duration = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime() * 1000;
				}else if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTimeType() == 1 ){	// 분
					// Type 1 counts minutes: an update time of 2 gives 120000 ms.
					duration = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime() * 60000;
				}
			}
			
			// Only setDelay is used here, so the new delay takes effect after the current wait
			// ends; updateChartCommon2 also restarts the timer.
			if( timer.getDelay() != duration ){
				timer.setDelay(duration);
			}
		}
		
		// Recomputes series caps for the window, then fonts and the cached Y bounds.
		setMaxCount();
		setChartLabelFont();
		initYAxisRangeSize();
		// The size buttons are only enabled for a single fixed axis, the case where setYAxisTick
		// applies minSize and maxSize.
		toolBarPanel.setEnableSizeButton(info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis());
		// Re-fits the slider label to the Y axis width for the new layout.
		componentResized(null);
	}

	/**
	 * 설명 : 데이터 변경에 관계되는 속성들이 변경되었을 경우
	 */
	public void updateChartData( TimeTrendInfo model, boolean deleteFlag ){
		
		// Reapplies ranges to the existing axes from currentTagList without rebuilding the series,
		// so collected points are kept.
		setChartRange(currentTagList);
		setTick(info.getCommonInfo().getGridHeight());
		
		toolBarPanel.setEnableSizeButton(info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis());
		// Refreshes the cached Y bounds used by the size buttons.
		initYAxisRangeSize();
	}
	
	/**
	 * 설명 : 가변 축 여부에 대한 처리
	 */
	private void setVariableAxis( boolean isVariableAxis ){
		// Nothing happens before setYAxis has created the axes.
		if( null != numberaxis ){
			for( int i = 0; i < numberaxis.length; i++ ){
				if( null != numberaxis[i] ){
					// In single-axis mode only the first non-null entry exists, so the method
					// returns after setting it.
					if(info.getDataInfo().isSingleAxis()){
						numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
						return;
					}else{
						// In multi-axis mode every tag axis is switched between auto range and its
						// fixed range.
						numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
					}
				}
			}
		}
	}
	
	/**
	 * 차트 정보를 업데이트 하는 메소드2
	 */
	public void updateChartCommon2( TimeTrendInfo modelChart, boolean isRealTrendType ){
		// The scroll bar is synchronised first, before the axes and renderers change.
		chartScrollBar.axisUpdate();
		
		if( info.getCommonInfo() instanceof TimeTrendCommonRealInfo ){
			setCommonRealInfo((TimeTrendCommonRealInfo)info.getCommonInfo());
		}
		// Swaps renderers when the chart type has changed.
		setChartRenderer();
		setChartColor( info.getCommonInfo().getBackColor());
		setGraphColor( info.getCommonInfo().getGraphColor() );
		setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
		
		// 갱신 주기를 다시 적용하고 시리즈 값을 비운다.
		if( isRealTrendType ){
			
			if( null != timer ){
				// Same duration conversion as updateChart: type 2 is seconds, type 1 minutes,
				// other types give 0.
				int duration = 0;
				if( info.getCommonInfo() instanceof TimeTrendCommonRealInfo ){
					if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTimeType() == 2 ){	// 초
						duration = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime() * 1000;
					}else if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTimeType() == 1 ){	// 분
						duration = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime() * 60000;
					}
				}
				
				if( timer.getDelay() != duration ){
					timer.setDelay(duration);
					// restart makes the new delay take effect immediately instead of after the old
					// wait.
					timer.restart();
				}
			}
			
			// Every series is emptied, so points collected at the old rate are dropped while the
			// series objects stay in place.
			Set<String> keys = seriesTable.keySet();
			for( String key : keys ){
				seriesTable.get(key).clear();
			}
		}
		
		setXAxisDisplayFormat( info.getCommonInfo().getFormat(), info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
		setTick(info.getCommonInfo().getGridHeight());
		setGridColor( info.getCommonInfo().getGridColor() );
		// Rebuilds the layout, for example to add or remove the scroll row.
		setLayoutPanel();
		
		// Recomputes series caps because the update rate affects how many points fill the window.
		setMaxCount();
		setChartLabelFont();
	}
	
	/**
	 * 설명 : 모드에 따른 레이블러 설정
	 */
	public void setChartRenderer(){
		
		XYPlot xyPlot = chart.getXYPlot();
		
		// Single axis: renderer 0 is kept when it is already of the chosen type, which also keeps
		// its per-series visibility; otherwise a new renderer of that type is created.
		if( info.getDataInfo().isSingleAxis() ){
		
			AbstractXYItemRenderer renderer = null;

			if( null != xyPlot.getRenderer(0) ){
				renderer = (AbstractXYItemRenderer)xyPlot.getRenderer(0);
			}
			
			// The chart type is matched against three entries of TYPECOMBO_ITEMS: index 0 uses
			// lines, 1 filled areas, 2 steps.
			if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[0])){
				if( null != renderer ){
					if( renderer instanceof StandardXYItemRenderer ){
						renderer = (AbstractXYItemRenderer)renderer;
					}else{
						renderer = new StandardXYItemRenderer();
					}
				}else{
					renderer = new StandardXYItemRenderer();
				}
			}else if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[1])){
				if( null != renderer ){
					if( renderer instanceof XYAreaRenderer ){
						renderer = (AbstractXYItemRenderer)renderer;
					}else{
						renderer = new XYAreaRenderer();
					}
				}else{
					renderer = new XYAreaRenderer();
				}
			}else if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[2])){
				if( null != renderer ){
					if( renderer instanceof XYStepRenderer ){
						renderer = (AbstractXYItemRenderer)renderer;
					}else{
						renderer = new XYStepRenderer();
					}
				}else{
					renderer = new XYStepRenderer();
				}
			}
			
			// Colours come from the table panel first, then from the data settings; an array is
			// indexed by tag position, and a null entry falls back to black.
			Color[] lineColors = null;
			if( null != tableDataPanel ){
				lineColors = tableDataPanel.getCurrentTableColor();
			}
			if( null == lineColors ){
				lineColors = info.getDataInfo().getColor();
			}
			
			// Each series index i gets the colour and line width of tag i in currentTagList.
			for( int i = 0; i < currentTagList.size(); i++ ){
				TimeTrendDataTagInfo tagInfo = currentTagList.get(i);
				if( null != tagInfo ){
					if( null != lineColors ){
						Color tmpColor = lineColors[i];
						if( null == tmpColor )
							tmpColor = Color.BLACK;
						
						// tmpColor is black whenever the array holds no colour for this tag.
						renderer.setSeriesPaint(i, tmpColor);
					}else{
						renderer.setSeriesPaint(i, tagInfo.getTagLineColor());
					}
					// Round caps and joins at the tag's configured line width.
					renderer.setSeriesStroke(i, new BasicStroke(tagInfo.getTagLineSize(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				}
			}
			
			// Replaces renderer 0 even when it is the same instance, which redraws the plot.
			xyPlot.setRenderer(renderer);
			
		}else{
			// Multi axis: each tag gets a fresh renderer at its own index, with the tag's style on
			// series 0, the only series in that dataset.
			for( int i = 0; i < currentTagList.size(); i++ ){
				TimeTrendDataTagInfo tagInfo = currentTagList.get(i);
				if( null != tagInfo ){
					AbstractXYItemRenderer renderer = null;
					if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[0])){
						renderer = new StandardXYItemRenderer();
					}else if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[1])){
						renderer = new XYAreaRenderer();
					}else if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[2])){
						renderer = new XYStepRenderer();
					}
					
					// The colour array is read again for each tag, table panel first, then the
					// data settings.
					Color[] lineColors = tableDataPanel.getCurrentTableColor();
					
					if( null == lineColors ){
						lineColors = info.getDataInfo().getColor();
					}
					
					if( null !=  lineColors ){
						Color tmpColor = lineColors[i];
						if( null == tmpColor )
							tmpColor = Color.BLACK;
						
						renderer.setSeriesPaint(0, tmpColor);
					}else{
						renderer.setSeriesPaint(0, tagInfo.getTagLineColor());
					}
					renderer.setSeriesStroke(0, new BasicStroke(tagInfo.getTagLineSize(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
					
					// A renderer is only replaced where one already exists, so indexes setYAxis
					// did not fill stay empty.
					if( null != xyPlot.getRenderer(i) ){
						xyPlot.setRenderer(i, renderer);
					}
				}
			}
		}
	}
	
	/**
	 * 설명 : 시간 위치에 대한 셋팅
	 */
	private void setCommonRealInfo( TimeTrendCommonRealInfo info ){
		// Only the flow direction of the real-time settings is applied here.
		setChartDirection(info.getFlowPosition());
	}
	
	/**
	 * 차트 배경색을 설정하는 메소드
	 * @param chartColor
	 */
	public void setChartColor( Color chartColor ){
	
		// A null colour falls back to white.
		if( chartColor != null ){
			chart.setBackgroundPaint( chartColor );
		}else{
			chart.setBackgroundPaint( Color.WHITE );
		}
	}
	
	/**
	 * 백그라운드 색을 설정하는 메소드
	 * @param graphColor
	 */
	public void setGraphColor( Color graphColor ){
		
		// The plot background is the area behind the lines; null falls back to white.
		XYPlot xyplot = (XYPlot) chart.getPlot();
		
		if( xyplot != null ){
			if( graphColor != null ){
				xyplot.setBackgroundPaint( graphColor );
			}else{
				xyplot.setBackgroundPaint( Color.WHITE );
			}
		}
	}
	
	/**
	 * 차트가 그려지는 방향을 설정하는 메소드
	 * @param styleType
	 */
	public void setChartDirection( int styleType ){
		XYPlot xyplot = (XYPlot) chart.getPlot();
		
		if ( xyplot != null ) {
			ValueAxis valueaxis = xyplot.getDomainAxis();
			
			// FLOW_CHART_LEFT inverts the date axis so the newest time is on the left;
			// FLOW_CHART_RIGHT puts it back on the right; any other value leaves the axis as it
			// is.
			switch(styleType){
			case ITimeTrendContants.FLOW_CHART_LEFT:	// 왼쪽
				valueaxis.setInverted( true );
				break;
				
			case ITimeTrendContants.FLOW_CHART_RIGHT:	// 오른쪽
				valueaxis.setInverted( false );
				break;
			}
		}
	}

	/**
	 * 설명 : 실시간 차트의 X축에 대해 보기 방식을 결정하는 포맷
	 */
	public void setXAxisDisplayFormat( String formatValue, int gridWidth, int displayTimeType ){
		XYPlot xyPlot = chart.getXYPlot();
		DateAxis dataaxis 		= (DateAxis)xyPlot.getDomainAxis();
		DateTickUnit dateTickUnit = null;
		
		// A single formatter instance is reused and only its pattern changes, so the date axis
		// override and the tick units built from it share the same pattern.
		if( null == formatter ){
			formatter = new SimpleDateFormat(formatValue);
		}else{
			formatter.applyPattern(formatValue);
		}
				 
		try{
			 if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_SEC ){		// 초
				 // Seconds: the window is split into gridWidth ticks, in milliseconds. 60 s with
				 // gridWidth 6 gives 10000 ms per tick.
				 int tickLabelTmp = info.getCommonInfo().getDisplayTime() * 1000 / gridWidth;
				 // A result of 0 leaves the axis tick unit unchanged.
				 if( tickLabelTmp != 0 )
					 dateTickUnit = new DateTickUnit( DateTickUnit.MILLISECOND, tickLabelTmp, formatter );
			}else if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_MIN ){// 분
				// Minutes: ticks in seconds. 10 minutes over 6 cells gives 100 s per tick.
				int tickLabelTmp = info.getCommonInfo().getDisplayTime() * 60 / gridWidth;
				if( tickLabelTmp != 0 )
					dateTickUnit = new DateTickUnit( DateTickUnit.SECOND, tickLabelTmp, formatter );
			}else if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_HOUR ){	// 시
				// Hours: ticks in minutes. 2 hours over 4 cells gives 30 minutes per tick; 1 hour
				// over 100 cells gives 0 and changes nothing.
				int tickLabelTmp = info.getCommonInfo().getDisplayTime() * 60 / gridWidth;
				if( tickLabelTmp != 0 )
					dateTickUnit = new DateTickUnit( DateTickUnit.MINUTE, tickLabelTmp, formatter );
			}	
		}catch(Exception exc){
			// A gridWidth of 0 raises ArithmeticException, which is printed, and the tick unit
			// stays as it was.
			exc.printStackTrace();
		}
		
		if( null != dateTickUnit ){
			dataaxis.setTickUnit(dateTickUnit);		// X 축의 눈금
		}
		
		// The pattern is applied to the labels even when no new tick unit was built.
		dataaxis.setDateFormatOverride( formatter );
	}
	
	/**
	 * 설명 : 실시간 차트에 대해 Zoom In/Out 될 때 적용되는 X축 틱 설정 메소드
	 */
	public void setZoomInOutXTick2( int gridWidth, int displayTimeType ){
		ValueAxis valueAxis = chart.getXYPlot().getDomainAxis();
		DateAxis dataaxis = (DateAxis)valueAxis;
		DateTickUnit tickUnit = null;
		
		// Nothing happens until setXAxisDisplayFormat has created the formatter.
		if( null == formatter ){
			return;
		}
		
		try{
			if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_SEC )	// 초
			{
				// Seconds: the tick is the window divided by gridWidth, in whole seconds. 30 s
				// over 6 cells gives 5 s.
				int tickLabelSize = info.getCommonInfo().getDisplayTime() / gridWidth;
				
				// A size of 1 or less falls back to setZoomInOutXTick3, which returns null for
				// type 2, so the tick stays unchanged; 10 s over 10 cells takes this path.
				if( tickLabelSize > 1 ){
					tickUnit = new DateTickUnit( DateTickUnit.SECOND, tickLabelSize, formatter );
				}else{
					tickUnit = setZoomInOutXTick3( 2, gridWidth );
				}
				
			}else if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_MIN ){	// 분
				// Minutes: the tick is measured in seconds, as in setXAxisDisplayFormat.
				int tickLabelSize = info.getCommonInfo().getDisplayTime() * 60 / gridWidth;
				
				if( tickLabelSize > 1 ){
					tickUnit = new DateTickUnit( DateTickUnit.SECOND, tickLabelSize, formatter );
				}else{
					// 1 minute over 60 cells gives 1 s; the fallback then builds a millisecond
					// tick.
					tickUnit = setZoomInOutXTick3( 1, gridWidth );
				}
				
			}else if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_HOUR ){	// 시
				// Hours: the tick is measured in minutes.
				int tickLabelSize = info.getCommonInfo().getDisplayTime() * 60 / gridWidth;
				
				if( tickLabelSize > 1 ){
					tickUnit = new DateTickUnit( DateTickUnit.MINUTE, tickLabelSize, formatter );
				}else{
					// 1 hour over 60 cells gives 1 minute; the fallback turns that into a
					// 60-second tick.
					tickUnit = setZoomInOutXTick3( 0, gridWidth );
				}
			}	
			
		}catch(Exception exc){
			exc.printStackTrace();
		}
		
		// A null result leaves the current tick unit in place.
		if( null != tickUnit ){
			dataaxis.setTickUnit(tickUnit);		// X 축의 눈금
		}
	}
	
	/**
	 * 설명 : 실시간 차트에 대해 Zoom In/Out 된 결과 틱이 1 이하( 표시되지 않은 상태) 일 때의 기본 시간 틱 적용 메소드
	 */
	private DateTickUnit setZoomInOutXTick3( int type, int gridWidth ){
		// Type 1 works in milliseconds: 1 minute over 60 cells gives 1000 / 60 = 16, then 16 * 60
		// = 960 ms per tick.
		if( type == 1 ){	// 분
			int tickLabelSize = info.getCommonInfo().getDisplayTime() * 1000 / gridWidth;
			if( tickLabelSize >= 1 ){
				return new DateTickUnit( DateTickUnit.MILLISECOND, tickLabelSize * 60, formatter );
			}
		}else if( type == 0 ){	// 시
			// Type 0 computes minutes per cell and returns them as seconds: 1 hour over 60 cells
			// gives 1, that is 60 s.
			int tickLabelSize = info.getCommonInfo().getDisplayTime() * 60/ gridWidth;
			if( tickLabelSize >= 1 ){
				return new DateTickUnit( DateTickUnit.SECOND, tickLabelSize * 60, formatter );
			}
		}
		
		// Reached for type 2 and when the size rounds down to 0; callers then keep the current
		// tick unit.
		return null;
	}
	
	/**
	 * 설명 : 실시간 차트에 대한 X축의 사용자 입력에 대한 눈금의 간격을 설정하는 메소드
	 */
	public void setXTick( int gridWidth, int displayTimeType ){
		// Same tick arithmetic as setXAxisDisplayFormat, but it reuses the current formatter
		// without changing its pattern.
		DateAxis dataaxis = (DateAxis)chart.getXYPlot().getDomainAxis();
		DateTickUnit dateTickUnit = null;
		try{
			 if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_SEC ){		// 초
				 int tickLabelTmp = info.getCommonInfo().getDisplayTime() * 1000 / gridWidth;
				 if( tickLabelTmp != 0 )
					 dateTickUnit = new DateTickUnit( DateTickUnit.MILLISECOND, tickLabelTmp, formatter );
			}else if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_MIN ){// 분
				int tickLabelTmp = info.getCommonInfo().getDisplayTime() * 60 / gridWidth;
				if( tickLabelTmp != 0 )
					dateTickUnit = new DateTickUnit( DateTickUnit.SECOND, tickLabelTmp, formatter );
			}else if( displayTimeType == ITimeTrendContants.DISPLAY_TIME_HOUR ){	// 시
				int tickLabelTmp = info.getCommonInfo().getDisplayTime() * 60 / gridWidth;
				if( tickLabelTmp != 0 )
					dateTickUnit = new DateTickUnit( DateTickUnit.MINUTE, tickLabelTmp, formatter );
			}	
		}catch(Exception exc){
			exc.printStackTrace();
		}
		
		if( null != dateTickUnit ){
			dataaxis.setTickUnit(dateTickUnit);		// X 축의 눈금
		}
	}
	
	/**
	 * 실시간 차트의 X축에 대해 요구되는 시간값을 부여하는 메소드
	 */
	public void setXAxisDisplayTime( int timeValue ){
		XYPlot xyPlot = chart.getXYPlot();
		if (xyPlot != null){
			ValueAxis valueAxis = xyPlot.getDomainAxis();
			
			// The display time is converted to milliseconds for the fixed auto range: 5 minutes
			// gives 300000. An unknown type uses the value as milliseconds unchanged.
			switch(info.getCommonInfo().getDisplayTimeType()){
			case ITimeTrendContants.DISPLAY_TIME_HOUR:	// 시
				// 12 hours, the largest value setTimeRange accepts, gives 43200000 ms, well inside
				// int range.
				timeValue = timeValue * 3600 * 1000;
				break;
				
			case ITimeTrendContants.DISPLAY_TIME_MIN:	// 분
				timeValue = timeValue * 60 * 1000;
				break;
				
			case ITimeTrendContants.DISPLAY_TIME_SEC:	// 초
				timeValue = timeValue * 1000;
				break;
			}
			
			// The domain axis then always shows this much time ending at the newest point.
			valueAxis.setFixedAutoRange(timeValue);
		}
	}
	
	/**
	 * 설명 : 갱신되는 속도를 설정하는 메소드
	 */
	public void setXAxisUpdateTime( int updateValue ){
		// Same conversion as updateChart: type 2 is seconds times 1000, type 1 is minutes times
		// 60000, anything else gives 0.
		int exitUpdateTime = 0;
		if( info.getCommonInfo() instanceof TimeTrendCommonRealInfo ){
			if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTimeType() == 2 ){	// 초
				exitUpdateTime = updateValue * 1000;
			}else if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTimeType() == 1 ){	// 분
				exitUpdateTime = updateValue * 60000;
			}
		}
		
		// Needs the timer to exist; runBean calls this right after creating it.
		if( timer.getDelay() != exitUpdateTime ){
			timer.setDelay(exitUpdateTime);
		}
	}
	
	/**
	 * 라벨의 글꼴을 설정하는 메소드
	 */
	public void setChartLabelFont(){
		// Both axes get the default font in black, overriding the label colour set by
		// setLabelColor.
		chart.getXYPlot().getDomainAxis().setTickLabelFont(ITimeTrendContants.DEFAULT_FONT);
		chart.getXYPlot().getDomainAxis().setTickLabelPaint(Color.BLACK);
		chart.getXYPlot().getRangeAxis().setTickLabelFont(ITimeTrendContants.DEFAULT_FONT);
		chart.getXYPlot().getRangeAxis().setTickLabelPaint(Color.BLACK);
	}
	
	/**
	 * 그리드 색을 설정하는 메소드
	 */
	public void setGridColor( Color chartGridColor ){
	
		XYPlot xyplot = (XYPlot) chart.getPlot();
		if ( xyplot != null ){
			// The same colour is used for horizontal and vertical grid lines; null gives black.
			if( null != chartGridColor ){
	        	xyplot.setRangeGridlinePaint( chartGridColor );
	        	xyplot.setDomainGridlinePaint( chartGridColor );
			}else{
				xyplot.setRangeGridlinePaint( Color.BLACK );
	        	xyplot.setDomainGridlinePaint( Color.BLACK );
			}
		}
	}
	
	/**
	 * 레이블 색을 설정하는 메소드
	 */
	public void setLabelColor( Color chartLabelColor ){
		XYPlot xyplot = (XYPlot) chart.getPlot();
		ValueAxis valueAxis = xyplot.getDomainAxis();

		// X축에 대한 색 설정
		if( chartLabelColor != null ){
			valueAxis.setAxisLinePaint(chartLabelColor);
			valueAxis.setTickMarkPaint(chartLabelColor);
			valueAxis.setTickLabelPaint(chartLabelColor);
		}else{
			valueAxis.setAxisLinePaint(Color.BLACK);
			valueAxis.setTickMarkPaint(Color.BLACK);
			valueAxis.setTickLabelPaint(Color.BLACK);
		}
		
		// 단일축 여부에 따른 Y축에 대한 글자 색 설정
		// true 이면 단일축
		if( info.getDataInfo().isSingleAxis() ){
			for( int i = 0; i < xyplot.getRangeAxisCount(); i++ ){
				if( chartLabelColor != null ){
        			xyplot.getRangeAxis(i).setTickLabelPaint(chartLabelColor);
				}
			}
		}else{
			for( int i = 0; i < xyplot.getRangeAxisCount(); i++ ){
				// Multi axis: axis i takes the line colour of tag i instead of the argument, with
				// black when that tag has none.
				if( currentTagList != null && currentTagList.size() > i ){
					// The argument is overwritten here, so after the first tag axes the fallback
					// branch below uses the last tag's colour, not the one passed in.
					chartLabelColor = currentTagList.get(i).getTagLineColor();
					if( chartLabelColor != null ){
            			xyplot.getRangeAxis(i).setAxisLinePaint(chartLabelColor);
            			xyplot.getRangeAxis(i).setTickMarkPaint(chartLabelColor);
            			xyplot.getRangeAxis(i).setTickLabelPaint(chartLabelColor);
					}else{
						xyplot.getRangeAxis(i).setAxisLinePaint(Color.BLACK);
            			xyplot.getRangeAxis(i).setTickMarkPaint(Color.BLACK);
            			xyplot.getRangeAxis(i).setTickLabelPaint(Color.BLACK);
					}
				}else{
					// For an axis index past the tag list, the primary range axis is coloured and
					// the loop stops.
					if( chartLabelColor != null ){
                        xyplot.getRangeAxis().setTickLabelPaint( chartLabelColor );
                        xyplot.getRangeAxis().setAxisLinePaint(chartLabelColor);
            			xyplot.getRangeAxis().setTickMarkPaint(chartLabelColor);
                        break;
					}
				}
			}
		}
	}

	/**
	 * 태그 다이얼 로그를 보이게 하는 메소드
	 */
	public void showTagDialog(){
		
		// The dialog is created once, modal, with a new hidden frame as owner.
		if( tagDialog == null ){
			tagDialog = new TimeTrendTagDialog( new JFrame(), this );
			tagDialog.setModal( true );
		}
		
		tagDialog.setLocationRelativeTo(this);
		// The group list is handed over on every call so the dialog shows the current groups.
		tagDialog.setDataGroupInfoList(info.getDataInfo().getGroupList());
		// The call blocks until the modal dialog is closed.
		tagDialog.setVisible(true);		
	}
	
	/**
	 * 설명 : 그룹 리스트 정보를 구성하는 메소드
	 */
	public void showGroupListPanel(){
		// setLayoutPanel runs first so the chart column is rebuilt for later, and removeAll then
		// clears this panel so the group list is shown alone.
		setLayoutPanel();
		removeAll();
		
		// The list shows every group of the data settings, not just the plotted one.
		groupListPanel.setGroupList(info.getDataInfo().getGroupList());
		
		add(groupListPanel, BorderLayout.CENTER);
		isGraphMode = false;
		groupListPanel.setFont(info.getGroupListFont());
		groupListPanel.setVisible(true);
	}
	
	/**
	 * 설명 : 데이터 태그를 업데이트 하는 메소드
	 */
	public void setDataTagList( LinkedList<TimeTrendDataTagInfo> tagList ){

		// 테이블 refresh
		try{
			// The table gets the list first; setYAxis then rebuilds axes and series, dropping
			// points already collected, before ticks, X format and grid are reapplied.
			tableDataPanel.setDataTagList(tagList);
			setYAxis(tagList);
			setTick(info.getCommonInfo().getGridHeight());
			setXAxisDisplayFormat( info.getCommonInfo().getFormat(), info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
			setGridColor( info.getCommonInfo().getGridColor() );
			
			// Colours come from the data settings' colour array.
			setChangeRendererColor( tagList );
			
			// The cached Y bounds follow the new tag list.
			initYAxisRangeSize();
		}catch(Exception e){
			// Any failure is printed and the rest of the refresh is skipped.
			e.printStackTrace();
			System.out.println("RealTimeTrend setDataTagList Error");
		}
	}
	
	/**
	 * Tag 그룹을 업데이트 하는 메소드
	 */
	public void setDataGroupList( TimeTrendGroupInfo groupList ){
		// currentTagList then holds a copy of the group's list, so setYAxis clearing
		// currentTagList before refilling it leaves the group's list intact.
		currentTagList = new LinkedList<TimeTrendDataTagInfo>(groupList.getTagList());
		// The table shares the group's own list object, while currentTagList holds the copy.
		tableDataPanel.setDataTagList(groupList.getTagList());
	}

	/**
	 * 단일축의 Y축 범위와 눈금을 태그의 최소, 최대값으로 설정한다.
	 * 변수값은 줄간격이다.
	 */
	public void setYAxisValueAutoRange( int gridLine ){
		
		// Nothing is done before setYAxis has created axes.
		if( null == numberaxis )
			return;
		
		XYPlot xyPlot = (XYPlot) chart.getPlot();
		if( info.getDataInfo().isSingleAxis() ){
			
			// No dataset means no tags were plotted.
			if( xyPlot.getDatasetCount() <= 0 ){
				return;
			}

			int result = xyPlot.getDataset(0).getSeriesCount();
			int flag = 0;
			BigDecimal downValue = BigDecimal.ZERO;
			BigDecimal down = BigDecimal.ZERO;
			BigDecimal max = BigDecimal.ZERO;
			BigDecimal result1 = BigDecimal.ZERO;
			// Only visible series count. Bounds start at zero, so the range always includes 0:
			// tags with min 10 and max 50 give 0 to 50.
			for( int i = 0; i < result; i++){
				if( !xyPlot.getRenderer(0).isSeriesVisible( i ) )
					continue;
						
				// Series i is matched with entry i of the table's tag list, so both have to be in
				// the same order.
				downValue = tableDataPanel.getDataTagList().get( i ).getTagMinValue();
				if( null == down || down.doubleValue() > downValue.doubleValue() ) {
					down = downValue;
				}
						
				downValue = tableDataPanel.getDataTagList().get( i ).getTagMaxValue();
				if( null == max || max.doubleValue() < downValue.doubleValue() ) {
					max = downValue;
				}
			}

			// Example: visible tags with [-5, 20] and [10, 80] give -5 to 80; a span of 85 over 5
			// grid lines gives a tick of 17 and a range of -5.0001 to 80.0001.
			double result2 = max.doubleValue() - down.doubleValue(); 
			// A span of 0 or less, for example when every series is hidden, leaves the axis
			// unchanged.
			if( result2 > 0 ){
				result2 = result2 / gridLine;
				numberaxis[0].setRange(down.doubleValue()-0.0001d, max.doubleValue()+0.0001d);
				numberaxis[0].setTickUnit(new NumberTickUnit(result2));
			}
		}		
	}
	
	/**
	 * Y축 눈금 간격을 설정한다.
	 * 변수값은 줄간격이다.
	 */
	public void setTick( int gridLine ){
		// A grid count of 0 leaves the ticks unchanged instead of dividing by zero.
		if( 0 == gridLine )
			return;
		
		if( null != numberaxis ){
			// In single-axis mode only entry 0 is non-null, so the loop does real work only once.
			for( int i = 0; i < numberaxis.length; i++ ){
				if( null != numberaxis[i] ){
					BigDecimal down = BigDecimal.ZERO;
					BigDecimal result1 = BigDecimal.ZERO;
					
					if( info.getDataInfo().isSingleAxis() ){
						if( info.getDataInfo().isVariableAxis() ){
							
							// Variable single axis: zero is kept in the auto range, and the tick
							// divides the current range into gridLine parts; 0 to 120 with 4 lines
							// gives 30.
							numberaxis[i].setAutoRangeIncludesZero(true);
							numberaxis[i].setAutoRangeStickyZero(true);
							
							down = BigDecimal.valueOf(numberaxis[i].getRange().getLowerBound());
							double result2 = BigDecimal.valueOf(numberaxis[i].getRange().getUpperBound()).doubleValue() - down.doubleValue();
							if( result2 > 0 ) {
								result2 = result2 / gridLine;
								numberaxis[i].setTickUnit(new NumberTickUnit(result2));
							}
						}else{
							// Fixed single axis: the range and tick come from the tag bounds
							// instead, and the method returns.
							setYAxisValueAutoRange(info.getCommonInfo().getGridHeight());
							return;
						}
					}else{
						// Multi axis, variable: each axis divides its own current range.
						if( info.getDataInfo().isVariableAxis() ){
							down = BigDecimal.valueOf(numberaxis[i].getRange().getLowerBound());
							result1 = BigDecimal.valueOf(numberaxis[i].getRange().getUpperBound());
						}else{
							// Multi axis, fixed: axis i uses tag i's configured bounds from the
							// table list; 0 to 200 with 4 lines gives 50.
							down = tableDataPanel.getDataTagList().get(i).getTagMinValue();
							result1 = tableDataPanel.getDataTagList().get(i).getTagMaxValue();
						}
						double result2 = result1.doubleValue()-down.doubleValue();
						// A span of 0 or less leaves that axis's tick unchanged.
						if( result2 > 0 ) {
							result2 = result2 / gridLine;
							numberaxis[i].setTickUnit(new NumberTickUnit(result2));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Y축을 설정한다.
    * LinkedList : y축이 되는 데이터 상자
	 */
	public void setYAxis( LinkedList<TimeTrendDataTagInfo> tagList ){
		XYPlot xyPlot = chart.getXYPlot();
		
		// Everything from the previous tag list is dropped: range axes, tag order, series lookup
		// and the data already collected.
		xyPlot.clearRangeAxes();	
		
		currentTagList.clear();
		seriesTable.clear();
		
		// Renderer and dataset slots 0 through 7 are cleared.
		for (int j=0; j<8; j++){
			xyPlot.setRenderer( j, null );
			if( null != xyPlot.getDataset(j) )
				xyPlot.setDataset( j, null );
		}
		
	    // Old collections and axes are released before new arrays are built.
	    if( null != timeseriescollection ){
    		for( int i = 0; i < timeseriescollection.length; i++ ){
    			timeseriescollection[i] = null;
    		}
	    }
	    
		if( null != numberaxis ){
			for( int i = 0; i < numberaxis.length; i++ ){
				numberaxis[i]	= null;
			}
		}
		
		// With a null or empty list the arrays keep their old length filled with nulls and no axis
		// is installed.
		if( tagList != null && tagList.size() > 0 ){
			
			// Both arrays have one slot per tag, even in single-axis mode where only slot 0 is
			// used.
			timeseriescollection = new TimeSeriesCollection[tagList.size()];
			numberaxis	= new NumberAxis[tagList.size()];
			
			// 단일축인 경우
			if( info.getDataInfo().isSingleAxis() ){
				// Single axis: one NumberAxis, one collection and one renderer hold every tag,
				// with style per series index.
				numberaxis[0] = new NumberAxis( null );
				numberaxis[0].setLabel("");									// Y 축 명칭
				// Zero is not forced into the auto range here; setTick turns this on for a
				// variable single axis.
				numberaxis[0].setAutoRangeIncludesZero(false);				// 0 포함
				
				numberaxis[0].setAutoRangeStickyZero(true);
				numberaxis[0].setAutoRange(info.getDataInfo().isVariableAxis());							// 자동 재조정
				// The extra 8 pixels of right inset keep the labels clear of the axis line.
				numberaxis[0].setTickLabelInsets( new RectangleInsets( 5d, 5d, 5d, 5D + 8D ) );
				numberaxis[0].setTickLabelFont( ITimeTrendContants.DEFAULT_GULIMFONT );
				
				// 가변축이 설정되지 않는 경우 값 설정
				if( !info.getDataInfo().isVariableAxis() ){
					// A fixed range spans all tags, widened by 0.0001 on each side; as getMinValue
					// and getMaxValue start at zero, mins 10 and max 50 give -0.0001 to 50.0001.
					numberaxis[0].setRange(getMinValue(tagList).doubleValue()-0.0001d, getMaxValue(tagList).doubleValue()+0.0001d);
				}
				
				AbstractXYItemRenderer renderer = null;
				
				// The renderer type follows the same three chart types as setChartRenderer.
				if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[0])){
					renderer = new StandardXYItemRenderer();
				}else if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[1])){
					renderer = new XYAreaRenderer();
				}else if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[2])){
					renderer = new XYStepRenderer();
				}
				
				// All series of a single axis share collection 0.
				timeseriescollection[0] = new TimeSeriesCollection();
				
				TimeSeries[] timeseries = new TimeSeries[tagList.size()];
				for( int i = 0; i < tagList.size(); i++ ){
					TimeTrendDataTagInfo dataTag = tagList.get(i);
					
					// 시리즈 설정
					timeseries[i] = newSeries(dataTag.getTag().getKey());
					// Series i takes the colour and width of tag i.
					renderer.setSeriesPaint(i, dataTag.getTagLineColor());
					renderer.setSeriesStroke(i, new BasicStroke(dataTag.getTagLineSize(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
					
					timeseriescollection[0].addSeries(timeseries[i]);
					// Series index i and currentTagList index i refer to the same tag, which the
					// timer and the renderers depend on.
					currentTagList.add(dataTag);
					// A duplicate key overwrites the earlier entry, so only the last series with
					// that key receives points.
					seriesTable.put(dataTag.getTag().getKey(), timeseries[i]);
				}
				
				xyPlot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
				xyPlot.setRenderer(renderer);
				xyPlot.setRangeAxis(numberaxis[0]);
				xyPlot.setDataset(timeseriescollection[0]);
				// Dataset 0 is plotted against axis 0.
				xyPlot.mapDatasetToRangeAxis(0, 0);
			}else{
				// Multi axis: tag i gets axis i, collection i and renderer i; null tags are
				// skipped and leave empty slots.
				for( int i = 0; i < tagList.size(); i++ ){
					TimeTrendDataTagInfo dataTag = tagList.get(i);
					
					// 추가된 태그가 존재하는 경우에만, Y 축을 추가 
					if( null != dataTag ){
						numberaxis[i] = new NumberAxis( null );
						numberaxis[i].setLabel("");									// Y 축 명칭
						numberaxis[i].setAutoRangeIncludesZero(false);				// 0 포함
							
						numberaxis[i].setAutoRangeStickyZero(true);
						numberaxis[i].setTickLabelInsets( new RectangleInsets( 5d, 5d, 5d, 5D + 8D ) );
						numberaxis[i].setTickLabelFont( ITimeTrendContants.DEFAULT_GULIMFONT );
						numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());							// 자동 재조정
						
						// 가변축이 설정되지 않는 경우 값 설정
						if( !info.getDataInfo().isVariableAxis() ){
							// A fixed range comes from the tag's own bounds, widened by 0.0001 on
							// each side.
							numberaxis[i].setRange(dataTag.getTagMinValue().doubleValue()-0.0001d, dataTag.getTagMaxValue().doubleValue()+0.0001d);
						}
						
						AbstractXYItemRenderer renderer = null;
						
						if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[0])){
							renderer = new StandardXYItemRenderer();
						}else if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[1])){
							renderer = new XYAreaRenderer();
						}else if(info.getCommonInfo().getType().equals(ITimeTrendContants.TYPECOMBO_ITEMS[2])){
							renderer = new XYStepRenderer();
						}
						
						timeseriescollection[i] = new TimeSeriesCollection();
						
						// The capped series is created by newSeries with the current bufferSize.
						TimeSeries timeseries = newSeries(dataTag.getTag().getKey());
						
						// 시리즈 설정
						renderer.setSeriesPaint(0, dataTag.getTagLineColor());
						renderer.setSeriesStroke(0, new BasicStroke(dataTag.getTagLineSize(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
						
						timeseriescollection[i].addSeries(timeseries);
						// currentTagList skips null tags, so its indexes can differ from the axis
						// indexes after a null entry.
						currentTagList.add(dataTag);
						seriesTable.put(dataTag.getTag().getKey(), timeseries);
					
						// Every tag axis is placed on the left side of the plot.
						xyPlot.setRangeAxisLocation(i, AxisLocation.BOTTOM_OR_LEFT);
						xyPlot.setRenderer(i, renderer);
						xyPlot.setRangeAxis(i, numberaxis[i]);
						xyPlot.setDataset(i, timeseriescollection[i]);
						// Dataset i is plotted against axis i.
						xyPlot.mapDatasetToRangeAxis(i, i);
					}
				}
			}
		}
	}
	
	/**
	 * A new series for the given tag key, limited to bufferSize items once bufferSize is set.
	 */
	private TimeSeries newSeries( String key ){
		TimeSeries series = new TimeSeries( key, Millisecond.class );
		// A bufferSize of 0 means no cap until setMaxCount grows it.
		if( bufferSize > 0 )
			series.setMaximumItemCount(bufferSize);
		return series;
	}
	
	/**
	 * 태그 리스트에서 가장 작은 값을 가져온다.
	 */
	private BigDecimal getMinValue( LinkedList<TimeTrendDataTagInfo> tagList ){
		
		// Starting from zero, the result is never above 0: mins 5 and 3 give 0, mins -2 and 4 give
		// -2, and an empty list gives 0.
		BigDecimal downValue = BigDecimal.ZERO;
		BigDecimal down = BigDecimal.ZERO;
		for( int i = 0; i < tagList.size(); i++){
			downValue = tagList.get( i ).getTagMinValue();
			if( null == down || down.doubleValue() > downValue.doubleValue() ) {
				down = downValue;
			}
		}
		
		return down;
	}
	
	/**
	 * 태그 리스트에서 가장 큰 값을 가져온다.
	 */
	private BigDecimal getMaxValue( LinkedList<TimeTrendDataTagInfo> tagList ){
		
		// Starting from zero, the result is never below 0: maxes -3 and -1 give 0, maxes 40 and 90
		// give 90.
		BigDecimal downValue = BigDecimal.ZERO;
		BigDecimal down = BigDecimal.ZERO;
		for( int i = 0; i < tagList.size(); i++){
			downValue = tagList.get( i ).getTagMaxValue();
			if( null == down || down.doubleValue() < downValue.doubleValue() ){
				down = downValue;
			}
		}
		
		return down;
	}

	/**
	 * 설명 : 트랜드 데이터 상자에서 항목을 선택하였을 때 발생하는 메소드(설계시에는 동작하지 않음)
	 * @param tagName
	 * @param selectedIndex
	 * @param selectedFlag
	 */
	public void setSelectTagItemIndex( String tagName, int selectedIndex, boolean selectedFlag ){
		// Selections made in the designer have no effect on the chart.
		if( Beans.isDesignTime() )		// 설계시에는 동작하지 않음
			return;
		
		// A selection whose index no longer holds the named tag is ignored.
		if( !currentTagList.get(selectedIndex).getTag().getKey().equals(tagName) )
			return;
		
		XYPlot xyPlot = (XYPlot) chart.getPlot();
		
		// 단일축 이면
		if( info.getDataInfo().isSingleAxis() ){
			// Single axis: the series is hidden or shown in renderer 0.
			xyPlot.getRenderer(0).setSeriesVisible(selectedIndex, selectedFlag);
			
			int result = xyPlot.getDataset(0).getSeriesCount();
			boolean gFlag = true;
			for( int i = 0; i < result; i++){
				// gFlag stays true only if every series is hidden; with three series and only the
				// last one visible it ends false.
				gFlag &= !xyPlot.getRenderer(0).isSeriesVisible( i );
			}
			
			// With all series hidden the axis is hidden and its markers removed; when one becomes
			// visible again the axis returns and the markers are rebuilt.
			if( gFlag ){
				xyPlot.getRangeAxis(0).setVisible(false);
				removeRangeMarker(0);
			}else{
				if( !xyPlot.getRangeAxis(0).isVisible() ) {
					xyPlot.getRangeAxis(0).setVisible(true);
					setMarkValues();
				}
			}
		/* 다중축 이면 */
		}else{
			// Multi axis: the tag's renderer shows or hides its single series, and its own axis
			// follows.
			xyPlot.getRenderer(selectedIndex).setSeriesVisible(0, selectedFlag);
			
			if( selectedFlag ){
				if( !xyPlot.getRangeAxis(selectedIndex).isVisible() )
					xyPlot.getRangeAxis(selectedIndex).setVisible(true);
			}else{
				if( xyPlot.getRangeAxis(selectedIndex).isVisible() )
					xyPlot.getRangeAxis(selectedIndex).setVisible(false);
			}
		}
		
		// The table is refreshed with the data settings after the change.
		tableDataPanel.setDataInfo(info.getDataInfo());
	}
	
	/**
     * 설명 : 선택한 그룹의 Marker를 삭제하는 메소드
     * @param groupIndex
     * @return 삭제한 Marker가 있으면 true
     */
	private boolean removeRangeMarker( int groupIndex ){
		
		XYPlot xyPlot = (XYPlot) chart.getPlot();
		// Only foreground markers on the given axis index are considered.
		Collection markerList = xyPlot.getRangeMarkers(groupIndex, Layer.FOREGROUND);
		
		if( markerList == null || markerList.size() == 0 )
			return false;
		
		// The markers are copied to an array before removal so the loop does not iterate over the
		// collection it changes.
		Object object[] = markerList.toArray();
		  
		for( int i = 0; i < object.length; i++ ){
			xyPlot.removeRangeMarker(groupIndex, (Marker)object[i], Layer.FOREGROUND);
		}
		
		return true;
	}
	
	/**
     * 설명 : 선택한 그룹의 Marker를 생성하는 메소드
     * @param groupIndex
     */
	private void setRangeMarker( int groupIndex ){
		
		XYPlot xyPlot = (XYPlot) chart.getPlot();
		
		// The marks of group groupIndex are drawn on range axis groupIndex, so group and axis
		// indexes have to match.
		LinkedList<TimeTrendDateMarkInfo> markList = info.getDataInfo().getGroupList().get(groupIndex).getMarkList();

		// 마크 설정 
		if( markList == null || markList.size() == 0 ){
				return;
		}


		for( int i = 0; i < markList.size(); i++ ){
			TimeTrendDateMarkInfo markInfo = markList.get(i);

			ValueMarker marker = new ValueMarker(markInfo.getMarkValue());
			
			if( markInfo.getMarkColor() != null )
				marker.setPaint( markInfo.getMarkColor() );
			
			// The mark size is only used as a stroke width when it is positive and finite: 2 gives
			// a 2-pixel line, while 0 or a negative value keeps the marker's default stroke.
			BigDecimal markValue = new BigDecimal(markInfo.getMarkSize());

			if( markValue.floatValue() >= Float.MIN_VALUE && markValue.floatValue() <= Float.MAX_VALUE )
				marker.setStroke(new BasicStroke(markInfo.getMarkSize()));       
			
			// The mark's name is drawn at the bottom right of the line.
			marker.setLabel(markInfo.getMarkName());  
			marker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);  
			marker.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
			
			// Foreground markers are drawn over the series lines.
			xyPlot.addRangeMarker(groupIndex, marker, Layer.FOREGROUND);
		}
	}

	
	/**
     * 설명 : 가로선을 설정하는 메소드
     */
	public void setMarkValues(){
		XYPlot xyPlot = (XYPlot) chart.getPlot();
		
		// All markers are removed before deciding whether to draw new ones, so a multi-axis chart
		// ends up with none.
		xyPlot.clearRangeMarkers();
		
		// 가로선을 설정 하기 위해서는 단일축이 설정되어 있어야 한다.
		if( null != xyPlot && info.getDataInfo().isSingleAxis() ){
			// Graph mode uses the basic group's marks and draws none when the basic group name is
			// null; the else below belongs to this display-type check and takes the first group in
			// list mode.
			if( info.getDataInfo().getDisplayType() == 0 ){
				if( null != info.getDataInfo().getBasicGroupName() )
					setMarkValue( info.getDataInfo().getGroupList(info.getDataInfo().getBasicGroupName()).getMarkList() );
				}else{
					setMarkValue( info.getDataInfo().getGroupList().get(0).getMarkList() );
				}
		}
	}
	
	/**
     * 설명 : 가로선을 설정하는 메소드
     * @param markList
     */
	public void setMarkValue( LinkedList<TimeTrendDateMarkInfo> markList ){
		
		XYPlot xyPlot = (XYPlot) chart.getPlot();
		
		// Clears all markers, then puts every mark on range axis 0, the only axis in single-axis
		// mode.
		xyPlot.clearRangeMarkers();
		
		if( null != xyPlot ){
			for( int i = 0; i < markList.size(); i++ ){
				TimeTrendDateMarkInfo markInfo = markList.get(i);

			    ValueMarker marker = new ValueMarker(markInfo.getMarkValue());  
			    
			    if( markInfo.getMarkColor() != null )
			        marker.setPaint( markInfo.getMarkColor() );
			    
			    // Same stroke rule as setRangeMarker: only a positive size sets the width.
			    BigDecimal markValue = new BigDecimal(markInfo.getMarkSize());
			    
			    if( markValue.floatValue() >= Float.MIN_VALUE && markValue.floatValue() <= Float.MAX_VALUE )
			    	marker.setStroke( new BasicStroke(markInfo.getMarkSize()) );
			    
			    marker.setLabel(markInfo.getMarkName());  
			    marker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);  
			    marker.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
			    
				xyPlot.addRangeMarker( 0, marker, Layer.FOREGROUND );
			}
		}
	}

	/**
	 * 커스마이징 대화 상자를 화면에 띄우는 메소드
	 */
	public void showCusomizerDialog() {

		// The dialog is created once, modal, with a new hidden frame as owner; it is the same
		// field openCustomizer uses.
		if( customizerDialog == null ){
			customizerDialog = new TimeTrendCustomizerDialog( new JFrame() );
			customizerDialog.setModal(true);
		}
		
		customizerDialog.setLocationRelativeTo(this);
		// The dialog is pointed at this bean on every call, then blocks until closed.
		customizerDialog.setObject(this);
		customizerDialog.setVisible(true);			
	}
	
	/**
	 * 설명 : 실시간 트렌드의 레이아웃을 메인 패널에 설정하는 메소드
	 * 
	 */
	public void setLayoutPanel(){
		
		/****************
		 * Panel 상태값 
		 * + 0 : ChartPanel만 있는 경우
		 * + 1 : ChartPanel과 위에 ToolBar가 있는 경우
		 * + 2 : ChartPanel과 아래 ToolBar만 있는 경우
		 * + 4 : ChartPanel과 위에 Table이 있는 경우
		 * + 5 : ChartPanel과 위에 Table, 그 아래 ToolBar가 있는 경우
		 * + 6 : ChartPanel과 위에 Table, 아래 ToolBar가 있는 경우
		 * + 8 : ChartPanel과 아래 Table이 있는 경우
		 * + 9 : ChartPanel과 아래 Table, 위에 ToolBar가 있는 경우
		 * + 10: ChartPanel과 아래 ToolBar, 그 아래 Table이 있는 경우
		 ****************/
		int layoutType = 0; // 기본인
		
		// ToolBar 여부 
		if( info.getOptionInfo().isUseBar() ){
			// The tool bar adds 1 when it is on top and 2 otherwise.
			if( info.getOptionInfo().getBarPosition() == ITimeTrendContants.DISPLAY_BAR_TOP ){	// Bar를 위쪽에 배치
				layoutType = 1;
			}else{	// 그 외에는 아래쪽에 배치
				layoutType = 2;
			}
		}
		
		// Table 여부 
		if( info.getOptionInfo().isUseTableData() ){
			// The table adds 4 when it is on top and 8 otherwise; a bottom tool bar with a top
			// table gives 2 + 4 = 6.
			if( info.getOptionInfo().getTablePosition() == ITimeTrendContants.DISPLAY_TABLE_TOP ){	// Table을 위쪽에 배치
				layoutType += 4;
			}else{	// 그 외에는 아래쪽에 배치
				layoutType += 8;
			}
		}
		
		// Only the sums 0, 1, 2, 4, 5, 6, 8, 9 and 10 can come from the two choices above.
		refreshLayout(layoutType);
	}
	
	/**
	 * 레이아웃 정보를 다시 갱신하는 메소드
	 */
	private void refreshLayout( int layoutType ){
		// The whole panel is cleared and rebuilt, so any component added elsewhere, such as the
		// group list, is removed.
		removeAll();
		innerPanel.removeAll();
		
		// The chart column is refilled below according to the slider and scroll options.
		layOutChartPanel.removeAll();
		
		switch(layoutType){
		case 0 :	// Tool Bar, Table 미사용
			add(chartParentPanel, BorderLayout.CENTER);
			break;
		case 1 : 	// Toll Bar 만 사용
			add(chartParentPanel, BorderLayout.CENTER);
			add(toolBarPanel, BorderLayout.NORTH);
			break;
		case 2 : 	// Toll Bar 만 사용
			add(chartParentPanel, BorderLayout.CENTER);
			add(toolBarPanel, BorderLayout.SOUTH);
			break;
		case 4: 	// Table만 사용 하면서 위쪽에 배치
			add(tableDataPanel, BorderLayout.NORTH);
			add(chartParentPanel, BorderLayout.CENTER);
			break;
		case 5: 	// Table과 Tool Bar를 함께 위쪽에 배치
			// Code 5 stacks the table above the tool bar inside innerPanel at the top.
			innerPanel.add(tableDataPanel, BorderLayout.CENTER);
			innerPanel.add(toolBarPanel, BorderLayout.SOUTH);
			add(innerPanel, BorderLayout.NORTH);
			add(chartParentPanel, BorderLayout.CENTER);
			break;	
		case 6 : 	// Table은 위쪽, Tool Bar는 아래쪽에 배치
			add(tableDataPanel, BorderLayout.NORTH);
			add(chartParentPanel, BorderLayout.CENTER);
			add(toolBarPanel, BorderLayout.SOUTH);
			break;	
		case 8: 	// Table만 사용 하면서 아래쪽에 배치
			add(chartParentPanel, BorderLayout.CENTER);
			add(tableDataPanel, BorderLayout.SOUTH);
			break;
		case 9: 	// Tool Bar는 위쪽, Table은 아래쪽에 배치
			add(toolBarPanel, BorderLayout.NORTH);
			add(chartParentPanel, BorderLayout.CENTER);
			add(tableDataPanel, BorderLayout.SOUTH);
			break;
		case 10: 	// Tool Bar와 Table을 함께 아래쪽에 배치
			// Code 10 stacks the tool bar above the table inside innerPanel at the bottom.
			innerPanel.add(toolBarPanel, BorderLayout.NORTH);
			innerPanel.add(tableDataPanel, BorderLayout.CENTER);
			add(innerPanel, BorderLayout.SOUTH);
			add(chartParentPanel, BorderLayout.CENTER);
			break;
		default:
			add(chartParentPanel, BorderLayout.CENTER);
		}
		
		// The crosshair is shown only when the slider option is on.
		chart.getXYPlot().setDomainCrosshairVisible(info.getOptionInfo().isUseSlider());
		if( info.getOptionInfo().isUseSlider() ){
			// With the slider on, the slider row goes above the chart; otherwise only the chart is
			// added.
			layOutChartPanel.add(rangePanel, rangeLayout);
			layOutChartPanel.add(chartPanel, tablePanelLayout);
		}else{
			layOutChartPanel.add(chartPanel, tablePanelLayout);
		}
		
		// In scroll mode the scroll row is added under the chart.
		if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).isUseScrollMode() ){
			layOutChartPanel.add(scrollPanel, scrollBarLayout);
		}
		
		// updateUI makes the panel lay out and repaint with the new children.
		updateUI();
	}
	
	/**
	 * 슬라이드 바 상태 변화 관련 메소드
	 */
	public void stateChanged(ChangeEvent e) {
		// play() raises isPlayFlag while it moves the slider back, so only user changes reach this
		// code.
		if( !isPlayFlag ){
			// Moving the slider pauses the trend so the crosshair stays on stored points.
			pause();
			
			int sli = rangeSlider.getValue();
			XYPlot xyPlot = chart.getXYPlot();
			
			// For flow position 25 the slider value is mirrored: 30 becomes 70.
			if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).getFlowPosition() == 25 ){	// 왼쪽
				sli = 100 - sli;
			}
			
			/*************** 슬라이더 크로스바 유틸리티 ***************/
			// x축 Crosshair 표시
			Range range = xyPlot.getDomainAxis().getRange();
			// The crosshair sits at the same percentage of the visible window: with 10:00:00 to
			// 10:01:00 shown, a slider at 50 gives 10:00:30.
			double result = range.getLowerBound()+(sli/100.0)*range.getLength();

			xyPlot.setDomainCrosshairValue( result );
			
			/********************************************************/
			
			if( null != tipPopup ){
				// The previous popup is hidden before a new one is made, since each drag step
				// creates a new Popup.
				tipPopup.hide();						// 중복 화면을 방지하기 위해 기존 화면 삭제
			}
			// 툴팁 표시
			tip.setTipText(""+tipFormat.format(result));
			// With no mouse over the root pane the tooltip is not shown.
			if( null == getRootPane().getMousePosition() ){
				return;
			}
			int coverRange = getWidth()-rangeSlider.getWidth();				// 슬라이더 바의 남은 값
			// The mouse x in root pane coordinates is treated as a point in rangePanel at height 0
			// and then turned into screen coordinates.
			Point point = SwingUtilities.convertPoint(rangePanel, getRootPane().getMousePosition().x, 0, rangePanel);
			if( null == point ){
				return;
			}
			
			SwingUtilities.convertPointToScreen(point, rangePanel);
			// The popup is shifted left by this panel's x position and 70 pixels, and up 26
			// pixels, above the slider.
			tipPopup = PopupFactory.getSharedInstance().getPopup(rangePanel,
					tip, point.x - (getX())-70, point.y - 26);
			tipPopup.show();
			point = null;
		}
	}

	/**
	 * 마우스 리스너 메소드
	 */
	public void mouseClicked(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {
		// Pressing the slider or the scroll bar pauses the trend before it is moved.
		if( null != chart ){
			pause();
		}
	}

	public void mouseReleased(MouseEvent e) {
		// Releasing the slider or the scroll bar shows the crosshair again, as a chart click may
		// have hidden it.
		if( !chart.getXYPlot().isDomainCrosshairVisible() ){
			chart.getXYPlot().setDomainCrosshairVisible(true);
		}
		// Toggling the adjusting flag fires the slider's change listeners again; then the table is
		// filled with values at the crosshair.
		rangeSlider.setValueIsAdjusting(true);
		chartValueUpdate();
		rangeSlider.setValueIsAdjusting(false);
		// The drag tooltip is removed once the mouse is released.
		if( null != tipPopup ){
			tipPopup.hide();
		}
	}
	
	/**
	 * 설명 : 크로스헤어 위치의 값으로 테이블을 갱신하는 메소드
	 */
	private void chartValueUpdate(){
		// The crosshair value is a time in milliseconds and is cut to a long before searching the
		// series.
		long result = BigDecimal.valueOf(chart.getXYPlot().getDomainCrosshairValue()).longValue();
		setSliderValue(result);
	}

	/**
     * 설명 : Grid상에서 지정한 태그들을 차트에 보여준다.
     * @param tagListInfo
     */
	public void setGraphTagList( LinkedList<TimeTrendDataTagInfo> tagListInfo ){
		
		// A group without tags only shows a warning, and the current chart stays as it was.
		if( tagListInfo.size() <= 0 ){
			JOptionPane.showMessageDialog(this, "선택된 그룹에 태그가 존재하지 않습니다.", "경고", JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The group list is hidden and the chart parts shown; setLayoutPanel below then rebuilds
		// the panel around them.
		groupListPanel.setVisible(false);
		chartPanel.setVisible(true);
		toolBarPanel.setVisible(true);
		tableDataPanel.setVisible(true);
		
		if( info.getCommonInfo() instanceof TimeTrendCommonRealInfo ){
			setCommonRealInfo((TimeTrendCommonRealInfo)info.getCommonInfo());
		}
		setChartColor( info.getCommonInfo().getBackColor());
		setGraphColor( info.getCommonInfo().getGraphColor());
		setXAxisDisplayFormat( info.getCommonInfo().getFormat(), info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
		setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
		tableDataPanel.setDataTagList(tagListInfo);
		// setYAxis rebuilds axes and series for this group, discarding previously collected
		// points.
		setYAxis(tagListInfo);
		setMarkValues(); // Marker 설정
		setGridColor( info.getCommonInfo().getGridColor() );
		setTick(info.getCommonInfo().getGridHeight());
		// Puts the chart column back in place of the group list.
		setLayoutPanel();
		setChartLabelFont();
		initYAxisRangeSize();
		
		// 초기값 설정
		chartScrollBar.axisUpdate();
		// Graph mode makes the timer refresh the value table instead of the group list.
		isGraphMode = true;
	}
	
	/**
	 * getter
	 */
	public ChartPanel getChart(){
		return chartPanel;
	}
	
	/**
	 * 설명 : X축의 범위와 Y축의 범위를 데이터 상자의 값으로 Fit 하는 메소드
	 *       domain에 대한 zoomIn 기능
	 */
	public void zoomFit(){
		
		// The X ticks are recomputed even when no Y axes exist yet.
		setZoomInOutXTick2(info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
		
		if( null == numberaxis ){
			return;
		}
		
		// A single fixed axis uses the cached minSize and maxSize; other cases take ranges from
		// the table's tags and recompute the ticks.
		if( info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis() ){
			setYAxisTick();
		}else{
			setChartRange(tableDataPanel.getDataTagList());
			setTick( info.getCommonInfo().getGridHeight() );
		}
	}
	
	/**
	 * 설명 : 시리즈의 값을 클리어
	 */
	public void clearTimeSeriesData(){
		if( null == seriesTable )
			return;
		
		// Points are removed but the series objects stay in seriesTable, so new ticks keep adding
		// to them.
		Set<String> keys = seriesTable.keySet();
		
		if( null == keys )
			return;
		
		for( String key : keys ){
			TimeSeries tmp = seriesTable.get(key);
			
			if( null != tmp )
				tmp.clear();
		}
		
		// Asks the JVM to collect the freed points.
		System.gc();
	}
	
	/*
	 * 차트의 영역범위를 설정한다.
	 */
	public void setChartRange( LinkedList<TimeTrendDataTagInfo> tagList ){
		XYPlot xyPlot = chart.getXYPlot();

		// A null list leaves the axes unchanged.
		if( null == tagList )
			return;
		
		// 단일 축일 경우
		if( info.getDataInfo().isSingleAxis() ){

			// 가변축이 아니면 태그의 최소, 최대값으로 범위를 설정한다.
			numberaxis[0].setAutoRange(info.getDataInfo().isVariableAxis());
			if( !info.getDataInfo().isVariableAxis() ){
				numberaxis[0].setRange(getMinValue(tagList).doubleValue(), getMaxValue(tagList).doubleValue() + 0.0001d );
			}
			xyPlot.setRangeAxis(numberaxis[0]);
		}else{
			
			// Tag i needs axis i, so the list has to be the one setYAxis built the axes from.
			for( int i = 0; i < tagList.size(); i++ ){
				TimeTrendDataTagInfo dataTag = tagList.get(i);
				
				// 추가된 태그가 존재하는 경우에만, Y 축을 추가
				if( null != dataTag ){
					// Each tag's axis switches between auto range and the tag's own bounds.
					numberaxis[i].setAutoRange(info.getDataInfo().isVariableAxis());
					
					// 가변축이 내부에서 계산을 하기 때문에 그 값을 이용
					if( !info.getDataInfo().isVariableAxis() ){
						numberaxis[i].setRange(dataTag.getTagMinValue().doubleValue(), dataTag.getTagMaxValue().doubleValue() + 0.0001d );
					}
					xyPlot.setRangeAxis(i, numberaxis[i]);
				}
			}
		}
	}
	
	/**
	 * True only while play() resets the slider, so stateChanged does not pause the trend again.
	 */
	private boolean isPlayFlag = false;
	
	/**
	 * 설명 : 타이머 기능을 수행하는 메소드
	 */
	public synchronized void play(){
		
		// 1. 중지되어 버퍼에 담겨진 내용이 있줌녀 내용을 덤프 해준다. 
		addBufferList();
		clearBufferData();
		// 2. 스크롤 보기에서 사용하기 위해
		// 충분한 그래프 보이기 위한 포맷 변경 
		setZoomInOutXTick2(info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
		// From the next tick on, points go straight to the series.
		isPause = false;
		
		// White table cells mark the running state; pause() sets them to null.
		tableDataPanel.setTableCellColor(Color.WHITE);
		isPlayFlag = true;
		// The slider jumps back to the newest-data edge: the minimum for flow position 25, the
		// maximum otherwise.
		if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).getFlowPosition() == 25 ){	// 왼쪽
			rangeSlider.setValue(rangeSlider.getMinimum());
		}else{
			rangeSlider.setValue(rangeSlider.getMaximum());
		}
		isPlayFlag = false;
		
		// 3. 최종 값을 연결한다.
		if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).isUseScrollMode() ){
			// In scroll mode the bar is moved to its end so value plus extent equals 99999 of a
			// 100000 range: a visible amount of 20000 gives a value of 79999.
			chartScrollBar.setValues(99999-chartScrollBar.getVisibleAmount(), chartScrollBar.getVisibleAmount(), 0, 100000);
			
			chartScrollBar.axisUpdate();
		}
	}
	
	/**
	 * 설명 : 멈춰 있을 때 쌓여진 값을 보여준다.
	 */
	private void addBufferList(){
		// Each stored tick's values are added with its original time, so replayed points keep
		// their real timestamps.
		for( int i = 0; i < bufferTimeList.size(); i++ ){
			RealTimeBufferInfo realTimeBufferInfo = bufferInfoList.get(i);
			long time = bufferTimeList.get(i);
			
			Date date = new Date(time);
			for( int j = 0; j < realTimeBufferInfo.getTagValueList().size(); j++ ){
				// A tag whose series is no longer in seriesTable, for example after the tag list
				// changed during the pause, is skipped.
				TimeSeries timeseries = seriesTable.get(realTimeBufferInfo.getTagName(j));
				
				if( null == timeseries )
					continue;
				
				// Only the last stored tick's points notify the chart, giving one redraw for the
				// whole replay.
				if(i == bufferTimeList.size()-1){
					timeseries.add(new Millisecond(date), realTimeBufferInfo.getTagValue(j));
				}else{
					// Earlier ticks are added silently.
					timeseries.add(new Millisecond(date), realTimeBufferInfo.getTagValue(j), false);
				}
			}
		}
	}
	
	/**
	 * 설명 : 차트를 멈추는 메소드
	 */
	public void pause(){
		// The timer keeps running while paused and stores each tick in the buffers instead of the
		// series.
		isPause = true;
		// Null table cell colour marks the paused state.
		tableDataPanel.setTableCellColor(null);		// 중복처리를 방지하기 위해
	}
	

	/**
	 * 그룹명을 기준으로 값을 검색한후 그래프를 보인다.
	 */
	public void displayByGraph(String groupName) {
		
		if( null != groupName ){
			
			// An unknown group name leaves the chart unchanged.
			TimeTrendGroupInfo timeTrendGroupInfo = info.getDataInfo().getGroupList(groupName);
			
			if( null != timeTrendGroupInfo ){
				setGraphTagList( timeTrendGroupInfo.getTagList() );
			}
		}
	}

	/**
	 * 그룹 리스트를 보인다.
	 */
	public void displayByList() {
		showGroupListPanel();
	}

	/**
	 * 설명 : 그래프의 백그라운드 색을 가져온다.
	 */
	public Color getGraphBackground() {
		return info.getCommonInfo().getGraphColor();
	}

	/**
	 * 설명 : 그래프의 그리드 색을 가져온다.
	 */
	public Color getGridColor() {
		return info.getCommonInfo().getGridColor();
	}

	/**
	 * 설명 : 최대 타임 범위를 초단위로 가져온다.
	 * 
	 */
	public int getMaximumTimeRange() {
		int timeRange = -1;
		
		int tmpTime = -1;
		int timeType = -1;
		
		// Scroll mode reports the scroll maximum, otherwise the visible window; type 0 is hours
		// and 1 minutes, so 2 hours gives 7200 s, and other types return the value unchanged.
		if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).isUseScrollMode() ){
			tmpTime = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getScrollMaxTime();
			timeType = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getScrollMaxTimeType();
		}
		else{
			tmpTime = info.getCommonInfo().getDisplayTime();
			timeType = info.getCommonInfo().getDisplayTimeType();
		}
		
		switch(timeType){
		case 0:	// 시
			tmpTime *= 3600;
			break;
		case 1:	// 분
			tmpTime *= 60;
			break;
		}
			
		return tmpTime;
	}

	/**
	 * 설명 : 타임 범위를 초단위로 가져온다.
	 */
	public int getTimeRange() {
		int timeRange = -1;
		int displayTime = info.getCommonInfo().getDisplayTime();
		
		// 3 minutes gives 180 s; for seconds the value is returned as is.
		switch(info.getCommonInfo().getDisplayTimeType()){
		case ITimeTrendContants.DISPLAY_TIME_HOUR:	// 시
			displayTime *= 3600;
			break;
		case ITimeTrendContants.DISPLAY_TIME_MIN:	// 분
			displayTime *= 60;
			break;
		}
			
		return displayTime;
	}

	/**
	 * 설명 : 갱신 주기를 가져온다.
	 */
	public int getUpdateInterval() {
		int updateTime = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime();
		
		// Type 0 multiplies by 3600 and type 1 by 60; type 2, seconds, is returned unchanged, so 2
		// minutes gives 120.
		switch(((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTimeType()){
		case 0:	// 시
			updateTime = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime() * 3600;
			break;
		case 1:	// 분
			updateTime = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime() * 60;
			break;
		}
		
		return updateTime;
	}

	/**
	 * 설명 : X축에 대한 그리드 값을 가져온다.
	 */
	public int getXGridCount() {
		return info.getCommonInfo().getGridWidth();
	}
	
	/**
	 * 설명 : Y축에 대한 그리드 값을 가져온다.
	 */
	public int getYGridCount() {
		return info.getCommonInfo().getGridHeight();
	}
	
	/**
	 * 설명 : 화면 인쇄시 이벤트를 관리하는 메소드
	 */
	public void print() {
		// The trend is paused so the chart does not change while printing.
		pause();
		PrinterJob pj = PrinterJob.getPrinterJob();
		PageFormat pf = pj.defaultPage();
		// pageDialog returns the original format when the user cancels, so a different object
		// means the page setup was accepted.
		PageFormat selectedPf = pj.pageDialog(pf);
		 
		// 페이지 설정을 취소하지 않은 경우에만 인쇄한다.
		if(selectedPf != pf) {
			pj.setPrintable(this, selectedPf);
			// Printing only starts when the print dialog is confirmed.
			if(pj.printDialog()) {
				try{ 
					pj.print();
				} 
				catch(PrinterException pe) {
					// A printer error is shown in a message box.
					JOptionPane.showMessageDialog(this, pe);
				}
			}
		}
		// play() runs on every path, so the trend resumes even if it was paused before printing.
		play();
	}
	
	public void printToImage(){
		// The chart is frozen while the save dialog of ChartPanel is open.
		try{
			pause();
			chartPanel.doSaveAs();
			play();
		}catch(IOException io){
			io.printStackTrace();
			// The trend resumes even when saving fails.
			play();
		}
	}
	
	public void printChart(){
		pause();
		// JFreeChart's own print job prints only the chart, not the table or tool bar.
		chartPanel.createChartPrintJob();
		play();
	}

	/**
	 * 설명 : 그래프의 배경색을 설정한다.
	 */
	public void setGraphBackground(Color graphBackColor) {
		// Stored in the model as well, so updateChart and saving keep the colour.
		info.getCommonInfo().setGraphColor(graphBackColor);
		setGraphColor( graphBackColor );
	}

	/**
	 * 설명 : 그래프의 배경색을 설정한다.
	 */
	public void setGraphBackground(int r, int g, int b) {
		Color graphColor = new Color(r,g,b);
		// The RGB variant stores and applies the colour the same way.
		info.getCommonInfo().setGraphColor(graphColor);
		setGraphColor( graphColor );
	}

	/**
	 * 설명 : 그래프의 그리드 색을 설정한다.
	 */
	public void setGridColor(int r, int g, int b) {
		Color gridColor = new Color(r,g,b);
		// Stored in the model and applied to both grid directions.
		info.getCommonInfo().setGridColor(gridColor);
		setGridColor( gridColor );
	}

	/**
	 * 설명 : 최대 타임 범위를 설정한다.
	 */
	public void setMaximumTimeRange(int maxTimeRangeValue) {
		// The value is in seconds and is only applied in scroll mode.
		if( null == info )
			return;
		
		int time = maxTimeRangeValue;
		
		if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).isUseScrollMode() ){
			// From 3600 s on the maximum is stored in hours rounded half up: 5400 s gives 2 hours,
			// 4000 s gives 1.
			if( maxTimeRangeValue >= 3600 ){
				((TimeTrendCommonRealInfo)info.getCommonInfo()).setScrollMaxTimeType(0);	// 시
				time = (maxTimeRangeValue / 3600);
				if( maxTimeRangeValue % 3600 >= 3600 / 2 ){
					time++;
				}
			}else{
				((TimeTrendCommonRealInfo)info.getCommonInfo()).setScrollMaxTimeType(1);	// 분
				// Below 3600 s it is stored in minutes rounded half up: 90 s gives 2 minutes, 20 s
				// gives 0.
				time = (maxTimeRangeValue / 60);
				if( maxTimeRangeValue % 60 >= 60 / 2 ){
					time++;
				}
			}
			
			((TimeTrendCommonRealInfo)info.getCommonInfo()).setScrollMaxTime(time);
			// Series caps grow with the new maximum before the X axis is reapplied.
			setMaxCount();
			setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
			setXAxisDisplayFormat( info.getCommonInfo().getFormat(), info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
		}else{
			// Outside scroll mode only a message is printed.
			System.out.println("스크롤 모드로 설정되어 있지 않습니다.(setMaximumTimeRange)");
		}
	}

	/**
	 * 설명 : 트랜드 보이는 범위를 설정한다.
	 */
	public void setTimeRange(int timeRangeValue) {
		int time = timeRangeValue;
		
		// Only 10 to 43200 seconds are accepted; other values change nothing.
		if( time <= 43200 && time >= 10 ){
			if( timeRangeValue > 60 ){
				// From 3600 s the window is stored in hours rounded half up: 5400 s gives 2 hours.
				if( timeRangeValue >= 3600 ){
					info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_HOUR);	// 시
					time = (timeRangeValue / 3600);
					if( timeRangeValue % 3600 >= 3600 / 2 ){
						time++;
					}
				}else{
					// Between 61 and 3599 s it is stored in minutes rounded half up: 150 s gives 3
					// minutes.
					info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_MIN);	// 분
					time = (timeRangeValue / 60);
					if( timeRangeValue % 60 >= 60 / 2 ){
						time++;
					}
				}
			}else{
				// Up to 60 s the value is kept in seconds unchanged.
				info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_SEC);	// 초
			}
			info.getCommonInfo().setDisplayTime(time);
			
			// In scroll mode the model is updated but the axes and series caps are not reapplied
			// here.
			if( !((TimeTrendCommonRealInfo)info.getCommonInfo()).isUseScrollMode() ){
				setMaxCount();
				setXAxisDisplayTime(time);
				setXAxisDisplayFormat( info.getCommonInfo().getFormat(), info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
			}
		}
	}
	
	/**
	 * 설명 : Update Interval에 대한 값을 설정한다.
	 */
	public void setUpdateInterval(int updateValue) {
		// Only 1 to 3600 seconds are accepted.
		if( updateValue <= 3600 && updateValue >= 1 ){
			int exitUpdateTime = updateValue;
			
			// Above 60 s the interval is stored in minutes rounded half up: 90 s gives 2 minutes,
			// 3600 s gives 60.
			if( updateValue > 60 ){
				((TimeTrendCommonRealInfo)info.getCommonInfo()).setUpdateTimeType(1);	// 분
				exitUpdateTime = (updateValue / 60);
				if( updateValue % 60 >= 60 / 2 ){
					exitUpdateTime++;
				}
			}else{
				((TimeTrendCommonRealInfo)info.getCommonInfo()).setUpdateTimeType(2);	// 초
			}
			
			((TimeTrendCommonRealInfo)info.getCommonInfo()).setUpdateTime(exitUpdateTime);
			
			// The timer is restarted with the new delay and all series are cleared.
			updateChartCommon2(info, true);
		}
	}

	/**
	 * 설명 : X축에 대한 그리드 값을 설정한다.
	 */
	public void setXGridCount(int gridCount) {
		info.getCommonInfo().setGridWidth(gridCount);
		// The X ticks are rebuilt for the new number of cells.
		setXAxisDisplayFormat( info.getCommonInfo().getFormat(), info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());
	}
	
	/**
	 * 설명 : Y축에 대한 그리드 값을 설정한다.
	 */
	public void setYGridCount(int gridCount) {
		info.getCommonInfo().setGridHeight(gridCount);
		// The Y ticks are rebuilt for the new number of lines.
		setTick(gridCount);
	}

	/**
	 * 설명 : configuration을 보여주는 메소드
	 */
	public void showConfiguration() {
		showCusomizerDialog();
	}

	/**
	 * 설명 : tag List를 보여주는 메소드
	 */
	public void showTagList() {
		showTagDialog();
	}

	/**
	 * 설명 : 줌인 기능을 제공하는 메소드
	 */
	public void zoomIn() {
		// 현재 설정된 시간값을 가져온다.
		int timeValue = info.getCommonInfo().getDisplayTime();
		
		// Halves the window down one unit at a time: 12 h goes to 6, 3, 1, then 30 min, 15, 7, 3,
		// 1, then 30 s, 15, 7, and finally 5 s.
		switch(info.getCommonInfo().getDisplayTimeType()){
			case ITimeTrendContants.DISPLAY_TIME_HOUR:	// 시
				// 1시간 이하인 경우 30분으로 변경한다.
				if( timeValue <= 1 ){
					info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_MIN);
					info.getCommonInfo().setDisplayTime(30);
				}else{
					info.getCommonInfo().setDisplayTime(timeValue / 2);
				}
				break;
			case ITimeTrendContants.DISPLAY_TIME_MIN:	// 분
				// One minute or less switches to 30 seconds.
				if( timeValue <= 1 ){
					info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_SEC);
					info.getCommonInfo().setDisplayTime(30);
				}else{
					info.getCommonInfo().setDisplayTime(timeValue / 2);
				}
				break;
			case ITimeTrendContants.DISPLAY_TIME_SEC:	// 초
				// At 10 s or less the window stays at 5 s, and the grid width is raised to at
				// least 5.
				if( timeValue <= 10 ){
					info.getCommonInfo().setDisplayTime(5);
					if( info.getCommonInfo().getGridWidth() < 5 ){
						info.getCommonInfo().setGridWidth(5);
					}
				}else{
					info.getCommonInfo().setDisplayTime(timeValue / 2);
				}
				break;
		}
		// The new window and ticks are applied; series caps are not recomputed here.
		setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());
		setZoomInOutXTick2(info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());	// Zoom in/out 형태에 맞게 눈금설정
	}

	/**
	 * 설명 : 줌아웃을 방식을 제공하는 메소드
	 */
	public void zoomOut() {
		// 현재 설정된 시간값을 가져온다.
		int timeValue = info.getCommonInfo().getDisplayTime();
		
		// Doubles the window: seconds 5, 10, 20, 40, then 1 min, 2, 4, 8, 16, 32, then 1 h, 2, 4,
		// 8, 12.
		switch(info.getCommonInfo().getDisplayTimeType()){
		case ITimeTrendContants.DISPLAY_TIME_HOUR:	// 시
			// 6시간 이상인 경우 12시간으로 변경한다.
			if( timeValue >= 6 ){
				// At 12 hours the method returns without touching the axis; from 6 hours up the
				// window jumps to 12.
				if( timeValue == 12 ){
					return;
				}else{
					info.getCommonInfo().setDisplayTime(12);	
				}
			}else{
				info.getCommonInfo().setDisplayTime(timeValue * 2);	
			}
			break;
		case ITimeTrendContants.DISPLAY_TIME_MIN:	// 분
			// 30분 이상의 시간형태 값을 가지려는 경우 1시간으로 변경한다.
			if( timeValue >= 30 ){
				info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_HOUR);
				info.getCommonInfo().setDisplayTime(1);
			}else{
				info.getCommonInfo().setDisplayTime(timeValue * 2);	
			}
			break;
		case ITimeTrendContants.DISPLAY_TIME_SEC:	// 초
			// 30초 이상인 경우 1분으로 변경한다.
			if( timeValue >= 30 ){
				info.getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_MIN);
				info.getCommonInfo().setDisplayTime(1);
			}else{
				info.getCommonInfo().setDisplayTime(timeValue * 2);	
			}
			break;
		}
		setXAxisDisplayTime(info.getCommonInfo().getDisplayTime());				// 스케일의 값을 변경한다.
		setZoomInOutXTick2(info.getCommonInfo().getGridWidth(), info.getCommonInfo().getDisplayTimeType());	// Zoom in/out 형태에 맞게 눈금설정
		// Series caps grow so the wider window can hold enough points.
		setMaxCount();
	}

	/**
	 * 설명 : RGB 값을 사용하여 배경색을 설정하는 메소드
	 */
	public void setBackground(int r, int g, int b) {
		Color btnMaxColor = new Color(r,g,b);
		// Stored in the model so updateChart reapplies it.
		info.getCommonInfo().setBackColor(btnMaxColor);
		setChartColor(btnMaxColor);
	}

	/**
	 * 설명 : RGB 값을 사용하여 글자의 색을 설정하는 메소드
	 */
	public void setForeground(int r, int g, int b) {
		Color fontColor = new Color(r,g,b);
		// Only the axis colours change; the colour is not stored in the model.
		setLabelColor( fontColor );
	}

	/**
	 * 설명 : 프린터의 Page Format을 오버라이딩 하는 메소드
	 */
	public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
		// Everything is printed on page 0; later page indexes report no such page.
		if (pi != 0) {
			return Printable.NO_SUCH_PAGE;
		}

		int wPage = this.getSize().width;
        int hPage = this.getSize().height;
        Rectangle2D boundsPage = new Rectangle2D.Double(pf.getImageableX(),pf.getImageableY(),
        		                                      pf.getImageableWidth(), pf.getImageableHeight());

        // The whole panel is painted into an image of its current size.
        BufferedImage buffImage = new BufferedImage(wPage,hPage,BufferedImage.TYPE_INT_RGB);
        this.paint(buffImage.createGraphics());

        // The image is moved to the printable area and stretched to fill it, without keeping the
        // aspect ratio.
        g.translate((int)boundsPage.getX(), (int)boundsPage.getY());
        g.drawImage(buffImage, 0, 0,(int)boundsPage.getWidth(),(int)boundsPage.getHeight(), this);
		
		return Printable.PAGE_EXISTS;
	}
	
	/**
	 * 그룹 리스트 패널의 글꼴도 함께 설정하는 메소드
	 */
	public void setFont(Font font){
		// Also runs from the superclass constructor before groupListPanel is assigned, which is
		// why the null check below is there.
		super.setFont(font);
		
		if( null != groupListPanel ){
			groupListPanel.setFont(font);
		}
	}

	/**
	 * 설명 : 표시 시간을 초 단위로 가져온다.
	 * @return 알 수 없는 시간 형태이면 -1
	 */
	private int getMaxCount() {
		// Type 0 is hours, 1 minutes and 2 seconds: 5 minutes gives 300.
		int timeType = info.getCommonInfo().getDisplayTimeType();
		
		if( timeType == 0 )	// 시
		{
			return info.getCommonInfo().getDisplayTime() * 3600;
		}
		else if( timeType == 1 )	// 분
		{
			return info.getCommonInfo().getDisplayTime() * 60;
		}	
		else if( timeType == 2 )	// 초
		{
			return info.getCommonInfo().getDisplayTime();
		}	
		
		return -1;
	}
	
	private void setMaxCount(){
		// Computes how many points fill the window at the update rate. A 5-minute window updated
		// every 2 s gives (60 / 2) * 5 = 150, plus 10 = 160.
		int throughCount = 0;
		int updateTimeType = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTimeType();
		int updateTime = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getUpdateTime();
		
		// Scroll mode sizes the buffer for the scroll maximum instead of the visible window: 1
		// hour at 1 update per minute gives 60, plus 10 = 70.
		if( ((TimeTrendCommonRealInfo)info.getCommonInfo()).isUseScrollMode() ){
			int timeType = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getScrollMaxTimeType();
			int timeValue = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getScrollMaxTime();
			
			if( timeType == 0 ){	// 시
				if( updateTimeType == 1 ){	// 분
					// Integer division per minute: an update time of 7 s counts 60 / 7 = 8 points
					// per minute.
					throughCount = (60/updateTime) * timeValue;
				}else if( updateTimeType == 2 ){	// 초
					throughCount = (60/updateTime) * 60 * timeValue;
				}
			}else if( timeType == 1 ){	// 분
				if( updateTimeType == 1 ){
					throughCount = (timeValue/updateTime);
				}else if( updateTimeType == 2 ){
					throughCount = (60/updateTime) * timeValue;
				}
			}
		}else{
			int timeValue = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getDisplayTime();
			int timeType = ((TimeTrendCommonRealInfo)info.getCommonInfo()).getDisplayTimeType();

			if( timeType == 0 ){	// 시
				if( updateTimeType == 1 ){	// 분
					throughCount = (60/updateTime) * timeValue;
				}else if( updateTimeType == 2 ){	// 초
					throughCount = (60/updateTime) * 60 * timeValue;
				}
			}else if( timeType == 1 ){	// 분
				if( updateTimeType == 1 ){
					// Minutes window with minute updates: 30 minutes every 5 minutes gives 6.
					throughCount = (timeValue/updateTime);
				}else if( updateTimeType == 2 ){
					throughCount = (60/updateTime) * timeValue;
				}
			}else if( timeType == 2 ){	// 초
				// A seconds window with minute updates leaves the count at 0, which still gets the
				// margin of 10 below.
				if( updateTimeType == 1 ){
				}else if( updateTimeType == 2 ){
					throughCount = (timeValue/updateTime);
				}
			}
		}
	
		// Nothing is stored before setYAxis has built collections.
		if( null != timeseriescollection ){
			throughCount += 10;			// 확실한 표현을 위해 일정 갯수일을 더 해준다.
			// bufferSize only ever grows. When the new count is not larger, this returns before
			// any series is touched; series built since the last increase were already given the
			// current bufferSize by newSeries.
			if( throughCount <= bufferSize ){
				return;
			}
			bufferSize = throughCount;
			// The new cap is applied to every existing series; JFreeChart removes the oldest items
			// of a series that already holds more.
			for( int i = 0; i < timeseriescollection.length; i++ ){
				TimeSeriesCollection serialCollection =  timeseriescollection[i];
				if( null != serialCollection ){
					for( int j = 0; j < serialCollection.getSeriesCount(); j++ ){
						serialCollection.getSeries(j).setMaximumItemCount(bufferSize);
					}
				}
			}
		}
	}
	
	/** 
	 * 설명 : 특정 Value에 대한 SilderBar 처리를 위한 메소드
	 * @param value : 위치를 가져오는 값
	 */
	private void setSliderValue( long value ){
		// Fills each tag's current value with the stored point at or just before the crosshair
		// time, then refreshes the table.
		RegularTimePeriod timePeriod = null;
		
		// seriesTable is a Hashtable, so series are visited in no fixed order.
		Set<String> keys = seriesTable.keySet();
		
		boolean flag = true;
		
		try{
			for( String key : keys ){
				TimeSeries timeseries = seriesTable.get(key);
				
				// An empty series ends the method before the table is refreshed.
				if( timeseries.getItemCount() <= 0 ){
					return;
				}
				
				// The middle item is the start point of the search and the fallback period when no
				// match is found.
				timePeriod = timeseries.getTimePeriod(timeseries.getItemCount()/2);
				
				// 항목이 많으면 절반씩 나누어 찾는다.
				if( timeseries.getItemCount() > 100 ){
					// With more than 100 items only the half on the value's side of the middle is
					// searched.
					if( value < timePeriod.getMiddleMillisecond() ){
						for( int i = 0; i < timeseries.getItemCount()/2; i++ ){
							// Item i is chosen when the value lies between the middle times of
							// items i and i+1: with points at :00, :02 and :04, a value of :03
							// picks :02.
							if( value >= timeseries.getTimePeriod(i).getMiddleMillisecond() &&  value <= timeseries.getTimePeriod(i+1).getMiddleMillisecond() ){
								timePeriod = timeseries.getTimePeriod(i);
								flag = false;
								break;
							}
						}
					}else{
						for( int i = timeseries.getItemCount()/2; i < timeseries.getItemCount(); i++ ){
							// In the upper half the pair is items i-1 and i, and the later item i
							// is chosen.
							if( value >= timeseries.getTimePeriod(i-1).getMiddleMillisecond() &&  value <= timeseries.getTimePeriod(i).getMiddleMillisecond() ){
								timePeriod = timeseries.getTimePeriod(i);
								flag = false;
								break;
							}
						}
					}
				}else{
					// Small series are searched from the start.
					for( int i = 0; i < timeseries.getItemCount() - 1; i++ ){
						if( value >= timeseries.getTimePeriod(i).getMiddleMillisecond() &&  value <= timeseries.getTimePeriod(i+1).getMiddleMillisecond() ){
							timePeriod = timeseries.getTimePeriod(i);
							flag = false;
							break;
						}
					}
				}
				
				if( this.info != null ) {
					for( int i = 0; i < currentTagList.size(); i++ ){
						TimeTrendDataTagInfo dataTag = currentTagList.get(i);
						TimeSeries tmpTimeseries = seriesTable.get(dataTag.getTag().getKey());
						// flag is set once for all series, so after any match it stays false and
						// tags read their value at the found period.
						if( flag ){
							dataTag.setCurrentValue(null);
						}else{
							// A series without an item at that period returns null, which becomes
							// the tag's value.
							dataTag.setCurrentValue( (BigDecimal)tmpTimeseries.getValue(timePeriod) );
						}
					}
					
					if( this.info.getDataInfo().isVariableAxis() ){
						// With a variable axis the ticks are recomputed for the range.
						setTick( this.info.getCommonInfo().getGridHeight() );
					}
					// The table's time shows the chosen period, or the middle item when nothing
					// matched.
					tableDataPanel.setDateTimeString(timePeriod.getMiddleMillisecond());
				}
			}
			tableDataPanel.refreshTableModel();
		}catch( Exception exc ){
			// Errors are printed and the table keeps its previous values.
			exc.printStackTrace();
		}
	}

	/**
	 * 컴포넌트 리스너 메소드
	 */
	public void componentHidden(ComponentEvent e) {}

	public void componentMoved(ComponentEvent e) {}
	
	/**
	 * 설명 : 모양이 변했을 때 발생하는 이벤트를 처리하는 메소드
	 */
	public void componentResized(ComponentEvent e) {
		// The areas exist only after the chart has been drawn once; before that nothing is
		// resized.
		if( null != chartPanel.getChartRenderingInfo().getPlotInfo().getPlotArea() && null != chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea() ){
			// Plot area minus data area gives the width of the Y axis and its labels.
			sliderSize = chartPanel.getChartRenderingInfo().getPlotInfo().getPlotArea().getBounds().width - chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea().getBounds().width;
			// The label is 6 pixels narrower than the axis area and 20 pixels high.
			Dimension dimension = new Dimension(sliderSize-6, 20);
			rangeLabel.setPreferredSize(dimension);
			if(info != null){
				TimeTrendCommonRealInfo realInfo = (TimeTrendCommonRealInfo)info.getCommonInfo();
				if( null != realInfo ){
					if( realInfo.isUseScrollMode() ){
						// The scroll label gets the same width so the scroll bar lines up with the
						// slider.
						scrollLabel.setPreferredSize(dimension);
						scrollPanel.updateUI();
					}
				}
				realInfo = null;
			}
			
			// Lays out the slider row again with the new label width.
			rangePanel.doLayout();
			dimension = null;
		}
	}

	public void componentShown(ComponentEvent e) {}
	
	public void setuseDefaultColor( boolean useColor ){
		// Tells the table whether to use its default colours.
		tableDataPanel.setUseDefaultColor(useColor);
	}

	/**
     *  그룹 트레드의 색을 변경하는 메소드
     * @param index
     * @param selectedColor
     */
	public void setChangeSelectSeriesColor( int index, Color selectedColor ){
		XYPlot xyPlot = chart.getXYPlot();
		
		// Index checks allow index equal to the list size.
		if( currentTagList.size() >= index ){
			AbstractXYItemRenderer renderer = null;
			if( info.getDataInfo().isSingleAxis() ){
				// Single axis: the colour goes to series index of renderer 0; null becomes black.
				renderer = (AbstractXYItemRenderer)xyPlot.getRenderer(0);
				
				if( null == selectedColor ){
					selectedColor = Color.BLACK;
				}
				
				if( null != renderer ){
					renderer.setSeriesPaint( index, selectedColor );
				}
			}else{
				// Multi axis: the tag's own renderer colours its only series.
				renderer = (AbstractXYItemRenderer)xyPlot.getRenderer(index);
				
				if( null == selectedColor ){
					selectedColor = Color.BLACK;
				}
				
				if( null != renderer ){
					renderer.setSeriesPaint( 0, selectedColor  );
				}
			}
		}
	}
	
	/**
     *  그룹 트레드의 색을 변경하는 메소드
     * @param tagList
     */
	public void setChangeRendererColor( LinkedList<TimeTrendDataTagInfo> tagList ){
		
		if( null == tagList )
			return;
		
		XYPlot xyPlot = chart.getXYPlot();
		
		// Colours come from the data settings' colour array only; when that array is null nothing
		// changes.
		for( int i = 0; i < xyPlot.getRendererCount(); i++ ){
			AbstractXYItemRenderer renderer = (AbstractXYItemRenderer)xyPlot.getRenderer(i);
			
			if( info.getDataInfo().isSingleAxis() ){
				
				// Single axis: all tags are coloured on the first renderer and the method returns.
				for( int j = 0; j < tagList.size(); j++ ){
					if( null != info.getDataInfo().getColor() ){
						Color tmpColor = info.getDataInfo().getColor()[j];
                                                
						if( null == tmpColor ){
							tmpColor = Color.BLACK;
						}
						
						renderer.setSeriesPaint( j, tmpColor );
					}
				}
				
				return;
			}else{
				// Multi axis: renderer i gets colour i until the tags run out.
				if( tagList.size() <= i )
					return;
				
				TimeTrendDataTagInfo selectedTagInfo = tagList.get(i);
				// Null tag entries are skipped and their renderer keeps its colour.
				if( null == selectedTagInfo )
					continue;
				
				if( null != info.getDataInfo().getColor() ){
					Color tmpColor = info.getDataInfo().getColor()[i];
					
					if( null == tmpColor ){
						tmpColor = Color.BLACK;
					}
					
					renderer.setSeriesPaint( 0, tmpColor );
				}
			}
		}
	}
	
	/**
	 * 차트 클릭시 발생하는 메소드
	 */
	public void chartMouseClicked(ChartMouseEvent event) {
		// A click on the chart hides the crosshair; releasing the slider shows it again.
		if(chart.getXYPlot().isDomainCrosshairVisible() ){
			chart.getXYPlot().setDomainCrosshairVisible(false);
		}
	}

	public void chartMouseMoved(ChartMouseEvent event) {
	}
	
	/**
	 * Cached Y bounds for the single fixed axis, read by setYAxisTick; they start at 0 and 1 until
	 * initYAxisRangeSize runs.
	 */
	private BigDecimal minSize = BigDecimal.ZERO;
	private BigDecimal maxSize = BigDecimal.ONE;

	/**
	 * 설명 : Y축에 대한 영역을 설정한다.
	 */
	public void initYAxisRangeSize() {
		
		// Recomputed from the plotted tags, so minSize is at most 0 and maxSize at least 0.
		if( null != currentTagList ){
			minSize = getMinValue(currentTagList);
			maxSize = getMaxValue(currentTagList);
		}
	}

	/**
	 * 설명 : Y축에 대한 영역을 설정한다.
	 */
	public void setYAxisRangeSize(){
		
		// Only a single fixed axis is resized; the range runs from minSize to maxSize plus 0.0001.
		if( info.getDataInfo().isSingleAxis() && !info.getDataInfo().isVariableAxis() ){
			initYAxisRangeSize();
			
			numberaxis[0].setRange( minSize.doubleValue(), maxSize.doubleValue()+0.0001 );
		}
	}

	/**
	 * 설명 : Y축에 대한 최소크기를 가져오는 메소드
	 */
	public BigDecimal getYAxisMinValue() {
		return minSize;
	}

	/**
	 * 설명 : Y축에 대한 최대크기를 가져오는 메소드
	 */
	public BigDecimal getYAxisMaxValue() {
		return maxSize;
	}

	/**
	 * Y축에 대한 최소크기를 설정하는 메소드
	 */
	public void setYAxisMinValue(BigDecimal value) {
		
		// A null value is ignored; otherwise the axis is updated at once.
		if( null == value )
			return;
		
		minSize = value;
		
		setYAxisTick();
	}

	/**
	 * 설명 : Y축에 대한 최대크기를 설정하는 메소드
	 */
	public void setYAxisMaxValue(BigDecimal value) {

		// A null value is ignored; otherwise the axis is updated at once.
		if( null == value )
			return;
		
		maxSize = value;
		
		setYAxisTick();
	}
	
	private void setYAxisTick(){
		// Needs numberaxis[0], which setYAxis creates.
		if( null == minSize || null == maxSize )
			return;
		
		numberaxis[0].setRange( minSize.doubleValue(), maxSize.doubleValue()+0.0001 );
		
		// The tick divides the span by the grid height: 0 to 100 with 4 lines gives 25.
		double result2 = (maxSize.doubleValue()-minSize.doubleValue()) / info.getCommonInfo().getGridHeight();
		
		// A span of 0 or less sets the range but keeps the old tick and skips the resize.
		if( result2 > 0 ){
			numberaxis[0].setTickUnit(new NumberTickUnit(result2));
			// 컴포넌트의 크기를 강제 변환하여서 Y축의 눈금을 재설정한다.
			setResizeComponentSize();
		}
	}
	
	private void setResizeComponentSize(){
		// Height goes up one pixel and back, so the panel lays out again and the axis ticks are
		// redrawn at the original size.
		setSize( getSize().width, getSize().height+1 );
		setSize( getSize().width, getSize().height-1 );
	}
}
