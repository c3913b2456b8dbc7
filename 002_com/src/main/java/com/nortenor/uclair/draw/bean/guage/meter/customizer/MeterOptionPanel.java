/*
 * Edits the mark settings of a meter: a table of marks (min, max, color) with Add and Remove
 * buttons, a line/background radio pair and a Display Mark Color check box. setObject loads a
 * MeterInfo's mark list into MeterOptionTableModel and sets the check box. Add opens a modal
 * MeterOptionMarkDialog, which appends a mark through addMarkInfo; Remove deletes the selected
 * row. getObject writes the model's list and the check box back into a MeterInfo when its
 * comparison flags a change. The model keeps the list it is given without copying, so adds and
 * removes act on that list object.
 */
package com.nortenor.uclair.draw.bean.guage.meter.customizer;

import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.guage.meter.MeterInfo;
import com.nortenor.uclair.draw.bean.guage.meter.MeterMarkInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * Meter option panel
 * 
 */
public class MeterOptionPanel extends JPanel implements ActionListener {

	/**
	 * version
	 */
    private static final long serialVersionUID = 1L;
    
	/**
	 * Action commands shared by the button getters and actionPerformed; both sides use these
	 * constants, so they cannot drift apart.
	 */
	private static final String ADD_BUTTON = "add";
	private static final String REMOVE_BUTTON = "remove";

    private JPanel markPanel = null;
    private JScrollPane markScrollPane = null;
    private JTable markTable = null;
    private MeterOptionTableModel tableModel = null;
    
    private JButton addButton = null;
    private JButton removeButton = null;
    private JCheckBox useMarkCheckBox = null;
    private JPanel radioPanel = null;
    private JRadioButton lineRadioButton = null;
    private JRadioButton backgroundRadioButton = null;
    
    private JPanel buttonPanel = null;
    private MeterOptionMarkDialog dialog = null;
    
    private MeterInfo info = null;
    
    /**
     * constructor
     */
    public MeterOptionPanel() {
		super();
		initialize();
	}

    /**
     * initialize
     *
     */
    private void initialize() {
    	// One cell filling both directions with full weights, so the mark panel takes all the
    	// space of this panel.
    	GridBagConstraints gridBagConstraints = new GridBagConstraints();
    	gridBagConstraints.gridx = 0;
    	gridBagConstraints.weightx = 1.0d;
    	gridBagConstraints.weighty = 1.0d;
    	gridBagConstraints.fill = GridBagConstraints.BOTH;
    	gridBagConstraints.gridy = 0;
        this.setSize(300, 300);
        this.setLayout(new GridBagLayout());
        this.add(getMarkPanel(), gridBagConstraints);
    }

	/**
	 * This method initializes markPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMarkPanel() {
		if (markPanel == null) {
			// The scroll pane sits at (0,0) with full weights and fills both ways, taking all free
			// space; the button column at (1,0) is anchored to the top, and the radio panel spans
			// both columns on row 1.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			markPanel = new JPanel();
			markPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Mark");
			markPanel.setBorder(titledBorder);
	        markScrollPane = new JScrollPane();
	        markScrollPane.setSize(new Dimension(10, 10));
	        
	        // table model
	        tableModel = new MeterOptionTableModel();
	        markTable = new JTable(tableModel);
	        // Index 3 must stay the Color column of MeterOptionTableModel's columns array, whose
	        // cells hold a Color; reordering the columns there means changing this index too.
	        TableColumn column = markTable.getColumnModel().getColumn(3);
	        column.setCellRenderer(new ColorTableCellRanderer());
	        
	        markScrollPane.setViewportView(markTable);
	        
			markPanel.add(markScrollPane, gridBagConstraints);
			markPanel.add(getButtonPanel(), gridBagConstraints5);
			markPanel.add(getRadioPanel(), gridBagConstraints2);
		}
		return markPanel;
	}

    /**
     * This method initializes radioPanel	
     * 	
     * @return javax.swing.JPanel	
     */
   private JPanel getRadioPanel() {
       if (radioPanel == null) {
    	   // The check box takes row 0 across two columns; the two radio buttons share row 1, and
    	   // weightx on the second one pushes the slack width to its right so both stay on the
    	   // left.
    	   GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
           gridBagConstraints27.gridx = 0;
           gridBagConstraints27.gridwidth = 2;
           gridBagConstraints27.anchor = GridBagConstraints.WEST;
           gridBagConstraints27.gridy = 0;
           GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
           gridBagConstraints26.gridx = 1;
           gridBagConstraints26.weightx = 1.0d;
           gridBagConstraints26.anchor = GridBagConstraints.WEST;
           gridBagConstraints26.gridy = 1;
	       GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
	       gridBagConstraints25.gridx = 0;
	       gridBagConstraints25.gridy = 1;
           radioPanel = new JPanel();
           radioPanel.setLayout(new GridBagLayout());
           radioPanel.setSize(new Dimension(282, 94));

           // The ButtonGroup makes the two radio buttons mutually exclusive; "As Line" starts
           // selected, so one of them is always on.
           ButtonGroup backgroundGroup = new ButtonGroup();
           
           lineRadioButton = new JRadioButton();
           lineRadioButton.setText("As Line");
           lineRadioButton.setSelected(true);
           backgroundRadioButton = new JRadioButton();
           backgroundRadioButton.setText("As Background");
           backgroundGroup.add(lineRadioButton);
           backgroundGroup.add(backgroundRadioButton);
           
           useMarkCheckBox = new JCheckBox();
           useMarkCheckBox.setText("Display Mark Color");
           
           radioPanel.add(lineRadioButton, gridBagConstraints25);
           radioPanel.add(backgroundRadioButton, gridBagConstraints26);
           radioPanel.add(useMarkCheckBox, gridBagConstraints27);
       }
       
       return radioPanel;
   }

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// Add sits above Remove; both fill horizontally, so the two buttons get the same
			// width.
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.anchor = GridBagConstraints.NORTH;
			gridBagConstraints23.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 1;
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.insets = new Insets(0, 5, 0, 0);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setSize(new Dimension(159, 173));
			buttonPanel.add(getAddButton(), gridBagConstraints22);
			buttonPanel.add(getRemoveButton(), gridBagConstraints23);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes addButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setText("Add");
			addButton.addActionListener(this);
			addButton.setActionCommand(ADD_BUTTON);
		}
		return addButton;
	}

	/**
	 * This method initializes removeButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new JButton();
			removeButton.setText("Remove");
			removeButton.addActionListener(this);
			removeButton.setActionCommand(REMOVE_BUTTON);
		}
		return removeButton;
	}

	/**
	 * mark information add or edit dialog display
	 * 
	 */
	private void showMarkDialog(boolean isEdit) {
	    // The dialog is built once and reused on later clicks. Being modal, setVisible(true)
	    // blocks until OK or CANCEL disposes it, and a disposed dialog can be shown again. The new
	    // JFrame only serves as the owner and is never shown.
	    if (null == dialog) {
	        dialog = new MeterOptionMarkDialog(new JFrame(), this);
	        dialog.setModal(true);
	    }
	    
	    // The fields are reset on every showing, since the reused dialog would otherwise still
	    // hold the last entry.
	    if (isEdit) {
	        // edit
	        dialog.setObject(getMarkInfo());
	    } else {
	        // add
	        dialog.setObject(null);
	    }
	    
	    dialog.setLocationRelativeTo(this);
	    // When this returns after OK, the new mark has already been appended to the table through
	    // addMarkInfo.
	    dialog.setVisible(true);
	}
	
	/**
	 * mark information remove from table model
	 * 
	 */
	private void removeMarkInfo() {
	    // getSelectedRow returns -1 when nothing is selected, so Remove with no selection changes
	    // nothing.
	    int row = markTable.getSelectedRow();
	    
	    if (row >= 0) {
	        tableModel.removeMarkInfo(row);
	    }
	}
	
	private MeterMarkInfo getMarkInfo() {
	    return null;
	}

	/**
	 * Public so MeterOptionMarkDialog can call it on OK; the model appends and fires a
	 * data-changed event so the table shows the new row.
	 */
	public void addMarkInfo(MeterMarkInfo info) {
	    tableModel.addMarkInfo(info);
	}
	
	private void setMarkList(List<MeterMarkInfo> list) {
	    tableModel.setMarkList(list);
	}
	
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Dispatches on the action command set by getAddButton and getRemoveButton; any other
        // command is ignored.
        String command = actionEvent.getActionCommand();
        
        if (command.equals(ADD_BUTTON)) {
            // add : mark dialog display
            showMarkDialog(false);
        } else if (command.equals(REMOVE_BUTTON)) {
            // remove : remove row
            removeMarkInfo();
        }
    }
    
    /**
     * object 적용시키기
     */
    public void setObject(MeterInfo info) {
    	// A null info only replaces the stored reference; the table and check box keep whatever
    	// they showed before.
    	this.info = info;
    	
    	if (null != info) {
    		setMarkList(info.getOptionInfo().getMarkList());
    		useMarkCheckBox.setSelected(info.getOptionInfo().isUseDisplayMarkColor());
    	}
    }

    /**
     * object 변경시키기
     */
    public boolean getObject(MeterInfo info, BeansUndoProperties undoProperties) {
    	// isChanged is set when equalsMarkList returns true for the model and the info's list, or
    	// when the info's display flag differs from the check box; only then are the list and flag
    	// written into info.
    	boolean isChanged = false;
    	
    	if (tableModel.equalsMarkList(info.getOptionInfo().getMarkList())
    			|| (info.getOptionInfo().isUseDisplayMarkColor() != useMarkCheckBox.isSelected())) {
    		isChanged = true;
    	}
    	
    	if (isChanged) {
	        // getMarkList returns the model's own list object, so after this call info and the
	        // table share it.
	        info.getOptionInfo().setMarkList(tableModel.getMarkList());
	        info.getOptionInfo().setUseDisplayMarkColor(useMarkCheckBox.isSelected());
    	}
    	
    	return false;
    }
}
