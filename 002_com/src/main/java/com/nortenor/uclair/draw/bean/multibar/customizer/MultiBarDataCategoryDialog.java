/*
 * Modal dialog that edits the name of one multi-bar group, which its label and warning text call a
 * category. The caller passes the group with setObject and the existing groups with setGroupList,
 * then shows the dialog. After the dialog closes, the caller reads getGroupInfo. OK writes the
 * trimmed text into the group only when syntaxCheck passes, while Cancel or closing the window
 * clears the group so that getGroupInfo then returns null. The text field is built inside the
 * constructor, so setObject may be called any time after construction.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.nortenor.uclair.draw.bean.multibar.MultiBarGroupInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MultiBarDataCategoryDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private static final String OK_BUTTON = "ok_button";
	private static final String CANCEL_BUTTON = "cancel_button";
	private JPanel jContentPane = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel groupPanel = null;
	private JLabel groupLabel = null;
	private JTextField groupTextField = null;	
	/**
	 * Groups checked for name clashes; it may stay null, in which case only the blank-name rule
	 * applies.
	 */
	private LinkedList<MultiBarGroupInfo> groupList = null;
	/**
	 * Group being edited, and also the dialog's result: set by setObject, renamed on OK, and
	 * cleared to null on Cancel or window close.
	 */
	private MultiBarGroupInfo groupInfo = null;
	
	public MultiBarDataCategoryDialog(Frame owner) {
		super(owner);
		this.setTitle(Messages.getString("RealTimeDefaultColorDialog.title")); //$NON-NLS-1$
		// Modal, so setVisible(true) blocks the caller until dispose runs, and getGroupInfo then
		// holds the outcome.
		this.setModal(true);
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(238, 108);
		this.setContentPane(getJContentPane());
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// Builds okButton, cancelButton and buttonPanel as a side effect, so it must run
			// before buttonPanel is read on the next line, where it would otherwise still be null.
			initButtonPanel();
			jContentPane.add(buttonPanel, BorderLayout.SOUTH);
			jContentPane.add(getGroupPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

		/**
	 * This method initializes buttonPanel
	 * 
	 * @return void
	 */
	private void initButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// weightx 1.0 lets the OK cell take all the spare width, and EAST pushes the OK button
			// against the Cancel button on its right.
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			
			okButton = new JButton(Messages.getString("RealTimeDefaultColorDialog.ok_button")); //$NON-NLS-1$
			okButton.setPreferredSize(new Dimension(72, 22));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(5, 3, 5, 3);
			gridBagConstraints1.gridy = 0;
			cancelButton = new JButton(Messages.getString("RealTimeDefaultColorDialog.cancel_button")); //$NON-NLS-1$
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton.setMargin(new Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.add(okButton, gridBagConstraints);
			buttonPanel.add(cancelButton, gridBagConstraints1);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals(OK_BUTTON)) {
			if(this.syntaxCheck())
			{
				// Called for its side effect: it writes the trimmed field text into groupInfo
				// before the dialog closes.
				this.getGroupInfo();
				this.dispose();
			}
			else{
				JOptionPane.showMessageDialog(this, "중복된 카테고리명이 있습니다.", Messages.getString("RealTimeDefaultColorDialog.Msg.warnning"), JOptionPane.WARNING_MESSAGE);				
			}							
		} 
		else if (command.equals(CANCEL_BUTTON)){
			// A null result tells the caller that the edit was cancelled.
			groupInfo = null;
			this.dispose();
		}
	}

	private JPanel getGroupPanel() {
		if (groupPanel == null) {

			GridBagConstraints gridBagConstraintsValueTextField = new GridBagConstraints();
			gridBagConstraintsValueTextField.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsValueTextField.gridy = 0;
			gridBagConstraintsValueTextField.weightx = 1.0;
			gridBagConstraintsValueTextField.insets = new Insets(3, 5, 0, 2);
			gridBagConstraintsValueTextField.gridx = 1;

			GridBagConstraints gridBagConstraintsValueLabel = new GridBagConstraints();
			gridBagConstraintsValueLabel.gridx = 0;
			gridBagConstraintsValueLabel.insets = new Insets(3, 0, 0, 0);
			gridBagConstraintsValueLabel.gridy = 0;

			groupLabel = new JLabel();
			groupLabel.setText("카테고리 명");
			groupPanel = new JPanel();
			groupPanel.setLayout(new GridBagLayout());
			groupTextField = new JTextField();
			groupPanel.add(groupLabel, gridBagConstraintsValueLabel);
			groupPanel.add(groupTextField, gridBagConstraintsValueTextField);
		}
		return groupPanel;
	}
	
	/**
	 * @return the group info, with its name taken from the text field
	 */
	public MultiBarGroupInfo getGroupInfo() 
	{		
		if(null != groupInfo)
		{						
			// Each call re-reads the field, so " A " is stored as "A", the same form syntaxCheck
			// compared, and a second call after OK stores the same text.
			groupInfo.setGroupName(groupTextField.getText().trim());
		}
		return groupInfo;
	}

	public void setObject(MultiBarGroupInfo newGroupInfo) 
	{		
		groupInfo = newGroupInfo;
		// A null argument starts a fresh group with an empty name, so OK then returns a new object
		// rather than null.
		if(null == groupInfo)
		{
			groupInfo = new MultiBarGroupInfo();
			groupTextField.setText("");
		}
		else
			groupTextField.setText(newGroupInfo.getGroupName());		
	}
	public void setGroupList(LinkedList<MultiBarGroupInfo> groupList) 
	{
		this.groupList = groupList;		
	}
	protected void processWindowEvent(WindowEvent e) {

		// Closing from the title bar is handled the same as Cancel.
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
			groupInfo = null;
		super.processWindowEvent(e);
	}
	
	public boolean syntaxCheck()
	{	
		boolean ret = true;
		// Blank or whitespace-only names fail, as do names already used by another group.
		String name = groupTextField.getText().trim();
		if(name.length() == 0) return false;
		if(null != groupList)
		{
			for(MultiBarGroupInfo info : groupList)
			{
				// The identity test skips the group being edited, so with groups A and B, keeping
				// A's name as A passes while renaming A to B fails; null entries in the list are
				// skipped.
				if(info != null && info != groupInfo && name.equals(info.getGroupName())) return false;
			}
		}

		return ret;
	}
}
