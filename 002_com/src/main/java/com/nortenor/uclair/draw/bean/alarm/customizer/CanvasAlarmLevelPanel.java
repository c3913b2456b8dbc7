/*
 * Lets the user pick which of ten alarm levels are displayed, using ten check boxes laid out two
 * per row. setObject or setFilter stores an AlarmLevelFilter as the baseline and sets the boxes
 * from it, or ticks all of them when no filter exists. getObject compares the boxes with that
 * baseline and gives the row a new filter only when they differ. Box i-1 stands for level i, so
 * index 0 of the allowed-levels array is never read or written here.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.uclair.alarm.filter.AlarmLevelFilter;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmInfo;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class CanvasAlarmLevelPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	private AlarmLevelFilter filter = new AlarmLevelFilter();
		
	/**
	 * Fixed at ten boxes. The loops over the filter's allowed-levels array index levelCheck[i-1],
	 * so they need that array to have at most eleven entries.
	 */
	private JCheckBox [] levelCheck = new JCheckBox[10];
	
	private JPanel levelPanel = null;

	public CanvasAlarmLevelPanel() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(386, 183);
		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.weightx = 1.0D;
		gridBagConstraints8.anchor = GridBagConstraints.NORTH;
		gridBagConstraints8.weighty = 1.0D;
		gridBagConstraints8.gridy = 0;
		this.add(getLevelPanel(), gridBagConstraints8);
	}
	
	private void initLevelState() {
		for(int i = 0; i < levelCheck.length; i++) {
			levelCheck[i].setSelected(true);
		}
	}

	private JPanel getLevelPanel() {
		if (levelPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridy = 0;
			levelPanel = new JPanel();			
			levelPanel.setLayout(new GridBagLayout());					
			TitledBorder title = BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "등급 표시");
			levelPanel.setBorder(title);
										
			// Boxes fill two columns: gridx is i%2 and the row counter rises at i=2, 4, 6 and 8,
			// so box i lands in row i/2. For example, box index 5 (level 6) goes to column 1, row
			// 2.
			int colCount = 0;			
			for(int i = 0; i < 10; i++) {
				levelCheck[i] = new JCheckBox();
				levelCheck[i].setText(String.valueOf(i+1) + " 등급");
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = i % 2;
				gridBagConstraints2.weightx = 1.0D;
				gridBagConstraints2.insets = new Insets(10, 0, 0, 0);
													
				if(i != 0 && i % 2 == 0) 
					colCount++;
				
				// The last row (levels 9 and 10) takes all spare height and anchors north, so the
				// grid stays at the top of the panel.
				if(i == 8 || i == 9) {
					gridBagConstraints2.weighty = 1.0D;
					gridBagConstraints2.anchor = GridBagConstraints.NORTH;
				}
					
				gridBagConstraints2.gridy = colCount;								
				levelPanel.add(levelCheck[i], gridBagConstraints2);
			}									
		}
		return levelPanel;
	}
	
	/**
	 * 구성된 CheckBox 상태 정보를 설정한다.
	 * @param allowedLevels
	 * @param isCheckAll
	 */
	private void setSelectLevelCheckBox(boolean[] allowedLevels, boolean isCheckAll) {
		// Starts at 1 because box i-1 shows level i. With isCheckAll set, every box is ticked
		// regardless of the array's values, though the array's length still decides how many boxes
		// are touched.
		for(int i = 1; i < allowedLevels.length; i++) {
			if(isCheckAll) {
				levelCheck[i-1].setSelected(true);
			} else {
				levelCheck[i-1].setSelected(allowedLevels[i]);			
			}
		}
	}

	/**
	 * 구성된 CheckBox 상태 정보를 구한다.
	 * @return boolean[] 등급별 상태
	 */
	public boolean [] getLevelCheckBox() {
		// Copies each box state into the array returned by getAllowedLevels at its level's index,
		// then returns getAllowedLevels().
		for(int i = 1; i < filter.getAllowedLevels().length; i++) {
			filter.getAllowedLevels()[i] = levelCheck[i-1].isSelected();
		}
		
		return filter.getAllowedLevels();
	}
	
	/**
	 * 등급별 표시 정보를 선택된 상태로 설정한다.
	 * @param filter 등급 필터 정보
	 * @param isCheckAll 전체 선택 유무
	 */
	public void setLevelCheckBox(AlarmLevelFilter filter, boolean isCheckAll) {
		// Reads the levels from this.filter rather than the argument; every caller in this class
		// stores the same filter in the field first, so the two agree.
		setSelectLevelCheckBox(this.filter.getAllowedLevels(), isCheckAll);
	}

	public AlarmLevelFilter getFilter() {
		// Refreshes the stored filter from the boxes before returning it, so the caller receives
		// the panel's own object.
		filter.setAllowedLevels(getLevelCheckBox());
		return filter;
	}
	
	public void setFilter(AlarmLevelFilter filter) {
		this.filter = filter;
		
		if(this.filter == null) {
			this.filter = new AlarmLevelFilter();
			setLevelCheckBox(this.filter, true);
		} else
			setLevelCheckBox(this.filter, false);				
	}
	
	private boolean checkLevel() {
		// Returns true at the first level whose baseline value differs from its box. With all ten
		// levels allowed in the baseline and only the level-3 box cleared, index 3 differs and
		// true is returned.
		for(int i = 1; i < filter.getAllowedLevels().length; i++) {
			if(filter.getAllowedLevels()[i] != levelCheck[i-1].isSelected()) {
				return true;
			}
		}
			
		return false;
	}

	public boolean getObject(CanvasAlarmInfo row, BeansUndoProperties undo) {
		if(checkLevel()){
			// The row gets a new filter object built from the current boxes, not the stored
			// baseline.
			AlarmLevelFilter mask = new AlarmLevelFilter();
			mask.setAllowedLevels(getLevelCheckBox());
			row.setLevelFilter(mask);
			return true;
		} 
			
		return false;		
	}

	public void setObject(CanvasAlarmInfo row) {
		// 등급별 필터가 구성된 경우 필터에 대한 정보를 설정한다.
		// 구성되지 않았을 경우 모든 등급을 표시한다.
		filter = row.getLevelFilter();
		// With no filter on the row, every box is ticked.
		if(filter == null) {
			filter = new AlarmLevelFilter();
			setLevelCheckBox(filter, true);
		} else
			setLevelCheckBox(filter, false);
	}
}
