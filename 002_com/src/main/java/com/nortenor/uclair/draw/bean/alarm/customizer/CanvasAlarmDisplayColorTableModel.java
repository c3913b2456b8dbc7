/*
 * Shows one colour table of an alarm filter as a two-column Swing table model, with the row name
 * in column 0 and an editable Color in column 1. setFilter copies a filter's group, type, state
 * and level colour tables into a filter this model owns, and setMode picks which of those four
 * tables the rows show. Both calls rebuild stringKeyVector, which fixes the row order, and then
 * fire a data-changed event. Cell reads and edits look up the selected table on each call, so
 * colour edits land in the owned filter that getFilter returns.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmFilter;
import com.nortenor.uclair.draw.bean.alarm.ICanvasAlarmConstants;

import java.awt.Color;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CanvasAlarmDisplayColorTableModel extends AbstractTableModel {

	private String[] header = {"경보 이름","문자색"};
	/**
	 * Row order for the current mode: row i shows stringKeyVector[i]. It stays null until setMode
	 * or setFilter first runs.
	 */
	private Vector<String> stringKeyVector = null;
	// 0: group, 1: level, 2: type, 3: state
	private int mode = 0;
	private CanvasAlarmFilter filter = null;
	
	/**
	 * Orders keys by toString() ignoring case, so "alpha" sorts before "Beta". equals returns
	 * false for any object, which the Comparator contract allows.
	 */
	private Comparator tableSorter = new Comparator() {
		
		public int compare(Object a, Object b) {
			return a.toString().compareToIgnoreCase(b.toString());
		}
		
		public boolean equals(Object obj) {
			return false;
		}
	};
	
	public int getColumnCount() {
		return header.length;
	}
	

	public int getRowCount() {
		// The row count comes from the selected table's size, not from stringKeyVector, so in
		// modes 1 and 2 the two can differ. A row past the vector's end is caught in getValueAt
		// and shows null. With no filter, or a mode outside 0 to 3, the count is 0.
		int size = 0;
		if(filter != null) {
			switch(mode) {
			case 0:
				size = filter.getGroupFilter().getTable().size();
				break;
			case 1:
				size = filter.getLevelFilter().getTable().size();
				break;
			case 2:
				size = filter.getTypeFilter().getTable().size();
				break;
			case 3:
				size = filter.getStateFilter().getTable().size();
				break;
			}
		}
		return size;
	}
	
	@SuppressWarnings("unchecked")
	private Hashtable<String,Color> getSelectTable() {
		// Returns null when no filter is set or the mode is outside 0 to 3.
		Hashtable<String,Color> table = null;
		if (filter != null) {
			switch(mode) {
			case 0:
				table = filter.getGroupFilter().getTable();
				break;
			case 1:
				table = filter.getLevelFilter().getTable();
				break;
			case 2:
				table = filter.getTypeFilter().getTable();
				break;
			case 3:
				table = filter.getStateFilter().getTable();
				break;
			}
		}
		return table;
	}
	
	@SuppressWarnings("unchecked")
	private void setKeyIndex()
	{
		if(stringKeyVector == null) {
			stringKeyVector = new Vector<String>();
		} else {
			stringKeyVector.removeAllElements();
		}
		
		// Level mode starts at index 1 and so skips LEVEL_NAMES[0]. Level and type modes take
		// names from constants in their declared order, even when no filter is set.
		if (mode == 1) {
			for(int i=1; i<IAlarmConstants.LEVEL_NAMES.length; i++) {
				stringKeyVector.addElement(IAlarmConstants.LEVEL_NAMES[i]);
			}
		} else if(mode == 2) {
			for(String str : ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES) {
				stringKeyVector.addElement(str);
			}
		} else {
			// Group, state and any other mode use the selected table's own keys, sorted
			// case-insensitively because Hashtable key order is not stable.
			Hashtable<String,Color> table = getSelectTable();
			if(table != null) {					
				Enumeration<String> keys = table.keys();
				while(keys.hasMoreElements())
					stringKeyVector.addElement(keys.nextElement());			
				Collections.sort(stringKeyVector,tableSorter);
			}
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		Hashtable<String,Color> table = getSelectTable();
		if(stringKeyVector != null) {
			try {
			switch(columnIndex) {
				case 0:
					value = stringKeyVector.get(rowIndex);
					break;
				case 1:
					// Returns null when the key has no colour, and the exception path also returns
					// null when no table is selected.
					value = table.get(stringKeyVector.get(rowIndex));
					break;
				}
			} catch(Exception ex) {
				System.out.println(ex.getMessage());
			}
		}
		return value;
	}
	
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		Hashtable<String,Color> table = getSelectTable();
		if(stringKeyVector != null) {
			try {
				switch(columnIndex) {
				case 1:
					// Writes straight into the owned filter's table. A value that is not a Color
					// fails the cast, and the exception is only printed.
					table.put(stringKeyVector.get(rowIndex),(Color)value);
					break;
				}
			} catch(Exception ex) {
				System.out.println(ex.getMessage());
			}
		}
	}
	
	public boolean isCellEditable(int rowIndex,int columnIndex)
	{
		if(columnIndex == 1)
			return true;
		else
			return false;
	}
	
	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case 1:
			return Color.class;
		default:
			return Object.class;
		}
	}

	public String getColumnName(int columnIndex)
	{
		return header[columnIndex];
	}
	
	public void setMode(int mode) {
		this.mode = mode;
		setKeyIndex();
		this.fireTableDataChanged();
	}
	
	public int getMode()
	{
		return mode;
	}
	
	public void setFilter(CanvasAlarmFilter filter, List<String> linkGroupList) {
		// The owned filter is made from linkGroupList only on the first call. Later calls reuse it
		// and feed more key/colour pairs into it through addColor.
		if (this.filter == null) {
			this.filter = new CanvasAlarmFilter(linkGroupList);
		}
		this.setGroupFilter(filter.getGroupFilter().getTable());
		this.setTypeFilter(filter.getTypeFilter().getTable());
		this.setStateFilter(filter.getStateFilter().getTable());
		this.setLevelFilter(filter.getLevelFilter().getTable());
		setKeyIndex();
		this.fireTableDataChanged();
	}
	
	
	private void setGroupFilter(Hashtable<String, Color> table) {
		Enumeration<String> keys = table.keys();
		while(keys.hasMoreElements()) {
			String key = keys.nextElement();
			filter.getGroupFilter().addColor(key, table.get(key));
		}
	}
	
	private void setTypeFilter(Hashtable<String, Color> table) {
		Enumeration<String> keys = table.keys();
		while(keys.hasMoreElements()) {
			String key = keys.nextElement();
			filter.getTypeFilter().addColor(key, table.get(key));
		}
	}
	
	private void setStateFilter(Hashtable<String, Color> table) {
		Enumeration<String> keys = table.keys();
		while(keys.hasMoreElements()) {
			String key = keys.nextElement();
			filter.getStateFilter().addColor(key, table.get(key));
		}
	}
	
	private void setLevelFilter(Hashtable<String, Color> table) {
		Enumeration<String> keys = table.keys();
		while(keys.hasMoreElements()) {
			String key = keys.nextElement();
			filter.getLevelFilter().addColor(key, table.get(key));
		}
	}
	
	public CanvasAlarmFilter getFilter() {
		return filter;
	}

}
