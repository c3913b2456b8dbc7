/*
 * Presents a tag list as a three-column table of checkbox, tag name and description, where only
 * the checkbox can be edited. setDataTagInfoList stores a CloneMaker copy of the given list,
 * unchecks every entry and notifies listeners. Ticking a box sets the visible flag on that entry.
 * getDataTagInfoList then collects the ticked entries in row order for the dialog to validate.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class TimeTrendTagTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private final String[] 				columnHeader = {Messages.getString("TimeTrendTagTableModel.Use"), Messages.getString("TimeTrendTagTableModel.Tag"), Messages.getString("TimeTrendTagTableModel.Description")};  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private LinkedList<TimeTrendDataTagInfo>	tagList = null;
	public TimeTrendTagTableModel()
	{
		tagList = new LinkedList<TimeTrendDataTagInfo>();
	}
	public String getColumnName(int column)
	{
		return columnHeader[column];
	}
	/**
	 * 컬럼의 갯수를 리턴한다.
	 */
	public int getColumnCount()
	{
		return columnHeader.length;
	}
	/**
	 * 로우의 갯수를 리턴한다.
	 */
	public int getRowCount()
	{
		// The null guard reports zero rows rather than failing when no list is held.
		if(null != tagList)
		{
			return tagList.size();
		}
		return 0;
	}
	/**
	 * 열별로 데이터의 타입을 리턴한다
	 */
	public Class<?> getColumnClass(int column)
	{
		switch (column)
		{
			case 0:
				// Reporting Boolean for column 0 makes JTable draw and edit that column as a
				// checkbox.
				return Boolean.class;
			default:
				return super.getColumnClass(column);
		}
	}

	/**
	 * 해당 셀의 속성을 리턴한다.
	 */
	public boolean isCellEditable(int row, int column)
	{
		if ( column == 0) //해당 컬럼만 편집이 가능하다.
		{
			return true;
		}
		else 
		{
			return false;
		}
	}

	/**
	 * 해당 셀값을 변경한다.
	 */
	public void setValueAt(Object value, int row, int column)
	{
		// Rows outside 0 to rowCount-1 are ignored, only column 0 is written, and the value must
		// be a Boolean.
		if((row > -1) && (row <= (getRowCount() - 1)))
		{
			TimeTrendDataTagInfo dataTagInfo = tagList.get(row);
			switch (column)
			{
				case 0:
					
				dataTagInfo.setVisible(((Boolean) value).booleanValue());
				break;
				default:
				break;
			}
		}
	}

	/**
	 * 해당 셀에 해당하는 값을 리턴한다.
	 */
	public Object getValueAt(int row, int column)
	{
		Object returnValue = null;
		// There is no bounds check here; this relies on JTable asking only for rows below
		// getRowCount.
		TimeTrendDataTagInfo dataTagInfo = tagList.get(row);
		if (null != dataTagInfo)
		{
			switch (column)
			{
				case 0:
					returnValue = (dataTagInfo.isVisible())? Boolean.TRUE : Boolean.FALSE;
				break;
				case 1:
					returnValue = dataTagInfo.getTag().getName();
				break;
				case 2:
					returnValue = dataTagInfo.getTag().getDescription();
				break;
				case 3:
					returnValue = dataTagInfo.getTagLineColor();
				break;
				default:
				break;
			}
		}
		return returnValue;
	}
	public void setDataTagInfoList(LinkedList<TimeTrendDataTagInfo> aTagList)
	{
		tagList = (LinkedList<TimeTrendDataTagInfo>)CloneMaker.clone(aTagList);
		
		// The visible flag doubles as the checkbox state, so clearing it on every entry makes each
		// row start unchecked before listeners reload.
		if(null != tagList && 0 != tagList.size())
		{
			for(int i = 0 ; i < tagList.size() ; i++)
			{
				tagList.get(i).setVisible(false);
			}
		}
		fireTableDataChanged();
	}
	public LinkedList<TimeTrendDataTagInfo> getDataTagInfoList()
	{
		// A new list is built on each call, holding the model's own entries in row order; it is
		// empty when nothing is ticked.
		LinkedList<TimeTrendDataTagInfo> realTagList = new LinkedList<TimeTrendDataTagInfo>();
		for(int i = 0 ; i < tagList.size() ; i++)
		{
			if(tagList.get(i).isVisible() == true)
			{
				realTagList.add(tagList.get(i));
			}
		}
		return realTagList;
	}
}
