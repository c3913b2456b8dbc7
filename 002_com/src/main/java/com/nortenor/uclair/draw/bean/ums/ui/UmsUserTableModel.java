/*
 * Presents a list of UmsUser records as an eight-column table. Only column 0, the Boolean use
 * flag, is editable, and edits are written straight back to the user object. Subclasses read
 * userList directly. addUmsUser and clear change the list without firing table events, so callers
 * must trigger a refresh themselves.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import com.nortenor.uclair.draw.bean.ums.UmsUser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class UmsUserTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	
	private String[] columnName = { "", "이름", "ID", "소속", "휴대폰", "이메일", "권한", "근무상태" };
	protected List<UmsUser> userList = null;

	public UmsUserTableModel() {
	
		userList = new ArrayList<UmsUser>();
	}
	
	public void setUserList(List<UmsUser> userList) {
		
		this.userList = userList;
		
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
		// Guards against a null list passed to setUserList, so the table shows no rows instead of
		// failing.
		return null == userList ? 0 : userList.size();
	}
	
	@Override
	public Object getValueAt(int row, int column) {
		
		if(getRowCount() > row) {
			
			UmsUser user = userList.get(row);
			
			switch(column) {
			
				case 0 : return user.isUse();
				case 1 : return user.getUserName();
				case 2 : return user.getUserId();
				case 3: return user.getPart();
				case 4 : return user.getPhoneNumber();
				case 5 : return user.getEmailAddress();
				case 6 : return user.getLevel();
				case 7 : return user.getState();
			}
		}
		
		return null;
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	
		// Only the use column is written. The cast expects a Boolean, which matches the class that
		// getColumnClass reports for column 0.
		if(columnIndex == 0 && null != userList) {
			
			userList.get(rowIndex).setUsed((Boolean)aValue) ;
		}
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		
		if(columnIndex == 0) {
			
			return Boolean.class;
		}
		
		return Object.class;
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		
		return columnIndex == 0;
	}
	
	public void addUmsUser(UmsUser u) {
		
		if(null != userList) {
			
			boolean isExist = false;
			// Duplicate detection relies on UmsUser.equals and a linear scan, so adding n users
			// one by one costs on the order of n² comparisons.
			for(UmsUser user : userList) {
				
				if(user.equals(u)) {
					isExist = true;
					break;
				}
			}
			
			if(!isExist) {
				
				userList.add(u);
			}
		}
	}
	
	public UmsUser getUmsUser(int row) {
		
		if(null != userList) {
			
			// Unlike getValueAt, this also rejects negative rows and returns null for them.
			if(row >= 0 && row < getRowCount()) {
				
				return userList.get(row);
			}
		}
		
		return null;
	}
	
	public List<UmsUser> getUmsUserList() {
		
		return userList;
	}
	
	public void clear() {
	
		if(null != userList) {
			
			userList.clear();
		}
	}
}
