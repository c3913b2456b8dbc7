/*
 * Shows one history trend's tags in a table, with a text label above it, inside a white sub-panel
 * with a border. The constructor builds the layout once and points the table model at the trend's
 * data info. After that, callers update the panel through its setters: setDataTagList installs any
 * missing cell renderers and then hands the rows to the model, and setSelectDataTag passes a
 * selection on to the trend. The column setup reaches column index 6, so the model must report at
 * least seven columns or building the panel fails.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.grid.ColorCellEditor;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.real.customizer.TimeTrendTableHeaderRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HistoryTrendTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel label = null;
	private JTable tagTable = null;
	private HistoryTrendTableModel tableModel = null;
	/**
	 * Pattern is year.month.day, the short weekday name in the default locale, then 24-hour hours
	 * and minutes; it is used only by setDateTimeString.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd E HH:mm");
	private HistoryTimeTrend historyTrend = null;
	private JScrollPane jScrollPane = null;
	private JPanel tablePanel = null;
	
	/**
	 * historyTrend and its getInfo() must be non-null, because initialize reads the data info from
	 * them straight away.
	 */
	public HistoryTrendTablePanel(HistoryTimeTrend historyTrend) {
		super();
		this.historyTrend = historyTrend;
		initialize();
	}
	
	/**
	 * JPanel의 속성을 초기화 합니다. 
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints;
        
        // Set the panel's layout
		gridBagConstraints = new GridBagConstraints();
        // Constraints for tablePanel inside this panel: row 1, filling both ways with all extra
        // space and a 5-pixel margin.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        
        // Label constraints: row 0 with no fill, so the label keeps its natural size and stays
        // centred across the width.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.weightx = 1.0;
        c.gridy = 0;
        c.insets = new Insets(5, 2, 5, 8);
        
        label = new JLabel();
        
        // Places the scroll pane under the label and lets it take all the remaining space in
        // tablePanel.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.gridx = 0;
        
        //Create the panel.
        tablePanel = new JPanel();
        tablePanel.setLayout(new GridBagLayout());
        tablePanel.setBackground(Color.WHITE);
        
        //Create the table.
        tableModel = new HistoryTrendTableModel(this);
        tableModel.setDataInfo(this.historyTrend.getInfo().getDataInfo());
        tagTable = new JTable(tableModel);
        tagTable.setRowHeight(20);
        
        //Modify the table headers.
        JTableHeader header = tagTable.getTableHeader();
	    // Sets the header to 23 pixels high, three more than the 20-pixel rows.
	    header.setPreferredSize(new Dimension(1, 23));
	    header.setForeground(Color.BLACK);
	    header.setDefaultRenderer(new TimeTrendTableHeaderRenderer(SystemColor.inactiveCaptionText));
        
	    //Get the colum models of the table.
	    TableColumnModel columnModel = tagTable.getColumnModel();
    	// Equal min and max widths fix column 0 at 50 pixels, so resizing the table never widens
    	// it.
    	TableColumn tableColumn = columnModel.getColumn(0);
    	tableColumn.setMinWidth(50);
    	tableColumn.setMaxWidth(50);
    	
	    // Column 1 holds colours: a colour renderer draws the cells and a JIDE colour combo-box
	    // editor lets the user pick a new one.
	    columnModel.getColumn(1).setCellRenderer(new ColorTableCellRanderer());
	    ColorCellEditor colorEditor = new ColorCellEditor();
	    //Color Editor의 ComboBox의 값을 설정합니다.
	    if ( colorEditor.getComboBox() instanceof ColorComboBox) {
	    	colorEditor.getComboBox().setColorValueVisible(false);
	    }	    	
	    tagTable.getColumnModel().getColumn(1).setCellEditor(colorEditor);
	    // Preferred widths for columns 2 to 6; column 6 is the highest index, so the model needs
	    // seven or more columns.
	    columnModel.getColumn(2).setPreferredWidth(300);
	    columnModel.getColumn(3).setPreferredWidth(300);
	    columnModel.getColumn(4).setPreferredWidth(100);
	    columnModel.getColumn(5).setPreferredWidth(100);
	    columnModel.getColumn(6).setPreferredWidth(100);
	    //Put the table into the scroll panel.
	    jScrollPane = new JScrollPane();
	    jScrollPane.setViewportView(tagTable);
	    // A small preferred size keeps the scroll pane from asking for the table's full size; the
	    // fill and weights still stretch it, and setScrollPreferredSize can replace this size.
	    jScrollPane.setPreferredSize(new Dimension(10, 20));
	    
	    tablePanel.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaptionText, 2));
	    //Put the label and the tables on this panel.
	    tablePanel.add(label, c);
	    tablePanel.add(jScrollPane, gridBagConstraints1);
	    this.setSize(300, 200);
	    this.setLayout(new GridBagLayout());
	    this.add(tablePanel, gridBagConstraints);
	    this.setBackground(Color.white);
  }//end of initialize()
	
	public void setLabelString (String label) {
		this.label.setText(label);
	}
	
	/**
	 * table의 label을 설정합니다.
	 * @param dateTime
	 */
	public void setDateTimeString (long dateTime) {
		// dateTime is in milliseconds since the epoch; the label shows it in the format pattern
		// above.
		Timestamp timestamp = new java.sql.Timestamp (dateTime);
		StringBuffer buf = new StringBuffer (format.format (timestamp));
		label.setText (buf.toString ());
	}
	
	/**
	 * table의 data를 설정합니다.
	 * @param tagList
	 */
	public  void setDataTagList (LinkedList <HistoryTrendDataTagInfo> tagList) {
		// A null list is ignored, and the table keeps its current rows.
		if (null == tagList)
			return;
		// Renderers go in before the model gets the new rows, so the rows are painted with them
		// the first time.
		this.setCellRenderer (tagList);
		this.tableModel.setDataTagList (tagList);
	}
	
	public LinkedList <HistoryTrendDataTagInfo >getDataTagList () {
		return this.tableModel.getDataTagList ();
	}
	
	private void setCellRenderer (LinkedList <HistoryTrendDataTagInfo> tagList) {
		TableColumnModel columnModel = this.tagTable.getColumnModel ();
		// Starts at column 1, so column 0 keeps the JTable default renderer for its class. Only
		// columns with no renderer get one, so repeated calls keep what is already installed.
		// Columns 3 and up are right-aligned and column 2 stays left-aligned.
		for (int i = 1; i < this.tagTable.getColumnCount (); i++) { //table의 열의 수 만큼
			if (null == columnModel.getColumn (i).getCellRenderer ()) {
				HistoryTrendTableCellRenderer renderer = new HistoryTrendTableCellRenderer ();
				if (i == 1)
					columnModel.getColumn (i).setCellRenderer (new ColorTableCellRanderer ());
				else {
					if (i >= 3)
						renderer.setHorizontalAlignment (JLabel.RIGHT);
					columnModel.getColumn (i).setCellRenderer (renderer);
				}
			}
		}			
	}
	
	public void setSelectDataTag (String tagKey, int row, boolean selected) {
		// Passes the tag key, row and selection flag to the trend, with a fixed true as the last
		// argument.
		this.historyTrend.setSelectTagItemIndex (tagKey, row, selected, true);
	}
	
	public HistoryTimeTrend getHistoryTrend () { 
		return this.historyTrend;
	}
	
	public void refreshTableModel () {
		// Tells the table that every row may have changed, so it rereads all cells from the model.
		this.tableModel.fireTableDataChanged ();
	}
	
	public void setScrollPreferredSize (Dimension dim) {
		this.jScrollPane.setPreferredSize (dim);
	}
	
	/**
	 * A null colour gives a pale pink table background (255, 204, 255) and a blue label; any other
	 * colour becomes the background and the label turns black.
	 */
	public void setTableCellColor (Color color) {
		if (null == color) {
			this.tagTable.setBackground (new Color (255, 204, 255));
			this.label.setForeground (Color.BLUE);
		}
		else {
			this.tagTable.setBackground (color);
			this.label.setForeground (Color.BLACK);
		}
	}
	
	public void setDataInfo (HistoryTrendDataInfo dataInfo) {
		// tableModel is null only until initialize has run.
		if (null != this.tableModel)
			this.tableModel.setDataInfo (dataInfo);
	}
        
        public void setUseDefaultColor (boolean use) {
            if (null != this.tableModel)
                this.tableModel.setUseDefaultColor (use);
        }
        
        public Color[] getCurrentTableColor () {
            // Returns the model's colour array as it stands.
            return this.tableModel.getTableColor ();
        }
}
