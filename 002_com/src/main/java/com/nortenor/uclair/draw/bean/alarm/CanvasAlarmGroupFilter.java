/*
 * Maps alarm group names to display colors. The table is seeded with black for known groups,
 * recolored through addColor or replaced whole through setTable, and read by getColor for one
 * alarm at a time. checkSameFilter compares the table with another one to tell whether any colors
 * changed.
 */
package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.net.AlarmData;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class CanvasAlarmGroupFilter implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Hashtable rejects null keys and values. So addColor needs a non-null group and color, and
     * getColor needs an alarm whose group is non-null.
     */
    Hashtable<String, Color> table = null;

    /**
     * コンストラクタ
     * 
     */
    public CanvasAlarmGroupFilter(List<String> groupList) {
        super();
        table = new Hashtable<String, Color>();
        if (groupList != null){
            initGroupFilter(groupList);
        }
    }
    
    public CanvasAlarmGroupFilter() {
        super();
        table = new Hashtable<String, Color>();
    }

/**
     * @param table
     *            セットする Table.
     */
    public void setTable(Hashtable<String, Color> table) {
        this.table = table;
    }

    /**
     * @return Returns the Table.
     */
    public Hashtable<String, Color> getTable() {
        return table;
    }

    /**
     * A duplicate name in the list just maps the same key to black again.
     */
    private void initGroupFilter(List<String> groupList) {
        Iterator<String> ite;
        for (ite = groupList.iterator(); ite.hasNext();) {
            String group = ite.next();
            table.put(group, Color.BLACK);
        }
    }

    public void addColor(String group, Color color){
        table.put(group, color);
    }
    
    public Color getColor(AlarmData alarmData){
        return table.get(alarmData.getAlarmGroup());
    }
    /**
     * Returns true as soon as a key of this table maps to a different color in newTable, or to no
     * color at all. Keys found only in newTable are not checked, so an extra group there still
     * yields false.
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
