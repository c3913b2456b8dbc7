/*
 * Holds the whole settings of a history trend as one Serializable object: chart type, two colors,
 * title and legend on/off flags, and five sub-settings objects for title, legend, X axis, Y axis
 * and tool. The constructor fills every sub-settings field, so a fresh instance can be read and
 * edited without null checks; setters simply replace the references.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import java.awt.Color;
import java.io.Serializable;

/**
 * Settings of the history trend.
 */
public class HistoryTrendInfo implements Serializable {
	/** serialVersionUID  */
    private static final long serialVersionUID = 1L;
    
    /**
     * Defaults are chart type 0, both colors null, and title and legend flags off.
     */
    private int chartType = 0;
    private Color allColor = null;
    private Color graphColor = null;
    private boolean useTitle = false;
    private boolean useLegend = false;
    
    //Title
    private HistoryTrendTitleInfo titleInfo = null;
    
    //Legend
    private HistoryTrendLegendInfo legendInfo = null;
    
    //XAis
    private HistoryTrendXAxisInfo xAisInfo = null;
    
    //YAis
    private HistoryTrendYAxisInfo yAisInfo = null;
    
    //Tool
    private HistoryTrendToolInfo toolInfo = null;
       
    
    /**
     * HistoryTrendInfo constructor.
     */
    public HistoryTrendInfo(){
        // Each part starts as its own default object; a getter returns that same instance, so
        // changes made through it change this settings object, and a setter passed null makes the
        // matching getter return null.
        titleInfo = new HistoryTrendTitleInfo();
        legendInfo = new HistoryTrendLegendInfo();
        xAisInfo = new HistoryTrendXAxisInfo();
        yAisInfo = new HistoryTrendYAxisInfo();
        toolInfo = new HistoryTrendToolInfo();
        
    }

    public HistoryTrendToolInfo getToolInfo() {
        return toolInfo;
    }

    public void setToolInfo(HistoryTrendToolInfo toolInfo) {
        this.toolInfo = toolInfo;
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

    public HistoryTrendTitleInfo getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(HistoryTrendTitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }

    public HistoryTrendLegendInfo getLegendInfo() {
        return legendInfo;
    }
    
    public void setLegendInfo(HistoryTrendLegendInfo legendInfo) {
        this.legendInfo = legendInfo;
    }

    public HistoryTrendXAxisInfo getXAisInfo() {
        return xAisInfo;
    }

    /**
     * The axis accessors use the spelling XAis/YAis, so bean introspection exposes them as
     * properties named XAisInfo and YAisInfo.
     */
    public void setXAisInfo(HistoryTrendXAxisInfo aisInfo) {
        xAisInfo = aisInfo;
    }

    public HistoryTrendYAxisInfo getYAisInfo() {
        return yAisInfo;
    }

    public void setYAisInfo(HistoryTrendYAxisInfo aisInfo) {
        yAisInfo = aisInfo;
    }
}
