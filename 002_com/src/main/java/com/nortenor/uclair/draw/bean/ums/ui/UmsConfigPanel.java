/*
 * Lets a user pick, for each alarm tag in a database, which users get notified by SMS and which by
 * email. The search fields become a WHERE clause, and DBLoader fills the config table from it.
 * Selecting a row stores the tag id and alarm type, then loads that row's assigned users and
 * splits them into two tab panels held in a card layout. The add and remove buttons edit whichever
 * tab is showing, and removals are kept in removeList until saved. Save sends both tab lists and
 * the removals through one static connection, which readExternal opens from the persisted dbInfo.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.common.BeansIconFactory;
import com.nortenor.uclair.draw.bean.ums.DBLoader;
import com.nortenor.uclair.draw.bean.ums.UmsDBInfo;
import com.nortenor.uclair.draw.bean.ums.UmsUser;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.script.functions.ISqlFunction;
import com.nortenor.uclair.script.functions.object.ISqlObject;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * Receives the action events of its own buttons and tells them apart by the command string each
 * button's getter sets; dbInfo is its only persisted state.
 */
public class UmsConfigPanel extends JPanel 
	implements HMIDOMStorableBean, ActionListener {

	private static final long serialVersionUID = 1L;
	
	private JPanel searchPanel = null;
	private JLabel alarmGroupLabel = null;
	private JScrollPane tableScrollPane = null;
	private JTable configTable = null;
	private JComboBox alarmGroupComboBox = null;
	private JLabel levelLabel = null;
	private JComboBox levelComboBox = null;
	private JLabel tagNameLabel = null;
	private JTextField tagIdTextField = null;
	private UmsImageButton searchButton = null;
	private Font labelFont = null;
	private Color labelColor;
	private ImageIcon dotImage;
	private UmsImageButton saveButton = null;
	private UmsConfigTableModel configTableModel;
	private Color headerColor;
	private Color borderColor;
	private Color selectionColor;
	private UmsUserSelectPanel userPanel;
	private JPanel buttonPanel = null;
	private UmsImageButton smsTabButton = null;
	private UmsImageButton emailTabButton = null;
	private UmsImageButton addUserButton = null;
	private UmsImageButton removeUserButton = null;
	private JPanel cardLayoutPanel = null;
	private UmsUserTabPanel smsUserTabPanel;
	private UmsUserTabPanel emailUserTabPanel;
	/**
	 * Selects the tab that add, remove and showDialog work on: 1 is the SMS panel and 2 the email
	 * panel, matching the card shown by actionPerformed.
	 */
	private int userTableType;
	/**
	 * Null until a config row is selected, and cleared again by each search; showDialog and
	 * setUserTableData do nothing while it is null.
	 */
	private String currentTagId;
	/**
	 * Alarm type of the selected row, with -1 meaning none; setUserTableData runs only when it is
	 * greater than zero.
	 */
	private Integer currentAlarmType;
	private Color separatorColor;
	/**
	 * Users taken off a tab since the last row selection or successful save. It is created lazily
	 * by performedRemoveButton and set back to null when a row is selected or a save succeeds.
	 */
	private List<UmsUser> removeList;
	
	/**
	 * Element name that wraps dbInfo in the DOM form written by write and read by read.
	 */
	private static final String PROP_INFO = "info";
	/**
	 * Connection settings for the shared connection; starts as an empty object and is replaced by
	 * read, readExternal or setUmsDBInfo.
	 */
	private UmsDBInfo dbInfo = null;
	/**
	 * Static, so every panel instance shares one connection. initConnection sets it while none is
	 * held, and dispose on any instance disconnects and clears it for all of them.
	 */
	private static ISqlObject sqlObject;
	
	/**
	 * This is the default constructor
	 */
	public UmsConfigPanel() {
		super();
		// The fonts, colors and icon are set before initialize because the lazy getters it calls
		// read them when they build the components.
		dbInfo = new UmsDBInfo();
		labelFont = new Font(null, Font.BOLD, 12);
		labelColor = new Color(121,121,121);
		headerColor = new Color(84,180,192);
		borderColor = new Color(232,232,232);
		selectionColor = new Color(255,255,188);
		separatorColor = new Color(250,112,49);
		userTableType = 1;
		currentTagId = null;
		// The -1 sentinel keeps setUserTableData from loading anything before a row is chosen.
		currentAlarmType = -1;
		removeList = null;
		dotImage = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_dot_small.gif");
		// initialize must run first: initDatabaseInfo fills alarmGroupComboBox and the next line
		// uses smsTabButton, and both are built during layout.
		initialize();
		initDatabaseInfo();
		// Marks the SMS tab as selected to match userTableType 1 and the card that CardLayout
		// shows first.
		smsTabButton.setSelected(true);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		// Lays the panel out as one column of six rows: search bar (0), config table (1), tab
		// buttons (2), separator (3), tab card panel (4) and a right-aligned save button (5).
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.insets = new Insets(0, 10, 10, 10);
		gridBagConstraints5.gridy = 3;
		JSeparator separator = new JSeparator();
		separator.setForeground(separatorColor);
		separator.setBorder(BorderFactory.createMatteBorder(0, 0, 3, 0, separatorColor));
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		// Only the table and the card panel have weighty 1.0, so they share any extra vertical
		// space while the other rows keep their preferred height.
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.insets = new Insets(0, 10, 10, 10);
		gridBagConstraints4.gridy = 4;
		GridBagConstraints buttonCon = new GridBagConstraints();
		buttonCon.gridx = 0;
		buttonCon.fill = GridBagConstraints.BOTH;
		buttonCon.insets = new Insets(0, 10, 0, 10);
		buttonCon.gridy = 2;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.insets = new Insets(0, 0, 10, 10);
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.gridy = 5;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints2.weightx = 1.0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		gridBagConstraints1.gridy = 0;
		this.setSize(1024, 768);
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		this.add(getSearchPanel(), gridBagConstraints1);
		this.add(getTableScrollPane(), gridBagConstraints2);
		this.add(getSaveButton(), gridBagConstraints3);
		this.add(getButtonPanel(), buttonCon);
		this.add(getCardLayoutPanel(), gridBagConstraints4);
		this.add(separator, gridBagConstraints5);
	}

	/**
	 * This method initializes searchPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSearchPanel() {
		// Three label and input pairs fill columns 0 to 5 of one row; the search button in column
		// 6 has weightx 1.0 and EAST anchor, which pushes it to the right edge.
		if (searchPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 6;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 15);
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 0.0;
			gridBagConstraints8.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints8.gridx = 5;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.insets = new Insets(15, 20, 15, 0);
			gridBagConstraints7.gridy = 0;
			tagNameLabel = new JLabel();
			tagNameLabel.setText(" 태그 ID");
			tagNameLabel.setForeground(labelColor);
			tagNameLabel.setFont(labelFont);
			tagNameLabel.setIcon(dotImage);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints6.gridx = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(15, 20, 15, 0);
			gridBagConstraints5.gridy = 0;
			levelLabel = new JLabel();
			levelLabel.setText(" 경보 등급");
			levelLabel.setForeground(labelColor);
			levelLabel.setFont(labelFont);
			levelLabel.setIcon(dotImage);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 0.0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints2.gridx = 1;
			// The first label keeps the default grid position and only gets padding and anchor
			// set.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(15, 20, 15, 0);
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			alarmGroupLabel = new JLabel();
			alarmGroupLabel.setText(" 경보 그룹");
			alarmGroupLabel.setForeground(labelColor);
			alarmGroupLabel.setIcon(dotImage);
			alarmGroupLabel.setFont(labelFont);
			searchPanel = new JPanel();
			searchPanel.setBackground(Color.WHITE);
			searchPanel.setLayout(new GridBagLayout());
			searchPanel.setBorder(BorderFactory.createLineBorder(new Color(246, 246, 246), 6));
			searchPanel.add(alarmGroupLabel, gridBagConstraints);
			searchPanel.add(getAlarmGroupComboBox(), gridBagConstraints2);
			searchPanel.add(levelLabel, gridBagConstraints5);
			searchPanel.add(getLevelComboBox(), gridBagConstraints6);
			searchPanel.add(tagNameLabel, gridBagConstraints7);
			searchPanel.add(getTagIdTextField(), gridBagConstraints8);
			searchPanel.add(getSearchButton(), gridBagConstraints9);
		}
		return searchPanel;
	}

	/**
	 * This method initializes tableScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			// The small preferred size keeps the scroll pane from asking for the whole table's
			// height, so GridBagLayout sizes it by its weights.
			tableScrollPane.setPreferredSize(new Dimension(30, 30));
			tableScrollPane.setBorder(BorderFactory.createMatteBorder(0, 0, 3, 0, borderColor));
			tableScrollPane.setBackground(headerColor);
			tableScrollPane.getViewport().setBackground(Color.WHITE);
			tableScrollPane.setViewportView(getUmsTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes configTable
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getUmsTable() {
		if (configTable == null) {
			configTableModel = new UmsConfigTableModel();
			configTable = new JTable(configTableModel);
			// With the auto row sorter, view row indices can differ from model indices, which is
			// why the selection listener converts the index before reading the model.
			configTable.setAutoCreateRowSorter(true);
			configTable.setSelectionBackground(selectionColor);
			configTable.setGridColor(borderColor);
			configTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			configTable.setRowHeight(22);
			configTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
			JTableHeader header = configTable.getTableHeader();
			header.setPreferredSize(new Dimension(1, 29));
			header.setForeground(Color.WHITE);
			configTable.setDefaultRenderer(Object.class, new UmsTableCellRenderer());
			configTable.getTableHeader().setDefaultRenderer(new UmsTableCellHeaderRenderer(headerColor));
			// The width settings reach column index 6, so the model needs at least seven columns
			// when the table is built.
			configTable.getColumnModel().getColumn(0).setPreferredWidth(240);
			configTable.getColumnModel().getColumn(1).setPreferredWidth(310);
			configTable.getColumnModel().getColumn(5).setPreferredWidth(100);
			configTable.getColumnModel().getColumn(6).setPreferredWidth(100);
			configTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					
					// Skips the events sent while a selection is still changing, so the database
					// is queried once for each completed selection.
					if (!e.getValueIsAdjusting()) {
						
						int selectedIdx = configTable.getSelectedRow();
						
						if (selectedIdx >= 0) {

							// 선택된 태그의 ID를 얻는다.
							selectedIdx = configTable.convertRowIndexToModel(selectedIdx);
							currentTagId = (String) configTableModel.getValueAt(selectedIdx, 0);
							// Column 0 of the model holds the tag id, and column 4 is read with
							// getRealValue and cast to Integer to get the alarm type.
							currentAlarmType = (Integer) configTableModel.getRealValue(selectedIdx, 4);
							// Pending removals belong to the previous row; clearing them keeps a
							// later save from applying them to the new tag.
							removeList = null;
							setUserTableData();
						}
					}
				}
				
			});
		}
		return configTable;
	}

	/**
	 * This method initializes alarmGroupComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getAlarmGroupComboBox() {
		if (alarmGroupComboBox == null) {
			alarmGroupComboBox = new JComboBox<>();
			alarmGroupComboBox.setPreferredSize(new Dimension(120, 18));
			alarmGroupComboBox.setBackground(Color.WHITE);
			// Index 0 is a placeholder meaning no group filter; performedSearchButton tests for an
			// index above 0, and initDatabaseInfo keeps this item while it replaces the rest.
			alarmGroupComboBox.addItem("전체");
		}
		return alarmGroupComboBox;
	}

	/**
	 * This method initializes levelComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getLevelComboBox() {
		if (levelComboBox == null) {
			levelComboBox = new JComboBox<>();
			levelComboBox.setPreferredSize(new Dimension(80, 18));
			levelComboBox.setBackground(Color.WHITE);
			levelComboBox.addItem("전체");
			// Items 1 to 10 end up at indexes 1 to 10, so performedSearchButton uses the selected
			// index itself as the level, and picking the third level item gives ALARM_LEVEL = '3'.
			for (int i = 1; i <= 10; i++) {
				levelComboBox.addItem(i+"등급");
			}
		}
		return levelComboBox;
	}

	/**
	 * This method initializes tagIdTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTagIdTextField() {
		if (tagIdTextField == null) {
			tagIdTextField = new JTextField();
			tagIdTextField.setPreferredSize(new Dimension(180, 18));
		}
		return tagIdTextField;
	}

	/**
	 * This method initializes searchButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_search_btn_bg.gif");
			searchButton.setPosition(22, 14);
			searchButton.setText("검색");
			searchButton.setForeground(Color.WHITE);
			// The command string is how actionPerformed tells this button apart from the others
			// sharing the same listener.
			searchButton.setActionCommand("search");
			searchButton.addActionListener(this);
		}
		return searchButton;
	}

	/**
	 * This method initializes saveButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_define_btn_bg.png");
			saveButton.setText("저장");
			saveButton.setPosition(25, 16);
			saveButton.setFont(labelFont);
			saveButton.setForeground(labelColor);
			saveButton.setActionCommand("save");
			saveButton.addActionListener(this);
		}
		return saveButton;
	}
	
	/**
	 * Opens the user picker and appends the chosen users to the current tab's table. It needs a
	 * selected tag and a non-empty config table; one picker is reused and cleared between calls.
	 */
	public void showDialog() {

		if (null == currentTagId || configTableModel.getRowCount() <= 0) {
			return;
		}
		
		if (null == userPanel) {
			userPanel = new UmsUserSelectPanel();
		} else {
			userPanel.clear();
		}

		List<UmsUser> list = null;
		
		// type에 따라 유저리스트를 보여주는 테이블을 갱신한다.
		if (null != (list = userPanel.showDialog(this, userTableType))) {
			
			// A null result from the picker skips this block, so both tabs stay unchanged; a
			// userTableType other than 1 or 2 adds nothing.
			switch (userTableType) {
		
			case 1:
				for (UmsUser user : list) {
					smsUserTabPanel.addUmsUser(user);
				}
				smsUserTabPanel.tableDataReload();
				break;
				
			case 2:
				for (UmsUser user : list) {
					emailUserTabPanel.addUmsUser(user);
				}
				emailUserTabPanel.tableDataReload();
				break;
			}
		}
	}

	/**
	 * Sends each button's action command to its handler; the strings must match those set in the
	 * button getters.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		
		String command = event.getActionCommand();

		if ("search".equals(command)) {
			
			// 선택값 초기화
			currentAlarmType = -1;
			// A new search makes the old row selection invalid, so the tag and alarm type are
			// reset and both tabs are emptied before the query runs.
			currentTagId = null;
			smsUserTabPanel.setSelectedUserList(null);
			emailUserTabPanel.setSelectedUserList(null);
			
			performedSearchButton();
			
		} else if ("save".equals(command)) {

			performedSaveButton();
			
		} else if ("sms".equals(command)) {
			
			((CardLayout) cardLayoutPanel.getLayout()).show(cardLayoutPanel, "sms");
			// The card names shown here must match those registered in getCardLayoutPanel, and
			// userTableType moves with the visible card.
			userTableType = 1;
			smsTabButton.setSelected(true);
			emailTabButton.setSelected(false);
			
		} else if ("email".equals(command)) {

			((CardLayout) cardLayoutPanel.getLayout()).show(cardLayoutPanel, "email");
			userTableType = 2;
			smsTabButton.setSelected(false);
			emailTabButton.setSelected(true);
			
		} else if ("add.user".equals(command)) {
			
			// Users are added only on screen here; nothing reaches the database until save.
			showDialog();
			
		} else if ("remove.user".equals(command)) {
			
			performedRemoveButton();
			
		}
	}

	/**
	 * 제거버튼이 눌려졌을때.
	 */
	private void performedRemoveButton() {
		
		// Created on first use and kept across several removes, so removals pile up until a save
		// succeeds or another row is selected.
		if (null == removeList) {
			removeList = new ArrayList<>();
		}
		
		List<UmsUser> list = null;
		
		// Works on the list that the visible tab panel returns, so the removal below changes that
		// panel's data before it is reloaded.
		switch (userTableType) {
		
		case 1:
			list = smsUserTabPanel.getSelectedUserList();
			break;

		case 2:
			list = emailUserTabPanel.getSelectedUserList();
			break;
		}
		
		// 선택된 정보를 가져와 삭제한다.
		int i = 0;
		// Users with isUse set are marked unused, moved to removeList and taken out in place; the
		// index moves on only when nothing was removed, because a removal shifts the next element
		// into i. For [A*, B, C*] (star = in use): A goes, giving [B, C*]; B stays and i becomes
		// 1; C goes, leaving [B].
		UmsUser user = null;
		while (list.size() > i) {
			user = list.get(i);
			if (user.isUse()) {
				user.setUsed(false);
				removeList.add(user);
				list.remove(i);				
				continue;
			}
			i++;
		}
		
		// 테이블 내용을 갱신한다.
		switch (userTableType) {
		
		case 1:
			smsUserTabPanel.tableDataReload();
			break;

		case 2:
			emailUserTabPanel.tableDataReload();
			break;
		}
	}

	/**
	 * 검색버튼이 눌려졌을때.
	 */
	private void performedSearchButton() {
		// Stays null when no filter is set, and DBLoader.loadUmsConfig then gets a null condition.
		String statement = null;
		boolean hasWhere = false;
		// Index 0 in each combo box is the placeholder, so only a real choice adds a condition.
		boolean hasAlarmGroup = (alarmGroupComboBox.getSelectedIndex() > 0);
		boolean hasLevel = (levelComboBox.getSelectedIndex() > 0);
		String tagId = tagIdTextField.getText();
		// Whitespace-only text counts as no filter, but a non-blank value goes into the LIKE
		// pattern untrimmed.
		boolean hasTagId = (null == tagId) ? false : (tagId.trim().length() > 0);

		// 조건 값의 작은따옴표는 SQL 리터럴 안에서 이스케이프한다.
		if (hasAlarmGroup) {
			statement = " WHERE " + String.format("tag.ALARM_GROUP_ID = '%1s'",
					String.valueOf(alarmGroupComboBox.getSelectedItem()).replace("'", "''"));
			hasWhere = true;
		}
		
		// hasWhere decides whether each later condition starts the clause with WHERE or adds to it
		// with AND. With group G1, level index 2 and text AB, the result is " WHERE
		// tag.ALARM_GROUP_ID = 'G1' AND tag.ALARM_LEVEL = '2' AND tag.TAG_ID LIKE '%AB%'".
		if (hasLevel) {
			if (hasWhere) {
				statement += " AND " 
					+ String.format("tag.ALARM_LEVEL = '%1d'", levelComboBox.getSelectedIndex());
			} else {
				statement = " WHERE "
					+ String.format("tag.ALARM_LEVEL = '%1d'", levelComboBox.getSelectedIndex());
				hasWhere = true;
			}
		}
		
		if (hasTagId) {
			if (hasWhere) {
				statement += " AND "
					+ String.format("tag.TAG_ID LIKE '%1s'", "%" + tagId.replace("'", "''") + "%");
			} else {
				statement = " WHERE "
					+ String.format("tag.TAG_ID LIKE '%1s'", "%" + tagId.replace("'", "''") + "%");
				hasWhere = true;
			}
		}
		
		try {
			// On any failure the message dialog is shown and the table keeps its previous rows,
			// because setConfigList is never reached.
			List list = DBLoader.loadUmsConfig(getConnection(), statement);
			configTableModel.setConfigList(list);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "검색에 실패하였습니다.");
			e.printStackTrace();
		}
	}

	/**
	 * 저장 버튼이 눌려졌을때.
	 */
	private void performedSaveButton() {
		
		// A copy is made so adding the email users does not grow the list owned by the SMS tab
		// panel.
		List<UmsUser> selectedList = new ArrayList<>(smsUserTabPanel.getSelectedUserList());
		selectedList.addAll(emailUserTabPanel.getSelectedUserList());
		
		// Saving is refused only when both tabs are empty and nothing is waiting to be removed; a
		// save with removals alone still goes through.
		if (selectedList.size() <= 0 && (null == removeList || removeList.size() <= 0)) {
			JOptionPane.showMessageDialog(this, 
					"저장될 정보가 없습니다.\n전송 대상자를 등록 또는 제거 해주세요.");
			return;
		}

		try {
			// The selected row's tag id and alarm type key the save; removeList is cleared only on
			// success, so a failed save keeps the removals for the next try.
			if (DBLoader.saveUmsUserList(getConnection(), selectedList, removeList, currentTagId, currentAlarmType)) {
				removeList = null;
				JOptionPane.showMessageDialog(this, "저장에 성공하였습니다.");
			} else {
				JOptionPane.showMessageDialog(this, "저장에 실패하였습니다.");
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "저장에 실패하였습니다.");
			e.printStackTrace();
		}
	}

	/**
	 * UMS에서 사용하기 위해 저장된 데이터베이스 정보로 데이터베이스에서 정보를 불러와 매칭시킨다.
	 */
	private void initDatabaseInfo() {
		// Does nothing when no connection is open yet, which is the case when the constructor
		// calls this before readExternal has connected.
		try {
			ISqlObject sql = getConnection();
			if (null != sql) {
				List<String> list = DBLoader.loadAlarmGroup(sql);
				// A null group list leaves the combo box as it was.
				if (null != list) {
					// Everything after the placeholder is dropped first, so calling this again
					// from readExternal replaces the groups instead of adding them twice.
					while (alarmGroupComboBox.getItemCount() > 1) {
						alarmGroupComboBox.removeItemAt(1);
					}
					for (String string : list) {
						alarmGroupComboBox.addItem(string);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 데이터베이스로부터 알람유저 정보를 읽어와 테이블 버퍼를 갱신한다.
	 */
	public void setUserTableData() {
		
		// Needs both a selected tag and a positive alarm type; otherwise both tabs keep whatever
		// they hold.
		if (null != currentTagId && currentAlarmType > 0) {
			
			try {
				
				List<UmsUser> list = DBLoader.loadSelectedUserList(getConnection(), currentTagId, currentAlarmType);

				List<UmsUser> smsList = new ArrayList<>();
				List<UmsUser> emailList = new ArrayList<>();
				
				// Users are split by transfer type, 1 to SMS and 2 to email; users with any other
				// type are left out of both tabs.
				for (UmsUser user : list) {
					switch (user.getTransferType()) {
					case 1:
						smsList.add(user);
						break;
	
					case 2:
						emailList.add(user);
						break;
					}
				}
				smsUserTabPanel.setSelectedUserList(smsList);
				emailUserTabPanel.setSelectedUserList(emailList);
				
			} catch (Exception e) {
				// Both tabs are reset to empty lists so the previous row's users are not left
				// showing, and cannot be saved, under the new tag.
				smsUserTabPanel.setSelectedUserList(new ArrayList<>());
				emailUserTabPanel.setSelectedUserList(new ArrayList<>());
				JOptionPane.showMessageDialog(this, "검색에 실패하였습니다.");
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		// The two tab buttons sit in columns 0 and 1, anchored bottom-left; the add button's
		// weightx 1.0 with EAST anchor pushes add and remove to the right end.
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.weightx = 0.0;
			gridBagConstraints16.anchor = GridBagConstraints.EAST;
			gridBagConstraints16.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints16.gridy = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints15.gridy = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints13.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints13.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.insets = new Insets(0, 5, 0, 0);
			buttonPanel = new JPanel();
			buttonPanel.setBackground(Color.WHITE);
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(getSmsTabButton(), gridBagConstraints10);
			buttonPanel.add(getEmailTabButton(), gridBagConstraints13);
			buttonPanel.add(getAddUserButton(), gridBagConstraints15);
			buttonPanel.add(getRemoveUserButton(), gridBagConstraints16);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes smsTabButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSmsTabButton() {
		if (smsTabButton == null) {
			smsTabButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_tab_header.png");
			smsTabButton.setSelectedImage("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_tab_header_on.png");
			smsTabButton.setSelectedTextColor(Color.WHITE);
			smsTabButton.setText("SMS 전송");
			smsTabButton.setPosition(25, 16);
			smsTabButton.setFont(labelFont);
			smsTabButton.setForeground(labelColor);
			smsTabButton.addActionListener(this);
			smsTabButton.setActionCommand("sms");
		}
		return smsTabButton;
	}

	/**
	 * This method initializes emailTabButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getEmailTabButton() {
		if (emailTabButton == null) {
			emailTabButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_tab_header.png");
			emailTabButton.setSelectedImage("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_tab_header_on.png");
			emailTabButton.setSelectedTextColor(Color.WHITE);
			emailTabButton.setText("Email 전송");
			emailTabButton.setPosition(22, 16);
			emailTabButton.setFont(labelFont);
			emailTabButton.setForeground(labelColor);
			emailTabButton.addActionListener(this);
			emailTabButton.setActionCommand("email");
		}
		return emailTabButton;
	}

	/**
	 * This method initializes addUserButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddUserButton() {
		if (addUserButton == null) {
			addUserButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_define_btn_bg.png");
			addUserButton.setText("등록");
			addUserButton.setPosition(25, 16);
			addUserButton.setFont(labelFont);
			addUserButton.setForeground(labelColor);
			addUserButton.addActionListener(this);
			addUserButton.setActionCommand("add.user");
		}
		return addUserButton;
	}

	/**
	 * This method initializes removeUserButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getRemoveUserButton() {
		if (removeUserButton == null) {
			removeUserButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_define_btn_bg.png");
			removeUserButton.setText("제거");
			removeUserButton.setPosition(25, 16);
			removeUserButton.setFont(labelFont);
			removeUserButton.setForeground(labelColor);
			removeUserButton.addActionListener(this);
			removeUserButton.setActionCommand("remove.user");
		}
		return removeUserButton;
	}

	/**
	 * This method initializes cardLayoutPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardLayoutPanel() {
		// Both tab panels are created here, so they exist once initialize has run; the first card
		// added, "sms", is the one shown at first.
		if (cardLayoutPanel == null) {
			cardLayoutPanel = new JPanel();
			cardLayoutPanel.setLayout(new CardLayout());
			smsUserTabPanel = new UmsUserTabPanel();
			smsUserTabPanel.setTitleText("SMS 전송 대상 지정");
			emailUserTabPanel = new UmsUserTabPanel();
			emailUserTabPanel.setTitleText("Email 전송 대상 지정");
			cardLayoutPanel.add(smsUserTabPanel, "sms");
			cardLayoutPanel.add(emailUserTabPanel, "email");
		}
		return cardLayoutPanel;
	}
	
	/* (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.HMIDOMStorableBean#dispose()
	 */
	@Override
	public void dispose() {
		// Puts the panel back in its constructor state for the tab and selection, but sets dbInfo
		// to null instead of a new empty object.
		userTableType = 1;
		currentTagId = null;
		currentAlarmType = -1;
		removeList = null;
		smsTabButton.setSelected(true);
		dbInfo = null;
		if (null != sqlObject) {
			((ISqlFunction) FunctionManager.getInstance().getBindingFunction("Sql")).disconnect(sqlObject);
			sqlObject = null;
		}
	}

	/**
	 * No-op; this panel does not use a script engine manager.
	 */
	@Override
	public void setScriptEngineManager(EngineManager mng) {}

	/**
	 * No-op; this panel does not use system resources.
	 */
	@Override
	public void setSystemResourceManager(SystemResourceManager mng) {}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		// Format 1 is a long version, a boolean presence flag, then the UmsDBInfo object when the
		// flag is true; with any other version dbInfo is left as it was.
		long version = input.readLong();
        if (version == 1L) { 
			boolean isNotNull = input.readBoolean();
			if (isNotNull) {
				dbInfo = (UmsDBInfo) input.readObject();
			}
        }
        
        // At design time no database connection is attempted.
        if (!Beans.isDesignTime()) {
        	try {
				// initConnection opens a connection only when none is held, so a second panel read
				// later reuses the first one's connection; the group list is then reloaded from
				// it.
				initConnection(dbInfo);
				initDatabaseInfo();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "데이터베이스에 접속할 수 없습니다.");
				e.printStackTrace();
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		// Writes the same layout readExternal expects; the flag lets a null dbInfo be written and
		// read back as absent.
		output.writeLong(1);
		boolean isNotNull = (null != dbInfo);
		output.writeBoolean(isNotNull);
		if (isNotNull) {
			output.writeObject(dbInfo);
		}
	}

	/* (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.HMIDOMStorableBean#read(org.jhotdraw.xml.DOMInput)
	 */
	@Override
	public void read(DOMInput input) throws IOException {
		// Restores only dbInfo; unlike readExternal it opens no connection and does not reload the
		// group list.
		input.openElement(PROP_INFO);
		dbInfo = (UmsDBInfo) input.readObject();
		input.closeElement();
	}

	/* (non-Javadoc)
	 * @see com.nortenor.uclair.draw.bean.HMIDOMStorableBean#write(org.jhotdraw.xml.DOMOutput)
	 */
	@Override
	public void write(DOMOutput output) throws IOException {
		// Writes dbInfo inside the element named by PROP_INFO, the element read expects.
		output.openElement(PROP_INFO);
		output.writeObject(dbInfo);
		output.closeElement();
	}
	
	/**
	 * Opens the shared connection only while none is held. Later calls return the existing object
	 * and ignore the info passed in. With no connection and a null info, it returns null.
	 */
	public static ISqlObject initConnection(UmsDBInfo info) throws Exception {
		if (null == sqlObject && null != info) {
			// Loads the Oracle JDBC driver class before connecting. The format gives, for host h,
			// port 1521 and service svc, the URL jdbc:oracle:thin:@//h:1521/svc.
			Class.forName("oracle.jdbc.driver.OracleDriver");
			String connectStr = String.format("jdbc:oracle:thin:@//%1s:%2d/%3s", info.getIpAddress(), info.getPortNumber(), info.getSid());
			String user = info.getUserId();
			String password = info.getPassword();
			ISqlFunction function = (ISqlFunction) FunctionManager.getInstance().getBindingFunction("Sql");
			// With useSystemDB the connection is opened by database name through the script
			// layer's Sql binding, and the URL and credentials built above go unused.
			if (info.useSystemDB()) {
				System.out.println(info.getDatabaseName());
				sqlObject = function.connect(info.getDatabaseName());
			} else {
				sqlObject = function.connect(connectStr, user, password, "oracle.jdbc.driver.OracleDriver");
			}
			// If connect returns false, the shared object is cleared so a later call can try
			// again.
			if (!sqlObject.connect()) {
				JOptionPane.showMessageDialog(null, "데이터 베이스에 접속 할 수 없습니다.");
				sqlObject = null;
				return null;
			}
		}
		return sqlObject;
	}
	
	/**
	 * Returns the shared connection without opening one; it is null until initConnection succeeds
	 * and after dispose.
	 */
	public static ISqlObject getConnection() {
		if (null == sqlObject) {
			
		}
		return sqlObject;
	}
	
	public UmsDBInfo getUmsDBInfo() {
		return dbInfo;
	}

	/**
	 * Only replaces the stored settings; the shared connection is not reopened until
	 * initConnection runs with no connection held.
	 */
	public void setUmsDBInfo(UmsDBInfo dbInfo) {
		this.dbInfo = dbInfo;
	}
}
