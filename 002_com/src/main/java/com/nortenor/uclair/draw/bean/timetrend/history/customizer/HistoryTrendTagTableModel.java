package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * Three-column model (Use, Tag, Description) over its own tag list. Only the Use column is
 * editable, and its checkbox state is each tag's visible flag.
 */
public class HistoryTrendTagTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private final String columnHeader[] = {
		Messages.getString("TimeTrendTagTableModel.Use"), 
		Messages.getString("TimeTrendTagTableModel.Tag"), 
		Messages.getString("TimeTrendTagTableModel.Description")
	};
	private LinkedList <HistoryTrendDataTagInfo> tagList = null;
	
	public HistoryTrendTagTableModel () {
		this.tagList = new LinkedList <HistoryTrendDataTagInfo > ();
	}
	
	/**
	 * Table의 헤딩 이름을 반환 합니다.
	 * @param column - index of column.
	 */
	public String getColumnName(int column) {
		return this.columnHeader [column];
	}

	/**
	 * column의 수를 반환 합니다.
	 */
	public int getColumnCount () {
		return this.columnHeader.length;
	}

	/**
	 * row의 수를 반환 합니다.
	 */
	public int getRowCount () {
		if (null != this.tagList)
			return this.tagList.size ();
		return 0;
	}

	/**
	 * Declaring Boolean for column 0 makes JTable draw and edit it as a checkbox, so setValueAt
	 * receives a Boolean for that column.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		Class<?> returnValue;
		
		switch (columnIndex) 
		{
			case 0 :
				returnValue = Boolean.class;
				break;
			default :
				returnValue = super.getColumnClass(columnIndex);
				break;				
		}	//  end of switch
		
		return returnValue;
	}
	
	/**
	 * 사용자 수정가능 여부를 반환 합니다. 
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		switch (columnIndex ) {
			case 0 :
				return true;
			default :
				return false;
		}
	}

	/**
	 * 사용자가 수정한 값을 설정 합니다.
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Rows outside 0..rowCount-1 are ignored instead of raising an exception.
		if ((rowIndex <= -1) || (rowIndex > this.getRowCount () - 1))
			return;
		HistoryTrendDataTagInfo tagInfo = this.tagList.get (rowIndex);
		switch (columnIndex) {	
			case 0 :
				tagInfo.setVisible (((Boolean)value).booleanValue ());
				break;
		}
	}
	
	/**
	 * row, column 지정에 따른 값을 반환합니다.
	 * Table에 나타나는 값들을 설정합니다.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object returnValue = null;
		// A null entry yields null for every column.
		HistoryTrendDataTagInfo tagInfo = this.tagList.get (rowIndex);
		if (null == tagInfo)
			return returnValue;
		switch (columnIndex) {			
			//Use option
			case 0 :
				returnValue = Boolean.valueOf (tagInfo.isVisible ()); //사용자가 체크박스를 클릭할 경우에만 값이 변경됨.
				break;
			//Tag name
			case 1 :
				returnValue = tagInfo.getTag ().getKey ();
				break;
			//Tag description.
			case 2 :
				returnValue = tagInfo.getTag ().getDescription ();
				break;
			case 3 : 
				returnValue = tagInfo.getTagLineColor ();
				break;
		}
		return returnValue;
	}
	
	/**
	 * table내역을 수정 합니다.
	 */
	public void setDataTagInfoList (LinkedList <HistoryTrendDataTagInfo> dataTagInfoList) {
		// Every tag is unchecked after loading, so the selection starts empty and
		// getDataTagInfoList returns nothing until the user checks rows.
		this.tagList = (LinkedList <HistoryTrendDataTagInfo> )CloneMaker.clone (dataTagInfoList); //List를 table에서 clone해서 사용.
		if ((null != this.tagList) && (this.tagList.size () != 0)) {
			for (int i = 0; i < this.tagList.size (); i++) 
				this.tagList.get (i).setVisible (false); //dialog에서 data info value를  구할때 이를 기준으로 판단함.
		}
		this.fireTableDataChanged ();
		
	}
	
	/**
	 * 선택된 태그 정보들을 반환합니다.
	 */
	public LinkedList <HistoryTrendDataTagInfo> getDataTagInfoList () {
		// Returns a new list of the checked tags in table order. The tag objects in it are the
		// model's own.
		LinkedList <HistoryTrendDataTagInfo> returnValue = new LinkedList <HistoryTrendDataTagInfo> ();
		for (int i = 0; i < this.tagList.size (); i++) {
			if (this.tagList.get (i).isVisible ())
				returnValue.add (this.tagList.get (i));
		}
		return returnValue;
	}
}
