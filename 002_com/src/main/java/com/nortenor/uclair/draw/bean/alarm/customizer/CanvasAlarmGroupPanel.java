/*
 * Builds a two-list Swing editor in which group names move between an all-groups list on the left
 * and a filtered list on the right, using four buttons whose action commands this panel handles
 * itself. Callers load both lists with setFilterGroupList or setAllGroupList, and the user moves
 * names between them. getObject then compares the right-hand list with the row's stored filter
 * list and writes it back only when it changed. The two CanvasAlarmListModel instances are created
 * inside getLeftPanel and getRightPanel, so initialize must have run before any loading or moving
 * method is called.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.alarm.filter.AlarmGroupFilter;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmInfo;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * 알람 표시 그룹을 관리할 수 있는 화면을 제공한다.
 */
public class CanvasAlarmGroupPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Action commands set on the four buttons in getButtonPanel and matched in actionPerformed;
	 * each string must stay identical in both places.
	 */
	private static final String MOVE_LEFT = "left";
	
	private static final String MOVE_RIGHT = "right";
	
	private static final String MOVE_ALL_LEFT = "left_all";
	
	private static final String MOVE_ALL_RIGHT = "right_all";

	private JPanel leftPanel = null;

	private JLabel allGroupLabel = null;

	private JScrollPane allGroupScrollPane = null;

	private JList allGroupList = null;

	private JPanel rightPanel = null;

	private JLabel filterLabel = null;

	private JScrollPane filterScrollPane = null;

	private JList filterList = null;

	private JPanel buttonPanel = null;

	private JButton leftButton = null;

	private JButton rightButton = null;

	private JButton leftAllButton = null;

	private JButton rightAllButton = null;
	
	/**
	 * Models behind the left and right lists; they stay null until getLeftPanel and getRightPanel
	 * run from initialize.
	 */
	private CanvasAlarmListModel allGroupListModel = null;
	
	private CanvasAlarmListModel filterListModel = null;
	
	/**
	 * Group filter handed out by getFilter; setFilter replaces a null argument with a new default,
	 * so this field is never left null.
	 */
	private AlarmGroupFilter filter = new AlarmGroupFilter();

	/**
	 * This is the default constructor
	 */
	public CanvasAlarmGroupPanel() {		
		super();
		initialize();
	}
	


	private void initialize() {
		// Three columns share one row: the left list (column 0) and right list (column 2) each
		// have weight 1, so they split extra width equally. The button column (1) has no weight,
		// stretches only vertically, and is padded 19 pixels at the top and 5 on each side.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.gridy = 0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints1.insets = new Insets(19, 5, 0, 5);
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		this.setSize(354, 200);
		this.setLayout(new GridBagLayout());
		this.add(getLeftPanel(), gridBagConstraints);
		this.add(getButtonPanel(), gridBagConstraints1);
		this.add(getRightPanel(), gridBagConstraints2);
	}

	/**
	 * This method initializes leftPanel 
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftPanel() {
		// Built only on the first call; the list model created here is the one every move method
		// and getter uses afterwards.
		if (leftPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints5.gridx = 0;			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 0;
			allGroupLabel = new JLabel();
			allGroupLabel.setText("전체그룹");
			leftPanel = new JPanel();
			leftPanel.setLayout(new GridBagLayout());
			TitledBorder title = BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "전체 그룹");
			leftPanel.setBorder(title);
			
			allGroupScrollPane = new JScrollPane();
			// A 30x30 preferred size keeps the scroll pane from requesting the width of its
			// longest group name, so the width of each side comes from the layout weights.
			allGroupScrollPane.setPreferredSize(new Dimension(30, 30));
			allGroupListModel = new CanvasAlarmListModel();
			allGroupList = new JList(allGroupListModel);
			allGroupScrollPane.setViewportView(allGroupList);
			
			leftPanel.add(allGroupScrollPane, gridBagConstraints5);
		}
		
		return leftPanel;
	}

	/**
	 * This method initializes rightPanel 
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			gridBagConstraints0.fill = GridBagConstraints.BOTH;
			gridBagConstraints0.gridx = 0;
			gridBagConstraints0.gridy = 0;
			gridBagConstraints0.weightx = 1.0;
			gridBagConstraints0.weighty = 1.0D;
			gridBagConstraints0.insets = new Insets(3, 0, 0, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridx = 0;
			filterLabel = new JLabel();
			filterLabel.setText("필터링 그룹");
			rightPanel = new JPanel();
			rightPanel.setLayout(new GridBagLayout());
			TitledBorder title = BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "필터링 그룹");
			rightPanel.setBorder(title);
			
			filterScrollPane = new JScrollPane();
			filterScrollPane.setPreferredSize(new Dimension(30, 30));
			filterListModel = new CanvasAlarmListModel();
			filterList = new JList(filterListModel);			
			filterScrollPane.setViewportView(filterList);
			
			rightPanel.add(filterScrollPane, gridBagConstraints0);
		}
		return rightPanel;
	}

	/**
	 * This method initializes buttonPanel 
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// Buttons stack in rows 1 to 4 as >, <, >>, <<. The last row has weighty 1 and anchors
			// NORTH, so it absorbs all spare height and the four buttons stay at the top.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints9.gridy = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.anchor = GridBagConstraints.NORTH;
			gridBagConstraints8.gridy = 4;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 2;
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			
			leftButton = new JButton();
			leftButton.setText("<");
			leftButton.setPreferredSize(new Dimension(50, 23));
			// The panel is the listener for all four buttons; the action command, not the event
			// source, selects which move runs.
			leftButton.addActionListener(this);
			leftButton.setActionCommand(MOVE_LEFT);
			rightButton = new JButton();
			rightButton.setText(">");
			rightButton.setPreferredSize(new Dimension(50, 23));
			rightButton.addActionListener(this);
			rightButton.setActionCommand(MOVE_RIGHT);
			leftAllButton = new JButton();
			leftAllButton.setText("<<");
			leftAllButton.setPreferredSize(new Dimension(50, 23));
			leftAllButton.addActionListener(this);
			leftAllButton.setActionCommand(MOVE_ALL_LEFT);
			rightAllButton = new JButton();
			rightAllButton.setText(">>");
			rightAllButton.setPreferredSize(new Dimension(50, 23));
			rightAllButton.addActionListener(this);
			rightAllButton.setActionCommand(MOVE_ALL_RIGHT);
			buttonPanel.add(leftButton, gridBagConstraints6);
			buttonPanel.add(rightButton, gridBagConstraints7);
			buttonPanel.add(leftAllButton, gridBagConstraints8);
			buttonPanel.add(rightAllButton, gridBagConstraints9);
		}
		return buttonPanel;
	}
	
	@SuppressWarnings("unchecked")
	private List<String> getSelectListItem(Object[] valueList) {		
		List<String> result = new ArrayList();
		for(int i = 0; i < valueList.length; i++) {
			result.add((String)valueList[i]);
		}
		
		return result;		
	}

	private void moveRightItem() {
		String value = null;
		// The selection is copied into a list before either model changes, so removals cannot
		// alter which values get moved. For a selection of B and D out of A,B,C,D, the loop
		// removes B and then D from the left model and adds each one to the right model.
		List<String> selectList = getSelectListItem(allGroupList.getSelectedValues());
				
		if(selectList.size() == 0) {			
			return;
		}
		
		try{
			int selectCount = selectList.size();
			for(int i = 0; i < selectCount; i++) {
				value = selectList.get(i);
				allGroupListModel.removeListItem(value);
				filterListModel.addListItem(value);			
			}
		}catch(Exception e) {
			// A failure partway through leaves the values already moved on their new side; the
			// error is only printed.
			System.out.println(e.getMessage());
		}
	}			
		
	private void moveLeftItem() {
		String value = null;
		// Mirror of moveRightItem: the right-hand selection is removed from the filter model and
		// added to the all-groups model.
		List<String> selectList = getSelectListItem(filterList.getSelectedValues());
				
		if(selectList.size() == 0) {			
			return;
		}
			
		try {
			int selectCount = selectList.size();
			for(int i = 0; i < selectCount; i++) {
				value = selectList.get(i);				
				filterListModel.removeListItem(value);
				allGroupListModel.addListItem(value);			
			}
		}catch(Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		
		// Commands other than the four constants are ignored.
		if(command.equals(MOVE_LEFT))
			moveLeftItem();
		else if(command.equals(MOVE_RIGHT))
			moveRightItem();
		else if(command.equals(MOVE_ALL_LEFT)) 
			moveLeftAllItem();
		else if(command.equals(MOVE_ALL_RIGHT)) 
			moveRightAllItem();		
	}
	
	private void moveRightAllItem() {
		String value = null;
				
		if(allGroupListModel.getList().size() == 0) {			
			return;			
		}
			
		try {
			// Every value is copied to the right model first, and the left model is cleared once
			// afterwards. Removing inside the loop would shrink the list being indexed and skip
			// items.
			for(int i = 0; i < allGroupListModel.getList().size(); i++) {
				value = allGroupListModel.getList().get(i);							
				filterListModel.addListItem(value);			
			}
			allGroupListModel.removeAllListItem();
		}catch(Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	private void moveLeftAllItem() {
		String value = null;
					
		if(filterListModel.getList().size() == 0) {			
			return;
		}
			
		try {
			// Same copy-then-clear order as moveRightAllItem, in the opposite direction.
			for(int i = 0; i < filterListModel.getList().size(); i++) {
				value = filterListModel.getList().get(i);				
				allGroupListModel.addListItem(value);			
				
			}
			filterListModel.removeAllListItem();
		}catch(Exception e) {
			System.out.println(e.getMessage());
		}
		
	}	

	/**
	 * 전체 그룹명 리스트를 제공한다.
	 */
	public List<String> getAllGroupList() {
		// Returns whatever the model's getList gives back; no copy is made here.
		return allGroupListModel.getList();
	}

	/**
	 * 필터링 그룹명을 적용된 리스트를 제공한다.
	 */
	public List<String> getFilterGroupList() {
		return filterListModel.getList();
	}

	/**
	 * 그룹명 필터 정보를 설정한다.
	 * @param allGroupList 전체 그룹 정보
	 * @param filterGroupList 필터링 그룹명
	 */
	public void setFilterGroupList(List<String> allGroupList, List<String> filterGroupList) {
		// The left side starts as a clone of all groups, with every name found in filterGroupList
		// removed. For all groups A,B,C and filter B, the left shows A,C and the right shows B.
		// When filterGroupList is null, nothing is removed, the right model keeps its previous
		// contents, and every group appears on the left.
		List<String> allList = (List<String>) CloneMaker.clone(allGroupList);
						
		if(filterGroupList != null) {
			// Iterates the original list rather than the clone being edited, so removals cannot
			// disturb the loop. A name repeated in allGroupList is removed once per occurrence,
			// which removes every copy.
			for(String group:allGroupList) {
				if(filterGroupList.contains(group)) {
					allList.remove(group);
				}				
			}
			
			filterListModel.setList((List<String>) CloneMaker.clone(filterGroupList));
		}
		
		allGroupListModel.setList(allList);	
	}
		
	public void setAllGroupList(List<String> allGroupList) {
		// Replaces only the left list with a clone of the argument and leaves the right list
		// untouched, so callers must drop already-filtered names themselves if a name should not
		// appear on both sides.
		allGroupListModel.setList((List<String>) CloneMaker.clone(allGroupList));
	}
	
	public AlarmGroupFilter getFilter() {
		return this.filter;
	}
	
	/**
	 * 그룹명 필터 정보를 설정한다.
	 * @param filter 필터 정보
	 */
	public void setFilter(AlarmGroupFilter filter) {
		this.filter = filter;
		
		if(filter == null) {
			this.filter = new AlarmGroupFilter();			
		}
	}
	
	@SuppressWarnings("unchecked")
	private boolean checkList(List oldlist, List newlist) {
		if(oldlist == null) return true;
		
		if(oldlist != null && newlist != null) {
			if(oldlist.size() != newlist.size()) {
				return true;
			}
			
			for(int i = 0; i < oldlist.size(); i++) {				
				if(!oldlist.get(i).equals(newlist.get(i))) {
					return true;
				}
			}
		} else 
			return false;
			
		return false;
	}
	
	public boolean getObject(CanvasAlarmInfo row, BeansUndoProperties undo) {
		// 필터링 정보가 변경되었는지 체크한다.
		boolean isDirty = checkList(row.getFilterGroupList(), filterListModel.getList());

		// On a change, the row receives the list from getFilterGroupList and true is returned;
		// otherwise the row is left as it is and false is returned.
		if(isDirty) {
			row.setFilterGroupList(getFilterGroupList());
			return isDirty;
		}
		
		return isDirty;		
	}
}
