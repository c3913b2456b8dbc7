/*
 * Collects one mark (a min value, a max value and a color) in a small dialog and, on OK, hands it
 * as a new MeterMarkInfo to the MeterOptionPanel given at construction. The constructors build the
 * whole component tree at once through initialize, whose lazy getters create each panel, field and
 * button on first call. Both buttons report to actionPerformed: OK runs syntaxCheck and, only if
 * it returns true, calls getObject and disposes the dialog, while CANCEL just disposes it.
 * setObject fills the fields, so a caller sets the values before showing the dialog.
 */
package com.nortenor.uclair.draw.bean.guage.meter.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.bean.guage.meter.MeterMarkInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * MeterOptionPanel에서 mark부분 설정하는 dialog
 * 
 */
public class MeterOptionMarkDialog extends JDialog implements ActionListener {

    /**
     * MeterOptionPanel에서 mark 하나를 입력받는 dialog. OK keeps the mark only when the dialog was built
     * with a panel, because getObject hands the new mark to optionPanel.
     */
    private static final long serialVersionUID = 1L;
    
	private JPanel jContentPane = null;
	private JPanel centerPanel = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JLabel minLabel = null;
	private JTextField minTextField = null;
	private JLabel maxLabel = null;
	private JTextField maxTextField = null;
	private JLabel colorLabel = null;
	private ColorComboBox colorComboBox = null;
	private MeterOptionPanel optionPanel = null;
	
	/**
	 * Builds every component before setting the title, so the fields exist by the time setObject
	 * or syntaxCheck runs; optionPanel stays null on this path.
	 */
	public MeterOptionMarkDialog(Frame frame) {
		super(frame);
		
		initialize();
		setTitle("Mark Customizer Dialog");
	}
	
	/**
	 * Chains to the Frame constructor first, so all components are built before the panel is
	 * stored; a JFrame is accepted because it is a Frame.
	 */
	public MeterOptionMarkDialog(JFrame frame, MeterOptionPanel panel) {
	    this(frame);
	    
	    optionPanel = panel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Fixed window size; the content pane and everything below it are created inside
		// getJContentPane.
		this.setSize(216, 172);
        this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Created only on the first call; later calls return the same panel.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			// Lays the inputs out as a two-column grid, with labels in column 0 and inputs in
			// column 1, and rows 0, 1 and 2 for min, max and color. The color row alone carries
			// weighty 1.0, so spare height goes to that row and, with the NORTHWEST anchor, the
			// three rows stay packed at the top.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints12.weighty = 1.0;
			gridBagConstraints12.gridy = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints11.gridy = 2;
			colorLabel = new JLabel();
			colorLabel.setText("Color");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			// The text fields fill horizontally with weightx 1.0, so they take any extra width
			// while the label column keeps its preferred size.
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 1;
			maxLabel = new JLabel();
			maxLabel.setText("Max");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			minLabel = new JLabel();
			minLabel.setText("Min");
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Mark");
			centerPanel.setBorder(titledBorder);
			centerPanel.add(minLabel, gridBagConstraints3);
			centerPanel.add(getMinTextField(), gridBagConstraints4);
			centerPanel.add(maxLabel, gridBagConstraints5);
			centerPanel.add(getMaxTextField(), gridBagConstraints6);
			centerPanel.add(colorLabel, gridBagConstraints11);
			centerPanel.add(getColorComboBox(), gridBagConstraints12);
		}
		return centerPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(5, 5, 3, 3);
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			// The OK cell gets weightx 1.0 and an EAST anchor, so the free width sits to its left
			// and both buttons are pushed to the right edge.
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(5, 0, 3, 0);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// A one-pixel light gray line on the top edge only, separating the buttons from the
			// fields.
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.setSize(new Dimension(330, 62));
			buttonPanel.add(getOkButton(), gridBagConstraints7);
			buttonPanel.add(getCancelButton(), gridBagConstraints8);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes okButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setPreferredSize(new Dimension(85, 22));
			okButton.setText("OK");
			// actionPerformed matches this command string, not the label, so "Ok" must stay in
			// step with the check there even if the label text changes.
			okButton.setActionCommand("Ok");
			okButton.addActionListener(this);
		}
		return okButton;
	}
	
	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setPreferredSize(new Dimension(85, 22));
			cancelButton.setText("CANCEL");
			// Same rule for CANCEL: the "Cancel" command is what actionPerformed compares.
			cancelButton.setActionCommand("Cancel");
			cancelButton.addActionListener(this);
		}
		return cancelButton;
	}

	/**
	 * This method initializes minTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getMinTextField() {
		if (minTextField == null) {
			minTextField = new JTextField();
		}
		return minTextField;
	}

	/**
	 * This method initializes maxTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getMaxTextField() {
		if (maxTextField == null) {
			maxTextField = new JTextField();
		}
		return maxTextField;
	}

	/**
	 * This method initializes colorComboBox	
	 * 	
	 * @return com.jidesoft.combobox.ColorComboBox	
	 */
	private ColorComboBox getColorComboBox() {
		if (colorComboBox == null) {
			colorComboBox = new ColorComboBox();
			// A fixed preferred size keeps the combo box narrow in its grid cell, since its
			// constraint has no fill.
			colorComboBox.setPreferredSize(new Dimension(33, 22));
		}
		return colorComboBox;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
	    String command = actionEvent.getActionCommand();
	    
	    // When syntaxCheck fails the dialog stays open, so the user can correct the fields after
	    // the error message; dispose runs only after getObject has read them.
	    if (command.equals("Ok")) {
	        if (syntaxCheck()) {
	            getObject();
	            
	            dispose();
	        }
	    } else if (command.equals("Cancel")) {
	        dispose();
	    }
	}
	
	/** 
	* syntax check
	*/
	public boolean syntaxCheck() {
	    // errorType records which step was running when an exception is thrown: 0 for the
	    // emptiness checks, whose own message is shown, and 1 or 2 while parsing min or max, whose
	    // parser message is replaced by a fixed text. Example: min "3" and max "abc" pass the
	    // empty checks, errorType becomes 2, parsing "abc" throws, and "Max Value is wrong" is
	    // shown.
	    int errorType = 0;
	    
	    try {
	        // Trimming makes a field holding only spaces count as empty.
	        if (minTextField.getText().trim().length() <= 0) {
	            throw new Exception("Min Value is null");
	        } else if (maxTextField.getText().trim().length() <= 0) {
	            throw new Exception("Max Value is null");
	        } else if (colorComboBox.getSelectedColor() == null) {
	            throw new Exception("Color is null");
	        }
	        
            errorType = 1;
	        // The parsed value is discarded; the call only tests whether the text is a number.
	        // Forms such as "1e3" or "-2.5" pass.
	        Double.parseDouble(minTextField.getText().trim());
            errorType = 2;
	        Double.parseDouble(maxTextField.getText().trim());
	    } catch (Exception ex) {
	        String msg = ex.getMessage();
	        
	        switch (errorType) {
	        case 1:
	            msg = "Min Value is wrong";
	            break;
	        case 2:
	            msg = "Max Value is wrong";
	            break;
	        default:
	            break;
	        }
	        
	        // The message box is owned by this dialog; false tells actionPerformed to keep the
	        // dialog open.
	        JOptionPane.showMessageDialog(this, msg, "경고", JOptionPane.ERROR_MESSAGE);
	        
	         return false;
	    }
	    
	    return true;
	}
	
	/**
	* object 얻어오기
	*/
	public void getObject() {
	    
	    // Reads the fields again without trimming; Double.parseDouble itself ignores leading and
	    // trailing whitespace, so text that passed syntaxCheck parses to the same value here.
	    MeterMarkInfo info = new MeterMarkInfo();
	    
	    // BigDecimal.valueOf goes through Double.toString, so an input of 0.1 is stored as 0.1
	    // rather than the long exact binary expansion of that double.
	    info.setMaxValue(BigDecimal.valueOf(Double.parseDouble(maxTextField.getText())));
	    info.setMinValue(BigDecimal.valueOf(Double.parseDouble(minTextField.getText())));
	    info.setMarkColor(colorComboBox.getSelectedColor());
	    
	    // Every OK appends a new row to the panel's table. An existing row is never replaced. A
	    // dialog made without a panel has no table to add to.
	    if (optionPanel != null) {
	        optionPanel.addMarkInfo(info);
	    }
	}

	/**
	 * object 적용시키기
	 */
	public void setObject(MeterMarkInfo markInfo) {
	    // A null mark, which the panel passes for Add, empties both fields and preselects black,
	    // so the color check in syntaxCheck starts out passing.
	    if (null == markInfo) {
	        minTextField.setText("");
	        maxTextField.setText("");
	        colorComboBox.setSelectedColor(Color.BLACK);
	    } else {
	        // Appending "" turns the value into its toString text, e.g. 12.5; a null value appears
	        // as the text null, which syntaxCheck then reports as a wrong value.
	        minTextField.setText(markInfo.getMinValue() + "");
	        maxTextField.setText(markInfo.getMaxValue() + "");
	        colorComboBox.setSelectedColor(markInfo.getMarkColor());
	    }
	}

}
