/*
 * Every method of the alarm table, table and drawing contracts returns a fixed value and keeps no
 * state, so successive calls give the same answers whatever was set before.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IAlarmTable;
import com.nortenor.uclair.net.AlarmData;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm table that does nothing: getters return null, false, zero or -1 for no selection, and no alarm is ever
 * acknowledged.
 */
public class AlarmTableMockup implements IAlarmTable {

	/**
	 * Colour getters return null, so a caller that paints with the result must check it first.
	 */
	@Override
	public Color getBackground() {
		return null;
	}

	@Override
	public Color getForeground() {
		return null;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	/**
	 * Reports hidden and disabled regardless of setVisible or setEnabled, because those setters
	 * store nothing.
	 */
	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setBackground(Color bgColor) {
	}

	@Override
	public void setBackground(int r, int g, int b) {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void setForeground(Color fgColor) {
	}

	@Override
	public void setForeground(int r, int g, int b) {
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public boolean ackAllData() {
		// False is the NOK result: no alarm is acknowledged.
		return false;
	}

	@Override
	public boolean ackSelectedData() {
		return false;
	}

	@Override
	public List<AlarmData> getAllData() {
		// Each call builds a new empty list, so callers can iterate without a null check, and
		// anything they add to it is not kept.
		return new ArrayList<AlarmData>();
	}

	@Override
	public List<AlarmData> getSelectedAlarmData() {
		return new ArrayList<AlarmData>();
	}

	@Override
	public Object getCellValue(int row, int column) {
		return null;
	}

	@Override
	public int getColumnCount() {
		// Zero columns and rows, so a loop bounded by these counts runs no times before reaching
		// getCellValue.
		return 0;
	}

	@Override
	public int getRowCount() {
		return 0;
	}

	@Override
	public int getSelectedColumn() {
		// -1 is the table contract's value for no selected cell.
		return -1;
	}

	@Override
	public int getSelectedRow() {
		return -1;
	}

}
