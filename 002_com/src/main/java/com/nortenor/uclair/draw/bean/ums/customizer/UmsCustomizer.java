/*
 * Swing editor panel for a UMS database connection held in a UmsDBInfo: a checkbox chooses between
 * picking a system database by name and entering an Oracle host, port, SID and account by hand.
 * setObject loads the edited object into the widgets. getObject validates the widgets with
 * syntaxCheck and compares them with the stored values. When they differ, it clones the old object
 * into the undo properties and then writes the widgets back into that same object.
 * setDatabaseConfiguration fills the name list, and actionPerformed keeps the two groups of fields
 * enabled opposite each other whenever the checkbox is clicked.
 */
package com.nortenor.uclair.draw.bean.ums.customizer;

import com.jidesoft.field.IPTextField;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.database.Database;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.ums.UmsDBInfo;
import com.nortenor.uclair.draw.bean.ums.ui.UmsConfigPanel;
import com.nortenor.uclair.project.DatabaseConfiguration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class UmsCustomizer extends JPanel implements HMIBeanCustomizer, ActionListener  {
	private static final long serialVersionUID = 1L;
	/**
	 * Undo key under which getObject stores the pre-edit clone.
	 */
	private static final String PROP_INFO = "umsDBInfo";

	private JLabel dbmsTypeLabel = null; 
	private JComboBox dbmsTypeComboBox = null; 
	private JLabel sidLabel = null; 
	private JTextField sidTextField = null; 
	private JLabel portLabel = null; 
	private JSpinner portSpinner = null;
	private JLabel ipAddressLabel = null; 
	private IPTextField ipAddressTextField = null;
	private JPanel databaseInfoPanel;
	
	private JPanel userInfoPanel = null;
	private JLabel userIdLabel = null;
	private JLabel passwordLabel = null;
	private JTextField userIdTextField = null;
	private JPasswordField passwordField = null;
	
	/**
	 * The object being edited, taken from setObject; getObject writes into it in place, so
	 * setObject must have run first.
	 */
	private UmsDBInfo dbInfo;
	private JCheckBox useSystemDbCheckBox = null;
	private JComboBox dbNameComboBox = null;

	/**
	 * Throws BeanValueIncorrectExeception from syntaxCheck before anything is compared or
	 * modified, and returns true only when the widgets were written into dbInfo.
	 */
	@Override
	public boolean getObject(BeansUndoProperties undoProp) throws BeanValueIncorrectExeception {
		syntaxCheck();
		boolean isChanged = false;
		
		// In system-database mode only the mode flag and the selected name are compared with the stored ones.
		if(useSystemDbCheckBox.isSelected()) {
			if(dbInfo.useSystemDB() == false
					|| StringUtils.equals(dbInfo.getDatabaseName(), (String)dbNameComboBox.getSelectedItem()) == false) {
				isChanged = true;
			}
		}else {
			// Outside system mode the result is the negation of an all-fields-equal test, which
			// also counts leaving system mode as a change even when every manual field matches.
			isChanged = (dbInfo.useSystemDB() == useSystemDbCheckBox.isSelected()
					&& dbInfo.getDatabaseType() == dbmsTypeComboBox.getSelectedIndex()
					&& StringUtils.equals(dbInfo.getSid(), sidTextField.getText())
					&& dbInfo.getPortNumber() == ((Integer) portSpinner.getValue()).intValue()
					&& StringUtils.equals(dbInfo.getIpAddress(), ipAddressTextField.getText())
					&& StringUtils.equals(dbInfo.getUserId(), userIdTextField.getText())
					&& StringUtils.equals(dbInfo.getPassword(), new String(passwordField.getPassword()))) == false;
		}

		if(isChanged == true) {
			// The clone is taken before any setter runs, so the undo entry holds the old values.
			UmsDBInfo backup = (UmsDBInfo)CloneMaker.clone(dbInfo);
			// Every field is copied from the widgets whichever mode is active, so the manual
			// fields are saved in system mode too, and the selected name is saved in manual mode.
			dbInfo.setUseSystemDB(useSystemDbCheckBox.isSelected());
			
			Object selected = dbNameComboBox.getSelectedItem();
			dbInfo.setDatabaseName( (null != selected)?(String)selected:null);
			
			dbInfo.setDatabaseType(dbmsTypeComboBox.getSelectedIndex());
			dbInfo.setSid(sidTextField.getText());
			dbInfo.setPortNumber( (Integer) portSpinner.getValue());
			dbInfo.setIpAddress(ipAddressTextField.getText());
			dbInfo.setUserId(userIdTextField.getText());
			dbInfo.setPassword(new String(passwordField.getPassword()));
			
			undoProp.put(PROP_INFO, backup);
		}
		
		return isChanged;
	}

	/**
	 * Expects a UmsConfigPanel, and any other object raises ClassCastException. setSelected fires
	 * no action event, so setEnableSystemDb is called directly to match the stored mode.
	 */
	@Override
	public void setObject(Object object) {
		dbInfo = ((UmsConfigPanel)object).getUmsDBInfo();
		useSystemDbCheckBox.setSelected(dbInfo.useSystemDB());
		setEnableSystemDb(dbInfo.useSystemDB());
		// Because the combo box is not editable, a name that is not among its items does not
		// become selected.
		dbNameComboBox.setSelectedItem(dbInfo.getDatabaseName());
		// The stored type is used directly as an index into the one-item type list, so only
		// ORACLE_TYPE (0) maps to an entry.
		dbmsTypeComboBox.setSelectedIndex(dbInfo.getDatabaseType());
		sidTextField.setText(dbInfo.getSid());
		portSpinner.setValue(dbInfo.getPortNumber());
		ipAddressTextField.setText(dbInfo.getIpAddress());
		userIdTextField.setText(dbInfo.getUserId());
		passwordField.setText(dbInfo.getPassword());
	}
	
	/**
	 * initialize must run before setEnableSystemDb, which dereferences every widget that
	 * initialize builds; the panel starts in manual-entry mode.
	 */
	public UmsCustomizer() {
		super();
		initialize();
		useSystemDbCheckBox.setSelected(false);
		setEnableSystemDb(false);
	}

	/**
	 * Outer grid: row 0 holds the checkbox and the name combo box, row 1 the database panel and
	 * row 2 the account panel, with both panels spanning two columns.
	 */
	private void initialize() {
		initDatabaseInfoPanel();
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.anchor = GridBagConstraints.CENTER;
		gridBagConstraints4.insets = new Insets(3, 0, 0, 3);
		gridBagConstraints4.gridx = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints3.gridy = 0;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 0.0D;
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.weightx = 1.0D;
		this.setSize(350, 250);
		this.setPreferredSize(new Dimension(350, 250));
		this.setLayout(new GridBagLayout());
		this.add(databaseInfoPanel, gridBagConstraints);
		this.add(getUserInfoPanel(), gridBagConstraints2);
		// These getters create the checkbox and name combo box here; later code reads those fields
		// directly and relies on this having run.
		this.add(getUseSystemDbCheckBox(), gridBagConstraints3);
		this.add(getDbNameComboBox(), gridBagConstraints4);
	}

	/**
	 * Builds the four labelled rows (type, SID, port, IP) as a two-column grid inside a titled
	 * border, creating the labels and spinner directly and the other inputs through their lazy
	 * getters.
	 */
	private void initDatabaseInfoPanel() {
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints10.gridy = 3;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(5, 10, 0, 0);
		gridBagConstraints10.gridx = 1;
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints17.gridy = 3;
		ipAddressLabel = new JLabel();
		ipAddressLabel.setText("IP 주소");
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 1;
		gridBagConstraints13.insets = new Insets(5, 10, 0, 0);
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.gridy = 2;
		// The spinner starts at 1 and is bounded to the port range 1 to 65535 in steps of 1, the
		// same range syntaxCheck enforces.
		portSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 65535, 1));
		portSpinner.setPreferredSize(new Dimension(70, 22));
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		gridBagConstraints12.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints12.gridy = 2;
		portLabel = new JLabel();
		portLabel.setText("포트 번호");
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.gridy = 1;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(5, 10, 0, 0);
		gridBagConstraints9.gridx = 1;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints8.gridy = 1;
		sidLabel = new JLabel();
		sidLabel.setText("데이터베이스명(SID)");
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(0, 10, 0, 0);
		gridBagConstraints7.gridx = 1;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.gridy = 0;
		dbmsTypeLabel = new JLabel();
		dbmsTypeLabel.setText("DBMS 유형");
		
		databaseInfoPanel = new JPanel();
		databaseInfoPanel.setLayout(new GridBagLayout());
		databaseInfoPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151))
				, "UMS 데이터베이스 입력"));
		databaseInfoPanel.add(dbmsTypeLabel, gridBagConstraints6);
		databaseInfoPanel.add(getDbmsTypeComboBox(), gridBagConstraints7);
		databaseInfoPanel.add(sidLabel, gridBagConstraints8);
		databaseInfoPanel.add(getSidTextField(), gridBagConstraints9);
		databaseInfoPanel.add(portLabel, gridBagConstraints12);
		databaseInfoPanel.add(portSpinner, gridBagConstraints13);
		databaseInfoPanel.add(ipAddressLabel, gridBagConstraints17);
		databaseInfoPanel.add(getIpAddressTextField(), gridBagConstraints10);
	}
	
	/**
	 * Holds the single item "ORACLE" at index 0, which matches the index-based type stored in
	 * UmsDBInfo.
	 */
	private JComboBox getDbmsTypeComboBox() {
		if (dbmsTypeComboBox == null) {
			dbmsTypeComboBox = new JComboBox();
			dbmsTypeComboBox.addItem("ORACLE");
			dbmsTypeComboBox.setPreferredSize(new Dimension(130, 22));
		}
		return dbmsTypeComboBox;
	}

	private JTextField getSidTextField() {
		if (sidTextField == null) {
			sidTextField = new JTextField();
			sidTextField.setPreferredSize(new Dimension(130, 22));
		}
		return sidTextField;
	}
	
	private IPTextField getIpAddressTextField() {
		if (ipAddressTextField == null) {
			ipAddressTextField = new IPTextField();
			ipAddressTextField.setPreferredSize(new Dimension(130, 22));
		}
		return ipAddressTextField;
	}
	
	/**
	 * Lazily builds the account box, with the labels in column 0 and the user ID and password
	 * fields in column 1.
	 */
	private JPanel getUserInfoPanel() {
		if (userInfoPanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 1;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.insets = new Insets(5, 10, 0, 0);
			gridBagConstraints22.gridx = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints20.gridy = 1;
			passwordLabel = new JLabel();
			passwordLabel.setText("비밀번호");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 0;
			userIdLabel = new JLabel();
			userIdLabel.setText("사용자 ID");
			userInfoPanel = new JPanel();
			userInfoPanel.setLayout(new GridBagLayout());
			userInfoPanel.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151))
					, "계정 입력"));
			userInfoPanel.add(userIdLabel, gridBagConstraints18);
			userInfoPanel.add(passwordLabel, gridBagConstraints20);
			userInfoPanel.add(getUserIdTextField(), gridBagConstraints21);
			userInfoPanel.add(getPasswordField(), gridBagConstraints22);
		}
		return userInfoPanel;
	}

	private JTextField getUserIdTextField() {
		if (userIdTextField == null) {
			userIdTextField = new JTextField();
			userIdTextField.setPreferredSize(new Dimension(130, 22));
		}
		return userIdTextField;
	}
	
	private JPasswordField getPasswordField() {
		if (passwordField == null) {
			passwordField = new JPasswordField();
			passwordField.setPreferredSize(new Dimension(130, 22));
		}
		return passwordField;
	}
	
	/**
	 * In system mode only a selected name is required. In manual mode the checks run in a fixed
	 * priority: port range, blank SID, SID containing a space, then an IP that is empty or all
	 * zeros. The first failing check throws, so a SID "ORA 1" with a valid port and a filled IP
	 * fails the third check.
	 */
	private void syntaxCheck() throws BeanValueIncorrectExeception {
		if(useSystemDbCheckBox.isSelected()) {
			if(null == dbNameComboBox.getSelectedItem()) {
				throw BeanValueIncorrectExeception.fire("선택된 시스템 데이터베이스가 없습니다.");
			}
		}else {
			String strSid = sidTextField.getText();
			int iPortNum = (Integer)portSpinner.getValue();
			String strIpText = ipAddressTextField.getText();
			
			// A SID made only of spaces is reported as empty, not as containing a space, because
			// that check comes first.
			boolean sidIsNull = strSid.trim().isEmpty();
			boolean sidNameContain = strSid.contains(" ");
			boolean portOutOfRange = iPortNum < 1 || iPortNum > 65535;
			// The all-zero address counts as missing, just like empty text.
			boolean ipAddressEmpty = strIpText.equals("0.0.0.0") || strIpText.isEmpty() || strIpText == null;
			boolean incorrectSyntax = (portOutOfRange || (sidIsNull || sidNameContain) || ipAddressEmpty);
			
			// The loop is entered only when at least one of the four flags is true, and each such
			// case throws, so it never runs a second pass.
			while (incorrectSyntax) {
				if (portOutOfRange) {
					throw BeanValueIncorrectExeception.fire("포트 번호의 허용범위를 확인하세요.(1~65535)");
				} else if (sidIsNull) {
					throw BeanValueIncorrectExeception.fire("데이터베이스 이름(SID)을 입력해 주세요.");
				} else if (sidNameContain) {
					throw BeanValueIncorrectExeception.fire("데이터베이스 이름(SID) 사이에 공백이 존재합니다.");
				} else if (ipAddressEmpty) {
					throw BeanValueIncorrectExeception.fire("IP 주소를 입력해 주세요.");
				}				
			}
		}
	}

	/**
	 * This method initializes useSystemDbCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getUseSystemDbCheckBox() {
		// Registers this panel as the listener, with the command string that actionPerformed
		// filters on.
		if (useSystemDbCheckBox == null) {
			useSystemDbCheckBox = new JCheckBox();
			useSystemDbCheckBox.setText("시스템 데이터베이스 사용");
			useSystemDbCheckBox.addActionListener(this);
			useSystemDbCheckBox.setActionCommand("use.system.database");
		}
		return useSystemDbCheckBox;
	}
	
	private JComboBox getDbNameComboBox() {
		if (dbNameComboBox == null) {
			dbNameComboBox = new JComboBox();
			dbNameComboBox.setPreferredSize(new Dimension(120, 22));
		}
		return dbNameComboBox;
	}
	
	/**
	 * Replaces the name list with the names of all databases in the configuration and clears the
	 * selection. System mode therefore fails syntaxCheck until a name is picked, and calling this
	 * after setObject discards the name that setObject selected.
	 */
	public void setDatabaseConfiguration(DatabaseConfiguration configuration) {
		dbNameComboBox.removeAllItems();
		
		Iterator it = configuration.getAllDatabases();
		while(it.hasNext()) {
			Database db = (Database) it.next();
			dbNameComboBox.addItem(db.getName());
		}
		
		dbNameComboBox.setSelectedIndex(-1);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// Only the checkbox command is handled; a user click flips the enabled state to match the
		// new selection.
		if("use.system.database".equals(ae.getActionCommand())) {
			setEnableSystemDb(useSystemDbCheckBox.isSelected());
		}
	}
	
	/**
	 * True enables only the name combo box, and false enables the manual database and account
	 * fields while disabling the name combo box, so the two groups are never editable together.
	 */
	private void setEnableSystemDb(boolean isEnabled) {
		dbNameComboBox.setEnabled(isEnabled);
		
		dbmsTypeLabel.setEnabled(!isEnabled);
		dbmsTypeComboBox.setEnabled(!isEnabled);
		sidLabel.setEnabled(!isEnabled);
		sidTextField.setEnabled(!isEnabled);
		portLabel.setEnabled(!isEnabled);
		portSpinner.setEnabled(!isEnabled);
		ipAddressLabel.setEnabled(!isEnabled);
		ipAddressTextField.setEnabled(!isEnabled);
		userIdLabel.setEnabled(!isEnabled);
		passwordLabel.setEnabled(!isEnabled);
		userIdTextField.setEnabled(!isEnabled);
		passwordField.setEnabled(!isEnabled);
	}
}
