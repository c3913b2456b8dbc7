/*
 * Table model over an ArrayList of CCTVTextInfo, showing each entry as name or time pattern,
 * color, X, Y and mode. Column names and count come from ICCTVConstants.COLUMNLIST. Mode numbers
 * and the MODELIST strings are converted both ways so a combo box editor can show them. Cell edits
 * go straight into the held CCTVTextInfo objects, and each add, delete or replace fires a full
 * data-changed event.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.cctv.CCTVTextInfo;
import com.nortenor.uclair.draw.bean.cctv.ICCTVConstants;
import com.nortenor.uclair.draw.bean.common.BeanDateTimeFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CCTVCommonTableModel extends AbstractTableModel {
	/**
	 * Set to an empty list by the constructor; setTable(List) later replaces it with the list that
	 * CloneMaker.clone returns for the argument.
	 */
	private ArrayList<CCTVTextInfo> textList = null;

	
	public CCTVCommonTableModel(){
		
		if(null == textList) textList = new ArrayList<CCTVTextInfo>();
		
	}
	@Override
	public String getColumnName(int columnIndex) {
		return ICCTVConstants.COLUMNLIST[columnIndex];
	}

	/**
	 * A null list is ignored and the current rows stay; otherwise the stored list is the clone
	 * result, not the caller's list object.
	 */
	public void setTable(List<CCTVTextInfo> textListTable) {
		if(null == textListTable)
			return;
		textList = (ArrayList<CCTVTextInfo>) CloneMaker.clone(textListTable); 
		this.fireTableDataChanged();
	}
	@Override
	public int getColumnCount() {
		return ICCTVConstants.COLUMNLIST.length;
	}

	@Override
	public int getRowCount() {
		return textList.size();
	}

	/**
	 * Any exception from a getter or a conversion is printed, and that cell shows null.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(null == textList) return null;
		
		CCTVTextInfo info = textList.get(rowIndex);
		
		if(null == info) return null;
		
		try{
		switch(columnIndex){
		case 0:
			// time mode (1) shows the date/time pattern instead of the text name
			if(info.getTextMode() == ICCTVConstants.MODE_TIME)
				return BeanDateTimeFormat.getPattern(info.getTextFormat()); 
			else
				return info.getTextName();
			
		case 1:
			// Returns a Color, matching getColumnClass for column 1, so the color renderer and
			// editor get that type.
			return convertColorToText(info.getTextColor()) ;
		case 2: 
			return info.getTextXPosition();
		case 3:  
			return info.getTextYPosition();
		case 4: 
			return convertModeToText(info.getTextMode());
		default: 
			return null;
		}
		} catch(Exception e){
			System.out.println(e.getMessage());
			
		}
		return null;
	}
	
	/**
	 * Writes a cell back into its row object. Column 1 expects a Color. Columns 2 and 3 parse
	 * value.toString(), so "120" becomes 120, while "abc" prints the exception message and keeps
	 * the old value. Unmatched columns do nothing.
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if(null == textList) return;
		
		CCTVTextInfo info = textList.get(rowIndex);
		
		if(null == info) return;
		
		try{
			switch(columnIndex){
			case 0:
				info.setTextName(value.toString());
				break;
			case 1:
				info.setTextColor(convertTextToColor((Color)value));	
				break;
			case 2:
				info.setTextXPosition(Integer.valueOf(value.toString()) );	
				break;
			case 3: 
				info.setTextYPosition(Integer.valueOf(value.toString()) );	
				break;
				
			case 4:
				info.setTextMode(convertModeToInt(value.toString()));	
				break;
			}
		} catch(Exception e){
			System.out.println(e.getMessage());
			
		}
	
		
	}

	
	/**
	 * Column 0 is read-only for time-mode rows, where it shows a date/time pattern rather than the
	 * stored name; every other cell is editable.
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		//date mode 셀은 수정여부를 변경
		if(col == 0 && textList.size() > row){
			CCTVTextInfo info = textList.get(row);
			
			if(null == info) return false;
				
			if(info.getTextMode() == ICCTVConstants.MODE_TIME)
				return false;
		}
		return true;
	}
	

	@Override
	public Class<?> getColumnClass(int col) {
		switch (col) {
		case 1:
			return Color.class;
		default:
			return Object.class;
		}
	}
	
	
	/**
	 * Maps a mode number to its MODELIST label; any other mode gives null.
	 */
	private String convertModeToText(int mode){
		
		switch (mode) {
		
		case ICCTVConstants.MODE_TEXT:
			return ICCTVConstants.MODELIST[0];

		case ICCTVConstants.MODE_TIME:
			return ICCTVConstants.MODELIST[1];

		default:
			return null;
		}
		
	};
	
	/**
	 * Inverse of convertModeToText; any string other than the two MODELIST labels maps to 0.
	 */
	private int convertModeToInt(String mode){
		if(StringUtils.equals(mode, ICCTVConstants.MODELIST[0]))
			return ICCTVConstants.MODE_TEXT;
		else if(StringUtils.equals(mode, ICCTVConstants.MODELIST[1]))
			return ICCTVConstants.MODE_TIME;
		else
			return 0;
	}
	
	/**
	 * Parses "r,g,b" into a Color; anything but three parts gives black, while "0,0,255" gives
	 * blue.
	 */
	private Color convertColorToText(String color){	String rgb[] = color.split(",");
		
	if (rgb.length == 3)
		return new Color(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]));
		
		else
			return Color.BLACK;
	}
	
	
	/**
	 * Produces the same "r,g,b" form that convertColorToText reads, dropping alpha.
	 */
	private String convertTextToColor(Color color){
		if(null != color){
			
			StringBuffer b = new StringBuffer();
			b.append(color.getRed());
			b.append(",");
			
			b.append(color.getGreen());
			b.append(",");
			
			b.append(color.getBlue());
			
			return new String(b);
		}
		
		return null;
	}
	
	
	
	/**
	 * Removes the row only when idx is below the size; a larger index just prints a message and
	 * fires no event.
	 */
	public void deleteText(int idx){
		if(idx < textList.size()){
			textList.remove(idx);
			fireTableDataChanged();
		}else{
			System.out.println("아이템 삭제에 실패하였습니다.");
		}
	}	
	
	/**
	 * Returns the live list, not a copy; CCTVCommonPanel.getObject hands this list to the
	 * CCTVInfo.
	 */
	public List<CCTVTextInfo> getTable() {
		
		return this.textList;
	}
	
	public void addText(CCTVTextInfo text){
		if(null != this.textList){
			this.textList.add(text);
			fireTableDataChanged();
		}
	}	
	/**
	 * Returns null when idx is at or past the end of the list.
	 */
	public CCTVTextInfo getTable(int idx) {
		
		if(idx < textList.size() && null != this.textList)
			return this.textList.get(idx);
		return null;
	}
	
	
	/**
	 * Replaces a row only when idx is below the size and text is non-null; otherwise nothing
	 * changes and no event fires.
	 */
	public void setTable(int idx, CCTVTextInfo text) {
		if(idx < textList.size() && null != this.textList && null != text){
			this.textList.set(idx, text);
			this.fireTableDataChanged();
		}
	}

}
