/*
 * Maps alarm state names to display colors. Every name in ALARM_COLOR_STATENAMES starts black.
 * getColor turns an alarm's numeric state into one of the first three names before the lookup, so
 * that array needs at least three entries.
 */
package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.net.AlarmData;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class CanvasAlarmStateFilter implements Serializable{

    private static final long serialVersionUID = 1L;
    Hashtable<String, Color> table = null; 
    /**
     * コンストラクタ
     *
     */
    public CanvasAlarmStateFilter() {
        super();
        table = new Hashtable<String,Color>();
        initStateFilter();
    }
    /**
     * @param table セットする Table.
     */
    public void setTable(Hashtable<String,Color> table) {
        this.table = table;
    }
    /**
     * @return Returns the Table.
     */
    public Hashtable<String,Color> getTable() {
        return table;
    }
    private void initStateFilter(){
       for (String stateStr:ICanvasAlarmConstants.ALARM_COLOR_STATENAMES){
          table.put(stateStr, Color.BLACK);
       }
    }
    public void addColor(String state, Color color){
        table.put(state, color);
    }
    
    public Color getColor(AlarmData alarmData){
        // State codes map as follows: 1 to name 2, both 2 and 6 to name 0, and 5 to name 1. Code 0
        // and every other code give null, so in state mode such alarms get no color. Example:
        // state 6 reads the same entry as state 2, so recoloring one recolors both.
        switch(alarmData.getAlarmState()){
        case 1:
            return table.get(ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[2]);
        case 2:
            return table.get(ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[0]);
        case 5:
            return table.get(ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[1]);
        case 6:
            return table.get(ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[0]);
        case 0:
        default:
            return null;
        }
    }
    /**
     * Returns true when some key here has a different or missing color in newTable. Keys that
     * exist only in newTable are ignored, so adding a state name there does not count as a change.
     */
    public boolean checkSameFilter(Hashtable<String, Color> newTable){
        Enumeration<String> enumm = table.keys();
        while (enumm.hasMoreElements()){
            String key = enumm.nextElement();
            Color oldColor= table.get(key);
            Color newColor= newTable.get(key);
            if (!oldColor.equals(newColor)){
                return true;
            }
        }
        return false;
     }

}
