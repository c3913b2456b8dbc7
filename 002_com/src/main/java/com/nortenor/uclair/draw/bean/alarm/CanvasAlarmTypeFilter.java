/*
 * Keeps one color per alarm type label, all black at first, and picks an alarm's color by mapping
 * its AlarmData type code to a label. checkSameFilter compares this map with another to tell
 * whether any color differs.
 */
package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.net.AlarmData;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * 
 * ========================================
 * 알람 타입 필터 저장  
 * ========================================
 */
public class CanvasAlarmTypeFilter implements Serializable {

	private static final long serialVersionUID = 1L;
	/** <알림종류, 컬러> alarm color table. */
	private Hashtable<String, Color> table = null;

	public CanvasAlarmTypeFilter() {
		table = new Hashtable<String, Color>();

		initTypeFilter();
	}

	/**
	 * @param table
	 *            the table to set
	 */
	public void setTable(Hashtable<String, Color> table) {
		this.table = table;
	}

	/**
	 * @return the table
	 */
	public Hashtable<String, Color> getTable() {
		return table;
	}

	/**
	 * 알람 타입 색상 테이블 초기화
	 */
	private void initTypeFilter() {
		for (int i = 0; i < ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES.length; i++) {
			table.put(ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[i], Color.BLACK);
		}
	}

	public void addColor(String key, Color value) {
		table.put(key, value);
	}

	/**
	 * Codes 1 to 16 share the digital label; 32, 64, 128 and 256 map to indices 3, 2, 4 and 1;
	 * 1024, 2048 and other codes give null, which CanvasAlarmTableModel's add and update methods
	 * replace with black.
	 */
	public Color getColor(AlarmData data) {
		switch (data.getAlarmType()) {
		case 1:
		case 2:
		case 4:
		case 8:
		case 16:
			return table.get(ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[0]);
		case 32:
			return table.get(ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[3]);
		case 64:
			return table.get(ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[2]);
		case 128:
			return table.get(ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[4]);
		case 256:
			return table.get(ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[1]);
		case 1024:
		case 2048:
			return null;
		default:
			return null;
		}
	}

	/**
	 * Returns true as soon as a key of this table has a different or missing color in
	 * compareTable, and false when all match; keys found only in compareTable are not checked, and
	 * a null compareTable throws NullPointerException.
	 */
	public boolean checkSameFilter(Hashtable<String, Color> compareTable) {
		Enumeration<String> keys = this.table.keys();
		String key;
		Color thisColor;
		Color compareColor;

		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			thisColor = this.table.get(key);
			compareColor = compareTable.get(key);

			if (!thisColor.equals(compareColor))
				return true;
		}
		return false;
	}

}
