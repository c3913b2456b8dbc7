/*
 * A serializable settings holder for a trend chart. It keeps the chart type, the overall and graph
 * colors, the flow direction, the title and legend switches, and nested title, legend, x-axis,
 * y-axis and tool info objects. The constructor fills in the defaults and creates each nested
 * object. The getters hand out those objects by reference, so callers edit the settings in place.
 */
package com.nortenor.uclair.draw.bean.trend;

import java.awt.Color;
import java.io.Serializable;

/**
 * Serializing an instance also writes every non-null nested info object, so each of those classes
 * must itself be serializable.
 */
public class RealTrendInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int chartType;
	private Color allColor;
	private Color graphColor;
	private int flowChart;
	private boolean useTitle;
	private boolean useLegend;
	private RealTrendTitleInfo titleInfo;
	private RealTrendLegendInfo legendInfo;
	private RealTrendXAxisInfo xAisInfo;
	private RealTrendYAxisInfo yAisInfo;
	private RealTrendToolInfo toolInfo;
	
    public RealTrendInfo() {
    	super();
    	// Defaults are chart type 0 and right-to-left flow, with the title and legend off and no
    	// colors set.
    	this.chartType = IRealTrendConstants.DEFAULT_CHART_TYPE;
    	this.allColor = null;
    	this.graphColor = null;
    	this.flowChart = IRealTrendConstants.FLOWCHART_RIGHT_LEFT;
    	this.useTitle = false;
    	this.useLegend = false;
    	this.titleInfo = null;
    	this.legendInfo = null;
    	this.xAisInfo = null;
    	this.yAisInfo = null;
    	this.toolInfo = null;
    	// The nested objects are created after the null assignments above, so a new instance never
    	// starts with a null nested info. Only the setters can put null back.
    	titleInfo = new RealTrendTitleInfo();
    	legendInfo = new RealTrendLegendInfo();
    	xAisInfo = new RealTrendXAxisInfo();
    	yAisInfo = new RealTrendYAxisInfo();
    	toolInfo = new RealTrendToolInfo();
    	
	}

	public RealTrendToolInfo getToolInfo() {
		return toolInfo;
	}

	/**
	 * The setters store the given reference without copying it, so later changes the caller makes
	 * to that object are seen here.
	 */
	public void setToolInfo(RealTrendToolInfo toolInfo) {
		this.toolInfo = toolInfo;
	}
	
	public int getFlowChart() {
		return flowChart;
	}

	public void setFlowChart(int flowChart) {
		this.flowChart = flowChart;
	}
	
	public int getChartType() {
		return chartType;
	}

	public void setChartType(int chartType) {
		this.chartType = chartType;
	}

	public Color getAllColor() {
		return allColor;
	}

	public void setAllColor(Color allColor) {
		this.allColor = allColor;
	}

	public Color getGraphColor() {
		return graphColor;
	}

	public void setGraphColor(Color graphColor) {
		this.graphColor = graphColor;
	}

	public boolean isUseTitle() {
		return useTitle;
	}

	public void setUseTitle(boolean useTitle) {
		this.useTitle = useTitle;
	}

	public boolean isUseLegend() {
		return useLegend;
	}

	public void setUseLegend(boolean useLegend) {
		this.useLegend = useLegend;
	}
	
    public RealTrendTitleInfo getTitleInfo() {
		return titleInfo;
	}

	public void setTitleInfo(RealTrendTitleInfo titleInfo) {
		this.titleInfo = titleInfo;
	}

	public RealTrendLegendInfo getLegendInfo() {
		return legendInfo;
	}

	public void setLegendInfo(RealTrendLegendInfo legendInfo) {
		this.legendInfo = legendInfo;
	}

	public RealTrendXAxisInfo getXAisInfo() {
		return xAisInfo;
	}

	public void setXAisInfo(RealTrendXAxisInfo aisInfo) {
		xAisInfo = aisInfo;
	}

	public RealTrendYAxisInfo getYAisInfo() {
		return yAisInfo;
	}

	public void setYAisInfo(RealTrendYAxisInfo aisInfo) {
		yAisInfo = aisInfo;
	}

}
