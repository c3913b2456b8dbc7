/*
 * A modal Swing dialog for creating or editing one trend group: its name, whether date marks are
 * shown, and its list of date marks. The caller passes the existing group names to setGroupList,
 * then calls setObject with a group or with null before showing the dialog. Add and Edit open one
 * shared mark dialog and feed its result into the table model. OK runs syntaxCheck, then
 * semanticCheck, and only then writes the name, mark flag and mark list into the held group info.
 * Cancel, Escape and closing the window all null that info, so after the dialog closes
 * getGroupInfo returns null unless OK succeeded.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDateMarkInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class RealTimeTrendGroupDialog extends JDialog implements ActionListener, UIErrorHandler {
	private static final long serialVersionUID = 1L;
	/**
	 * These localized labels are also the buttons' action commands, because a JButton's action
	 * command defaults to its text; actionPerformed matches on them.
	 */
	private static final String ADD_BUTTON = Messages.getString("RealTimeTrendGroupDialog.Button.Add");
	private static final String EDIT_BUTTON = Messages.getString("RealTimeTrendGroupDialog.Button.Edit");
	private static final String REMOVE_BUTTON = Messages.getString("RealTimeTrendGroupDialog.Button.Remove");
	private static final String OK_BUTTON = Messages.getString("RealTimeTrendGroupDialog.Button.Ok");
	private static final String CANCEL_BUTTON = Messages.getString("RealTimeTrendGroupDialog.Button.Cancel");
	private JPanel jContentPane = null;
	private JLabel groupNameLabel = null;
	private JTextField groupNameTextField = null;
	private JCheckBox useMarkCheckBox = null;
	private JScrollPane markScrollPane = null;
	private JTable markTable = null;
	private JButton addButton = null;
	private JButton editButton = null;
	private JButton removeButton = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JCheckBox useDefaultCheckBox = null;
	
	private MarkTableModel markTableModel = null;
	/**
	 * Result object. In edit mode it is the caller's own instance, so OK changes it in place. In
	 * add mode it is a fresh instance. It is set to null on cancel or close.
	 */
	private TimeTrendGroupInfo groupInfo;
	/**
	 * Created on first Add or Edit and reused afterwards, so its state carries over between
	 * openings.
	 */
	private RealTimeTrendMarkDialog markDialog;
	/**
	 * Names used for the duplicate check. It must be set before OK is pressed, or semanticCheck
	 * iterates a null list.
	 */
	private LinkedList<TimeTrendGroupInfo> groupList;
	/**
	 * True only when setObject received a non-null group. This lets semanticCheck accept an
	 * unchanged name.
	 */
	private boolean isEditingMode;

	public RealTimeTrendGroupDialog(Frame owner) {
		super(owner,true);
		initialize();
	}

	private void initialize() {
		setSize(330,300);
		setContentPane(getJContentPane());
		setTitle(Messages.getString("RealTimeTrendGroupDialog.Title.CustomizeGroup"));
		initKeyAction();
	}
	
	/**
	 * Escape anywhere in the window clicks Cancel, so it takes the same path through
	 * actionPerformed that nulls groupInfo and disposes.
	 */
	private void initKeyAction() {
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKey,"ESCAPE");
		getRootPane().getActionMap().put("ESCAPE",new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		});
	}

	/**
	 * Builds the grid once. Row 0 holds the name label and text field. Row 1 holds the checkbox
	 * panel. Rows 2 to 4 hold the mark table on the left, spanning two columns, with Add, Edit and
	 * Remove stacked in column 2. Row 5 holds the OK/Cancel panel.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 1;
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints6.gridx = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.insets = new Insets(5, 3, 0, 3);
			gridBagConstraints5.gridy = 4;
			removeButton = new JButton(REMOVE_BUTTON);
			removeButton.setPreferredSize(new Dimension(72, 22));
			removeButton.setMargin(new Insets(0, 0, 0, 0));
			removeButton.addActionListener(this);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.insets = new Insets(5, 3, 0, 3);
			gridBagConstraints4.gridy = 3;
			editButton = new JButton(EDIT_BUTTON);
			editButton.setPreferredSize(new Dimension(72, 22));
			editButton.addActionListener(this);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.insets = new Insets(0, 3, 0, 3);
			gridBagConstraints3.gridy = 2;
			addButton = new JButton( ADD_BUTTON);
			addButton.setPreferredSize(new Dimension(72, 22));
			addButton.addActionListener(this);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Only the table cell has weightx and weighty of 1.0, so extra space from resizing the
			// dialog goes to the mark table.
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.ipadx = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.gridheight = 3;
			gridBagConstraints2.insets = new Insets(0, 3, 0, 0);
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(3, 3, 0, 0);
			groupNameLabel = new JLabel();
			groupNameLabel.setText(Messages.getString("RealTimeTrendGroupDialog.Label.GroupName"));
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 3, 0, 0);
			gridBagConstraints9.gridy = 1;
			useMarkCheckBox = new JCheckBox();
			useMarkCheckBox.setText(Messages.getString("RealTimeTrendGroupDialog.CheckBox.UseMark"));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3, 3, 0, 0);
			gridBagConstraints.gridx = 1;
			groupNameTextField = new JTextField();
			groupNameTextField.setPreferredSize(new Dimension(100, 22));
			
			JPanel panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets( 0, 3, 0, 0);
			useDefaultCheckBox = new JCheckBox();
			useDefaultCheckBox.setText("기본 색상 사용");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 0;
			panel.add(useMarkCheckBox,gridBagConstraints7);
			panel.add(useDefaultCheckBox,gridBagConstraints10);
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(groupNameLabel, gridBagConstraints1);
			jContentPane.add(groupNameTextField, gridBagConstraints);
			initMarkScrollPane();
			jContentPane.add(markScrollPane, gridBagConstraints2);
			jContentPane.add(addButton, gridBagConstraints3);
			jContentPane.add(editButton, gridBagConstraints4);
			jContentPane.add(removeButton, gridBagConstraints5);
			jContentPane.add(panel, gridBagConstraints8);
			initButtonPanel();
			jContentPane.add(buttonPanel, gridBagConstraints6);
		}
		return jContentPane;
	}

	/**
	 * This method initializes markScrollPane
	 */
	private void initMarkScrollPane() {
		if (markScrollPane == null) {
			markTableModel = new MarkTableModel();
			markTable = new JTable(markTableModel);
			markTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			markTable.getTableHeader().setReorderingAllowed(false);
			// Column 2 of the model is drawn by the colour renderer. Header reordering is turned
			// off, so columns stay in model order.
			markTable.getColumnModel().getColumn(2).setCellRenderer(new ColorTableCellRanderer());
			markScrollPane = new JScrollPane(markTable);
			// A tiny preferred size keeps the table from setting the dialog's size. The scroll
			// pane instead grows into the free space its grid weights give it.
			markScrollPane.setPreferredSize(new Dimension(20, 20));
		}
	}

	/**
	 * This method initializes buttonPanel
	 */
	private void initButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints cancelButtonConstraints = new GridBagConstraints();
			cancelButtonConstraints.gridx = 1;
			cancelButtonConstraints.insets = new Insets(5, 3, 5, 3);
			cancelButtonConstraints.gridy = 0;
			GridBagConstraints okButtonConstraints = new GridBagConstraints();
			// With weightx 1 and an EAST anchor, the OK cell takes the spare width and pushes both
			// buttons to the right edge.
			okButtonConstraints.weightx = 1.0D;
			okButtonConstraints.insets = new Insets(5, 0, 5, 0);
			okButtonConstraints.anchor = GridBagConstraints.EAST;
			okButton = new JButton(OK_BUTTON);
			okButton.setPreferredSize(new Dimension(72, 22));
			okButton.addActionListener(this);
			cancelButton = new JButton( CANCEL_BUTTON);
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton.setMargin(new Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// A one-pixel light gray line on the top edge only separates the buttons from the form
			// above.
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1,0,0,0,Color.lightGray));
			buttonPanel.add(okButton, okButtonConstraints);
			buttonPanel.add(cancelButton, cancelButtonConstraints);
		}
	}

	public void actionPerformed(ActionEvent event) {
		// Commands other than the five labels are ignored.
		String command = event.getActionCommand();
		if ( ADD_BUTTON.equals( command)) {
			performedAddButton();
		} else if ( EDIT_BUTTON.equals( command)) {
			performedEditButton();
		} else if ( REMOVE_BUTTON.equals( command)) {
			performedRemoveButton();
		} else if ( OK_BUTTON.equals( command)) {
			performedOkButton();
		} else if ( CANCEL_BUTTON.equals( command)) {
			// Clearing the result before dispose is how the caller tells a cancel apart from a
			// confirmed edit.
			groupInfo = null;
			dispose();
		}
	}

	private void performedOkButton() {
		try {
			// Syntax runs first, so the duplicate check never sees an empty or padded name. If
			// either check throws, nothing below runs: groupInfo is left untouched and the dialog
			// stays open.
			syntaxCheck(null);
			semanticCheck(null);
			groupInfo.setGroupName( groupNameTextField.getText());
			groupInfo.setMarkVisible( useMarkCheckBox.isSelected());
			// The list comes from the table model, which was loaded from the cloned group in edit
			// mode. Mark changes therefore reach groupInfo only here.
			groupInfo.setMarkList( markTableModel.getMarkList());
			
			dispose();
		}catch(FieldValueIncorrectException ex) {
			// The exception's message, chosen by the failing check, is shown as a warning.
			JOptionPane.showMessageDialog(this,ex.getMessage(),Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.Title.Warning"),JOptionPane.WARNING_MESSAGE);
		}
	}

	private void performedRemoveButton() {
		// getSelectedRow returns -1 when nothing is selected. No sorter is installed, so the view
		// row is used directly as the model index.
		int index = markTable.getSelectedRow();
		if( index >= 0) {
			markTableModel.removeMark(index);
		}else {
			JOptionPane.showMessageDialog( this,Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.SelectRow"));
		}
	}

	private void performedEditButton() {
		int index = markTable.getSelectedRow();
		if( index >= 0) {
			if( null == markDialog) {
				markDialog = new RealTimeTrendMarkDialog(null);
			}
			markDialog.setLocationRelativeTo(this);
			// The current mark list is passed along with the mark, presumably for the mark
			// dialog's own checks.
			markDialog.setMarkInfo(markTableModel.getMarkInfo(index));
			markDialog.setMarkList(markTableModel.getMarkList());
			markDialog.setVisible(true);
			
			// The returned object is not stored back into the model. A non-null result only makes
			// the table refresh its rows.
			Object data = markDialog.getMarkInfo();
			if( null != data) {
				markTableModel.fireTableDataChanged();
			}
		}else {
			JOptionPane.showMessageDialog( this,Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.SelectRow"));
		}
	}

	private void performedAddButton() {
		if( null == markDialog) {
			markDialog = new RealTimeTrendMarkDialog(null);
		}
		markDialog.setLocationRelativeTo(this);
		// Passing null puts the shared mark dialog into new-mark mode, clearing any mark left from
		// an earlier Edit.
		markDialog.setMarkInfo(null);
		markDialog.setMarkList(markTableModel.getMarkList());
		markDialog.setVisible(true);
		
		// The result is read as soon as setVisible returns. A null result adds nothing.
		TimeTrendDateMarkInfo markInfo = markDialog.getMarkInfo();
		if( null != markInfo) {
			markTableModel.addMark(markInfo);
		}
	}
	
	/**
	 * Must be called before the dialog is shown, since OK and semanticCheck use groupInfo. A
	 * non-null argument loads its fields for editing. Null starts a new, empty group with marks
	 * hidden.
	 */
	public void setObject( TimeTrendGroupInfo object) {
		if( null != object) {
			isEditingMode = true;
			groupInfo = object;
			groupNameTextField.setText( object.getGroupName());
			useMarkCheckBox.setSelected( object.isMarkVisible());
			// Name and mark flag are read from the original object, but the table gets the mark
			// list of the object returned by CloneMaker.clone, not the original's list.
			object = (TimeTrendGroupInfo) CloneMaker.clone( object);
			markTableModel.setMarkList( object.getMarkList());
		}else {
			isEditingMode = false;
			groupInfo = new TimeTrendGroupInfo();
			groupNameTextField.setText( "");
			useMarkCheckBox.setSelected(false);
			markTableModel.setMarkList( new LinkedList<TimeTrendDateMarkInfo>());
		}
		// The default-colour box is reset on every call. It is never stored in groupInfo; callers
		// read it through isUseDefaultColor.
		useDefaultCheckBox.setSelected(false);
	}

	/**
	 * Compares case-insensitively against every name in groupList. For example, when editing
	 * "Temp" in a list holding "Temp" and "Flow", typing "temp" passes because isSame is true.
	 * Typing "Flow" fails because isSame is false and "Flow" matches. In add mode, any match is a
	 * duplicate.
	 */
	public void semanticCheck(Object component) throws FieldValueIncorrectException {
		// 그룹명 중복체크
		String groupName = groupNameTextField.getText();
		boolean isDuplicate = false;
		boolean isSame = groupName.equalsIgnoreCase( groupInfo.getGroupName()); 
		Iterator<TimeTrendGroupInfo> ite = groupList.iterator();
		while( ite.hasNext()) {
			TimeTrendGroupInfo info = ite.next();
			if( groupName.equalsIgnoreCase( info.getGroupName())) {
				// While editing with an unchanged name, every match is skipped, including the
				// group's own entry in groupList.
				if( isEditingMode && isSame) {
					continue;	// 중복 아님
				}else {
					isDuplicate = true;	// 중복
					break;
				}
			}
		}
		if( isDuplicate) {
			throw new FieldValueIncorrectException( groupNameTextField, Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.ExistName"));
		}
	}

	/**
	 * Rejects an empty name first, then any name whose length changes when trimmed. For example, "
	 * A" has length 2 but trims to length 1, so it is rejected as blank. The same happens to an
	 * all-space name such as "  ".
	 */
	public void syntaxCheck(Object component) throws FieldValueIncorrectException {
		String groupName = groupNameTextField.getText();
		if( null == groupName || groupName.isEmpty()) {
			throw new FieldValueIncorrectException( groupNameTextField, Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.EmptyName"));
		}
		if( groupName.length() != groupName.trim().length()) {
			throw new FieldValueIncorrectException( groupNameTextField, Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.BlankName"));
		}
	}

	/**
	 * Returns null after cancel, Escape or window close. Otherwise it returns the object filled in
	 * by a successful OK.
	 */
	public TimeTrendGroupInfo getGroupInfo() {
		return groupInfo;
	}

	public void setGroupList(LinkedList<TimeTrendGroupInfo> groupList) {
		this.groupList = groupList;
	}

	/**
	 * Reflects the checkbox at the moment of the call, whether or not the dialog was confirmed.
	 */
	public boolean isUseDefaultColor() {
		return useDefaultCheckBox.isSelected();
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		if( e.getID() == WindowEvent.WINDOW_CLOSING) {
			groupInfo = null;
		}
		super.processWindowEvent(e);
	}

}
