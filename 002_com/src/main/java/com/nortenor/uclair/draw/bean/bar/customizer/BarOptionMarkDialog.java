/*
 * Dialog for entering one range mark of a bar: a minimum, a maximum and a colour. setObject fills
 * the fields from an existing mark, or clears them when given null. OK runs syntaxCheck, and only
 * if it passes, getObject builds a new BarMarkInfo and hands it to the BarOptionPanel given at
 * construction; the dialog is then disposed. Cancel disposes it without building anything.
 */
package com.nortenor.uclair.draw.bean.bar.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.bean.bar.BarMarkInfo;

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

public class BarOptionMarkDialog extends JDialog implements ActionListener {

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
	
	/**
	 * Receiver of the built mark; it stays null when the dialog is made with the owner-only
	 * constructor.
	 */
	private BarOptionPanel barOptionPanel = null;
    /**
     * Creates the dialog with the given owner.
     */
    public BarOptionMarkDialog(Frame owner) {
        // The whole component tree is built in initialize before the title is set.
        super(owner);
        initialize();
        this.setTitle(Messages.getString("BarOptionMarkDialog.title")); //$NON-NLS-1$
    }
    
    /**
     * Keeps the panel so that getObject can pass each new mark to it.
     */
    public BarOptionMarkDialog(JFrame frame,BarOptionPanel panel){
    	this(frame);
    	this.barOptionPanel = panel;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        this.setSize(216, 172);
        this.setContentPane(getJContentPane());
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Built once: the field grid goes in the centre and the OK/Cancel row along the bottom.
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
        // Two-column grid with labels at column 0 and inputs at column 1, in rows for minimum,
        // maximum and colour. The colour row takes the spare height (weighty 1.0), so the rows
        // stay packed at the top.
        if (centerPanel == null) {
        	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        	gridBagConstraints5.gridx = 1;
        	gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        	gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
        	gridBagConstraints5.weighty = 1.0;
        	gridBagConstraints5.gridy = 2;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints4.gridy = 2;
            colorLabel = new JLabel();
            colorLabel.setText(Messages.getString("BarOptionMarkDialog.colorLabel")); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints3.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 1;
            maxLabel = new JLabel();
            maxLabel.setText(Messages.getString("BarOptionMarkDialog.maxLabel")); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints1.gridx = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            minLabel = new JLabel();
            minLabel.setText(Messages.getString("BarOptionMarkDialog.minLabel")); //$NON-NLS-1$
            centerPanel = new JPanel();
            centerPanel.setLayout(new GridBagLayout());
            TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(
		            Color.white, new Color(165, 163, 151)),
		    		Messages.getString("BarOptionMarkDialog.titleborder_mark")); //$NON-NLS-1$
            centerPanel.setBorder(titledBorder);
            colorComboBox = new ColorComboBox();
            // Fixed narrow size keeps the colour box to a swatch width instead of stretching.
            colorComboBox.setPreferredSize(new Dimension(33, 22));
            minTextField = new JTextField();
            maxTextField = new JTextField();
            centerPanel.add(minLabel, gridBagConstraints);
            centerPanel.add(minTextField, gridBagConstraints1);
            centerPanel.add(maxLabel, gridBagConstraints2);
            centerPanel.add(maxTextField, gridBagConstraints3);
            centerPanel.add(colorLabel, gridBagConstraints4);
            centerPanel.add(colorComboBox, gridBagConstraints5);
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
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.insets = new Insets(5, 5, 3, 3);
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.gridx = 1;
            // gridx is left relative here, so OK goes first in row 0 and Cancel follows at column
            // 1; OK's weight and EAST anchor push both buttons to the right edge.
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new Insets(5, 0, 3, 0);
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
            buttonPanel.setSize(new Dimension(330, 62));
            okButton = new JButton();
            okButton.setPreferredSize(new Dimension(85, 22));
            okButton.setText(Messages.getString("BarOptionMarkDialog.okButton")); //$NON-NLS-1$
            // actionPerformed compares against these command strings, so they must match exactly.
            okButton.setActionCommand("Ok"); //$NON-NLS-1$
            okButton.addActionListener(this);
            cancelButton = new JButton();
            cancelButton.setPreferredSize(new Dimension(85, 22));
            cancelButton.setText(Messages.getString("BarOptionMarkDialog.cancelButton")); //$NON-NLS-1$
            cancelButton.setActionCommand("Cancel"); //$NON-NLS-1$
            cancelButton.addActionListener(this);
            buttonPanel.add(okButton, gridBagConstraints6);
            buttonPanel.add(cancelButton, gridBagConstraints7);
        }
        return buttonPanel;
    }
	 /**
     * ボタンを選択した時の処理
     */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if(cmd.equals("Ok")) { //$NON-NLS-1$
			// When a check fails the dialog stays open, so the user can correct the input after
			// the error message.
			if (syntaxCheck()){
				getObject();
				this.dispose();
			}
		}else if(cmd.equals("Cancel")) { //$NON-NLS-1$
			this.dispose();
		}
		
	}
	
	 /**
     * 設定値をチェックする
     * 
     * @return true 設定値妥当 false 設定値不正
     */
	public boolean syntaxCheck(){
		String errMsg = null;
		// id records how far the checks got, so the catch block can tell a parse failure from an
		// empty-field failure.
		int id = 0; //0:入力・色の有無 1:区間最小 2:区間最大
		try{
			// The empty-field and missing-colour checks run first and throw their own message
			// while id is still 0, and that message is shown as it is.
			if(minTextField.getText().trim().length() <= 0)
				throw new Exception(Messages.getString("BarOptionMarkDialog.msg_min_null")); //$NON-NLS-1$
			if(maxTextField.getText().trim().length() <= 0)
				throw new Exception(Messages.getString("BarOptionMarkDialog.msg_max_null")); //$NON-NLS-1$
			if(colorComboBox.getSelectedColor() == null)
				throw new Exception(Messages.getString("BarOptionMarkDialog.msg_color_null")); //$NON-NLS-1$
			// After this point the catch replaces the exception message with the min or max
			// message chosen by id. Example: min "1" and max "x" leave id at 2 when the second
			// parse throws, so the max error is shown.
			id++;
			Double.parseDouble(minTextField.getText().trim());
			id++;
			Double.parseDouble(maxTextField.getText().trim());
			
			// A passing check returns here and skips the error dialog below.
			return true;
		}catch (Exception ex) {
			errMsg = ex.getMessage();
			switch(id){
				case 1:
					errMsg = Messages.getString("BarOptionMarkDialog.msg_min_wrong"); //$NON-NLS-1$
					break;
				case 2:
					errMsg = Messages.getString("BarOptionMarkDialog.msg_max_wrong"); //$NON-NLS-1$
					break;
				default:
					break;
			}
		}
		// Reached only after an exception, with the message chosen above.
		JOptionPane.showMessageDialog(this,errMsg,Messages.getString("BarOptionMarkDialog.warnning"),JOptionPane.ERROR_MESSAGE);  //$NON-NLS-1$
		return false;
	}
	public void getObject(){
		// A new object is built on every OK, so this adds a new mark rather than editing the one
		// passed to setObject.
		BarMarkInfo markInfo=new BarMarkInfo();
		// The text is parsed again without trim; Double.parseDouble ignores surrounding
		// whitespace, so values that passed syntaxCheck parse the same way here.
		// BigDecimal.valueOf uses the double's canonical string, so 0.1 stays 0.1 rather than its
		// exact binary expansion.
		markInfo.setMaxValue(BigDecimal.valueOf(Double.parseDouble(maxTextField.getText())));
		markInfo.setMinValue(BigDecimal.valueOf(Double.parseDouble(minTextField.getText())));
		markInfo.setMarkColor(colorComboBox.getSelectedColor());
		
		// A dialog made without a panel has no table to add to.
		if(barOptionPanel != null)
			barOptionPanel.addMarkInfo(markInfo);
	}
	
	/**
	 * オブジェクトの設定
	 */
	public void setObject(BarMarkInfo markInfo){
		// Null clears both fields and preselects black, so the colour check passes unless the user
		// clears the colour.
		if(null == markInfo){
			minTextField.setText("");
			maxTextField.setText("");
			colorComboBox.setSelectedColor(Color.BLACK);
		}else{
			// The fields are filled from the mark's BigDecimal values in string form; pressing OK
			// still produces a new mark through getObject.
			minTextField.setText(markInfo.getMinValue()+"");
			maxTextField.setText(markInfo.getMaxValue()+"");
			colorComboBox.setSelectedColor(markInfo.getMarkColor());
		}
	}
}
