/*
 * Builds two titled groups of check boxes, digital and analog, that edit the integer bit set of
 * allowed alarm types held by an AlarmTypeFilter. The setters remember a filter and tick each box
 * whose mask overlaps that bit set. getFilter rebuilds the bit set from the boxes by clearing it
 * and adding one value per ticked box. getObject runs the same box-to-mask comparison and, when
 * any box differs, stores a newly built filter on the CanvasAlarmInfo. The filter starts null, so
 * setFilter or setObject must run before getObject, which reads it without a null check.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.uclair.alarm.filter.AlarmTypeFilter;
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
 * 
 * 알람 타입 필터를 설정하기 위한 패널 클래스이다.
 */
public class      CanvasAlarmTypePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private JPanel digitalPanel = null;
	private JCheckBox digitalCheckBox = null;
	private JCheckBox offCheckBox = null;
	private JPanel analogPanel = null;
	private JCheckBox loloCheckBox = null;
	private JCheckBox loCheckBox = null;
	private JCheckBox hiCheckBox = null;
	private JCheckBox hihiCheckBox = null;
	private JCheckBox deviationCheckBox = null;
	private JCheckBox changeCheckBox = null;
	/**
	 * Stays null until setFilter or setObject assigns it; until then getFilter returns null,
	 * because getSelectCheck returns early.
	 */
	private AlarmTypeFilter filter;

	/**
	 * This is the default constructor
	 * 
	 */
	public CanvasAlarmTypePanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // The analog group takes weighty 1 and is anchored north in row 1, so spare height goes
        // below it. The digital group above it in row 0 stretches across the full width.
        java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.weighty = 1.0D;
        gridBagConstraints11.anchor = GridBagConstraints.NORTH;
        gridBagConstraints11.gridy = 1;
        java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.weightx = 1.0D;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.gridy = 0;
        this.setSize(368, 200);
        this.setLayout(new GridBagLayout());
        this.add(getDigitalPanel(), gridBagConstraints10);
        this.add(getAnalogPanel(), gridBagConstraints11);
	}

	/**
	 * This method initializes digitalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDigitalPanel() {
		// The group is built once; the Digital box takes column 0 with weightx 1 and a west
		// anchor, so it stays at the left edge.
		if (digitalPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.weightx = 1.0D;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints21.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridy = 0;
			digitalPanel = new JPanel();
			digitalPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165,
							163, 151)), "디지털 경보");
			digitalPanel.setBorder(border);
			digitalCheckBox = new JCheckBox();
			digitalCheckBox.setText("Digital");
			digitalPanel.add(digitalCheckBox, gridBagConstraints8);
			offCheckBox = new JCheckBox();
			offCheckBox.setText("OFF");
			
		}
		return digitalPanel;
	}

	/**
	 * This method initializes analogPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAnalogPanel() {
		// Four level boxes fill row 0, columns 0 to 3. Only the last column (HiHi) has weightx, so
		// the spare width collects on the right and the row stays left-aligned.
		if (analogPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridwidth = 3;
            gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints20.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints20.weighty = 1.0D;
            gridBagConstraints20.gridy = 2;
            java.awt.GridBagConstraints changeGridBagConstraints = new GridBagConstraints();
            changeGridBagConstraints.gridx = 0;
            changeGridBagConstraints.gridwidth = 3;
            changeGridBagConstraints.anchor = GridBagConstraints.WEST;
            changeGridBagConstraints.insets = new Insets(5, 0, 0, 0);
            changeGridBagConstraints.gridy = 1;
            java.awt.GridBagConstraints deviationGridBagConstraints = new GridBagConstraints();
            deviationGridBagConstraints.gridx = 0;
            java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 3;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints6.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints5.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
			analogPanel = new JPanel();
			analogPanel.setLayout(new GridBagLayout());
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165,
							163, 151)), "아날로그 경보");
			analogPanel.setBorder(border);
			loloCheckBox = new JCheckBox();
			loloCheckBox.setText("LoLo");
			loCheckBox = new JCheckBox();
			loCheckBox.setText("Lo");
			hiCheckBox = new JCheckBox();
			hiCheckBox.setText("Hi");
			hihiCheckBox = new JCheckBox();
			hihiCheckBox.setText("HiHi");
			deviationCheckBox = new JCheckBox();
			deviationCheckBox.setText("편차값 경보");
			changeCheckBox = new JCheckBox();
			changeCheckBox.setText("변화율 경보");
			analogPanel.add(loloCheckBox, gridBagConstraints4);
			analogPanel.add(loCheckBox, gridBagConstraints5);
			analogPanel.add(hiCheckBox, gridBagConstraints6);
			analogPanel.add(hihiCheckBox, gridBagConstraints7);
		}
		return analogPanel;
	}

	/**
	 * 현재 패널에서 설정된 알람 타입 필터를 반환한다.
	 * @return 알람 타입 필터 
	 */
	public AlarmTypeFilter getFilter() {
		// The remembered filter is refreshed from the boxes before it is returned, so the caller
		// gets the same instance the panel holds, now up to date.
		getSelectCheck();
		return this.filter;
	}

	/**
	 * 설정된 알람 타입 필터에 따라서 각각의 패널의 체크박스를 설정한다.
	 * @param filter 알람 타입 필터
	 */
	public void setFilter(AlarmTypeFilter filter) {
		this.filter = filter;
		// A null argument gives the panel a fresh filter and ticks all five boxes. The new
		// filter's bits are not set here; they are only filled in when getFilter runs.
		if(this.filter == null) {
			this.filter = new AlarmTypeFilter();
			initCheckBox();
		}else {
			setSelectCheck();
		}
	}
	
	private void getSelectCheck() {
		
		if(filter == null) return;
		
		// Resetting to 0 first makes a box that was cleared since the last call drop its bit. The
		// values added then match the masks that setSelectCheck tests: 31 is 0x1f, 32 is 0x20, 64
		// is 0x40, 128 is 0x80 and 256 is 0x100.
		filter.setAllowedAlarmType(0);	//	all reset
		if(digitalCheckBox.isSelected()) {
			filter.addAllowedAlarmType(31);
		}
		
		if(loCheckBox.isSelected()) {
			filter.addAllowedAlarmType(32);
		}
		
		if(loloCheckBox.isSelected()) {
			filter.addAllowedAlarmType(128);
		}
		
		if(hiCheckBox.isSelected()) {
			filter.addAllowedAlarmType(64);
		}
		
		if(hihiCheckBox.isSelected()) {
			filter.addAllowedAlarmType(256);
		}
		
	}
	
	private void setSelectCheck() {
		// A box is ticked when any bit of its mask is set. For example, 0x120 ticks Lo (0x20) and
		// HiHi (0x100) and clears the other three, while 0x01 ticks Digital because any of the low
		// five bits counts.
		digitalCheckBox.setSelected((filter.getAllowedAlarmType() & 0x1f) != 0);
		loCheckBox.setSelected((filter.getAllowedAlarmType() & 0x20) != 0);
		loloCheckBox.setSelected((filter.getAllowedAlarmType() & 0x80) != 0);
		hiCheckBox.setSelected((filter.getAllowedAlarmType() & 0x40) != 0);
		hihiCheckBox.setSelected((filter.getAllowedAlarmType() & 0x100) != 0);
	}
	
	/**
	 * Default state used whenever no filter is supplied: every type box is ticked.
	 */
	private void initCheckBox() {
		digitalCheckBox.setSelected(true);
		loCheckBox.setSelected(true);
		loloCheckBox.setSelected(true);
		hiCheckBox.setSelected(true);
		hihiCheckBox.setSelected(true);
	}


	public boolean getObject(CanvasAlarmInfo info, BeansUndoProperties beansProperties) {
		// Each term compares a box with the same mask used by setSelectCheck, so the result is
		// true exactly when some box differs from what setSelectCheck would show for the
		// remembered filter.
		if((
				(digitalCheckBox.isSelected() != ((filter.getAllowedAlarmType() & 0x1f) != 0)) ||
				(loCheckBox.isSelected() != ((filter.getAllowedAlarmType() & 0x20) != 0)) ||
				(loloCheckBox.isSelected() != ((filter.getAllowedAlarmType() & 0x80) != 0)) ||
				(hiCheckBox.isSelected() != ((filter.getAllowedAlarmType() & 0x40) != 0)) ||
				(hihiCheckBox.isSelected() != ((filter.getAllowedAlarmType() & 0x100) != 0))))
		{
			AlarmTypeFilter filter = new AlarmTypeFilter();
			if(filter != null) {
				// Builds a new filter the same way getSelectCheck does, leaving the remembered
				// filter untouched, so repeated calls keep reporting the change.
				filter.setAllowedAlarmType(0);	//	all reset
				if(digitalCheckBox.isSelected()) {
					filter.addAllowedAlarmType(31);
				}
				
				if(loCheckBox.isSelected()) {
					filter.addAllowedAlarmType(32);
				}
				
				if(loloCheckBox.isSelected()) {
					filter.addAllowedAlarmType(128);
				}
				
				if(hiCheckBox.isSelected()) {
					filter.addAllowedAlarmType(64);
				}
				
				if(hihiCheckBox.isSelected()) {
					filter.addAllowedAlarmType(256);
				}
				
				// info must be non-null on this path, because a change with a null info is
				// dereferenced directly.
				info.setTypeFilter(filter);
				return true;
			}
		}
		
		return false;
	}

	public void setObject(CanvasAlarmInfo info) {
		// info must be non-null; its type filter becomes the baseline for getObject, and a missing
		// one is replaced by a fresh filter with all boxes ticked.
		filter = info.getTypeFilter();
		if(filter == null) {
			filter = new AlarmTypeFilter();
			initCheckBox();
		}else {
			setSelectCheck();			
		}
	}


}
