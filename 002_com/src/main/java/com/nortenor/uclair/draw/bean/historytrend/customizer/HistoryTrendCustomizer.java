/*
 * Acts as the property editor for a HistoryTrend bean, collecting five tabbed panels (chart,
 * title/legend, X axis, Y axis and tool) that all edit one shared HistoryTrendInfo taken from the
 * bean. setObject must run first: it stores the bean and its info and loads every panel from that
 * info. getObject then lets each panel write its changes into the same info, records a pre-edit
 * clone for undo, and asks the bean to redraw.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrend;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JPanel;

/**
 * 히스토리 트렌드 Customizer.
 */
public class HistoryTrendCustomizer extends JPanel implements HMIBeanCustomizer {
	private static final long serialVersionUID = 1L;

	/**
	 * This is the undo-map key under which the pre-edit snapshot of the info is stored.
	 */
	private static final String PROP_INFO = "realInfo";

	private JideTabbedPane tabbedPane = null;

	private HistoryTrendChartPanel chartPanel = null;

	private HistoryTrendToolPanel toolPanel = null;

	private HistoryTrendTitleLegendPanel titleLegendPanel = null;

	private HistoryTrendXAxisPanel xAxisPanel = null;

	private HistoryTrendYAxisPanel YaxisPanel = null;

	private HistoryTrend historyTrend = null;

	private HistoryTrendInfo info = null;

	/**
	 * Default constructor
	 */
	public HistoryTrendCustomizer() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		GridBagConstraints explorerPaneConstraints = new GridBagConstraints();
		explorerPaneConstraints.fill = GridBagConstraints.BOTH;
		explorerPaneConstraints.gridy = 0;
		explorerPaneConstraints.weightx = 1.0;
		explorerPaneConstraints.weighty = 1.0;
		explorerPaneConstraints.gridx = 0;
		this.setSize(420, 520);
		this.setMinimumSize(new Dimension(420, 520));
		this.setPreferredSize(new Dimension(420, 520));
		this.setLayout(new GridBagLayout());
		chartPanel = new HistoryTrendChartPanel();
		titleLegendPanel = new HistoryTrendTitleLegendPanel();
		xAxisPanel = new HistoryTrendXAxisPanel();
		// The tool panel is created before the Y-axis panel because the Y-axis panel's constructor
		// takes it.
		toolPanel = new HistoryTrendToolPanel();
		YaxisPanel = new HistoryTrendYAxisPanel(toolPanel);
		tabbedPane = new JideTabbedPane();
		tabbedPane.setBackground(Color.GRAY);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.Chart"), chartPanel);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.TitleLegend"), titleLegendPanel);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.XAxis"), xAxisPanel);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.YAxis"), YaxisPanel);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.Tool"), toolPanel);
		this.add(tabbedPane, explorerPaneConstraints);
	}

	/**
	 * 속성패널에서 설정한 데이타 클래스를 얻는다.
	 */
	public boolean getObject(BeansUndoProperties undoObjects) throws BeanValueIncorrectExeception {
		// The snapshot is cloned before any panel writes into info, because the panels update info
		// in place and the undo record needs the values from before the edit.
		HistoryTrendInfo preInfo = (HistoryTrendInfo) CloneMaker.clone((Object) info);
		// All five panels are asked in turn with no short-circuit, so every panel's changes are
		// written even after an earlier one reports a change.
		boolean chartChanged = chartPanel.getObject(info);
		boolean titleLedgeChanged = titleLegendPanel.getObject(info);
		boolean xAxisChanged = xAxisPanel.getObject(info);
		boolean yAxisChanged = YaxisPanel.getObject(info);
		boolean toolChanged = toolPanel.getObject(info);
		// If at least one panel reports a change, the snapshot is stored for undo and the chart is
		// redrawn. If none does, the method returns false without touching the undo map or the
		// chart.
		if (!(chartChanged == false && titleLedgeChanged == false && xAxisChanged == false && yAxisChanged == false && toolChanged == false))
			undoObjects.put(PROP_INFO, preInfo);
		else
			return false;
		historyTrend.updateChart();
		return true;
	}

	/**
	 * 속성패널에 선택대상 빈즈 HistoryTrend 객체 넘겨준다.
	 */
	public void setObject(Object bean) {
		historyTrend = (HistoryTrend) bean;
		// The info object is shared, not copied, so edits applied in getObject go straight into
		// the bean's own info.
		info = historyTrend.getRealInfo();
		load();
	}

	/**
	 * 트렌드 정보를 읽어 속성 패널을 초기화 한다.
	 */
	private void load() {
		chartPanel.setObject(info);
		titleLegendPanel.setObject(info);
		xAxisPanel.setObject(info);
		YaxisPanel.setObject(info);
		// Besides the info, the Y-axis panel receives the bean's trend data-collection list.
		YaxisPanel.setTrendDataCollectioinList(historyTrend.getTrendDataCollectionList());
		toolPanel.setObject(info);
	}

	public void setDataCollectionList(List<String> dataCollectionList) {
		// The list is passed straight to the Y-axis panel, which is the only tab that uses it.
		YaxisPanel.setDataCollectionList(dataCollectionList);
	}
}
