/*
 * A modal dialog asks for one y-axis name and either adds it as a new axis or renames an existing
 * one. Before showing it, the caller supplies three things: the JList of axis names, whose model
 * must be a DefaultListModel; the HistoryTrendYAxisInfo that checks and stores names; and the
 * selected index, left at -1 to add. OK runs save, which updates the info first, changes the JList
 * only when the info accepts the name, and then closes; Cancel just closes. Afterwards the caller
 * reads isSaved, getYaxisName and, after a rename, getOldName.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendYAxisInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HistoryTrendYAxisCreateDialog extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;
	private static final String OK_BUTTON = "Ok";
	private static final String CANCEL_BUTTON = "Cancel";
	
	private JPanel jContentPane = null;
	private JPanel centerPanel = null;
	private JLabel nameLabel = null;
	private JTextField nameTextField = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JList axisList;
	private HistoryTrendYAxisInfo trendYAisInfo;
	
	/**
	 * -1 means add a new axis, and any other value is the list row being renamed.
	 */
	private int selectedIndex = -1;
	/**
	 * Becomes true only when save stores a name and closes the dialog; Cancel leaves it false.
	 */
	private boolean savedCheck = false;
	private String oldName = null;

	public HistoryTrendYAxisCreateDialog(Frame frame){
		super(frame);
		initialize();
	}
	
	private void initialize(){
		this.setSize(256, 105);
		// Because the dialog is modal, setVisible(true) blocks the caller until dispose runs in
		// save or on Cancel.
		this.setModal(true);
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}
	
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 2);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			
			nameLabel = new JLabel();
			nameLabel.setText("YAxis Name");
			
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			
			nameTextField = new JTextField();
			
			centerPanel.add(nameLabel, gridBagConstraints);
			centerPanel.add(nameTextField, gridBagConstraints4);
		}
		return centerPanel;
	}
	
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(5,0, 3, 0);
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(5,5, 3, 3);
			gridBagConstraints5.gridy = 0;
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(
				     1, 0, 0, 0, Color.lightGray));
			
			okButton = new JButton();
			okButton.setText("OK"); //$NON-NLS-1$
			okButton.setPreferredSize(new Dimension(85, 22));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			
			cancelButton = new JButton();
			cancelButton.setText("CANCEL"); //$NON-NLS-1$
			cancelButton.setPreferredSize(new Dimension(85, 22));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			
			buttonPanel.add(okButton, gridBagConstraints7);
			buttonPanel.add(cancelButton, gridBagConstraints5);
		}
		return buttonPanel;
	}
	
	/**
	 * The blank check trims the text but the stored name is the raw text, so " A " passes and is
	 * saved with its spaces.
	 */
	private void save(){
		if(nameTextField.getText().trim().length()!=0){
			if(selectedIndex == -1){
				// The info decides duplicates. Only on true is the name appended to the list model
				// and the dialog closed; otherwise the dialog stays open with the text selected
				// for retyping.
				if(trendYAisInfo.addRealTrendYAxisList(nameTextField.getText())){
					((DefaultListModel)axisList.getModel()).addElement(nameTextField.getText());
					savedCheck = true;
					dispose();
				}else{
					JOptionPane.showMessageDialog(this, "YAxis Name is exist" , "Warnning", JOptionPane.WARNING_MESSAGE );
					nameTextField.selectAll();
				}
			}else{
				if(((DefaultListModel)axisList.getModel()
						).get(selectedIndex) != null){
					// An unchanged name is reported as already existing and the dialog stays open,
					// so a rename must change the text.
					if(!((DefaultListModel)axisList.getModel()).get(selectedIndex).equals(nameTextField.getText())){
						// This is taken from the JList's selection, not from selectedIndex, so the
						// caller's selection should be the same row.
						oldName = axisList.getSelectedValue().toString();
						// The info is updated by index first, and the list row changes only if the
						// info accepts the name.
						if(trendYAisInfo.updateRealTrendYAxisList(selectedIndex, nameTextField.getText())){
							
							((DefaultListModel)axisList.getModel()
									).set(selectedIndex,nameTextField.getText());
							savedCheck = true;
							dispose();
						
						}else{
							JOptionPane.showMessageDialog(this, "YAxis Name is exist" , "Warnning", JOptionPane.WARNING_MESSAGE );
							nameTextField.selectAll();
						}
					}else{
						JOptionPane.showMessageDialog(this, "YAxis Name is exist" , "Warnning", JOptionPane.WARNING_MESSAGE );
					}
						
				}
			}
		}else{
			JOptionPane.showMessageDialog(this, "YAxis Name is null" , "Not Added", JOptionPane.ERROR_MESSAGE );
		}
	}

	/**
	 * Set just before a rename is tried, so it holds the old name even when the info rejects the
	 * new one; an add never sets it.
	 */
	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals(OK_BUTTON)){
			save();
		}else if(e.getActionCommand().equals(CANCEL_BUTTON)){
			dispose();
		}
	}
	
	public void setList(JList list){
		this.axisList = list;
	}
	
	public void setTrendYAisInfo(HistoryTrendYAxisInfo info){
		this.trendYAisInfo = info;
	}

	public void setSelectIndex(int index){
		this.selectedIndex = index;
	}
	
	/**
	 * Selecting the text lets the first keystroke replace the current name.
	 */
	public void setNameTextField(String name){
		nameTextField.setText(name);
		nameTextField.selectAll();
	}
	
	public String getYaxisName(){
		return nameTextField.getText();
	}
	
	public boolean isSaved() {
		return savedCheck;
	}
}
