/*
 * Swing table model that keeps alarms in an in-memory list and shows each one as a formatted arise
 * time and the alarm object itself. The add, remove, update and contains methods lock on the list
 * and find rows with equals. Add and remove fire a full data-changed event, but update does not,
 * so its caller must refresh the table.
 */
package test;

import com.nortenor.uclair.net.AlarmData;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TestAalrmModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	
	private List<AlarmData> alarmList = null;
	
	/**
	 * Column captions, indexed the same way as the columns in getValueAt.
	 */
	private String[] columns = {"AriseTime", "AlarmData"};
	
	/**
	 * Formats getAriseTime taken as epoch milliseconds, so 0 shows as the epoch in the default
	 * time zone.
	 */
	private SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public TestAalrmModel(){
		alarmList = new LinkedList<AlarmData>();
	}
	
	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public int getRowCount() {
		return alarmList.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		AlarmData data = alarmList.get(rowIndex);
		Object retObj = null;

		if(null == data)
			return retObj;


		// Any column index other than 0 or 1 yields null.
		switch(columnIndex) {
			case 0:
				retObj = format.format(new Date(data.getAriseTime()));
				break;
			case 1:
				retObj = data;
				break;
		}
		
		return retObj;
	}
	
	public int addAlarmData(AlarmData data, Color color){
		int iRet = -1;
		
		synchronized(alarmList) {
			if(null != alarmList) {
				// Appends at the end, so rows stay in arrival order.
				alarmList.add(data);
				fireTableDataChanged();
			}
		}
		
		return iRet;
	}
	
	public int removeAlarmData(AlarmData data){
		int iRet = -1;
		
		synchronized(alarmList) {
			if(null != alarmList) {
				for(int index = 0 ; index < alarmList.size() ; index++) {
					AlarmData curData = alarmList.get(index);
					
					if(curData.equals(data)) {
						alarmList.remove(index);
						System.out.println("TestAlarm alarmDataremoved - : " + data);
						iRet = index;
						// Stepping back after a removal revisits the slot the next element shifted
						// into, so every equal entry is removed and iRet ends as the index of the
						// last removal.
						index--;
						
						fireTableDataChanged();
					}
				}
			}
		}
		
		return iRet;
	}
	
	public int updateAlarmData(AlarmData data, Color color){
		int iRet = -1;
		
		synchronized(alarmList) {
			if(null != alarmList) {
				// Replaces each equal entry in place and fires no table event.
				for(int index = 0 ; index < alarmList.size() ; index++) {
					AlarmData curData = alarmList.get(index);
					
					if(curData.equals(data)) {
						alarmList.set(index, data);
						System.out.println("TestAlarm updated - : " + data);
						iRet = index;
					}
				}
			}
		}
		
		return iRet;
	}
	
	/**
	 * Linear scan by equals, so each call costs time proportional to the row count.
	 */
	public boolean containsAlarmData(AlarmData data){
		synchronized(alarmList) {
			for(int index = 0 ; index < alarmList.size() ; index++) {
				AlarmData curData = alarmList.get(index);
				
				if(curData.equals(data)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public String getColumnName(int column) {
		return this.columns[column];
	}
	
	
}
