/*
 * Swing form that edits a static table's settings: a page or scroll mode choice with four position
 * buttons, a buffer-size spinner, and a column-count spinner tied to an editable table of
 * per-column name, width and alignment. setObejct loads a StaticTableInfo into the controls, and
 * getObejct writes the controls back into one, returning false when nothing differs. The column
 * spinner and the table model stay in step through stateChanged, which adds or drops one row per
 * spinner change. The mode radio buttons route through actionPerformed to enable or disable the
 * position buttons.
 */
package com.nortenor.uclair.draw.bean.table.statictable.customizer;

import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.table.statictable.IStaticTableConstants;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTableColumnInfo;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTableInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;

public class StaticTableDataPanel extends JPanel implements ChangeListener,ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands set on the mode radio buttons and matched in actionPerformed to tell page
	 * from scroll.
	 */
	private static final String PAGE = "page";
	private static final String SCROLL = "scroll";

	private JPanel modePanel = null;
	private JRadioButton pageRadioButton = null;
	private JRadioButton scrollRadioButton = null;
	private JSpinner bufferSpinner = null;
	private JSpinner columnSpinner = null;
	private JPanel bufferPanel = null;
	private JLabel bufferLabel = null;
	private JPanel tablePanel = null;
	private JLabel columnLabel = null;
	private JScrollPane tableScrollPane = null;
	private JTable table = null;
	private StaticTableDataTableModel tableModel = null;
	private JComboBox alignmentComboBox = null;
	private JPanel pagePanel = null;
	private JRadioButton topRadioButton = null;
	private JRadioButton bottomRadioButton = null;
	private JRadioButton leftRadioButton = null;
	private JRadioButton rightRadioButton = null;
	private JLabel positionLabel = null;
	
	public StaticTableDataPanel() {
		super();
		initialize();
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 0;
		this.setSize(384, 282);
		this.setLayout(new GridBagLayout());
		// Called for its side effect: it creates the mode and position radio buttons that setMode,
		// getMode, setButtonPosition and getButtonPosition read, so without it those fields stay
		// null and those methods throw.
		this.getModePanel();
		this.add(this.getBufferPanel(), gridBagConstraints1);
		this.add(this.getTablePanel(), gridBagConstraints2);
	}

	/**
	 * Builds the mode controls once and returns the same panel on later calls. Scroll and page
	 * share one ButtonGroup, so selecting one clears the other. Scroll starts selected, which
	 * matches getPagePanel leaving the position buttons disabled.
	 */
	private JPanel getModePanel() {
		if(modePanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.weightx = 0.0D;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			modePanel = new JPanel();
			modePanel.setLayout(new GridBagLayout());
			modePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "\uBAA8\uB4DC"));
			JPanel separatorPanel = new JPanel();
			separatorPanel.setLayout(new GridBagLayout());
			separatorPanel.setBorder(BorderFactory.createMatteBorder(0,0,0,2,Color.lightGray));
			ButtonGroup buttonGroup = new ButtonGroup();
			pageRadioButton = new JRadioButton();
			pageRadioButton.setText("\uD398\uC774\uC9C0");
			pageRadioButton.addActionListener(this);
			pageRadioButton.setActionCommand(PAGE);
			scrollRadioButton = new JRadioButton();
			scrollRadioButton.addActionListener(this);
			scrollRadioButton.setText("\uC2A4\uD06C\uB864");
			scrollRadioButton.setActionCommand(SCROLL);
			scrollRadioButton.setSelected(true);
			modePanel.add(scrollRadioButton, gridBagConstraints7);
			modePanel.add(pageRadioButton, gridBagConstraints8);
			modePanel.add(separatorPanel, gridBagConstraints9);
			// getPagePanel runs here, so the position buttons exist before anything else touches
			// them.
			modePanel.add(this.getPagePanel(), gridBagConstraints10);
			buttonGroup.add(pageRadioButton);
			buttonGroup.add(scrollRadioButton);
		}
		return modePanel;
	}

	private JPanel getBufferPanel() {
		if(bufferPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new Insets(0,5,0,0);
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			bufferLabel = new JLabel();
			bufferLabel.setText("\uBC84\uD37C \uD06C\uAE30");
			bufferPanel = new JPanel();
			bufferPanel.setLayout(new GridBagLayout());
			bufferPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "\uBC84\uD37C"));
			bufferPanel.add(bufferLabel, gridBagConstraints5);
			// Default 10000, allowed range 1 to 60000 in steps of 1; syntaxCheck checks the same
			// upper bound.
			bufferSpinner = new JSpinner(new SpinnerNumberModel(10000,1,60000,1));
			bufferSpinner.setPreferredSize(new Dimension(100,22));
			bufferPanel.add(bufferSpinner, gridBagConstraints6);
		}
		return bufferPanel;
	}

	private JPanel getTablePanel() {
		if(tablePanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.insets = new Insets(5,0,0,0);
			gridBagConstraints4.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(0,5,0,0);
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			columnLabel = new JLabel();
			columnLabel.setText("\uCEEC\uB7FC \uD06C\uAE30");
			tablePanel = new JPanel();
			tablePanel.setLayout(new GridBagLayout());
			tablePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "\uD14C\uC774\uBE14 \uC124\uC815"));
			// Range 1 to 100 columns, starting at 1 to match the single default row the table
			// model creates.
			columnSpinner = new JSpinner(new SpinnerNumberModel(1,1,100,1));
			columnSpinner.setPreferredSize(new Dimension(100,22));
			((JSpinner.NumberEditor)columnSpinner.getEditor()).getTextField().setEditable(false);
			columnSpinner.addChangeListener(this);
			alignmentComboBox = new JComboBox();
			alignmentComboBox.addItem("Left");
			alignmentComboBox.addItem("Center");
			alignmentComboBox.addItem("Right");
			tableScrollPane = new JScrollPane();
			tableScrollPane.setPreferredSize(new Dimension(10,10));
			tableModel = new StaticTableDataTableModel();
			table = new JTable(tableModel);
			table.setRowHeight(20);
			table.getColumnModel().getColumn(0).setPreferredWidth(170);
			// The combo's strings must match the model's alignment names, because setValueAt maps
			// them back to SwingConstants and any other text falls back to LEFT.
			table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(alignmentComboBox));
			DefaultTableCellRenderer dtc = new DefaultTableCellRenderer();
			// Column 1 reports Integer.class, which JTable renders right-aligned by default; this
			// renderer left-aligns the width numbers instead.
			dtc.setHorizontalAlignment(SwingConstants.LEFT);
			table.getColumnModel().getColumn(1).setCellRenderer(dtc);
			tableScrollPane.setViewportView(table);
			tablePanel.add(columnLabel, gridBagConstraints2);
			tablePanel.add(columnSpinner, gridBagConstraints3);
			tablePanel.add(tableScrollPane, gridBagConstraints4);
		}
		return tablePanel;
	}

	/**
	 * Keeps the row count equal to the column spinner by adding one default row or dropping rows
	 * from the end. For example, with 3 rows and the spinner lowered to 2, removeList(2) drops the
	 * third row at index 2.
	 */
	public void stateChanged(ChangeEvent arg0) {
		int rowSize = table.getRowCount() ;
		int columnSize = Integer.parseInt(columnSpinner.getValue().toString());
		if(columnSize > rowSize){
			tableModel.addList();
		} else if(rowSize > columnSize){
			tableModel.removeList(columnSize);
		}
		
	}
	/**
	 * Loads every control from info. The position is applied only in page mode, so in scroll mode
	 * the position buttons keep their previous selection.
	 */
	public void setObejct(StaticTableInfo info) {
		setMode(info.getMode());
		if(info.getMode() == IStaticTableConstants.MODE_PAGE)
			this.setButtonPosition(info.getButtonPosition());
		bufferSpinner.setValue(info.getBufferSize());
		columnSpinner.setValue(info.getColumnSize());
		// The list is set after the spinner value, so the stored list replaces any row that
		// stateChanged added or removed when the spinner changed.
		tableModel.setList(info.getColumnList());
	}
	
	// 0 = page mode, 1 = scroll mode
	private void setMode(int mode) {
		// A mode that is neither page nor scroll leaves the selection and the enabled state as
		// they were.
		if(mode == IStaticTableConstants.MODE_PAGE) {
			pageRadioButton.setSelected(true);
			this.setPageVisible(true);
		} else if(mode == IStaticTableConstants.MODE_SCROLL) {
			scrollRadioButton.setSelected(true);
			this.setPageVisible(false);
		}
	}

	private int getMode() {
		if(pageRadioButton.isSelected())
			return IStaticTableConstants.MODE_PAGE;
		else if(scrollRadioButton.isSelected())
			return IStaticTableConstants.MODE_SCROLL;
		// Falls back to page mode if neither button is selected.
		return IStaticTableConstants.MODE_PAGE;
	}
	
	// 11 = top, 12 = bottom, 13 = left, 14 = right
	private void setButtonPosition(int buttonPosition) {
		// A value that matches none of the four constants leaves the current selection unchanged.
		switch(buttonPosition) {
		case IStaticTableConstants.PAGE_TOP :
			topRadioButton.setSelected(true);
			break;
		case IStaticTableConstants.PAGE_BOTTOM :
			bottomRadioButton.setSelected(true);
			break;
		case IStaticTableConstants.PAGE_LEFT :
			leftRadioButton.setSelected(true);
			break;
		case IStaticTableConstants.PAGE_RIGHT :
			rightRadioButton.setSelected(true);
			break;
		}
	}
	
	/**
	 * Falls back to PAGE_RIGHT when no button is selected; the same button is also the one
	 * selected at startup.
	 */
	private int getButtonPosition() {
		if(topRadioButton.isSelected())
			return IStaticTableConstants.PAGE_TOP;
		else if(bottomRadioButton.isSelected())
			return IStaticTableConstants.PAGE_BOTTOM;
		else if(leftRadioButton.isSelected())
			return IStaticTableConstants.PAGE_LEFT;
		else if(rightRadioButton.isSelected())
			return IStaticTableConstants.PAGE_RIGHT;
		else
			return IStaticTableConstants.PAGE_RIGHT;
	}

	/**
	 * Returns false without touching info when the mode, buffer size, column count, button
	 * position and column list all match. Otherwise it writes the panel's values into info and
	 * returns true.
	 */
	public boolean getObejct(StaticTableInfo info) {
		// The button position is compared even in scroll mode, so a changed position there still
		// counts as a change, although it is written back only in page mode.
		if(info.getMode() == getMode() && info.getBufferSize() == (Integer)bufferSpinner.getValue() )
			if(info.getColumnSize() == (Integer)columnSpinner.getValue() )
				if(info.getButtonPosition() == getButtonPosition())
					if(this.columnEquals(info.getColumnList()))
						return false;
		
		info.setMode(getMode());
		if(getMode() == IStaticTableConstants.MODE_PAGE) {
			info.setButtonPosition(getButtonPosition());
		}
		info.setBufferSize((Integer)bufferSpinner.getValue());
		info.setColumnSize((Integer)columnSpinner.getValue());
		// getList hands over the model's own list, so info and the table share one list object
		// until setList replaces the model's list.
		info.setColumnList(tableModel.getList());
		return true;
	}
	
	private boolean columnEquals(LinkedList<StaticTableColumnInfo> ci) {
		return tableModel.columnEquals(ci);
	}
	/**
	 * Builds the position label and the top, bottom, left and right buttons in one row, with the
	 * right button taking the extra width. Right starts selected.
	 */
	private JPanel getPagePanel() {
		if(pagePanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new Insets(0,5,0,0);
			gridBagConstraints14.gridy = 0;
			positionLabel = new JLabel();
			positionLabel.setText("\uC704\uCE58");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.gridx = 4;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(0,5,0,0);
			gridBagConstraints.gridy = 0;
			pagePanel = new JPanel();
			pagePanel.setLayout(new GridBagLayout());
			ButtonGroup buttonGroup = new ButtonGroup();
			leftRadioButton = new JRadioButton();
			rightRadioButton = new JRadioButton();
			topRadioButton = new JRadioButton();
			bottomRadioButton = new JRadioButton();
			leftRadioButton.setText("\uC88C");
			rightRadioButton.setText("\uC6B0");
			topRadioButton.setText("\uC0C1");
			bottomRadioButton.setText("\uD558");
			buttonGroup.add(leftRadioButton);
			buttonGroup.add(rightRadioButton);
			buttonGroup.add(bottomRadioButton);
			buttonGroup.add(topRadioButton);
			rightRadioButton.setSelected(true);
			pagePanel.add(topRadioButton, gridBagConstraints);
			pagePanel.add(bottomRadioButton, gridBagConstraints11);
			pagePanel.add(leftRadioButton, gridBagConstraints12);
			pagePanel.add(rightRadioButton, gridBagConstraints13);
			pagePanel.add(positionLabel, gridBagConstraints14);
			// This must come after the buttons are created, because setPageVisible uses all four
			// of them.
			setPageVisible(false);
		}
		return pagePanel;
	}

	/**
	 * Enables or disables the four position buttons; they stay on screen either way.
	 */
	private void setPageVisible(boolean visible) {
		leftRadioButton.setEnabled(visible);
		rightRadioButton.setEnabled(visible);
		topRadioButton.setEnabled(visible);
		bottomRadioButton.setEnabled(visible);
	}

	/**
	 * Position buttons are enabled only while page mode is chosen.
	 */
	public void actionPerformed(ActionEvent e) {
		String buttonCommand = e.getActionCommand();
		if(buttonCommand.equals(PAGE)) {
			this.setPageVisible(true);
		} else if(buttonCommand.equals(SCROLL)) {
			this.setPageVisible(false);
		}
		
	}

	/**
	 * Rejects a buffer size above 60000, the same bound as the spinner's model.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		if((Integer)bufferSpinner.getValue() > 60000)
			throw new BeanValueIncorrectExeception("버퍼값 범위설정이 (60000)을 초과하였습니다.");
	}
	
}
