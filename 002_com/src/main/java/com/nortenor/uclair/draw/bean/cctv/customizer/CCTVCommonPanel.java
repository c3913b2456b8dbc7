/*
 * Builds a Swing editor for a CCTVInfo's border and its list of text overlays, and copies values
 * between that object and the widgets. setObject fills the border color combo box, the line-size
 * spinner and the table model from the object, and getObject writes them back, handing over the
 * model's own list. The add, edit and delete buttons all go through actionPerformed. It opens one
 * lazily created modal CCTVCommonTextDialog, changes rows through CCTVCommonTableModel, then
 * reselects a row, because a full data-change event clears the table's selection. Colors are
 * "r,g,b" strings in the object and Color values in the widgets.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.customizer.ColorTableCellRanderer;
import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.grid.ColorCellEditor;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.cctv.CCTVInfo;
import com.nortenor.uclair.draw.bean.cctv.CCTVTextInfo;
import com.nortenor.uclair.draw.bean.cctv.ICCTVConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class CCTVCommonPanel extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Action commands set on the three buttons; actionPerformed compares against these constants
	 * to pick its branch, so setActionCommand and the matching check must use the same one.
	 */
	private static final String ADD_ITEM = "add_text";             
	private static final String EDIT_ITEM = "edit_text";
	private static final String DELETE_ITEM = "delete_text";
	private JPanel borderPanel = null;
	private ColorComboBox borderColorComBox = null;
	private JLabel bColorLabel = null;
	private JLabel bLinesizeLabel = null;
	private JSpinner linesizeSpinner = null;
	private JPanel textPanel = null;
	private JButton addButton = null;
	private JScrollPane textScrollPane = null;
	private JButton editButton = null;
	private JButton deleteButton = null;
	private JTable textTable = null;
	private CCTVCommonTableModel tableModel = null;
	/**
	 * Separate editor instances for the X and Y position columns (2 and 3) of the text table.
	 */
	private SpinnerEditor positionXSpinner;
	private SpinnerEditor positionYSpinner;
	/**
	 * Holds the two MODELIST entries, which the table model maps back to mode numbers in
	 * setValueAt.
	 */
	private JComboBox modeComboBox; //text mode editor

	/**
	 * Created on the first add or edit and reused afterwards; it is modal, so setVisible(true)
	 * returns only after it closes.
	 */
	private CCTVCommonTextDialog dialog;
	private CCTVInfo cctvInfo = null;
	
	
	/**
	 * This is the default constructor
	 */
	public CCTVCommonPanel() {
		// initialize must run here because setObject uses borderColorComBox, linesizeSpinner and
		// tableModel, which are all created inside it.
		super();
		initialize();
	}
	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
	    // The border panel sits in row 0 and stretches horizontally only (fill 2 is HORIZONTAL),
	    // while the text panel in row 1 takes all extra space (fill 1 is BOTH, both weights 1.0).
	    GridBagConstraints textPanelConstraints = new GridBagConstraints();
	    textPanelConstraints.gridx = 0;
	    textPanelConstraints.weightx = 1.0D;
	    textPanelConstraints.weighty = 1.0D;
	    textPanelConstraints.fill = 1;
	    textPanelConstraints.gridy = 1;
	    GridBagConstraints borderConstraints = new GridBagConstraints();
	    borderConstraints.gridx = 0;
	    borderConstraints.fill = 2;
	    borderConstraints.gridy = 0;
	    this.setSize(421, 328);
	    this.setLayout(new GridBagLayout());
	    this.add(getBorderPanel(), borderConstraints);
	    this.add(getTextPanel(),  textPanelConstraints);
		
	}


	/**
	 * Lazily builds one row of color label, color combo box, line-size label and spinner in grid
	 * columns 0 to 3; only the spinner column has weightx, so it absorbs spare width.
	 */
	private JPanel getBorderPanel() {
		if (null == borderPanel) {
			GridBagConstraints linesizeSpinnerConstraints = new GridBagConstraints();
			linesizeSpinnerConstraints.gridx = 3;
			linesizeSpinnerConstraints.weightx = 1.0;
			linesizeSpinnerConstraints.anchor = GridBagConstraints.WEST;
			linesizeSpinnerConstraints.insets = new Insets(0, 5, 0, 0);
			linesizeSpinnerConstraints.gridy = 0;
			
			GridBagConstraints linesizeLabelConstraints = new GridBagConstraints();
			linesizeLabelConstraints.gridx = 2;
			linesizeLabelConstraints.insets = new Insets(0, 10, 0, 0);
			linesizeLabelConstraints.gridy = 0;
			
			bLinesizeLabel = new JLabel();
			bLinesizeLabel.setText("라인 크기");
			
			GridBagConstraints combobColorConstraints = new GridBagConstraints();
			combobColorConstraints.gridx = 1;
			combobColorConstraints.insets = new Insets(0, 5, 0, 0);
			combobColorConstraints.gridy = 0;
			
			GridBagConstraints bColorLabelConstraints = new GridBagConstraints();
			bColorLabelConstraints.gridx = 0;
			bColorLabelConstraints.gridy = 0;
			bColorLabel = new JLabel();
			bColorLabel.setText("색상");
			borderPanel = new JPanel();
			borderPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.WHITE, new Color(165, 163, 151)), "보더 설정");
			borderPanel.setBorder(titledBorder);
			borderColorComBox = new ColorComboBox();
			borderColorComBox.setPreferredSize(new Dimension(33, 22));
			// Line size starts at 2 and is limited to 1..10 in steps of 1; the integer model
			// yields Integer values, which getObject casts.
			linesizeSpinner=  new JSpinner(new SpinnerNumberModel(2, 1, 10, 1));
			linesizeSpinner.setPreferredSize(new Dimension(50, 22));
			
			borderPanel.add(bColorLabel,  bColorLabelConstraints);
			borderPanel.add(borderColorComBox, combobColorConstraints);
			borderPanel.add(bLinesizeLabel,  linesizeLabelConstraints);
			borderPanel.add(linesizeSpinner,  linesizeSpinnerConstraints);			
			
		}
		return borderPanel;
	}
	

	/**
	 * Lazily builds a grid with the table's scroll pane in column 0 spanning three rows and the
	 * add, edit and delete buttons stacked in column 1, rows 0 to 2; all three buttons report to
	 * this panel's actionPerformed.
	 */
	private JPanel getTextPanel() {
		if (null == textPanel){
			GridBagConstraints  deleteButtonConstraints= new GridBagConstraints();
			 deleteButtonConstraints.gridx = 1; 
			 deleteButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			 deleteButtonConstraints.insets = new Insets(5, 5, 0, 0);
			 deleteButtonConstraints.gridy = 2;
			GridBagConstraints editButtonConstraints = new GridBagConstraints();
			 editButtonConstraints.gridx = 1;
			 editButtonConstraints.insets = new Insets(5, 5, 0, 0);
			 editButtonConstraints.gridy = 1;
			GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
			 scrollPaneConstraints.fill = GridBagConstraints.BOTH;
			 scrollPaneConstraints.gridy = 0;
			 scrollPaneConstraints.weightx = 1.0;
			 scrollPaneConstraints.weighty = 1.0;
			 scrollPaneConstraints.gridheight = 3;
			 scrollPaneConstraints.insets = new Insets(0, 0, 0, 0);
			 scrollPaneConstraints.gridx = 0;
			GridBagConstraints addButtonConstraints = new GridBagConstraints();
			 addButtonConstraints.gridx = 1;
			 addButtonConstraints.insets = new Insets(0, 5, 0, 0);
			 addButtonConstraints.gridy = 0;
			 textPanel = new JPanel();
			 textPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.WHITE, new Color(165, 163, 151)), "텍스트 설정");
			 textPanel.setBorder(titledBorder);
			 addButton = new JButton();
			 addButton.setText("추가");
			 addButton.setPreferredSize(new Dimension(70, 22));
			 addButton.setActionCommand(ADD_ITEM);
			 addButton.addActionListener(this);	
			 editButton = new JButton();
			 editButton.setText("편집");
			 editButton.setPreferredSize(new Dimension(70, 22));
			 editButton.setActionCommand(EDIT_ITEM);
			 editButton.addActionListener(this);
			 deleteButton = new JButton();
			 deleteButton.setText("삭제");
			 deleteButton.setPreferredSize(new Dimension(70, 22));
			 deleteButton.setActionCommand(DELETE_ITEM);
			 deleteButton.addActionListener(this);
			 textScrollPane = new JScrollPane();
			 textScrollPane.setViewportView(getTextTable());
			 textScrollPane.setSize(new Dimension(10, 10));
			 // A tiny preferred size keeps the scroll pane from requesting the table's full size;
			 // the weights on its constraints then let it grow into the space that is left.
			 textScrollPane.setPreferredSize(new Dimension(10, 10));
			 textPanel.add(addButton, addButtonConstraints);
			 textPanel.add(textScrollPane, scrollPaneConstraints);
			 textPanel.add(editButton,  editButtonConstraints);
			 textPanel.add(deleteButton,  deleteButtonConstraints);
		}
		return textPanel;
	}

	
	/**
	 * tableModel is created together with the table, so anything using tableModel relies on this
	 * having run through getTextPanel first. Column indices 1 to 4 here must match the model's
	 * order: color, X, Y, mode.
	 */
	private JTable getTextTable() {
		if (null == textTable) {
			tableModel = new CCTVCommonTableModel();
			textTable = new JTable(tableModel);
			
			// The color column uses JIDE's color editor and a custom renderer; the model reports
			// Color for this column in getColumnClass and returns a Color from getValueAt.
			textTable.getColumnModel().getColumn(1).setCellEditor(new ColorCellEditor());
			textTable.getColumnModel().getColumn(1).setCellRenderer(new ColorTableCellRanderer());
		
			positionXSpinner = new SpinnerEditor(0, 2000, 0, 1); 
			textTable.getColumnModel().getColumn(2).setCellEditor(positionXSpinner);
			
			positionYSpinner = new SpinnerEditor(0, 2000, 0, 1);
			textTable.getColumnModel().getColumn(3).setCellEditor(positionYSpinner);
			
			modeComboBox = new JComboBox();
			modeComboBox.addItem(ICCTVConstants.MODELIST[0]);
			modeComboBox.addItem(ICCTVConstants.MODELIST[1]);
			textTable.setRowHeight(20);
			textTable.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(modeComboBox));
			
		}
		return textTable;
	}
	
	
	/**
	 * Dispatches on the button's action command. Add shows the dialog empty and, if it yields a
	 * CCTVTextInfo, appends it and selects the new last row; going from 3 to 4 rows selects row 3.
	 * Edit needs a selected row and opens the dialog on that row's object. Delete removes the
	 * selected row and selects whichever row takes its place, or else the new last row.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		
		//추가
		if(StringUtils.equals(actionCommand, ADD_ITEM)){
			
			if(null == dialog){
				dialog = new CCTVCommonTextDialog(new JFrame());
				dialog.setLocationRelativeTo(this);
				dialog.setModal(true);
			}
			
			// Called before each add because the same dialog instance is reused across adds and
			// edits.
			dialog.initValue();
			dialog.setObject(null, true); 
			dialog.setVisible(true);
	    	
	    	// A null result adds nothing to the table.
	    	CCTVTextInfo info = dialog.getTextInfo();
	    	if(null != info){
	    		tableModel.addText(info);
	    		if(tableModel.getRowCount() > 0)
	    			textTable.setRowSelectionInterval(tableModel.getRowCount()-1, tableModel.getRowCount()-1);
	    	}
	    	
		} 
		//편집
		else if(StringUtils.equals(actionCommand, EDIT_ITEM)){
			
			// Same lazy creation as in the add branch, since edit may be the first button pressed.
			if(null == dialog){
				dialog = new CCTVCommonTextDialog(new JFrame());
				dialog.setLocationRelativeTo(this);
				dialog.setModal(true);
			}
			
			if(textTable.getSelectedRow() < 0){
				JOptionPane.showMessageDialog(this, "테이블 아이템을 선택하세요.");
				return;
			}
			
			int idx = textTable.getSelectedRow();
			CCTVTextInfo info = tableModel.getTable(idx);
			// getTable(idx) returns the list element itself, so the dialog receives the model's
			// own row object.
			dialog.setObject(info, false);
			dialog.setVisible(true);
	    	
	    	// Only fireTableDataChanged is called, with no setTable(idx, ...), so the table
	    	// redraws from the row objects it already holds. That event also clears the selection,
	    	// which is why the row is reselected below.
	    	if(null != dialog.getTextInfo()){
	    		tableModel.fireTableDataChanged();
	    		
	    		// Clamp the kept index to the last row in case the row count shrank; -1 means the
	    		// table is empty and nothing is selected.
	    		if(idx >= textTable.getRowCount()){
	    			idx = textTable.getRowCount()-1;
	    		}
	    		
	    		if(idx >= 0){
	    			textTable.setRowSelectionInterval(idx, idx);	    		
	    		}
	    	}
		} 
		//삭제
		else if(StringUtils.equals(actionCommand, DELETE_ITEM)){
			// getSelectedRow gives -1 when nothing is selected, and the range check below turns
			// that into a no-op.
			int idx = textTable.getSelectedRow();
			
			if(idx >= 0 && idx < textTable.getRowCount()){
				tableModel.deleteText(idx);
				
				// After the removal, idx points at the next row. If the last row was removed, idx
				// moves back; with 3 rows, deleting row 2 leaves 2 rows and selects row 1.
				if(idx >= textTable.getRowCount()){
	    			idx = textTable.getRowCount()-1;
	    		}
	    		
	    		if(idx >= 0){
	    			textTable.setRowSelectionInterval(idx, idx);	    		
	    		}
			}
		}
	}
	
	/*
	 * 오브젝트  settings
	 * 
	 * */
	
	public void setObject(CCTVInfo obj){
		
		// A null object is stored but leaves every widget as it is; a null text list is ignored by
		// the model's setTable, which keeps the previous rows.
		this.cctvInfo = obj;
		if (null != obj) {
			
			//BORDER COLOR
			borderColorComBox.setSelectedColor(convertColorToText(obj.getBorderColor()));
			// BORDER LINE SIZE
			linesizeSpinner.setValue(obj.getLineSize());			
			// TABLE
			tableModel.setTable(obj.getTextList());
		}
	}
	
	/*
	 * 오브젝트  gettings
	 * 
	 * */
	
	public boolean getObject(CCTVInfo obj){
		
		// Overwrites color, line size and text list on obj from the widgets and returns true
		// unconditionally; the list passed is the model's own ArrayList, not a copy.
		obj.setBorderColor(convertTextToColor(borderColorComBox.getSelectedColor()));
		obj.setLineSize((Integer)linesizeSpinner.getValue());
		obj.setTextList(tableModel.getTable());	//table에서 들고온다.

		return true;		
	}

	/**
	 * Returns true for any argument; obj is not read.
	 */
	public boolean isChanged(CCTVInfo obj) {
		boolean isChanged = false;
		
		
		isChanged = true;
		
		
		return isChanged;
	}
	
	
	/**
	 * Parses an "r,g,b" string into a Color, so "255,128,0" gives Color(255,128,0). Null, or a
	 * string without exactly three comma-separated parts, gives black. A non-numeric part makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private Color convertColorToText(String color) {
	if(null == color)
		return Color.BLACK;
	
	String rgb[] = color.split(",");
	
	if (rgb.length == 3)
		return new Color(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]));
	else
		return Color.BLACK;
	}
	
	/**
	 * Formats red, green and blue as "r,g,b" and drops alpha, so Color(10,20,30) gives "10,20,30";
	 * null gives null.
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
	
	
	
}
