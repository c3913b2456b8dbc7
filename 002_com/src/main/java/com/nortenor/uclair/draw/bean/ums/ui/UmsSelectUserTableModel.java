/*
 * Narrows the user table to two columns, the use checkbox and the user ID. It reuses the parent's
 * list, editing rules and header names.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import com.nortenor.uclair.draw.bean.ums.UmsUser;

public class UmsSelectUserTableModel extends UmsUserTableModel {

	private static final long serialVersionUID = 1L;

	@Override
	public int getColumnCount() {
		
		return 2;
	}
	
	@Override
	public String getColumnName(int column) {

		if(column == 1) {
			
			// Column 1 shows the ID, so it borrows the parent's header for its column 2.
			return super.getColumnName(2);
			
		} else {
		
			return super.getColumnName(column);
		}
	}
	
	@Override
	public Object getValueAt(int row, int column) {
	
		if(getRowCount() > row) {
		
			UmsUser user = userList.get(row);
			
			switch(column) {
			
				case 0 : return user.isUse();
				case 1 : return user.getUserId();
			}
		}
		
		return null;
	}
}
