/*
 * Shows and edits a trend's display options: data table on/off with a top/bottom position, time
 * slider on/off, and a bar option on/off with a top/bottom position. setObject copies the trend's
 * option info into the widgets. getObject writes the widgets back and reports whether anything
 * changed. While the panel is open, the table and bar check boxes enable or disable their radio
 * pair through actionPerformed. A position is read or written only while its check box is
 * selected.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendInfo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class RealTimeTrendOptionPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands that let actionPerformed tell the two check boxes apart. The time slider
	 * check box has no listener because no buttons depend on it.
	 */
	private static final String	TABLE_SELECT	= "table.select";	//$NON-NLS-1$
	private static final String BAR_SELECT      = "bar.select";	//$NON-NLS-1$

	private JCheckBox dataTableCheckBox = null;
	private JRadioButton tableTopRadioButton = null;
	private JRadioButton tableBottonRadioButton = null;
	private JCheckBox timeSliderCheckBox = null;
	private JCheckBox optionCheckBox = null;
	private JRadioButton opTopRadioButton = null;
	private JRadioButton opBottonRadioButton = null;

	private TimeTrendInfo				info		= null;

	private JPanel centerPanel = null;
	
	/**
	 * 생성자
	 */
	public RealTimeTrendOptionPanel() {
		initialize();
		// Starts in the unchecked state: both radio pairs disabled with "bottom" selected, the
		// same state setObject produces for an unused table or bar.
		setSelectTableEnable(false);
		setSelectOptionEnable(false);
		tableBottonRadioButton.setSelected(true);
		opBottonRadioButton.setSelected(true);
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		// NORTH anchor with weighty 1.0 keeps the option group at the top of the panel.
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getCenterPanel(), gridBagConstraints);
	}

	private JPanel getCenterPanel() {
		// Row 1 holds the table check box and its top/bottom buttons. Row 2 holds the slider check
		// box across three columns. Row 3 holds the bar check box and its top/bottom buttons.
		if (centerPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.weightx = 1.0D;
			// Weights on the last cell absorb the spare space, so the other controls stay packed
			// at the top-left.
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridx = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.gridwidth = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridx = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			GridBagConstraints dataTableCheckBoxGridBagConstraints = new GridBagConstraints();
			dataTableCheckBoxGridBagConstraints.anchor = GridBagConstraints.WEST;
			dataTableCheckBoxGridBagConstraints.gridy = 1;
			dataTableCheckBoxGridBagConstraints.gridx = 0;
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "옵션 설정");
			centerPanel.setBorder(border);
			// Each top/bottom pair has its own ButtonGroup, so the two pairs are exclusive within
			// themselves but independent of each other.
			ButtonGroup tableGroup = new ButtonGroup();
			dataTableCheckBox = new JCheckBox();
	        dataTableCheckBox.addActionListener(this);
	        dataTableCheckBox.setActionCommand(TABLE_SELECT);
	        dataTableCheckBox.setText(Messages.getString("RealTimeTrendOptionPanel.dataTableCheckBox")); //$NON-NLS-1$
	        tableTopRadioButton = new JRadioButton();
	        tableTopRadioButton.setText(Messages.getString("RealTimeTrendOptionPanel.tableTopRadioButton")); //$NON-NLS-1$
	        tableBottonRadioButton = new JRadioButton();
	        tableBottonRadioButton.setText(Messages.getString("RealTimeTrendOptionPanel.tableBottonRadioButton")); //$NON-NLS-1$
	        tableGroup.add(tableTopRadioButton);
	        tableGroup.add(tableBottonRadioButton);
	        timeSliderCheckBox = new JCheckBox();
	        timeSliderCheckBox.setText(Messages.getString("RealTimeTrendOptionPanel.timeSliderCheckBox")); //$NON-NLS-1$
	        optionCheckBox = new JCheckBox();
	        optionCheckBox.setText(Messages.getString("RealTimeTrendOptionPanel.optionCheckBox")); //$NON-NLS-1$
	        optionCheckBox.addActionListener(this);
	        optionCheckBox.setActionCommand(BAR_SELECT);
	        opTopRadioButton = new JRadioButton();
	        opTopRadioButton.setText(Messages.getString("RealTimeTrendOptionPanel.opTopRadioButton")); //$NON-NLS-1$
	        opBottonRadioButton = new JRadioButton();
	        opBottonRadioButton.setText(Messages.getString("RealTimeTrendOptionPanel.opBottonRadioButton")); //$NON-NLS-1$
	        ButtonGroup optionGroup = new ButtonGroup();
	        optionGroup.add(opTopRadioButton);
	        optionGroup.add(opBottonRadioButton);
	        centerPanel.add(dataTableCheckBox, dataTableCheckBoxGridBagConstraints);
	        centerPanel.add(tableTopRadioButton, gridBagConstraints);
	        centerPanel.add(tableBottonRadioButton, gridBagConstraints1);
	        centerPanel.add(timeSliderCheckBox, gridBagConstraints2);
	        centerPanel.add(optionCheckBox, gridBagConstraints3);
	        centerPanel.add(opTopRadioButton, gridBagConstraints4);
	        centerPanel.add(opBottonRadioButton, gridBagConstraints5);	        
		}
		return centerPanel;
	}
	
	/**
	 * 선택 버튼 활성/비활성
	 */
	private void setSelectTableEnable(boolean enable) {
		tableTopRadioButton.setEnabled(enable);
		tableBottonRadioButton.setEnabled(enable);
	}
	
	/**
	 * 막대 방향 버튼 활성/비활성
	 */
	private void setSelectOptionEnable(boolean enable) {
		opTopRadioButton.setEnabled(enable);
		opBottonRadioButton.setEnabled(enable);
	}

	/**
     * TableSelect Setter (10: 위, 11: 아래)
     */
    private void setTableSelect(int position) {
        // Any value other than the two constants leaves the current selection unchanged.
        if (position == ITimeTrendContants.DISPLAY_TABLE_TOP) {
        	tableTopRadioButton.setSelected(true);
        } else if (position == ITimeTrendContants.DISPLAY_TABLE_BOTTOM) {
        	tableBottonRadioButton.setSelected(true);
        }
    }

    /**
     * TableSelect Getter (10: 위, 11: 아래, 선택 없음: -1)
     */
    private int getTableSelect() {
        // Returns -1 only if neither button of the pair is selected.
        int position = -1;
        if ( tableTopRadioButton.isSelected() ) {
            position = ITimeTrendContants.DISPLAY_TABLE_TOP;
        } else if ( tableBottonRadioButton.isSelected() ) {
            position = ITimeTrendContants.DISPLAY_TABLE_BOTTOM;
        }        
        return position;
    }	    
    
    /**
     * BarSelect Setter (12: 위, 13: 아래)
     */
    private void setBarSelect(int position) {
        if (position == ITimeTrendContants.DISPLAY_BAR_TOP) {
        	opTopRadioButton.setSelected(true);
        } else if (position == ITimeTrendContants.DISPLAY_BAR_BOTTOM) {
        	opBottonRadioButton.setSelected(true);
        }
    }

    /**
     * BarSelect Getter (12: 위, 13: 아래, 선택 없음: -1)
     */
    private int getBarSelect() {
        int position = -1;
        if ( opTopRadioButton.isSelected() ) {
            position = ITimeTrendContants.DISPLAY_BAR_TOP;
        } else if ( opBottonRadioButton.isSelected() ) {
            position = ITimeTrendContants.DISPLAY_BAR_BOTTOM;
        }        
        return position;
    }    
    
	/**
	 * Trend정보 Set
	 */
	public void setObject(TimeTrendInfo info) {
		this.info = info;
		this.timeSliderCheckBox.setSelected(info.getOptionInfo().isUseSlider());
		this.dataTableCheckBox.setSelected(info.getOptionInfo().isUseTableData());
		// The enabled state follows the stored flag, so the position buttons are usable only when
		// the table is on.
		setSelectTableEnable(dataTableCheckBox.isSelected());
		if( dataTableCheckBox.isSelected() ) {
			setTableSelect(info.getOptionInfo().getTablePosition());
		} else {
			// When the table is off, the stored position is not shown and "bottom" is selected
			// instead.
			tableBottonRadioButton.setSelected(true);
		}
		this.optionCheckBox.setSelected(info.getOptionInfo().isUseBar());
		setSelectOptionEnable(optionCheckBox.isSelected());
		if( optionCheckBox.isSelected() ) {
			setBarSelect(info.getOptionInfo().getBarPosition());
		} else {
			opBottonRadioButton.setSelected(true);
		}
	}

	/**
	 * Trnd정보 Get
	 */
	public boolean getObject(TimeTrendInfo info, BeansUndoProperties poroperties) {
		boolean isChanged = false;
		// If any of the three flags differs from its check box, all three are written at once.
		if (info.getOptionInfo().isUseBar() != optionCheckBox.isSelected() || 
			info.getOptionInfo().isUseSlider() != timeSliderCheckBox.isSelected() ||
			info.getOptionInfo().isUseTableData() != dataTableCheckBox.isSelected()) 
		{
			info.getOptionInfo().setUseBar(optionCheckBox.isSelected());
			info.getOptionInfo().setUseSlider(timeSliderCheckBox.isSelected());
			info.getOptionInfo().setUseTableData(dataTableCheckBox.isSelected());
				isChanged = true;
		}
		// A position is written only while its check box is selected. Example: stored table = on
		// at top, and the user unchecks the table. useTableData becomes false, the position stays
		// top, and the method returns true.
		if( dataTableCheckBox.isSelected() ) {
			if( info.getOptionInfo().getTablePosition() != getTableSelect() ) {
				info.getOptionInfo().setTablePosition(getTableSelect());
				isChanged = true;
			}
		}
		if( optionCheckBox.isSelected() ) {
			if( info.getOptionInfo().getBarPosition() != getBarSelect() ) {
				info.getOptionInfo().setBarPosition(getBarSelect());
				isChanged = true;
			}
		}
		return isChanged;
	}
	
	/** 
	 * {@inheritDoc} 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		String	cmd = e.getActionCommand();
		// Enabling follows the check box immediately, before any getObject call.
		if ( cmd.equals(BAR_SELECT) ) {
        	setSelectOptionEnable(optionCheckBox.isSelected());
        } else if ( cmd.equals(TABLE_SELECT) ) {
        	setSelectTableEnable(dataTableCheckBox.isSelected());
        }
	}

}
