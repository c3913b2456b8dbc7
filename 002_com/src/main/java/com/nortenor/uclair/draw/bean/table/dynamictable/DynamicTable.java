/*
 * Swing panel that shows a JTable in a scroll pane, shaped by a DynamicTableInfo: its column width
 * list, row height list, header settings and cell table. setInfo or setDynamicInfo stores a new
 * info and calls updateTable, which pushes the info into the model and then reapplies header, row
 * heights, column widths and renderers. setSystemResourceManager binds tag-type cells to live
 * data, the numeric tagValueChanged overloads write new values into those cells, and dispose
 * unregisters them. The info persists either as an Externalizable record or as a DOM element.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.object.ITable;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.DataTag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class DynamicTable extends JPanel implements HMIDOMStorableBean, TagValueChangeListener, ITable{

	private static final long serialVersionUID = 1L;
	/**
	 * Version read by readExternal. Only version 1 is recognised; any other version leaves the
	 * constructed default info in place.
	 */
	private long serializedVersion;
	private final static String PROPS_INFO="dynamicInfo"; //$NON-NLS-1$
	private JScrollPane jScrollPane = null;
	private JTable dynamicTable=null;
	private DynamicTableModel tableModel = null;
	private DynamicTableInfo info=null;
	private EngineManager engineManager=null;
	private SystemResourceManager resourceManager=null;
	private transient DynamicTableCellRenderer dtdc;
	/**
	 * Maps a tag key to its cell. It is transient, so a deserialized bean starts with the empty
	 * table that initialize creates, and setSystemResourceManager refills it.
	 */
	private transient Hashtable<String, DynamicTableCellInfo> tagKeyTable;

	
	public DynamicTable()
	{
		info=new DynamicTableInfo();
		initialize();
	}
	
	private void initialize()
	{
		this.setSize(300, 200);
		this.setLayout(new BorderLayout());
		tagKeyTable = new Hashtable<String, DynamicTableCellInfo>();
		
		jScrollPane = new JScrollPane();
		initTable();
		jScrollPane.setViewportView(dynamicTable);
		this.add(jScrollPane,BorderLayout.CENTER);
		// At design time the default info is applied at once. At run time that step waits for
		// setInfo, setDynamicInfo, read or readExternal.
		if(Beans.isDesignTime()==true) {
			updateTable();
		}
	}
	
	private void initTable()
	{
		tableModel = new DynamicTableModel();
	    dynamicTable = new JTable(tableModel);
	    dynamicTable.setFont(IDynamicTableConstants.DEFAULT_FONT);
	    dynamicTable.getTableHeader().setFont(IDynamicTableConstants.DEFAULT_FONT);
		dynamicTable.getTableHeader().setAlignmentX(LEFT_ALIGNMENT);
	    JTableHeader header = dynamicTable.getTableHeader();
	    header.setPreferredSize(new Dimension(1, 23));
	    // This local renderer is the header default that updateTable later casts back and
	    // restyles. It is separate from the dtdc field.
	    DynamicTableHeaderRenderer dtdc = new DynamicTableHeaderRenderer(SystemColor.inactiveCaptionText);
	    dtdc.setHorizontalAlignment(SwingConstants.CENTER);
	    dtdc.setFont(IDynamicTableConstants.DEFAULT_FONT);
	    dtdc.setAlignmentX(LEFT_ALIGNMENT);
	    dtdc.setForeground(Color.BLACK);
	    header.setDefaultRenderer(dtdc);
	    
	    tableModel.setColumn(null);
	    tableModel.setColumnCount(info.getColWidthList().size());
	    tableModel.setRowCount(info.getRowHeightList().size());
	    tableModel.fireTableStructureChanged();
	    dynamicTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
	
	public void setDynamicInfo(DynamicTableInfo info)
	{
		
		this.info=info;
		updateTable();
	}
	
	/**
	 * Order matters here. fireTableStructureChanged makes JTable rebuild its column model from the
	 * model, which discards earlier column widths and renderers. That is why widths and
	 * setCellRenderer are applied only after it.
	 */
	public void updateTable()
	{
		tableModel.setInfo(info);

	    if (info.isUseHeader()) {
		    dynamicTable.getTableHeader().setVisible(true);
		    dynamicTable.getTableHeader().setPreferredSize(new Dimension(1, info.getHeaderInfo().getHeight()));
		    JTableHeader th=dynamicTable.getTableHeader();
		    DynamicTableHeaderRenderer dtdc =null;
		    if (null == th) {
		    	th=new JTableHeader();
			    dtdc = new DynamicTableHeaderRenderer(info.getHeaderInfo().getBackColor());
			    
			    th.setDefaultRenderer(dtdc);
			    dynamicTable.setTableHeader(th);
		    }else
		    dtdc=(DynamicTableHeaderRenderer)dynamicTable.getTableHeader().getDefaultRenderer();
		    if(null!=info.getHeaderInfo()) {	    	
		    	dtdc.setFont(info.getHeaderInfo().getFont());
		    	dtdc.setForeground(info.getHeaderInfo().getForeColor());
		    	dtdc.setHeaderBackground(info.getHeaderInfo().getBackColor());
		    	// Header colors and names change only when header info is present. The header
		    	// value list is handed to the model through setColumn.
		    	tableModel.setColumn(info.getHeaderInfo().getHeaderValueList());
		    }
		} else {
		    dynamicTable.getTableHeader().setVisible(false);
		    dynamicTable.getTableHeader().setPreferredSize(new Dimension(1, 1));
		    // Without header names the column count follows the width list.
		    tableModel.setColumn(null);
		    tableModel.setColumnCount(info.getColWidthList().size());
		}
	    tableModel.setRowCount(info.getRowHeightList().size());
	    tableModel.fireTableStructureChanged();
	    // Rows whose height is below 1 keep the table's default height, because JTable rejects
	    // such heights. For example, a list of 20, 0, 30 sets row 0 to 20 and row 2 to 30 and
	    // leaves row 1 alone.
	    int defRowHeight = 1;
	    for (int i = 0; i < info.getRowHeightList().size(); i++) {
	    	defRowHeight=info.getRowHeightList().get(i).intValue();
	    	if (defRowHeight >= 1) {
	    	    dynamicTable.setRowHeight(i, defRowHeight);
	    	}
	    }
	    
	    TableColumnModel tcm = dynamicTable.getColumnModel();
	    // Each index in the width list must exist in the column model, so the width list must not
	    // be longer than the column count.
	    if (null != tcm && tcm.getColumnCount() > 0) {
		    for(int i=0; i<info.getColWidthList().size();i++) {
		    	tcm.getColumn(i).setPreferredWidth(info.getColWidthList().get(i).intValue());
		    }
	    }
	    setCellRenderer();
	    // With auto resize off, the preferred widths stay as given, and the scroll pane scrolls
	    // sideways when they exceed the view.
	    dynamicTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
	
	public DynamicTableInfo getDynamicInfo()
	{
		return info;
	}
	
	private void setCellRenderer() {
	    TableColumnModel tcm = dynamicTable.getColumnModel();
	    for (int i = 0; i < dynamicTable.getColumnCount(); i++) {
	    	dtdc = new DynamicTableCellRenderer();
		    TableColumn column = tcm.getColumn(i);
		    
		    column.setCellRenderer(dtdc);
	    }
	}
    /**
     * Must be called before setSystemResourceManager, which reads a tag's current value through
     * this manager's tag function.
     */
    public void setScriptEngineManager(EngineManager manager)
    {
        this.engineManager = manager;
        if(!Beans.isDesignTime()) {
        }
    }
    
    /**
     * Walks every cell in the info's cell table. Only tag-type cells with a non-blank key are
     * recorded and registered with the manager.
     */
    public void setSystemResourceManager(SystemResourceManager manager)
    {
        this.resourceManager = manager;
        for(Enumeration e = info.getCellTable().keys(); e.hasMoreElements();)
        {
        	DynamicTableCellInfo cellInfo = info.getCellTable().get(e.nextElement());
            if(null != cellInfo) {
            	// type 0: cell bound to a tag value
            	if(cellInfo.getType()==IDynamicTableConstants.TYPE_TAG) {
		            String tagKey = cellInfo.getTagKey();
		            if(null != tagKey && tagKey.trim().length() != 0) {
		            	// Two cells with the same tag key share one entry, so later changes update
		            	// only the cell that was put last.
		            	tagKeyTable.put(tagKey, cellInfo);
		            	// The cell shows the tag's current number until its next change.
		            	Object value = manager.addTagValueChangeListener(tagKey, this) ? engineManager.getTagFunction().getValue(tagKey) : null;
		            	if(value instanceof Number) {
		            		cellInfo.setDisplayValue(value.toString());
		            	}
		            }
            	}
            }
        }
        tableModel.fireTableDataChanged();
    }
    
    /**
     * Removes this bean from each tag it was registered for, then drops every reference. The bean
     * cannot be used after this.
     */
    public void dispose()
    {
    	if(null != resourceManager && null != tagKeyTable)
    	{
			for(Enumeration e = tagKeyTable.keys(); e.hasMoreElements();)
            {
            	String key = (String)e.nextElement();
            	DynamicTableCellInfo cellInfo = tagKeyTable.get(key);
            	if(null != cellInfo) {
    	            if(null != key && key.trim().length() != 0) {
    	            	resourceManager.removeTagValueChangeListener(key, this);
    	            }
            	}
            }
    	}
    	jScrollPane=null;
    	dynamicTable=null;
    	tableModel=null;
    	info=null;
    	engineManager=null;
    	resourceManager=null;
    	dtdc=null;
    	tagKeyTable=null;
    	
    }

	/**
	 * Reads the layout that writeExternal produces: a long version, a boolean saying whether an
	 * info follows, then the info object, which setInfo applies at once.
	 */
	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
        serializedVersion=input.readLong();
        if(serializedVersion==1) {      	
            boolean hasMarkerData=input.readBoolean();
            if(hasMarkerData) {
            	info=(DynamicTableInfo)input.readObject();
            	setInfo(info);
            }
        }
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
        long version=1;
        output.writeLong(version);
        boolean hasMarkerData=false;
        if(null!=info) {
        	hasMarkerData=true;
        }
        output.writeBoolean(hasMarkerData);
        if(hasMarkerData) {
        	output.writeObject(info);
        }
	}
	
	public void setInfo(DynamicTableInfo info) {
		this.info=info;
		updateTable();
	}
	
	public DynamicTableInfo getInfo() {
		return info;
	}
	

	/**
	 * Boolean changes are not shown; only the long, double and BigDecimal overloads update cells.
	 */
	public void tagValueChanged(DataTag tag, int index, boolean oldValue,
			boolean newValue, long time) {
		
	}

	/**
	 * The new value replaces the cell text (for example, 42 becomes "42"), and then the whole
	 * model is redrawn. Keys not in tagKeyTable are ignored.
	 */
	public void tagValueChanged(DataTag tag, int index, long oldValue,
			long newValue, long time) {
		if(null != tagKeyTable.get(tag.getKey())) {
			tagKeyTable.get(tag.getKey()).setDisplayValue(String.valueOf(newValue));
			tableModel.fireTableDataChanged();
		}
		

	}

	/**
	 * A double is shown through String.valueOf, so 3 arrives as 3.0, and the renderer's format
	 * string decides the final look.
	 */
	public void tagValueChanged(DataTag tag, int index, double oldValue,
			double newValue, long time) {
		if(null != tagKeyTable.get(tag.getKey())) {
			tagKeyTable.get(tag.getKey()).setDisplayValue(String.valueOf(newValue));
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * BigDecimal uses toString, which gives exponent notation such as 1E+3 for a negative scale.
	 */
	public void tagValueChanged(DataTag tag, int index, BigDecimal oldValue,
			BigDecimal newValue, long time) {
		String key = tag.getKey();
		if(tagKeyTable.containsKey(key)) {
			tagKeyTable.get(key).setDisplayValue(newValue.toString());
			tableModel.fireTableDataChanged();
		}
		
	}

	public void tagValueChanged(DataTag tag, int index, Object oldValue,
			Object newValue, long time) {
		
	}

	/**
	 * Expects a dynamicInfo element holding the info object and rebuilds the table through
	 * setDynamicInfo.
	 */
	@Override
	public void read(DOMInput in) throws IOException {
        in.openElement(PROPS_INFO);
        DynamicTableInfo newInfo=(DynamicTableInfo)in.readObject();
        setDynamicInfo(newInfo);
        in.closeElement();
	}


	@Override
	public void write(DOMOutput out) throws IOException {
        out.openElement(PROPS_INFO);
        out.writeObject(info);
        out.closeElement();
	}
	
	/**
	 * An out-of-range row or column gives null; with 3 rows, for example, row 3 or -1 returns
	 * null. Otherwise the model's cell object must be a DynamicTableDataInfo, and its display
	 * value is returned.
	 */
	public Object getCellValue(int row, int col){
		if (row < this.getRowCount() && row >= 0) {
			if (col < this.getColumnCount() && col >= 0) {
				DynamicTableDataInfo dt = (DynamicTableDataInfo) tableModel.getValueAt(row, col);
				if (null != dt.getDisplayValue()) {
					return dt.getDisplayValue();					
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	public int getColumnCount() {
		return dynamicTable.getColumnCount();
	}
	
	public int getRowCount() {
		return dynamicTable.getRowCount();
	}
	
	public int getSelectedColumn() {
		return dynamicTable.getSelectedColumn();
	}
	
	public int getSelectedRow() {
		return dynamicTable.getSelectedRow();
	}
	
	/**
	 * The colors go to the inner JTable, not the panel. Each component must lie in 0 to 255, or
	 * the Color constructor throws IllegalArgumentException.
	 */
	public void setBackground(int r, int g, int b){
		dynamicTable.setBackground(new Color(r,g,b));
	}
	
    public void setForeground(int r, int g, int b) {
    	dynamicTable.setForeground(new Color(r,g,b));
    }
}
