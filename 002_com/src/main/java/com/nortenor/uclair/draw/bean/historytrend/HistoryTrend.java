/*
 * Shows live tag values as a scrolling JFreeChart time-series chart, with an optional tag list on
 * the left and an optional value table below it. All settings live in a HistoryTrendInfo;
 * setRealInfo, readExternal and read replace it and call updateChart, which pushes each setting
 * into the chart and rebuilds the Y axes and series through setYAxisListTagValues. That rebuild
 * fills tagNameList, tagKeyList, table2 and yAxisNameTable together, and these shared structures
 * link the tag list, the refresh timer, the markers and the value table. Outside design time,
 * setSystemResourceManager starts a Swing timer whose listener reads each tag through the engine
 * manager and appends numeric values to that tag's series. Chart change events then refresh the
 * value table from the same series.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.IStoppableBean;
import com.nortenor.uclair.draw.object.IHistoricalTimeTrend;
import com.nortenor.uclair.script.EngineManager;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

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

/**
 * Registers itself as progress, change and title listener in createChart, so chartChanged runs for
 * every dataset update the timer causes.
 */
public class HistoryTrend extends JPanel implements HMIDOMStorableBean, IHistoricalTimeTrend,IStoppableBean,ChartProgressListener,ChartChangeListener,TitleChangeListener{
	private static final long serialVersionUID = 1L;
	/**
	 * Name of the element that wraps the info object; read and write must use the same name or
	 * stored settings are not found.
	 */
	private static final String PROP_INFO = "historyInfo";
	private ChartPanel chartPanel = null; //  @jve:decl-index=0:visual-constraint="0,0"
	private JFreeChart chart;
	/**
	 * Placeholder series from createDataset; setYAxisListTagValues replaces dataset 0 once at
	 * least one axis is configured.
	 */
	private TimeSeries series;
	private TimeSeriesCollection timeSeriesCollection;
	/**
	 * One collection per Y axis, at the same index as its range axis, renderer and dataset slot in
	 * the plot.
	 */
	private TimeSeriesCollection[] timeSeriesCollections;
	private EngineManager engineManager;
	private SystemResourceManager resourceManager;
	/**
	 * Created only by runBean, so it stays null at design time and before a resource manager is
	 * set; dispose and setXAxisUpdateTime rely on that order.
	 */
	private javax.swing.Timer timer;

	private HistoryTrendTagListPanel tagListPanel = null;
	private HistoryTrendInfo info = null; //  @jve:decl-index=0:
	private TextTitle textTitle = null;
	private LegendTitle legendTitle = null;
	/**
	 * One axis per entry of the Y axis list, rebuilt on each setYAxisListTagValues call.
	 */
	private NumberAxis[] numberaxis = null;
	private int martSize = 0;

	/**
	 * Maps a raw tag name to the series the timer appends to. If two axes list the same tag, the
	 * later put wins, and that one series gets a point for each listing.
	 */
	private Hashtable<String,TimeSeries> table2 = new Hashtable<String,TimeSeries>();
	/**
	 * Entries have the form "axis.series.tagName.displayName"; the tag list panel shows them and
	 * setSelectTagItemIndex parses them.
	 */
	private LinkedList<String> tagNameList = new LinkedList<String>();
	/**
	 * Raw tag name at the same index as its tagNameList entry; also the key list handed to the
	 * value table.
	 */
	private LinkedList<String> tagKeyList = new LinkedList<String>();
	/**
	 * Axis name to range axis index, used to put each mark on the axis it names.
	 */
	private Hashtable<String, Integer> yAxisNameTable = new Hashtable<String, Integer>();
	/**
	 * Set by a GENERAL change event so that exactly one later DATASET_UPDATED event refreshes the
	 * value table again.
	 */
	private boolean flag = false;
	private JSplitPane jSplitPane = null;
	private JTable axisTable = null;
	private HistoryTrendTableModel axisTableModel = null;

	private JScrollPane tableScrollPane;
	/**
	 * Not written by writeExternal; it is filled again from the resource manager on each
	 * setSystemResourceManager call.
	 */
	private transient List<TrendDataCollection> trendDataCollectionList;  
	/**
	 * Version read from the stream; readExternal reads the rest only when it is 1.
	 */
	private long serializedVersion;

	/**
	 * History Trendを生成します。
	 */
	public HistoryTrend() {
		// Starts with no layout manager; initialize installs a BorderLayout right after.
		super(null);
		initialize(); 
	}

	/**
	 * Beanparameterの初期化処理
	 * 
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setLayout(new BorderLayout());
		
		//History Trendの設定情報オブジェクト
		info = new HistoryTrendInfo();
		
		//History Trendを生成
		this.createChart(createDataset());
		//パネルを生成
		chartPanel = new ChartPanel(chart);
		// Mouse zoom and the popup menu are off; the time span is changed only through xZoomIn,
		// xZoomOut, next, previous and the display time settings.
		chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);
		chartPanel.setPopupMenu(null);


		//ツリーパネルスプリットの表示
		tagListPanel = new HistoryTrendTagListPanel(this);
		tagListPanel.setPreferredSize(new Dimension(100,100));
		jSplitPane = new JSplitPane();
		// The tag list starts hidden; setVisibleTagList puts it into the left slot when the tool
		// settings ask for it.
		jSplitPane.setLeftComponent(null);
		jSplitPane.setRightComponent(chartPanel);
		
		//テーブルの設定
		tableScrollPane = new JScrollPane();
		tableScrollPane.setPreferredSize(new Dimension(10,100));
		axisTableModel = new HistoryTrendTableModel();
		axisTable = new JTable(axisTableModel);
		tableScrollPane.setViewportView(axisTable);
		
		//パネル設定
		this.add(jSplitPane, BorderLayout.CENTER);
		this.add(tableScrollPane, BorderLayout.SOUTH);
		// The value table stays hidden until setVisibleTagTable(true).
		tableScrollPane.setVisible(false);

	}	



	/**
	 * 時系列データセットを生成
	 * 
     * @return 時系列データセット
	 */
	private XYDataset createDataset() {
		// Millisecond periods key each point by the current millisecond, so two values added in
		// the same millisecond leave only the second.
		series = new TimeSeries( "Analog", Millisecond.class );
		timeSeriesCollection = new TimeSeriesCollection();
		timeSeriesCollection.addSeries(series);
		return timeSeriesCollection;
	}
	
	/**
	 * History Trendを生成します。
	 * 
	 * @param dataset TimeSeriesのセッティング情報
	 */
	private void createChart(XYDataset dataset){
		chart = ChartFactory.createTimeSeriesChart(
		        "\uce94\ubc84\uc2a4 \uc774\ub825 \ud2b8\ub79c\ub4dc \ud14c\uc2a4\ud2b8",  // チャートのタイトル
				null,  // X 軸の名前
				null,      // Y 軸の名前
		        dataset,               // データセット
		        true,                   // 凡例を使用
		        true,                  // ツールチップを使用
		        false                   // URL を使用
		);
		
		// A separate TextTitle object is kept so that the title setters change this one instance,
		// which also reports its changes to this class.
		textTitle = new TextTitle("\uce94\ubc84\uc2a4 \uc774\ub825 \ud2b8\ub79c\ub4dc \ud14c\uc2a4\ud2b8");
		textTitle.setFont(IHistoryTrendConstants.DEFAULT_FONT);
		textTitle.addChangeListener(this);
		chart.setTitle(textTitle);

		chart.addProgressListener(this);
		chart.addChangeListener(this);

		legendTitle = new LegendTitle(chart.getPlot());
		legendTitle.setItemFont(IHistoryTrendConstants.DEFAULT_FONT);
		legendTitle.setPosition(RectangleEdge.BOTTOM);
		//グラフの背景色
		XYPlot xyPlot =chart.getXYPlot();
		xyPlot.setBackgroundPaint(Color.WHITE);
		xyPlot.setDomainCrosshairVisible(false);
		xyPlot.setRangeCrosshairVisible(false);

		//X軸の設定
		ValueAxis v =xyPlot.getDomainAxis();
		// With a fixed auto range of 60000 ms the axis shows the newest 60 seconds of data and
		// scrolls as points arrive.
		v.setAutoRange(true);
		v.setFixedAutoRange(60000.0);
		
		//Y軸の設定
		ValueAxis valueR =xyPlot.getRangeAxis();
		// Starting range only; setYAxisListTagValues clears all range axes and adds its own.
		valueR.setRange(0.0, 300.0);
		valueR.setTickLabelsVisible(true);

		//時刻表現の設定
		((DateAxis)xyPlot.getDomainAxis()).setDateFormatOverride(new SimpleDateFormat(IHistoryTrendConstants.DISPLAY_TIMEPATTERNS[0]));
	}


	public HistoryTrendInfo getRealInfo() {
		return info;
	}

	/**
	 * Analog情報をセットします。
	 * 
	 * @param info Analog情報
	 */
	public void setRealInfo(HistoryTrendInfo info) {
		// The argument must not be null, because updateChart reads it at once.
		this.info = info;
		updateChart();
	}
	
	/**
	 * 
	 * @return trenddatacollection
	 */
	public List<TrendDataCollection> getTrendDataCollectionList() {
		return trendDataCollectionList;
	}
	
	public void dispose(){
		// The refresh timer would keep polling tags for a bean that is gone.
		if(timer != null){
			timer.stop();
		}
	}

	public void setScriptEngineManager(EngineManager engineManager){
		this.engineManager = engineManager;
	}
	public void setSystemResourceManager(SystemResourceManager m){
		this.resourceManager = m;
		// The argument must not be null; the trend collection list is fetched once here.
		this.trendDataCollectionList = resourceManager.getAllTrendCollections();
		// In a GUI designer no timer is started, so the chart stays empty.
		if(!Beans.isDesignTime()){
			this.runBean();
		}
	}
	
	public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException{
		this.serializedVersion = objectInput.readLong();
		// Any other version reads nothing more and keeps the current info; a false presence flag
		// keeps the default info from initialize.
		if(this.serializedVersion == 1){
			if(objectInput.readBoolean()){
				info = (HistoryTrendInfo)objectInput.readObject();
				updateChart();
			}
		}
	}

	public void writeExternal(ObjectOutput objectOutput) throws IOException{
		// The layout is version, presence flag, then the info object, as readExternal reads it.
		objectOutput.writeLong(1);
		boolean saveInfo = null != info;
		objectOutput.writeBoolean(saveInfo);
		if(saveInfo){
			objectOutput.writeObject(info);
		}
	}
	/**
	 * グラフ内の情報を更新します。
	 * 
	 */
	public void updateChart() {
		//チャート背景色
		setChartColor(info.getAllColor());
		//グラフ領域
		setGraphColor(info.getGraphColor());
		//タイトル
		setTitleVisible(info.isUseTitle());
		// When the title is off, setTitleVisible has blanked the text and the other title settings
		// are not applied.
		if(info.isUseTitle()){
			//タイトル前景色
			setTitleForeColor(info.getTitleInfo().getTitleColor());
			//タイトルの設定値
			setTitleName(info.getTitleInfo().getTitleName());
			//タイトルフォント
			setTitleFont(info.getTitleInfo().getTitleFont());
			//タイトルの位置設定
			setTitlePosition(info.getTitleInfo().getTitlePosition());
		}else{
			setTitleName("");
		}
		//凡例
		setLegendVisible(info.isUseLegend());
		// The three legend setters below run again whatever the legend flag is; each does nothing
		// when setLegendVisible has removed the legend.
		if(info.isUseLegend()){
			//凡例背景色
			setLegendColor(info.getLegendInfo().getLegendColor());
			//凡例フォント
			setLegendFont(info.getLegendInfo().getLegendFont());
			//凡例の位置設定
			setLegendPosition(info.getLegendInfo().getPosition());
		}
		//凡例背景色
		setLegendColor(info.getLegendInfo().getLegendColor());
		//凡例フォント
		setLegendFont(info.getLegendInfo().getLegendFont());
		//凡例の位置設定
		setLegendPosition(info.getLegendInfo().getPosition());
		//X軸
		setXAxisDisplayFormat(info.getXAisInfo().getDisplayFormat());
		//Y軸
		setYAxisListTagValues(info.getYAisInfo().getAxisList(),info.getYAisInfo().getTagInfoTable());
		//X軸主目盛線色
		setXAxisMajorColor(info.getXAisInfo().getMajorColor());
		//X軸補助目盛線色
		setXAxisMinorColor(info.getXAisInfo().getMinorColor());
		//X軸目盛文字
		setXAxisLabelFont(info.getXAisInfo().getLabelFont());
		//Y軸主目盛線色
		setYAxisMajorColor(info.getYAisInfo().getMajorColor());
		//X軸目盛色
		setXAxisLabelColor(info.getXAisInfo().getLabelColor());
		//Y軸目盛色
		setYAxisLabelColor(info.getYAisInfo().getLabelColor());
		//Y軸目盛文字
		setYAxisLabelFont(info.getYAisInfo().getLabelFont());
		//タグツリー
		setRefreshTagList();
		//ツリー表示にするかどうかの設定
		setVisibleTagList(info.getToolInfo().isShowTagList());
		//時間軸表示にするかどうかの設定
		setVisibleTimeLine(info.getToolInfo().isShowTimeLine());
		//マーク情報
		setMarkValues(info.getToolInfo().getMarkList());
		//X軸時刻
		setXAxisDisplayTime(info.getXAisInfo().getDisplayTime());
		//タグ値表示表表示設定
		setVisibleTagTable(info.getToolInfo().isShowTagValueTable());
        //X軸目盛文字斜向
		setXAxisLabelInclination(info.getXAisInfo().getLabelInclination());
		// The domain crosshair value is a millisecond time as a double; it serves as the start
		// time and, cast to long, as the latest time for the table.
		double startTime = chart.getXYPlot().getDomainCrosshairValue();
		// tagKeyList and table2 were rebuilt earlier in this method by setYAxisListTagValues, so
		// the table follows the new series.
		axisTableModel.setTableData(tagKeyList, table2, startTime, (long)startTime);
	}
	
	public void read(DOMInput domIn) throws IOException{
		// Expects a historyInfo element around the stored object; setRealInfo then redraws
		// everything from it.
		domIn.openElement(PROP_INFO);
		setRealInfo((HistoryTrendInfo)domIn.readObject());
		domIn.closeElement();
	}
	
	public void setRefreshTagList(){
		// Hands over the list itself, whose entries carry the axis and series indexes
		// setSelectTagItemIndex needs.
		tagListPanel.setTagList(tagNameList);
	}

	public void write(DOMOutput domOut) throws IOException{
		// Mirrors read: one historyInfo element that wraps the info object.
		domOut.openElement(PROP_INFO);
		domOut.writeObject(info);
		domOut.closeElement();
	}
	
	public void runBean() {
		// The 100 ms delay is only a starting value; the timer has to exist before
		// setXAxisUpdateTime sets the real delay, and it starts only after that.
		timer = new javax.swing.Timer(
				100, 
				dataRateTimerListener);
		this.setXAxisUpdateTime(info.getXAisInfo().getUpdateTime());
		timer.start();
	}
		   
	/**
	 * Definition of the dataRateTimer that generates new data.
	*/
	private ActionListener dataRateTimerListener = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			// Walks tagKeyList by the size of tagNameList, which is valid because both lists grow
			// together in setYAxisListTagValues.
			if(info != null){
				//ローカルのタグの値を取得するようにする
				for(int i=0;i<tagNameList.size();i++){
					// The tag name, dotted when the tag is in a group, is kept in tagKeyList at the
					// position of its tagNameList entry and is also the key of table2. All are filled
					// in the same loop of setYAxisListTagValues, so every listed name has a series.
					String tagName = tagKeyList.get(i);
					// engineManager must be set before the first tick, or this call throws.
					Object value = engineManager.getTagFunction().getValue(tagName);
					//取得した値が正しい場合
					if(value != null){
						// Only BigDecimal values are plotted, as floats at the current
						// millisecond; Boolean and other value types add no point.
						if(value instanceof BigDecimal){
							BigDecimal val = (BigDecimal)value;
							TimeSeries t = table2.get(tagName);
							// Each added point fires a series change, which reaches chartChanged
							// as a DATASET_UPDATED event.
							t.addOrUpdate(new Millisecond(), val.floatValue());
						}else if(value instanceof Boolean){
							//今は何もしない
						}
					}
 				}
			}
		}
	};
		
	public void stopBean() {
	}
		
	/**
	 * Analog条件のChartのBackGroundの色を設定します。
	 * 設定カラーが無い場合、White色になります。	 
	 * 
	 * @param color ChartのBackGroundの色
	 */
	public void setChartColor(Color color){
		//チャート領域の背景色
		if(color != null){
			// A null color falls back to white, so a missing setting never leaves the previous
			// color.
			chart.setBackgroundPaint(color);
		}else{
			chart.setBackgroundPaint(Color.WHITE);
		}
	}
	
	/**
	 * Analog条件のGraphAreaの色を設定します。
	 * 設定カラーが無い場合、White色になります。 
	 * 
	 * @param color Graph領域の背景色
	 */
	public void setGraphColor(Color color){
		//グラフ領域を設定 
		XYPlot plot = (XYPlot)chart.getPlot();
		if(plot != null){
			if(color != null){
				plot.setBackgroundPaint(color);
			}else{
				plot.setBackgroundPaint(Color.WHITE);
			}
		}
	}

	/**
	 * Analog条件のグラフ書式を設定します。<br>
	 * ＊＊＊未実装＊＊＊ <br> 
	 * 
	 * @param index 書式
	 */
	public void setChartFormat(int index){
		//未実装
	}
	
	/**
	 * Analog条項のグラフの方向を設定します。
	 * 
	 * @param direction グラフの方向<br>
	 * <ul>
	 * <li>21 "右から左"</li>
	 * <li>22 "左から右"</li>
	 * </ul>
	 */
	public void setChartDirection(int direction){
		//グラフ領域を設定 
		XYPlot plot = (XYPlot)chart.getPlot();
		ValueAxis v;
		if(plot != null){
			v = plot.getDomainAxis();
			// Code 21 inverts the time axis so time runs right to left, 22 restores left to right;
			// any other code leaves the axis as it is.
			switch(direction){
			case 21:
				v.setInverted(true);
				break;
			case 22:
				v.setInverted(false);
				break;
			}
		}
	}
	
	/**
	 * Analog条項のチャートタイトルの表示非表示を設定します。
	 * 
	 * @param visible 表示非表示
	 */
	public void setTitleVisible(boolean visible){
		// Passing true does nothing here; the text comes back only when setTitleName is called, as
		// updateChart does.
		if(!visible){
			textTitle.setText("");
		}
	}
	
	/**
	 * Analog条項の凡例の表示非表示を設定します。
	 * 
	 * 
	 */
	public void setLegendVisible(boolean visible){
		if(visible){
			// A new legend gets default styling, so updateChart sets its color, font and position
			// after this call.
			if(chart.getLegend() == null){
				LegendTitle legend = new LegendTitle(chart.getPlot());
				chart.addLegend(legend);
			}
		}else{
			if(chart.getLegend() != null){
				chart.removeLegend();
			}
		}
	}
	
	/**
	 * Analog条項のチャートのTitla名を設定します。
	 * 
	 * @param value Title名
	 */
	public void setTitleName(String value){
		// Changes the same TextTitle instance the chart holds, so the chart redraws with the new
		// text.
		textTitle.setText(value);
	}
	
	/**
	 * Analog条項のチャートのTitla背景色を設定します。
	 * 
	 * @param color 背景色
	 */
	public void setTitleBackColor(Color color){
		// A null color clears the background, so the title is drawn without one.
		if(color != null){
			textTitle.setBackgroundPaint(color);
		}else{
			textTitle.setBackgroundPaint(null);
		}
	}
	
	/**
	 * Analog条項のチャートのTitla前景色を設定します。
	 * 
	 * @param color 前景色
	 */
	public void setTitleForeColor(Color color){
		// A null color falls back to black text.
		if(color != null){
			textTitle.setPaint(color);
		}else{
			textTitle.setPaint(Color.BLACK);
		}
	}
	
	/**
	 * Analog条項のチャートのTitleのフォントを設定します。
	 * 
	 * @param font フォント
	 */
	public void setTitleFont(Font font){
		if(font != null){
			// chart.getTitle() is the textTitle set in createChart, so font changes also reach the
			// title that setTitleName edits.
			chart.getTitle().setFont(font);
		}else{
			chart.getTitle().setFont(IHistoryTrendConstants.DEFAULT_FONT);
		}
	}
	
	/**
	 * Analog条項のチャートのTitleの位置を設定します。
	 * 
	 * @param index
	 * 
	 */
	public void setTitlePosition(int index){
		// Codes other than the four positions leave the title where it is.
		switch (index){
		case IHistoryTrendConstants.POSITION_TOP:
			chart.getTitle().setPosition(RectangleEdge.TOP);
			break;
		case IHistoryTrendConstants.POSITION_BOTTOM:
			chart.getTitle().setPosition(RectangleEdge.BOTTOM);
			break;
		case IHistoryTrendConstants.POSITION_LEFT:
			chart.getTitle().setPosition(RectangleEdge.LEFT);
			break;
		case IHistoryTrendConstants.POSITION_RIGHT:
			chart.getTitle().setPosition(RectangleEdge.RIGHT);
			break;
		}
	}
	
	/**
	 * Analog条項の凡例のフォントを設定します。
	 * 
	 * @param font フォント
	 */
	public void setLegendFont(Font font){
		// Does nothing while no legend is attached; a null font falls back to the default font.
		if(chart.getLegend() != null){
			if(font!=null){
				chart.getLegend().setItemFont(font);
			}else{
				chart.getLegend().setItemFont(IHistoryTrendConstants.DEFAULT_FONT);
			}
		}
	}
	
	/**
	 * Analog条項の凡例の背景色を設定します。
	 * 
	 * @param color 色
	 */
	public void setLegendColor(Color color){
		if(chart.getLegend() != null){
			if(color!=null){
				chart.getLegend().setBackgroundPaint(color);
			}else{
				chart.getLegend().setBackgroundPaint(Color.WHITE);
			}
		}
	}
	
	/**
	 * Analog条項の凡例の位置を設定します。
	 * 
	 * @param index 位置値<br> 
	 *		  10 "上"<br>
	 *		  11 "下"<br>
	 *		  12 "左"<br>
	 *		  13 "右"<br>
	 */
	public void setLegendPosition(int index){
		if (chart.getLegend() != null) {
			switch (index) {
			case IHistoryTrendConstants.POSITION_TOP:
				chart.getLegend().setPosition(RectangleEdge.TOP);
				break;
			case IHistoryTrendConstants.POSITION_BOTTOM:
				chart.getLegend().setPosition(RectangleEdge.BOTTOM);
				break;
			case IHistoryTrendConstants.POSITION_LEFT:
				chart.getLegend().setPosition(RectangleEdge.LEFT);
				break;
			case IHistoryTrendConstants.POSITION_RIGHT:
				chart.getLegend().setPosition(RectangleEdge.RIGHT);
				break;
			}
		}
	}
	
	/**
	 * Analog条項のX軸の時間書式を設定します。
	 * 
	 * @param formatIndex 書式のインデックス
	 */
	public void setXAxisDisplayFormat(int formatIndex){
		XYPlot plot = (XYPlot)chart.getPlot();
		((DateAxis)plot.getDomainAxis()).setDateFormatOverride(new SimpleDateFormat(IHistoryTrendConstants.DISPLAY_TIMEPATTERNS[formatIndex]));
	}
	
	public void setXAxisDisplayFormat(String formatpattern){
		XYPlot plot = (XYPlot)chart.getPlot();
		((DateAxis)plot.getDomainAxis()).setDateFormatOverride(new SimpleDateFormat(formatpattern));
	}
	
	/**
	 * Analog条項のX軸の表示時間を設定します。
	 * 
	 * @param value 時刻
	 */
	public void setXAxisDisplayTime(int value){
		XYPlot plot =chart.getXYPlot();
		if(plot != null){
			ValueAxis v =plot.getDomainAxis();
			// The unit comes from info, not from the argument; for example 2 with TIME_HOUR
			// becomes 2*60*60*1000 = 7,200,000 ms. With an unknown unit the value is used as
			// milliseconds unchanged.
			switch(info.getXAisInfo().getDisplayTimeType()){
				case IHistoryTrendConstants.TIME_SEC:
					value = value * 1000;
					break;
				case IHistoryTrendConstants.TIME_MIN:
					value = value * 60 * 1000;
					break;
				case IHistoryTrendConstants.TIME_HOUR:
					value = value * 60 * 60 * 1000;
					break;
				case IHistoryTrendConstants.TIME_DAY:
					// The product is int arithmetic: 24 days gives 2,073,600,000, but 25 days
					// passes 2,147,483,647 and wraps to a negative span.
					value = value * 24 * 60 * 60 * 1000;
					break;
			}
			v.setFixedAutoRange(value);
		}
	}
	
	/**
	 * Analog条項のX軸の表示時間を設定します。
	 * 
	 * @param index 単位値<br> 
	 *		  31 "秒"<br>
	 *		  32 "分"<br>
	 *		  33 "時"<br>
	 *		  34 "日"<br>
	 */
	public void setXAxisDisplayTimeType(int index){
		switch(index){
		case IHistoryTrendConstants.TIME_SEC:
			break;
		case IHistoryTrendConstants.TIME_MIN:
			break;
		case IHistoryTrendConstants.TIME_HOUR:
			break;
		case IHistoryTrendConstants.TIME_DAY:
			break;
		}
	}
	
	/**
	 * Analog条項のX軸の时间の更新する時間を設定します。
	 * 
	 * @param updateTime
	 * 
	 */
	public void setXAxisUpdateTime(double updateTime){
		// Converts the update period to milliseconds for the timer. Type 31 takes the value as
		// seconds including its fraction: 1.5 gives 1500 ms and 1.25 gives 1250 ms. Type 32 uses
		// only the whole part times 1000. Any other type leaves
		// 0.
		int value = 0;
		// String.valueOf of a double always has a dot or exponent, such as "2.0" or "1.0E7", so
		// the split gives the whole part first.
		String[] time = String.valueOf(updateTime).split("[.]");
		if(info.getXAisInfo().getUpdateTimeType() == IHistoryTrendConstants.TIME_SEC){
			value = Integer.valueOf(time[0])*1000;
			if(time.length == 2){
				value = (int)Math.round(updateTime * 1000);
			}
		}else if(info.getXAisInfo().getUpdateTimeType() == IHistoryTrendConstants.TIME_MIN){
			value = Integer.valueOf(time[0])*1000;
		}
		// timer must already exist, so this works only after runBean has created it.
		timer.setDelay(value);
	}
	
	/**
	 * Analog条項のX軸の时间の更新する時間の単位を設定します。
	 * 
	 * @param value
	 * <ul>
	 *<li>31</li>
	 *<li>32</li>
	 * </ul>
	 */
	public void setXAxisUpdateTimeType(int value){
	}
	
	/**
	 * Analog条項のX軸の主目盛線本数を設定します。
	 * 
	 * @param value
	 * 
	 */
	public void setXAxisMajorNumber(int value){
		//未実装
	}
	
	/**
	 * Analog条項のX軸の主目盛線の色を設定します。
	 * 
	 * @param color 色
	 */
	public void setXAxisMajorColor(Color color){
		XYPlot plot = (XYPlot)chart.getPlot();
		ValueAxis v =null;
		if(plot != null){
			v = plot.getDomainAxis();
			if(color != null){
				// A null color falls back to light grey (192,192,192) for both the axis line and
				// the tick marks.
				v.setAxisLinePaint(color);
				v.setTickMarkPaint(color);
			}else{
				v.setAxisLinePaint(new Color(192,192,192));
				v.setTickMarkPaint(new Color(192,192,192));
			}
		}
	}
	
	/**
	 * Analog条項のX軸の補助目盛線本数を設定します。
	 * 
	 * @param value
	 * 
	 */
	public void setXAxisMinorNumber(int value){
		//未実装
	}
	
	/**
	 * Analog条項のX軸の補助目盛線の色を設定します。
	 * 
	 * @param color 色
	 */
	public void setXAxisMinorColor(Color color){
		XYPlot plot = (XYPlot)chart.getPlot();
		if(plot != null){
			ValueAxis v = plot.getDomainAxis();
			if(color!= null){
				// Sets the same two paints as setXAxisMajorColor, so in updateChart, which calls
				// this one later, this color is the one left on the axis.
				v.setAxisLinePaint(color);
				v.setTickMarkPaint(color);
			}else{
				v.setAxisLinePaint(new Color(192,192,192));
				v.setTickMarkPaint(new Color(192,192,192));
			}
		}
	}
	
	/**
	 * Analog条項のX軸の目盛文字数を設定します。
	 * 
	 * @param value
	 * 
	 */
	public void setXAxisLabelNumber(int value){
		//未実装
	}
	
	/**
	 * Analog条項のX軸の目盛文字の色を設定します。
	 * 
	 * 
	 */
	
	public void setXAxisLabelColor(Color color){
		XYPlot plot = (XYPlot)chart.getPlot();
		if(plot != null){
			ValueAxis v =plot.getDomainAxis();
			if(v != null){
				// A null color leaves the current label color.
				if(color != null){
					v.setTickLabelPaint(color);
				}
			}
		}
	}
	
	/**
	 * Analog条項のX軸の目盛文字のフォントを設定します。
	 * 
	 * @param font フォント
	 */
	public void setXAxisLabelFont(Font font){
		XYPlot plot = (XYPlot)chart.getPlot();
		ValueAxis v;
		if(plot != null){
			v =plot.getDomainAxis();
			if(font != null){
				v.setTickLabelFont(font);
			}
		}
	}
	
	/**
	 * Analog条項のX軸の目盛文字の上下位置を設定します。
	 * 
	 * @param index 上下位置<br> 
	 *		  10 "上"<br>
	 *		  11 "下"<br>
	 * 
	 */
	public void setXAxisLabelTopPosition(int index){
		XYPlot plot = (XYPlot)chart.getPlot();
		// 10 turns the whole plot horizontal and 11 vertical; other codes leave the orientation.
		switch (index) {
		case 10:
			plot.setOrientation(PlotOrientation.HORIZONTAL);
			break;
		case 11:
			plot.setOrientation(PlotOrientation.VERTICAL);
			break;
		}
	}
	
	/**
	 * Analog条項のX軸の目盛文字の傾斜設定します。
	 * 90の場合は縦書きになります。
	 * @param value 傾斜角度
	 */
	public void setXAxisLabelInclination(int value){
		XYPlot plot = (XYPlot)chart.getPlot();
		if(plot != null){
			ValueAxis v =plot.getDomainAxis();
			// Only exactly 90 gives vertical labels; any other angle, 45 for instance, gives
			// horizontal ones.
			if(value == Integer.valueOf("90").intValue()){
				v.setVerticalTickLabels(true);
			}else{
				v.setVerticalTickLabels(false);
			}
		}
	}
	
	/**
	 * Analog条項のY軸の名前の配列を設定します。 
	 * 
	 * @param addnames 名前の配列
	 */
	public void setYAxisNameValues(LinkedList<String> addnames){
		//未実装
	}
	
	/**
	 * Analog条項のY軸の範囲を設定します。
	 */
	public void setYAxisFixed(boolean isfixed){
		// The argument is ignored; each axis's auto range is derived again from info.
		changeYaxisRange();
	}
	
	private void changeYaxisRange(){
		XYPlot plot = (XYPlot)chart.getPlot();
		ValueAxis va = null;
		for(int i=0;i<plot.getRangeAxisCount();i++){
			va = plot.getRangeAxis(i);
			if(va != null){
				// Range axis i is matched to entry i of the axis list, so the list must be at
				// least as long as the plot's range axis count. An axis with a fixed range in info
				// has auto range off.
				String yAxisName = info.getYAisInfo().getAxisList().get(i);
				if(yAxisName != null){
					HistoryTrendTagInfo rtti = info.getYAisInfo().getRealTrendTagInfo(yAxisName);
					if(rtti != null){
						va.setAutoRange(!rtti.isRange());
					}
				}
			}
		}
	}
	
	/**
	 * Analog条項のY軸の範囲を設定します。
	 * @param min 
	 * @param max 
	 * 
	 */
	public void setYAxisRange(double min,double max){
		XYPlot plot = (XYPlot)chart.getPlot();
		// Changes only the primary range axis, index 0.
		plot.getRangeAxis().setRange(min,max);
	}
	
	public void setYAxisRange(int min,int max){
		XYPlot plot = (XYPlot)chart.getPlot();
		plot.getRangeAxis().setRange(min,max);
	}
	
	/**
	 * Analog条項のY軸自動範囲を設定します。
	 * @param isfixed 自動範囲を設定
	 * 
	 */
	public void setYAxisNotFixed(boolean isfixed){
		XYPlot plot = (XYPlot)chart.getPlot();
		plot.getRangeAxis().setAutoRange(isfixed);
	}
	
	/**
	 * Analog条項のY軸左側を設定します。
	 * @param isleft 左側を設定
	 */
	public void setYAxisLeftPostion(boolean isleft){
		XYPlot plot = (XYPlot)chart.getPlot();
		// Applies only to the primary range axis, index 0.
		plot.setRangeAxisLocation(isleft ? AxisLocation.BOTTOM_OR_LEFT : AxisLocation.BOTTOM_OR_RIGHT);
	}
	
	/**
	 * Analog条項のY軸右側を設定します。
	 * @param isright 右側を設定
	 * 
	 */
	public void setYAxisRightPosition(boolean isright){
	}
	
	/**
	 * tag名と～に基づいて、Y軸を設定します。
	 * 
	 * 
	 */
	public void setYAxisListTagValues(LinkedList<String> tags, Hashtable<String,HistoryTrendTagInfo> tagtable){
		// Everything is rebuilt from scratch, so new empty series replace the old ones and earlier
		// plotted points are gone after each updateChart.
		timeSeriesCollections = new TimeSeriesCollection[tags.size()];
		tagNameList.clear();
		tagKeyList.clear();
		yAxisNameTable.clear();
		table2.clear();
		XYPlot xyPlot = chart.getXYPlot();
		xyPlot.clearRangeAxes();
		numberaxis = new NumberAxis[tags.size()];
		TimeSeries[] series;
		LinkedList<TimeSeries> seriesList;
		StandardXYItemRenderer xyrender;
		for(int i=0;i<tags.size();i++){
			String axisName = tags.get(i);
			// Each axis name must have an entry in tagtable, or the lines below throw a
			// NullPointerException.
			HistoryTrendTagInfo rtti = tagtable.get(axisName);
			yAxisNameTable.put(axisName, i);
			//軸つける
			numberaxis[i] = new NumberAxis(axisName);
			numberaxis[i].setLabel("");
			numberaxis[i].setAutoRangeIncludesZero(false);
			numberaxis[i].setAutoRange(rtti.isRange());
			if(rtti.isRange()){
				// setRange also turns auto range off; the final auto-range state is set again by
				// the check at the end of this loop whenever info has an entry for the axis.
				numberaxis[i].setRange(rtti.getMinValue(),rtti.getMaxValue());
			}
			// isPosition true puts the axis on the left of a vertical plot, false on the right.
			if(rtti.isPosition()){
				xyPlot.setRangeAxisLocation(i, AxisLocation.BOTTOM_OR_LEFT);
			}else{
				xyPlot.setRangeAxisLocation(i, AxisLocation.BOTTOM_OR_RIGHT);				
			}
			LinkedList<HistoryTrendTagTableInfo> tagTableList = rtti.getTagList();
			seriesList = new LinkedList<TimeSeries>();
			series = new TimeSeries[tagTableList.size()];
			xyrender = new StandardXYItemRenderer();
			timeSeriesCollections[i] = new TimeSeriesCollection();
			Hashtable<String,TimeSeries> seriesTable = new Hashtable<String,TimeSeries>();
			for(int j = 0;j<tagTableList.size();j++){
				HistoryTrendTagTableInfo table = tagTableList.get(j);
				 
				// The display name is the series key, and that is what the legend shows.
				series[j] = new TimeSeries( table.getDisplayName(), Millisecond.class );
				xyrender.setSeriesPaint(j, table.getTagColor());
				// Renderer index j matches series j of this axis's collection; the tag depth is
				// the line width, drawn with round caps and joins.
				xyrender.setSeriesStroke(j,new BasicStroke(table.getTagDepth(),BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				timeSeriesCollections[i].addSeries(series[j]);
				seriesList.add(series[j]);
				seriesTable.put(table.getTagName(), series[j]);
				// This dotted string links a tag list row back to its axis and series, and
				// setSelectTagItemIndex reads it by splitting on dots. The timer takes the tag
				// name from tagKeyList, at the same position.
				tagNameList.add(i+"."+j+"."+table.getTagName()+"."+table.getDisplayName());
				tagKeyList.add(table.getTagName());
				table2.put(table.getTagName(),series[j]);
			}
			xyPlot.setRenderer(i,xyrender);
			xyPlot.setRangeAxis(i, numberaxis[i]);
			xyPlot.setDataset(i, timeSeriesCollections[i]);
			// Binds dataset i to axis i, so each axis group is scaled on its own axis with its own
			// renderer.
			xyPlot.mapDatasetToRangeAxis(i, i);
			HistoryTrendTagInfo realTrendTagInfo = info.getYAisInfo().getRealTrendTagInfo(axisName);
			if(realTrendTagInfo != null){
				xyPlot.getRangeAxis(i).setAutoRange(!realTrendTagInfo.isRange());
			}
		}
	}
	
	/**
	 * Analog条項のY軸主目盛線本数を設定します。 
	 * 
	 * @param value 本数
	 */
	public void setYAxisMajorNumber(int value){
		//未実装
	}
	
	/**
	 * Analog条項のY軸主目盛線の色を設定します。 
	 * 
	 * @param color 色
	 */
	public void setYAxisMajorColor(Color color){
		XYPlot plot = (XYPlot)chart.getPlot();
		ValueAxis v =null;
		if(plot != null){
			// Only the primary range axis is colored; the method returns when there is none.
			v = plot.getRangeAxis();
			if(v == null){
				return;
			}
			if(color != null){
				v.setAxisLinePaint(color);
				v.setTickMarkPaint(color);
			}else{
				v.setAxisLinePaint(new Color(192,192,192));
				v.setTickMarkPaint(new Color(192,192,192));
			}
		}
	}
	
	/**
	 * Analog条項のY軸補助目盛線本数を設定します。
	 * 
	 * @param value
	 * 
	 */
	public void setYAxisMinorNumber(int value){
		//未実装
	}
	
	/**
	 * Analog条項のY軸補助目盛線の色を設定します。
	 * 
	 * @param color 色
	 */
	public void setYAxisMinorColor(Color color){
		//未実装
	}
	
	/**
	 * Analog条項のY軸目盛文字数を設定します。
	 * 
	 * @param value
	 * 
	 */
	public void setYAxisLabelNumber(int value){
		//未実装
	}
	
	/**
	 * Analog条項のY軸目盛文字の色を設定します。
	 * 
	 * @param color 色
	 */
	public void setYAxisLabelColor(Color color){
		XYPlot plot = (XYPlot)chart.getPlot();
		ValueAxis v;
		if(plot != null){
			for(int i=0;i<plot.getRangeAxisCount();i++){
				v = plot.getRangeAxis(i);
				// Applies to every range axis; a null color leaves the current one.
				if(color != null){
					v.setTickLabelPaint(color);
				}
			}
		}
	}
	
	/**
	 * Analog条項のY軸目盛文字のフォントを設定します。
	 * 
	 * @param f フォント
	 */
	public void setYAxisLabelFont(Font f){
		XYPlot plot = (XYPlot)chart.getPlot();
		ValueAxis v;
		if(plot != null){
			for(int i=0;i<plot.getRangeAxisCount();i++){
				v = plot.getRangeAxis(i);
				v.setTickLabelFont(f);
			}
		}
	}
	
	/**
	 * maker情報の配列を設定する。
	 * @param names マーク情報の配列
	 */
	public void setMarkValues(LinkedList<HistoryTrendMarkTableInfo> names){
		XYPlot plot = chart.getXYPlot();
		// Clears markers on all range axes first, so repeated updateChart calls do not stack old
		// marks.
		plot.clearRangeMarkers();
		if(plot != null){
			for(HistoryTrendMarkTableInfo table : names){
				//マーク１本目立て
				ValueMarker marker = new ValueMarker(table.getMarkPosition());
				if(table.getMarkColor()!=null){
					marker.setPaint(table.getMarkColor());
				}
				BigDecimal b = new BigDecimal((double)table.getMarkDepth());
				// Float.MIN_VALUE is the smallest positive float, so a depth of zero or less keeps
				// the default stroke; a depth of 2 gives a 2-pixel line.
				if(Float.MIN_VALUE <= b.floatValue() && b.floatValue()<= Float.MAX_VALUE){
					marker.setStroke(new BasicStroke(table.getMarkDepth()));
				}
				marker.setLabel(table.getMarkName());
				marker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
				marker.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
				//取得したテーブルの名前を元にどの軸に属してるか取得してY軸毎にMarkを生成
				if(yAxisNameTable.containsKey(table.getMarkYAxisName())){
					plot.addRangeMarker(yAxisNameTable.get(table.getMarkYAxisName()), marker, Layer.FOREGROUND);
				}
			}
		}
		martSize =info.getToolInfo().getMarkList().size();
	}
	
	private int getMarkIndex(String tag){
		int index = -1;
		for(int i=0;i<tagNameList.size();i++){
			if(tagNameList.get(i).equals(tag)){
				index = i;
				break;
			}
		} 
		return index;
	}
	
	public void setVisibleTagList(boolean value){
		if(value){
			// The split pane shows the tag list on the left; null hides it and leaves the whole
			// pane to the chart.
			jSplitPane.setLeftComponent(tagListPanel);
		}else{
			jSplitPane.setLeftComponent(null);
		}
	}
	
	public void setVisibleTimeLine(boolean value){
		XYPlot plot =chart.getXYPlot();
		if(plot != null){
			// The crosshair value also feeds the start time the value table uses.
			plot.setDomainCrosshairVisible(value);
		}
	}
	
	public void setVisibleTagTable(boolean value){
		if(value){
			if(!tableScrollPane.isVisible()){
				tableScrollPane.setVisible(true);
			}
		}else{
			tableScrollPane.setVisible(false);
		}
	}
	
	public void setSelectTagItemIndex(int index,boolean isvisible){
		if(Beans.isDesignTime()){
			return;
		}
		// The index is a tagNameList position; "1.0.T5.Flow", for example, switches series 0 of
		// renderer and axis 1.
		String tagInfo = tagNameList.get(index);
		if(tagInfo != null){
			int yaxis = Integer.parseInt(tagInfo.split("[.]")[0]);
			int yaxisindex = Integer.parseInt(tagInfo.split("[.]")[1]);
			XYPlot plot = (XYPlot)chart.getPlot();
			plot.getRenderer(yaxis).setSeriesVisible(yaxisindex,isvisible);
			boolean flag = true;
			// The flag stays true only if every series on this axis is hidden; then the axis and
			// its markers go, and both come back when one series is shown again.
			int length =plot.getDataset(yaxis).getSeriesCount();
			for(int i=0;i<length;i++){
				flag  &= (!plot.getRenderer(yaxis).isSeriesVisible(i));
			}
			if(flag){
				plot.getRangeAxis(yaxis).setVisible(false);
				removeRangeMarker(yaxis);
			}else{
				if(!plot.getRangeAxis(yaxis).isVisible()){
					plot.getRangeAxis(yaxis).setVisible(true);
					setRangeMarker(yaxis);
				}
			}
		}
	}

	private boolean removeRangeMarker(int axisIndex){
		boolean flag = false;
		XYPlot plot = (XYPlot)chart.getPlot();
		// Returns true when markers were removed and false when the axis has none.
		Collection<Marker> markers = plot.getRangeMarkers(axisIndex, Layer.FOREGROUND);
		if(markers != null){
			if(markers.size() == 0){
				return flag;
			}
			Object[] marksobject = markers.toArray();
			for(int i=0;i<marksobject.length;i++){
				plot.removeRangeMarker(axisIndex, (Marker)marksobject[i],Layer.FOREGROUND);
			}
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Rebuilds the markers of one axis from the mark list in info, styled as in setMarkValues.
	 */
	private void setRangeMarker(int axisIndex){
		XYPlot plot = (XYPlot)chart.getPlot();
		LinkedList<HistoryTrendMarkTableInfo> markers = info.getToolInfo().getMarkList();
		if(markers != null){
			if(markers.size() == 0){
				return;
			}
			int lengthmark = markers.size();
			for(int i=0;i<lengthmark;i++){
				HistoryTrendMarkTableInfo table = markers.get(i);
				// Comparing through Integer.equals treats a mark whose axis name has no index as
				// no match instead of failing on null.
				if(Integer.valueOf(axisIndex).equals(yAxisNameTable.get(table.getMarkYAxisName()))){
					//マーク１本目立て
					ValueMarker marker = new ValueMarker(table.getMarkPosition());
					if(table.getMarkColor()!=null){
						marker.setPaint(table.getMarkColor());
					}
					BigDecimal b = new BigDecimal((double)table.getMarkDepth());
					if(Float.MIN_VALUE <= b.floatValue() && b.floatValue()<= Float.MAX_VALUE){
						marker.setStroke(new BasicStroke(table.getMarkDepth()));
					}
					marker.setLabel(table.getMarkName());
					marker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
					marker.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
					//取得したテーブルの名前を元にどの軸に属してるか取得してY軸毎にMarkを生成
					if(yAxisNameTable.containsKey(table.getMarkYAxisName())){
						plot.addRangeMarker(axisIndex, marker, Layer.FOREGROUND);
					}
				}
			}
		}
	}

	public void chartProgress(ChartProgressEvent event){
		//ここは基本的に静画の周囲の部分移動などの持続の時　ちょくちょくイベントが発生
		if(Beans.isDesignTime()){
			return;
		}else{
		}
	}
	
	public void chartChanged(ChartChangeEvent event){
		//ここは基本的にMarkが追加されたわれたしたり　選択されたりする場合Change
		if(Beans.isDesignTime()){
			return;
		}else{
			// Uses the crosshair value as both start and latest time, the same as at the end of
			// updateChart.
			double startTime = chart.getXYPlot().getDomainCrosshairValue();
			long lastestTime = (long)startTime;
				// A GENERAL event refreshes the table and arms flag; the next DATASET_UPDATED
				// refreshes once more and disarms it, so most timer points do not rebuild the
				// table.
				if(event.getType() == ChartChangeEventType.GENERAL){
					if(axisTableModel != null){
						axisTableModel.setTableData(tagKeyList, table2, startTime, lastestTime);
					}
					flag = true;
				}
				if(flag && event.getType() == ChartChangeEventType.DATASET_UPDATED){
					if(axisTableModel != null){
						axisTableModel.setTableData(tagKeyList, table2, startTime, lastestTime);
					}
					flag =false;
				}
		}
	}
	
	public void titleChanged(TitleChangeEvent event){
		if((TextTitle)event.getTitle() != null){
			//タイトルがタイトルとしてテキスト情報を持っている場合だが現状これに処置するか未定
		}
	}

	/**
	 * The shown time span in milliseconds.
	 */
	public int getTimeRange() {
		// The cast to int saturates, so a span above 2,147,483,647 ms comes back as that maximum.
		return (int)chart.getXYPlot().getDomainAxis().getFixedAutoRange();
	}

	public void next(){
		next(1);
	}

	/**
	 * Moves the shown span forward by range spans. Reaching the newest data makes the axis follow
	 * the incoming values again.
	 */
	public void next(int range){
		ValueAxis axis = chart.getXYPlot().getDomainAxis();
		double length = axis.getFixedAutoRange();
		// Example: span 60000 and upper bound 1,000,000 with range 1 give an upper of 1,060,000
		// and a shown span of 1,000,000 to 1,060,000.
		double upper = axis.getUpperBound() + length * range;
		double newest = chart.getXYPlot().getDataRange(axis) == null ? upper : chart.getXYPlot().getDataRange(axis).getUpperBound();
		// Once the new end reaches the newest data, or there is no data at all, auto range is
		// restored so the axis follows incoming points again.
		if(upper >= newest){
			axis.setAutoRange(true);
		}else{
			axis.setRange(upper - length, upper);
		}
	}

	public void previous(){
		previous(1);
	}

	/**
	 * Moves the shown span back by range spans; the axis stops following the incoming values.
	 */
	public void previous(int range) {
		ValueAxis axis = chart.getXYPlot().getDomainAxis();
		double length = axis.getFixedAutoRange();
		double upper = axis.getUpperBound() - length * range;
		// setRange turns auto range off, so the view stays put while new points arrive; for
		// example, an upper bound of 1,000,000 with span 60000 shows 880,000 to 940,000.
		axis.setRange(upper - length, upper);
	}

	/**
	 * Shows range hours.
	 */
	public void setTimeRange(int range) {
		// info is changed first because setXAxisDisplayTime reads the unit from info; 3 becomes
		// 10,800,000 ms.
		info.getXAisInfo().setDisplayTime(range);
		// Unit 33 makes the display time count in hours.
		info.getXAisInfo().setDisplayTimeType(IHistoryTrendConstants.TIME_HOUR);
		setXAxisDisplayTime(range);
	}

	public void setYDynamicMode(boolean mode) {
	}

	public void setYMax(double value) {
		// Changes only the primary range axis, index 0.
		chart.getXYPlot().getRangeAxis().setUpperBound(value);
	}

	public void setYMin(double value) {
		// Changes only the primary range axis, index 0.
		chart.getXYPlot().getRangeAxis().setLowerBound(value);
	}

	/**
	 * Halves the shown time span.
	 */
	public void xZoomIn() {
		ValueAxis axis = chart.getXYPlot().getDomainAxis();
		// Halves the shown span, for example from 60000 ms to 30000 ms.
		axis.setFixedAutoRange(axis.getFixedAutoRange() / 2);
	}

	/**
	 * Doubles the shown time span.
	 */
	public void xZoomOut() {
		ValueAxis axis = chart.getXYPlot().getDomainAxis();
		// Doubles the shown span, for example from 60000 ms to 120000 ms.
		axis.setFixedAutoRange(axis.getFixedAutoRange() * 2);
	}

	// Not implemented by this component
	public boolean isDisplayLegend() {
		return false;
	}

	// Not implemented by this component
	public boolean isDisplayTitle() {
		return false;
	}
	
	// Not implemented by this component
	public void setBackground(int r, int g, int b) { 
		
	}

	public void setDisplayLegend(boolean displayLegend) {
		// Updates info as well, so a later updateChart keeps this choice.
		info.setUseLegend(displayLegend);
		setLegendVisible(displayLegend);
	}

	public void setDisplayTitle(boolean displayTitle) {}
	public void setForeground(int r, int g, int b) {}

	public void setTitle(String title){
		// Updates info as well, so a later updateChart keeps this title.
		info.getTitleInfo().setTitleName(title);
		setTitleName(title);
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
