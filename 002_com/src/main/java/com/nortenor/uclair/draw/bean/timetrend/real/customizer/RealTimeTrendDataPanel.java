/*
 * Edits the data part of a time-trend bean: axis options, a tree table of groups and their tags,
 * the display mode (one basic group or the group list) and the default tag colors. setObject fills
 * the controls from a TimeTrendInfo and loads a clone of its group list into the tree table model,
 * so edits made through the buttons and dialogs change only that clone. getObject later compares
 * the controls and the model against the bean's own data and writes everything back when anything
 * differs. The group combo box is kept in step with the group rows by the add, edit and remove
 * handlers. currentDataInfo is the live object from the last setObject, and the default color
 * dialog works on it directly.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.TreeTable;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDateMarkInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendInfo;
import com.nortenor.uclair.util.HmiVMOptions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class RealTimeTrendDataPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * These localized labels are also the buttons' action commands, because the buttons are built
	 * from them and never given an explicit command. actionPerformed therefore compares the
	 * event's command with these strings, and the lookups must agree with the labels.
	 */
	private static final String ADD_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.AddGroup"); //$NON-NLS-1$
	private static final String EDIT_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.EditGroup"); //$NON-NLS-1$
	private static final String REMOVE_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.RemoveGroup"); //$NON-NLS-1$
	private static final String ADD_TAG_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.AddTag"); //$NON-NLS-1$
	private static final String EDIT_TAG_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.EditTag"); //$NON-NLS-1$
	private static final String REMOVE_TAG_BUTTON = Messages
	.getString("RealTimeTrendDataPanel.Button.RemoveTag"); //$NON-NLS-1$

	private static final String UP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.Up"); //$NON-NLS-1$
	private static final String DOWN_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.Down"); //$NON-NLS-1$
	/**
	 * Fixed action commands for the two radio buttons and the default color button, which set
	 * their commands explicitly. Dispatch for these controls therefore does not depend on their
	 * labels.
	 */
	private static final String SHOW_DEFAULT_COLOR = "show.default"; //$NON-NLS-1$
	private static final String SHOW_GROUP_RADIO = "show.group.radio"; //$NON-NLS-1$
	private static final String USE_GROUP_RADIO = "use.group.raido"; //$NON-NLS-1$
	private JCheckBox useVariableCheckBox = null;
	private JCheckBox useSingleAxisCheckBox = null;
	private JScrollPane trendScrollPane = null;
	private TreeTable trendTable = null;
	/**
	 * Model behind trendTable; after setObject it holds the cloned group list that the add, edit,
	 * remove and move handlers change.
	 */
	private TrendTreeTableModel treeTableModel = null;
	private JPanel buttonPanel = null;
	private JButton addGroupButton = null;
	private JButton editGroupButton = null;
	private JButton removeGroupButton = null;
	private JButton addTagButton = null;
	private JButton editTagButton = null;
	private JButton removeTagButton = null;
	private JButton upButton = null;
	private JButton downButton = null;

	private JButton defaultColorButton = null;
	private JRadioButton useGroupRadioButton = null;
	private JRadioButton showGroupListRadioButton = null;
	private JComboBox groupComboBox = null;
	/**
	 * Live data object from the last setObject, not the clone. The color dialog is given this
	 * object, and the add-tag, edit-group, changeDefaultColor and syntaxCheck code read its color
	 * array.
	 */
	private TimeTrendDataInfo currentDataInfo;
	/**
	 * The three dialogs are created on first use and reused afterwards, so each handler resets
	 * them with setObject before showing them.
	 */
	private RealTimeTrendGroupDialog groupDialog;
	private RealTimeDefaultColorDialog colorDialog = null;
	private RealTimeTrendTagDialog tagDialog;

	/**
	 * Set to true by getObject whenever the bean has data info, and cleared again there when the
	 * group-list display mode is written; the accessors below expose it.
	 */
	private boolean udateUIChanged = false;

	/**
	 * This is the default constructor
	 */
	public RealTimeTrendDataPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Grid rows of this panel: 0 holds the variable-axis box, 1 the single-axis box and 2 the
		// table (two columns wide) with the button column beside it in column 2. Row 3 holds the
		// basic-group radio with the combo box in column 1, row 4 the group-list radio and row 5
		// the default color button.
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.fill = GridBagConstraints.NONE;
		gridBagConstraints15.gridy = 3;
		gridBagConstraints15.weightx = 0.0;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		gridBagConstraints15.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints15.gridx = 1;
		groupComboBox = new JComboBox();
		groupComboBox.setPreferredSize(new Dimension(100, 22));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridy = 4;
		showGroupListRadioButton = new JRadioButton();
		showGroupListRadioButton
		.setText(Messages
				.getString("RealTimeTrendDataPanel.RadioButton.ShowGrupList")); //$NON-NLS-1$
		showGroupListRadioButton.addActionListener(this);
		showGroupListRadioButton.setActionCommand(SHOW_GROUP_RADIO);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints2.gridy = 3;
		useGroupRadioButton = new JRadioButton();
		useGroupRadioButton
		.setText(Messages
				.getString("RealTimeTrendDataPanel.RadioButton.UseBasicGroup")); //$NON-NLS-1$
		useGroupRadioButton.addActionListener(this);
		useGroupRadioButton.setActionCommand(USE_GROUP_RADIO);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.insets = new Insets(2, 2, 3, 0);
		defaultColorButton = new JButton();
		defaultColorButton.setText("기본 색상 설정");
		defaultColorButton.addActionListener(this);
		defaultColorButton.setActionCommand(SHOW_DEFAULT_COLOR);
		defaultColorButton.setPreferredSize(new Dimension(150, 22));
		// Grouping the radios makes them mutually exclusive, so display type 0 or 1 can be read
		// from useGroupRadioButton alone.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(useGroupRadioButton);
		buttonGroup.add(showGroupListRadioButton);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints.gridy = 2;
		// Only the table gets weight in both directions, so all extra space on resize goes to it.
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = GridBagConstraints.BOTH;
		gridBagConstraints11.gridy = 2;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.weighty = 1.0;
		gridBagConstraints11.gridwidth = 2;
		gridBagConstraints11.gridheight = 1;
		gridBagConstraints11.gridx = 0;
		GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		gridBagConstraints41.gridx = 0;
		gridBagConstraints41.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints41.gridy = 1;
		useSingleAxisCheckBox = new JCheckBox();
		useSingleAxisCheckBox.setText(Messages
				.getString("RealTimeTrendDataPanel.CheckBox.UseSingle")); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.gridy = 0;
		useVariableCheckBox = new JCheckBox();
		useVariableCheckBox.setText(Messages
				.getString("RealTimeTrendDataPanel.CheckBox.UseVariable")); //$NON-NLS-1$
		this.setSize(360, 320);
		this.setLayout(new GridBagLayout());
		this.add(useVariableCheckBox, gridBagConstraints4);
		this.add(useSingleAxisCheckBox, gridBagConstraints41);
		initTrendTable();
		this.add(trendScrollPane, gridBagConstraints11);
		initButtonPanel();
		this.add(buttonPanel, gridBagConstraints);
		this.add(useGroupRadioButton, gridBagConstraints2);
		this.add(showGroupListRadioButton, gridBagConstraints3);
		this.add(groupComboBox, gridBagConstraints15);
		this.add(defaultColorButton, gridBagConstraints1);

	}

	/**
	 * This method initializes buttonPanel
	 */
	private void initButtonPanel() {
		if (null == buttonPanel) {
			// The eight buttons stack in one column, rows 0 to 7 from "add group" down to "down".
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
			// Giving the last button all the vertical weight with a NORTH anchor keeps the whole
			// stack pinned to the top of the panel.
			gridBagConstraints10.gridy = 7;
			downButton = new JButton(DOWN_BUTTON);
			downButton.setPreferredSize(new Dimension(92, 22));
			downButton.addActionListener(this);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints9.gridy = 6;
			upButton = new JButton(UP_BUTTON);
			upButton.setPreferredSize(new Dimension(92, 22));
			upButton.addActionListener(this);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints8.gridy = 5;
			removeTagButton = new JButton(REMOVE_TAG_BUTTON);
			removeTagButton.setPreferredSize(new Dimension(92, 22));
			removeTagButton.setMargin(new Insets(0, 0, 0, 0));
			removeTagButton.addActionListener(this);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints7.gridy = 4;
			editTagButton = new JButton(EDIT_TAG_BUTTON);
			editTagButton.setPreferredSize(new Dimension(92, 22));
			editTagButton.addActionListener(this);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints6.gridy = 3;
			addTagButton = new JButton(ADD_TAG_BUTTON);
			addTagButton.setPreferredSize(new Dimension(92, 22));
			addTagButton.addActionListener(this);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints5.gridy = 2;
			removeGroupButton = new JButton(REMOVE_GROUP_BUTTON);
			removeGroupButton.setPreferredSize(new Dimension(92, 22));
			removeGroupButton.setMargin(new Insets(0, 0, 0, 0));
			removeGroupButton.addActionListener(this);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints12.gridy = 1;
			editGroupButton = new JButton(EDIT_GROUP_BUTTON);
			editGroupButton.setPreferredSize(new Dimension(92, 22));
			editGroupButton.addActionListener(this);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 0;
			addGroupButton = new JButton(ADD_GROUP_BUTTON);
			addGroupButton.setPreferredSize(new Dimension(92, 22));
			addGroupButton.setMargin(new Insets(0, 0, 0, 0));
			addGroupButton.addActionListener(this);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(addGroupButton, gridBagConstraints13);
			buttonPanel.add(editGroupButton, gridBagConstraints12);
			buttonPanel.add(removeGroupButton, gridBagConstraints5);
			buttonPanel.add(addTagButton, gridBagConstraints6);
			buttonPanel.add(editTagButton, gridBagConstraints7);
			buttonPanel.add(removeTagButton, gridBagConstraints8);
			buttonPanel.add(upButton, gridBagConstraints9);
			buttonPanel.add(downButton, gridBagConstraints10);

		}
	}

	/**
	 * This method initializes trendTable
	 */
	private void initTrendTable() {
		if (null == trendTable) {
			treeTableModel = new TrendTreeTableModel();
			trendTable = new TreeTable(treeTableModel);
			// Sorting and column reordering are turned off so view rows and columns match the
			// model. The handlers pass the table's selected row index straight to
			// treeTableModel.getRowAt, and the color renderer is installed on column index 4.
			trendTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			trendTable.setSortable(false);
			trendTable.getTableHeader().setReorderingAllowed(false);
			// column 4 holds the tag line color
			trendTable.getColumnModel().getColumn(4)
					.setCellRenderer(new ColorTableCellRanderer());

			trendScrollPane = new JScrollPane(trendTable);

			// The small preferred size keeps the scroll pane from asking for the whole table's
			// size; the grid weights then stretch it to the space left.
			trendScrollPane.setPreferredSize(new Dimension(30, 30));

		}
	}

	/**
	 * A null object, or one without data info, leaves the controls and currentDataInfo as they
	 * were.
	 */
	public void setObject(TimeTrendInfo object) {
		if (null != object) {

			currentDataInfo = object.getDataInfo();
			if (null != currentDataInfo) {

				useVariableCheckBox.setSelected(currentDataInfo
						.isVariableAxis());
				useSingleAxisCheckBox
				.setSelected(currentDataInfo.isSingleAxis());
				if (null != currentDataInfo) {
					// The model gets a clone so that table edits stay off the bean until getObject
					// writes them back. getObject detects changes by comparing this clone with the
					// bean's original list.
					TimeTrendDataInfo copyedDataInfo = (TimeTrendDataInfo) CloneMaker
					.clone(currentDataInfo);
					if (null != copyedDataInfo) {
						LinkedList groupList = copyedDataInfo.getGroupList();
						treeTableModel.setGroupList(groupList);

						// The combo box is rebuilt from the cloned groups in list order, so its
						// entries match the group rows.
						groupComboBox.removeAllItems();
						for (Iterator iter = groupList.iterator(); iter
						.hasNext();) {
							TimeTrendGroupInfo groupInfo = (TimeTrendGroupInfo) iter
							.next();
							groupComboBox.addItem(groupInfo.getGroupName());
						}
					}

				}
				// Display type 0 selects the basic-group radio and its group in the combo box.
				// Type 1 selects the group-list radio and clears and disables the combo box. Any
				// other value leaves the radios untouched.
				switch (currentDataInfo.getDisplayType()) {
				case 0:
					useGroupRadioButton.setSelected(true);
					// The combo box follows whether the radio is enabled, which
					// setEnabledComponent sets, so a read-only panel keeps it disabled.
					groupComboBox.setEnabled(useGroupRadioButton.isEnabled());
					setSelectBasicGroup(currentDataInfo.getBasicGroupName());
					break;
				case 1:
					showGroupListRadioButton.setSelected(true);
					groupComboBox.setSelectedIndex(-1);
					groupComboBox.setEnabled(false);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Returns true when anything was written into the bean. The first block covers the axis flags,
	 * display type, basic group name and the tag/group table. The second covers the default colors
	 * and runs on its own, so a color change alone still returns true. nextValue is not used here.
	 */
	public boolean getObject(TimeTrendInfo object, BeansUndoProperties nextValue)
	throws BeanValueIncorrectExeception {
		TimeTrendDataInfo infoObject = object.getDataInfo();

		boolean changed = false;

		if (null != infoObject) {
			// Set before the comparison and cleared only in the group-list branch below. It ends
			// up true when the data info exists and either nothing changed or the basic-group mode
			// was written.
			udateUIChanged = true;

			// A change is any of: a differing axis flag; a display type differing from 0 or 1 as
			// the radios give; a different basic group name (checked only in basic-group mode); or
			// compareTableData reporting a difference in the group list.
			if ((infoObject.isSingleAxis() != useSingleAxisCheckBox
					.isSelected())
					|| (infoObject.isVariableAxis() != useVariableCheckBox
							.isSelected())
					|| (infoObject
							.getDisplayType() != (useGroupRadioButton.isSelected() ? 0
									: 1))
									|| (useGroupRadioButton.isSelected() && !StringUtils
											.equals(infoObject.getBasicGroupName(),
													(String) groupComboBox
													.getSelectedItem())) || compareTableData(infoObject.getGroupList())) {
				infoObject.setSingleAxis(useSingleAxisCheckBox.isSelected());
				infoObject.setVariableAxis(useVariableCheckBox.isSelected());
				// Once any difference is found, all fields are rewritten, and the group list the
				// table edited is handed to the bean.
				infoObject.setGroupList(treeTableModel.getGroupList());

				if (this.useGroupRadioButton.isSelected()) {
					infoObject
					.setDisplayType(0);
					infoObject.setBasicGroupName((String) groupComboBox
							.getSelectedItem());
				} else {
					infoObject
					.setDisplayType(1);
					infoObject.setBasicGroupName(null);
					// In group-list mode no basic group is kept, so the name is set to null.
					udateUIChanged = false;
				}

				if (HmiVMOptions.isDebug()) {
					System.out
					.println("changed - RealTimeTrendDataPanel"); // //$NON-NLS-1$
				}

				changed = true;

			}

			// Checked only when colorDialog exists, so the colors count as changed only after the
			// dialog has been opened at least once.
			if (changeDefaultColor()) {
				if (null != colorDialog) {
					infoObject.setColor(colorDialog.getDefaultColor());
					changed = true;
				}

			}

		}

		return changed;
	}

	/**
	 * Returns true in three cases: the bean has colors but the dialog reports none; the bean has
	 * none but the dialog has some; or, with both present, any slot compares equal. The loop runs
	 * over the dialog's array length and indexes the bean's array with the same index.
	 */
	private boolean changeDefaultColor() {

		if (null != colorDialog) {
			Color[] color = currentDataInfo.getColor();
			Color[] defaultColor = colorDialog.getDefaultColor();
			if (null != color) {
				if (null == defaultColor) {
					return true;
				}
				// Once opened, the dialog writes into currentDataInfo's own array, so both names
				// hold one array and equal slots mean the dialog was used.
				for (int i = 0; i < defaultColor.length; i++) {
					if (colorEquals(color[i], defaultColor[i])) {
						return true;
					}
				}
			} else {
				if (null != defaultColor) {
					return true;
				}
			}

		}

		return false;
	}

	/**
	 * A null name clears the combo selection instead of leaving the previous group selected.
	 */
	private void setSelectBasicGroup(String basicGroupName) {
		if (null != basicGroupName) {

			groupComboBox.setSelectedItem(basicGroupName);
		} else {
			groupComboBox.setSelectedIndex(-1);
		}
	}

	/**
	 * Buttons report their label text as the command, the radios and color button their fixed
	 * commands. Each command runs its handler or its inline mode switch.
	 */
	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();
		if (ADD_GROUP_BUTTON.equals(cmd)) {
			performedAddGroupButton();
		} else if (ADD_TAG_BUTTON.equals(cmd)) {
			performedAddTagButton();

		} else if (EDIT_GROUP_BUTTON.equals(cmd)) {
			performedEditGroupButton();
		} else if (EDIT_TAG_BUTTON.equals(cmd)) {
			perforemdEditTagButton();
		} else if (REMOVE_GROUP_BUTTON.equals(cmd)) {
			// Both remove commands need at least one selected row before their handlers run.
			// Inside the handlers, a selection count other than one therefore means two or more
			// rows.
			if (trendTable.getSelectedRow() < 0) {
				JOptionPane.showMessageDialog(this, Messages
						.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
				return;
			}

			perforemdRemoveGroupButton();
		} else if (REMOVE_TAG_BUTTON.equals(cmd)) {
			if (trendTable.getSelectedRow() < 0) {
				JOptionPane.showMessageDialog(this, Messages
						.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
				return;
			}

			performedRemoveTagButton();
		} else if (USE_GROUP_RADIO.equals(cmd)) {
			// Switching to basic-group mode enables the combo box and picks the first group when
			// nothing is selected. Example: with groups A and B and no selection, A becomes the
			// basic group.
			if (useGroupRadioButton.isSelected()) {
				groupComboBox.setEnabled(true);
				if (groupComboBox.getSelectedIndex() < 0
						&& groupComboBox.getItemCount() > 0) {
					groupComboBox.setSelectedIndex(0);
				}

			}
		} else if (SHOW_GROUP_RADIO.equals(cmd)) {
			// The combo box keeps its selection here; getObject ignores it in group-list mode.
			if (showGroupListRadioButton.isSelected()) {
				groupComboBox.setEnabled(false);
			}
		} else if (UP_BUTTON.equals(cmd)) {
			performedUpButton();
		} else if (DOWN_BUTTON.equals(cmd)) {
			performedDownButton();
		} else if (SHOW_DEFAULT_COLOR.equals(cmd)) {
			performedShowColorDialog();

		}

	}

	/**
	 * The dialog is parented to a fresh hidden frame the first time. It only opens once setObject
	 * has supplied data info.
	 */
	private void performedShowColorDialog() {
		if (null == colorDialog) {
			colorDialog = new RealTimeDefaultColorDialog(new JFrame());
		}
		colorDialog.setLocationRelativeTo(this);

		if (null != currentDataInfo) {

			colorDialog.setObject(currentDataInfo);

			colorDialog.setVisible(true);
		}

	}

	/**
	 * Several selected rows may only be tags. If any selected row is a group, nothing is removed
	 * and a message is shown. A single selected row must be a tag and is confirmed by its tag key.
	 */
	private void performedRemoveTagButton() {
		int[] selectedRows = trendTable.getSelectedRows();

		DefaultExpandableRow row = null;
		if (selectedRows.length != 1) {

			boolean haveGroup = false;
			for (int i = 0; i < selectedRows.length; i++) {
				row = treeTableModel
				.getRowAt(selectedRows[i]);
				if (row instanceof GroupExpandableRow) {
					haveGroup = true;
					break;
				}
			}

			if (haveGroup) {

				JOptionPane
				.showMessageDialog(
						this,
						Messages
						.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagOnly")); //$NON-NLS-1$
				return;
			} else {
				// The confirmation text starts with the number of selected rows, e.g. 3 followed
				// by the localized count and remove messages.
				if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(
						this,
						selectedRows.length
						+ Messages
						.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagCount") //$NON-NLS-1$
						+ Messages
						.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagRemove"), //$NON-NLS-1$
						Messages
						.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"), //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION)) {

					// After a successful removal the selection moves to the first index that was
					// selected, which now holds whichever row followed the removed ones.
					if (treeTableModel.removeTagRow(selectedRows)) {
						trendTable.changeSelection(selectedRows[0], 0, false,
								false);
					} else {
						JOptionPane
						.showMessageDialog(
								this,
								Messages
								.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow")); //$NON-NLS-1$

					}

				}

				return;
			}

		}
		// Single selection: only a tag row goes on to the confirmation; a group row gets the
		// not-a-tag message.
		row = treeTableModel
		.getRowAt(selectedRows[0]);
		if (row instanceof TagExpandableRow) {
			if (JOptionPane.YES_OPTION == JOptionPane
					.showConfirmDialog(
							this,
							((TagExpandableRow) row).getTagKey()
							+ Messages
							.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagRemove"), //$NON-NLS-1$
							Messages
							.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"), //$NON-NLS-1$
							JOptionPane.YES_NO_OPTION)) {
				if (treeTableModel.removeTagRow(selectedRows)) {
					trendTable.changeSelection(selectedRows[0], 0, false,
							false);
				} else {
					JOptionPane
					.showMessageDialog(
							this,
							Messages
							.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow")); //$NON-NLS-1$

				}

			}
		} else {

			JOptionPane.showMessageDialog(this, Messages
					.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow")); //$NON-NLS-1$
		}

	}

	/**
	 * Mirrors the tag removal. A multi-row selection must hold only group rows, and a single row
	 * must be a group, confirmed by its first column value. Names returned by removeGroupRow are
	 * dropped from the combo box.
	 */
	private void perforemdRemoveGroupButton() {

		int[] selectedRows = trendTable.getSelectedRows();
		DefaultExpandableRow row = null;

		if (selectedRows.length != 1) {

			boolean haveTag = false;
			for (int i = 0; i < selectedRows.length; i++) {
				row = treeTableModel
				.getRowAt(selectedRows[i]);
				if (row instanceof TagExpandableRow) {
					haveTag = true;
					break;
				}
			}

			if (haveTag) {

				JOptionPane
				.showMessageDialog(
						this,
						Messages
						.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupOnly")); //$NON-NLS-1$
				return;
			} else {
				if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(
						this,
						selectedRows.length
						+ Messages
						.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupCount") //$NON-NLS-1$
						+ Messages
						.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupRemove"), //$NON-NLS-1$
						Messages
						.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"), //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION)) {
					// removeGroupRow returns the names of the groups it removed. Only those names
					// leave the combo box, so a null or empty list leaves both the combo box and
					// the selection unchanged.
					List removeList = treeTableModel
					.removeGroupRow(selectedRows);
					if (null != removeList && removeList.size() > 0) {

						for (Iterator iter = removeList.iterator(); iter
						.hasNext();) {
							String groupName = (String) iter.next();
							groupComboBox.removeItem(groupName);
						}
						trendTable.changeSelection(selectedRows[0], 0, false,
								false);
					}

				}

				return;
			}

		}

		row = treeTableModel
		.getRowAt(selectedRows[0]);
		if (row instanceof GroupExpandableRow) {
			GroupExpandableRow gRow = (GroupExpandableRow) row;
			if (JOptionPane.YES_OPTION == JOptionPane
					.showConfirmDialog(
							this,
							gRow.getValueAt(0)
							+ Messages
							.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupRemove"), //$NON-NLS-1$
							Messages
							.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"), //$NON-NLS-1$
							JOptionPane.YES_NO_OPTION)) {
				List removeList = treeTableModel.removeGroupRow(selectedRows);
				if (null != removeList && removeList.size() > 0) {

					// With one group selected, only the first returned name is removed from the
					// combo box.
					groupComboBox.removeItem(removeList.get(0));
					trendTable.changeSelection(selectedRows[0], 0, false,
							false);
				}
			}
		} else {

			JOptionPane.showMessageDialog(this, Messages
					.getString("RealTimeTrendDataPanel.ErrorMsg.NotGroupRow")); //$NON-NLS-1$
		}
	}

	/**
	 * Moves the selected row down through the model. When the move succeeds, the selection
	 * follows: a tag goes to the next row, and a group goes to the first group row found below its
	 * old position.
	 */
	private void performedDownButton() {
		int selectedRow = trendTable.getSelectedRow();
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, Messages
					.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
			return;
		}
		DefaultExpandableRow row = treeTableModel
		.getRowAt(selectedRow);

		if (treeTableModel.downRow(selectedRow)) {
			if (row instanceof GroupExpandableRow) {
				DefaultExpandableRow nextRow = null;
				// The scan starts just below the old position and stops at the first group row;
				// tag rows in between are skipped.
				for (int i = selectedRow + 1; i <= treeTableModel.getRowCount(); i++) {
					nextRow = treeTableModel
					.getRowAt(i);
					if (nextRow instanceof GroupExpandableRow) {
						trendTable.changeSelection(i, 0, false, false);
						break;
					}
				}

			} else if (row instanceof TagExpandableRow) {

				trendTable.changeSelection(selectedRow + 1, 0, false, false);
			}

		}

	}

	/**
	 * Moves the selected row up through the model. When the move succeeds, a tag's selection goes
	 * to the previous row. A group's selection goes to the nearest row above the old position
	 * whose group name equals the moved group's name.
	 */
	private void performedUpButton() {
		int selectedRow = trendTable.getSelectedRow();
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, Messages
					.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
			return;
		}
		DefaultExpandableRow row = treeTableModel
		.getRowAt(selectedRow);
		if (treeTableModel.upRow(selectedRow)) {
			if (row instanceof GroupExpandableRow) {
				GroupExpandableRow gRow = (GroupExpandableRow) row;

				String groupName = gRow.getGroupInfo().getGroupName();
				DefaultExpandableRow nextRow = null;
				// Tag rows are skipped, and group rows with other names are passed over, so the
				// selection lands on the moved group even when the group above it was expanded.
				for (int i = selectedRow - 1; i >= 0; i--) {
					nextRow = treeTableModel
					.getRowAt(i);

					if ((nextRow instanceof TagExpandableRow)) {
						continue;

					} else {
						if (StringUtils.equals(groupName,
								((GroupExpandableRow) nextRow)
								.getGroupInfo().getGroupName())) {
							trendTable.changeSelection(i, 0, false, false);
							break;
						} else {
							continue;
						}
					}

				}

			} else if (row instanceof TagExpandableRow) {

				trendTable.changeSelection(selectedRow - 1, 0, false, false);
			}

		}
	}

	/**
	 * setObject(null) puts the reused dialog into add mode, and the current groups are passed in
	 * with setGroupList. The result is read right after setVisible returns, so the code depends on
	 * the dialog blocking until it closes. A null result means nothing was added.
	 */
	private void performedAddGroupButton() {
		if (null == groupDialog) {
			groupDialog = new RealTimeTrendGroupDialog(null);
		}
		groupDialog.setLocationRelativeTo(this);
		groupDialog.setObject(null);
		groupDialog.setGroupList(treeTableModel.getGroupList());

		groupDialog.setVisible(true);
		TimeTrendGroupInfo info = groupDialog.getGroupInfo();
		if (null != info) {
			treeTableModel.addGroupRow(info);

			// Removing the name first keeps the combo box free of a second entry with the same
			// name; removeItem does nothing when the name is absent.
			groupComboBox.removeItem(info.getGroupName());
			groupComboBox.addItem(info.getGroupName());

		}
	}

	/**
	 * Works only on a group row; any other row, or no usable row, gets the not-a-group message.
	 * The dialog is given the row's own group info, so accepted edits land in the table's data in
	 * place.
	 */
	private void performedEditGroupButton() {
		int selectedRow = trendTable.getSelectedRow();
		TimeTrendGroupInfo info = null;
		DefaultExpandableRow row = treeTableModel
		.getRowAt(selectedRow);
		if (row instanceof GroupExpandableRow) {
			GroupExpandableRow gRow = (GroupExpandableRow) row;
			info = gRow.getGroupInfo();
		}

		if (null != info) {
			if (null == groupDialog) {
				groupDialog = new RealTimeTrendGroupDialog(null);
			}
			groupDialog.setLocationRelativeTo(this);
			String oldGroupName = info.getGroupName();
			groupDialog.setObject(info);
			groupDialog.setGroupList(treeTableModel.getGroupList());
			groupDialog.setVisible(true);

			TimeTrendGroupInfo editGroup = groupDialog.getGroupInfo();
			if (null != editGroup) {
				// A renamed group is renamed in the combo box too, keeping its selection.
				if (!StringUtils.equals(oldGroupName, editGroup.getGroupName())) {
					boolean wasSelected = StringUtils.equals(oldGroupName, (String) groupComboBox.getSelectedItem());
					groupComboBox.removeItem(oldGroupName);
					groupComboBox.addItem(editGroup.getGroupName());
					if (wasSelected)
						groupComboBox.setSelectedItem(editGroup.getGroupName());
				}
				// With default colors requested, tag i of the group takes default color i, e.g. a
				// group of three tags gets slots 0, 1 and 2. A null slot becomes black, and
				// nothing is recolored when the group has no tag list or the bean has no colors.
				if (groupDialog.isUseDefaultColor()) {
					LinkedList tagList = editGroup.getTagList();
					Color[] defaultColor = currentDataInfo.getColor();
					if (null != tagList && null != defaultColor) {

						for (int i = 0; i < tagList.size(); i++) {
							TimeTrendDataTagInfo tag = (TimeTrendDataTagInfo) tagList
							.get(i);
							if (null != tag) {
								Color tagLineColor = defaultColor[i];
								if (null == tagLineColor) {
									tagLineColor = Color.BLACK;
								}
								tag.setTagLineColor(tagLineColor);
							}

						}

					}

				}
				// The group was edited in place, so the table is told that its data changed in
				// order to redraw.
				treeTableModel.fireTableDataChanged();

			}

		} else {

			JOptionPane.showMessageDialog(this, Messages
					.getString("RealTimeTrendDataPanel.ErrorMsg.NotGroupRow")); //$NON-NLS-1$
		}
	}

	/**
	 * The target group comes from the selected row: a group row directly, or the parent of a tag
	 * row. The model's item-count check runs first and blocks the add with a message when it
	 * returns true.
	 */
	private void performedAddTagButton() {
		int selectedRow = trendTable.getSelectedRow();

		if (treeTableModel.checkTagItemCount(selectedRow)) {
			JOptionPane
			.showMessageDialog(
					this,
					Messages
					.getString("RealTimeTrendDataPanel.ErrorMsg.overTagItem")); //$NON-NLS-1$
			return;
		}

		TimeTrendGroupInfo info = null;
		DefaultExpandableRow row = treeTableModel
		.getRowAt(selectedRow);
		if (row instanceof TagExpandableRow) {
			DefaultExpandableRow parent = row
			.getParent();
			info = ((GroupExpandableRow) parent).getGroupInfo();

		} else if (row instanceof GroupExpandableRow) {
			GroupExpandableRow gRow = (GroupExpandableRow) row;
			info = gRow.getGroupInfo();

		}

		if (null != info) {
			if (null == tagDialog) {

				tagDialog = new RealTimeTrendTagDialog(null);
			}
			tagDialog.setLocationRelativeTo(this);
			tagDialog.setObject(null);
			// The dialog gets every tag already in the table through setAddedTagList.
			tagDialog.setAddedTagList(treeTableModel.getAddedTagList());
			if (null != currentDataInfo.getColor()) {
				// the default color follows the number of tags already in the group
				int tagCount = info.getTagList().size();
				if (tagCount < 0 || tagCount > 7) {
					tagCount = 0;
				}

				tagDialog.setDefaultColor(currentDataInfo.getColor()[tagCount]);
			}

			tagDialog.setVisible(true);
			TimeTrendDataTagInfo tagInfo = tagDialog.getTagInfo();
			if (null != tagInfo) {
				// The new tag goes in relative to the row that was selected, whether that row was
				// the group itself or one of its tags.
				treeTableModel.addTagRow(tagInfo, selectedRow);

			}

		} else {

			JOptionPane.showMessageDialog(this, Messages
					.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
		}
	}

	/**
	 * Only tag rows with a group parent can be edited. The dialog receives the row's own tag info
	 * and changes it in place, so the handler just refreshes the table when the dialog returns a
	 * result.
	 */
	private void perforemdEditTagButton() {
		int selectedRow = trendTable.getSelectedRow();
		TimeTrendGroupInfo groupInfo = null;
		TimeTrendDataTagInfo tagInfo = null;
		DefaultExpandableRow row = treeTableModel
		.getRowAt(selectedRow);
		if (row instanceof TagExpandableRow) {
			DefaultExpandableRow parent = row
			.getParent();
			groupInfo = ((GroupExpandableRow) parent).getGroupInfo();
			tagInfo = ((TagExpandableRow) row).getTagInfo();
		}

		if (null != tagInfo && null != groupInfo) {
			if (null == tagDialog) {
				tagDialog = new RealTimeTrendTagDialog(null);
			}
			tagDialog.setLocationRelativeTo(this);
			tagDialog.setObject(tagInfo);
			tagDialog.setAddedTagList(treeTableModel.getAddedTagList());
			tagDialog.setVisible(true);

			if (null != tagDialog.getTagInfo()) {
				// A full data-changed event makes the table drop its selection, so the edited row
				// is selected again afterwards.
				treeTableModel.fireTableDataChanged();
				trendTable.changeSelection(selectedRow, 0, false, false);

			}

		} else {

			JOptionPane.showMessageDialog(this, Messages
					.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow")); //$NON-NLS-1$
		}
	}

	/**
	 * Returns true when the table's group list differs from the given list.
	 */
	private boolean compareTableData(LinkedList list) {
		boolean result = false;
		LinkedList dataList = treeTableModel.getGroupList();

		// A null list on only one side counts as a change; both null counts as equal.
		if (null == list) {
			if (null != dataList) {
				result = true;
			}
		} else {
			if (null == dataList) {
				result = true;
			}
		}

		// Both lists present: sizes must match, then groups are compared pairwise by position, so
		// a reorder also counts as a change.
		if (!result && null != list && null != dataList) {
			if (list.size() != dataList.size()) {
				result = true;
			} else {
				int groupSize = list.size();
				for (int i = 0; i < groupSize; i++) {
					TimeTrendGroupInfo group1 = (TimeTrendGroupInfo) list
					.get(i);
					TimeTrendGroupInfo group2 = ((TimeTrendGroupInfo) dataList
							.get(i));

					// Name and mark-visibility are checked first; the first differing group ends
					// the scan.
					boolean changeMarkVisible = group1.isMarkVisible() != group2
					.isMarkVisible();
					boolean changeName = !StringUtils.equals(group1
							.getGroupName(), group2.getGroupName());
					if (changeMarkVisible || changeName) {
						result = true;
						break;
					}
					LinkedList markList1 = group1.getMarkList();
					LinkedList markList2 = group2
					.getMarkList();
					// Mark lists follow the same rules as the outer lists: null on one side only,
					// or differing sizes, mean a change.
					if (null == markList1) {
						if (null != markList2) {
							result = true;
							break;
						}
					} else {
						if (null == markList2) {
							result = true;
							break;
						}
					}
					if (null != markList1 && null != markList2) {
						if (markList1.size() != markList2.size()) {
							result = true;
							break;
						}
						int size = markList1.size();
						TimeTrendDateMarkInfo markInfo1 = null, markInfo2 = null;
						for (int j = 0; j < size; j++) {
							markInfo1 = (TimeTrendDateMarkInfo) markList1
							.get(j);
							markInfo2 = (TimeTrendDateMarkInfo) markList2
							.get(j);

							// Two marks are equal only when name, value, size and color all match
							// at the same position; the mark color must not be null here.
							boolean equalMark = StringUtils.equals(markInfo1
									.getMarkName(), markInfo2.getMarkName())
									&& markInfo1.getMarkValue() == markInfo2
									.getMarkValue()
									&& markInfo1.getMarkSize() == markInfo2
									.getMarkSize()
									&& markInfo1.getMarkColor().equals(
											markInfo2.getMarkColor());

							if (!equalMark) {
								result = true;
								break;
							}
						}
						// The inner break leaves only the mark loop, so the flag is checked again
						// to leave the group loop too.
						if (result) {
							break;
						}

					}

					// Tag lists are checked after marks, with the same null and size rules.
					LinkedList tagList1 = group1.getTagList();
					LinkedList tagList2 = group2.getTagList();

					if (null == tagList1) {
						if (null != tagList2) {
							result = true;
							break;
						}
					} else {
						if (null == tagList2) {
							result = true;
							break;
						}
					}
					if (null != tagList1 && null != tagList2) {

						if (tagList1.size() != tagList2.size()) {
							result = true;
							break;
						}
						int size = tagList1.size();
						TimeTrendDataTagInfo tagInfo1 = null, tagInfo2 = null;
						for (int j = 0; j < size; j++) {
							tagInfo1 = (TimeTrendDataTagInfo) tagList1
							.get(j);
							tagInfo2 = (TimeTrendDataTagInfo) tagList2
							.get(j);

							// tagEquals holds true when any field differs: tag, minimum and
							// maximum (compared as their string forms), line size, line color or
							// group name. A true value marks the change.
							boolean tagEquals = !tagInfo1.getTag().equals(
									tagInfo2.getTag())
									|| !StringUtils.equals(tagInfo1
											.getTagMinValue()
											+ "", tagInfo2.getTagMinValue() //$NON-NLS-1$
											+ "") //$NON-NLS-1$
											|| !StringUtils.equals(tagInfo1
													.getTagMaxValue()
													+ "", tagInfo2.getTagMaxValue() //$NON-NLS-1$
													+ "") //$NON-NLS-1$
													|| tagInfo1.getTagLineSize() != tagInfo2
													.getTagLineSize()
													|| !tagInfo1.getTagLineColor()
													.equals(tagInfo2.getTagLineColor())
													|| !StringUtils.equals(tagInfo1
															.getGroupName(), tagInfo2
															.getGroupName());
							if (tagEquals) {

								result = true;
								break;
							}
						}
						if (result) {
							break;
						}

					}

				}
			}
		}

		return result;
	}

	/**
	 * Turns the editing controls on or off together; useVariableCheckBox is left as it is. When
	 * enabling, the combo box is enabled only in basic-group mode, matching the radio state.
	 */
	public void setEnabledComponent(boolean isEnable) {
		this.addGroupButton.setEnabled(isEnable);
		this.editGroupButton.setEnabled(isEnable);
		this.removeGroupButton.setEnabled(isEnable);
		this.addTagButton.setEnabled(isEnable);
		this.editTagButton.setEnabled(isEnable);
		this.removeTagButton.setEnabled(isEnable);
		this.upButton.setEnabled(isEnable);
		this.downButton.setEnabled(isEnable);
		this.useGroupRadioButton.setEnabled(isEnable);
		this.showGroupListRadioButton.setEnabled(isEnable);
		this.useSingleAxisCheckBox.setEnabled(isEnable);
		this.defaultColorButton.setEnabled(isEnable);

		if (isEnable) {
			if (this.useGroupRadioButton.isSelected()) {
				this.groupComboBox.setEnabled(true);
			} else {

				this.groupComboBox.setEnabled(false);
			}
		} else {

			this.groupComboBox.setEnabled(false);
		}

	}

	/**
	 * @return Returns the udateUIChanged.
	 */
	public boolean isUdateUIChanged() {
		// Reflects the last getObject call unless a caller has overwritten it through the setter.
		return udateUIChanged;
	}

	/**
	 * @param udateUIChanged
	 *            The udateUIChanged to set.
	 */
	public void setUdateUIChanged(boolean udateUIChanged) {
		this.udateUIChanged = udateUIChanged;
	}

	/**
	 * Null-safe equality: two nulls are equal, one null is not, otherwise Color.equals decides.
	 */
	private boolean colorEquals(Color c1, Color c2) {

		if (c1 == null) {
			if (c2 == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (c2 == null) {
				return false;
			} else {
				return c1.equals(c2);
			}
		}

	}

	/**
	 * Fails when the live data info has no color array or when any slot in it is null, so every
	 * default color has to be set. Without data info the check passes.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		if (null != currentDataInfo) {
			Color[] color = currentDataInfo.getColor();
			if (null == color) {
				throw new BeanValueIncorrectExeception("지정되지 않은 태그색상이 있습니다.(기본색상 체크)");
			}
			for (int i = 0; i < color.length; i++) {
				if (null == color[i]) {
					throw new BeanValueIncorrectExeception("지정되지 않은 태그색상이 있습니다.(기본색상 체크)");
				}
			}
		}
	}

}
