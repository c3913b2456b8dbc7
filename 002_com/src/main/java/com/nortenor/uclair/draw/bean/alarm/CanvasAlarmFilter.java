/*
 * Bundles the look of an alarm list (data font, row gap, selection colors, grid line toggles,
 * background) with four alarm-to-Color tables. getFilterColor uses selectColorMode to pick one
 * table for each alarm, and selectColorMode can be changed at any time. The constructor builds all
 * four tables and seeds the group table with the given names, so a new instance can answer every
 * color mode. The class is Serializable, so every object stored in its fields must be serializable
 * too.
 */
package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.net.AlarmData;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.List;

public class CanvasAlarmFilter implements Serializable{
    private static final long serialVersionUID = 1L;
    private Font dataFont = ICanvasAlarmConstants.DEFAULT_FONT;
    private int dataGap = 16;
    private Color selectBackground = ICanvasAlarmConstants.DEFAULT_DATASELECT_COLOR;
    private Color selectForeground = ICanvasAlarmConstants.DEFAULT_HEADER_FORECOLOR;
    private boolean showColumnLine = true;
    private boolean showRecodeLine = true;
    /**
     * Starts at 0. getFilterColor compares this value with the ICanvasAlarmConstants color-mode
     * constants, and any value that matches none of them gives black.
     */
    private int  selectColorMode = 0;
    private Color backGroudColor = Color.WHITE;
    /**
     * A setter replaces a table as a whole. getFilterColor reads the table for the active mode
     * without a null check, so a table that has been set to null must not be the selected mode.
     */
    private CanvasAlarmGroupFilter groupFilter = null;
    private CanvasAlarmTypeFilter typeFilter = null;
    private CanvasAlarmStateFilter stateFilter = null;
    private CanvasAlarmLevelFilter levelFilter = null;
    public CanvasAlarmFilter(List<String> groupNames) {
       // Each group name becomes a key mapped to black. A null list leaves the group table empty.
       groupFilter = new CanvasAlarmGroupFilter(groupNames);
       typeFilter = new CanvasAlarmTypeFilter();
       stateFilter = new CanvasAlarmStateFilter();
       levelFilter = new CanvasAlarmLevelFilter();
       
    }
    /**
     * @return groupFilter
     */
    public CanvasAlarmGroupFilter getGroupFilter() {
        return groupFilter;
    }
    /**
     * @param groupFilter セットする groupFilter
     */
    public void setGroupFilter(CanvasAlarmGroupFilter groupFilter) {
        this.groupFilter = groupFilter;
    }
    /**
     * @return typeFilter
     */
    public CanvasAlarmTypeFilter getTypeFilter() {
        return typeFilter;
    }
    /**
     * @param typeFilter セットする typeFilter
     */
    public void setTypeFilter(CanvasAlarmTypeFilter typeFilter) {
        this.typeFilter = typeFilter;
    }
    /**
     * @return stateFilter
     */
    public CanvasAlarmStateFilter getStateFilter() {
        return stateFilter;
    }
    /**
     * @param stateFilter セットする stateFilter
     */
    public void setStateFilter(CanvasAlarmStateFilter stateFilter) {
        this.stateFilter = stateFilter;
    }
    /**
     * @return levelFilter
     */
    public CanvasAlarmLevelFilter getLevelFilter() {
        return levelFilter;
    }
    /**
     * @param levelFilter セットする levelFilter
     */
    public void setLevelFilter(CanvasAlarmLevelFilter levelFilter) {
        this.levelFilter = levelFilter;
    }
    /**
     * @return showColumnLine
     */
    public boolean isShowColumnLine() {
        return showColumnLine;
    }
    /**
     * @param showColumnLine セットする showColumnLine
     */
    public void setShowColumnLine(boolean showColumnLine) {
        this.showColumnLine = showColumnLine;
    }
    /**
     * @return showRecodeLine
     */
    public boolean isShowRecodeLine() {
        return showRecodeLine;
    }
    /**
     * @param showRecodeLine セットする showRecodeLine
     */
    public void setShowRecodeLine(boolean showRecodeLine) {
        this.showRecodeLine = showRecodeLine;
    }
    /**
     * @return backGroudColor
     */
    public Color getBackGroudColor() {
        return backGroudColor;
    }
    /**
     * @param backGroudColor セットする backGroudColor
     */
    public void setBackGroudColor(Color backGroudColor) {
        this.backGroudColor = backGroudColor;
    }
    /**
     * @return dataFont
     */
    public Font getDataFont() {
        return dataFont;
    }
    /**
     * @param dataFont セットする dataFont
     */
    public void setDataFont(Font dataFont) {
        this.dataFont = dataFont;
    }
    /**
     * @return dataGap
     */
    public int getDataGap() {
        return dataGap;
    }
    /**
     * @param dataGap セットする dataGap
     */
    public void setDataGap(int dataGap) {
        this.dataGap = dataGap;
    }
    /**
     * @return selectBackground
     */
    public Color getSelectBackground() {
        return selectBackground;
    }
    /**
     * @param selectBackground セットする selectBackground
     */
    public void setSelectBackground(Color selectBackground) {
        this.selectBackground = selectBackground;
    }
    /**
     * @return selectForeground
     */
    public Color getSelectForeground() {
        return selectForeground;
    }
    /**
     * @param selectForeground セットする selectForeground
     */
    public void setSelectForeground(Color selectForeground) {
        this.selectForeground = selectForeground;
    }
    /**
     * @return selectColorMode
     */
    public int getSelectColorMode() {
        return selectColorMode;
    }
    /**
     * @param selectColorMode セットする selectColorMode
     */
    public void setSelectColorMode(int selectColorMode) {
        this.selectColorMode = selectColorMode;
    }
    
    /**
     * Returns null for a null alarm, black for an unrecognised mode, and otherwise whatever the
     * chosen table gives. That is null when the alarm's key is not in the table. Example: in group
     * mode, an alarm whose group was passed to the constructor and never recolored gets black,
     * while an alarm whose group was never put in the table gets null.
     */
    public Color getFilterColor(AlarmData alarmData){
       if (null == alarmData){
           return null;
       }
       switch(selectColorMode){
       case ICanvasAlarmConstants.ALARM_COLOR_GROUP:
           return groupFilter.getColor(alarmData);           
       case ICanvasAlarmConstants.ALARM_COLOR_LEVEL:
           return levelFilter.getColor(alarmData);           
       case ICanvasAlarmConstants.ALARM_COLOR_TYPE:
           return typeFilter.getColor(alarmData);           
       case ICanvasAlarmConstants.ALARM_COLOR_STATE:
           return stateFilter.getColor(alarmData);
       // Only this branch is sure to give a non-null color; every case above can return null for
       // an unknown key.
       default:
           return Color.BLACK;
       }
        
    }
}
