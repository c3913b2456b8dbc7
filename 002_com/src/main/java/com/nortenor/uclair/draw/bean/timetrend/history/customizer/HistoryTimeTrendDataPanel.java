/*
 * Lets a user edit the data part of a history trend bean: two axis flags, a tree table of groups
 * with their tags and marks, whether one basic group or the group list is shown, and a set of
 * default tag colors. setObject must run first. It fills the controls from clones of the bean's
 * data and sets currentDataInfo, which several handlers read. Every button and radio click arrives
 * at actionPerformed, which dispatches on the action command. The handlers open the group, tag or
 * color dialogs and update the table model and the group combo box together. getObject later
 * compares the bean with the controls, writes back any difference and reports whether something
 * changed, while syntaxCheck rejects missing default colors.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.TreeTable;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDateMarkInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendGroupInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendInfo;
import com.nortenor.uclair.util.HmiVMOptions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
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

/**
 * 차트 구성 정보에 대한 변경을 할수 있는  Panel 클래스
 */
public class HistoryTimeTrendDataPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Each label also serves as its button's action command, because these buttons get no explicit
	 * command and Swing then reports the button text; actionPerformed matches on these strings.
	 */
	private final static String ADD_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.AddGroup");			//$NON-NLS-1$
	private final static String EDIT_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.EditGroup");		//$NON-NLS-1$
	private final static String REMOVE_GROUP_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.RemoveGroup");	//$NON-NLS-1$
	private final static String ADD_TAG_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.AddTag");				//$NON-NLS-1$
	private final static String EDIT_TAG_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.EditTag");				//$NON-NLS-1$
	private final static String REMOVE_TAG_BUTTON = Messages.getString("RealTimeTrendDataPanel.Button.RemoveTag");		//$NON-NLS-1$
	private final static String UP_BUTTON  = Messages.getString("RealTimeTrendDataPanel.Button.Up");						//$NON-NLS-1$
	private final static String DOWN_BUTTON  = Messages.getString("RealTimeTrendDataPanel.Button.Down");					//$NON-NLS-1$
	/**
	 * Explicit action commands for the two radio buttons and the default color button, compared by
	 * value in actionPerformed.
	 */
	private static final String SHOW_GROUP_RADIO = "show.group.radio";
	private static final String SHOW_DEFAULT_COLOR = "show.default";
	private static final String USE_GROUP_RADIO = "use.group.raido";
	
	
	private JCheckBox useVariableCheckBox = null;
	private JCheckBox useSingleAxisCheckBox = null;
	private JScrollPane trendScrollPane = null;
	private TreeTable trendTable = null;
	/**
	 * Model behind the tree table; it holds the group list being edited, which getObject hands to
	 * the bean when something changed.
	 */
	private HistoryTrendTreeTableModel treeTableModel = null;
	private JPanel buttonPanel = null;
	private JButton addGroupButton = null;
	private JButton editGroupButton = null;
	private JButton removeGroupButton = null;
	private JButton addTagButton = null;
	private JButton editTagButton = null;
	private JButton removeTagButton = null;
	private JButton upButton = null;
	private JButton downButton = null;
	private JRadioButton useGroupRadioButton = null;
	private JRadioButton showGroupListRadioButton = null;
	private JButton defaultColorButton = null;
	private JComboBox groupComboBox = null;

	
	/**
	 * Clone of the bean's data info made in setObject; the color dialog works on it, and
	 * getObject, syntaxCheck and the tag and group handlers read its colors. It stays null until
	 * setObject receives data.
	 */
	private HistoryTrendDataInfo currentDataInfo = null;
	/**
	 * Created on first use and then reused for both adding and editing groups.
	 */
	private HistoryTimeTrendGroupDialog groupDialog = null;
	private HistoryTimeTrendTagDialog tagDialog = null;
	/**
	 * getObject sets this to true whenever the bean has data info, and back to false only when it
	 * writes a change while the group list display is chosen.
	 */
	private boolean udateUIChanged = false;
	private HistoryDefaultColorDialog colorDialog = null;
	
	/**
	 * Candidate tag keys handed to the tag dialog; null until setTrendModelList is called.
	 */
	private List<String> tagKeyList;
	/**
	 * Constructor.
	 */
	public HistoryTimeTrendDataPanel() {
		super();
		initialize();
		// The color dialog gets a new hidden frame as its owner; performedShowColorDialog
		// recreates it the same way if this field is ever null.
		colorDialog = new HistoryDefaultColorDialog(new JFrame());
	}

	/**
	 * Initialize this panel.
	 */
	private void initialize() {
		
		// Grid layout: rows 0 and 1 hold the two checkboxes, row 2 holds the table two columns
		// wide with the button column beside it, row 3 the basic-group radio and the combo box,
		// row 4 the group-list radio and row 5 the default color button.
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.fill = GridBagConstraints.NONE;
		gridBagConstraints10.gridy = 3;
		gridBagConstraints10.weightx = 0.0;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints10.gridx = 1;
		groupComboBox = new JComboBox();
		groupComboBox.setPreferredSize(new Dimension(100, 22));
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.gridy = 4;
		showGroupListRadioButton = new JRadioButton();
		showGroupListRadioButton.setText(Messages.getString("RealTimeTrendDataPanel.RadioButton.ShowGrupList"));
		showGroupListRadioButton.addActionListener(this);
		showGroupListRadioButton.setActionCommand(SHOW_GROUP_RADIO);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.gridy = 5;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.gridy = 5;
		gridBagConstraints8.insets = new Insets(2, 2, 3, 0);
		defaultColorButton = new JButton();
		defaultColorButton.setText("기본 색상 설정");
		defaultColorButton.addActionListener(this);
		defaultColorButton.setActionCommand(SHOW_DEFAULT_COLOR);
		defaultColorButton.setPreferredSize(new Dimension(150, 22));
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints7.gridy = 3;
		useGroupRadioButton = new JRadioButton();
		useGroupRadioButton.setText(Messages.getString("RealTimeTrendDataPanel.RadioButton.UseBasicGroup"));
		useGroupRadioButton.addActionListener(this);
		useGroupRadioButton.setActionCommand(USE_GROUP_RADIO);
		// The group makes the two display choices mutually exclusive, so getObject can treat
		// "basic-group radio not selected" as display type 1.
		ButtonGroup group = new ButtonGroup();
		group.add(useGroupRadioButton);
		group.add(showGroupListRadioButton);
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
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.gridheight = 1;
		gridBagConstraints5.gridx = 0;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.gridy = 1;
		useSingleAxisCheckBox = new JCheckBox();
		useSingleAxisCheckBox.setText(Messages.getString("RealTimeTrendDataPanel.CheckBox.UseSingle"));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.gridy = 0;
		useVariableCheckBox = new JCheckBox();
		useVariableCheckBox.setText(Messages.getString("RealTimeTrendDataPanel.CheckBox.UseVariable"));
		this.setSize(new Dimension(360, 320));
		this.setLayout(new GridBagLayout());
		this.add(useVariableCheckBox, gridBagConstraints3);
		this.add(useSingleAxisCheckBox, gridBagConstraints4);
		// The table and its scroll pane are built here, so this call must come before the scroll
		// pane is added; the same holds for initButtonPanel and the button panel below.
		initTrendTable();
		this.add(trendScrollPane, gridBagConstraints5);
		initButtonPanel();
		this.add(buttonPanel, gridBagConstraints6);
		this.add(useGroupRadioButton, gridBagConstraints7);
		this.add(showGroupListRadioButton, gridBagConstraints9);
		this.add(defaultColorButton, gridBagConstraints8);
		this.add(groupComboBox, gridBagConstraints10);

	}

	/**
	 * Button panel을 초기화 한다.
	 *
	 */
	private void initButtonPanel() {

		// Builds the buttons only once, and every button reports to this panel's actionPerformed.
		if ( buttonPanel == null ) {
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.anchor = GridBagConstraints.NORTH;
			gridBagConstraints19.weighty = 1.0;
			gridBagConstraints19.insets = new Insets(5, 0, 0, 0);
			// Only the last button takes vertical weight, anchored north, so spare height collects
			// below the column and the buttons stay packed at the top.
			gridBagConstraints19.gridy = 7;
			downButton = new JButton(DOWN_BUTTON);
			downButton.setPreferredSize(new Dimension(92, 22));
			downButton.addActionListener(this );
			
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints18.gridy = 6;
			upButton = new JButton(UP_BUTTON);
			upButton.setPreferredSize(new Dimension(92, 22));
			upButton.addActionListener(this );
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints17.gridy = 5;
			removeTagButton = new JButton(REMOVE_TAG_BUTTON);
			removeTagButton.setPreferredSize(new Dimension(92, 22));
			removeTagButton.setMargin(new Insets(0, 0, 0, 0));
			removeTagButton.addActionListener(this );
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints16.gridy = 4;
			editTagButton = new JButton(EDIT_TAG_BUTTON);
			editTagButton.setPreferredSize(new Dimension(92, 22));
			editTagButton.addActionListener(this );
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints15.gridy = 3;
			addTagButton = new JButton(ADD_TAG_BUTTON);
			addTagButton.setPreferredSize(new Dimension(92, 22));
			addTagButton.addActionListener(this );
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints14.gridy = 2;
			removeGroupButton = new JButton(REMOVE_GROUP_BUTTON);
			removeGroupButton.setPreferredSize(new Dimension(92, 22));
			removeGroupButton.setMargin(new Insets(0, 0, 0, 0));
			removeGroupButton.addActionListener(this );
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints13.gridy = 1;
			editGroupButton = new JButton(EDIT_GROUP_BUTTON);
			editGroupButton.setPreferredSize(new Dimension(92, 22));
			editGroupButton.addActionListener(this );
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			addGroupButton = new JButton(ADD_GROUP_BUTTON);
			addGroupButton.setPreferredSize(new Dimension(92, 22));
			addGroupButton.setMargin(new Insets(0, 0, 0, 0));
			addGroupButton.addActionListener(this );
			// Buttons stack in one column: add, edit and remove group, then add, edit and remove
			// tag, then up and down.
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(addGroupButton, gridBagConstraints12);
			buttonPanel.add(editGroupButton, gridBagConstraints13);
			buttonPanel.add(removeGroupButton, gridBagConstraints14);
			buttonPanel.add(addTagButton, gridBagConstraints15);
			buttonPanel.add(editTagButton, gridBagConstraints16);
			buttonPanel.add(removeTagButton, gridBagConstraints17);
			buttonPanel.add(upButton, gridBagConstraints18);
			buttonPanel.add(downButton, gridBagConstraints19);
		}
		
	}

	/**
	 * Trend table을 초기화 한다.
	 *
	 */
	private void initTrendTable() {

		// Builds the model and table only once.
		if ( trendTable == null ) {
			treeTableModel = new HistoryTrendTreeTableModel();
			trendTable = new TreeTable(treeTableModel);
			trendTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Sorting stays off so view rows match model rows, because the handlers pass the
			// table's selected row indexes straight to the model's getRowAt.
			trendTable.setSortable(false);
			trendTable.getTableHeader().setReorderingAllowed(false);
			
			//컬러 column에 해당하는 renderer를 변경한다.
			trendTable.getColumnModel().getColumn(4).setCellRenderer(new ColorTableCellRanderer());
			
			// The small preferred size lets the grid layout's weights set the real size of the
			// table area.
			trendScrollPane = new JScrollPane(trendTable);
			trendScrollPane.setPreferredSize(new Dimension(30, 30));
		}
		
	}

	/**
	 * Set Bean 객테를 설정한다.
	 * 
	 * @param info Bean object
	 */
	public void setObject(HistoryTrendInfo info) {

		// A null bean leaves every control as it was.
		if ( null != info ) {
			// The panel works on a clone, so the bean itself changes only through getObject.
			currentDataInfo = (HistoryTrendDataInfo)CloneMaker.clone(info.getDataInfo());
			if ( null != currentDataInfo ) {
				//Tree table header 
				useVariableCheckBox.setSelected(currentDataInfo.isVariableAxis());
				useSingleAxisCheckBox.setSelected(currentDataInfo.isSingleAxis());
				
				
				//table data 변경.
				HistoryTrendDataInfo clontDataInfo = (HistoryTrendDataInfo)CloneMaker.clone(currentDataInfo);
				// The table model and combo box are filled from a second clone, not from
				// currentDataInfo.
				if ( null != clontDataInfo ) {
					
					//테이블 정보 입력.
					LinkedList groupInfoList = clontDataInfo.getGroupList();
					treeTableModel.setGroupList(groupInfoList);
					
					//combo 화면을 갱신한다.
					groupComboBox.removeAllItems();
					// The combo box is rebuilt in the same group order as the table.
					for ( Iterator i = groupInfoList.iterator(); i.hasNext(); ) {
						HistoryTrendGroupInfo tempInfo = (HistoryTrendGroupInfo)i.next();
						groupComboBox.addItem(tempInfo.getGroupName());
					}
					
				}
				
				//그룹 정보 설정.
				switch ( currentDataInfo.getDisplayType() ) {
					// Display type 0 shows one basic group: the combo box is enabled and the
					// stored group name is selected.
					case 0:
						useGroupRadioButton.setSelected(true);
						groupComboBox.setEnabled(true);
						setSelectBasicGroup(currentDataInfo.getBasicGroupName());
						break;
					// Display type 1 shows the group list, so the combo selection is cleared and
					// the combo box disabled.
					case 1:
						showGroupListRadioButton.setSelected(true);
						groupComboBox.setSelectedIndex(-1);
						groupComboBox.setEnabled(false);
						break;
					// Any other display type leaves both radio buttons and the combo box as they
					// were.
					default:
						break;
				}
			}
			
		}
		
	}

	/**
	 * Bean 객체의 설정값을 반환한다.
	 * 
	 * @param info Bean object.
	 * @param properties undo properties.
	 * @return 변경 여부.
	 */
	public boolean getObject(HistoryTrendInfo info, BeansUndoProperties properties) throws BeanValueIncorrectExeception {
		
		// Precondition: info is not null, because it is dereferenced directly. If it has no data
		// info, nothing is written and false is returned.
		boolean changed = false;
		
		// The bean counts as changed when an axis flag differs, when the display type differs (0
		// if the basic-group radio is selected, else 1), when compareTableData finds a table
		// difference, or when the chosen group name differs while the basic-group radio is
		// selected. Any single difference causes all of these fields to be written.
		HistoryTrendDataInfo dataInfo = info.getDataInfo();
		if ( null != dataInfo ) {
			//기본 정보 갱신.
			udateUIChanged = true;
			
			//변경 사항을 검토한다.
			if ( dataInfo.isSingleAxis() != useSingleAxisCheckBox.isSelected() 
				|| dataInfo.isVariableAxis() != useVariableCheckBox.isSelected()
				|| dataInfo.getDisplayType() != (useGroupRadioButton.isSelected() ? 0 : 1)
				|| ( useGroupRadioButton.isSelected() && !StringUtils.equals(dataInfo.getBasicGroupName(), (String)groupComboBox.getSelectedItem()))
				|| compareTableData(dataInfo.getGroupList()) ) {
				
				//변경 사항이 있으면 반영한다.
				dataInfo.setSingleAxis(useSingleAxisCheckBox.isSelected());
				dataInfo.setVariableAxis(useVariableCheckBox.isSelected());
				dataInfo.setGroupList(treeTableModel.getGroupList());
				
				// The selected combo item becomes the basic group name, and it is null when
				// nothing is selected.
				if ( useGroupRadioButton.isSelected() ) {
					dataInfo.setDisplayType(0);
					dataInfo.setBasicGroupName((String)groupComboBox.getSelectedItem());
				} else {
					// The group list display keeps no basic group name.
					dataInfo.setDisplayType(1);
					dataInfo.setBasicGroupName(null);
					udateUIChanged = false;			//그룹 선택 라디오 버튼을 선택하지 않았을경우는 원복하지 않는다.
				}
				
				//디버깅 용..
				if ( HmiVMOptions.isDebug() )
					System.out.println("changed - " + "RealTimeTrendDataPanel");
				
				changed = true;			//값이 바뀌었다.
			}			
			// Default colors are checked even when nothing above changed. The color dialog edits
			// currentDataInfo, so its colors are copied to the bean whenever they differ from the
			// bean's.
			if ( changeDefaultColor(dataInfo.getColor()) ) {
				dataInfo.setColor(currentDataInfo.getColor());
				changed = true;
			}
			
		}
		
		// True if either the table, axis and display settings or the default colors were written.
		return changed;
	}

	/**
	 * 기본 그룹을 선택한다.
	 *
	 * @param basicGruopName 기본 그룹.
	 */
	private void setSelectBasicGroup(String basicGruopName) {

		// A null name clears the selection instead of selecting an item.
		if ( null != basicGruopName ) {
			groupComboBox.setSelectedItem(basicGruopName);
		} else {
			groupComboBox.setSelectedIndex(-1);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {

		// Buttons report their label text and the radios and color button their constants, so each
		// branch handles exactly one command.
		String cmd = e.getActionCommand();
		if ( ADD_GROUP_BUTTON.equals(cmd) ) {
			//그룹 추가 기능.
			performedAddGroupButton();
		} else if ( ADD_TAG_BUTTON.equals(cmd) ) {
			//태그 추가 기능.
			performedAddTagButton();
		} else if ( EDIT_GROUP_BUTTON.equals(cmd) ) {
			//선택된 그룹 정보 변경.
			performedEditGroupButton();
		} else if ( EDIT_TAG_BUTTON.equals(cmd) ) {
			//선택된 태그 정보 변경.
			perforemdEditTagButton();
		} else if ( REMOVE_GROUP_BUTTON.equals(cmd) ) {
			//그룹 삭제 기능.
			
			//예외 처리.. 하나도 선택되지 않았을 경우...
			if ( trendTable.getSelectedRow() < 0 ) {
				// Removal needs at least one selected row, and both remove handlers rely on this
				// check having passed.
				JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow"));	//$NON-NLS-1$
			} else {
				perforemdRemoveGroupButton();	
			}
		} else if ( REMOVE_TAG_BUTTON.equals(cmd) ) {
			
			if ( trendTable.getSelectedRow() < 0 ) {
				JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow"));	//$NON-NLS-1$
			} else {
				performedRemoveTagButton();
			}
		} else if ( USE_GROUP_RADIO.equals(cmd) ) {
			//라디오 버튼 상태 변경.
			if ( useGroupRadioButton.isSelected() ) {
				// Choosing the basic-group radio enables the combo box. If nothing is selected yet
				// but groups exist, the first group is picked so getObject has a name to store.
				groupComboBox.setEnabled(true);
				
				//콤보 박스가 선택되지 않아 있는 경우..
				if ( groupComboBox.getSelectedIndex() < 0 && groupComboBox.getItemCount() > 0 )
					groupComboBox.setSelectedIndex(0);
			}
		} else if ( SHOW_GROUP_RADIO.equals(cmd) ) {
			//라디오 버튼 상태 변경.
			if ( showGroupListRadioButton.isSelected() ) 
				groupComboBox.setEnabled(false);
		} else if ( UP_BUTTON.equals(cmd) ) {
			
			
			performedUpButton();
		} else if ( DOWN_BUTTON.equals(cmd) ) {
			
			performedDownButton();
		} else if ( SHOW_DEFAULT_COLOR.equals(cmd) ) {
			
			performedShowColorDialog();
		}
	}

	/**
	 * 기본 색을 정하는 dialog를 보여준다.
	 *
	 */
	private void performedShowColorDialog() {

		// The dialog is shown only once setObject has supplied data, and it receives the panel's
		// clone rather than the bean.
		if ( null == colorDialog ) 
			colorDialog = new HistoryDefaultColorDialog(new JFrame());
		colorDialog.setLocationRelativeTo(this);
		
		//데이터 설정.
		if ( null != currentDataInfo ) {
			colorDialog.setObject(currentDataInfo);
			colorDialog.setVisible(true);
		}
	}

	/**
	 * Remove tag button이 눌리었을때..
	 *
	 */
	private void performedRemoveTagButton() {

		// The caller has ensured at least one row is selected. Several rows are removed only when
		// none is a group row, and a single row must be a tag row.
		int[] selectedRows = trendTable.getSelectedRows();
		DefaultExpandableRow row = null;
		
		//tag check
		if ( selectedRows.length != 1 ) {
			
			//전체 tag check
			boolean isTagRow = false;
			// isTagRow turns true at the first group row found, and that blocks the whole removal.
			for ( int i = 0; i < selectedRows.length; i++ ) {
				
				row = treeTableModel.getRowAt(selectedRows[i]);
				if ( row instanceof GroupExpandableRow ) {
					isTagRow = true;
					break;
				}
			}
			
			if ( isTagRow ) {
				JOptionPane.showMessageDialog(this, 
						Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagOnly"));		//$NON-NLS-1$
				return;
			} 
			
			// The confirm text is the row count followed by two messages; a result of 0 is
			// JOptionPane.YES_OPTION.
			if ( 0 == JOptionPane.showConfirmDialog(this, 
					selectedRows.length + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagCount") +
					Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagRemove"),		//$NON-NLS-1$
					Messages.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"),	//$NON-NLS-1$
					JOptionPane.YES_NO_OPTION) ) {
				
				// On success the first previously selected index is selected again. A false result
				// from the model shows the not-a-tag-row error.
				if ( treeTableModel.removeTagRow(selectedRows) )
					trendTable.changeSelection(selectedRows[0], 0, false, false);	//현재 선택된 row를 변경한다.
				else {
					JOptionPane.showMessageDialog(this, 
							Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow"));			//$NON-NLS-1$
				}
			}
			
		} else {
			
			//단일 row를 선택한 경우
			row = treeTableModel.getRowAt(selectedRows[0]);
			// A single selection is removed only if it is a tag row, after a confirm that names
			// its tag key.
			if ( row instanceof TagExpandableRow ) {
				
				if ( 0 == JOptionPane.showConfirmDialog(this, 
						((TagExpandableRow)row).getTagKey() + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.TagRemove"),		//$NON-NLS-1$
						Messages.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"),	//$NON-NLS-1$
						JOptionPane.YES_NO_OPTION) ) {
					
					if ( treeTableModel.removeTagRow(selectedRows) ) 
						trendTable.changeSelection(selectedRows[0], 0, false, false);	//현재 선택된 row를 변경한다.
					else {
						JOptionPane.showMessageDialog(this, 
								Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow"));			//$NON-NLS-1$
					}
				}
				
			} else {
				JOptionPane.showMessageDialog(this, 
						Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow"));			//$NON-NLS-1$
			}
		}
		
	}

	/**
	 * Remove group button이 눌리었을때.
	 *
	 */
	private void perforemdRemoveGroupButton() {

		
		// Mirrors tag removal: several rows are removed only if none is a tag row, and a single
		// row must be a group row.
		int[] selectedRows = trendTable.getSelectedRows();
		DefaultExpandableRow row = null;
		if ( selectedRows.length != 1 ) {
			//전체 그룹 check
			boolean isAllGroup = false;
			for ( int i = 0; i < selectedRows.length; i++ ) {
				
				row = treeTableModel.getRowAt(selectedRows[i]);
				// isAllGroup turns true at the first tag row, and that stops the removal.
				if ( row instanceof TagExpandableRow ) {
					isAllGroup = true;
					break;
				}
			}
			
			if ( isAllGroup ) {
				JOptionPane.showMessageDialog(this, 
						Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupOnly"));		//$NON-NLS-1$
				return;
			} else {
				
				if ( 0 == JOptionPane.showConfirmDialog(this, 
						selectedRows.length + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupCount") +
						Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupRemove"),		//$NON-NLS-1$
						Messages.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"),	//$NON-NLS-1$
						JOptionPane.YES_NO_OPTION) ) {
					
					// The model returns the names of the groups it removed. Each name is also
					// taken out of the combo box, so the basic-group choice never offers a deleted
					// group.
					List removeGroupList = treeTableModel.removeGroupRow(selectedRows);
					if ( null != removeGroupList && removeGroupList.size() > 0 ) {
						
						for ( Iterator i = removeGroupList.iterator(); i.hasNext(); ) {
							
							groupComboBox.removeItem((String)i.next());
						}
						trendTable.changeSelection(selectedRows[0], 0, false, false);	//현재 선택된 row를 변경한다.
					}
				}
			}
			
		} else {
			//그룹row를 선택한 측정 
			row = treeTableModel.getRowAt(selectedRows[0]);
			if ( row instanceof GroupExpandableRow ) {
				
				// The confirm names the group by the row's first column value.
				if ( 0 == JOptionPane.showConfirmDialog(this, 
						((GroupExpandableRow)row).getValueAt(0) + Messages.getString("RealTimeTrendDataPanel.MessageDialg.Message.GroupRemove"),		//$NON-NLS-1$
						Messages.getString("RealTimeTrendDataPanel.MessageDialg.Title.Remove"),	//$NON-NLS-1$
						JOptionPane.YES_NO_OPTION) ) {
					
					List removeGroupList = treeTableModel.removeGroupRow(selectedRows);
					if ( null != removeGroupList && removeGroupList.size() > 0 ) {
						
						// Only the first returned name is removed from the combo box, since a
						// single group row was selected.
						groupComboBox.removeItem(removeGroupList.get(0));
						trendTable.changeSelection(selectedRows[0], 0, false, false);	//현재 선택된 row를 변경한다.
					}
					
				}
			} else {
				JOptionPane.showMessageDialog(this, 
						Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotGroupRow"));			//$NON-NLS-1$
			}
		}
	}

	/**
	 * Down button이 눌리었을때..
	 *
	 */
	private void performedDownButton() {

		// Moves the selected row down and then tries to keep the moved row selected; with no
		// selection it shows an error.
		int rowIdx = trendTable.getSelectedRow();
		if ( rowIdx < 0 )
			JOptionPane.showMessageDialog(this, 
					Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow"));			//$NON-NLS-1$
		else {
			// The row is fetched before the move, so its type (group or tag) decides how its new
			// position is found.
			DefaultExpandableRow row = treeTableModel.getRowAt(rowIdx);
			
			//down row실행
			if ( treeTableModel.downRow(rowIdx) ) {
				
				//변경된 row 선택을 무엇으로...
				if ( row instanceof GroupExpandableRow ) {
					
					//한칸 밑의 그룹을 찾는다.
					for ( int i = rowIdx + 1; i <= treeTableModel.getRowCount(); i++ ) {
						
						// Selects the first group row below the old index. When the group has
						// traded places with the group beneath it, that row is the moved group.
						row = treeTableModel.getRowAt(i);
						if ( row instanceof GroupExpandableRow ) {
							trendTable.changeSelection(i, 0, false, false);
							break;
						}
					}
				} else if ( row instanceof TagExpandableRow ) {
					//한칸 아래로 이동..
					trendTable.changeSelection(rowIdx + 1, 0, false, false);
				}
			}
			
		}
		
	}

	/**
	 * Up button이 눌리었을때...
	 *
	 */
	private void performedUpButton() {

		//row를 위로 변경해준다.
		int rowIdx = trendTable.getSelectedRow();
		// Same as the down move in the other direction, with the same error when no row is
		// selected.
		if ( rowIdx < 0 )
			JOptionPane.showMessageDialog(this, 
					Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow"));			//$NON-NLS-1$
		else {
			DefaultExpandableRow row = treeTableModel.getRowAt(rowIdx);
			
			//up row실행
			if ( treeTableModel.upRow(rowIdx) ) {
				
				//변경된 row 선택을 무엇으로...
				if ( row instanceof GroupExpandableRow ) {
					
					// A moved group is found again by its name, scanning upward from the row just
					// above its old index.
					String groupName = ((GroupExpandableRow)row).getGroupInfo().getGroupName();
					for ( int i = rowIdx - 1; i >= 0; i-- ) {
						
						DefaultExpandableRow tempRow = treeTableModel.getRowAt(i);
						// Non-tag rows are taken to be group rows here, so their group names can
						// be read and compared.
						if ( !( tempRow instanceof TagExpandableRow) && StringUtils.equals(groupName, ((GroupExpandableRow)tempRow).getGroupInfo().getGroupName())) {
							trendTable.changeSelection(i, 0, false, false);
							break;
						}
					}
				} else if ( row instanceof TagExpandableRow ) {
					//한칸 위로 이동..
					trendTable.changeSelection(rowIdx - 1, 0, false, false);
				}
			}
		}
	}
	
	/**
	 * 그룹 추가 dialog를 띄운다.
	 */
	private void performedAddGroupButton() {

		// Adding passes a null object so the dialog starts empty, and the dialog also receives the
		// current group list.
		if ( null == groupDialog )
			groupDialog = new HistoryTimeTrendGroupDialog(null);
		groupDialog.setLocationRelativeTo(this);
		groupDialog.setObject(null);
		groupDialog.setGroupList(treeTableModel.getGroupList());
		groupDialog.setVisible(true);
		
		// The result is read as soon as setVisible returns, and a null result adds nothing.
		HistoryTrendGroupInfo groupInfo = groupDialog.getGroupInfo();
		if ( null != groupInfo ) {
			
			// Removing the name before adding it keeps the combo box from listing it twice and
			// puts it last.
			treeTableModel.addGroupRow(groupInfo);
			//combo 화면을 갱신한다.
			groupComboBox.removeItem(groupInfo.getGroupName());
			groupComboBox.addItem(groupInfo.getGroupName());
		}
		
	}

	/**
	 * 그룹 변경 dialog를 띄운다.
	 */
	private void performedEditGroupButton() {

		// Only a selected group row can be edited; any other row, or none, shows the
		// not-a-group-row error.
		int rowIdx = trendTable.getSelectedRow();
		HistoryTrendGroupInfo groupInfo = null;
		DefaultExpandableRow row = treeTableModel.getRowAt(rowIdx);
		if ( row instanceof GroupExpandableRow ) {
			groupInfo = ((GroupExpandableRow)row).getGroupInfo();
		}
		
		if ( null != groupInfo ) {
			
			if ( null == groupDialog )
				groupDialog = new HistoryTimeTrendGroupDialog(null);
			groupDialog.setLocationRelativeTo(this);
			// The old name is read before the dialog runs, so a rename can be detected afterwards
			// and mirrored in the combo box.
			String oldGroupName = groupInfo.getGroupName();
			groupDialog.setObject(groupInfo);
			groupDialog.setGroupList(treeTableModel.getGroupList());
			groupDialog.setVisible(true);
			
			//데이터가 변경되었으면 테이블 정보를 변경한다.
			HistoryTrendGroupInfo retInfo = groupDialog.getGroupInfo();
			if ( null != retInfo ) {
				
				//combo 화면을 갱신한다.
				String newGroupName = retInfo.getGroupName();
				if ( !StringUtils.equals(oldGroupName, newGroupName) ) {
					// If the renamed group was the chosen basic group, the new name is selected
					// again, because removing the old item changes the combo selection.
					boolean wasSelected = StringUtils.equals(oldGroupName, (String)groupComboBox.getSelectedItem());
					groupComboBox.removeItem(oldGroupName);
					groupComboBox.addItem(newGroupName);
					if ( wasSelected )
						groupComboBox.setSelectedItem(newGroupName);
				}
				
				//디폴트 칼라로 설정하도록 선택되었으면.. 설정해준다.
				if ( groupDialog.isUseDefaultColor() ) {
					// Tag i takes default color i, and a null default becomes black. For example,
					// a group with three tags gets colors 0, 1 and 2.
					LinkedList tagList = retInfo.getTagList();
					Color[] colorValues = currentDataInfo.getColor();
					if ( null != tagList && null != colorValues ) {
						for ( int i = 0; i < tagList.size(); i++ ) {
							HistoryTrendDataTagInfo tagInfo = (HistoryTrendDataTagInfo)tagList.get(i);
							if ( null != tagInfo ) {
								Color color = colorValues[i];
								if ( color == null )
									color = Color.BLACK;
								tagInfo.setTagLineColor(color);
							}
						}
					}
				}
				
				//테이블 정보를 다시 세팅한다.
				treeTableModel.fireTableDataChanged();
				
			}
				
		} else {
			
			JOptionPane.showMessageDialog(this, 
					Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotGroupRow"));			//$NON-NLS-1$
		}
	}

	/**
	 * 태그 추가 dialog를 띄운다.
	 */
	private void performedAddTagButton() {

		// checkTagItemCount returns true when the selected row cannot take another tag, and in
		// that case the dialog is not opened.
		int rowIdx = trendTable.getSelectedRow();
		
		//row가 가질 수 있는 tag 개수를 초과했는지
		if ( treeTableModel.checkTagItemCount(rowIdx) ) {
			JOptionPane.showMessageDialog(this, 
					Messages.getString("RealTimeTrendDataPanel.ErrorMsg.overTagItem"));	//$NON-NLS-1$
		} else {
			
			HistoryTrendGroupInfo groupInfo = null;
			
			// A new tag goes into the group of the selected row: the row itself if it is a group
			// row, or its parent if it is a tag row.
			DefaultExpandableRow row = treeTableModel.getRowAt(rowIdx);
			if ( row instanceof TagExpandableRow ) {
				groupInfo = ((GroupExpandableRow)row.getParent()).getGroupInfo();
			} else if ( row instanceof GroupExpandableRow ) {
				groupInfo = ((GroupExpandableRow)row).getGroupInfo();
			}
			
			if ( null != groupInfo ) {
				
				// The tag dialog is shared with tag editing, and setObject(null) starts it empty.
				if ( null == tagDialog ) 
					tagDialog = new HistoryTimeTrendTagDialog(null);
				tagDialog.setLocationRelativeTo(this);
				tagDialog.setObject(null);
				// The dialog receives the tags already in the table and the candidate keys from
				// setTrendModelList.
				tagDialog.setAddedTagList(treeTableModel.getAddedTagList());
				tagDialog.setTrendCollectionList(tagKeyList);
				
				//색상 default 값을 설정한다.
				if ( null != currentDataInfo.getColor() ) {
					// The suggested color is chosen by the group's current tag count, and counts
					// outside 0 to 7 fall back to 0. For example, a group with 3 tags suggests
					// color 3, and one with 8 tags suggests color 0.
					int colorIdx = groupInfo.getTagList().size();
					if ( colorIdx < 0 || colorIdx > 7 )
						colorIdx = 0;
					tagDialog.setDefaultColor(currentDataInfo.getColor()[colorIdx]);
				}
				
				tagDialog.setVisible(true);
				
				// Nothing is added when the dialog returns null.
				HistoryTrendDataTagInfo tagInfo = tagDialog.getTagInfo();
				if ( null != tagInfo ) {
					treeTableModel.addTagRow(tagInfo, rowIdx);	//현재 선택된 row아래 새로운 tag를 추가한다.
				}
				
			} else {
				
				//일단 잘못 선택한 오류 경고.. 일단 Unknown Error 메시지는 나타나지 않아야 한다...
				JOptionPane.showMessageDialog(this, 
						Messages.getString("RealTimeTrendDataPanel.ErrorMsg.SelectRow"));			//$NON-NLS-1$
			}
			
		}
		
		
	}

	/**
	 * 태그 편집 dialog를 띄운다.
	 */
	private void perforemdEditTagButton() {

		// Only a tag row can be edited. Its parent group is also required, although only the tag
		// info is passed to the dialog.
		int rowIdx = trendTable.getSelectedRow();
		
		HistoryTrendGroupInfo parentGroupInfo = null;
		HistoryTrendDataTagInfo tagInfo = null;
		
		DefaultExpandableRow row = treeTableModel.getRowAt(rowIdx);
		if ( row instanceof TagExpandableRow ) {
			parentGroupInfo = ((GroupExpandableRow)row.getParent()).getGroupInfo();
			tagInfo = ((TagExpandableRow)row).getTagInfo();
		} 
		
		if ( null != tagInfo && null != parentGroupInfo ) {
			
			if ( null == tagDialog )
				tagDialog = new HistoryTimeTrendTagDialog(null);
			tagDialog.setLocationRelativeTo(this);
			tagDialog.setObject(tagInfo);
			tagDialog.setAddedTagList(treeTableModel.getAddedTagList());
			tagDialog.setTrendCollectionList(tagKeyList);
			// The dialog is told whether the bean is running at design time.
			tagDialog.setBeanDesignTimeEnable(Beans.isDesignTime());
			tagDialog.setVisible(true);
			
			// A non-null result means the edit was accepted. Refreshing the whole model drops the
			// table selection, so the edited row is selected again.
			if ( null != tagDialog.getTagInfo() ) {
				//테이블 정보를 다시 세팅한다.
				treeTableModel.fireTableDataChanged();
				trendTable.changeSelection(rowIdx, 0, false, false);
			}
			
		} else {
			//일단 잘못 선택한 오류 경고.. 일단 Unknown Error 메시지는 나타나지 않아야 한다...
			JOptionPane.showMessageDialog(this, 
					Messages.getString("RealTimeTrendDataPanel.ErrorMsg.NotTagRow"));			//$NON-NLS-1$
		}
		
	}

	/**
	 * Compare data.
	 * 
	 * @param groupList 비교할 그룹 목록.
	 * @return false 비교 데이타가 동일함, true 비교 데이타가 다름.
	 */
	private boolean compareTableData(LinkedList groupList) {

		// Compares the bean's group list with the model's and returns true at the first
		// difference. A null list on exactly one side is a difference, and two null lists are not.
		LinkedList currentGroupInfoList = treeTableModel.getGroupList();
		boolean isChange = false;
		if ( null == groupList ) {
			if ( null != currentGroupInfoList )
				isChange = true;
		} else {
			if ( null == currentGroupInfoList )
				isChange = true;
		}
		
		if ( !isChange && null != groupList && null != currentGroupInfoList ) {
			
			//설정 그룹 개수가 변경되었으면 다른 그룹으로 판단.
			isChange = groupList.size() != currentGroupInfoList.size();
			// Groups are compared pairwise by position, so a reordered list counts as changed.
			if ( !isChange ) {
				
				int groupCnt = groupList.size();
				HistoryTrendGroupInfo oldInfo = null;
				HistoryTrendGroupInfo newInfo = null;
				for ( int i = 0; i < groupCnt; i++ ) {
					
					oldInfo = (HistoryTrendGroupInfo)groupList.get(i);
					newInfo = (HistoryTrendGroupInfo)currentGroupInfoList.get(i);
					
					//그룹의 기본 정보가(이름, 가시성) 변경되었는지 check한다.
					//변경 되었다면 다른 그룹으로 판단.
					isChange = oldInfo.isMarkVisible() != newInfo.isMarkVisible()
								|| !StringUtils.equals(oldInfo.getGroupName(), newInfo.getGroupName());
					
					if ( isChange ) break; 
					
					//그룹 mark정보가 설정되었는지 판단한다.
					//그룹 mark정보의 설정이 다르다면 다른 그룹으로 판단.
					LinkedList oldMarkInfoList = oldInfo.getMarkList();
					LinkedList newMarkInfoList = newInfo.getMarkList();
					// Yields true when exactly one of the two mark lists is null.
					isChange = null == oldMarkInfoList ? newMarkInfoList != null : newMarkInfoList == null;
					
					if ( isChange ) break; 
					
					//두 그룹 모두 mark정보가 설정되었으면...
					if ( null != oldMarkInfoList && null != newMarkInfoList ) {
						//설정 mark 개수가 변경되었는지 check한다.
						//개수가 변경되었다면 다른 그룹으로 판단.
						isChange = oldMarkInfoList.size() != newMarkInfoList.size();
						if ( isChange ) break;
						
						int markCount = oldMarkInfoList.size();
						HistoryTrendDateMarkInfo oldMark = null;
						HistoryTrendDateMarkInfo newMark = null;
						
						//설정 mark정보가 변경되었는지 check한다.
						//마크 정보가(이름, 색, size, value) 변경되었다면 다른 그룹으로 판단.
						for ( int k = 0; k < markCount; k++ ) {
							oldMark = (HistoryTrendDateMarkInfo)oldMarkInfoList.get(k);
							newMark = (HistoryTrendDateMarkInfo)newMarkInfoList.get(k);
						
							// A mark matches only when its name, value, size and color are all
							// equal.
							isChange =  !( StringUtils.equals(oldMark.getMarkName(), newMark.getMarkName()) &&
									oldMark.getMarkValue() == newMark.getMarkValue() &&
									oldMark.getMarkSize() == newMark.getMarkSize() &&
									oldMark.getMarkColor().equals(newMark.getMarkColor()) );
							
							if ( isChange ) break;
						}
						
						if ( isChange ) break;
					}
					
					//그룹의 tag 정보가 변경되었는지 check한다. ( Group name, min, max value)
					LinkedList oldTagInfoList = oldInfo.getTagList();
					LinkedList newTagInfoList = newInfo.getTagList();
					
					// Same one-side-null rule for the tag lists as for the mark lists.
					isChange = null == oldTagInfoList ? newTagInfoList != null : newTagInfoList == null;
					
					if ( isChange ) break;
					
					//두그룹 모두 tag 정보가 설정되었으면...
					if ( null != oldTagInfoList && null != newTagInfoList ) {
						
						//tag개수가 변경되었는지 check한다.
						//tag개수가 변경되었다면 다른 그룹으로 판단.
						isChange = oldTagInfoList.size() != newTagInfoList.size();
						if ( isChange ) break;
						
						int tagCount = oldTagInfoList.size();
						HistoryTrendDataTagInfo oldTagInfo = null;
						HistoryTrendDataTagInfo newTagInfo = null;
						for ( int k = 0; k < tagCount; k++ ) {
							oldTagInfo = (HistoryTrendDataTagInfo)oldTagInfoList.get(k);
							newTagInfo = (HistoryTrendDataTagInfo)newTagInfoList.get(k);
							
							// Tag key, line size, line color and group name are compared directly,
							// while min and max are compared through their string forms.
							isChange = !oldTagInfo.getTag().equals(newTagInfo.getTag()) ||
										!StringUtils.equals(oldTagInfo.getTagMinValue() + "", newTagInfo.getTagMinValue() + "") ||
										!StringUtils.equals(oldTagInfo.getTagMaxValue() + "", newTagInfo.getTagMaxValue() + "") ||
										oldTagInfo.getTagLineSize() != newTagInfo.getTagLineSize() ||
										!colorEquals(oldTagInfo.getTagLineColor(), newTagInfo.getTagLineColor()) ||
										!StringUtils.equals(oldTagInfo.getGroupName(), newTagInfo.getGroupName());
										
							if ( isChange ) break;
						}
						
						if ( isChange ) break;
					}
					
						
				}
			}
		}
		
		return isChange;
	}

	/**
	 * component 활성화 여부를 설정 한다.
	 * 
	 * @param enabled 활성화 여부.
	 */
	public void setEnabledComponent(boolean enabled) {

		// Turns every button, radio and checkbox on or off together.
		addGroupButton.setEnabled(enabled);
		editGroupButton.setEnabled(enabled);
		removeGroupButton.setEnabled(enabled);
		addTagButton.setEnabled(enabled);
		editTagButton.setEnabled(enabled);
		removeTagButton.setEnabled(enabled);
		upButton.setEnabled(enabled);
		downButton.setEnabled(enabled);
		useGroupRadioButton.setEnabled(enabled);
		showGroupListRadioButton.setEnabled(enabled);
		useSingleAxisCheckBox.setEnabled(enabled);
		useVariableCheckBox.setEnabled(enabled);
		defaultColorButton.setEnabled(enabled);
		
		// The combo box is enabled only when the panel is enabled and the basic-group radio is
		// selected.
		if ( enabled ) {
			if ( useGroupRadioButton.isSelected() )
				groupComboBox.setEnabled(true);
			else groupComboBox.setEnabled(false);
		} else groupComboBox.setEnabled(false);
		
	}

	/**
	 * @return Returns the udateUIChanged.
	 */
	public boolean isUdateUIChanged() {
		// Reports the flag last set by getObject or setUdateUIChanged.
		return udateUIChanged;
	}

	/**
	 * @param udateUIChanged The udateUIChanged to set.
	 */
	public void setUdateUIChanged(boolean udateUIChanged) {
		this.udateUIChanged = udateUIChanged;
	}
	
	/**
	 * Tag dialog에 추가 가능한 tag key list를 설정한다.
	 * @param tagKeyList
	 */
	public void setTrendModelList(List<String> tagKeyList) {
		// The stored list is passed to the tag dialog on every tag add or edit.
		this.tagKeyList = tagKeyList;
	}
	
	/**
	 * True when at least one group has a tag. False when the model has no list, no groups, or only
	 * groups whose tag lists are null or empty.
	 */
	public boolean isExistGroupList(){
		LinkedList currentGroupInfoList = treeTableModel.getGroupList();
		if( currentGroupInfoList == null )
			return false;
		
		for (Iterator iterator = currentGroupInfoList.iterator(); iterator.hasNext();) {
			HistoryTrendGroupInfo element = (HistoryTrendGroupInfo) iterator.next();
			if(element.getTagList() != null && element.getTagList().size() > 0)
				return true;
		}
		return false;
	}

	/**
	 * 기본 색이 바뀌엇는지 check한다.
	 *
	 * @return true 변경 됨. / false 변경 않됨.
	 */
	private boolean changeDefaultColor(Color[] colorValues) {

		// A null array on one side only counts as a change. The dialog's OK writes its colors into
		// the panel's copy, which is compared with the bean's colors.
		Color[] panelColorValues = currentDataInfo.getColor();
		if ( null != colorValues ) {
			if ( null == panelColorValues ) {
				return true;
			} else {
				// Walks the panel's colors by index and returns true at the first pair that
				// differs, using the null-safe colorEquals.
				for ( int i = 0; i < panelColorValues.length; i++ ) {
					if ( !colorEquals(colorValues[i], panelColorValues[i]) ) {
						return true;
					}
				}
			}
		} else if ( null != panelColorValues ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Color equals
	 * 
	 * @param source.
	 * @param aother.
	 * @return true 같음 / false 다름.
	 */
	private boolean colorEquals(Color source, Color aother) {
		
		// Two nulls are equal and one null is not; otherwise Color.equals decides.
		if ( source == null ) {
			if ( aother == null )
				return true;
			else return false;
		} else if ( aother == null ) {
			return false;
		}
		
		return source.equals(aother);
	}

	/**
	 * Bean객체 syntax check.
	 *  
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception{
		// Without data from setObject there is nothing to check. Otherwise a null color array or
		// any null entry throws, with a message saying a tag color is unset and pointing to the
		// default color setting.
		if(currentDataInfo != null ){
			Color[] colorValues = currentDataInfo.getColor();
			if(colorValues == null)
				throw new BeanValueIncorrectExeception("지정되지 않은 태그색상이 있습니다.(기본색상 체크)");
			
			for (int i = 0; i < colorValues.length; i++) {
				if(colorValues[i] == null)
					throw new BeanValueIncorrectExeception("지정되지 않은 태그색상이 있습니다.(기본색상 체크)");
			}
		}
	}
}
