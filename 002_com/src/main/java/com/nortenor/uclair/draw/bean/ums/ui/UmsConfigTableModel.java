/*
 * Adapts a list of UmsConfig records to a seven-column Swing table. getValueAt turns the alarm
 * level, alarm type and transfer type codes into display text. getRealValue returns the raw codes
 * for the same cells. The list is replaced as a whole through setConfigList, which fires a full
 * data-change event so attached tables repaint. Rows at or past the end, and unknown columns,
 * yield null rather than throwing.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import com.nortenor.uclair.draw.bean.ums.UmsConfig;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class UmsConfigTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_ON =			0x00000001;
	public static final int TYPE_OFF =			0x00000002;
	public static final int TYPE_TRIGGER_OFF =	0x00000004;
	public static final int TYPE_TRIGGER_ON =	0x00000008;
	public static final int TYPE_TOGGLE =		0x00000010;
	/**
	 * The OR of the five digital bits above: 0x01|0x02|0x04|0x08|0x10 = 0x1f. getAlarmTypeName
	 * matches it only as an exact code, not as a mask.
	 */
	public static final int TYPE_DIGITAL =		0x0000001f;
	public static final int TYPE_LO =			0x00000020;
	public static final int TYPE_HI =			0x00000040;
	public static final int TYPE_LOLO =			0x00000080;
	public static final int TYPE_HIHI =			0x00000100;
	/**
	 * The four boundary bits together: 0x20|0x40|0x80|0x100 = 0x1E0.
	 */
	public static final int TYPE_BOUNDARY =		0x000001E0;
	public static final int TYPE_DEVIATION =	0x00000400;
	public static final int TYPE_RATEOFCHANGE =	0x00000800;
	/**
	 * 0x1E0|0x400|0x800 = 0xDE0, which is the boundary, deviation and rate-of-change bits
	 * combined.
	 */
	public static final int TYPE_ANALOG =		0x00000DE0;
	
	public static final String TYPE_ON_STR =			"On";
	public static final String TYPE_OFF_STR =			"Off";
	public static final String TYPE_TRIGGER_OFF_STR =	"On->Off";
	public static final String TYPE_TRIGGER_ON_STR =	"Off->On";
	public static final String TYPE_TOGGLE_STR =		"On<->Off";
	public static final String TYPE_DIGITAL_STR =		"DigitalAlarm";
	public static final String TYPE_LO_STR =			"Lo";
	public static final String TYPE_HI_STR =			"Hi";
	public static final String TYPE_LOLO_STR =			"LoLo";
	public static final String TYPE_HIHI_STR =			"HiHi";
	public static final String TYPE_BOUNDARY_STR =		"BoundaryAlarm";
	public static final String TYPE_DEVIATION_STR =		"Deviation";
	public static final String TYPE_RATEOFCHANGE_STR =	"RateOfChange";
	public static final String TYPE_ANALOG_STR =		"AnalogAlarm";
	
	/**
	 * Indexed directly by the alarm level in getValueAt, so levels must lie in 0..10.
	 */
	public static final String[] LEVEL_NAMES = { "시스템", "1등급", "2등급", "3등급", "4등급", "5등급", "6등급", "7등급", "8등급", "9등급", "10등급" };
	private String[] columnName = { "태그 ID", "경보 메시지", "경보 그룹", "경보 등급", "경보 형식", "SMS 대상 여부", "Email 대상 여부" };

	/**
	 * Index 0 is shown when a row is not a target of that transfer channel, index 1 when it is.
	 */
	private String[] TRANSFER_TYPE_NAME = { "비대상", "대상" };

	private List<UmsConfig> configList = null;
	
	public UmsConfigTableModel() {
		
		 configList = new ArrayList<UmsConfig>();
	}
	
	/**
	 * Keeps the caller's list itself. Later changes to that list only appear after another
	 * data-change event.
	 */
	public void setConfigList(List<UmsConfig> configList) {
		
		this.configList = configList;
		
		fireTableDataChanged();
	}
	
	@Override
	public int getColumnCount()	{	
		return columnName.length;
	}
	
	@Override
	public String getColumnName(int column) {
		return columnName[column];
	}
	
	@Override
	public int getRowCount()
	{
		// Guards against a null list passed to setConfigList, so the table shows no rows instead
		// of failing.
		return null == configList ? 0 : configList.size();
	}
	
	@Override
	public Object getValueAt(int row, int column) {
		
		// Only the upper bound is checked. A row at or beyond the count falls through to return
		// null.
		if(getRowCount() > row) {
			
			UmsConfig config = configList.get(row);
			
			// transfer type: 1 = SMS, 2 = Email, 3 = both
			switch(column) {
			
				case 0 : return config.getTagId();
				case 1 : return config.getAlarmMsg();
				case 2 : return config.getAlarmGroup();
				case 3 : return LEVEL_NAMES[config.getAlarmLevel()];
				case 4 : return getAlarmTypeName(config.getAlarmType());
				case 5 :
					
					// For example, transfer type 3 gives the target label here and in column 6,
					// type 1 only here, and type 2 only in column 6.
					switch(config.getTransferType()) {
					
						case 1 :
						case 3 : {
						
							return TRANSFER_TYPE_NAME[1];
						}
						
						default : return TRANSFER_TYPE_NAME[0];
					}
					
				case 6 : 
					
					switch(config.getTransferType()) {
						
						case 2 :
						case 3 : {
							
							return TRANSFER_TYPE_NAME[1];
						}
						
						default : return TRANSFER_TYPE_NAME[0];
					}
			}
		}
		
		return null;
	}
	
	public List<UmsConfig> getConfigList() {
		
		return configList;
	}
	
	/**
	 * Matches exact codes only. A combined pattern other than the two group constants, such as
	 * 0x03, returns null.
	 */
	private String getAlarmTypeName(int alarmType) {
		
		switch(alarmType) {
		
			case TYPE_ON : return TYPE_ON_STR;
			case TYPE_OFF : return TYPE_OFF_STR;
			case TYPE_TRIGGER_OFF : return TYPE_TRIGGER_OFF_STR;
			case TYPE_TRIGGER_ON: return TYPE_TRIGGER_ON_STR;
			case TYPE_TOGGLE: return TYPE_TOGGLE_STR;
			case TYPE_DIGITAL: return TYPE_DIGITAL_STR;
			case TYPE_LO: return TYPE_LO_STR;
			case TYPE_HI: return TYPE_HI_STR;
			case TYPE_LOLO: return TYPE_LOLO_STR;
			case TYPE_HIHI: return TYPE_HIHI_STR;
			case TYPE_BOUNDARY: return TYPE_BOUNDARY_STR;
			case TYPE_DEVIATION: return TYPE_DEVIATION_STR;
			case TYPE_RATEOFCHANGE: return TYPE_RATEOFCHANGE_STR;
			case TYPE_ANALOG: return TYPE_ANALOG_STR;
		}
		
		return null;
	}
	
	/**
	 * Returns the undecoded values for the same columns. Columns 5 and 6 both yield the whole
	 * transfer type, so callers must split SMS from Email themselves.
	 */
	public Object getRealValue(int row, int column) {
		
		if(getRowCount() > row) {
			
			UmsConfig config = configList.get(row);
			
			switch(column) {
			
				case 0 : return config.getTagId();
				case 1 : return config.getAlarmMsg();
				case 2 : return config.getAlarmGroup();
				case 3 : return config.getAlarmLevel();
				case 4 : return config.getAlarmType();
				case 5 : 
				case 6 : return config.getTransferType();
			}
		}
		
		return null;
	}
}
