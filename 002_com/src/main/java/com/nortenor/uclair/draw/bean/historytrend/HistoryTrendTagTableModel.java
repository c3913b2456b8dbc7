package com.nortenor.uclair.draw.bean.historytrend;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over HistoryTrendTagTableInfo rows. The column order (tag name, display name,
 * colour, depth) is shared by setValueAt, getValueAt and getColumnClass, so all three must change
 * together.
 */
public class HistoryTrendTagTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private String[] columnNames = { "Tag Name", "Display Name", "Color",
			"Depth" };
	private LinkedList<HistoryTrendTagTableInfo> tagList = null;

	/*****************
	 * 내용 : HistoryTrendAddTagDialog 태그 테이블 생성
	 ******************/
	public HistoryTrendTagTableModel() {
		super();

		// tagList is always null here, so every model starts with its own empty list.
		if (tagList == null) {
			tagList = new LinkedList<HistoryTrendTagTableInfo>();
		}
	}

	/****************** 
	  * 내용		: TagList 가져오기
	  * @return tagList    TagList
	  ******************/
	public LinkedList<HistoryTrendTagTableInfo> getTagList() {
		return tagList;
	}

	/****************** 
	 * 내용		: TagList 설정하기
	 * @param aTagInfoList    taglist
	 ******************/
	public void setTagList(LinkedList<HistoryTrendTagTableInfo> aTagInfoList) {
		// The given list is kept by reference, not copied. A null list makes getRowCount return 0.
		tagList = aTagInfoList;
		fireTableDataChanged();
	}

	/*****************
	 * 내용 : 테이블 클리어하기
	 ******************/
	public void removeAllTagList() {
		tagList.clear();
		fireTableDataChanged();
	}

	/*****************
	 * 내용 : 테이블 컬럼 수 반환
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnCount()
	 ******************/
	public int getColumnCount() {
		return columnNames.length;
	}

	/*****************
	 * 내용 : 테이블 로우 수 반환
	 * 
	 * @see javax.swing.table.AbstractTableModel#getRowCount()
	 ******************/
	public int getRowCount() {
		if (tagList != null) {
			return tagList.size();
		}
		return 0;
	}


	/******************
	 * 내용 : 테이블에 값 설정
	 * 
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object,
	 *      int, int)
	 ******************/
	public void setValueAt(Object value, int row, int col) {
		// row must be in range, or LinkedList.get throws IndexOutOfBoundsException.
		HistoryTrendTagTableInfo info = tagList.get(row);
		if (info != null) {
			switch (col) {
			case 0:
				info.setTagName(value.toString());
				break;
			case 1:
				info.setDisplayName(value.toString());
				break;
			case 2:
				// Column 2 expects a Color. Column 3 parses the value's text, so both "12" and
				// Integer 12 give depth 12, while non-numeric text throws NumberFormatException.
				info.setTagColor((Color) value);
				break;
			case 3:
				info.setTagDepth(Integer.valueOf(value.toString()));
				break;
			}
		}
	}

	/****************** 
	* @param row
	* @param col
	* @return
	******************/
	public Object getValueAt(int row, int col) {
		HistoryTrendTagTableInfo info = tagList.get(row);

		Object value = null;
		if (info != null) {
			switch (col) {
			case 0:
				value = info.getTagName();
				break;
			case 1:
				value = info.getDisplayName();
				break;
			case 2:
				value = info.getTagColor();
				break;
			case 3:
				//set에서 오브젝트로 받기 때문에 인터지로 캐스팅후 리턴
				value = info.getTagDepth();
				break;
			default:
				break;
			}
		}

		return value;
	}

	/*****************
	 * 내용 : 테이블 수정 가능여부 True
	 * 
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 ******************/
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is editable, including the tag name.
		return true;
	}

	public String getColumnName(int aColumn) {
		return columnNames[aColumn];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return Object.class;
		case 1:
			return Object.class;
		case 2:
			// Reporting Color and Integer here lets JTable pick the renderer or editor registered
			// for those classes.
			return Color.class;
		case 3:
			return Integer.class;
		default:
			break;
		}
		return Object.class;
	}

	/****************** 
	 * 내용		: 태그 테이블 태그목록 추가하기
	 * @return : flag true 성공 false 실패
	 ******************/
	public boolean addTagData() {
		if (tagList != null) {
			HistoryTrendTagTableInfo info = new HistoryTrendTagTableInfo();

			// A new row starts with empty names, a null colour and depth 1.
			tagList.add(info);
			fireTableDataChanged();
			return true;
		}
		return false;
	}

	/****************** 
	 * 내용		: 태그 테이블 태그목록 삭제하기
	 * @return : flag true 성공 false 실패
	 ******************/
	public boolean removeTagData(int aIdx) {
		// -1 means no row is selected and returns false. Any other out-of-range index throws from
		// get.
		if (tagList != null && aIdx != -1) {
			HistoryTrendTagTableInfo info = tagList.get(aIdx);
			if (info != null) {
				tagList.remove(aIdx);
				fireTableDataChanged();
				return true;
			}
			return false;
		}
		return false;
	}
}
