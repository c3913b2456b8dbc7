/*
 * Builds a Swing panel, shown in a modal dialog, for choosing message recipients: search filters
 * pull users from the database into an upper table, checked rows are copied into a lower selection
 * table, and saving hands that selection back. The constructor first lays out the components
 * through lazy getters and then fills the plant-type and work-state combos from DBLoader, which
 * reads the combo fields directly. Every button and the plant-type combo report to the single
 * actionPerformed, which dispatches on action command strings. Callers can call clear and
 * setUserList to preload the lower table, then showDialog, which blocks until save or cancel
 * disposes the dialog and returns selectUserList. The panel and its dialog are reused across
 * calls, so their state carries over unless clear is called.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import com.nortenor.uclair.draw.bean.common.BeansIconFactory;
import com.nortenor.uclair.draw.bean.ums.DBLoader;
import com.nortenor.uclair.draw.bean.ums.UmsPlant;
import com.nortenor.uclair.draw.bean.ums.UmsUser;
import com.nortenor.uclair.script.functions.object.ISqlObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Acts as the ActionListener for the search, select, remove, save and cancel buttons and the
 * plant-type combo; each registers itself with a distinct action command.
 */
public class UmsUserSelectPanel extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	
	private JPanel searchPanel = null;
	private JLabel plantTypeLabel = null;
	private JComboBox plantTypeComboBox = null;
	private JLabel plantNameLabel = null;
	private JComboBox plantNameComboBox = null;
	private JLabel stateLabel = null;
	private JComboBox stateComboBox = null;
	private JLabel nameLabel = null;
	private JTextField nameTextField = null;
	private JLabel partLabel = null;
	private JTextField partTextField = null;
	private UmsImageButton searchButton = null;
	private Font labelFont = null;
	private Color labelColor = null;
	private ImageIcon dotImage;
	
	private JScrollPane userListScrollPane = null;
	private JTable userListTable = null;
	/**
	 * Model of the upper table holding the latest search results; rows checked here are copied to
	 * the lower table by the select button.
	 */
	private UmsUserTableModel userTableModel = null;
	
	private JScrollPane selectListScrollPane = null;
	private JTable selectListTable = null;
	/**
	 * Model of the lower table holding the chosen recipients; its list becomes the dialog result
	 * on save.
	 */
	private UmsUserTableModel selectListTableModel = null;
	
	private UmsImageButton saveButton = null;
	private UmsImageButton cancelButton = null;
	private UmsImageButton selectButton = null;
	private UmsImageButton removeButton = null;
	
	private JLabel targetLabel = null;
	private ImageIcon dotImage2;

	private Color headerColor = null;
	private Color lowHeaderColor = null;
	private Color borderColor = null;
	private Color selectionColor = null;

	/**
	 * Created on the first showDialog call and reused afterwards, with this panel as its content
	 * pane.
	 */
	private JDialog dialog = null;
	
	/**
	 * Maps a plant type code (key) to its display name (value); the values fill the plant-type
	 * combo, and the keys are compared with UmsPlant.getPlantTypeCode.
	 */
	private Map<String, String> plantTypeMap;
	/**
	 * Every plant loaded at start-up, filtered by type each time the plant-type combo changes;
	 * null if loading failed.
	 */
	private List<UmsPlant> plantList;
	
	/**
	 * Result returned by showDialog and getSelectUsers: the lower table's list after save, or
	 * currentUserList after cancel.
	 */
	private List<UmsUser> selectUserList = null;
	
	/**
	 * List last passed to setUserList, returned unchanged when the user cancels.
	 */
	private List<UmsUser> currentUserList = null;
	/**
	 * Set on each showDialog call; it chooses the dialog title and is stamped on every saved user.
	 */
	private int transferType = 0;
	
	public UmsUserSelectPanel(){
		super();
		this.labelFont = new Font(null, Font.BOLD, 12);
		this.labelColor = new Color(121, 121, 121);
		this.headerColor = new Color(84, 180, 192);
		this.lowHeaderColor = new Color(243, 249, 249);
		this.borderColor = new Color(232, 232, 232);
		this.selectionColor = new Color(255, 255, 188);
		this.dotImage = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_dot_small.gif");
		this.dotImage2 = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_dot_large.png");
		
		// Must follow initialize, because the combos it fills are only created when the layout
		// getters run; reversing the order would hit null fields.
		initialize();
		
		initDatabaseInfo();
		
	}
	/**
	 * Lays out a grid in columns 1 to 3: search panel in row 0, results table in row 1, label plus
	 * select/remove buttons in row 2, selection table in row 3, save/cancel in row 4. Rows 1 and 3
	 * carry weighty 1.0 and 0.6, so extra height is split 1 : 0.6, e.g. 160 spare pixels give 100
	 * to the results and 60 to the selection.
	 */
	private void initialize(){
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.weightx = 1.0D;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		gridBagConstraints12.insets = new Insets(0, 10, 0, 0);
		gridBagConstraints12.gridy = 2;
		targetLabel = new JLabel();
		targetLabel.setText(" 대상자");
		targetLabel.setForeground(this.labelColor);
		targetLabel.setFont(this.labelFont);
		targetLabel.setIcon(this.dotImage2);
		
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 3;
		gridBagConstraints11.insets = new Insets(0, 0, 0, 2);
		gridBagConstraints11.gridy = 2;
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 2;
		gridBagConstraints10.anchor = GridBagConstraints.EAST;
		gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints10.weightx = 0.0D;
		gridBagConstraints10.gridy = 2;
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 3;
		gridBagConstraints9.insets = new Insets(0, 0, 10, 10);
		gridBagConstraints9.gridy = 4;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 2;
		gridBagConstraints8.weightx = 0.0D;
		gridBagConstraints8.anchor = GridBagConstraints.EAST;
		gridBagConstraints8.insets = new Insets(0, 0, 10, 10);
		gridBagConstraints8.gridy = 4;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		gridBagConstraints7.weighty = 0.6D;
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints7.gridwidth = 3;
		gridBagConstraints7.weightx = 1.0D;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.weightx = 1.0D;
		gridBagConstraints6.weighty = 1.0D;
		gridBagConstraints6.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints6.gridwidth = 3;
		gridBagConstraints6.gridx = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.gridy = 0;
		// showDialog copies this 740 by 450 size to the dialog when it is first created.
		this.setSize(740, 450);
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		this.add(getSearchPanel(), gridBagConstraints1);
		this.add(getUserLsitScrollPane(), gridBagConstraints6);
		this.add(getSelectListScrollPane(), gridBagConstraints7);
		this.add(getSaveButton(), gridBagConstraints8);
		this.add(getCacelButton(), gridBagConstraints9);
		this.add(getSelectButton(), gridBagConstraints10);
		this.add(getRemoveButton(), gridBagConstraints11);
		this.add(this.targetLabel, gridBagConstraints12);
	}
	
	/**
	 * Builds the filter area in two rows: plant type, plant name and work state on row 0, name and
	 * affiliation fields on row 1. The search button sits at column 6 with weightx 1 and anchor
	 * EAST, so it takes the spare width and stays at the right edge.
	 */
	private JPanel getSearchPanel(){
		if(this.searchPanel == null){
			
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(10, 20, 0, 0);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 6;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.anchor = GridBagConstraints.EAST;
			gridBagConstraints16.insets = new Insets(10, 0, 10, 10);
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.weightx = 0.0D;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(10, 10, 10, 0);
			gridBagConstraints20.gridx = 3;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(10, 20, 10, 0);
			gridBagConstraints19.gridy = 1;
			partLabel = new JLabel();
			partLabel.setText(" 소속");
			partLabel.setForeground(this.labelColor);
			partLabel.setFont(this.labelFont);
			partLabel.setIcon(this.dotImage);
			
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.weightx = 0.0D;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(10, 10, 10, 0);
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(10, 20, 10, 0);
			gridBagConstraints17.gridy = 1;
			nameLabel = new JLabel();
			nameLabel.setText(" 이름");
			nameLabel.setForeground(this.labelColor);
			nameLabel.setFont(this.labelFont);
			nameLabel.setIcon(this.dotImage);
			
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 0.0D;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints15.gridx = 5;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 4;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(10, 20, 0, 0);
			gridBagConstraints14.gridy = 0;
			stateLabel = new JLabel();
			stateLabel.setText(" 근무 상태");
			stateLabel.setForeground(this.labelColor);
			stateLabel.setFont(this.labelFont);
			stateLabel.setIcon(this.dotImage);
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints3.gridx = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(10, 20, 0, 0);
			gridBagConstraints2.gridy = 0;
			this.plantNameLabel = new JLabel();
			this.plantNameLabel.setText(" 처리장 명");
			this.plantNameLabel.setForeground(this.labelColor);
			this.plantNameLabel.setFont(this.labelFont);
			this.plantNameLabel.setIcon(this.dotImage);
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints.gridx = 1;
			this.plantTypeLabel = new JLabel();
			this.plantTypeLabel.setText(" 처리장 구분");
			this.plantTypeLabel.setForeground(this.labelColor);
			this.plantTypeLabel.setFont(this.labelFont);
			this.plantTypeLabel.setIcon(this.dotImage);

			searchPanel = new JPanel();
			searchPanel.setBackground(Color.WHITE);
			searchPanel.setLayout(new GridBagLayout());
			searchPanel.setBorder(BorderFactory.createLineBorder(new Color(246, 246, 246), 6));
			searchPanel.add(this.plantTypeLabel, gridBagConstraints13);
			searchPanel.add(getPlantTypeComboBox(), gridBagConstraints);
			searchPanel.add(this.plantNameLabel, gridBagConstraints2);
			searchPanel.add(getPlantNameComboBox(), gridBagConstraints3);
			searchPanel.add(this.stateLabel, gridBagConstraints14);
			searchPanel.add(getStateComboBox(), gridBagConstraints15);
			searchPanel.add(this.nameLabel, gridBagConstraints17);
			searchPanel.add(getNameTextField(), gridBagConstraints18);
			searchPanel.add(partLabel, gridBagConstraints19);
			searchPanel.add(getPartTextField(), gridBagConstraints20);
			searchPanel.add(getSearchButton(), gridBagConstraints16);
		}
		return this.searchPanel;
	}
	
	private JComboBox getPlantTypeComboBox(){
		if(this.plantTypeComboBox == null){
			plantTypeComboBox = new JComboBox<String>();
			plantTypeComboBox.setPreferredSize(new Dimension(110, 18));
			// Index 0 is the no-filter entry: the search treats index 0 as no condition, and
			// initDatabaseInfo inserts the real types after it.
			plantTypeComboBox.addItem("전체");
			plantTypeComboBox.setActionCommand("plantType");
			plantTypeComboBox.addActionListener(this);
		}
		return plantTypeComboBox;
	}
	
	/**
	 * Has no listener of its own; performedPlantTypeComboBox rebuilds its items whenever the plant
	 * type changes.
	 */
	private JComboBox getPlantNameComboBox(){
		if(this.plantNameComboBox == null){
			this.plantNameComboBox = new JComboBox<String>();
			this.plantNameComboBox.setPreferredSize(new Dimension(110, 18));
			this.plantNameComboBox.addItem("전체");
		}
		return this.plantNameComboBox;
	}
	
	private JComboBox getStateComboBox(){
		if(this.stateComboBox == null){
			this.stateComboBox = new JComboBox<String>();
			this.stateComboBox.setPreferredSize(new Dimension(60, 18));
			this.stateComboBox.addItem("전체");
		}
		return this.stateComboBox;
	}
	
	private JTextField getNameTextField(){
		if(this.nameTextField == null){
			this.nameTextField = new JTextField();
			this.nameTextField.setPreferredSize(new Dimension(110, 18));
		}
		return this.nameTextField;
	}
	
	private JTextField getPartTextField(){
		if(this.partTextField == null){
			this.partTextField = new JTextField();
			this.partTextField.setPreferredSize(new Dimension(110, 18));
		}
		return this.partTextField;
	}
	
	private JButton getSearchButton(){
		if(this.searchButton == null){
			this.searchButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_search_btn_bg.gif");
			this.searchButton.setPosition(22, 14);
			this.searchButton.setText("검색");
			this.searchButton.setForeground(Color.WHITE);
			this.searchButton.setActionCommand("search");
			this.searchButton.addActionListener(this);
		}
		
		return this.searchButton;
	}
	
	private JScrollPane getUserLsitScrollPane(){
		if(this.userListScrollPane == null){
			userListScrollPane = new JScrollPane();
			userListScrollPane.setPreferredSize(new Dimension(30, 30));
			userListScrollPane.setBorder(BorderFactory.createMatteBorder(0, 0, 3, 0, this.borderColor));
			userListScrollPane.setBackground(this.headerColor);
			userListScrollPane.getViewport().setBackground(Color.WHITE);
			userListScrollPane.setViewportView(getUserListTable());
		}
		return userListScrollPane;
	}
	
	private JTable getUserListTable(){
		if(this.userListTable == null){
			
			userTableModel = new UmsUserTableModel();
			this.userListTable = new JTable(this.userTableModel);
			this.userListTable.setSelectionBackground(this.selectionColor);
			this.userListTable.setGridColor(this.borderColor);
			this.userListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.userListTable.setRowHeight(22);
			this.userListTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
			this.userListTable.setDefaultRenderer(Object.class, new UmsTableCellRenderer());
			
			JTableHeader tableHeader = this.userListTable.getTableHeader();
			tableHeader.setPreferredSize(new Dimension(1, 29));
			tableHeader.setForeground(Color.WHITE);
			tableHeader.setDefaultRenderer(new UmsTableCellHeaderRenderer(this.headerColor));
			
			// The first column is pinned to 21 pixels with no header text in both tables.
			TableColumn col = userListTable.getColumnModel().getColumn(0);
			col.setPreferredWidth(21);
			col.setMaxWidth(21);
			col.setHeaderValue(null);
			col.setCellRenderer(new UmsTableCellRenderer());
			
		}
		return this.userListTable;
	}
	
	private JScrollPane getSelectListScrollPane(){
		if(this.selectListScrollPane == null){
			this.selectListScrollPane = new JScrollPane();
			this.selectListScrollPane.setPreferredSize(new Dimension(30, 30));
			this.selectListScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, new Color(152, 187, 209)), BorderFactory.createMatteBorder(0, 0, 3, 0, this.borderColor)));
			this.selectListScrollPane.setViewportView(getSelectListTable());
			this.selectListScrollPane.setBackground(this.lowHeaderColor);
			selectListScrollPane.getViewport().setBackground(Color.WHITE);
		}
		
		return this.selectListScrollPane;
	}
	
	private JTable getSelectListTable(){
		if(this.selectListTable == null){
			this.selectListTableModel = new UmsUserTableModel();
			this.selectListTable = new JTable(this.selectListTableModel);
			this.selectListTable.setSelectionBackground(this.selectionColor);
			this.selectListTable.setGridColor(this.borderColor);
			this.selectListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.selectListTable.setRowHeight(22);
			this.selectListTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
			this.selectListTable.setDefaultRenderer(Object.class, new UmsTableCellRenderer(Color.WHITE));
			
			JTableHeader jTableHeader = this.selectListTable.getTableHeader();
			jTableHeader.setPreferredSize(new Dimension(1, 25));
			jTableHeader.setDefaultRenderer(new UmsTableCellHeaderRenderer(this.lowHeaderColor, true));
			
			TableColumn col = this.selectListTable.getColumnModel().getColumn(0);
			col.setPreferredWidth(21);
			col.setMaxWidth(21);
			col.setHeaderValue(null);
			col.setCellRenderer(new UmsTableCellRenderer(Color.WHITE));
		}
		return this.selectListTable;
	}
	
	private JButton getSaveButton(){
		if(this.saveButton == null){
			this.saveButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_define_btn_bg.png");
			this.saveButton.setText("저장");
			this.saveButton.setPosition(25, 16);
			this.saveButton.setFont(this.labelFont);
			this.saveButton.setForeground(this.labelColor);
			this.saveButton.setActionCommand("save");
			this.saveButton.addActionListener(this);
		}
		return this.saveButton;
	}
	
	private JButton getCacelButton(){
		if(this.cancelButton == null){
			this.cancelButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_define_btn_bg.png");
			this.cancelButton.setText("취소");
			this.cancelButton.setPosition(25, 16);
			this.cancelButton.setFont(this.labelFont);
			this.cancelButton.setForeground(this.labelColor);
			this.cancelButton.setActionCommand("cancel");
			this.cancelButton.addActionListener(this);
		}
		return this.cancelButton;
	}
	
	private JButton getSelectButton(){
		if(this.selectButton == null){
			this.selectButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_add_btn_bg.png");
			this.selectButton.setText("선택");
			this.selectButton.setPosition(22, 14);
			this.selectButton.setForeground(this.labelColor);
			this.selectButton.setActionCommand("select");
			this.selectButton.addActionListener(this);
		}
		return this.selectButton;
	}
	
	private JButton getRemoveButton(){
		if(this.removeButton == null){
			this.removeButton = new UmsImageButton("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_add_btn_bg.png");
			this.removeButton.setText("제거");
			this.removeButton.setPosition(22, 14);
			this.removeButton.setForeground(labelColor);
			this.removeButton.setActionCommand("remove");
			this.removeButton.addActionListener(this);
		}
		return this.removeButton; 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands come from the setActionCommand calls in the getters, so renaming one there
		// requires the same change here.
		String command = e.getActionCommand();

		if("search".equals(command)){
			performedSearchButton();
		}
		else if("select".equals(command)){
			performedSelectButton();
		}
		else if("remove".equals(command)){
			performedRemoveButton();
		}
		else if("save".equals(command)){
			performedSaveButton();
		}
		else if("cancel".equals(command)){
			// Hands back the list given to setUserList, so the caller's recipients stay as they
			// were; closing the window with its close box leaves selectUserList untouched instead.
			this.selectUserList = this.currentUserList;
			dialog.dispose();
		}
		else if("plantType".equals(command)){
			// The selected item is null only when the combo is empty, so the guard skips that
			// case.
			Object obj = this.plantTypeComboBox.getSelectedItem();
			if(null != obj){
				performedPlantTypeComboBox((String)obj);
			}
		}
	}
	
	/**
	 * Looks up the type code for the chosen display name by scanning plantTypeMap, then refills
	 * the plant-name combo with "전체" plus the names of plants carrying that code. Example: with
	 * {"01" -> "A"}, choosing "A" sets code to "01" and lists only plants whose type code is "01".
	 */
	private void performedPlantTypeComboBox(String select){
		// plantTypeMap is assigned before plantList in initDatabaseInfo, so a non-null plantList
		// also means the map is loaded.
		if(null != plantList){

			// when no name matches, code keeps the last looked-up name and the plant list is reset
			String code = null;
			for(String key : this.plantTypeMap.keySet()){
				code = this.plantTypeMap.get(key);
				if(select.equals(code)){
					code = key;
					break;
				}
			}
			
			// code is null only when plantTypeMap is empty, in which case the plant-name items are
			// left as they are.
			if(null != code){
				this.plantNameComboBox.removeAllItems();
				this.plantNameComboBox.addItem("전체");
				for(UmsPlant plant : plantList){
					if(code.equals(plant.getPlantTypeCode())){
						this.plantNameComboBox.addItem(plant.getPlantName());
					}
				}
			}
		}		
	}
	
	/**
	 * Moves every checked row of the results table into the selection table as the object returned
	 * by getClone, clearing the check on the result row first. Rows are appended without comparing
	 * them against what the lower table already holds.
	 */
	private void performedSelectButton() {
		List<UmsUser> users = userTableModel.getUmsUserList();
		for(UmsUser user : users){
			if(user.isUse()){
				user.setUsed(false);
				selectListTableModel.addUmsUser(user.getClone());
			}
		}
		// Both tables are refreshed: the upper one because its check flags were cleared, the lower
		// one because rows were added.
		userTableModel.fireTableDataChanged();
		selectListTableModel.fireTableDataChanged();
	}
	
	private void performedRemoveButton(){
		List<UmsUser> users = selectListTableModel.getUmsUserList();
		UmsUser user;
		int idx = 0;
		// The index advances only when nothing is removed, because remove shifts later items down.
		// Example: [A checked, B checked, C]: A is removed at 0, B moves to 0 and is removed, C
		// stays at 0 unchecked, idx becomes 1 and the loop ends.
		while(users.size() > idx){
			user = users.get(idx);
			if(user.isUse()){
				user.setUsed(false);
				users.remove(idx);
			}
			else{
				++idx;
			}
		}
		// The removal works on the list returned by getUmsUserList, so this event is what makes
		// the table redraw the shortened list.
		selectListTableModel.fireTableDataChanged();

	}
	
	/**
	 * Clears the check flags, stamps the transfer type from showDialog on every chosen user, and
	 * publishes the lower table's list as the result.
	 */
	private void performedSaveButton(){
		List<UmsUser> users = selectListTableModel.getUmsUserList();
		for(UmsUser user : users){
			user.setUsed(false);
			user.setTransferType(this.transferType);
		}
		this.selectUserList = users;
		// Disposing ends the modal setVisible call in showDialog, which then returns
		// selectUserList.
		this.dialog.dispose();
	}

	/**
	 * Builds a WHERE clause from the filters that are set, joining conditions with AND, and loads
	 * matching users into the results table. Combo values and typed text are put into quoted
	 * literals after doubling their single quotes.
	 */
	private void performedSearchButton(){
		
		String sql = null;
		
		boolean andflag = false;
		
		int plantTypeIdx = this.plantTypeComboBox.getSelectedIndex();
		// Each combo counts as a filter only when something after the "전체" entry at index 0 is
		// chosen.
		boolean isPlantType = plantTypeIdx > 0;
		
		int plantNameIdx = this.plantNameComboBox.getSelectedIndex();
		boolean isPlantName = plantNameIdx > 0;
		
		int stateIdx = this.stateComboBox.getSelectedIndex();
		boolean isState = stateIdx > 0;
		
		String name = this.nameTextField.getText();
		// The emptiness test trims, but the condition below uses the untrimmed text, so " Kim"
		// matches only a stored name with that leading space.
		boolean isName = null == name ? false : name.trim().length() > 0;
		
		String part = this.partTextField.getText();
		boolean isPart = null == part ? false : part.trim().length() > 0;
		
		if(isPlantType){
			// SQL SUBSTR is 1-based, so characters 6 and 7 of the user's plant code are compared
			// with the class code looked up by the chosen type name. %1s only sets a minimum width
			// of 1, which pads nothing but an empty value.
			sql = String.format("SUBSTR(usr.PLTCD, 6, 2) = (SELECT PLTCLCD FROM CM_PLTCL WHERE NM = '%1s')", escapeLiteral(this.plantTypeComboBox.getSelectedItem()));
			andflag = true;
		}
		
		if(isPlantName){
			// Assigns rather than appends, so when both a plant type and a plant name are chosen
			// only the plant-name condition remains.
			sql = String.format("PLTCD = (select PLTCD from CM_PLT where NM = '%1s')", escapeLiteral(this.plantNameComboBox.getSelectedItem()));
			andflag = true;
		}
		
		if(isState){
			if(andflag){
				sql += " AND " + String.format("SRVCCLCD = (select SRVCCLCD from CM_SRVCCL where NM = '%1s')", escapeLiteral(this.stateComboBox.getSelectedItem()));
			}
			else{
				sql = String.format("SRVCCLCD = (select SRVCCLCD from CM_SRVCCL where NM = '%1s')",
						escapeLiteral(this.stateComboBox.getSelectedItem()));			
				andflag = true;
			}
		}
		
		if(isName){
			// quotes in user input are doubled so they stay inside the SQL literal
			String escapedName = name.replace("'", "''");
			if(andflag){
				sql += " AND " + String.format("NM = '%1s'", escapedName);
			}
			else{
				sql = String.format("NM = '%1s'", escapedName);
				andflag = true;
			}
		}
		if(isPart){
			String escapedPart = part.replace("'", "''");
			if(andflag){
				sql += " AND " + String.format("ADDTCD = (select ADDTCD from CM_ADDT where UNTNM = '%1s')", escapedPart);
			}
			else{
				sql = String.format("ADDTCD = (select ADDTCD from CM_ADDT where UNTNM = '%1s')", escapedPart);
				andflag = true;
			}
		}
		
		// The prefix is added only when some filter was set; otherwise sql stays null and is
		// passed to loadUserList as is.
		if(andflag){
			sql = " WHERE " + sql;
		}
		
		try {
			List<UmsUser> list = DBLoader.loadUserList(UmsConfigPanel.getConnection(), sql);
			userTableModel.setUserList(list);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the results table is emptied and the user gets a message box, rather
			// than keeping stale rows.
			userTableModel.clear();
			userTableModel.fireTableDataChanged();
			JOptionPane.showMessageDialog(this, "검색에 실패했습니다.");
		}
				
	}
	
	/**
	 * Doubles each single quote so the value stays inside a SQL string literal, e.g. O'Neil
	 * becomes O''Neil; String.valueOf turns a null argument into the text "null".
	 */
	private static String escapeLiteral(Object value){
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Records the transfer type, opens the modal dialog near the given component and blocks until
	 * save, cancel or window close disposes it, then returns the current selectUserList.
	 */
	public List<UmsUser> showDialog(Component component, int transferType){
		this.transferType = transferType;
		// The dialog is built only once; later calls reuse it and only move it and update its
		// title.
		if(null == this.dialog){
			this.dialog = new JDialog();
			this.dialog.setMinimumSize(new Dimension(700, 350));
			this.dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			this.dialog.setModal(true);
			this.dialog.setSize(this.getSize());
			this.dialog.setContentPane(this);
			
		}
		this.dialog.setLocationRelativeTo(component);
		
		// Type 1 gets the SMS title and 2 the Email title; any other value keeps the title already
		// set, which is empty on first use.
		switch (transferType) {
		case 1: this.dialog.setTitle("전송 대상자 선택 창 - SMS");break;
		case 2: this.dialog.setTitle("전송 대상자 선택 창 - Email");break;
		default: break;
		}
		
		// Because the dialog is modal, this call does not return until the dialog is disposed.
		this.dialog.setVisible(true);
		
		return this.selectUserList;
	}
	
	/**
	 * Loads plant types, plants and work states over the connection from UmsConfigPanel. An
	 * exception is only printed, so whatever loaded before it stays in the combos and fields.
	 */
	private void initDatabaseInfo(){
		try {
			ISqlObject sqlObject = UmsConfigPanel.getConnection();
			this.plantTypeMap = DBLoader.loadPlantType(sqlObject);
			for(String key : this.plantTypeMap.keySet()){
				// Each type is inserted at index 1, just after "전체", so they end up in reverse
				// iteration order: keys iterated as A, B, C give "전체", C, B, A.
				this.plantTypeComboBox.insertItemAt(this.plantTypeMap.get(key), 1);
			}
			this.plantList = DBLoader.loadPlant(sqlObject);
			List<String> states = DBLoader.loadServiceState(sqlObject);
			for(String state : states){
				// Work states are appended after "전체", keeping their loaded order; the search uses
				// the chosen name, not its index.
				this.stateComboBox.addItem(state);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets both results, empties both tables and returns the plant-type combo to "전체". The name
	 * and affiliation fields and the work-state combo keep what they hold.
	 */
	public void clear(){
		this.selectUserList = null;
		this.currentUserList = null;
		this.userTableModel.clear();
		this.selectListTableModel.clear();
		// setSelectedIndex raises the combo's action event, so the plant-type handler runs again
		// with "전체" and rebuilds the plant-name list.
		plantTypeComboBox.setSelectedIndex(0);
	}
	
	public List<UmsUser> getSelectUsers(){
		return this.selectUserList;
	}
	
	/**
	 * Stores the given list for cancel and, when it is non-empty, reloads those users from the
	 * database by ID into the selection table. A null or empty list leaves the selection table as
	 * it was.
	 */
	public void setUserList(List<UmsUser> currentUserList){
		this.currentUserList = currentUserList;
		if(null != currentUserList && currentUserList.size() > 0){
			try {
				String sql = "";
				for(UmsUser user : currentUserList){
					// Builds a quoted, comma-separated ID list; for IDs u1 and u2 it yields
					// "'u1','u2',", the trailing comma is cut below, and the clause becomes "
					// WHERE USRID IN ('u1','u2')".
					sql += "'"+escapeLiteral(user.getUserId())+"',";
				}
				if(null != sql){
					sql = sql.length() > 0 ? sql.substring(0, sql.length() - 1) : null;
				}
				if(null != sql){
					sql = " WHERE " + String.format("USRID IN (%1s)", sql);
				}
				// The lower table shows fresh rows from the database rather than the caller's
				// objects; on failure the exception is only printed and the table keeps its
				// previous rows.
				List<UmsUser> list = DBLoader.loadUserList(UmsConfigPanel.getConnection(), sql);
				selectListTableModel.setUserList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
