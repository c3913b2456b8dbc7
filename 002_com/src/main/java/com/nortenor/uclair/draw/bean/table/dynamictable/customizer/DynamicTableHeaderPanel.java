/*
 * Header tab of the dynamic table customizer, holding a use checkbox, a titled group of height,
 * font and color controls, and an editable table of per-column header texts. setObject copies a
 * DynamicTableInfo's header settings into the controls, or loads defaults when the info has no
 * header info. getObject writes the control values into the given info, creating a
 * DynamicTableHeaderInfo when there is none. The checkbox enables or disables every header control
 * through actionPerformed and setUseHeader. Column add and remove events go to the header table
 * model, which keeps one text row per column, while row events are ignored.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableHeaderInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableChanged;
import com.nortenor.uclair.draw.bean.table.dynamictable.IDynamicTableConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;

public class DynamicTableHeaderPanel extends JPanel implements IDynamicTableChanged, ActionListener{
	private static final long serialVersionUID = 1L;
	/**
	 * Action command set on the checkbox; actionPerformed compares against it to recognise
	 * checkbox clicks.
	 */
	private static final String USE_HEADER = "useHeader";
	private JCheckBox useCheckBox = null;
	
	private JPanel commonPanel = null;
	private JLabel heightLabel = null;
	private JSpinner heightSpinner = null;
	private FontComboBox fontComboBox = null;
	private ColorComboBox backColorComboBox = null;
	private ColorComboBox foreColorComboBox = null;
	private JLabel fontLabel = null;
	private JLabel foreColorLabel = null;
	private JLabel backColorLabel = null;
	
	private JPanel displayPanel = null;
	private JScrollPane displayScrollPane = null;
	private JTable table = null;
	
	/**
	 * Created in getTable, which initialize reaches through getDisplayPanel and getJScrollPane, so
	 * it exists before any public method can run.
	 */
	private DynamicTableHeaderTableModel tableModel = null;
	
	/**
	 * Set by setObject; getObject writes into its argument instead of reading this field.
	 */
	private DynamicTableInfo info = null;
	
	/**
	 * This is the default constructor
	 */
	public DynamicTableHeaderPanel() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Three rows in grid column 0: the checkbox at row 0 anchored west, the settings group at
		// row 1 stretched horizontally, and the header text table at row 2 taking all spare space
		// in both directions.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridy = 0;
		this.setSize(300, 265);
		this.setLayout(new GridBagLayout());
		this.add(getUseCheckBox(), gridBagConstraints);
		this.add(getCommonPanel(), gridBagConstraints1);
		this.add(getDisplayPanel(), gridBagConstraints2);
	}

	/**
	 * This method initializes useCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getUseCheckBox() {
		// Each lazy getter builds its component once; initialize calls them in order, and the null
		// check keeps a second call from replacing the component.
		if (useCheckBox == null) {
			useCheckBox = new JCheckBox();
			useCheckBox.setText("사용");
			// This panel is the listener, so clicks reach actionPerformed carrying the USE_HEADER
			// command.
			useCheckBox.addActionListener(this);
			useCheckBox.setActionCommand(USE_HEADER);
		}
		return useCheckBox;
	}

	/**
	 * This method initializes commonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCommonPanel() {
		if (commonPanel == null) {
			// Settings grid: row 0 holds heightLabel and the spinner, row 1 holds fontLabel and
			// the font combo spanning columns 1 to 3, and row 2 holds foreColorLabel,
			// foreColorComboBox, backColorLabel and backColorComboBox; weightx on the last cell
			// sends extra width to the right.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.insets = new java.awt.Insets(3, 5, 2, 0);
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.insets = new java.awt.Insets(3, 10, 2, 0);
			gridBagConstraints9.gridy = 2;
			backColorLabel = new JLabel();
			backColorLabel.setText("배경색");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.insets = new java.awt.Insets(3, 5, 2, 0);
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new java.awt.Insets(3, 0, 2, 0);
			gridBagConstraints7.gridy = 2;
			foreColorLabel = new JLabel();
			foreColorLabel.setText("문자색");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			fontLabel = new JLabel();
			fontLabel.setText("폰트");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 5, 0, 0);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			heightLabel = new JLabel();
			heightLabel.setText("높이");
			commonPanel = new JPanel();
			commonPanel.setLayout(new GridBagLayout());
			javax.swing.border.TitledBorder titledBorder1 = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.white,new java.awt.Color(165,163,151)), "기본 설정");
			commonPanel.setBorder(titledBorder1);
			// Height starts at 23 and is limited to 1 through 100 in steps of 1; setObject
			// overwrites it only when header info exists.
			heightSpinner = new JSpinner(new SpinnerNumberModel(23, 1, 100, 1));
			heightSpinner.setPreferredSize(new java.awt.Dimension(53, 22));
			fontComboBox = new FontComboBox();
			fontComboBox.setPreferredSize(new java.awt.Dimension(157, 22));
			backColorComboBox = new ColorComboBox();
			backColorComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			foreColorComboBox = new ColorComboBox();
			foreColorComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			commonPanel.add(heightLabel, gridBagConstraints4);
			commonPanel.add(heightSpinner, gridBagConstraints3);
			commonPanel.add(fontLabel, gridBagConstraints5);
			commonPanel.add(fontComboBox, gridBagConstraints6);
			commonPanel.add(foreColorLabel, gridBagConstraints7);
			commonPanel.add(foreColorComboBox, gridBagConstraints8);
			commonPanel.add(backColorLabel, gridBagConstraints9);
			commonPanel.add(backColorComboBox, gridBagConstraints10);
		}
		return commonPanel;
	}

	/**
	 * This method initializes displayPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDisplayPanel() {
		if (displayPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.gridx = 0;
			displayPanel = new JPanel();
			displayPanel.setLayout(new GridBagLayout());
			javax.swing.border.TitledBorder titledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.white,new java.awt.Color(165,163,151)), "표시 문자");
			displayPanel.setBorder(titledBorder);
			displayPanel.add(getJScrollPane(), gridBagConstraints11);
		}
		return displayPanel;
	}

	/**
	 * This method initializes displayScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (displayScrollPane == null) {
			displayScrollPane = new JScrollPane();
			// The small preferred size lets the weighted grid cell, rather than the table's full
			// size, decide how large the scroll pane is.
			displayScrollPane.setPreferredSize(new java.awt.Dimension(10,10));
			displayScrollPane.setViewportView(getTable());
		}
		return displayScrollPane;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getTable() {
		if (table == null) {
			tableModel = new DynamicTableHeaderTableModel();
			table = new JTable(tableModel);
		}
		return table;
	}

	/**
	 * Toggles every header control except the checkbox itself, which stays active so the header
	 * can be switched back on; both actionPerformed and setObject call this.
	 */
	public void setUseHeader(boolean use){
		heightSpinner.setEnabled(use);
		fontComboBox.setEnabled(use);
		backColorComboBox.setEnabled(use);
		foreColorComboBox.setEnabled(use);
		table.setEnabled(use);
	}
	
	/**
	 * Adds one header text row so the header list keeps pace with the data columns.
	 */
	@Override
	public void colAdded() {
		tableModel.colAdded();
	}

	@Override
	public void colRemoved(int col) {
		tableModel.colRemoved(col);
	}

	/**
	 * Data rows have no header entry, so both row notifications do nothing here.
	 */
	@Override
	public void rowAdded() {
	}

	@Override
	public void rowRemoved(int row) {
	}

	/**
	 * A null argument clears info but leaves the controls untouched. When header info is missing,
	 * only the font, colors and list are reset, so the height spinner and checkbox keep whatever
	 * they showed before.
	 */
	public void setObject(DynamicTableInfo obj){
		this.info = obj;
		if(null != obj){
			DynamicTableHeaderInfo headerInfo = info.getHeaderInfo();
			if(null != headerInfo){
				heightSpinner.setValue(headerInfo.getHeight());
				fontComboBox.setSelectedFont(headerInfo.getFont());
				backColorComboBox.setSelectedColor(headerInfo.getBackColor());
				foreColorComboBox.setSelectedColor(headerInfo.getForeColor());
				// setList stores a clone, so edits in the table do not reach headerInfo until
				// getObject writes the list back.
				tableModel.setList(headerInfo.getHeaderValueList());
				// The checkbox is set and then applied explicitly, because setSelected does not
				// fire an ActionEvent and actionPerformed would not run.
				useCheckBox.setSelected(info.isUseHeader());
				setUseHeader(info.isUseHeader());
			}
			else {
				fontComboBox.setSelectedFont(IDynamicTableConstants.DEFAULT_FONT);
				backColorComboBox.setSelectedColor(IDynamicTableConstants.DEFAULT_BACKCOLOR);
				foreColorComboBox.setSelectedColor(IDynamicTableConstants.DEFAULT_FORECOLOR);
				// Resets to three default names, matching the data model's default of 3 columns.
				tableModel.initList();
			}
		}
	}
	
	/**
	 * Writes every field each time, whether or not it changed, and returns false on every path, so
	 * the customizer's change test never counts this panel.
	 */
	public boolean getObject(DynamicTableInfo obj, BeansUndoProperties undoProps){
		if(null != obj){
			DynamicTableHeaderInfo headerInfo = obj.getHeaderInfo();
			if(null == headerInfo){
				headerInfo = new DynamicTableHeaderInfo();
			}
			obj.setUseHeader(useCheckBox.isSelected());
			headerInfo.setBackColor(backColorComboBox.getSelectedColor());
			headerInfo.setForeColor(foreColorComboBox.getSelectedColor());
			headerInfo.setFont(fontComboBox.getSelectedFont());
			// The spinner uses a SpinnerNumberModel built from ints, so its value is an Integer
			// and the cast holds.
			headerInfo.setHeight((Integer)heightSpinner.getValue());
			// Passes the model's own list rather than a copy, so the saved header list and the
			// table share one list until the next setObject installs a clone.
			headerInfo.setHeaderValueList(tableModel.getList());
			obj.setHeaderInfo(headerInfo);
		}
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// Only the use checkbox sends this command, so its current state is applied to the other
		// controls.
		if(ae.getActionCommand().equals(USE_HEADER)){
			setUseHeader(useCheckBox.isSelected());
		}
	}
	
	
	
}
