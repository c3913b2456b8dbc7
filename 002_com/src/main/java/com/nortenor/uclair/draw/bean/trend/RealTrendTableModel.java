package com.nortenor.uclair.draw.bean.trend;

import java.beans.Beans;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;

/**
 * Read-only table with one row per tag name, showing each tag's TimeSeries value at the stored
 * time.
 */
public class RealTrendTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private String[] columnNames = {"Tag Name", "XAxis Value", "YAxis Value"};
    private LinkedList<String> tagNameList = new LinkedList<String>();
    private Hashtable<String, TimeSeries> table = new Hashtable<String, TimeSeries>();
	private long time;

	
	public void removeAllTagList()
	{
		tagNameList.clear();
		table.clear();
		this.fireTableDataChanged();
	}
	
	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return tagNameList.size();
	}

	public Object getValueAt(int row, int col) {
		// In design mode no series lookup runs and every cell is null.
		if (Beans.isDesignTime() == false) {
			String tagName = tagNameList.get(row);
			// The series key is the tag name between field 1 and the display name, as the trend
			// takes it: "0.0.a.lvl.Level" looks up "a.lvl". Both names may hold dots, so the key is
			// the tag whose series, named by the display name, ends the entry.
			String rest = tagName.substring(tagName.indexOf('.', tagName.indexOf('.') + 1) + 1);
			String key = null;
			for (String k : table.keySet()) {
				if (rest.equals(k + '.' + table.get(k).getKey())) key = k;
			}
			TimeSeries series = key == null ? null : table.get(key);
			TimeSeriesDataItem data = null; 
			if (series != null) try{
				Millisecond milli = new Millisecond(new Date(time));
				Minute minute = new Minute(new Date(time));
				// getIndex returns a negative value when no item has exactly this millisecond, and
				// the last item before that time is then used. For example, -3 reads item 1.
				int listSize = series.getIndex(milli);
				if (listSize < 0) listSize = -listSize - 2;
				series.getIndex(new Millisecond(new Date(time)));
				data = series.getDataItem(listSize);
			}catch(IndexOutOfBoundsException e){
				System.out.println(e.getMessage());
			}

			Object obj = null;
			if ((series != null) && (data != null)) {
				switch (col) {
				case 0:
					obj = key;
					break;
				case 1:
					Date d = new Date(this.time);
					obj = new SimpleDateFormat(	"yyyy.MM.dd E HH:mm:ss zzz").format(d);
					break;
				case 2:
					obj = new Double(data.getValue().doubleValue());
					break;
				}
			}
			return obj;
		}
		return null;
	}
	
	public boolean isCellEditable(int row, int col)
	{
		return false;
     }
	
	public String getColumnName(int col) 
	{
        return columnNames[col];
    }
	
	
    public void setTableData (LinkedList<String> tagNameList, Hashtable<String, TimeSeries> table, double YAxis, long time)
    {
		// The list and map are kept by reference, not copied.
		this.tagNameList = tagNameList;
		this.table = table;
		this.time = time;
		this.fireTableDataChanged();
    }
}
