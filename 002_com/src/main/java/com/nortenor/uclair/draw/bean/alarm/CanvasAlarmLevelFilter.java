/*
 * Maps alarm level names to display colors. The keys are entries of IAlarmConstants.LEVEL_NAMES,
 * and each alarm is looked up by its numeric level.
 */
package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.net.AlarmData;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class CanvasAlarmLevelFilter implements Serializable{

    private static final long serialVersionUID = 1L;
    Hashtable<String, Color> table = null; 
    /**
     * コンストラクタ
     *
     */
    public CanvasAlarmLevelFilter() {
        super();
        table = new Hashtable<String,Color>();
        initLevelFilter();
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
    private void initLevelFilter(){
        // Starts at index 1, so LEVEL_NAMES[0] gets no default. An alarm of level 0 gets null from
        // getColor unless addColor has set that name.
        for (int i = 1; i < IAlarmConstants.LEVEL_NAMES.length ; i++){
            table.put(IAlarmConstants.LEVEL_NAMES[i], Color.BLACK);
        }
    }
    public void addColor(String level, Color color){
        table.put(level, color);
    }
    
    public Color getColor(AlarmData alarmData){
        // The level is used directly as an array index. A level below 0, or equal to or above
        // LEVEL_NAMES.length, throws ArrayIndexOutOfBoundsException.
        return table.get(IAlarmConstants.LEVEL_NAMES[alarmData.getAlarmLevel()]);
    }
    /**
     * Returns true when some existing key has a different color in newTable or is missing from it.
     * Keys that exist only in newTable are ignored.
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
