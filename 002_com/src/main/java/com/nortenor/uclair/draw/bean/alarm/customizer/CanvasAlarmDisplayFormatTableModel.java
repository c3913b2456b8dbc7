/*
 * Backs the format table, with one row per name in ALARM_DISPLAY_TABLELIST, looked up by that name
 * in a Hashtable of CanvasAlarmDisplayInfo. Columns show a select flag, the display name and a
 * width. Editing the flag keeps a shared DefaultListModel in step by adding or removing the
 * display name. setTable fills the Hashtable either with defaults or with copies from a filter,
 * and checkFormatFilter compares it with a stored table.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmDisplayInfo;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmFormatFilter;
import com.nortenor.uclair.draw.bean.alarm.ICanvasAlarmConstants;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.table.AbstractTableModel;

public class CanvasAlarmDisplayFormatTableModel extends AbstractTableModel {

	@SuppressWarnings("unchecked")
	private Hashtable<String,CanvasAlarmDisplayInfo> table = null;
	private DefaultListModel printListModel = null;
	
	@SuppressWarnings("unchecked")
	public CanvasAlarmDisplayFormatTableModel() 
	{
		table = new Hashtable();
		createTable();
	}
	
	@SuppressWarnings("unchecked")
	public CanvasAlarmDisplayFormatTableModel(DefaultListModel list) 
	{
		this.printListModel = list;
	}
	
	
	private void initPrintList()
	{
		CanvasAlarmDisplayInfo data = null;
		// Rebuilds the list from scratch in ALARM_DISPLAY_TABLELIST order, keeping only the rows
		// that are selected.
		printListModel.clear();
		for(int i=0; i<ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST.length; i++) {
			data = table.get(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[i]);
			if(data.isSelect() == true) {
				printListModel.addElement(data.getDisplayName());
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void createTable() 
	{	
		for(int i=0; i<ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST.length; i++) {
			CanvasAlarmDisplayInfo data = new CanvasAlarmDisplayInfo();
			data.setDisplayList(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[i]);
			table.put(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[i], data);
		}
	}
	
	public int getColumnCount() 
	{
		return ICanvasAlarmConstants.ALARM_DISPLAY_TABLECOLUMN_LIST.length;
	}

	public int getRowCount()
	{
		return ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST.length;
	}
	
	@SuppressWarnings("unchecked")
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		if(table != null) {
			// The row index picks a key from ALARM_DISPLAY_TABLELIST. A key missing from the table
			// leaves the whole row null.
			CanvasAlarmDisplayInfo data = table.get(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[rowIndex]);
			if(data != null) {
				try {					
					switch(columnIndex) {
					case 0:
						return Boolean.valueOf(data.isSelect());
					case 1:
						return data.getDisplayName();
					case 2:
						return Integer.valueOf(data.getWidth());
					default:
						break;
					}
				} catch(Exception ex) {
					System.out.println(ex.getMessage());
				}
				
			}
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		if(table != null) {
			CanvasAlarmDisplayInfo data = table.get(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[rowIndex]);
			if(data != null) {
				try {
					
					switch (columnIndex) {
					case 0:
						data.setSelect((Boolean)value);
						break;
					case 1:
						data.setDisplayList(value.toString());
						break;
					case 2:
						// Parses value.toString(), so either a String or an Integer from the
						// spinner editor gives the same width.
						data.setWidth(Integer.valueOf(value.toString()));
					default:
						break;
					}
					// Syncs the shared list after each edit: a newly selected name is appended at
					// the end, and a deselected name is removed. An edit that changes neither
					// leaves the order alone.
					boolean listed = printListModel.contains(data.getDisplayName());
					if(data.isSelect() == true) {
						if(listed == false) {
							printListModel.addElement(data.getDisplayName());
						}
					} else if (listed == true) {
						printListModel.removeElement(data.getDisplayName());
					}
				} catch(Exception ex) {
					System.out.println(ex.getMessage());
				}
			}
		}
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if(columnIndex == 2 || columnIndex == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case 0:
			// A Boolean class makes JTable draw column 0 as a checkbox.
			return Boolean.class;
		default:
			return Object.class;
		}
	}

	public String getColumnName(int columnIndex)
	{
		return ICanvasAlarmConstants.ALARM_DISPLAY_TABLECOLUMN_LIST[columnIndex];
	}
	
	@SuppressWarnings("unchecked")
	public Hashtable<String,CanvasAlarmDisplayInfo> getTable() 
	{
		// Returns the live table, so callers that keep it see later edits.
		return table;
	}
	
	@SuppressWarnings("unchecked")
	public void setTable(CanvasAlarmFormatFilter argument) 
	{
		table = new Hashtable();
		// Only the default branch rebuilds the print list. With a stored table, the caller loads
		// the order separately.
		if(argument.getFormatTable() == null) {
			createTable();
			initPrintList();
		} else {
			setFormatFilter(argument.getFormatTable());
		}
		this.fireTableDataChanged();
	}
	
	@SuppressWarnings("unchecked")
	private void setFormatFilter(Hashtable<String, CanvasAlarmDisplayInfo> dataTable) {
		Enumeration<String> keys = dataTable.keys();
		
		while(keys.hasMoreElements()) {
			String key = keys.nextElement();
			// Copies the name, selection and width into new objects, so edits in the table do not
			// change the filter's own entries.
			CanvasAlarmDisplayInfo data = new CanvasAlarmDisplayInfo();
			String argument = dataTable.get(key).getDisplayName();
			boolean selected = dataTable.get(key).isSelect();
			int width = dataTable.get(key).getWidth();
			data.setDisplayList(argument);
			data.setSelect(selected);
			data.setWidth(width);
			
			table.put(key, data);
		}
	}
	
	@SuppressWarnings("unchecked")
	public boolean checkFormatFilter(Hashtable<String,CanvasAlarmDisplayInfo> argument)
	{
		boolean dataChange = false;
		if(argument == null) {
			dataChange = true;
		} else {
			// Walks only the argument's keys and compares selection and width, not display names.
			// The first difference ends the loop and returns true.
			Enumeration<String> keys = argument.keys();
			while(keys.hasMoreElements()) {
				String key = keys.nextElement();
				if(table.get(key).isSelect() != argument.get(key).isSelect()) {
					dataChange = true;
					break;
				}
				
				if(table.get(key).getWidth() != argument.get(key).getWidth()) {
					dataChange = true;
					break;
				}
			}
		}
		return dataChange;
	}
}
