/*
 * A modal dialog that edits one trend group: its name, whether marks are shown, and a table of
 * date marks. Marks are added and edited through a shared HistoryTimeTrendMarkDialog. The caller
 * hands in the other groups with setGroupList and the group to edit (or null for a new one) with
 * setObject, then shows the dialog. After it closes, getGroupInfo returns the updated group, or
 * null if the user cancelled with the button, Escape or the window's close box. OK writes the
 * name, mark flag and mark list into the group only after both checks pass.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDateMarkInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendGroupInfo;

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

/**
 * 트랜드의 group 설정 Dialog<br>Group을 추가하거나 편집, 수정시 사용 된다.<br>
 * 
 * @see HistoryTrendGroupInfo
 */
public class HistoryTimeTrendGroupDialog extends JDialog implements ActionListener, UIErrorHandler {
	private static final long serialVersionUID = 1L;
	/**
	 * The button labels double as action commands: a JButton's default action command is its text,
	 * and actionPerformed compares against these strings.
	 */
	private static final String ADD_BUTTON = Messages
			.getString("RealTimeTrendGroupDialog.Button.Add"); //$NON-NLS-1$
	private static final String EDIT_BUTTON = Messages
			.getString("RealTimeTrendGroupDialog.Button.Edit"); //$NON-NLS-1$
	private static final String REMOVE_BUTTON = Messages
			.getString("RealTimeTrendGroupDialog.Button.Remove"); //$NON-NLS-1$
	private static final String OK_BUTTON = Messages
			.getString("RealTimeTrendGroupDialog.Button.Ok"); //$NON-NLS-1$
	private static final String CANCEL_BUTTON = Messages
			.getString("RealTimeTrendGroupDialog.Button.Cancel"); //$NON-NLS-1$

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

	private HistoryTrendGroupInfo groupInfo;
	private HistoryTimeTrendMarkDialog markDialog;
	
	/**
	 * The groups checked for a duplicate name; it must be set before OK is pressed.
	 */
	private LinkedList<HistoryTrendGroupInfo> groupList;
	/**
	 * True when an existing group is being edited. semanticCheck then lets the group keep its own
	 * name.
	 */
	private boolean isEditingMode;

	/**
	 * This is the default constructor
	 */
	@SuppressWarnings("deprecation")
	public HistoryTimeTrendGroupDialog(Frame parent) {
		super(parent, true);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setSize(330, 300);
		this.setContentPane(getJContentPane());
		this.setTitle(Messages
				.getString("RealTimeTrendGroupDialog.Title.CustomizeGroup")); //$NON-NLS-1$
		
		initKeyAction();
	}
	
	/**
	 * Escape runs the Cancel button, so it follows the same path and clears groupInfo.
	 */
	private void initKeyAction() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
				false);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				keyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Grid layout: row 0 holds the name label and field, and row 1 the two checkboxes. Rows 2
		// to 4 hold the mark table in columns 0-1, with Add, Edit and Remove stacked in column 2.
		// Row 5 holds OK and Cancel.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(0,3,0,0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridy = 5;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new java.awt.Insets(5, 0, 0, 0);
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.anchor = GridBagConstraints.NORTH;
			gridBagConstraints13.insets = new Insets(5,3,0,3);
			gridBagConstraints13.gridy = 4;
			removeButton = new JButton(REMOVE_BUTTON);
			removeButton.setPreferredSize(new Dimension(72, 22));
			removeButton
					.setMargin(new java.awt.Insets(0, 0, 0, 0));
			removeButton.addActionListener(this);
			GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
			gridBagConstraints131.gridx = 2;
			gridBagConstraints131.insets = new Insets(5,3,0,3);
			gridBagConstraints131.gridy = 3;
			editButton = new JButton(EDIT_BUTTON);
			editButton.setPreferredSize(new Dimension(72, 22));
			editButton.addActionListener(this);
			GridBagConstraints gridBagConstraints131x = new GridBagConstraints();
			gridBagConstraints131x.gridx = 2;
			gridBagConstraints131x.insets = new Insets(0,3,0,3);
			gridBagConstraints131x.gridy = 2;
			addButton = new JButton(ADD_BUTTON);
			addButton.setPreferredSize(new Dimension(72, 22));
			addButton.addActionListener(this);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.weighty = 1.0;
			gridBagConstraints12.ipadx = 0;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.gridheight = 3;
			gridBagConstraints12.insets = new Insets(0, 3, 0,0);
			gridBagConstraints12.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3,3,0,0);
			groupNameLabel = new JLabel();
			groupNameLabel
					.setText(Messages
							.getString("RealTimeTrendGroupDialog.Label.GroupName")); //$NON-NLS-1$
			JPanel checkBoxPanel = new JPanel();
			checkBoxPanel.setLayout(new GridBagLayout());
			useMarkCheckBox = new JCheckBox();
			useMarkCheckBox.setText(Messages
					.getString("RealTimeTrendGroupDialog.CheckBox.UseMark")); //$NON-NLS-1$
			checkBoxPanel.add(useMarkCheckBox, gridBagConstraints3);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(3,3,0,0);
			gridBagConstraints1.gridx = 1;
			groupNameTextField = new JTextField();
			groupNameTextField.setPreferredSize(new Dimension(100, 22));

			useDefaultCheckBox = new JCheckBox();
			useDefaultCheckBox.setText("기본 색상 사용");
			checkBoxPanel.add(useDefaultCheckBox, gridBagConstraints6);
			
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0,3,0,0);
			gridBagConstraints5.gridy = 1;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(groupNameLabel, gridBagConstraints);
			jContentPane.add(groupNameTextField, gridBagConstraints1);
			initMarkScrollPane();
			jContentPane.add(markScrollPane, gridBagConstraints12);
			jContentPane.add(addButton, gridBagConstraints131x);
			jContentPane.add(editButton, gridBagConstraints131);
			jContentPane.add(removeButton, gridBagConstraints13);
			initButtonPanel();
			jContentPane.add(buttonPanel, gridBagConstraints2);
			jContentPane.add(checkBoxPanel, gridBagConstraints8);

		}
		return jContentPane;
	}

	private void initMarkScrollPane() {
		if (markScrollPane == null) {

			markTableModel = new MarkTableModel();
			markTable = new JTable(markTableModel);
			markTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			markTable.getTableHeader().setReorderingAllowed(false);
			
			// Column index 2 of the mark table is drawn with the colour renderer.
			markTable.getColumnModel().getColumn(2).setCellRenderer(new ColorTableCellRanderer());

			markScrollPane = new JScrollPane(markTable);
			// A small preferred size lets the GridBag weights, not the table's natural size,
			// decide how big the scroll pane is.
			markScrollPane.setPreferredSize(new Dimension(20, 20));
		}
	}

	/**
	 * 확인, 취소 버튼이 있는 버튼 패널 초기화
	 * 
	 */
	private void initButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.weightx = 1;
			gridBagConstraints7.insets = new Insets(5,0,5,0);
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			okButton = new JButton(OK_BUTTON);
			okButton.setPreferredSize(new Dimension(72, 22));
			okButton.addActionListener(this);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.insets = new Insets(5,3,5,3);
			gridBagConstraints11.gridy = 0;
			cancelButton = new JButton(CANCEL_BUTTON);
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton
					.setMargin(new java.awt.Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
					Color.lightGray));
			buttonPanel.add(okButton, gridBagConstraints7);
			buttonPanel.add(cancelButton, gridBagConstraints11);
		}
	}

	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();

		if (ADD_BUTTON.equals(actionCommand)) {
			performedAddButton();
		} else if (EDIT_BUTTON.equals(actionCommand)) {
			performedEditButton();
		} else if (REMOVE_BUTTON.equals(actionCommand)) {
			performedRemoveButton();
		} else if (OK_BUTTON.equals(actionCommand)) {
			performedOkButton();
		} else if (CANCEL_BUTTON.equals(actionCommand)) {
			// Setting groupInfo to null tells the caller, through getGroupInfo, that the dialog
			// was cancelled.
			groupInfo = null;
			dispose();
		} 
	}

	/**
	 * 현재 입력된 값들을 검증 작업을 거친 후 창을 닫는다.
	 * 
	 */
	private void performedOkButton() {
		try {
			// Both checks run before anything is written, so a failed check leaves groupInfo
			// unchanged and the dialog open with a warning.
			syntaxCheck(null);
			semanticCheck(null);

			groupInfo.setGroupName(groupNameTextField.getText());
			groupInfo.setMarkVisible(useMarkCheckBox.isSelected());
			// Only here do the table's marks reach groupInfo; until then, edits stay in the list
			// the table holds.
			groupInfo.setMarkList(markTableModel.getMarkList());

			dispose();
		} catch (FieldValueIncorrectException fe) {
			JOptionPane
					.showMessageDialog(
							this,
							fe.getMessage(),
							Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.Title.Warning"), //$NON-NLS-1$
							JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * 마크를 삭제한다.
	 * 
	 */
	private void performedRemoveButton() {
		// Without a selected row (getSelectedRow gives -1), a message is shown and nothing is
		// removed.
		int selectedRow = markTable.getSelectedRow();
		if (selectedRow >= 0) {
			markTableModel.removeMark(selectedRow);
		} else {
			JOptionPane
					.showMessageDialog(
							this,
							Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.SelectRow")); //$NON-NLS-1$
		}
	}

	/**
	 * 지정한 마크 정보로 마크를 교체한다.
	 * 
	 */
	private void performedEditButton() {
		int selectedRow = markTable.getSelectedRow();
		if (selectedRow >= 0) {
			// The mark dialog is created on first use with no owner and reused after that.
			if(null == markDialog)
				markDialog = new HistoryTimeTrendMarkDialog(null);
			
			markDialog.setLocationRelativeTo(this);
			markDialog.setMarkInfo(markTableModel.getMarkInfo(selectedRow));
			markDialog.setMarkList(markTableModel.getMarkList());
			markDialog.setVisible(true);

			// A non-null result only repaints the table from its existing list; nothing is added
			// or replaced here.
			if (null != markDialog.getMarkInfo()) {
				markTableModel.fireTableDataChanged();
			}
		} else {
			JOptionPane
					.showMessageDialog(
							this,
							Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.SelectRow")); //$NON-NLS-1$
		}
	}

	/**
	 * 마크를 추가한다.
	 * 
	 */
	private void performedAddButton() {
		// The mark is reset to null before showing, because the dialog is reused. A non-null mark
		// after setVisible returns is appended to the table.
		if(null == markDialog)
			markDialog = new HistoryTimeTrendMarkDialog(null);
		
		markDialog.setLocationRelativeTo(this);
		markDialog.setMarkInfo(null);
		markDialog.setMarkList(markTableModel.getMarkList());
		markDialog.setVisible(true);

		HistoryTrendDateMarkInfo markInfo = markDialog.getMarkInfo();

		if (null != markInfo) {
			markTableModel.addMark(markInfo);
		}
	}

	/**
	 * 그룹 정보를 설정한다.
	 * 
	 * @param info
	 *            초기 값으로 설정할 그룹 정보
	 */
	public void setObject(HistoryTrendGroupInfo info) {
		// A non-null info is edited in place: its name and mark flag fill the controls. A null
		// info creates a fresh group whose fields start empty.
		if (null != info) {
			isEditingMode = true;
			groupInfo = info;

			groupNameTextField.setText(groupInfo.getGroupName());
			useMarkCheckBox.setSelected(info.isMarkVisible());

			// The table is filled from the object CloneMaker returns rather than from groupInfo
			// itself. groupInfo's own mark list is set again only on OK.
			info = (HistoryTrendGroupInfo) CloneMaker.clone(groupInfo);

			markTableModel.setMarkList(info.getMarkList());
		} else {
			isEditingMode = false;
			groupInfo = new HistoryTrendGroupInfo();

			groupNameTextField.setText("");
			useMarkCheckBox.setSelected(false);
			markTableModel.setMarkList(new LinkedList<HistoryTrendDateMarkInfo>());
		}
		// The default-colour box always starts cleared; callers read it through isUseDefaultColor
		// after the dialog closes.
		useDefaultCheckBox.setSelected(false);
	}

	/**
	 * 그룹명이 중복되는 지 체크한다.
	 */
	public void semanticCheck(Object baseInfo)
			throws FieldValueIncorrectException {
		String groupName = groupNameTextField.getText();
		boolean isExistName = false;
		// Names are compared ignoring case. For example, editing "Pump" and renaming it to "PUMP"
		// counts as keeping the old name.
		boolean isSameWithOldName = groupName.equalsIgnoreCase(groupInfo
				.getGroupName());

		for (HistoryTrendGroupInfo otherGroupInfo : groupList) {
			if (groupName.equalsIgnoreCase(otherGroupInfo.getGroupName())) {

				// A match is an error when adding a new group, or when an edited group takes a
				// different group's name. A match on an edited group's own name is allowed. The
				// loop stops at the first match either way.
				if (!isEditingMode || !isSameWithOldName) {
					isExistName = true;
				}
				break;
			}
		}

		if (isExistName) {
			throw new FieldValueIncorrectException(
					groupNameTextField,
					Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.ExistName")); //$NON-NLS-1$
		}
	}

	/**
	 * 그룹명을 제대로 입력했는지 체크한다.
	 */
	public void syntaxCheck(Object baseInfo) throws FieldValueIncorrectException {
		String groupName = groupNameTextField.getText();
		if (null == groupName || groupName.isEmpty()) { // 그룹명을 입력하지 않은 경우
			throw new FieldValueIncorrectException(
					groupNameTextField,
					Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.EmptyName")); //$NON-NLS-1$
		} else if (groupName.length() != groupName.trim().length()) { 			// 그룹명 앞뒤에 공백이 있는 경우
			throw new FieldValueIncorrectException(
					groupNameTextField,
					Messages.getString("RealTimeTrendGroupDialog.ErrorMsg.BlankName")); //$NON-NLS-1$
		}
	}

	public HistoryTrendGroupInfo getGroupInfo() {
		return groupInfo;
	}

	public void setGroupList(LinkedList<HistoryTrendGroupInfo> groupList) {
		this.groupList = groupList;
	}

	public boolean isUseDefaultColor() {
		return useDefaultCheckBox.isSelected();
	}
	
	/**
	 * Closing with the window's close box is treated as cancel: groupInfo is cleared first.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void processWindowEvent(WindowEvent e) {
		
		/*
		 * 창 닫기 버튼으로 닫는 경우 취소로 처리한다.
		 */
		switch (e.getID()) {
			case WindowEvent.WINDOW_CLOSING: {
				groupInfo = null;
			}
			// WINDOW_CLOSING has no break and falls through, so every event, closing included,
			// still reaches the superclass handler.
			default:
				super.processWindowEvent(e);
		}
	}
}
