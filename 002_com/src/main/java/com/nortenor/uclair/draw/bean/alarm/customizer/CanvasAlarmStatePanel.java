/*
 * Builds a titled group of three check boxes that edit the arise, recover and ack flags of an
 * AlarmStateFilter. setFilter and setObject remember a filter and copy its flags into the boxes;
 * when the filter is null they use a fresh filter and tick every box. getFilter writes the box
 * states back into the remembered filter. getObject compares the boxes with that remembered filter
 * and, only when they differ, stores a newly built filter on the CanvasAlarmInfo. The constructor
 * creates the boxes through getStatePanel, so they exist before any other method reads them.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.uclair.alarm.filter.AlarmStateFilter;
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

/**
 * 알람 상태 필터를 설정하기 위한 패널
 */
public class CanvasAlarmStatePanel extends JPanel {
   
	private static final long serialVersionUID = 1L;
	private JCheckBox allowedAriseStateCheckBox = null;
	private JCheckBox allowedRecoverStateCheckBox = null;
	private JCheckBox allowedAckStateCheckBox = null;
	/**
	 * Starts as a fresh filter, so getFilter and checkFilter have something to read even before
	 * setFilter or setObject replaces it.
	 */
	private AlarmStateFilter filter = new AlarmStateFilter();
	private JPanel statePanel = null;
	/**
	 * This is the default constructor
	 */
	public CanvasAlarmStatePanel() {
		super();
		// initialize has to run here because every public method dereferences the check boxes, and
		// they are only created inside getStatePanel.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // The single group sits at cell (0,0) and stretches horizontally. Anchoring it north with
        // weighty 1 leaves any spare height below the group instead of centring it.
        java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.weightx = 1.0D;
        gridBagConstraints10.anchor = GridBagConstraints.NORTH;
        gridBagConstraints10.weighty = 1.0D;
        gridBagConstraints10.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getStatePanel(), gridBagConstraints10);
	}
	
	/**
	 * 현재 패널에서 설정된 알람 상태 필터를 반환한다.
	 * 
	 * @return 알람 상태 필터
	 */
	public AlarmStateFilter getFilter() {
		// The panel's own filter object is updated in place and returned, so a caller holding an
		// earlier reference sees the same changes.
		this.filter.setAllowedAriseState(allowedAriseStateCheckBox.isSelected());
		this.filter.setAllowedRecoverState(allowedRecoverStateCheckBox.isSelected());
		this.filter.setAllowedAckState(allowedAckStateCheckBox.isSelected());
		return this.filter;
	}

	/**
	 * 인자로 받은 알람 상태필터에 따라서 패널의 체크박스를 설정하게 한다.
	 * 
	 * @param filter 알람 상태 필터
	 */
	public void setFilter(AlarmStateFilter filter) {
		this.filter = filter;
		// A null argument leaves the panel holding a fresh filter with all three boxes ticked, so
		// getFilter never returns null afterwards.
		if(this.filter == null) {
			this.filter = new AlarmStateFilter();
			setSelectCheckBox(true);
		}else {
			allowedAriseStateCheckBox.setSelected(this.filter.isAllowedAriseState());
			allowedRecoverStateCheckBox.setSelected(this.filter.isAllowedRecoverState());
			allowedAckStateCheckBox.setSelected(this.filter.isAllowedAckState());
		}
	}

	/**
	 * Ticks or clears all three boxes together; it is called with true as the default whenever no
	 * filter is supplied.
	 */
	private void setSelectCheckBox(boolean flag) {
		allowedAriseStateCheckBox.setSelected(flag);
		allowedRecoverStateCheckBox.setSelected(flag);
		allowedAckStateCheckBox.setSelected(flag);
	}
	
	//	ALARM 상태 필터 설정 관련 패널
	private JPanel getStatePanel() {
		// The group is built only once, and later calls return the same panel, so the boxes are
		// created exactly once.
		if(statePanel == null) {
			java.awt.GridBagConstraints ackGridBagConstraints = new GridBagConstraints();
            ackGridBagConstraints.gridx = 0;
            ackGridBagConstraints.weighty = 1.0D;
            ackGridBagConstraints.weightx = 1.0D;
            ackGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            ackGridBagConstraints.insets = new Insets(5, 0, 0, 0);
            // The ack row is last and alone takes weightx and weighty with a NORTHWEST anchor, so
            // it absorbs the spare space and keeps all three rows packed at the top left.
            ackGridBagConstraints.gridy = 2;
            java.awt.GridBagConstraints recoverGridBagConstraints = new GridBagConstraints();
            recoverGridBagConstraints.gridx = 0;
            recoverGridBagConstraints.anchor = GridBagConstraints.WEST;
            recoverGridBagConstraints.insets = new Insets(5, 0, 0, 0);
            recoverGridBagConstraints.gridy = 1;
            java.awt.GridBagConstraints ariseGridBagConstraints = new GridBagConstraints();
            ariseGridBagConstraints.gridx = 0;
            ariseGridBagConstraints.anchor = GridBagConstraints.WEST;
            ariseGridBagConstraints.gridy = 0;
			statePanel = new JPanel();
			statePanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165,
							163, 151)), "상태 표시");
			statePanel.setBorder(border);
			allowedAriseStateCheckBox = new JCheckBox();
			allowedAriseStateCheckBox.setText("발생 경보");
			allowedRecoverStateCheckBox = new JCheckBox();
			allowedRecoverStateCheckBox.setText("복귀 경보");
			allowedAckStateCheckBox = new JCheckBox();
			allowedAckStateCheckBox.setText("인지 경보");
			statePanel.add(allowedAriseStateCheckBox, ariseGridBagConstraints);
			statePanel.add(allowedRecoverStateCheckBox, recoverGridBagConstraints);
			statePanel.add(allowedAckStateCheckBox, ackGridBagConstraints);
		}
		return statePanel;
	}
	
	/**
	 * Returns true when any box differs from the remembered filter. For example, with all three
	 * flags true and only the ack box cleared, the first comparison fails and the result is true.
	 */
	private boolean checkFilter() {
		boolean isChange = false;
		if((this.filter.isAllowedAckState() == allowedAckStateCheckBox.isSelected()) &&
				(this.filter.isAllowedAriseState() == allowedAriseStateCheckBox.isSelected()) &&
				(this.filter.isAllowedRecoverState() == allowedRecoverStateCheckBox.isSelected()))
			isChange = false;
		else
			isChange = true;

		return isChange;
	}

	public boolean getObject(CanvasAlarmInfo info, BeansUndoProperties beansProperties) {
		// The remembered filter is not updated here, so a second call without an intervening
		// setObject reports the same change again.
		if(checkFilter()) {
			AlarmStateFilter filter = new AlarmStateFilter();
			filter.setAllowedAriseState(allowedAriseStateCheckBox.isSelected());
			filter.setAllowedRecoverState(allowedRecoverStateCheckBox.isSelected());
			filter.setAllowedAckState(allowedAckStateCheckBox.isSelected());
			// Returns false both when nothing changed and when info is null, so true means info
			// really received a new filter.
			if(info != null) {
				info.setStateFilter(filter);
				return true;
			}
		}
		
		return false;
	}
	
	public void setObject(CanvasAlarmInfo info) {
		// info must be non-null; the filter read from it becomes the baseline that getObject
		// compares the boxes against.
		filter = info.getStateFilter();
		if(filter == null) {
			filter = new AlarmStateFilter();
			setSelectCheckBox(true);
		}else {
			allowedAriseStateCheckBox.setSelected(filter.isAllowedAriseState());
			allowedRecoverStateCheckBox.setSelected(filter.isAllowedRecoverState());
			allowedAckStateCheckBox.setSelected(filter.isAllowedAckState());			
		}
		
	}

}
