/*
 * Carries the settings used to format alarm text: a String-keyed table of CanvasAlarmDisplayInfo,
 * a String list, and a format string that getFormatString and setFormatString read and write.
 */
package com.nortenor.uclair.draw.bean.alarm;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

public class CanvasAlarmFormatFilter implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both collections start null and only their setters fill them, so readers must check for
     * null.
     */
    private Hashtable<String, CanvasAlarmDisplayInfo>       formatTable;
    private List<String> formatPrintList;
    /**
     * Defaults to entry 8 of ALARM_DISPLAY_TIMEPATTERNS, so that array needs at least nine entries
     * or constructing an instance throws.
     */
    private String displayFormat = ICanvasAlarmConstants.ALARM_DISPLAY_TIMEPATTERNS[8];
        
    /**
     * @return formatTable
     */
    public Hashtable<String, CanvasAlarmDisplayInfo> getFormatTable() {
        return formatTable;
    }
    /**
     * @param formatTable セットする formatTable
     */
    public void setFormatTable(Hashtable<String, CanvasAlarmDisplayInfo> formatTable) {
        this.formatTable = formatTable;
    }
    /**
     * @return formatPrintList
     */
    public List<String> getFormatPrintList() {
        return formatPrintList;
    }
    /**
     * @param formatPrintList セットする formatPrintList
     */
    public void setFormatPrintList(List<String> formatPrintList) {
        this.formatPrintList = formatPrintList;
    }
    /**
     * @return displayFormat
     */
    public String getFormatString() {
        return displayFormat;
    }
    /**
     * @param displayFormat セットする displayFormat
     */
    public void setFormatString(String displayFormat) {
        this.displayFormat = displayFormat;
    }
    
}
