/*
 * Swing panel that edits the data settings of a multi-bar chart bean: a variable-axis check box, a
 * tree table of groups with their tag rows, buttons that add, edit, remove and move rows through
 * dialogs, and a dialog for default colors. setObject loads the bean's data info, keeps it in
 * currentDataInfo and gives the table model the group list of a CloneMaker copy, so table edits
 * stay apart from the bean until getObject writes the model's list and the check box back.
 * currentDataInfo is shared by the group dialogs, the color check and syntaxCheck, so setObject
 * must run before those buttons are used. Each dialog handler calls setVisible(true) and reads the
 * dialog's result on the next line.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.TreeTable;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataTagInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDateMarkInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarGroupInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MultiBarDataPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	/**
	 * JButton(String) sets only the text, and Swing reports the text as the action command when
	 * none is set, so these labels are also the commands that actionPerformed compares against.
	 */
	private static final String ADD_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.AddGroup"); //$NON-NLS-1$
	private static final String EDIT_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.EditGroup"); //$NON-NLS-1$
	private static final String REMOVE_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.RemoveGroup"); //$NON-NLS-1$
	
	private static final String ADD_TAG_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.AddTag"); //$NON-NLS-1$
	private static final String EDIT_TAG_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.EditTag"); //$NON-NLS-1$
	private static final String REMOVE_TAG_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.RemoveTag"); //$NON-NLS-1$

	private static final String UP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.Up"); //$NON-NLS-1$
	private static final String DOWN_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.Down"); //$NON-NLS-1$
	/**
	 * The default color button has a hard-coded label, so it gets this explicit action command
	 * instead.
	 */
	private static final String SHOW_DEFAULT_COLOR = "show.default"; //$NON-NLS-1$
	
	private JCheckBox useVariableCheckBox = null;	
	private JScrollPane trendScrollPane = null;
	private TreeTable trendTable = null;
	private MultiBarDataTreeTableModel treeTableModel = null;
	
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
	
	/**
	 * Data info of the bean passed to setObject, not the clone shown in the table; the group
	 * dialogs get its group list and the color code reads its colors.
	 */
	private MultiBarDataInfo currentDataInfo = null;
	
	/**
	 * 카테고리추가/편집 다이얼로그
	 */
	private MultiBarDataCategoryDialog groupDialog = null;
	/**
	 * Created lazily on the first click of the default color button; changeDefaultColor treats a
	 * null dialog as no color change.
	 */
	private MultiBarColorDialog colorDialog = null;
	
	/**
	 * 태그 추가/편집 다이얼로그
	 */
	private MultiBarTagDialog tagDialog = null;

	/**
	 * This method initializes this panel
	 *
	 */
	public MultiBarDataPanel() {
		super();
		// Builds all components and buttons, so the enable methods below can be called right after
		// construction.
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Grid: check box at row 0, table at row 2 over columns 0 and 1, button column at column 2
		// of row 2, default color button at row 5; the empty rows between them take no height in
		// GridBagLayout.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.gridy = 5;
		gridBagConstraints2.insets = new Insets(5,2,3,0);
		defaultColorButton = new JButton();
		defaultColorButton.setText("기본 색상 설정");
		defaultColorButton.addActionListener(this);
		defaultColorButton.setActionCommand(SHOW_DEFAULT_COLOR);
		defaultColorButton.setPreferredSize(new Dimension(150, 22));
		
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.anchor = GridBagConstraints.NORTH;
		gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints6.gridy = 2;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.weightx = 1.0;
		// The table cell takes all spare width and height, and fill BOTH stretches the scroll pane
		// into it.
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.gridheight = 1;
		gridBagConstraints5.gridx = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridy = 0;
		useVariableCheckBox = new JCheckBox();
		useVariableCheckBox.setText(Messages.getString("RealTimeTrendDataPanel.CheckBox.UseVariable")); //$NON-NLS-1$
		this.setSize(360, 320);
		this.setLayout(new GridBagLayout());
		this.add(useVariableCheckBox, gridBagConstraints);
		// initTrendTable and initButtonPanel create trendScrollPane and buttonPanel, so each must
		// run before its add call.
		initTrendTable();
		this.add(trendScrollPane, gridBagConstraints5);
		initButtonPanel();
		this.add(buttonPanel, gridBagConstraints6);
		this.add(defaultColorButton, gridBagConstraints2);
	}
	
	/**
	 * 버튼 패널 생성
	 *
	 */
	private void initButtonPanel() {
		// The null check makes a second call do nothing.
		if(buttonPanel == null) {
			// Buttons stack in column 0 at gridy 0 to 7: add, edit and remove group, add, edit and
			// remove tag, up, down. Only the last one has weighty 1.0 with a NORTH anchor, so
			// spare height collects below it and the stack stays at the top.
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.anchor = GridBagConstraints.NORTH;
			gridBagConstraints43.weighty = 1.0;
			gridBagConstraints43.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints43.gridy = 7;
			downButton = new JButton(DOWN_BUTTON);
			downButton.setPreferredSize(new Dimension(115, 22));
			downButton.addActionListener(this);
			
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints42.gridy = 6;
			upButton = new JButton(UP_BUTTON);
			upButton.setPreferredSize(new Dimension(115, 22));
			upButton.addActionListener(this);
			
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints41.gridy = 5;
			removeTagButton = new JButton(REMOVE_TAG_BUTTON);
			removeTagButton.setPreferredSize(new Dimension(115, 22));
			removeTagButton.setMargin(new Insets(0, 0, 0, 0));
			removeTagButton.addActionListener(this);
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints.gridy = 4;
			editTagButton = new JButton(EDIT_TAG_BUTTON);
			editTagButton.setPreferredSize(new Dimension(115, 22));
			editTagButton.addActionListener(this);
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints1.gridy = 3;
			addTagButton = new JButton(ADD_TAG_BUTTON);
			addTagButton.setPreferredSize(new Dimension(115, 22));
			addTagButton.addActionListener(this);
			
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints9.gridy = 2;
			removeGroupButton = new JButton(REMOVE_GROUP_BUTTON);
			removeGroupButton.setPreferredSize(new Dimension(115, 22));
			removeGroupButton.setMargin(new Insets(0, 0, 0, 0));
			removeGroupButton.addActionListener(this);
			
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints8.gridy = 1;
			editGroupButton = new JButton(EDIT_GROUP_BUTTON);
			editGroupButton.setPreferredSize(new Dimension(115, 22));
			editGroupButton.addActionListener(this);
			
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			addGroupButton = new JButton(ADD_GROUP_BUTTON);
			addGroupButton.setPreferredSize(new Dimension(115, 22));
			addGroupButton.setMargin(new Insets(0, 0, 0, 0));
			addGroupButton.addActionListener(this);
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(addGroupButton, gridBagConstraints7);
			buttonPanel.add(editGroupButton, gridBagConstraints8);
			buttonPanel.add(removeGroupButton, gridBagConstraints9);
			buttonPanel.add(addTagButton, gridBagConstraints1);
			buttonPanel.add(editTagButton, gridBagConstraints);
			buttonPanel.add(removeTagButton, gridBagConstraints41);
			buttonPanel.add(upButton, gridBagConstraints42);
			buttonPanel.add(downButton, gridBagConstraints43);
		}
	}
	
	/**
	 * 테이블뷰 생성
	 *
	 */
	private void initTrendTable() {
		// Builds the table model, the table and its scroll pane once; the model is the one every
		// handler below edits.
		if (trendTable == null) {
			treeTableModel = new MultiBarDataTreeTableModel();
			trendTable = new TreeTable(treeTableModel);
			// Columns keep their widths and the pane scrolls sideways instead of squeezing them.
			trendTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Sorting is off; the handlers pass the table's selected row indexes straight to
			// treeTableModel.getRowAt without converting them.
			trendTable.setSortable(false);
			trendTable.getTableHeader().setReorderingAllowed(false);
			trendScrollPane = new JScrollPane(trendTable);
			// A small preferred size; the real size comes from the weighted grid cell.
			trendScrollPane.setPreferredSize(new Dimension(30, 30));
		}
	}

	/**
	 * A null bean changes nothing. A bean with null data info sets currentDataInfo to null but
	 * leaves the check box and table as they were.
	 */
	public void setObject(MultiBarInfo multi) {
		if(null != multi) {
			currentDataInfo = multi.getDataInfo();
			if(null != currentDataInfo) {
				useVariableCheckBox.setSelected(currentDataInfo.isVariableAxis());
				if(null != currentDataInfo) {
					// The table model gets the group list of the object CloneMaker returns, not
					// currentDataInfo's list. getObject compares the two, so a difference can only
					// show if they are separate lists.
					MultiBarDataInfo newInfo = (MultiBarDataInfo)CloneMaker.clone(currentDataInfo);
					if(null != newInfo) {
						LinkedList<MultiBarGroupInfo> groupList = newInfo.getGroupList();
						treeTableModel.setGroupList(groupList);
					}
				}
			}
		}
	}

	/**
	 * The undo argument is not read. The result is true whenever the bean has data info, even if
	 * nothing differed, and false only when it has none.
	 */
	public boolean getObject(MultiBarInfo multi, BeansUndoProperties undo) throws BeanValueIncorrectExeception {
		boolean isChange = false;
		MultiBarDataInfo info = multi.getDataInfo();
		if(null != info) {
			// If the axis flag already differs, the || skips compareTableData; either way the
			// check box state and the model's group list are written together.
			if(info.isVariableAxis() != useVariableCheckBox.isSelected() || compareTableData(info.getGroupList()) ) {
				info.setVariableAxis(useVariableCheckBox.isSelected());
				info.setGroupList(treeTableModel.getGroupList());
			}
			isChange = true;
			
			// The color is written only when the dialog's colors differ from currentDataInfo's
			// colors, as compared by changeDefaultColor.
			if(changeDefaultColor() && null != colorDialog) {
				info.setColor(colorDialog.getDefaultColor());
				isChange = true;
			}
		}
		return isChange;
	}
	
	/**
	 * 기본 색상이 변경되었는지 여부 리턴
	 * 
	 * @return 변경여부
	 */
	private boolean changeDefaultColor() {
		// Compares currentDataInfo's colors with the dialog's colors position by position up to
		// the length of the dialog's array. For example, {RED, BLUE} against {RED, GREEN} differs
		// at index 1 and returns true. One array null and the other not also counts as a change;
		// both null does not.
		boolean isChangeDefaultColor = false;
		if(null != colorDialog) {
			Color[] defaultColor = currentDataInfo.getColor();
			Color[] newColor = colorDialog.getDefaultColor();
			if(null != defaultColor) {
				if(null == newColor) {
					isChangeDefaultColor = true;
				} else {
					for(int i=0; i<newColor.length; i++) {
						if(!colorEquals(defaultColor[i], newColor[i])) {
							isChangeDefaultColor = true;
							break;
						}
					}
				}
			} else {
				if(null != newColor) {
					isChangeDefaultColor = true;
				}
			}
		}
		return isChangeDefaultColor;
	}

	/**
	 * Handlers run by which label the command matches. Both remove actions require a selected row
	 * here, and the other handlers do their own row checks.
	 */
	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		if (ADD_GROUP_BUTTON.equals(command)) {
			performedAddGroupButton();
		} else if (ADD_TAG_BUTTON.equals(command)) {
			performedAddTagButton();
		} else if (EDIT_GROUP_BUTTON.equals(command)) {
			performedEditGroupButton();
		} else if (EDIT_TAG_BUTTON.equals(command)) {
			perforemdEditTagButton();
		} else if (REMOVE_GROUP_BUTTON.equals(command)) {
			if(trendTable.getSelectedRow() < 0) {
				JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
				return;
			}
			perforemdRemoveGroupButton();
		} else if (REMOVE_TAG_BUTTON.equals(command)) {
			if(trendTable.getSelectedRow() < 0) {
				JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
				return;
			}
			performedRemoveTagButton();
		} else if (UP_BUTTON.equals(command)) {
			performedUpButton();
		} else if (DOWN_BUTTON.equals(command)) {
			performedDownButton();
		} else if (SHOW_DEFAULT_COLOR.equals(command)) {
			performedShowColorDialog();
		}
	}

	/**
	 * The dialog is made once, with a new JFrame as owner, and reused. It is filled from
	 * currentDataInfo on each opening and not shown at all when no data info is loaded.
	 */
	private void performedShowColorDialog() {
		if(null == colorDialog) {
			colorDialog = new MultiBarColorDialog(new JFrame());
		}
		colorDialog.setLocationRelativeTo(this);
		if(null != currentDataInfo) {
			colorDialog.setObject(currentDataInfo);
			colorDialog.setVisible(true);
		}
	}

	/**
	 * Only reached with at least one selected row. A multi-row selection is refused if any
	 * selected row is a group row; otherwise the user confirms with a count, e.g. rows {3, 4, 7}
	 * give "3" plus the count and remove texts. A single selection must be a tag row and the
	 * prompt names its tag key.
	 */
	private void performedRemoveTagButton() {
		int selectedRows[] = trendTable.getSelectedRows();
		
		DefaultExpandableRow selectedRow = null;
		if(selectedRows.length != 1) {
			// 여러 개가 선택된 경우
			boolean isGroup = false;
			for(int i=0; i<selectedRows.length; i++) {
				selectedRow = treeTableModel.getRowAt(selectedRows[i]);
				if(selectedRow instanceof GroupExpandableRow) {
					isGroup = true;
					break;
				}
			}
			
			if(isGroup) {
				// 그룹명이 포함되어있을 경우
				JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagOnly")); //$NON-NLS-1$
			} else {
				int answer = JOptionPane.showConfirmDialog(this, selectedRows.length + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagCount") + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagRemove"), Messages.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$ //$NON-NLS-2$
				if(JOptionPane.YES_OPTION == answer) {
					// removeTagRow receives all selected indexes and returns false when they are
					// not tag rows. On success, the row now at the first removed index is
					// selected.
					if(treeTableModel.removeTagRow(selectedRows)) {
						trendTable.changeSelection(selectedRows[0], 0, false, false);
					} else {
						// 테이블 row가 태그 정보 row 가 아닌 경우
						JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow")); //$NON-NLS-1$
					}
				}
			}
			
		} else { // 하나만 선택된 경우
			selectedRow = treeTableModel.getRowAt(selectedRows[0]);
			if(selectedRow instanceof MultiBarTagExpandableRow) {
				int answer = JOptionPane.showConfirmDialog(this,
						((MultiBarTagExpandableRow)selectedRow).getTagKey() + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagRemove"), //$NON-NLS-1$ //$NON-NLS-2$
						Messages.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
				if(JOptionPane.YES_OPTION == answer) {
					if(treeTableModel.removeTagRow(selectedRows)) {
						trendTable.changeSelection(selectedRows[0], 0, false, false);
					} else {
						// 테이블 row가 태그 정보 row 가 아닌 경우
						JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow")); //$NON-NLS-1$
					}
				}
			} else {
				// 테이블 row가 태그 정보 row 가 아닌 경우
				JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow")); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Mirrors tag removal: a multi-row selection is refused if any selected row is a tag row, and
	 * a single selection must be a group row. For a single group, the prompt shows the group row's
	 * column-0 value.
	 */
	private void perforemdRemoveGroupButton() {
		
		int selectedRows[] = trendTable.getSelectedRows();
		
		DefaultExpandableRow selectedRow = null;
		if(selectedRows.length != 1) {
			boolean isTag = false;
			for(int i=0; i<selectedRows.length; i++) {
				selectedRow = treeTableModel.getRowAt(selectedRows[i]);
				if(selectedRow instanceof MultiBarTagExpandableRow) {
					isTag = true;
					break;
				}
			}
			
			if(isTag) {
				JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupOnly")); //$NON-NLS-1$
			} else {
				int answer = JOptionPane.showConfirmDialog(this, selectedRows.length + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupCount") + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupRemove"), Messages.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$ //$NON-NLS-2$
				if(JOptionPane.YES_OPTION == answer) {
					// removeGroupRow returns the removed rows; the selection moves to the first
					// removed index only when that list is non-empty.
					List rowList = treeTableModel.removeGroupRow(selectedRows);
					if (null != rowList && rowList.size() > 0) {
						trendTable.changeSelection(selectedRows[0], 0, false, false);
					}
				}
			}
		} else {
			
			selectedRow = treeTableModel.getRowAt(selectedRows[0]);
			if(selectedRow instanceof GroupExpandableRow) {
				int answer = JOptionPane.showConfirmDialog(this,
						((GroupExpandableRow)selectedRow).getValueAt(0) + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupRemove"), //$NON-NLS-1$
						Messages.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
				if (JOptionPane.YES_OPTION == answer) {
					List rowList = treeTableModel.removeGroupRow(selectedRows);
					if (null != rowList && rowList.size() > 0) {
						trendTable.changeSelection(selectedRows[0], 0, false, false);
					}
				}
			} else {
				JOptionPane.showMessageDialog(this,Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotGroupRow")); //$NON-NLS-1$
			}
		}
	}

	/**
	 * 선택된 행 하향 이동
	 */
	private void performedDownButton() {
		// The row object is read before downRow, because after the move the same index holds
		// another row.
		int selectedRow = trendTable.getSelectedRow();
		if(selectedRow < 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
			return;
		}
		
		DefaultExpandableRow row = null;
		row = treeTableModel.getRowAt(selectedRow);
		
		if(treeTableModel.downRow(selectedRow)) {
			// After a group moves down, the group it swapped with takes the old index, so the scan
			// from the next index takes the first group row it meets as the moved group. A moved
			// tag is followed one row down.
			if(row instanceof GroupExpandableRow) {
				// 이동된 그룹 행을 찾아 선택
				int cnt = treeTableModel.getRowCount();
				int tmpCnt = selectedRow + 1;
				while(tmpCnt <= cnt) {
					row = treeTableModel.getRowAt(tmpCnt);
					if(row instanceof GroupExpandableRow) {
						trendTable.changeSelection(tmpCnt, 0, false, false);
						break;
					}
					tmpCnt++;
				}
			} else if(row instanceof MultiBarTagExpandableRow) {
				trendTable.changeSelection(selectedRow + 1, 0, false, false);
			}
		}
	}

	/**
	 * 선택된 행 상향 이동
	 */
	private void performedUpButton() {
		// As in performedDownButton, the row is captured before the model moves it.
		int selectedRow = trendTable.getSelectedRow();
		if(selectedRow < 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
			return;
		}
		
		
		DefaultExpandableRow row = null;
		row = treeTableModel.getRowAt(selectedRow);
		if(treeTableModel.upRow(selectedRow)) {
			// The moved group is found by scanning upward from the index above the old one,
			// skipping tag rows and matching the group name. Every other row is treated as a
			// GroupExpandableRow, and a repeated group name would select the first match found
			// going up.
			if(row instanceof GroupExpandableRow) {
				// 이동된 그룹 행을 그룹명으로 찾아 선택
				String groupName = ((GroupExpandableRow)row).getGroupInfo().getGroupName();
				int cnt = selectedRow - 1;
				while(cnt >= 0) {
					row = treeTableModel.getRowAt(cnt);
					if(row instanceof MultiBarTagExpandableRow) {
						cnt--;
						continue;
					}
					if(StringUtils.equals(groupName, ((GroupExpandableRow)row).getGroupInfo().getGroupName())) {
						trendTable.changeSelection(cnt, 0, false, false);
						break;
					}
					cnt--;
				}
			} else if(row instanceof MultiBarTagExpandableRow) {
				// A moved tag row is followed one row up.
				trendTable.changeSelection(selectedRow - 1, 0, false, false);
			}
		}
	}

	/**
	 * Needs currentDataInfo from setObject. The dialog gets a null object here, unlike the edit
	 * path, and it gets the loaded bean's group list, not the table's. A null result from
	 * getGroupInfo leaves the table unchanged.
	 */
	private void performedAddGroupButton() {
		
		if(null == groupDialog) {
			groupDialog = new MultiBarDataCategoryDialog(null);
		}
		groupDialog.setLocationRelativeTo(this);
		groupDialog.setObject(null);
		groupDialog.setGroupList(currentDataInfo.getGroupList());
		groupDialog.setVisible(true);
		
		MultiBarGroupInfo info = groupDialog.getGroupInfo();
		if(null != info) {
			treeTableModel.addGroupRow(info);
		}
	}

	/**
	 * Only a selected group row is edited; any other row or no result shows the not-a-group
	 * message.
	 */
	private void performedEditGroupButton() {
		int selectedRow = trendTable.getSelectedRow();
		MultiBarGroupInfo selectedInfo = null;
		DefaultExpandableRow row = treeTableModel.getRowAt(selectedRow);
		if(row instanceof GroupExpandableRow) {
			selectedInfo = ((GroupExpandableRow)row).getGroupInfo();
		}
		
		if(null != selectedInfo) {
			if(null == groupDialog) {
				groupDialog = new MultiBarDataCategoryDialog(null);
			}
			groupDialog.setLocationRelativeTo(this);
			groupDialog.setGroupList(currentDataInfo.getGroupList());
			groupDialog.setObject(selectedInfo);
			groupDialog.setVisible(true);
			// When the dialog returns a group, each of its tags gets the default color at its own
			// position, and missing entries become black. For example, defaults {RED, null} and
			// two tags give RED and BLACK. No model method receives buf; the table is only told
			// its data changed.
			MultiBarGroupInfo buf = groupDialog.getGroupInfo();
			if(null != buf) {
				LinkedList<MultiBarDataTagInfo> tagList = buf.getTagList();
				Color[] defaultColor = currentDataInfo.getColor();
				if(null != tagList && null != defaultColor) {
					MultiBarDataTagInfo tagBuf = null;
					Color color = null;
					for(int i=0; i<tagList.size(); i++) {
						tagBuf = tagList.get(i);
						if(null != tagBuf) {
							color = defaultColor[i];
							if(color == null) {
								color = Color.BLACK;
							}
							tagBuf.setTagLineColor(color);
						}
					}
				}
				treeTableModel.fireTableDataChanged();
			}
		} else {
			JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotGroupRow")); //$NON-NLS-1$
		}
	}
	/**
	 * 태그정보 추가시
	 */
	private void performedAddTagButton() {
		
		// Per the comment above, checkTagItemCount returns true when the tag limit is already
		// reached for the selected row; the add is then refused before any dialog opens.
		int selectedRow = trendTable.getSelectedRow();
		// 태그 아이템 개수를 초과하면 알람 표시
		if(treeTableModel.checkTagItemCount(selectedRow)) {
			JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.overTagItem")); //$NON-NLS-1$
			return;
		}
		
		MultiBarGroupInfo selectedInfo = null;
		// A tag row stands for its parent group and a group row for itself, so new tags can be
		// added with either one selected. With no usable row, selectedInfo stays null and the
		// select-row message is shown.
		DefaultExpandableRow row = treeTableModel.getRowAt(selectedRow);
		if(row instanceof MultiBarTagExpandableRow) {
			selectedInfo = ((GroupExpandableRow)row.getParent()).getGroupInfo();
		} else if(row instanceof GroupExpandableRow) {
			selectedInfo = ((GroupExpandableRow)row).getGroupInfo();
		}
		
		if(null != selectedInfo) {
			if(null == tagDialog) {
				tagDialog = new MultiBarTagDialog(null);
			}
			tagDialog.setLocationRelativeTo(this);
			tagDialog.setObject(null);
			// The dialog receives the group's current tags. The new tag goes to addTagRow with the
			// selected index, so the model places it from that row.
			tagDialog.setAddedTagList(selectedInfo.getTagList());
			tagDialog.setVisible(true);
			MultiBarDataTagInfo taginfo = tagDialog.getTagInfo();
			if(null != taginfo) {
				treeTableModel.addTagRow(taginfo, selectedRow);
			}
		} else {
			JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow")); //$NON-NLS-1$
		}
	}

	/**
	 * Only a tag row is editable. Its tag object and its parent group's tag list go to the dialog.
	 */
	private void perforemdEditTagButton() {
		
		int selectedRow = trendTable.getSelectedRow();
		
		MultiBarGroupInfo selectedInfo = null;
		MultiBarDataTagInfo selectedTag = null;
		DefaultExpandableRow row = treeTableModel.getRowAt(selectedRow);
		if(row instanceof MultiBarTagExpandableRow) {
			selectedInfo = ((GroupExpandableRow)row.getParent()).getGroupInfo();
			selectedTag = ((MultiBarTagExpandableRow)row).getTagInfo();
		}
		if(null != selectedTag && null != selectedInfo) {
			if(null == tagDialog) {
				tagDialog = new MultiBarTagDialog(null);
			}
			tagDialog.setLocationRelativeTo(this);
			tagDialog.setObject(selectedTag);
			tagDialog.setAddedTagList(selectedInfo.getTagList());
			tagDialog.setVisible(true);
			MultiBarDataTagInfo taginfo = tagDialog.getTagInfo();
			// On a non-null result the table is told its data changed and the same row is selected
			// again; no model method receives the result.
			if(null != taginfo) {
				treeTableModel.fireTableDataChanged();
				trendTable.changeSelection(selectedRow, 0, false, false);
			}
		} else {
			JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow")); //$NON-NLS-1$
		}
	
	}

	/**
	 * 테이블안의 수정사항이 있는지 비교
	 * @param list 비교할 리스트
	 * @return 차이가 있는지의 여부
	 */
	private boolean compareTableData(LinkedList<MultiBarGroupInfo> list) {
		// Compares the bean's list with the table model's list in order, group by group, and
		// returns true at the first difference. The same groups in a new order therefore count as
		// changed, which is how up/down moves reach the bean.
		boolean isDiff = false;
		
		LinkedList<MultiBarGroupInfo> tableList = treeTableModel.getGroupList();
		
		// A difference exists here only when exactly one of the two lists is null; both null count
		// as equal.
		isDiff = null == list ? tableList != null : tableList == null;
		if(!isDiff && null != list && null != tableList) {
			isDiff = list.size() != tableList.size();
			if(!isDiff) {
				int cnt = list.size();
				MultiBarGroupInfo group1 = null;
				MultiBarGroupInfo group2 = null;
				// 그룹 정보 비교
				for(int i=0; i<cnt; i++) {
					group1 = list.get(i);
					group2 = tableList.get(i);
					// For each group, the mark-visible flag and name are compared first, then its
					// date marks, then its tags, each by null state, size and element order.
					isDiff = group1.isMarkVisible() != group2.isMarkVisible() || !StringUtils.equals(group1.getGroupName(), group2.getGroupName());
					if(isDiff) {
						return true;
					}
					
					// 날짜 마크 테이블 비교
					
					
					LinkedList<MultiBarDateMarkInfo> markList1 = group1.getMarkList();
					LinkedList<MultiBarDateMarkInfo> markList2 = group2.getMarkList();
					isDiff = null == markList1 ? markList2 != null : markList2 == null;
					if(isDiff) {
						return true;
					}
					if(null != markList1 && null != markList2) {
						isDiff = markList1.size() != markList2.size();
						if(isDiff) {
							return true;
						}
						MultiBarDateMarkInfo mark1 = null;
						MultiBarDateMarkInfo mark2 = null;
						int markCount = markList1.size();
						for(int j=0; j<markCount; j++) {
							mark1 = markList1.get(j);
							mark2 = markList2.get(j);
							isDiff = !(StringUtils.equals(mark1.getMarkName(), mark2.getMarkName()) &&
									mark1.getMarkValue() == mark2.getMarkValue() &&
									mark1.getMarkSize() == mark2.getMarkSize() &&
									mark1.getMarkColor().equals(mark2.getMarkColor())
									);
							if(isDiff) {
								return true;
							}
						}
					}
					
					// 태그 정보 비교
					
					
					LinkedList<MultiBarDataTagInfo> tagList1 = group1.getTagList();
					LinkedList<MultiBarDataTagInfo> tagList2 = group2.getTagList();
					isDiff = null == tagList1 ? tagList2 != null : tagList2 == null;
					if(isDiff) {
						return true;
					}
					if(null != tagList1 && null != tagList2) {
						isDiff = tagList1.size() != tagList2.size();
						if(isDiff) {
							return true;
						}
						MultiBarDataTagInfo tag1 = null;
						MultiBarDataTagInfo tag2 = null;
						int tagCount = tagList1.size();
						for(int j=0; j<tagCount; j++) {
							tag1 = tagList1.get(j);
							tag2 = tagList2.get(j);
							// Min and max values are compared as text: + "" turns each value into
							// a string, so a null value becomes "null" and equals only another
							// null.
							isDiff = !(tag1.getTag().equals(tag2.getTag()) &&
									StringUtils.equals(tag1.getTagMinValue() + "", tag2.getTagMinValue() + "") && //$NON-NLS-1$ //$NON-NLS-2$
									StringUtils.equals(tag1.getTagMaxValue() + "", tag2.getTagMaxValue() + "") && //$NON-NLS-1$ //$NON-NLS-2$
									tag1.getTagLineSize() == tag2.getTagLineSize() &&
									tag1.getTagLineColor().equals(tag2.getTagLineColor()) &&
									StringUtils.equals(tag1.getGroupName(), tag2.getGroupName())
									);
							if(isDiff) {
								return true;
							}
						}
					}
					
				}
			}
		}
		// Reached only when no difference was found in any group, or at the top-level null and
		// size checks.
		return isDiff;
	}
	
	/**
	 * 에디터안의 모든 콤포넌트를 enable/disible 시킨다.
	 *
	 * @param enable 콤포넌트의 enable 여부
	 */
	public void setEnabledComponent(boolean enable) {
		addGroupButton.setEnabled(enable);
		editGroupButton.setEnabled(enable);
		removeGroupButton.setEnabled(enable);
		addTagButton.setEnabled(enable);
		editTagButton.setEnabled(enable);
		removeTagButton.setEnabled(enable);
		upButton.setEnabled(enable);
		downButton.setEnabled(enable);
		defaultColorButton.setEnabled(enable);
	}
	
	/**
	 * Two nulls are equal, one null is unequal, and otherwise Color.equals decides; this lets
	 * changeDefaultColor handle empty color slots.
	 */
	private boolean colorEquals(Color c1, Color c2) {
		boolean result = true;
		if(c1 == null) {
			if(c2 == null) {
				result = true;
			} else {
				result = false;
			}
		} else {
			if(c2 == null) {
				result = false;
			} else {
				result = c1.equals(c2);
			}
		}
		
		return result;
	}


	/**
	 * Checks currentDataInfo's colors, not any unsaved dialog choice. It throws if the array is
	 * null or any entry is null, and does nothing when no data info is loaded.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		if(null != currentDataInfo) {
			Color[] defaultColor = currentDataInfo.getColor();
			if(null == defaultColor) {
				throw new BeanValueIncorrectExeception("지정되지 않은 태그색상이 있습니다.(기본색상 체크)");
			} else {
				for(int i=0; i<defaultColor.length; i++) {
					if(null == defaultColor[i]) {
						throw new BeanValueIncorrectExeception("지정되지 않은 태그색상이 있습니다.(기본색상 체크)");
					}
				}
			}
		}
		
	}

	/**
	 * 태그 추가/편집/삭제 버튼의 enable 여부 설정
	 *
	 * @param isEnable 버튼의 enable 여부
	 */
	public void setEnableButton(boolean isEnable) {
		// Switches only the three tag buttons; group, move and color buttons keep their state.
		addTagButton.setEnabled(isEnable);
		editTagButton.setEnabled(isEnable);
		removeTagButton.setEnabled(isEnable);
	}

	/**
	 * @return 가변축 사용 체크박스 선택 여부
	 */
	public boolean isSelectedVariableCheckBox() {
		// Live check box state, which may differ from the bean until getObject writes it.
		return useVariableCheckBox.isSelected();
	}
}
