/*
 * A tabbed customizer that edits a RealTrend's RealTrendInfo through five panels: chart,
 * title/legend, X axis, Y axis and tool. setObject must be called first; it takes the target's
 * info and loads it into every panel. getObject then has each panel write its edits into that same
 * info object. If anything changed, it stores the pre-edit clone for undo and refreshes the chart.
 */
package com.nortenor.uclair.draw.bean.trend.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.trend.RealTrend;
import com.nortenor.uclair.draw.bean.trend.RealTrendInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class RealTrendCustomizer extends JPanel implements HMIBeanCustomizer{

	private static final long serialVersionUID = 1L;
	/**
	 * The key under which the pre-edit info is put into the undo properties.
	 */
	private static final String PROP_INFO = "realInfo";
	private JideTabbedPane tabbedPane = null;
	
	private RealTrendChartPanel chartPanel = null;
	private RealTrendToolPanel toolPanel = null;
	private RealTrendTitleLegendPanel titleLegendPanel = null;
	private RealTrendXAxisPanel xAxisPanel = null;
	private RealTrendYAxisPanel yAxisPanel = null;
	
	private RealTrend realTrend = null;
	private RealTrendInfo info = null;
	/**
	 * This is the default constructor
	 */
	public RealTrendCustomizer() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.gridx = 0;
		this.setSize(420, 500);
		this.setMinimumSize(new Dimension(420, 500));
		this.setPreferredSize(new Dimension(420, 500));
		this.setLayout(new GridBagLayout());
		
		chartPanel  = new RealTrendChartPanel();
		titleLegendPanel  = new RealTrendTitleLegendPanel();
		xAxisPanel = new RealTrendXAxisPanel(); 
		toolPanel  = new RealTrendToolPanel();
		// The tool panel is created before the Y-axis panel because the Y-axis panel's constructor
		// receives it.
		yAxisPanel = new RealTrendYAxisPanel(toolPanel); 
		tabbedPane = new JideTabbedPane();
		tabbedPane.setBackground(Color.GRAY);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.Chart"), chartPanel);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.TitleLegend"), titleLegendPanel);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.XAxis"), xAxisPanel);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.YAxis"), yAxisPanel);
		tabbedPane.add(Messages.getString("RealTrendCustomizer.Tool"), toolPanel);
		this.add(tabbedPane, gridBagConstraints1);
	}
	
	/**
	 * RealTrend의 변경된 정보를 취득
	 * @param properties
	 * @return boolean
	 */
	public boolean getObject( BeansUndoProperties properties ) throws BeanValueIncorrectExeception{
		// 복사본 저장
		RealTrendInfo undoInfo = (RealTrendInfo)CloneMaker.clone(info);
		
		// 변화를 가져옴
		boolean chartChanged = chartPanel.getObject(info);
		// Each panel is queried in its own statement, not in one short-circuit expression, so
		// every panel writes its edits even after an earlier one reports a change.
		boolean titleLegendChanged = titleLegendPanel.getObject(info);
		boolean xAxisChanged = xAxisPanel.getObject(info);
		boolean yAxisChanged = yAxisPanel.getObject(info);
		boolean toolChanged = toolPanel.getObject( info );
		
		if(
				!chartChanged
				&& !titleLegendChanged
				&& !xAxisChanged
				&& !yAxisChanged
				&& !toolChanged
		   )
		{
			// With no change, the clone is discarded and the undo properties are left untouched.
			return false;
		}
		
		// The clone made before the panels wrote into info becomes the undo value, and it is
		// recorded only when something changed.
		properties.put( PROP_INFO, undoInfo );
		
		// 다시 갱신
		realTrend.updateChart();
		
		return true;
	}
	
	/**
	 * 변경된 정보를 화면에 적용
	 * @param target
	 */
	public void setObject( Object target ){
		// The cast throws ClassCastException if the target is not a RealTrend.
		this.realTrend = (RealTrend)target;
		this.info = realTrend.getRealInfo();
		// 영역별 객체의 초기화
		load();
	}
	
	/**
	 * 변경된 정보를 화면에 적용
	 * 
	 */
	private void load(){
		
		// All panels receive the same info instance, and getObject later has each of them write
		// into that shared object.
		chartPanel.setObject(info);
		titleLegendPanel.setObject(info);
		xAxisPanel.setObject( info );
		yAxisPanel.setObject( info );
		toolPanel.setObject( info );
	}

}
