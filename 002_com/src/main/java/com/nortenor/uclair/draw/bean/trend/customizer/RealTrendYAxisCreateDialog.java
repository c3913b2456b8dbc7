/*
 * Shows a modal dialog that either adds a new Y-axis name or renames an existing one. Before
 * showing it, the caller must supply the JList, whose model must be a DefaultListModel, and the
 * RealTrendYAxisInfo, and may pass a selected index for rename mode. OK runs save, which updates
 * the info first and the list model only if the info accepts the name, then disposes. Afterwards
 * the caller reads isSaved, getOldName and getYaxisName.
 */
package com.nortenor.uclair.draw.bean.trend.customizer;

import com.nortenor.uclair.draw.bean.trend.RealTrendYAxisInfo;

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

public class RealTrendYAxisCreateDialog extends JDialog implements ActionListener {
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
	private RealTrendYAxisInfo trendYAisInfo;
	
	/**
	 * -1 selects create mode; any other value is the list model index of the name being renamed.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Becomes true only when save added or renamed a name; the caller checks it through isSaved.
	 */
	private boolean savedCheck = false;
	
	/**
	 * Set from the list's selected value just before a rename is attempted, so it is set even when
	 * the rename is refused.
	 */
	private String oldName = null;
	
	/**
	 * This is the default constructor
	 */
	public RealTrendYAxisCreateDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(256, 105);
		// Being modal, setVisible blocks the caller until dispose, so the results can be read
		// right after it returns.
		this. setModal(true);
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
			//Grid 2 Constraint
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new java.awt.Insets(0,5,0,2);
			gridBagConstraints2.gridx = 1;
			//Grid 1 Constraint
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			
			nameLabel = new JLabel();
			nameLabel.setText("YAxis Name");
			
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			nameTextField = new JTextField();
			centerPanel.add(nameLabel, gridBagConstraints1);
			centerPanel.add(nameTextField, gridBagConstraints2);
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
			//Second Grid Constraints
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(5,5,3,3);
			gridBagConstraints1.gridy = 0;
			
			//First Grid Constraints
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The weight and EAST anchor push OK to the right, next to Cancel in column 1.
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(5,0,3,0);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			
			//Panel Settings
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// A one-pixel line across the top separates the buttons from the name field.
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			//Action Buttons
			okButton = new JButton();
			okButton.setText("OK");
			okButton.setPreferredSize(new Dimension(85, 22));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			cancelButton = new JButton();
			cancelButton.setText("CANCEL");
			cancelButton.setPreferredSize(new Dimension(85, 22));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			
			buttonPanel.add(okButton,gridBagConstraints);
			buttonPanel.add(cancelButton,gridBagConstraints1);
			
		}
		return buttonPanel;
	}

	private void save() {
		// Only the trimmed length is checked, but the untrimmed text is stored: "  " is refused,
		// while " X " is saved with its spaces.
		if(!(nameTextField.getText().trim().length() == 0)){
			//新建
			if(selectedIndex == -1){
				// The info decides whether the name is accepted; on a false result the list stays
				// untouched and the dialog stays open with the text selected.
				if(trendYAisInfo.addRealTrendYAxisList(nameTextField.getText())){
					((DefaultListModel)axisList.getModel()).addElement(nameTextField.getText());
					savedCheck = true;
					dispose();
				} else {
					JOptionPane.showMessageDialog(this, "YAxis Name is exist", "Warnning", JOptionPane.WARNING_MESSAGE);
					nameTextField.selectAll();
				}
			} else {
				//선택된 항목의 이름을 변경함. 같은 이름이면 변경하지 않음.
				if(((DefaultListModel)axisList.getModel()).get(selectedIndex) != null){
					// Keeping the same name is reported with the same "exists" warning and does
					// not close the dialog.
					if(!((DefaultListModel)axisList.getModel()).get(selectedIndex).equals((nameTextField.getText()))){
						// Uses the list's selection, which assumes the selected row is the one at
						// selectedIndex.
						oldName = axisList.getSelectedValue().toString();
						// The info is updated first and the list model only if it succeeds, so the
						// two stay in step.
						if(trendYAisInfo.updateRealTrendYAxisList(selectedIndex , nameTextField.getText())){
							((DefaultListModel)axisList.getModel()).set(selectedIndex, nameTextField.getText());
							savedCheck = true;
							dispose();
						} else {
							JOptionPane.showMessageDialog(this, "YAxis Name is exist", "Warnning", JOptionPane.WARNING_MESSAGE);
							nameTextField.selectAll();
						}
					} else {
						JOptionPane.showMessageDialog(this, "YAxis Name is exist", "Warnning", JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		} else {
			//name is empty
			JOptionPane.showMessageDialog(this, "YAxis Name is null", "Not Added", JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * @return the oldName
	 */
	public String getOldName() {
		return oldName;
	}

	/**
	 * @param oldName the oldName to set
	 */
	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals(OK_BUTTON)){ 
			save();
		} else if(e.getActionCommand().equals(CANCEL_BUTTON)){
			// Cancel closes without touching the info or the list, leaving savedCheck false.
			dispose();
		}	
	}

	/**
	 * @param axisList the axisList to set
	 */
	public void setList(JList axisList) {
		this.axisList = axisList;
	}

	public void setTrendYAisInfo(RealTrendYAxisInfo trendYAisInfo){
		this.trendYAisInfo = trendYAisInfo;
	}
	
	public void setSelectIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}
	
	public void setNameTextField(String str){
		nameTextField.setText(str);
		// Selecting the whole text lets typing replace the preset name.
		nameTextField.selectAll();
	}

   public String getYaxisName(){
	   // Returns the raw field text, even after Cancel or a refused name.
	   return nameTextField.getText();
   }
   
   public boolean isSaved(){
	   return savedCheck;
   }
}
