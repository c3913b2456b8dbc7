package com.nortenor.uclair.draw.bean.table.statictable;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.db.result.ResultRecord;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only table model. In page mode, pageAllData holds every page as a Vector of row Vectors,
 * and dataVector holds only the page on screen. Otherwise dataVector holds at most pageSize rows.
 */
public class StaticTableModel extends DefaultTableModel
{
	private LinkedList<StaticTableColumnInfo> columnList = null;
	
	protected int pageSize;
	// 페이지 모드
	private boolean pageMode = false;
	// 현재 페이지 번호
	private int currentPageNumber = 0;
	// 테이블의 전체 데이터를 가진다. 페이지별로 구분되있음.
	private Vector pageAllData = new Vector();

	public StaticTableModel()
	{
		addColumn("ColumnName");
	}

	public StaticTableModel(Vector columnNames, int rowCount)
	{
		super(columnNames, rowCount);
	}
	
	public Class getColumnClass(int column)
	{
		Class result = null;
		
		// The column type comes from row 0. With no rows, or a null first cell, String is used.
		if(getValueAt(0, column) == null)
		{
			result = new String().getClass();
		}
		else
		{
			result = getValueAt(0,column).getClass();
			
			if(result.getName().equalsIgnoreCase("Object"))
			{
				result = String.class;
			}
		}

		return result;
	}
	
	public boolean isCellEditable(int row, int column) 
	{ 
		// cell Edit can't supported.
		return false; 
	}

	public void removeAllRows()
	{
		dataVector.removeAllElements();
		pageAllData .removeAllElements();
		fireTableDataChanged();
	}
	
	public String toString()
	{
		return "Static Table";
	}

	public void setInfo(LinkedList<StaticTableColumnInfo> columnList)
	{
		this.columnList = columnList;
		
		// Rows and column names are cleared before the rebuild, so old rows never appear under the
		// new columns.
		dataVector.removeAllElements();
		columnIdentifiers.removeAllElements();
		
		if(columnList.size() != 0)
		{
			for(int cols = 0; cols < columnList.size(); cols++)
			{
				addColumn(columnList.get(cols).getColumnName());
			}
		}
	}
	
	public Object getValueAt(int row, int column) 
	{
		try
		{
			// Rows past the end give null, and short rows give "", so renderers can ask for any
			// cell. A negative index throws and also yields null.
			if( dataVector.size() <= row )
			{
				return null;
			}

			Vector rowDataVector = dataVector.elementAt(row);

			if(rowDataVector.size() > column )
			{
				return rowDataVector.elementAt(column);
			}
			else
			{
				return new String("");
			}
		}
		catch( Exception e )
		{
			return null;
		}
	}
	
	/**
	 * <p>
	 * 테이블의 셀의 지정된 데이터를 Update 한다. <br>
	 * (행번호 : row, 컬럼번호 : column)
	 * <p>
	 * 
	 * @param o
	 * @param row
	 * @param column
	 */
	public void setValueAt(Object o, int row, int column)
	{
		try
		{
			// Rows past the end are ignored; no row is created here.
			if( dataVector.size() > row )
			{
				Vector rowdata = dataVector.elementAt(row);
				
				// A short row grows by only one empty cell. A column two or more past its end
				// makes set throw, and the catch drops the value without notice.
				if(rowdata.size() <= column )
				{
					rowdata.add(new String(""));
				}
				
				rowdata.set(column,o);
				fireTableCellUpdated(row,column ); 
			}
		}
		catch( Exception e )
		{
		}
	}

	/**
	 * 페이지의 크기를 설정한다.
	 * 이 페이지는 테이블에 보여질 데이터의 개수를 말한다.
	 * 
	 * @param pageSize
	 */
	public void setPageSize(int pageSize)
	{
		// Only later loads and adds follow the new size; rows already loaded are not reshaped.
		this.pageSize = pageSize;
		fireTableDataChanged();
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public boolean isPageMode()
	{
		return pageMode;
	}

	/**
	 * true 인 경우 페이지모드 아닌 경우는 페이지모드가 아니여서 전체 데이터를 다 보여준다.
	 * @param pageMode
	 */
	public void setPageMode(boolean pageMode)
	{
		this.pageMode = pageMode;
	}

	/**
	 * Evaluate for each record a object array of values according to each 
	 * field-name-value-pair as well as the id. 
	 * <P>
	 * @param results the result records
	 */
	public void setDBResult(List<ResultRecord> results) 
	{

		// A null list leaves the current data untouched.
		if(results != null) 
		{
		 	// 테이블의 모든 데이터를 삭제한다. 페이지의 데이터 모두 삭제한다.
			dataVector.removeAllElements();
			pageAllData.removeAllElements();
			Vector rows = null;
			Vector pageData = null;
			Vector rowvector = null;
					
			for(int i = 0; i < results.size() ; i++) 
			{
				ResultRecord record = results.get(i);

				if(getColumnCount() > 0) 
				{
					rowvector = new Vector();

					// 페이지 모드가 아닌 경우에는 페이지 사이즈만큼
					// 데이터를 저장한다.
					// 페이지 모드인 경우에는 모드 데이터를 가지고있다.
					for(int j = 0; j < getColumnCount(); j++) 
					{
						// Copies cells up to the shorter of the model's and the record's column
						// counts. A shorter record gives a short row, which getValueAt pads with
						// "".
						if(record.getColumnCount() > j) 
						{
							rowvector.add(record.getColumn(j));
						}
						else 
						{
							break;
						}
					}
					
					if(pageMode)
					{
						if(null == pageData)
						{
							pageData = new Vector();	
						}
						
						// 페이지 데이터의 개수가 페이지 사이즈만큼 찰경우
						// 페이지 데이터를 전체 페이지 데이터에 저장하고
						// 새 페이지 데이터를 시작한다.
						if(i != 0 && i % pageSize == 0)
						{
							pageAllData.add(pageData);
							pageData = new Vector();
						}
						pageData.add(rowvector);
						if(i == results.size() - 1 )
						{
							pageAllData.add(pageData);
						}
					}
					else
					{
						// 페이지 사이즈 보다 많은 데이터가 넘어오는 경우는
						// 무시한다. for 문을 종료시킨다.
						if( dataVector.size() >= pageSize)
						{
							break;
						}

						dataVector.add(rowvector);
					}
				}
			}

			// 펭지 모드인경우 첫 페이지 데이터를 보여준다.
			if(pageMode)
			{
				currentPageNumber = 0;
				showPage(0);	
			}
			
			rows = null;
			pageData = null;
			rowvector = null;
			
			// 테이블 정보가 변경되었음, 이벤트 발생
			fireTableDataChanged();
		}
	}
        
    /**
     * 빈 행 데이터를 테이블의 마지막에 추가한다.
     * @param emptyRow
     */
    public void addEmptyData(Vector emptyRow){

        // No table event is fired, so the view sees the row only after a later event.
        int rowCount = getRowCount();

        dataVector.insertElementAt(emptyRow,rowCount);
    }
        
	/**
	 * Evaluate for each record a object array of values according to each 
	 * field-name-value-pair as well as the id. 
	 * <P>
	 * @param   rows		start row
	 * @param   record      Result class
	 */
	public void setDBResult(int rows, Result record) 
	{
		List queryResult = record.getResult();

		if(getColumnCount() > 0) 
		{
			for(int i = 0; i < queryResult.size() ; i++) 
			{
				ResultRecord outer = (ResultRecord) queryResult.get(i);
				Object innerObj[] = outer.getRecordData(); 
		
				// k indexes the record's cells. Here it equals j, since both start at 0.
				int k = 0;
				for(int j = 0; j < getColumnCount() ; j++)
				{
					if(innerObj.length > k )
					{
						Object result = innerObj[k];
						
						// Existing rows are overwritten in place. New rows are appended until
						// dataVector holds pageSize rows, and then the remaining results are
						// dropped.
						if(getRowCount() > rows)
						{
							setValueAt(result,rows,j);
						}
						else
						{
							// 페이지 사이즈 보다 많은 데이터가 넘어오는 경우는
							// 무시하고 종료한다.
							if( dataVector.size() >= pageSize)
							{
								return;
							}
							
							insertRow( getRowCount() , new Vector() );
							if(getRowCount() > rows )
								setValueAt(result,rows,j);
						}
						k++;
						
					}
				}
				// Advances once per record, even when the record filled no cell.
				rows++;
			}
		}
		queryResult = null;			
	}
	
	/**
	 * Evaluate for each record a object array of values according to each 
	 * field-name-value-pair as well as the id. 
	 * <P>
	 * @param   row			start row
	 * @param   col			start column
	 * @param   record      Result class
	 */
	public void setDBResult(int row, int col, Result record) 
	{
		List queryResult = record.getResult();

		for(int i = 0; i < queryResult.size() ; i++) 
		{
			ResultRecord outer = (ResultRecord) queryResult.get(i);
			Object innerObj[] = outer.getRecordData(); 
	
			// Null or empty records are skipped without using up a row.
			if (null == innerObj || innerObj.length == 0 ) 
			{
				continue;
			}
			
			int k = 0;
			// Cells fill from col onward, and record cells beyond the last column are dropped.
			for(int j = col; j < getColumnCount() ; j++)
			{
				if(innerObj.length > k )
				{
					Object result = innerObj[k];
									
					if(getRowCount() > row)
						setValueAt(result,row,j);
					else
					{
						// 페이지 사이즈 보다 많은 데이터가 넘어오는 경우는
						// 무시하고 종료한다.
						if( dataVector.size() >= pageSize)
						{
							return;
						}
						
						insertRow( getRowCount() , new Vector() );
						if(getRowCount() > row )
							setValueAt(result,row,j);
					}
					
					k++;
				}
			} 
			row++;
		}
		queryResult = null;			
	}
	
	/**
	 * 지정된 행에 레코드의 데이터를 설정한다.
	 * <P>
	 * @param   row      row index
	 * @param   record   record to set
	 */
	public boolean setRow( int row , ResultRecord record) 
	{
		if(record != null) 
		{
			Object innerObj[] = record.getRecordData(); 
			
			// get last...
			if( row == getRowCount() )
				insertRow( row, new Vector() );
			int k = 0;
			
			for(int dataCol = 0; dataCol < getColumnCount() ; dataCol++)
			{
				if(innerObj.length > k )
					setValueAt(innerObj[k++],row,dataCol);
				else 
					return true;
			} 
			return true;
		}
		return false;
	}
	
	/**
	 * 지정된 행의 지정된 컬럼부터 레코드의 데이터를 설정한다.
	 * <P>
	 * @param   row      row index
	 * @param   col      start column
	 * @param   record   record to set
	 */
	public boolean setRow( int row , int col, ResultRecord record) 
	{
		if(record != null) 
		{
			Object innerObj[] = record.getRecordData(); 
			
			// get last...
			if( row == getRowCount() )
				insertRow( row, new Vector() );
			int k = 0;
			
			for(int dataCol = col; dataCol < getColumnCount() ; dataCol++)
			{
				if(innerObj.length > k )
					setValueAt(innerObj[k++],row,dataCol);
				else 
					return true;
			} 
			return true;
		}
		return false;
	}
	
	/**
	 * 지정된 페이지의 데이터를 화면에 보여준다.
	 * @param pageNum : 보여줄 페이지 번호
	 * @return
	 */
	private boolean showPage(int pageNum)
	{
		boolean result = true;
		Vector rowData = null;
		try
		{
			// An out-of-range page number throws here. The catch leaves dataVector unchanged.
			rowData = (Vector)pageAllData.get(pageNum);
			if(rowData != null)
			{
				// Remove all rows.
				dataVector.removeAllElements();
				
				for(int j = 0; j < rowData.size(); j++)
				{
					// This is the inherited single-argument addRow, which fires an insert event
					// for each row.
					addRow((Vector)rowData.get(j));
				}
			}
		}
		catch(Exception e)
		{
			System.err.println("showPage() 중 에러발생");
			result = false;
		}
		
		return result;
	}
	
	public boolean showFirstPage()
	{
		boolean result = true;
		if(currentPageNumber == 0)
		{
			JOptionPane.showMessageDialog(null, "첫 페이지입니다.");
		}
		else
		{
			currentPageNumber = 0;
			result = showPage(0);	
		}
		
		return result;
	}
	
	public boolean showLastPage()
	{
		boolean result = true;
		if(currentPageNumber == pageAllData.size() - 1)
		{
			JOptionPane.showMessageDialog(null, "마지막 페이지입니다.");
		}
		else
		{
			currentPageNumber = pageAllData.size() - 1;
			result = showPage(pageAllData.size() - 1);
		}
		return result;
	}
	
	public boolean showNextPage()
	{
		boolean result = true;
		if(currentPageNumber == pageAllData.size() - 1)
		{
			JOptionPane.showMessageDialog(null, "마지막 페이지입니다.");
		}
		else
		{
			// The index moves before the page is shown and is restored if showing fails.
			result = showPage(++currentPageNumber);
			if(!result)
			{
				currentPageNumber--;
			}
		}
		return result;
	}
	
	public boolean showPrevPage()
	{
		boolean result = true;
		if(currentPageNumber == 0)
		{
			JOptionPane.showMessageDialog(null, "첫 페이지입니다.");
		}
		else
		{
			result = showPage(--currentPageNumber);
			if(!result)
			{
				currentPageNumber++;
			}
		}
		return result;
	}
	
	public void addRow(Vector rowData, boolean disconnected)
	{
		if(pageMode)
		{
			Vector page = null;
			int size = pageAllData.size() - 1;
			
			if(pageAllData.size() > 0)
			{
				page = (Vector)pageAllData.get(size);	
			}
			if(null == page)
			{
				page = new Vector();
				pageAllData.add(page);
				// Creating the first page also resets the current page to 0.
				currentPageNumber = 0;	
			}
			if(page.size() < pageSize)
			{
				page.add(rowData);	
			}
			else 
			{
				page = new Vector();
				page.add(rowData);
				pageAllData.add(page);	
				++currentPageNumber;
			}
	
			// In page mode, every add jumps the view to the page holding the newest row.
			showPage(currentPageNumber);
		}
		else 
		{
			// 페이지모드가 아니면 데이터의 건수가 pageSize 보다 크면
			// 첫번째 데이터가 삭제된다.(안정성 고려)
			if(dataVector.size() >= pageSize)
			{
				removeRow(0); // 최대한 하나의 데이터만 지워준다.
			}
			
			addRow(rowData);
		}
	}
	
	/**
	 * @param rowData add the row-data to the grid
	 */
	public void addRow(final Object rowData[]) 
	{
		if(pageMode)
		{
			Vector page = (Vector)pageAllData.get(pageAllData.size() - 1);
			if(page != null)
			{
				if(page.size() < pageSize)
				{
					page.add(rowData);	
					if(currentPageNumber == pageAllData.size())
					{
						showPage(pageAllData.size());
					}
				}
				else 
				{
					page = new Vector();
					page.add(rowData);
					pageAllData.add(page);	
				}
			}
		}
		else
		{
			super.addRow(rowData);
		}
	}
	
	public void setNullData()
	{
		// After this call, loading, clearing or paging dereferences null and throws. Call it only
		// when the model is discarded.
		pageAllData = null;
		columnList = null;
	}
}
