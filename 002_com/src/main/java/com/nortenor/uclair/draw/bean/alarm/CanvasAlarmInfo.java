package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.alarm.filter.AlarmGroupFilter;
import com.nortenor.uclair.alarm.filter.AlarmLevelFilter;
import com.nortenor.uclair.alarm.filter.AlarmStateFilter;
import com.nortenor.uclair.alarm.filter.AlarmTypeFilter;
import com.nortenor.uclair.net.AlarmData;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * タイトル : CanvasAlarmInfo説明 : ALMInfo定義処理
 * </p>
 */

public class CanvasAlarmInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Numeric settings are stored as given, with no range checks. bufferSize defaults to 100.
     * sortMethod, displayMethod, filterDirection and alarmDirection hold codes that this class
     * only stores and returns.
     */
    private int                       bufferSize = ICanvasAlarmConstants.ALARM_ETC_DEFAULT_BUFFERSIZE;
    private int                       sortMethod = ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTDOWN;
    private int                       displayMethod = ICanvasAlarmConstants.ALARM_ETC_DISPLAY_SUMMARY;
    private int                       filterDirection = ICanvasAlarmConstants.ALARM_ETC_DOWNFILTER;
    private int                       alarmDirection = ICanvasAlarmConstants.ALARM_ETC_LEFTALARM;
    /**
     * Both sizes start at 22 by 28. The Dimension objects are shared, not copied, so changing what
     * a getter returns changes this object's setting.
     */
    private Dimension                 filterSize = new Dimension(22, 28);
    private Dimension                 filterComboSize = new Dimension(22,28);
    private boolean                   showAlarm = true;
    private boolean                   showFilter = true;
    /**
     * colorFilter supplies display colors. The four filters after it are a separate set from the
     * alarm filter package. All five start null; CanvasAlarm lets every alarm pass an unset state,
     * type or level filter, and draws its rows black without a color filter.
     */
    private CanvasAlarmFilter        colorFilter = null;
    private AlarmStateFilter       stateFilter = null;
    private AlarmLevelFilter       levelFilter = null;
    private AlarmGroupFilter       groupFilter = null;
    private AlarmTypeFilter        typeFilter = null;
    private CanvasAlarmHeaderFilter  headerFilter = null;
    private CanvasAlarmFormatFilter  formatFilter = null;
    private List<String> filterGroupList;
    private boolean                   aboveAll = true;
    private boolean                   stopAllowedAckRun = true;
    private int                       width  = 600;
    private int                       height = 400;
      
    /**
     * @return Returns the typeFilter.
     */
    public AlarmTypeFilter getTypeFilter() {
        return typeFilter;
    }
    /**
     * @param typeFilter
     *            セットする typeFilter.
     */
    public void setTypeFilter(AlarmTypeFilter typeFilter) {
        this.typeFilter = typeFilter;
    }
    
    
    /**
     * @return Returns the bufferSize.
     */
    public int getBufferSize() {
        return bufferSize;
    }
    /**
     * @param bufferSize
     *            セットする bufferSize.
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }
    /**
     * @return Returns the sortMethod.
     */
    public int getSortMethod() {
        return sortMethod;
    }
    /**
     * @param sortMethod
     *            セットする sortMethod.
     */
    public void setSortMethod(int sortMethod) {
        this.sortMethod = sortMethod;
    }
    /**
     * @return Returns the displayMethod.
     */
    public int getDisplayMethod() {
        return displayMethod;
    }
    /**
     * @param displayMethod
     *            セットする displayMethod.
     */
    public void setDisplayMethod(int displayMethod) {
        this.displayMethod = displayMethod;
    }
    /**
     * @return Returns the showAlarm.
     */
    public boolean isShowAlarm() {
        return showAlarm;
    }
    /**
     * @param showAlarm
     *            セットする showAlarm.
     */
    public void setShowAlarm(boolean showAlarm) {
        this.showAlarm = showAlarm;
    }
    
    /**
     * @return Returns the showFilter.
     */
    public boolean isShowFilter() {
        return showFilter;
    }
    /**
     * @param showFilter
     *            セットする showFilter.
     */
    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }
    
    
    /**
     * @return Returns the colorFilter.
     */
    public CanvasAlarmFilter getColorFilter() {
        return colorFilter;
    }

    /**
     * @param colorFilter
     *            セットする colorFilter.
     */
    public void setColorFilter(CanvasAlarmFilter colorFilter) {
        this.colorFilter = colorFilter;
    }
    /**
     * @return Returns the stateFilter.
     */
    public AlarmStateFilter getStateFilter() {
        return stateFilter;
    }

    /**
     * @param stateFilter
     *            セットする stateFilter.
     */
    public void setStateFilter(AlarmStateFilter stateFilter) {
        this.stateFilter = stateFilter;
    }
    /**
     * @return Returns the levelFilter.
     */
    public AlarmLevelFilter getLevelFilter() {
        return levelFilter;
    }

    /**
     * @param levelFilter
     *            セットする levelFilter.
     */
  
        public void setLevelFilter(AlarmLevelFilter levelFilter) {
        this.levelFilter = levelFilter;
    }
    /**
     * @return Returns the groupFilter.
     */
    public AlarmGroupFilter getGroupFilter() {
        return groupFilter;
    }

    /**
     * @param groupFilter
     *            セットする groupFilter.
     */
    public void setGroupFilter(AlarmGroupFilter groupFilter) {
        this.groupFilter = groupFilter;
    }
    /**
     * @return Returns the formatFilter.
     */
    public CanvasAlarmFormatFilter getFormatFilter() {
        return formatFilter;
    }
    /**
     * @param formatFilter
     *            セットする formatFilter.
     */
    public void setFormatFilter(CanvasAlarmFormatFilter formatFilter) {
        this.formatFilter = formatFilter;
    }    
    /**
     * @return Returns the headerFilter.
     */
    public CanvasAlarmHeaderFilter getHeaderFilter() {
        return headerFilter;
    }
    /**
     * @param headerFilter
     *            セットする headerFilter.
     */
    public void setHeaderFilter(CanvasAlarmHeaderFilter headerFilter) {
        this.headerFilter = headerFilter;
    }
    /**
     * The list is kept, not copied, so later changes to the list passed in change what
     * isGroupFilterPass accepts.
     */
    public void setFilterGroupList(List<String> filterGroupList){
        this.filterGroupList = filterGroupList;
    }
    
    public List<String> getFilterGroupList() {
        return filterGroupList;
    }
    /**
     * @return Returns the aboveAll.
     */
    public boolean isAboveAll() {
        return aboveAll;
    }
    /**
     * @param aboveAll
     *            セットする aboveAll.
     */
    public void setAboveAll(boolean aboveAll) {
        this.aboveAll = aboveAll;
    }
    /**
     * @return Returns the stopAllowedAckRun.
     */
    public boolean isStopAllowedAckRun() {
        return stopAllowedAckRun;
    }
    /**
     * @param stopAllowedAckRun
     *            セットする stopAllowedAckRun.
     */
    public void setStopAllowedAckRun(boolean stopAllowedAckRun) {
        this.stopAllowedAckRun = stopAllowedAckRun;
    }
    /**
     * @return width
     */
    public int getWidth() {
        return width;
    }
    /**
     * @param width セットする width
     */
    public void setWidth(int width) {
        this.width = width;
    }
    /**
     * @return height
     */
    public int getHeight() {
        return height;
    }
    /**
     * @param height セットする height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * @return filterDirection
     */
    public int getFilterDirection() {
        return filterDirection;
    }

    /**
     * @param filterDirection セットする filterDirection
     */
    public void setFilterDirection(int filterDirection) {
        this.filterDirection = filterDirection;
    }
    
    /**
     * @return alarmDirection
     */
    public int getAlarmDirection() {
        return alarmDirection;
    }
    /**
     * @param alarmDirection セットする alarmDirection
     */
    public void setAlarmDirection(int alarmDirection) {
        this.alarmDirection = alarmDirection;
    }
    /**
     * @return filterSize
     */
    public Dimension getFilterSize() {
        return filterSize;
    }
    /**
     * @param filterSize セットする filterSize
     */
    public void setFilterSize(Dimension filterSize) {
        this.filterSize = filterSize;
    }
    
    /**
     * @return filterComboSize
     */
    public Dimension getFilterComboSize() {
        return filterComboSize;
    }
    /**
     * @param filterComboSize セットする filterComboSize
     */
    public void setFilterComboSize(Dimension filterComboSize) {
        this.filterComboSize = filterComboSize;
    }
    /**
     * Passes an alarm only when its group exactly equals an entry in filterGroupList, using
     * case-sensitive String.equals. The alarm's group must not be null.
     */
    public boolean isGroupFilterPass(AlarmData alarmData){
        // A missing or empty list lets nothing pass, rather than everything.
        if (filterGroupList == null || filterGroupList.size() == 0){
            return false;
        }
        Iterator<String> ite;
        for (ite = filterGroupList.iterator(); ite.hasNext();) {
            String group = ite.next();
            // The first match ends the search, so duplicate entries in the list change nothing.
            if (alarmData.getAlarmGroup().equals(group)){
                return true;
            }
        }
        return false;
    }
    
}
